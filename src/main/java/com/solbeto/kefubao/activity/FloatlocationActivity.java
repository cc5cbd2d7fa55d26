/*
 * Lets the user drag a preview floating icon, tagged "Floatlocation" and shown only in this
 * activity, to choose where the app's floating window should start. The start position comes from
 * the "with" and "height" extras; zero means a default near the right edge and about mid-height.
 * The stored HemFloat flag picks one of two icon layouts with slightly different default offsets.
 * Submit reads the icon's screen position, saves x and y minus the status-bar height in SPUtil,
 * notifies MainActivity by broadcast and finishes. A receiver registered in onCreate and removed
 * in onDestroy puts the icon back at its default on configuration changes.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ScreenUtils;
import com.solbeto.kefubao.utils.Util;

public class FloatlocationActivity extends BaseActivity {
    private ImageView ivBack;
    private ImageView submit;
    private TextView tvTitle;
    /**
     * Saved coordinates passed by the caller; 0 on either axis means no saved value for that axis.
     */
    private int w = 0, h = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundle must run before ShowFloat, because createFloat reads w and h to place the
        // icon.
        getBundle();
        setContentView(R.layout.activity_float_location_layout);
        setTitle("悬浮窗默认位置调整");
        ShowFloat(SPUtil.getBoolean(KeyUtil.HemFloat));
        initView();
        registerReceiver();
    }

    /**
     * Listens for ACTION_CONFIGURATION_CHANGED so the icon can be moved after a rotation.
     */
    public void registerReceiver() {
        //广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);//屏幕方向改变
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Reads the platform "status_bar_height" dimension in pixels; returns 0 when the resource id
     * is not found.
     */
    public static int getNotificationBarHeight (Context context){
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId> 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        submit = findViewById(R.id.submit);
        // These values are only logged and do not affect placement.
        LogUtil.i("解析后的值====" + Util.dp2px(activity, 84));
        LogUtil.i("解析后的值===通知栏=" + getNotificationBarHeight(activity));
        LogUtil.i("解析后的值===标题栏=" + Util.dp2px(activity, 45));
        LogUtil.i("问题=========" + Util.dp2px(activity, 36));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only while the icon is showing; otherwise the click does nothing and the
                // page stays open.
                if (EasyFloat.isShow("Floatlocation")) {
                        int[] location = new int[2];
                        EasyFloat.getFloatView("Floatlocation").getLocationOnScreen(location);
                        LogUtil.i("activity存储宽======" + location[0] +"\n高======"+ location[1]);
                        int x = location[0];
                        int y = location[1];
                        SPUtil.putInt(KeyUtil.FloatLoaction_X, x);
                        // getLocationOnScreen counts from the top of the screen including the
                        // status bar, so y is stored relative to below it; with an icon at y 800
                        // and a 63 px bar, 737 is saved.
                        SPUtil.putInt(KeyUtil.FloatLoaction_Y, y -getNotificationBarHeight(activity));
                        // Sent after both values are stored so a receiver reading them sees the
                        // new position.
                        MainActivity.sendFloatLocationBroadcast(activity);
                        finish();
                }
            }
        });
    }

    //接收屏幕旋转
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Moves the icon back to the same default used by createFloat for the current HemFloat
            // mode (40 dp and 90 dp offsets when false, 30 dp and 100 dp when true), dropping any
            // drag not yet submitted. The false branch updates without checking visibility; the
            // true branch only when the icon is showing.
            if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                LogUtil.i("FloatlocationActivity当前参数====="+ intent);
                int screenWith = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
                int screenHeight = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
                LogUtil.i("宽======"+screenWith+"\n高===="+ screenHeight);
                if (!SPUtil.getBoolean(KeyUtil.HemFloat)
                        ) {
                    EasyFloat.updateFloat("Floatlocation",  screenWith -  Util.dp2px(activity, 40), screenHeight / 2 - Util.dp2px(activity, 90));
                    int[] location = new int[2];
                    // The float view may no longer exist, so its location is read only when it is
                    // non-null.
                    if(EasyFloat.getFloatView("Floatlocation") == null){
                        return;
                    }
                    EasyFloat.getFloatView("Floatlocation").getLocationOnScreen(location);
                    LogUtil.i("当前坐标======x===="+location[0]+"\ny======="+ location[1]);
                } else {
                    if (EasyFloat.isShow("Floatlocation")) {
                        LogUtil.i("当前=======Floatlocation");
                        EasyFloat.updateFloat("Floatlocation",  screenWith -  Util.dp2px(activity, 30), screenHeight / 2 - Util.dp2px(activity, 100));
                        int[] location = new int[2];
                        if(EasyFloat.getFloatView("Floatlocation") == null){
                            return;
                        }
                        EasyFloat.getFloatView("Floatlocation").getLocationOnScreen(location);
                        LogUtil.i("当前坐标======x===="+location[0]+"\ny======="+ location[1]);
                    }
                }
            }
        }
    };

    /**
     * Both branches call createFloat with the same flag; only the logged window tag differs.
     */
    private void ShowFloat(boolean on) {
        if (on) {
            createFloat(true);
            Log.i("悬浮窗", "on===dragFloat===" + EasyFloat.isShow("dragFloat"));
        } else {
            createFloat(false);
            Log.i("悬浮窗", "on===Float===" + EasyFloat.isShow("Float"));
        }
    }

    //创建悬浮窗，超出屏幕时使用默认位置
    public void createFloat(boolean on) {
        int defaultX = 0;
        int defaultY = 0;
        int screenWith = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
        int screenHeight = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
        LogUtil.i("activity存储宽====="+"w==屏幕=="+screenWith+"\nh========"+screenHeight);
        if (on) {
            if (w == 0) {
                defaultX = screenWith -  Util.dp2px(activity, 30);
            }else {
                defaultX = w ;
            }
            if (h == 0) {
                defaultY = screenHeight / 2 - Util.dp2px(activity, 100);
            }else {
                defaultY = h;
            }

            if(defaultX > screenWith){
                defaultX = screenWith -  Util.dp2px(activity, 30);
            }
            if(defaultY > screenHeight){
                defaultY = screenHeight / 2 - Util.dp2px(activity, 100);
            }

            // HemFloat on uses the drag icon layout with 30 dp and 100 dp offsets, placed at
            // defaultX and defaultY on creation.
            EasyFloat.with(this).setLayout(R.layout.float_drag_icon_layout, new OnInvokeView() {
                @Override
                public void invoke(View view) {
                    ImageView prev_toast =  view.findViewById(R.id.folat_icon);
                }
            }).setTag("Floatlocation")
                    .setDragEnable(true)
                    .setLocation(defaultX, defaultY)
                    .setSidePattern(SidePattern.RESULT_RIGHT)
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .show();
        } else {

            if (w == 0) {
                defaultX = screenWith - Util.dp2px(activity, 40);
            }else {
                defaultX = w ;
            }
            if (h == 0) {
                defaultY = screenHeight / 2 - Util.dp2px(activity, 90);
            }else {
                defaultY = h;
            }


            if(defaultX > screenWith){
                defaultX = screenWith - Util.dp2px(activity, 40);
            }
            if(defaultY > screenHeight){
                defaultY = screenHeight / 2 - Util.dp2px(activity, 90);
            }

            // HemFloat off uses the plain icon layout with 40 dp and 90 dp offsets.
            EasyFloat.with(this).setLayout(R.layout.float_icon_layout, new OnInvokeView() {
                @Override
                public void invoke(View view) {

                }
            }).setTag("Floatlocation")
                    .setDragEnable(true)
                    .setSidePattern(SidePattern.RESULT_RIGHT)
                    .setLocation(defaultX, defaultY)
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .show();

            // Reapplies the clamped coordinates after show. If only one of w or h is set, the
            // other axis keeps its default.
            if(w !=0 || h !=0){
                EasyFloat.updateFloat("Floatlocation",   defaultX,   defaultY);
            }
        }
    }

    private void getBundle() {
        // getInt returns 0 for a missing key, which createFloat treats as "use default";
        // gotoActivity always supplies both keys.
        Bundle bundle = getIntent().getExtras();
        w = bundle.getInt("with");
        h = bundle.getInt("height");
        LogUtil.i("activity存储宽====="+"w===="+w+"\nh========"+h);
    }

    /**
     * Pass 0 for w or h to start that axis at the default position.
     */
    public static void gotoActivity(Activity activity, int w, int h) {
        Intent intent = new Intent(activity, FloatlocationActivity.class);
        intent.putExtra("with", w);
        intent.putExtra("height", h);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(receiver);
    }
}
