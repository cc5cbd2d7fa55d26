/*
 * Runs a started Service that listens for app-internal broadcasts and turns a list of image URLs
 * into a system share. On the Share action, the "url" extra is parsed as a JSON array of strings
 * and the "json" extra is used as the target media key. A worker thread then downloads each URL
 * with OkHttp, saves it as a JPEG under KeyUtil.appFile, and collects a URI for it in uriList.
 * When the number of collected URIs equals the number of URLs, a multi-image share intent is
 * launched, aimed at a fixed component chosen by the media key. The SYNC action is received but
 * does nothing.
 */
package com.solbeto.kefubao.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.view.FloatView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FloatServices extends Service {
    private static FloatView floatView;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowManagerParams = null;
    /**
     * Shared by all download callbacks, which run on OkHttp threads; it is cleared when
     * shareFloatImg starts, and its size decides when the share fires.
     */
    private ArrayList<Uri> uriList = new ArrayList<>();//要分享的文件
    public static String Share = "FloatServices_Share";
    public static String SYNC = "FloatServices_SYNC";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance and released in onDestroy.
        registerReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Share);
        filter.addAction(SYNC);
        // Not exported, so only broadcasts from this app reach the receiver (the flag exists from
        // Android 13; before that a runtime receiver takes no export flag).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
    /**
     * Shows the bundle's msg as a toast for what 1 or 2 and ignores every other value.
     */
    Handler synchandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Bundle data = message.getData();
            int what = message.what;
            if (what == 1 || what == 2) {
                ToastUtil.show( data.getString("msg"));

            }
            return false;

        }
    });
    /**
     * onReceive runs on the main thread, so the downloads, and the blocking Glide fetch inside
     * them, are moved onto a new thread.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            String action = intent.getAction();
            LogUtil.i("BroadcastReceiver 收到广播了" + action);
            if (action.equals(Share)) {
                LogUtil.i("收到广播了");

                final String json = intent.getStringExtra("json");
                String urlJson = intent.getStringExtra("url");
                final ArrayList<String> list = new ArrayList<>();

                // fastjson returns a JSONArray for a JSON array, which implements List, so the
                // unchecked cast holds only when "url" is an array of strings.
                final List<String> finalUris = (List<String>) JSONObject.parse(urlJson);
                for (String s:finalUris){
                    uriList.add(Uri.parse(s));
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        shareFloatImg(FloatServices.this,json,finalUris);

                    }
                }).start();
            }
            if (action.equals(SYNC)){

            }


        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void shareFloatImg(final Context activity, final String shareMedia, final List<String> urlList) {
        for (String url:urlList){
            LogUtil.i("分享图片："+url);
        }
        LogUtil.i("shareFloatImg分享图片："+urlList.size());
        uriList.clear();

        for (final String url : urlList) {//处理多文件分享问题。

            final String newurl = url.replace("http://", "");
            String[] spiltUrl = newurl.split("/");

            String fileName = spiltUrl[3];
            //这里来分割文件名
            String lastName = null;
            // Names of ten or more characters must contain "?", because substring(0, -1) would
            // throw. Example: "abcdefghij.png?s=1" becomes result "abcdefghij.png", then lastName
            // "gnp.", then "abcdefghij" plus ".png", so the final name is "abcdefghij.png".
            if (fileName.length() >= 10) {
                String result = fileName.substring(0, fileName.indexOf("?"));

                //颠倒后取前四位，即原文件名的末尾四个字符
                lastName = spiltRtoL(result).substring(0, 4);
                fileName = (fileName.substring(0, 10) + spiltRtoL(lastName)).replace("-","");

            }
            final String finalFileName = fileName;
            LogUtil.i("准备下载 文件名：" + finalFileName);
            LogUtil.i("newurl======：" + url);
            Request request = new Request.Builder().url(url).build();
            // A new client is built for each URL, so no connection pool is shared between
            // downloads.
            OkHttpClient client = new OkHttpClient();

            // lastName stays null for names under ten characters, so it is checked before
            // spiltRtoL.
            if (lastName != null && spiltRtoL(lastName).equals(".gif")&&!shareMedia.equals("WEIXIN")) {
                // Glide's get() blocks until the file is downloaded, hence the separate thread.
                // The OkHttp download below still runs for the same GIF and writes under the same
                // file name.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            File file1 = Glide.with(BaseApplication.getInstance())
                                    .load(url)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                            final File file = new File(KeyUtil.appFile);
                            if (!file.exists()) {
                                // mkdir creates only the last directory, so the parent of
                                // KeyUtil.appFile must already exist.
                                file.mkdir();
                            }
                            File file2 = new File(file, finalFileName);
                            FloatServices.copy(file1, file2);
                            LogUtil.i("file1======：" + file2.getPath() );
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                    }
                }).start();

            }



            // enqueue runs each download at the same time as the others, so URIs are added in
            // completion order, not URL order.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("下载失败======：" + e.getMessage());

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // A body that BitmapFactory cannot decode adds no URI, so the size check below
                    // can no longer match and the share never fires for this batch.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    if (bitmap == null) {
                        LogUtil.i("下载失败======：" + url);
                        return;
                    }
                    String lastName2 = spiltRtoL(finalFileName);

                    File file1 = onSaveBitmap(bitmap, activity, finalFileName);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        Uri uri = FileProvider.getUriForFile(activity, "com.solbeto.kefubao.fileprovider", file1);
                        uriList.add(uri);
                        LogUtil.i("下载完成 uri:" + Uri.fromFile(file1));
                        Log.i("TAG33333","图片路径======="+uri);
                    }else {

                        uriList.add(Uri.fromFile(file1));
                        Log.i("TAG33333","\nuriList.size()===="+uriList.size()+"\nurlList.size()===="+urlList.size());
                    }
                    LogUtil.i("是否进入=======:" + (uriList.size() == urlList.size()));
                    // Only the callback that brings the count up to the number of URLs launches
                    // the share.
                    if (uriList.size() == urlList.size()) {

                        shareMoreSystem(activity, shareMedia, uriList);

                    }
                }
            });

        }

    }

    /**
     * Unknown media keys leave componentName null, and setComponent(null) leaves the intent open
     * to every app that can receive multiple images.
     */
    private void shareMoreSystem(Context activity, String shareMedia, ArrayList<Uri> uriList) {
        LogUtil.i("调用系统分享");
        Log.i("TAG33333", "调用系统分享");
        Intent shareIntent = new Intent();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        shareIntent.setType("image/*");
        Log.i("mesggggggggg", "SHARE_MEDIA===============" + shareMedia);
        Log.i("mesggggggggg", "SHARE_MEDIA===============" + shareMedia);


        ComponentName componentName = null;
        if (shareMedia.equals("QQ")) {
            componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");


        } else if (shareMedia.equals("QZONE")) {
            componentName = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");


        } else if (shareMedia.equals("WEIXIN")) {

            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            shareIntent.putExtra("kdescription", "客服宝");

        } else if (shareMedia.equals("WEIXIN_CIRCLE")) {

            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");

        } else if (shareMedia.equals("SINA")) {

            componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");


        } else if (shareMedia.equals("WORKCHAT")) {

            componentName = new ComponentName("com.tencent.wework", "com.tencent.wework.launch.AppSchemeLaunchActivity");


        } else if (shareMedia.equals("LINE")) {

            componentName = new ComponentName("com.taobao.qianniu", "com.taobao.qianniu.module.im.share.ShareMainActivity");


        }
        shareIntent.setComponent(componentName);
        // startActivity from a Service needs FLAG_ACTIVITY_NEW_TASK on the chooser intent itself.
        Intent chooser = Intent.createChooser(shareIntent, "Share");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);

    }

    /**
     * Errors are only printed, so a caller cannot tell a failed or partial copy from a full one.
     * The read loop continues only while read returns more than zero bytes. Each stream is closed
     * in its own try, so a failure closing one still closes the other.
     */
    public static void copy(File src, File dst) {
        int BUFFER_SIZE = 1024;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the characters in reverse order, for example "gnp." becomes ".png"; a null argument
     * throws.
     */
    public static String spiltRtoL(String s) {
        StringBuffer sb = new StringBuffer();
        int length = s.length();
        char[] data = new char[length];
        for (int i = 0; i < length; i++) {
            //字符串指定位置的数值赋值给字符数组
            data[i] = s.charAt(i);
        }
        //循环颠倒输出，i一开始为字符串的最后一位，之后自减到第一个位置结束颠倒顺序
        for (int i = data.length - 1; i >= 0; i--) {
            sb.append(data[i]);
        }

        //sb转化成字符串并返回
        return new String(sb.toString());
    }

    /**
     * Always encodes as JPEG at quality 100, whatever extension the name has. An existing file is
     * returned as is without re-encoding, and the File is returned even when writing failed.
     */
    private File onSaveBitmap(final Bitmap mBitmap, final Context context, String finalFileName) {


        final File file = new File(KeyUtil.appFile);

        if (!file.exists()) {
            file.mkdir();
        }
        File fileName = new File(file, finalFileName);
        if (fileIsExists(fileName)) {
            LogUtil.i("fileIsExists========================= " + fileName);

        } else {
            LogUtil.i("fileName========================= " + fileName);

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileName;


    }

    /**
     * Also reports false if the existence check throws, for example on a SecurityException.
     */
    public boolean fileIsExists(File strFile) {
        try {
            if (!strFile.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;

    }

    private void showDialog() {
    }

}
