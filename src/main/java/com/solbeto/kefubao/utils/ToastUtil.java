package com.solbeto.kefubao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.solbeto.kefubao.BaseApplication;

/**
 * All toasts here are short and centred, except the single-argument showLooper, which is long.
 */
public class ToastUtil {

    public static void show(Context mView, Object msg) {
        Toast toast = Toast.makeText(mView, msg + "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Uses the application context so it can be called without an Activity; msg is turned into
     * text by concatenation, so null shows "null".
     */
    public static void show( Object msg) {
        // 显示内容为正常文本
        Toast toast = Toast.makeText(BaseApplication.getInstance(), msg + "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static  void showDev(){
        Toast toast = Toast.makeText(BaseApplication.getInstance(), "开发中 敬请期待", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static  void  showHttpError(){
        Toast toast = Toast.makeText(BaseApplication.getInstance(), "网络请求失败", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * For threads without a Looper: prepares one so the toast can be created, then loop() runs it
     * until the Looper quits, once the toast has had its time. Calling it on a thread that already
     * has a Looper throws.
     */
    public  static  void showLooper(Context context, String  toastText){
        Looper.prepare(); // 初始化Looper对象
        Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // 3.5 s is the longest a toast shows; the Looper serves its show and hide until then.
        new Handler().postDelayed(() -> Looper.myLooper().quitSafely(), 3500);
        Looper.loop(); // 开始循环
    }
    public  static  void showLooper( String  toastText){
        Toast toast = Toast.makeText(BaseApplication.getInstance(), toastText, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
