/*
 * Sends HTTP requests in two styles and turns a server-reported session expiry into an app-wide
 * flag plus a dialog. The raw OkHttp methods take a Request.Builder, enqueue it on one lazily
 * built shared client and then log the request. All of them except okhttpDELETE return without
 * sending while the isTimeOut preference is true. The overloads that take request objects from the
 * zhouyou http library first check connectivity, then read "code" and "msg" from the JSON reply
 * and route each code to CallBack.onSuccess or onFailed. "SessionExpired" goes to Error, which
 * sets isTimeOut and opens SessionExpiredDialogActivity, so raw calls made after that are dropped
 * while the flag stays set.
 */
package com.solbeto.kefubao.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.activity.SessionExpiredDialogActivity;
import com.solbeto.kefubao.greendao.DaoSession;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class HttpRequest {

    /**
     * Volatile together with the second null check in getSingleton, so a thread that reads a
     * non-null value sees a fully constructed instance.
     */
    private volatile static HttpRequest httpRequest;
    /**
     * Static and built once by getCilent, then reused by every raw method, so its timeouts,
     * interceptors and cache apply to all raw calls.
     */
    private static OkHttpClient client;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the on-disk response cache.
     */
    private static int cacheSize = 10 * 1024 * 1024;
    public static int USER_LOGIN = 1;

    private HttpRequest() {

    }

    /**
     * 创建单例
     *
     * @return
     */
    public static HttpRequest getSingleton() {
        // The unlocked check skips synchronization once the instance exists. The check repeated
        // inside the lock stops a thread that waited on the lock from creating a second instance.
        if (httpRequest == null) {
            synchronized (HttpRequest.class) {
                if (httpRequest == null)
                    httpRequest = new HttpRequest();
            }
        }
        return httpRequest;
    }

    /**
     * Built on first use with 10-second connect, write and read timeouts, connection retry, and a
     * cache in the app's external "manbaOkhttp" directory. Later calls return the same client.
     */
    public OkHttpClient getCilent() {
        if (client == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            // BODY level logs the request and response lines, headers and bodies. As a network
            // interceptor it sees each request as it goes onto the wire, after application
            // interceptors such as BodyInterceptor have run.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                    .addInterceptor(new BodyInterceptor())
                    .retryOnConnectionFailure(true)//设置启用重连
                    .cache(new Cache(BaseApplication.getInstance().getExternalFilesDir("manbaOkhttp"), cacheSize))//设置cache缓存
                    .build();
        }
        return client;
    }

    public void okhttpPost(Request.Builder builder, Callback callback) {
        // While the session is flagged as expired the request is never sent and the callback is
        // never invoked, so a caller must not wait on it.
        if (SPUtil.getBoolean(KeyUtil.isTimeOut)) {
            return;
        }
        // Like the other raw methods, this reuses the shared client from getCilent().
        OkHttpClient client = getCilent();
        Request request = builder.build();
        // enqueue is asynchronous, so the logging below runs on the caller's thread while the call
        // is in flight, and the callback runs on an OkHttp thread.
        client.newCall(request).enqueue(callback);
        // The rebuilt request carries the same body, which writeTo copies into the buffer so it
        // can be logged as UTF-8 text.
        Request copy = request.newBuilder().build();
        Buffer buffer = new Buffer();
        try {
            copy.body().writeTo(buffer);
            Log.i("TAG", "body===");
            Log.i("TAG", "body====" + request.toString() + buffer.readUtf8());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The HTTP method comes from the builder. Apart from its name this runs the same steps as
     * okhttpPost: timeout check, enqueue, then body logging.
     */
    public void okhttpDelete(Request.Builder builder, Callback callback) {
        if (SPUtil.getBoolean(KeyUtil.isTimeOut)) {
            return;
        }
        OkHttpClient cilent = getCilent();
        Request request = builder.build();
        cilent.newCall(request).enqueue(callback);
        Request copy = request.newBuilder().build();
        Buffer buffer = new Buffer();
        try {
            copy.body().writeTo(buffer);
            Log.i("TAG", "body===");
            Log.i("TAG", "body====" + request.toString() + buffer.readUtf8());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as okhttpPost. The builder decides the method, so the caller must have set PUT on
     * it.
     */
    public void okhttpPut(Request.Builder builder, Callback callback) {
        if (SPUtil.getBoolean(KeyUtil.isTimeOut)) {
            return;
        }
        OkHttpClient cilent = getCilent();
        Request request = builder.build();
        cilent.newCall(request).enqueue(callback);
        Request copy = request.newBuilder().build();
        Buffer buffer = new Buffer();
        try {
            copy.body().writeTo(buffer);
            Log.i("TAG", "body===");
            Log.i("TAG", "body====" + request.toString() + buffer.readUtf8());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * No body is written into the buffer here, so the log line holds only request.toString().
     */
    public void okhttpGet(Request.Builder builder, Callback callback) {
        if (SPUtil.getBoolean(KeyUtil.isTimeOut)) {
            return;
        }
        OkHttpClient cilent = getCilent();
        Request request = builder.build();
        cilent.newCall(request).enqueue(callback);
        request.newBuilder().build();
        Buffer buffer = new Buffer();
        Log.i("TAG", "body====" + request.toString() + buffer.readUtf8());
    }

    /**
     * Skips the isTimeOut check, so it still sends after the session is flagged as expired.
     * addHeader appends rather than replaces, so a builder that already has one of these four
     * headers sends it twice.
     */
    public void okhttpDELETE(Request.Builder builder, String TimeStamp, String Signatrue, String Nonce, String SessionId, Callback callback) {
        OkHttpClient cilent = HttpRequest.getSingleton().getCilent();
        Request request = builder
                .addHeader("SessionId", SessionId)
                .addHeader("Nonce", Nonce)
                .addHeader("Timestamp", TimeStamp)
                .addHeader("Signature", Signatrue)
                .build();
        cilent.newCall(request).enqueue(callback);
        request.newBuilder().build();
        Buffer buffer = new Buffer();
        Log.i("TAG", "body====" + request.toString() + buffer.readUtf8());
    }

    /**
     * Runs when the singleton is constructed, so the first getSingleton call requires
     * BaseApplication's instance to exist already.
     */
    final DaoSession daoSession = BaseApplication.getInstance().getDaoSession();


    private long second;


    /**
     * Keeps only the keys for which isExist against the given list returns false. With none left
     * it posts what = 0x01 to the handler at once; otherwise it starts the sequential download at
     * index 0.
     */
    private void DownImage(List<String> ImageKeyList, final Handler Handler) {
        final List<String> ImageKeylist = new ArrayList<>();
        for (int i = 0; i < ImageKeyList.size(); i++) {
            boolean exist = isExist(ImageKeyList.get(i), ImageKeyList);
            if (!exist) {
                ImageKeylist.add(ImageKeyList.get(i));
            }
        }
        if (ImageKeylist.size() == 0) {
            Message message = new Message();
            message.what = 0x01;
            Handler.sendMessage(message);
        } else {
            DownIng(0, ImageKeylist, Handler);
        }

    }


    /**
     * Counts finished downloads, whether they succeeded or failed, and doubles as the index of the
     * next key for DownIng.
     */
    private int SucceeNum = 0;

    /**
     * Downloads one key at a time. Each callback increments SucceeNum and either posts 0x01 or
     * recurses with the new count as the index, so a failure does not stop the chain. With 3 keys,
     * the third callback makes SucceeNum 3, which equals the size, and the message is sent.
     */
    private void DownIng(int i, final List<String> ImageKeylist, final Handler Handler) {
        DownGoodsImage.getInstance().downGoodsImg(ImageKeylist.get(i), new DownGoodsImage.CallBack() {
            @Override
            public void onSuccess(String path) {
                SucceeNum++;
                if (SucceeNum == ImageKeylist.size()) {
                    Message message = new Message();
                    message.what = 0x01;
                    Handler.sendMessage(message);
                } else {
                    DownIng(SucceeNum, ImageKeylist, Handler);
                }
            }

            @Override
            public void onFailed() {
                SucceeNum++;
                if (SucceeNum == ImageKeylist.size()) {
                    Message message = new Message();
                    message.what = 0x01;
                    Handler.sendMessage(message);
                } else {
                    DownIng(SucceeNum, ImageKeylist, Handler);
                }
            }
        });

    }

    /**
     * Linear scan that returns true on the first equal key and false for an empty list. It logs
     * each key it examines.
     */
    private boolean isExist(String name, List<String> keylist) {
        if (keylist.size() == 0) {
            return false;
        }
        for (String key : keylist) {
            LogUtil.i("是否存在====" + key);
            if (name.equals(key)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Result contract for the request-object overloads. onFailed receives either the server's msg,
     * a local message, or for some codes the whole response body.
     */
    public interface CallBack {
        /**
         * 调用失败
         */
        void onFailed(String msg);

        /**
         * 调用成功
         */
        void onSuccess(String result);
    }


    /**
     * Handler(Callback) binds to the Looper of the thread that builds the singleton, so that
     * thread needs a Looper. On what == 0x00 it does the same as Error.
     */
    Handler Error = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0x00) {
                SPUtil.putBoolean(KeyUtil.isTimeOut, true);
                Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                // Starting an activity from the application context rather than an activity
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
            }
            return false;
        }
    });

    /**
     * Without a network connection, onFailed is called synchronously and nothing is sent.
     * Otherwise OperationSuccess, LoginOtherDevice and NotVip deliver the full response to
     * onSuccess, so callers must read the code themselves.
     */
    public void okhttpPost(PostRequest request, final CallBack callBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            callBack.onFailed("未检测到网络连接,请检查网络正常后在进行操作。");
        } else {


            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    callBack.onFailed(e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject object = JSONObject.parseObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if (code.equals("OperationSuccess")) {//成功
                        callBack.onSuccess(response);
                    } else if (code.equals("LoginOtherDevice")) {//其他设备登陆
                        callBack.onSuccess(response);
                    } else if (code.equals("OnlyForVip")) {
                        callBack.onFailed(msg);
                    } else if (code.equals("ParamError")) {
                        callBack.onFailed(msg);
                    } else if (code.equals("DeviceOutdated")) {
                        callBack.onFailed(msg);
                    } else if (code.equals("NotVip")) {//免费版
                        callBack.onSuccess(response);
                    } else if (code.equals("Canceled")) {//功能取消
                        callBack.onFailed(msg);
                    } else if (code.equals("SessionExpired")) {
                        Error(msg);
                    } else {
                        callBack.onFailed(msg);
                    }

                }
            });


        }

    }

    /**
     * Only OperationSuccess and LoginOtherDevice reach onSuccess. Every other code except
     * SessionExpired reaches onFailed with the server's msg.
     */
    public void okhttpPut(PutRequest request, final CallBack callBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            callBack.onFailed("未检测到网络连接,请检查网络正常后在进行操作。");
        } else {
            LogUtil.i("执行几次");
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    callBack.onFailed(e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject object = JSONObject.parseObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if (code.equals("OperationSuccess")) {
                        callBack.onSuccess(response);
                    } else if (code.equals("LoginOtherDevice")) {
                        callBack.onSuccess(response);
                    } else if (code.equals("NoteNotFound")) {
                        callBack.onFailed(msg);
                    } else if (code.equals("OnlyForVip")) {
                        callBack.onFailed(msg);
                    } else if (code.equals("ParamError")) {
                        callBack.onFailed(msg);
                    } else if (code.equals("NoPrivateTeamNote")) {
                        callBack.onFailed(msg);
                    } else if (code.equals("Canceled")) {//功能取消
                        callBack.onFailed(msg);
                    } else if (code.equals("SessionExpired")) {
                        Error(msg);
                    } else {
                        callBack.onFailed(msg);
                    }

                }
            });
        }
    }

    /**
     * Has the widest success set: NoteNotFound and ChunkNotFound also reach onSuccess with the
     * full response. OnlyForVip and ParamError pass the whole response to onFailed instead of msg.
     */
    public void okhttpGet(GetRequest request, final CallBack callBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            callBack.onFailed("未检测到网络连接,请检查网络正常后在进行操作。");
        } else {
            // Only logs the flag; unlike the raw methods, this overload still sends while
            // isTimeOut is true.
            LogUtil.i("超时=====" + SPUtil.getBoolean(KeyUtil.isTimeOut));
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    callBack.onFailed(e.getMessage());

                }

                @Override
                public void onSuccess(String response) {
                    JSONObject object = null;
                    // A reply that is not valid JSON raises JSONException, which is turned into
                    // onFailed with a fixed format-error message.
                    try {
                        object = JSON.parseObject(response);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if (code.equals("OperationSuccess")) {
                            callBack.onSuccess(response);
                        } else if (code.equals("LoginOtherDevice")) {
                            callBack.onSuccess(response);
                        } else if (code.equals("NoteNotFound")) {//笔记不存在
                            callBack.onSuccess(response);
                        } else if (code.equals("ChunkNotFound")) {
                            callBack.onSuccess(response);
                        } else if (code.equals("OnlyForVip")) {
                            callBack.onFailed(response);
                        } else if (code.equals("ParamError")) {
                            callBack.onFailed(response);
                        } else if (code.equals("Canceled")) {//功能取消
                            callBack.onFailed(msg);
                        } else if (code.equals("SessionExpired")) {
                            Error(msg);
                        } else {
                            callBack.onFailed(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFailed("格式错误");
                    }
                }
            });
        }
    }

    /**
     * OnlyForVip and ParamError pass the whole response to onFailed, as in okhttpGet. Canceled and
     * unknown codes pass msg.
     */
    public void okhttpDelete(DeleteRequest request, final CallBack callBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            callBack.onFailed("未检测到网络连接,请检查网络正常后在进行操作。");
        } else {
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    callBack.onFailed(e.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject object = JSONObject.parseObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if (code.equals("OperationSuccess")) {
                        callBack.onSuccess(response);
                    } else if (code.equals("OnlyForVip")) {
                        callBack.onFailed(response);
                    } else if (code.equals("LoginOtherDevice")) {
                        callBack.onSuccess(response);
                    } else if (code.equals("ParamError")) {
                        callBack.onFailed(response);
                    } else if (code.equals("Canceled")) {//功能取消
                        callBack.onFailed(msg);
                    } else if (code.equals("SessionExpired")) {
                        Error(msg);
                    } else {
                        callBack.onFailed(msg);
                    }

                }
            });
        }
    }


    /**
     * Sets the flag before opening the dialog, so raw requests started after this point return
     * early. The msg argument is not shown to the user.
     */
    private void Error(String msg) {
        SPUtil.putBoolean(KeyUtil.isTimeOut, true);
        Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

}
