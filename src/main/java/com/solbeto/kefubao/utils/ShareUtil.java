/*
 * Shares images and text to other apps by building explicit send intents, each aimed at a fixed
 * activity chosen by a media key. The two image paths take a list of file names. A name already
 * present in KeyUtil.appFile becomes a URI at once; a missing name is fetched over HTTP from the
 * URL AliOssUtil gives, decoded, saved as JPEG into that folder and then turned into a URI. All
 * URIs collect in one list, which each image share clears first, and the share intent is launched
 * only when the list's size equals the number of names requested. Download results reach the share
 * through a Handler bound to the thread that built the instance.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.solbeto.kefubao.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * State lives per instance, so a separately constructed ShareUtil gets its own URI list and
 * handler, apart from the one that getInstance hands out.
 */
public class ShareUtil {

    private static ShareUtil instance;
    /**
     * Holds the URIs gathered for the current image share and is appended to from both the calling
     * thread and OkHttp callback threads; the clears, additions and size checks in shareImg and
     * shareFloatImg are made inside synchronized (uriList). This same list object is handed to the
     * share methods as their parameter.
     */
    private ArrayList<Uri> uriList=new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructed this instance, and construction on a thread without a looper throws; it moves
     * toasts and the final share off OkHttp's worker threads.
     */
    private Handler handler;

