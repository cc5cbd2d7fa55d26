/*
 * Gathers small helpers used across the app. Some only forward to NetUtil, SpanUtils,
 * ConversionBean or MD5Utils. Others convert dp to px, copy streams and files, put text on the
 * clipboard, compare dotted version strings, map keyword highlight colors to and from theme names,
 * build request signatures, and save images to the gallery. The two keyword arrays are parallel,
 * so index i in one matches index i in the other. The signature depends on the order of the parts
 * passed in.
 */
package com.solbeto.kefubao.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solbeto.kefubao.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 常用工具：尺寸换算、剪贴板、文件、版本比较、关键词颜色、请求签名等
 */
public class Util {

    /**
     * 关键词背景色：选色板的颜色与保存到服务器的主题值一一对应，白色为默认（无背景）
     */
    private static final String[] KEYWORD_COLORS = {"#FFFFFF", "#FF8839", "#178BFF", "#FF73FF", "#AF60FF",
            "#41C028", "#F67E91", "#00A8A8", "#CB9563", "#5C6772"};
    /**
     * This array must keep the same length and order as KEYWORD_COLORS. Index 0 is the fallback
     * for lookups in both directions.
     */
    private static final String[] KEYWORD_THEMES = {"keyword_bg_color_default", "keyword_bg_color_1", "keyword_bg_color_2",
            "keyword_bg_color_3", "keyword_bg_color_4", "keyword_bg_color_5", "keyword_bg_color_6", "keyword_bg_color_7",
            "keyword_bg_color_8", "keyword_bg_color_9"};

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 2.5
        // is 7.5, plus 0.5 gives 8.0, which becomes 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        // Same as dip2px; the int argument is widened to float.
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNull(String text) {
        return ConversionBean.isNull(text);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetConnected(context);
    }

    //复制到剪贴板
    public static void copyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip, and ClipData carries the plain text. The toast
        // shows on every call.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show("复制成功");
    }

    public static boolean fileIsExists(File file) {
        return file.exists();
    }

    public static void copyFile(String oldPath, String newPath) {
        // Both streams close automatically. Errors are printed, not thrown, and the method returns
        // normally either way.
        try (InputStream in = new FileInputStream(oldPath); OutputStream out = new FileOutputStream(newPath)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //流内容全部写入out（两个流都由调用方关闭）
    static void copy(InputStream in, OutputStream out) throws IOException {
        // read returns -1 only at end of stream. Writing just len bytes keeps the last, shorter
        // chunk from carrying stale bytes left in the buffer.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * 比较版本号，如 "1.2.10" 与 "1.2.9"：version1 大返回 1，小返回 -1，相同返回 0
     */
    public static int compareVersion(String version1, String version2) {
        // split takes a regex, so the dot is escaped. Missing parts count as 0, and each part is
        // compared as a number. For example, "1.2.10" against "1.2.9" compares 10 with 9 and
        // returns 1, and "1.2" against "1.2.0" returns 0. A part that is not an integer throws
        // NumberFormatException.
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            int n1 = i < v1.length ? Integer.parseInt(v1[i].trim()) : 0;
            int n2 = i < v2.length ? Integer.parseInt(v2[i].trim()) : 0;
            if (n1 > n2) {
                return 1;
            } else if (n1 < n2) {
                return -1;
            }
        }
        return 0;
    }

    //主题值 -> 颜色
    public static int getChatKeyWordColor(String theme) {
        // Color.parseColor accepts the #RRGGBB strings stored in KEYWORD_COLORS.
        return android.graphics.Color.parseColor(getChatKeyWordColorString(theme));
    }

    //主题值 -> 颜色字符串，未知的主题为白色
    public static String getChatKeyWordColorString(String theme) {
        // A null or unknown theme matches nothing and falls through to index 0.
        for (int i = 0; i < KEYWORD_THEMES.length; i++) {
            if (KEYWORD_THEMES[i].equals(theme)) {
                return KEYWORD_COLORS[i];
            }
        }
        return KEYWORD_COLORS[0];
    }

    //颜色字符串 -> 主题值，未选颜色为默认
    public static String getChatKeyWordTheme(String color) {
        for (int i = 0; i < KEYWORD_COLORS.length; i++) {
            // The match ignores case, so "#ff8839" matches as well. A null color matches nothing
            // and gets the default theme.
            if (KEYWORD_COLORS[i].equalsIgnoreCase(color)) {
                return KEYWORD_THEMES[i];
            }
        }
        return KEYWORD_THEMES[0];
    }

    /**
     * 请求签名：按顺序直接拼接（无分隔符）后取MD5，
     * 如 [url?query, sessionId, timestamp, nonce, body] -> MD5(url?query + sessionId + timestamp + nonce + body)
     */
    public static String getSignatrue(List<String> signStrs) {
        // Order matters: ["a","b"] hashes "ab", while ["b","a"] hashes "ba". A null element is
        // appended as the text "null".
        StringBuilder builder = new StringBuilder();
        for (String str : signStrs) {
            builder.append(str);
        }
        return MD5Utils.getMD5(builder.toString());
    }

    //同上，tag 只用于日志
    public static String getSignatrue(List<String> signStrs, String tag) {
        String signature = getSignatrue(signStrs);
        // Logs the parts and the result together so a signature can be compared by hand.
        LogUtil.i("签名====" + tag + "====" + signStrs + "====" + signature);
        return signature;
    }

    //打开本应用的系统设置页
    public static void gotoAppSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BaseApplication.getInstance().getPackageName(), null));
        // NEW_TASK is needed because the settings page is started from the application context,
        // not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view in this
        // window has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 保存图片到系统相册
     *
     * @param notify 是否通知媒体库刷新
     */
    public static void insertMediaPic(Activity activity, String path, boolean notify) {
        File file = new File(path);
        String name = file.getName();
        String lower = name.toLowerCase();
        // The type comes from the extension alone: .gif and .png get their own types, and anything
        // else is stored as JPEG.
        String mimeType = lower.endsWith(".gif") ? "image/gif" : lower.endsWith(".png") ? "image/png" : "image/jpeg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        ContentResolver resolver = activity.getContentResolver();
        // insert first creates an empty gallery entry, and the file's bytes are then streamed into
        // it. A null Uri means no entry was created, so nothing is copied.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (notify) {
            // The scan request is sent only when notify is true.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    //点击位置不在输入框内时返回true
    public static boolean isShouldHideInput(View v, float x, float y) {
        // Only EditText views are tested; any other view returns false. The bounds come from
        // getLocationInWindow, so x and y must be window coordinates. A point exactly on an edge
        // counts as outside.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            return !(x > left && x < right && y > top && y < bottom);
        }
        return false;
    }

    //窗口背景透明度渐变，用于弹窗显示/消失
    public static void setBackgroundAlpha(float from, float to, int duration, final Activity activity) {
        // Every animation frame writes the current value into the window's alpha. For example,
        // going from 1 to 0.5 over 300 ms dims the window gradually.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = (float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }

    //说明文字（同 SpanUtils.setHtmlExplain）
    public static void setHtmlExplain(TextView textView, String title, String content) {
        SpanUtils.setHtmlExplain(textView, title, content);
    }

    //转义后可直接放入JSON字符串
    public static String stringEscape(String str) {
        // fastjson renders the string as a quoted JSON literal with escapes, and the substring
        // strips the surrounding quotes. For example, a"b becomes "a\"b" and then a\"b.
        String json = JSON.toJSONString(str);
        return json.substring(1, json.length() - 1);
    }
}
