/*
 * Holds process-wide state for the app: a static reference to the running Application, a lazily
 * opened greenDAO session, two Alibaba Cloud OSS clients and a count of live activities. onCreate
 * first stores the instance and registers lifecycle callbacks that count activities. Then, only
 * when the stored Privacy_Agreement flag is true, it builds the OSS clients and sets up EasyHttp
 * and Bugly. The OSS endpoint and credentials and the Bugly settings come from Java system
 * properties, each with a default. getAliOss and getFileAliOss return null until their init
 * methods have run, so callers depend on the privacy-consent path having run first.
 */
package com.solbeto.kefubao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.solbeto.kefubao.greendao.DaoMaster;
import com.solbeto.kefubao.greendao.DaoSession;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;

/**
 * 应用入口：数据库、网络、阿里云OSS、Bugly，以及打开的界面。
 * 设置（系统属性）：kefubao.oss.endpoint、kefubao.oss.key、kefubao.oss.secret、kefubao.bugly.appid、kefubao.bugly.server
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static BaseApplication instance;

    //图片/表情所在的bucket
    public static String bucketName = "kefubao-image";
    //云空间文件所在的bucket
    public static String file_bucketName = "kefubao-file";

    private DaoSession daoSession;
    private OSS aliOss;
    private OSS fileAliOss;

    //当前存在（已创建未销毁）的界面数
    private int activityCount;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the callbacks and SDK setup, so anything reached from the rest of onCreate
        // can already use getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The count rises on every create and falls on every destroy, so it includes
                // stopped activities that are still alive. For example, three created and one
                // destroyed gives 2.
                activityCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }
        });
        //已同意隐私政策的，每次启动都初始化各SDK（首次在 GuideActivity 同意时初始化）
        if (SPUtil.getBoolean("Privacy_Agreement")) {
            initAliOss();
            initFileAliOss();
            initHttp();
            initBugly();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //内存不足（不含界面隐藏），回到前台时页面不再自动同步一次
        if (level != TRIM_MEMORY_UI_HIDDEN) {
            // Any level other than UI_HIDDEN sets the flag; nothing in this class clears it.
            SPUtil.putBoolean(KeyUtil.isonTrimMemory, true);
        }
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // DevOpenHelper opens or creates the file kefubao.db and hands a writable database to
            // a new DaoMaster. This greenDAO helper drops and recreates its tables on a schema
            // upgrade.
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "kefubao.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    public void initHttp() {
        EasyHttp.init(this);
    }

    public void initAliOss() {
        // Calling this again replaces the earlier client; the endpoint and credentials are read
        // afresh on each call.
        aliOss = new OSSClient(getApplicationContext(), ossEndpoint(), ossCredentialProvider());
    }

    public void initFileAliOss() {
        // Built exactly like aliOss, from the same endpoint and credential provider.
        fileAliOss = new OSSClient(getApplicationContext(), ossEndpoint(), ossCredentialProvider());
    }

    public OSS getAliOss() {
        return aliOss;
    }

    public OSS getFileAliOss() {
        return fileAliOss;
    }

    private static String ossEndpoint() {
        // Read on every call, so a property set before the clients are built takes effect.
        return System.getProperty("kefubao.oss.endpoint", "http://oss.service.example");
    }

    private static OSSCredentialProvider ossCredentialProvider() {
        return new OSSPlainTextAKSKCredentialProvider(System.getProperty("kefubao.oss.key", "YOUR_OSS_ACCESS_KEY_ID"),
                System.getProperty("kefubao.oss.secret", "YOUR_OSS_ACCESS_KEY_SECRET"));
    }

    public void initBugly() {
        //设置了 kefubao.bugly.server 时崩溃报告发往该地址
        String server = System.getProperty("kefubao.bugly.server");
        // Without the property, setServerUrl is not called and Bugly uses its own report address.
        if (server != null) {
            CrashReport.setServerUrl(server);
        }
        // The last argument is Bugly's debug flag, so debug mode stays off.
        CrashReport.initCrashReport(getApplicationContext(), System.getProperty("kefubao.bugly.appid", "YOUR_BUGLY_APP_ID"), false);
    }

    //界面记在 ActivityManagerUtil 的栈里（出栈在 BaseActivity.onDestroy）
    public void addActivity(Activity activity) {
        // Adds to the same ActivityManagerUtil stack that exit finishes.
        ActivityManagerUtil.getInstance().addActivity(activity);
    }

    public int getActivityCount() {
        return activityCount;
    }

    //关闭所有界面
    public void exit() {
        // Delegates to the stack that addActivity fills; activityCount is not touched here and
        // falls only as each activity is destroyed.
        ActivityManagerUtil.getInstance().finishAllActivity();
    }
}