    /**
     * Creates the instance on the first call, on the caller's thread, which then becomes the
     * handler's thread; later calls return the same object and only log.
     */
    public static ShareUtil getInstance() {
        LogUtil.i("========================= 社交分享");
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    public ShareUtil() {
        handler = new Handler();
    }

    /**
     * 判断字符串不为空的方法
     *
     * @param s
     * @return
     */
    public static boolean stringCheck(String s) {
        // True only for a non-null string of at least one character; a string of spaces such as "
        // " counts as non-empty.
        return s != null && !TextUtils.isEmpty(s);
    }

    /**
     * 保存gif到本地相册
     *
     * @param b
     * @param fileName
     * @param context
     * @return
     */
    private File saveGif(byte[] b, String fileName, Context context) {
        // Writes the bytes to KeyUtil.appFile/fileName without creating the folder, then registers
        // that path in the media store's image table. Each step catches and prints its own
        // exception, so the File is returned even when the write or the insert failed, and a
        // caller has to check the file itself.
        File file = new File(KeyUtil.appFile);

        File fileName2 = new File(file, fileName);
        try {

            FileOutputStream fileOutputStream = null;
            fileOutputStream = new FileOutputStream(fileName2);

            fileOutputStream.write(b, 0, b.length);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // insertImage reads the image from the given path, so it has to run after the stream
            // above is closed; the file name is passed as the title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), fileName2.getAbsolutePath(), fileName, null);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        }
        return  fileName2;

    }



    /**
     * 保存图⽚到本地
     *
     * @param mBitmap            图⽚
     */
    private File onSaveBitmap(final Bitmap mBitmap, final Context context,String finalFileName) {


        // Makes the app folder when it is absent; mkdir creates only the last level, so the parent
        // path must already exist for this to succeed.
        File file = new File(KeyUtil.appFile);
        if (!file.exists()) {
            file.mkdir();
        }



        File fileName = new File(file, finalFileName);
        // An existing file with this name is kept and returned without being rewritten, so a later
        // download under the same name reuses the first saved image instead of overwriting it.
        if (fileIsExists(fileName)) {
            LogUtil.i("fileIsExists========================= " + fileName);
        } else {
            LogUtil.i("fileName========================= " + fileName);

            try {
                FileOutputStream fos;
                fos = new FileOutputStream(fileName);
                // The bitmap is always written as JPEG at quality 100, the highest setting,
                // whatever extension the file name carries.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
        }



        // Returned whether or not the write succeeded; a failed write is only printed, so the path
        // may hold no usable image.
        return  fileName;

    }




    /**
     * Returns s reversed character by character, e.g. "pic.jpg" gives "gpj.cip"; an empty string
     * gives an empty string. The first loop only mirrors s into charArray, and the second reads
     * that array backwards.
     */
    public static String spiltRtoL(String s) {
        StringBuffer sb = new StringBuffer();
       int length = s.length();
        char[] charArray = new char[length];
        for (int i = 0; i < length; i++) {
            charArray[i] = s.charAt(i);
        }
        for (int i = length - 1; i >= 0; i--) {
            sb.append(charArray[i]);
        }

        return sb.toString();
    }


    /**
    将IO流操作单独封装到此处
     **/
    public static void copy(File src, File dest) { //src为源文件,dest为目标文件
        // Copies src into dest in 1024-byte chunks, creating or truncating dest. Any failure is
        // printed and swallowed, so the caller cannot tell a partial copy from a full one;
        // whichever streams were opened are closed in finally.
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(dest);
            //缓冲数组
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; writing only len bytes keeps
            // the last, shorter chunk from carrying stale bytes left in the buffer.
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Gathers one URI per name and launches shareMoreSystem when the count reaches imgName's size.
     * Whichever addition brings the count to the total starts the share: a local file does so
     * directly on the calling thread, and a finished download does so through the handler. When
     * every name is local, the share therefore starts synchronously inside this loop.
     */
    public void shareImg(Activity activity, String mShareMedia, List<String> imgName) {
        for (String name : imgName) {
            LogUtil.i("分享图片：" + name);
        }
        LogUtil.i("分享图片：" + imgName.size());

        // Clearing first drops URIs left from an earlier share, so the size checks below count
        // toward this call's total.
        synchronized (uriList) { uriList.clear(); }

        for (String fileName : imgName) {
            File file = new File(KeyUtil.appFile, fileName);
            if (Util.fileIsExists(file)) {


                // From API 24, files are shared as content URIs through the app's
                // FileProvider authority. Older versions use plain file URIs.
                synchronized (uriList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getUriForFile throws IllegalArgumentException if this authority has no
                    // matching provider or the file lies outside that provider's configured paths.
                    Uri uri = FileProvider.getUriForFile((BaseApplication.getInstance()), "com.solbeto.kefubao.fileprovider", file);
                    uriList.add(uri);

                    // The validation result is only logged; it does not affect whether the URI was
                    // added.
                    LogUtil.i("对应的文件是否存在："+FileUntil.validateFileAndUri(activity, file, uri));
                } else {
                    uriList.add(Uri.fromFile(file));
                    LogUtil.i("对应的文件是否存在："+FileUntil.validateFileAndUri(activity, file, Uri.fromFile(file)));
                }

                // Duplicate names each add their own URI, so a list naming the same file twice
                // still reaches its full count.
                if (uriList.size()==imgName.size()){
                    shareMoreSystem(BaseApplication.getInstance(),mShareMedia,uriList);
                }
                }

                }else {



                // The full URL, query included, is requested below; only the trimmed name decides
                // where the image is saved.
                String ossUrl = AliOssUtil.getInstance().getUrl(fileName);
                // The last part of the path, with the query, is taken as the object name, e.g.
                // "host/pic123.jpg?x=abcd" (or "host/bucket/pic123.jpg?x=abcd") gives "pic123.jpg?x=abcd".
                String url = ossUrl.replace("http://", "");
                String[] split = url.split("/");
                String name = split[url.split("\\?")[0].split("/").length - 1];

                // Names of ten or more characters lose their last four characters and then
                // everything from the first '?', e.g. "img_0001.png?k=wxyz" (19 characters)
                // becomes "img_0001.png?k=" and then "img_0001.png". Shorter names are used
                // unchanged.
                if (name.length()>=10){
                    spiltRtoL(name.substring(0, name.indexOf("?"))).substring(0, 4);
                    String substring1 = name.substring(0, name.length() - 4);
                    name = substring1.substring(0, substring1.indexOf("?"));
                }
                // Copied into a final local so that the anonymous callback below can read it.
                String finalFileName = name;
                LogUtil.i("准备下载 文件名："+finalFileName);


            Request request = new Request.Builder().url(ossUrl).build();

            // This path builds a new client for each missing file, while shareFloatImg reuses the
            // client from HttpRequest.
            OkHttpClient httpClient = new OkHttpClient();

            // enqueue returns at once and the callback runs later on an OkHttp worker thread, so
            // the loop's order says nothing about the order in which downloads finish.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("下载失败======：" + e.getMessage());
                    // A timeout re-enqueues the same request with this same callback, which
                    // repeats on every further timeout. Any other failure is only logged and adds
                    // no URI, so the count falls short and no share is launched for this batch.
                    if (e instanceof SocketTimeoutException) {
                        //判断超时异常
                        httpClient.newCall(call.request()).enqueue(this);//再次加入调度
                    }

                    if(e instanceof ConnectException){
                        //判断连接异常
                        Log.e("frost_connection", e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // decodeStream returns null when the body cannot be decoded as an image; that
                    // case is handled just below.
                    Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());
                    spiltRtoL(finalFileName);
                    // A failed decode shows a toast on the handler's thread and adds no URI, so
                    // this batch never reaches its count and no share starts.
                    if (bmp==null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("下载失败");
                            }
                        });
                        return;
                    }

                    // The image is saved under the trimmed name; if a file of that name already
                    // exists, the existing copy is reused as it is.
                    File file = onSaveBitmap(bmp,BaseApplication.getInstance(),finalFileName);

                    synchronized (uriList) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile((BaseApplication.getInstance()), "com.solbeto.kefubao.fileprovider", file);
                        uriList.add(uri);

                        LogUtil.i("下载完成 uri:" + Uri.fromFile(file));
                        Log.i("TAG33333", "图片路径=======" + uri);
                    } else {
                        uriList.add(Uri.fromFile(file));
                        Log.i("TAG33333", "\nuriList.size()====" + uriList.size()+"\n" + "urlList.size()====" + imgName.size());
                    }

                    LogUtil.i("是否进入=======:" + (uriList.size() == imgName.size()));

                    // Downloads finish in any order, so URIs are listed in completion order, not
                    // request order. The share (and its toasts) runs on the handler's thread.
                    if (uriList.size() == imgName.size()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                shareMoreSystem(BaseApplication.getInstance(), mShareMedia, uriList);
                            }
                        });
                    }
                    }
                }
            });

                }

        }

    }


    /**
     * Follows the same flow as shareImg, but sends through shareMoreFloatSystem, reuses the client
     * from HttpRequest, and saves the download and builds its URI with the passed context. It
     * fills the same uriList as shareImg and clears it at the start in the same way.
     */
    public void shareFloatImg(final Context activity, final String mShareMedia, final List<String> urlList) {
        for (String name : urlList) {
            LogUtil.i("分享图片：" + name);
        }
        LogUtil.i("分享图片：" + urlList.size());

        synchronized (uriList) { uriList.clear(); }

        for (String fileName : urlList) {
            File file = new File(KeyUtil.appFile, fileName);
            if (Util.fileIsExists(file)){

                synchronized (uriList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile((BaseApplication.getInstance()), "com.solbeto.kefubao.fileprovider", file);
                    uriList.add(uri);

                    Log.i("存在即合理", "图片路径=======" + uri);
                } else {
                    uriList.add(Uri.fromFile(file));
                }

                // A batch whose files are all local launches from here on the calling thread,
                // without going through the handler.
                if (uriList.size() == urlList.size()) {
                    shareMoreFloatSystem(BaseApplication.getInstance(), mShareMedia, uriList);

                }
                }

            } else {
                String ossUrl = AliOssUtil.getInstance().getUrl(fileName);
                String url = ossUrl.replace("http://", "");
                String[] split = url.split("/");
                // Takes the '/'-split of the whole URL and indexes it by the segment count of the
                // part before '?', so the last path segment comes back with its query attached,
                // e.g. "host/a/p.png?t=1" gives "p.png?t=1".
                String name = split[url.split("\\?")[0].split("/").length - 1];

                // This is the same trim as in shareImg: e.g. "photo01.jpg?v=abcd" (18 characters)
                // drops "abcd" to give "photo01.jpg?v=", then is cut at '?' to give "photo01.jpg".
                if (name.length() >= 10) {
                    spiltRtoL(name.substring(0, name.indexOf("?"))).substring(0, 4);
                    String substring1 = name.substring(0, name.length() - 4);
                    name = substring1.substring(0, substring1.indexOf("?"));
                }
                String finalFileName = name;
                LogUtil.i("准备下载 文件名：" + finalFileName);

                Request request = new Request.Builder().url(ossUrl).build();

                // These calls share HttpRequest's client, along with its connection pool and
                // whatever settings it was built with.
                OkHttpClient httpClient = HttpRequest.getSingleton().getCilent();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("下载失败======：" + e.getMessage());
                        if (e instanceof SocketTimeoutException) {
                            //判断超时异常
                            httpClient.newCall(call.request()).enqueue(this);//再次加入调度
                        }

                        if (e instanceof ConnectException) {
                            //判断连接异常
                            Log.e("frost_connection", e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());
                        // The log shows the first four characters of the reversed name, which are
                        // the name's last four in reverse order, e.g. "photo01.jpg" logs "gpj.".
                        String substring = spiltRtoL(finalFileName);
                        LogUtil.i("s======：" + substring.substring(0, 4));
                        if (bmp == null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("下载失败");
                                }
                            });
                            return;
                        }

                        File file = onSaveBitmap(bmp, activity, finalFileName);

                        synchronized (uriList) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri uri = FileProvider.getUriForFile(activity, "com.solbeto.kefubao.fileprovider", file);
                            uriList.add(uri);

                            LogUtil.i("下载完成 uri:" + Uri.fromFile(file));
                            Log.i("TAG33333", "图片路径=======" + uri);
                        } else {
                            uriList.add(Uri.fromFile(file));
                            Log.i("TAG33333", "\nuriList.size()====" + uriList.size() + "\n" + "urlList.size()====" + urlList.size());
                        }

                        LogUtil.i("是否进入=======:" + (uriList.size() == urlList.size()));

                        // The addition that reaches the total posts the share to the handler's
                        // thread, so the intent is started there and not on the OkHttp thread.
                        if (uriList.size() == urlList.size()) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    shareMoreFloatSystem(BaseApplication.getInstance(), mShareMedia, uriList);
                                }
                            });
                        }
                        }
                    }
                });
            }
                }

        }

    /**
     * 判断文件是否存在的方法
     *
     * @param strFile
     * @return
     */
    public boolean fileIsExists(File strFile) {
        // Any exception from exists, including the NullPointerException raised for a null file, is
        // reported as the file not existing.
        try {
            if (!strFile.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //浮窗分享
    private void shareMoreFloatSystem( Context activity,String mShareMedia, ArrayList<Uri> uriList) {
        // Builds an explicit ACTION_SEND_MULTIPLE intent for the app chosen by mShareMedia, after
        // checking that the app is installed and granting it read access to each URI. An unknown
        // key leaves the component null, so the system resolves the intent by its action and image
        // type, and no grants are made. mShareMedia must be non-null, because equals is called on
        // it.
        Intent intent = new Intent();
        ComponentName comp = null;
        // A missing target app gets a toast and an early return, before any permission is granted
        // or any intent is started.
        if (mShareMedia.equals("QQ")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.mobileqq");

            if (!appInstalled) {
                ToastUtil.show( "请先安装QQ");
                return;
            }
            // Each grant lets the named package read that URI; this intent carries no grant flag
            // of its own, so these calls are the only grants the float share makes.
            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.mobileqq", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");

        } else if (mShareMedia.equals("QZONE")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.qzone");

            if (!appInstalled) {
                ToastUtil.show( "请先安装QQ空间");
                return;
            }

            for (Uri uri : uriList){
                activity.grantUriPermission("com.qzone", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            comp = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");

        } else if (mShareMedia.equals("WEIXIN")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.mm");

            if (!appInstalled) {
                ToastUtil.show("请先安装微信");
                return;
            }
            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.putExtra("kdescription", "客服宝");

        } else if (mShareMedia.equals("WEIXIN_CIRCLE")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.mm");

            if (!appInstalled) {
                ToastUtil.show( "请先安装微信");
                return;
            }
            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");

        } else if (mShareMedia.equals("SINA")) {

            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.sina.weibo");

            if (!appInstalled) {
                ToastUtil.show( "请先安装新浪微博");
                return;
            }
            for (Uri uri : uriList){
                activity.grantUriPermission("com.sina.weibo", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");

        } else if (mShareMedia.equals("WORKCHAT")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.wework");

            if (!appInstalled) {
                ToastUtil.show( "请先安装企业微信");
                return;
            }

            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.wework", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.tencent.wework", "com.tencent.wework.launch.AppSchemeLaunchActivity");

        } else if (mShareMedia.equals("LINE")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.taobao.qianniu");

            if (!appInstalled) {
                ToastUtil.show("请先安装千牛");
                return;
            }

            for (Uri uri : uriList){
                activity.grantUriPermission("com.taobao.qianniu", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            comp = new ComponentName("com.taobao.qianniu", "com.taobao.qianniu.module.im.share.ShareMainActivity");

        }

        intent.setComponent(comp);
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // The callers pass the application context, which has no task to start into, so NEW_TASK
        // is needed for startActivity to succeed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        intent.setType("image/*");
        activity.startActivity(intent);
    }


     //系统分享方法
    private void shareMoreSystem( Context activity,String mShareMedia, ArrayList<Uri> uriList) {
        // Uses the same targets, install checks and per-package grants as shareMoreFloatSystem.
        // The ACTION_SEND given to the constructor is replaced by ACTION_SEND_MULTIPLE below.
        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = null;
        if (mShareMedia.equals("QQ")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.mobileqq");

            if (!appInstalled) {
                ToastUtil.show( "请先安装QQ");
                return;
            }
            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.mobileqq", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");

        } else if (mShareMedia.equals("QZONE")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.qzone");

            if (!appInstalled) {
                ToastUtil.show( "请先安装QQ空间");
                return;
            }

            for (Uri uri : uriList){
                activity.grantUriPermission("com.qzone", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            comp = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");

        } else if (mShareMedia.equals("WEIXIN")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.mm");

            if (!appInstalled) {
                ToastUtil.show("请先安装微信");
                return;
            }
            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.putExtra("kdescription", "客服宝");

        } else if (mShareMedia.equals("WEIXIN_CIRCLE")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.mm");

            if (!appInstalled) {
                ToastUtil.show( "请先安装微信");
                return;
            }
            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");

        } else if (mShareMedia.equals("SINA")) {

            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.sina.weibo");

            if (!appInstalled) {
                ToastUtil.show( "请先安装新浪微博");
                return;
            }
            for (Uri uri : uriList){
                activity.grantUriPermission("com.sina.weibo", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");

        } else if (mShareMedia.equals("WORKCHAT")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.tencent.wework");

            if (!appInstalled) {
                ToastUtil.show( "请先安装企业微信");
                return;
            }

            for (Uri uri : uriList){
                activity.grantUriPermission("com.tencent.wework", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            comp = new ComponentName("com.tencent.wework", "com.tencent.wework.launch.AppSchemeLaunchActivity");

        } else if (mShareMedia.equals("LINE")) {
            boolean appInstalled = SystemUtil.isAppInstalled(activity, "com.taobao.qianniu");

            if (!appInstalled) {
                ToastUtil.show("请先安装千牛");
                return;
            }

            for (Uri uri : uriList){
                activity.grantUriPermission("com.taobao.qianniu", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            comp = new ComponentName("com.taobao.qianniu", "com.taobao.qianniu.module.im.share.ShareMainActivity");

        }

        intent.setComponent(comp);
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the float share, this intent also grants read access to whichever activity
        // receives it, including one the system resolves when no component was set.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        intent.setType("image/*");
        activity.startActivity(intent);
    }

    /**
     * 分享文字
     *
     * @param activity
     * @param mShareMedia 传字符串
     * @param text        分享活动文案
     */
    public static void shareText(Context activity, String mShareMedia, String text) {
        // Sends text as text/plain to the app chosen by mShareMedia. Unlike the image shares, it
        // makes no install check, so a missing target makes startActivity throw
        // ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        ComponentName comp = null;
        if (mShareMedia.equals("QQ")) {

            comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");

        } else if (mShareMedia.equals("QZONE")) {

            comp = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");


        } else if (mShareMedia.equals("WEIXIN")) {

            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.putExtra("kdescription", "客服宝");

        } else if (mShareMedia.equals("WEIXIN_CIRCLE")) {

            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");


        } else if (mShareMedia.equals("SINA")) {


            comp = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");


        } else if (mShareMedia.equals("KAKAO")) {
            // The key tested on this branch differs from the key the image shares use for the same
            // component, so a text share must pass this key to reach it.
            comp = new ComponentName("com.tencent.wework", "com.tencent.wework.launch.AppSchemeLaunchActivity");

        } else if (mShareMedia.equals("LINE")) {

            comp = new ComponentName("com.taobao.qianniu", "com.taobao.qianniu.module.im.share.ShareMainActivity");

        }

        // An unlisted key leaves the component null, which makes the intent implicit and resolved
        // by ACTION_SEND and text/plain.
        intent.setComponent(comp);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_TITLE, "分享到");
        intent.putExtra(Intent.EXTRA_SUBJECT, "客服宝");
        // NEW_TASK lets this overload start the activity from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * 分享文字
     *
     * @param activity
     * @param mShareMedia 传字符串
     * @param text        分享活动文案
     */
    public static void shareText(Activity activity, String mShareMedia, String text) {
        // Has the same body as the Context overload; Java picks this one whenever the argument's
        // static type is Activity, so a change to one overload has to be repeated in the other.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        ComponentName comp = null;
        if (mShareMedia.equals("QQ")) {

            comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");

        } else if (mShareMedia.equals("QZONE")) {

            comp = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");


        } else if (mShareMedia.equals("WEIXIN")) {

            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.putExtra("kdescription", "客服宝");

        } else if (mShareMedia.equals("WEIXIN_CIRCLE")) {

            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");


        } else if (mShareMedia.equals("SINA")) {


            comp = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");


        } else if (mShareMedia.equals("KAKAO")) {
            comp = new ComponentName("com.tencent.wework", "com.tencent.wework.launch.AppSchemeLaunchActivity");

        } else if (mShareMedia.equals("LINE")) {

            comp = new ComponentName("com.taobao.qianniu", "com.taobao.qianniu.module.im.share.ShareMainActivity");

        }

        intent.setComponent(comp);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_TITLE, "分享到");
        intent.putExtra(Intent.EXTRA_SUBJECT, "客服宝");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

}
