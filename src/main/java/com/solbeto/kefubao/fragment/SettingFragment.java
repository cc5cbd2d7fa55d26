/*
 * Shows app settings as switches and links, restoring each switch from SPUtil preferences and, on
 * change, saving the new value and broadcasting it to other parts of the app. The floating-window
 * switch is bound to the "closefloatviewshow" preference and to overlay permission: that flag is
 * only turned on once permission is held, and onResume clears it when permission has been lost. A
 * receiver for ACTION_OPEN unchecks that switch from outside. It is registered on the host
 * activity in onActivityCreated and unregistered in onDestroyView. The location link opens
 * FloatlocationActivity with the floating ball's current screen position.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lzf.easyfloat.EasyFloat;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.FloatlocationActivity;
import com.solbeto.kefubao.activity.MainActivity;
import com.solbeto.kefubao.activity.WebActivity;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.Util;

public class SettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Action of the broadcast sent whenever the word-count switch changes. It is public so that
     * receivers can register for the same string.
     */
    public static final String WORDNUMBERSHOW = "WORDNUMBERSHOW";
    private View view;
    private Switch switchFloat, switchEmoji;
    private TextView tvPermission;
    private TextView rlHelp0, rlHelp1, rlHelp2, rlHelp3;
    private Switch HemFloat, HemFloatLeft, switchReclassify;
    private Switch shWordNumberShow;
    private TextView tvFloatLocation;

    private Activity activity;

    /**
     * Action that makes this fragment uncheck its floating-window switch, which then goes through
     * the normal onCheckedChanged path.
     */
    public static String ACTION_OPEN = "SettingFragment_ACTION_OPEN";

    /**
     * Unchecking triggers onCheckedChanged with false. If the stored flag is true and permission
     * is held, this saves false and broadcasts IS_SHOW false.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtil.i("收到广播=============");
            if (action.equals(ACTION_OPEN)) {
                switchFloat.setChecked(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();
        initView();
        // initView must run first, because the receiver touches switchFloat as soon as it is
        // registered.
        registerReceiver();
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        //注册广播接收者
        intentFilter.addAction(ACTION_OPEN);
        // The receiver is registered on the activity, so it has to be unregistered through the
        // activity as well, which onDestroyView does.
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering happens before the view checks, so it still runs when there is no view to
        // detach.
        this.getActivity().unregisterReceiver(receiver);
        if (view == null) {
            return;
        }
        // The inflated view is kept in a field. It is detached from its old parent because Android
        // rejects adding a view that already has one.
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        // If overlay permission was revoked while the screen was away, the stored flag is reset to
        // false, so the switch below cannot show the window as on when it cannot be drawn.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {//没有悬浮权限
                if (SPUtil.getBoolean("closefloatviewshow")) {//上次记录为true，应改为false
                    SPUtil.putBoolean("closefloatviewshow", false);
                }
            }
        }
        LogUtil.i("悬浮窗===="+SPUtil.getBoolean("closefloatviewshow"));
        // Listeners are already attached at this point, so this can fire onCheckedChanged. Because
        // isOpen then equals the stored flag, the switchFloat branch does nothing.
        switchFloat.setChecked(SPUtil.getBoolean("closefloatviewshow"));

    }

    private void initView() {
        switchFloat = (Switch) view.findViewById(R.id.switchFloat);
        switchEmoji = (Switch) view.findViewById(R.id.switchEmoji);
        tvPermission = (TextView) view.findViewById(R.id.tvPermission);
        rlHelp0 = (TextView) view.findViewById(R.id.rlHelp0);
        rlHelp1 = (TextView) view.findViewById(R.id.rlHelp1);
        rlHelp2 = (TextView) view.findViewById(R.id.rlHelp2);
        rlHelp3 = (TextView) view.findViewById(R.id.rlHelp3);
        shWordNumberShow = (Switch) view.findViewById(R.id.shWordNumberShow);//字数显示
        tvFloatLocation = (TextView) view.findViewById(R.id.tvFloatLocation);//悬浮球位置
        HemFloatLeft = (Switch) view.findViewById(R.id.HemFloatLeft);
        HemFloat = (Switch) view.findViewById(R.id.HemFloat);
        switchReclassify = (Switch) view.findViewById(R.id.switchReclassify);//二级分类随常用语
        // These switches are restored before their listeners are attached, so the initial values
        // send no broadcasts.
        HemFloat.setChecked(SPUtil.getBoolean(KeyUtil.HemFloat));
        switchEmoji.setChecked(SPUtil.getBoolean(KeyUtil.ShowEmoji));
        switchReclassify.setChecked(SPUtil.getBoolean(KeyUtil.ShowReclassify));
        HemFloatLeft.setChecked(SPUtil.getBoolean(KeyUtil.HemFloatLeft));
        shWordNumberShow.setChecked(SPUtil.getBoolean(KeyUtil.WordNumberShow));

        rlHelp3.setOnClickListener(this);
        rlHelp0.setOnClickListener(this);
        rlHelp2.setOnClickListener(this);
        tvPermission.setOnClickListener(this);
        switchFloat.setOnCheckedChangeListener(this);
        rlHelp1.setOnClickListener(this);
        switchEmoji.setOnCheckedChangeListener(this);
        HemFloat.setOnCheckedChangeListener(this);
        switchReclassify.setOnCheckedChangeListener(this);
        HemFloatLeft.setOnCheckedChangeListener(this);
        shWordNumberShow.setOnCheckedChangeListener(this);
        tvFloatLocation.setOnClickListener(this);
    }



    //用于发送广播：
    private void sendBroadcast(boolean isShow) {
        // The flag is saved before the broadcast goes out, so a receiver that reads the preference
        // sees the new value.
        Intent intent = new Intent("MainActivity_FLOATVIEW");
        intent.putExtra("IS_SHOW", isShow);
        SPUtil.putBoolean("closefloatviewshow", isShow);
        activity.sendBroadcast(intent);
    }

    private void sendNumShowBroadcast() {
        // This broadcast carries no extra. The new state exists only in the KeyUtil.WordNumberShow
        // value saved just before it.
        Intent intent = new Intent(WORDNUMBERSHOW);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isOpen) {
        // Each plain switch saves its value under its KeyUtil key and then notifies listeners. The
        // floating-window switch is the only one gated by permission.
        switch (buttonView.getId()) {
            case R.id.HemFloat:
                SPUtil.putBoolean(KeyUtil.HemFloat, isOpen);
                MainActivity.sendHemFloatBroadcast(activity, isOpen);
                break;
            case R.id.HemFloatLeft:
                SPUtil.putBoolean(KeyUtil.HemFloatLeft, isOpen);
                MainActivity.sendHemFloatLeftBroadcast(activity, isOpen);
                break;
            case R.id.shWordNumberShow://字数显示状态
                SPUtil.putBoolean(KeyUtil.WordNumberShow, isOpen);
                sendNumShowBroadcast();
                break;
            case R.id.switchEmoji:
                LogUtil.i("点击显示表情======"+isOpen);
                SPUtil.putBoolean(KeyUtil.ShowEmoji, isOpen);
                WordsFragment.sendEmojiShowroadcast(getActivity(), isOpen);
                break;
            case R.id.switchFloat:
                // Example: the stored value is false and the user turns the switch on, so the
                // branch runs. When onResume or the receiver sets the switch to the value already
                // stored, the branch is skipped.
                if (SPUtil.getBoolean("closefloatviewshow") != isOpen) {//两者相等则不需要处理

                    if (isOpen) {//点击的状态表示需要打开悬浮窗
                        // The "requestoverlaypermission" preference is cleared on every attempt to
                        // turn the window on.
                        SPUtil.putBoolean("requestoverlaypermission", false);
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(activity)) {//没有悬浮权限
                                //判断是否是大于5.1的版本 ，动态获取权限
                                Intent intent = new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                                // Example on API 26 without permission: this broadcast is sent,
                                // the check below fails, and the stored flag stays false. The
                                // switch appears on until the next onResume sets it back to the
                                // stored value.
                                activity.sendBroadcast(intent);
                            }
                        }
                    }

                    // The broadcast and the stored flag update only happen once overlay permission
                    // is held. Below API 23 no permission is needed, so they happen directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (Settings.canDrawOverlays(activity)) {//有悬浮权限
                            sendBroadcast(isOpen);
                        }
                    } else {
                        sendBroadcast(isOpen);
                    }
                }
                break;


            case R.id.switchReclassify://二级分类随常用语
                LogUtil.i("点击二级展开======"+isOpen);
                SPUtil.putBoolean(KeyUtil.ShowReclassify, isOpen);
                MainActivity.sendShowReclassifyBroadcast(activity, isOpen);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlHelp0:
                // Opens a fixed web page in WebActivity, with null as the second argument.
                WebActivity.gotoActivity(activity, null, "http://support.example/m/contact.html");
                break;
            case R.id.rlHelp1:
                // rlHelp1, rlHelp2, rlHelp3 and tvPermission all lead to the same app settings
                // screen.
                Util.gotoAppSetting();
                break;
            case R.id.rlHelp2:
            case R.id.tvPermission:
                Util.gotoAppSetting();
                break;

            case R.id.rlHelp3:
                Util.gotoAppSetting();
                break;
            case R.id.tvFloatLocation:
                //悬浮球位置设置
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(activity)) {//没有悬浮权限
                        // Without overlay permission, the system overlay permission screen for
                        // this package is opened instead of the location screen.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName()));
                        startActivityForResult(intent, 20000);
                    } else {
                        // getLocationOnScreen fills the array as x then y. For example, a ball
                        // drawn at 40, 300 opens the location screen with those two values.
                        if (SPUtil.getBoolean("closefloatviewshow")) {//是否开启悬浮窗了
                            int[] location = new int[2];
                            // The ball is read from the "float" window when it is shown, otherwise
                            // from "dragFloat".
                            if (EasyFloat.isShow("float")) {
                                EasyFloat.getFloatView("float").getLocationOnScreen(location);
                                int x = location[0];
                                int y = location[1];
                                FloatlocationActivity.gotoActivity(activity, x, y);
                            } else {
                                EasyFloat.getFloatView("dragFloat").getLocationOnScreen(location);
                                int x = location[0];
                                int y = location[1];
                                FloatlocationActivity.gotoActivity(activity, x, y);

                            }

                        } else {
                            // When the floating window is off there is no ball to measure, so 0, 0
                            // is passed.
                            FloatlocationActivity.gotoActivity(activity, 0, 0);
                        }
                    }
                } else {
                    // Below API 23 no overlay permission check is made, and the same show-or-zero
                    // logic runs directly.
                    if (SPUtil.getBoolean("closefloatviewshow")) {//是否开启悬浮窗了
                        int[] location = new int[2];
                        if (EasyFloat.isShow("float")) {
                            EasyFloat.getFloatView("float").getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            FloatlocationActivity.gotoActivity(activity, x, y);
                        } else {
                            EasyFloat.getFloatView("dragFloat").getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            FloatlocationActivity.gotoActivity(activity, x, y);

                        }
                    } else {
                        FloatlocationActivity.gotoActivity(activity, 0, 0);
                    }
                }
                break;
        }
    }
}
