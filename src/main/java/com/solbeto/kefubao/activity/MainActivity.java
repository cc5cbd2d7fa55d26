/*
 * Hosts four tab pages in one container and keeps a floating icon over other apps, while also
 * checking the server for a newer app version. The tab methods create each fragment on first use
 * and then only show or hide it, and fragmentPosition records the current tab. The floating icon
 * is driven by broadcasts that this activity sends to itself and that other screens send through
 * the static send helpers, all handled by receiver. Float behaviour depends on SPUtil values:
 * whether the float is on, which kind of float, the left-edge choice, the stored position, and a
 * once-only flag for the overlay prompt. The receiver is registered in onCreate and unregistered
 * in onDestroy, and onDestroy also dismisses any float.
 */
package com.solbeto.kefubao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.fragment.AccountFragment;
import com.solbeto.kefubao.fragment.HelpFragment;
import com.solbeto.kefubao.fragment.SettingFragment;
import com.solbeto.kefubao.fragment.WordsFragment;
import com.solbeto.kefubao.utils.AppUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ScreenUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.FloatView;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the four tab TextViews can share one click handler, which maps
 * view ids to tab indices.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 to 3 of the selected tab. It is read from the intent extra in getBundle, reapplied
     * on every onResume, and copied to SPUtil in onSaveInstanceState so BatchgotoActivity can
     * reopen the same tab.
     */
    private int fragmentPosition = 0;//默认是在首页
    private Fragment wordsfragment;//常用语
    private Fragment helpFragment;//客服助手
    private Fragment settingFragment;//设置
    private Fragment accountFragment;//我的账号
    private Fragment homeFragment;//主页

    private TextView tvHome;//首页选项
    private TextView tvHelp;//客服助手选项
    private TextView tvSetting;//设置选项
    private TextView tvAccount;//我的账号选项
    /**
     * Time of the last back press in ms, compared in onBackPressed against a 2000 ms window. It
     * starts at 0, so the first press never exits.
     */
    private long mClickTime;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowManagerParams = null;
    private static FloatView floatView;
    private int Num;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the HTTP callback run on the UI thread, where the update dialog can be built.
     */
    Handler Update = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before the sendBroadcast calls further down, so this activity's own
        // show-float broadcast finds a receiver.
        registerReceiver();
        getBundle();
        // Must run before setTabSelection, because cleanTab and setDrawable use the TextViews
        // found here.
        initView();
        renew();
        setTabSelection(fragmentPosition);
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        // From API 23 the float can only be drawn once overlay permission is granted, so both the
        // permission and the "closefloatviewshow" setting are checked. Below 23 only the setting
        // counts.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this) && SPUtil.getBoolean("closefloatviewshow")) {
                sendBroadcast();
            }
        } else {
            if (SPUtil.getBoolean("closefloatviewshow")) {
                sendBroadcast();
            }
        }
    }

    //版本更新
    private void renew() {
        // Builds the version query, for example client_version?platform=android&version=<installed
        // version name>.
        Uri.Builder uri = Uri.parse(Urls.client_version).buildUpon();
        uri.appendQueryParameter("platform", "android");
        uri.appendQueryParameter("version", AppUtil.getVersionName());


        EasyHttp.get(uri.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The dialog is offered only when code is "OperationSuccess" and
                        // compareVersion returns 1 for the server version against the installed
                        // one. Any other result does nothing.
                        JSONObject Json = JSONObject.parseObject(response);
                        String code = Json.getString("code");
                        LogUtil.i("版本更新", "内容=====" + response);
                        if (code.equals("OperationSuccess")) {
                            String force = Json.getString("force");
                            final String version = Json.getString("version");
                            Json.getString("descriptions");
                            final String download_url = Json.getString("download_url");
                            LogUtil.i("版本更新", "内容=====" + AppUtil.getVersionName());
                            if (Util.compareVersion(version, AppUtil.getVersionName()) == 1) {
                                // The dialog is posted through the Update handler so it is created
                                // on that handler's thread rather than inside the network
                                // callback.
                                Update.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i("更新版本==222222===" + download_url);
                                        showNoticeDialog(download_url, force);

                                    }
                                });
                            }

                        }
                    }

                    // Errors are ignored, so a failed check shows nothing and the app carries on.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    //提示App需要更新对话框
    private void showNoticeDialog(final String download_url, String force) {
        // With force "on" the dialog has only the download button, and setCancelable(false) blocks
        // back and outside taps, so the user cannot dismiss it without leaving for the download.
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("版本更新");
        dialog.setMessage("有最新的软件包，请下载！");
        dialog.setPositiveButton("下载",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openBrowserUpdate(download_url);

                    }
                }
        );
        if (!force.equals("on")) {
            dialog.setNegativeButton("以后再说",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        Dialog noticeDialog = dialog.create();
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * Hands the download URL to whatever app handles ACTION_VIEW for it, usually a browser. The
     * update itself happens outside this app.
     */
    private void openBrowserUpdate(String url) {
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);

        }
    }

    /**
     * Subscribes to every action the receiver handles, plus CONFIGURATION_CHANGED so a float can
     * be moved back to the edge after rotation. The matching unregisterReceiver is in onDestroy.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        filter.addAction(CANDRAWOVERLAYS);
        filter.addAction(GETPERMISSION);
        filter.addAction(SHOW_HEMFLOAT);
        filter.addAction(SHOW_HEMFLOAT_LEFT);
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        filter.addAction(FLOATLOCATION_CHANG);
        registerReceiver(receiver, filter);
    }

    public static final String ACTION = "MainActivity_FLOATVIEW";
    /**
     * Sent by sendShowReclassifyBroadcast. It is not in the filter above, so this activity's
     * receiver does not get it.
     */
    public static final String SHOW_RECLASSIFY = "MAINACTIVITY_SHOW_RECLASSIFY";
    public final static String CANDRAWOVERLAYS = "MAINACTIVITY_CANDRAWOVERLAYS";
    public final static String GETPERMISSION = "MAINACTIVITY_GETPERMISSION";
    public static final String SHOW_HEMFLOAT = "MAINACTIVITY_SHOW_HEMFLOAT";//是否显示悬浮图标
    public static final String SHOW_HEMFLOAT_LEFT = "MAINACTIVITY_SHOW_HEMFLOAT_LEFT";//是否显示悬浮图标靠左


    /**
     * Request code that onActivityResult uses to recognise the return from the overlay permission
     * settings screen.
     */
    private static final int REQUEST_OVERLAY = 4444;

    /**
     * Touch-down position on the drag float. The ACTION_UP branch of touchEvent subtracts it to
     * get the swipe direction.
     */
    private float startX;
    private float startY;

    /**
     * Each action is tested in its own if block rather than an else chain. An intent carries one
     * action, so at most one block runs.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("主界面收到广播了==========" + action);
            // IS_SHOW true shows a float whose kind comes from the stored HemFloat setting. False
            // removes both kinds, whichever is present.
            if (action.equals(ACTION)) {
                boolean show = intent.getBooleanExtra("IS_SHOW", false);
                Log.i("closefloatviewshow", "closefloatviewshow=======" + SPUtil.getBoolean("closefloatviewshow"));
                if (show) {
                    ShowFloat(SPUtil.getBoolean(KeyUtil.HemFloat));
                } else {
                    EasyFloat.dismiss(FLOAT);
                    EasyFloat.dismiss(DRAGFLOAT);

                }
            }

            // Lets other screens trigger the overlay prompt. That prompt still runs only once
            // until onActivityResult resets its flag.
            if(action.equals(CANDRAWOVERLAYS)){
                requestOverlayPermission();
            }

            if(action.equals(GETPERMISSION)){
                GetPermission();
            }
            if (action.equals(SHOW_HEMFLOAT)) {
                // Reads extra "HemFloat", which sendHemFloatBroadcast and sendHemFloatLeftBroadcast set.
                boolean show = intent.getBooleanExtra("HemFloat", false);
                // The master "closefloatviewshow" setting overrides the extra. While it is off,
                // both floats are removed whatever HemFloat says.
                if(SPUtil.getBoolean("closefloatviewshow")){
                    ShowFloat(show);
                }else {
                    EasyFloat.dismiss(FLOAT);
                    EasyFloat.dismiss(DRAGFLOAT);
                }
            }
            // Same gate as SHOW_HEMFLOAT, but it calls ShowLeftFloat, which rebuilds the drag
            // float docked to the left or restores the stored kind.
            if (action.equals(SHOW_HEMFLOAT_LEFT)) {
                boolean show = intent.getBooleanExtra("HemFloat", false);
                if(SPUtil.getBoolean("closefloatviewshow")){
                    ShowLeftFloat(show);
                }else {
                    EasyFloat.dismiss(FLOAT);
                    EasyFloat.dismiss(DRAGFLOAT);
                }

            }
            // After a rotation, the visible float is moved to its default right-middle spot,
            // ignoring any stored position. For example, with a 1080x2340 screen and dp2px(40)=120
            // and dp2px(90)=270, FLOAT goes to x=960, y=900. FLOAT is checked first, and DRAGFLOAT
            // only when FLOAT is absent.
            if (action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                LogUtil.i("当前参数=====" + intent);
                int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
                int screenHeight = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
                LogUtil.i("宽======" + screenWidth + "\n高====" + screenHeight);
                if (EasyFloat.isShow(FLOAT)) {
                    LogUtil.i("当前=======" + FLOAT);
                    EasyFloat.updateFloat(FLOAT, screenWidth - Util.dp2px(activity, 40), screenHeight / 2 - Util.dp2px(activity, 90));
                    int[] loaction = new int[2];
                    EasyFloat.getFloatView(FLOAT).getLocationOnScreen(loaction);
                    LogUtil.i("当前坐标======x====" + loaction[0] + "\ny=======" + loaction[1]);

                } else {
                    if (EasyFloat.isShow(DRAGFLOAT)) {
                        LogUtil.i("当前=======" + DRAGFLOAT);
                        EasyFloat.updateFloat(DRAGFLOAT, screenWidth - Util.dp2px(activity, 30), screenHeight / 2 - Util.dp2px(activity, 100));
                        int[] loaction = new int[2];
                        EasyFloat.getFloatView(DRAGFLOAT).getLocationOnScreen(loaction);
                        LogUtil.i("当前坐标======x====" + loaction[0] + "\ny=======" + loaction[1]);
                    }

                }
            }
            // Waits 1000 ms, then moves the float to the stored position. A stored coordinate of 0
            // is treated as unset and replaced by the default, so a float can never be placed at
            // exactly x=0 or y=0 this way.
            if (action.equals(FLOATLOCATION_CHANG)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
                        int screenHeight = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
                        if (EasyFloat.isShow(FLOAT)) {
                            int x = screenWidth - Util.dp2px(activity, 40);
                            int y = screenHeight / 2 - Util.dp2px(activity, 90);
                            LogUtil.i("存储宽======" + SPUtil.getInt(KeyUtil.FloatLoaction_X) + "\n高======" + SPUtil.getInt(KeyUtil.FloatLoaction_Y));
                            EasyFloat.updateFloat(FLOAT, SPUtil.getInt(KeyUtil.FloatLoaction_X) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_X) : x, SPUtil.getInt(KeyUtil.FloatLoaction_Y) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_Y) : y);
                        } else {
                            int x = screenWidth - Util.dp2px(activity, 30);
                            int y = screenHeight / 2 - Util.dp2px(activity, 100);
                            LogUtil.i("存储宽======" + SPUtil.getInt(KeyUtil.FloatLoaction_X) + "\n高======" + SPUtil.getInt(KeyUtil.FloatLoaction_Y));
                            EasyFloat.updateFloat(DRAGFLOAT, SPUtil.getInt(KeyUtil.FloatLoaction_X) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_X) : x, SPUtil.getInt(KeyUtil.FloatLoaction_Y) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_Y) : y);
                        }
                    }
                }, 1000);
            }
        }
    };

    private void getBundle() {
        // When no extra is given, tab 0 opens, as with the application-context gotoActivity.
        fragmentPosition = getIntent().getIntExtra("fragmentPosition", 0);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("MainActivity", "onRestart");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("MainActivity", "onPause");
    }

    /**
     * FloatViewDialogNew is a single shared instance, so repeated taps or swipes on the float are
     * ignored while it is already open.
     */
    private void showDialog() {
        if (FloatViewDialogNew.getInstance().isShow()) {
            return;
        }
        FloatViewDialogNew.getInstance().show(activity);
    }

    //判断是否需要动态获取权限
    private void checkPermission() {
        // Collects the permissions not yet granted. If any are missing, the whole permissions
        // array is requested again, not just the missing ones.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                list.add(permissions[i]);
            }
        }
        if (list.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, permissionCode);
        }
    }

    // 检查权限
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET
    };
    /**
     * Request code tying the requestPermissions call in checkPermission to its result in
     * onRequestPermissionsResult.
     */
    private final int permissionCode = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flow moves on to the overlay prompt only if no result is PERMISSION_DENIED. An empty
        // grantResults array, which Android returns when the request is interrupted, also counts
        // as all granted.
        if (permissionCode == requestCode) {
            boolean hasNotGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasNotGranted = true;
                }
            }
            if (!hasNotGranted) {
                requestOverlayPermission();
            }
        }
    }

    /**
     * 提示程序需要的权限
     */
    AlertDialog alertDialog;

    /**
     * Built once and reused on later calls. Confirm opens this app's page in system settings,
     * where the user can grant permissions by hand.
     */
    private void permissionDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示信息")
                    .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    }).create();
        }
        alertDialog.show();
    }


    /**
     * Assumes alertDialog already exists. It is called only from that dialog's own buttons, so
     * this holds.
     */
    private void cancelPermissionDialog() {
        alertDialog.cancel();
    }


    /**
     * 申请所需权限
     */
    public void GetPermission(){
        // Runtime permission requests exist only from Android M. On older versions the
        // install-time grant is enough, so nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }
    }

    /**
     * Uses the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required for startActivity to be accepted. No tab extra is set, so tab 0 opens.
     */
    public static void gotoActivity() {
        Intent intent = new Intent(BaseApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    public static void gotoActivity(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragmentPosition", 0);
        context.startActivity(intent);
    }

    /**
     * Reopens on the tab that onSaveInstanceState last stored in SPUtil.
     */
    public static void BatchgotoActivity(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragmentPosition", SPUtil.getInt(KeyUtil.fragmentPosition));
        context.startActivity(intent);
    }

    private void initView() {
        tvHome = (TextView) findViewById(R.id.tvHome);
        tvHelp = (TextView) findViewById(R.id.tvHelp);
        tvSetting = (TextView) findViewById(R.id.tvSetting);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvHome.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG22222222222", "onResume========" + fragmentPosition);
        // Runs a fragment transaction on every resume, reselecting the tab saved in
        // fragmentPosition.
        setTabSelection(fragmentPosition);
    }

    /**
     * EasyFloat tags for the two float variants. They are used to create, move, query and dismiss
     * each one separately.
     */
    private final static String DRAGFLOAT = "dragFloat";
    private final static String FLOAT = "float";

    //显示悬浮图标
    private void ShowFloat(boolean hemfloat) {
        // Creates the requested kind first, then dismisses the other kind, so at most one float
        // stays up after the switch.
        if (hemfloat) {
            createFloat(true);
            EasyFloat.dismiss(FLOAT);
            Log.i("悬浮窗", "on===dragFloat===" + EasyFloat.isShow(DRAGFLOAT));

        } else {
            createFloat(false);
            EasyFloat.dismiss(DRAGFLOAT);
            Log.i("悬浮窗", "on===Float===" + EasyFloat.isShow("Float"));
        }

    }

    /**
     * On: the drag float is made anew, docked to the left edge (createFloat reads HemFloatLeft).
     * Off: the float of the stored HemFloat setting comes back.
     */
    private void ShowLeftFloat(boolean hemfloat) {
        if (hemfloat) {
            // The drag float is dismissed first so that createFloat builds it again with the
            // current HemFloatLeft side and position.
            EasyFloat.dismiss(DRAGFLOAT);
            createFloat(true);
            EasyFloat.dismiss(FLOAT);
            Log.i("悬浮窗", "on===dragFloat===" + EasyFloat.isShow(DRAGFLOAT));

        } else {
            EasyFloat.dismiss(DRAGFLOAT);
            ShowFloat(SPUtil.getBoolean(KeyUtil.HemFloat));
            Log.i("悬浮窗", "on===Float===" + EasyFloat.isShow("Float"));
        }

    }


    /**
     * Builds one of two floats. true gives DRAGFLOAT, which docks to the right edge (the left one
     * when HemFloatLeft is set) and opens the dialog on a left swipe. false gives FLOAT, which
     * docks to the nearer side and opens the dialog on a click. Both start at the stored position
     * when it is non-zero, and are hidden while FloatlocationActivity is in front.
     */
    public void createFloat(boolean autoMoveToEdge) {
        int width = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
        int height = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
        if (autoMoveToEdge) {
            // Default spot 30dp in from the right edge and 100dp above the vertical centre. The
            // CONFIGURATION_CHANGED and FLOATLOCATION_CHANG handlers use the same offsets.
            int defaultX = width - Util.dp2px(activity, 30);
            int defaultY = height / 2 - Util.dp2px(activity, 100);
            EasyFloat.with(this).setLayout(R.layout.float_drag_icon_layout, new OnInvokeView() {
                @Override
                public void invoke(View view) {
                    ImageView imageView = view.findViewById(R.id.folat_icon);
                    // The icon consumes every touch, so it has no click action. Opening the dialog
                    // is left to the left-swipe check in touchEvent.
                    imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }).setLocation(SPUtil.getBoolean(KeyUtil.HemFloatLeft) ? 0 : SPUtil.getInt(KeyUtil.FloatLoaction_X) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_X) : defaultX, SPUtil.getInt(KeyUtil.FloatLoaction_Y) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_Y) : defaultY)
                    .setTag(DRAGFLOAT)
                    .setDragEnable(true)
                    .setSidePattern(SPUtil.getBoolean(KeyUtil.HemFloatLeft) ? SidePattern.LEFT : SidePattern.RIGHT)
                    .setFilter(FloatlocationActivity.class)
                    .registerCallbacks(new OnFloatCallbacks() {
                        @Override
                        public void createdResult(boolean b, String s, View view) {

                        }

                        @Override
                        public void show(View view) {

                        }

                        @Override
                        public void hide(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void touchEvent(View view, MotionEvent event) {
                            // Only the down and up positions matter. For example, down at (100,50)
                            // and up at (40,60) gives offsetX=-60 and offsetY=10; horizontal wins
                            // and is negative, so the dialog opens. A rightward swipe reaches only
                            // the log, and a vertical swipe returns before it.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    startX = event.getX();
                                    startY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    offsetX = event.getX() - startX;
                                    offsetY = event.getY() - startY;
                                    // 向左滑动打开会话列表，纵向滑动直接结束
                                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                                        if (offsetX < 0) {
                                            showDialog();
                                        }
                                    } else {
                                        if (offsetY < 0) {
                                            return;
                                        } else if (offsetY > 0) {
                                            return;
                                        }
                                    }
                                    Log.i("悬浮窗", "滑动偏移====" + offsetY);
                                    break;
                            }
                        }

                        @Override
                        public void drag(View view, MotionEvent event) {

                        }

                        @Override
                        public void dragEnd(View view) {

                        }

                    }).setShowPattern(ShowPattern.ALL_TIME)
                    .show();
        } else {
            // The click float's defaults are 40dp from the right and 90dp above centre, matching
            // the FLOAT offsets used when the screen changes.
            int defaultX = width - Util.dp2px(activity, 40);
            int defaultY = height / 2 - Util.dp2px(activity, 90);
            EasyFloat.with(this).setLayout(R.layout.float_icon_layout, new OnInvokeView() {
                @Override
                public void invoke(View view) {
                    ImageView imageView = view.findViewById(R.id.folat_icon);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();

                        }
                    });

                }
            })
                    .setLocation(SPUtil.getInt(KeyUtil.FloatLoaction_X) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_X) : defaultX, SPUtil.getInt(KeyUtil.FloatLoaction_Y) != 0 ? SPUtil.getInt(KeyUtil.FloatLoaction_Y) : defaultY)
                    .setTag(FLOAT)
                    .setDragEnable(true)
                    .setFilter(FloatlocationActivity.class)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .show();
        }
    }


    /**
     * The "requestoverlaypermission" flag makes this prompt run at most once until
     * onActivityResult clears it. Below Android M only the flag is set.
     */
    private void requestOverlayPermission() {
        LogUtil.i("网络===悬浮窗===="+ SPUtil.getBoolean("requestoverlaypermission"));
        if (SPUtil.getBoolean("requestoverlaypermission")) {
            return;
        }
        SPUtil.putBoolean("requestoverlaypermission", true);
        LogUtil.i("悬浮窗==Main==" + SPUtil.getBoolean("closefloatviewshow"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The dialog cannot be cancelled, so the user must pick a button. "去开启" opens the
            // overlay settings for this package. "不开启" turns the float setting off and tells
            // SettingFragment through its ACTION_OPEN broadcast.
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("强烈建议您开启客服宝悬浮窗功能，开启后，无需返回手机桌面即可快捷使用客服宝");
                builder.setCancelable(false);
                builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_OVERLAY);
                    }
                });
                builder.setNegativeButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SPUtil.putBoolean("closefloatviewshow", false);
                        Intent intent = new Intent(SettingFragment.ACTION_OPEN);
                        activity.sendBroadcast(intent);

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // Permission is already granted, so the float is shown right away if the user's
                // setting allows it.
                if (SPUtil.getBoolean("closefloatviewshow")) {
                    sendBroadcast();
                }
            }
        }
    }

    /**
     * Sends the ACTION broadcast to this activity's own receiver, which shows the float when the
     * setting is on and removes both floats when it is off.
     */
    private void sendBroadcast() {
        Intent intent = new Intent(MainActivity.ACTION);
        intent.putExtra("IS_SHOW", SPUtil.getBoolean("closefloatviewshow"));
        sendBroadcast(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerReceiver in onCreate. The floats use
        // ShowPattern.ALL_TIME and stay visible after this screen leaves, so they are dismissed
        // explicitly.
        unregisterReceiver(receiver);
        if (EasyFloat.isShow(FLOAT)) {
            EasyFloat.dismiss(FLOAT);
        }
        if (EasyFloat.isShow(DRAGFLOAT)) {
            EasyFloat.dismiss(DRAGFLOAT);
        }
        try {
            if (windowManager != null) {
                if (null != floatView) {
                    windowManager.removeView(floatView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("MainActivity", "onDestroy");
    }
    /**
     * Used by other screens to switch between the drag and click floats. The receiver applies it
     * only while "closefloatviewshow" is on.
     */
    public static void sendHemFloatBroadcast(Activity context, boolean isSHow) {
        Intent intent = new Intent(SHOW_HEMFLOAT);
        intent.putExtra("HemFloat", isSHow);
        context.sendBroadcast(intent);
    }
    public static void sendShowReclassifyBroadcast(Activity context, boolean isSHow) {
        Intent intent = new Intent(SHOW_RECLASSIFY);
        intent.putExtra("show", isSHow);
        context.sendBroadcast(intent);
    }

    /**
     * Carries the left-edge choice under the same "HemFloat" extra key that the SHOW_HEMFLOAT_LEFT
     * branch reads.
     */
    public static void sendHemFloatLeftBroadcast(Activity context, boolean isSHow) {
        Intent intent = new Intent(SHOW_HEMFLOAT_LEFT);
        intent.putExtra("HemFloat", isSHow);
        context.sendBroadcast(intent);
    }

    public static final String FLOATLOCATION_CHANG = "MAINACTIVITY_FLOATLOCATION_CHANG";

    /**
     * Carries no extras. The receiver reads the new position from SPUtil after its 1000 ms delay.
     */
    public static void sendFloatLocationBroadcast(Activity context) {
        Intent intent = new Intent(FLOATLOCATION_CHANG);
        context.sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The once-only flag is cleared and the setting switched on,
        // then requestOverlayPermission runs again and calls canDrawOverlays: if granted it shows
        // the float, otherwise it prompts again.
        if (requestCode == REQUEST_OVERLAY) {
            SPUtil.putBoolean("requestoverlaypermission", false);
            SPUtil.putBoolean("closefloatviewshow", true);
            requestOverlayPermission();
            LogUtil.i("进来了requestOverlayPermission没有");
            LogUtil.i("进来了requestOverlayPermission");
        }
    }

    /**
     * Bundle key whose entry is removed from the state, so the tab fragments are rebuilt by the
     * tab methods rather than restored from it.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    //隐藏fragment
    public void hideFragment(FragmentTransaction ft) {
        if (wordsfragment != null) {
            ft.hide(wordsfragment);
        }
        if (helpFragment != null) {
            ft.hide(helpFragment);
        }
        if (settingFragment != null) {
            ft.hide(settingFragment);
        }
        if (accountFragment != null) {
            ft.hide(accountFragment);
        }

    }

    public void repacleFragment(FragmentTransaction ft) {
        if (wordsfragment != null) {
            ft.replace(R.id.fgContent, wordsfragment);
        }
        if (helpFragment != null) {
            ft.replace(R.id.fgContent, helpFragment);
        }
        if (settingFragment != null) {
            ft.replace(R.id.fgContent, settingFragment);
        }
        if (accountFragment != null) {
            ft.replace(R.id.fgContent, accountFragment);
        }
        ft.commit();

    }

    /**
     * Each page is added to fgContent once, then later switches only show or hide it, so its views
     * and state survive tab changes. cleanTab resets all tabs before setDrawable highlights this
     * one.
     */
    public void home() {
        cleanTab();
        setDrawable(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        if (wordsfragment == null) {
            LogUtil.i("getSupportFragmentManager 1111111111");
            wordsfragment = new WordsFragment();
            ft.add(R.id.fgContent, wordsfragment);
        } else {
            ft.show(wordsfragment);
        }
        ft.commit();
    }

    /**
     * Same pattern as home for tab 1: create HelpFragment on first use, otherwise show the
     * existing one.
     */
    public void help() {
        cleanTab();
        setDrawable(1);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        if (helpFragment == null) {
            LogUtil.i("getSupportFragmentManager 22222222222222");
            helpFragment = new HelpFragment();
            ft.add(R.id.fgContent, helpFragment);
        } else {
            ft.show(helpFragment);
        }
        ft.commit();
    }

    /**
     * Same pattern as home for tab 2, with SettingFragment.
     */
    public void setting() {
        cleanTab();
        setDrawable(2);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        if (settingFragment == null) {
            LogUtil.i("getSupportFragmentManager 333333333333");
            settingFragment = new SettingFragment();
            ft.add(R.id.fgContent, settingFragment);
        } else {
            ft.show(settingFragment);
        }
        ft.commit();
    }

    /**
     * Same pattern as home for tab 3, with AccountFragment.
     */
    public void account() {
        cleanTab();
        setDrawable(3);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        if (accountFragment == null) {
            LogUtil.i("getSupportFragmentManager 44444444444444");
            accountFragment = new AccountFragment();
            ft.add(R.id.fgContent, accountFragment);
        } else {
            ft.show(accountFragment);
        }
        ft.commit();
    }

    //清除标签栏的样式
    private void cleanTab() {
        tvHome.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.main_home_nomal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
        tvHome.setCompoundDrawables(null, drawable, null, null);
        tvHelp.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        drawable = ContextCompat.getDrawable(this, R.drawable.main_help_nomal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
        tvHelp.setCompoundDrawables(null, drawable, null, null);
        tvSetting.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        drawable = ContextCompat.getDrawable(this, R.drawable.main_setting_nomal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
        tvSetting.setCompoundDrawables(null, drawable, null, null);
        tvAccount.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        drawable = ContextCompat.getDrawable(this, R.drawable.main_account_nomal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
        tvAccount.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Highlights one tab with the main colour and focus icon. An id outside 0 to 3 matches no case
     * and leaves every tab grey.
     */
    private void setDrawable(int id) {

        switch (id) {
            case 0:
                tvHome.setTextColor(ContextCompat.getColor(this, R.color.mainColor));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.main_home_foucs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
                tvHome.setCompoundDrawables(null, drawable, null, null);
                break;
            case 1:
                tvHelp.setTextColor(ContextCompat.getColor(this, R.color.mainColor));
                drawable = ContextCompat.getDrawable(this, R.drawable.main_help_foucs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
                tvHelp.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                tvSetting.setTextColor(ContextCompat.getColor(this, R.color.mainColor));
                drawable = ContextCompat.getDrawable(this, R.drawable.main_setting_foucs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
                tvSetting.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                tvAccount.setTextColor(ContextCompat.getColor(this, R.color.mainColor));
                drawable = ContextCompat.getDrawable(this, R.drawable.main_account_foucs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//图片大小
                tvAccount.setCompoundDrawables(null, drawable, null, null);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Maps each tab view to its index: home 0, help 1, setting 2, account 3.
        switch (v.getId()) {
            case R.id.tvHelp:
                this.setTabSelection(1);
                break;
            case R.id.tvSetting:
                this.setTabSelection(2);
                break;
            case R.id.tvAccount:
                this.setTabSelection(3);
                break;
            case R.id.tvHome:
                this.setTabSelection(0);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i("MainActivity", "onRestoreInstanceState========" + fragmentPosition);
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("MainActivity", "onSaveInstanceState========" + fragmentPosition);
        // Persisted to SPUtil as well as to the bundle so that BatchgotoActivity can reopen this
        // tab from a new intent.
        SPUtil.putInt(KeyUtil.fragmentPosition, fragmentPosition);
        if (outState != null && clearFragmentsTag())
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        outState.putInt("fragmentPosition", fragmentPosition);
    }

    /**
     * fragmentPosition is updated only for indices 0 to 3. Any other index switches nothing and
     * keeps the previous tab.
     */
    private void setTabSelection(int index) {
        switch (index) {
            case 0:
                home();
                fragmentPosition = 0;
                break;
            case 1:
                help();
                fragmentPosition = 1;
                break;
            case 2:
                setting();
                fragmentPosition = 2;
                break;
            case 3:
                account();
                fragmentPosition = 3;
                break;
        }

    }

    //    应用按两次返回键退出应用
    @Override
    public void onBackPressed() {
        // Exits only if two presses land within 2000 ms. For example, a press at t=10000 shows the
        // toast, a press at 11500 finishes, but a press at 12500 would reset the timer and show
        // the toast again.
        if (System.currentTimeMillis() - mClickTime < 2000) {
            finish();        //退出应用
        } else {
            mClickTime = System.currentTimeMillis();
            ToastUtil.show("再按一次退出" + getString(R.string.app_name));
        }
    }

    /**
     * Returns true here, so the saved fragment state is always removed. As a protected method it
     * can be overridden to keep it.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    /**
     * Swipe distances from the last ACTION_UP on the drag float. Their signs and relative sizes
     * pick between opening the dialog and doing nothing.
     */
    private float offsetX;
    private float offsetY;
}
