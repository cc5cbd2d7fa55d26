/*
 * Runs a first-launch guide of four swipeable pages and asks for privacy consent before the app's
 * services start. onCreate first checks stored preferences and may hand off to LoginActivity at
 * once; otherwise it builds the pages and hides the system bars. Each onResume re-reads the stored
 * consent flag and shows a non-cancelable dialog until the user agrees. onPause closes that
 * dialog, so a fresh one is built on the next resume. The user's choice is persisted through
 * SPUtil and shared with later launches.
 */
package com.solbeto.kefubao.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.view.PageFrameLayout;

public class GuideActivity extends BaseActivity {
    private PageFrameLayout contentFrameLayout;
    Handler handler = new Handler();
    /**
     * Marks the guide as read in preferences and then closes this screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SPUtil.putBoolean(KeyUtil.readGuide, true);
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        // A redirect here calls finish() inside onCreate, so Android goes straight to onDestroy
        // and skips onResume, and the consent dialog never appears; initView and setRes still run
        // first.
        judge();
        initView();
        setRes();
        hideBottomUIMenu();
    }

    Boolean Agreement;

    private void PrivacyAgreement() {
        Log.i("TAG", "第一个" + SPUtil.contains("Privacy_Agreement") + "第二个" + SPUtil.getBoolean("Privacy_Agreement"));
        // The dialog shows when the key is absent, as on a fresh install, or when it holds false
        // after a refusal; only an earlier agreement skips it.
        if (!SPUtil.contains("Privacy_Agreement") || !SPUtil.getBoolean("Privacy_Agreement")) {
            //弹窗
            startDialog();
        }
    }

    AlertDialog alertDialog;

    private void startDialog() {
        alertDialog = new AlertDialog.Builder(GuideActivity.this).create();
        // With cancelable off, back presses and outside touches cannot dismiss the dialog, so the
        // user must choose one of the two buttons.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        alertDialog.show();
        if (window != null) {
            // The custom layout is set after show() so that it replaces the content the dialog
            // installs when it is shown.
            window.setContentView(R.layout.dialog_initmate);
            // 设置居中
            window.setGravity(Gravity.CENTER);
            // 获得对象
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tv_agree = (TextView) window.findViewById(R.id.tv_agree);
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            textBuilder.append
                    ("感谢您信任并使用客服宝。\n" +
                            "我们将根据《用户条款》和《隐私协议》来帮助您了解我们在收集、使用、存储等您的相关信息情况以及您享有的相关权利。我们会采用业内领先的安全技术来保护您的个人信息\n" +
                            "在您使用客服宝APP服务之前，请您仔细阅读。\n" +
                            "在您使用客服宝时,为了向您提供更好的服务，我们需要根据实际需要，再征得您授权的情况下，获取您的以下权限和信息。\n" +
                            "设备信息：当您使用我们的服务时（包括后台运行状态），我们可能会接收并记录您所使用的设备相关信息。例如设备硬件序列号、设备机型、操作系统及版本、客户端版本、设备分辨率、包名、设备设置、进程及软件安装列表、设备标识符（设备MAC地址/IMEI/Android ID/OAID/IDFA/OpenUDID/GUID/ICCID/GAID/MEID/SIM卡IMSI信息等，具体字段因软硬件版本不同而存在差异）、软硬件特征信息、设备所在位置相关信息（例如IP 地址、GPS位置）、WLAN接入点（如SSID，BSSID）、蓝牙（Bluetooth）、基站、网络访问模式、网络质量数据、硬件设备的型号、国际移动设备识别码，方便我们及时了解应用程序的总体运行、使用情况与频率、应用崩溃情况、总体安装使用情况、性能数据、应用来源；\n" +
                            " 存储/（和相册）权限：用于图片显示、图文分享及收集应用运行日志和崩溃日志功能； \n" +
                            "应用安装列表：以防止恶意程序，确保安全运营，并在您对外分享时，为您提供分享服务 \n" +
                            "拨打电话和访问电话状态：用于您联系我们，方便解决您的疑难问题 \n" +
                            " 您可以阅读《用户条款》和《隐私协议》来了解详细信息。 \n");
            // Searching from index 45 finds the first 《 of 《用户条款》; the span covers i to i + 6
            // because that title, brackets included, is six characters long.
            int i = textBuilder.toString().indexOf("《", 45);
            textBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    WebActivity.gotoActivity(GuideActivity.this.getApplication(), null,
                            "https://www.vendor.example/android_yonghuxieyi.html");
                    // Closing the dialog leaves the flag unset, so returning from the web page
                    // triggers onResume, which shows the dialog again.
                    alertDialog.cancel();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.mainColor));
                    ds.setUnderlineText(false);
                }
            }, i, i + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebActivity.gotoActivity(GuideActivity.this.getApplication(), null,
                            "https://www.vendor.example/android_yinsizhengce.html");
                    alertDialog.cancel();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.mainColor));
                    ds.setUnderlineText(false);
                }
            }, 658, 664, 0);
            // Without LinkMovementMethod the TextView ignores taps on ClickableSpans.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(textBuilder, TextView.BufferType.SPANNABLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Agreement = false;
                    // Refusing stores false under both "Privacy_Agreement" and "alertDialog" and
                    // then closes the guide, so the dialog returns on the next launch.
                    SPUtil.putBoolean("Privacy_Agreement", Agreement);
                    alertDialog.cancel();
                    SPUtil.putBoolean("alertDialog", Agreement);
                    finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Agreement = true;
                    SPUtil.putBoolean("Privacy_Agreement", Agreement);
                    // The application services start only after consent is recorded, in this
                    // order, and the guide pages stay open.
                    BaseApplication.getInstance().initAliOss();
                    BaseApplication.getInstance().initFileAliOss();
                    BaseApplication.getInstance().initHttp();
                    BaseApplication.getInstance().initBugly();
                    alertDialog.cancel();
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrivacyAgreement();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // alertDialog is nulled so that the dialog is not left showing when the activity pauses;
        // onResume builds a new one if consent is still missing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
            alertDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the activity list kept by the base class.
        activityManagerUtil.popOneActivity(this);
    }

    public static void gotoActivity() {
        Intent intent = new Intent(BaseApplication.getInstance(), GuideActivity.class);
        // The start uses the application context rather than an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }


    private void judge() {
        // A stored user name means an earlier login, and readGuide means the guide was already
        // finished; either case goes to LoginActivity instead of the guide.
        if (SPUtil.getString(KeyUtil.userName) != null) {
            LoginActivity.gotoActivity();
            finish();
        } else if (SPUtil.getBoolean(KeyUtil.readGuide)) {
            LoginActivity.gotoActivity();
            finish();
        }
    }

    private void initView() {
        contentFrameLayout = (PageFrameLayout) findViewById(R.id.contentFrameLayout);
    }

    private void setRes() {
        int[] layouts = new int[]{R.layout.page_tab1, R.layout.page_tab2, R.layout.page_tab3, R.layout.page_tab4};

        // The pages are set up from the four layouts, with the two drawables used as the on and
        // off page indicators.
        contentFrameLayout.setUpViews(layouts, R.drawable.banner_on, R.drawable.banner_off);
    }

    /**
     * 隐藏虚拟按键， 并且全屏
     */
    private void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY makes bars the user swipes into view hide again on their own
            // instead of clearing the hide flags.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
