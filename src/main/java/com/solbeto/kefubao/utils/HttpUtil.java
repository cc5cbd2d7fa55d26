/*
 * Sends GET, POST and PUT requests through OkGo with signed headers, sends DELETE through a plain
 * HttpURLConnection on its own thread, and downloads files through OkGo's FileCallback. Each
 * request method first checks connectivity and, when offline, shows a toast and calls the failure
 * callback without sending anything. OkGo responses flow into parseSuccess, which passes 2xx
 * bodies to CallBack.onSuccess and sends every other status to parseError. parseError builds an
 * Error from the JSON body's msg and code fields. Callers get the shared instance from getInstance
 * and receive results through CallBack or DownCallBack.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.utils.OkLogger;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.activity.LoginActivity;
import com.solbeto.kefubao.model.Error;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络请求工具
 */
public class HttpUtil {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static HttpUtil instance;
    /**
     * The context is not stored; getInstance passes the application object.
     */
    public HttpUtil(Context context) {

    }
    /**
     * Logs a line on every call and builds the instance from the application on first use.
     */
    public static HttpUtil getInstance() {
        LogUtil.i("========================= 网络请求");
        if (instance == null) {
            instance = new HttpUtil(BaseApplication.getInstance());
        }
        return instance;
    }
    public void get(String url, final RequestParams params, final CallBack callBack) {
        getRequest(null, url, params, callBack);
    }

    /**
     * The context is forwarded, but none of the private request methods read it.
     */
    public void get(Context context, String url, final RequestParams params, final CallBack callBack) {
        getRequest(context, url, params, callBack);
    }

    public void post(String url, final RequestParams params, final CallBack callBack) {
        postRequest(null, url, params, callBack);
    }

    public void post(Context context, String url, final RequestParams params, final CallBack callBack) {
        postRequest(context, url, params, callBack);
    }
    public void put( String url,  RequestParams params,  CallBack callBack) {

        putRequest(null,url,params,callBack);
    }

    public void put( Context context, String url,  RequestParams params, CallBack callBack) {

        putRequest(context,url,params,callBack);
    }
    /**
     * Unlike the other verbs, delete needs an Activity: its results are posted to that activity's
     * UI thread and are skipped once it is finishing.
     */
    public void delete(Activity activity,String url,final CallBack callBack) {

        deleteRequest(activity,url,callBack);
    }

    public void downFile(String downUrl, String fileName, DownCallBack downCallBack) {
        downRequest(null, downUrl, fileName, downCallBack);
    }

    public void downFile(Context context, String downUrl, String fileName, DownCallBack downCallBack) {
        downRequest(context, downUrl, fileName, downCallBack);
    }

    /**
     * Headers are signed with params.toJson() even for GET, while the values actually travel as
     * query parameters taken from urlParams.
     */
    private void getRequest(Context context, String url, final RequestParams params, final CallBack callBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            ToastUtil.show("未检测到网络连接！");
            callBack.onFailed(new Error());
            return;
        }
        LogUtil.i("请求地址:"+url+" [GET]");
        GetRequest request = OkGo.get(url);
        HttpHeaders head = getHeaders(url, params, "GET");
        request.headers(head);
        LogUtil.i("头部参数:"+head.toJSONString());
        if (params!=null){

            // Each urlParams entry becomes a query parameter, depending on its value type.
            for (Map.Entry<String, Object> entry : params.urlParams.entrySet()) {
                //拿到集合后，从实体中读取值
                Object obj = entry.getValue();
                // Only String and Integer values are sent. Any other type, and null, is silently
                // skipped, since instanceof is false for null.
                if (obj instanceof String)
                    request.params(entry.getKey(), String.valueOf(obj),new boolean[0]);
                else if (obj instanceof Integer)
                    request.params(entry.getKey(), Integer.parseInt(obj == null ? "" : obj.toString()),new boolean[0]);
            }
            LogUtil.i("请求参数:"+request.getParams().toString());
        }
        // Both OkGo callbacks go through parseSuccess or parseError, so GET callers see the same
        // result shapes as POST and PUT callers.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parseSuccess(url, response, callBack, "GET");
            }

            @Override
            public void onError(Response<String> response) {
                parseError(url, response, callBack, "GET");
            }
        });
    }

    /**
     * The same toJson output forms the JSON body here and feeds the signature and Content-length
     * in getHeaders.
     */
    private void postRequest(Context context, final String url, final RequestParams params, final CallBack callBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            ToastUtil.show("未检测到网络连接！");
            callBack.onFailed(new Error());
            return;
        }
        LogUtil.i("请求地址:"+url+" [POST]");
        PostRequest request = OkGo.post(url);
        HttpHeaders head = getHeaders(url, params, "POST");
        request.headers(head);
        LogUtil.i("头部参数:"+head.toJSONString());
        if (params != null) {
            request.upJson(params.toJson());
            LogUtil.i("请求参数:"+params.toJson());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                parseSuccess(url, response, callBack, "POST");
                // Runs after the normal callback. If the raw body contains the token-expired or
                // signature-mismatch code text, the login screen opens as well. Only POST does
                // this check; GET and PUT do not.
                if (response != null && response.body() != null) {
                    if (response.body().toString().contains("AccessTokenExpired")) {
                        //token过期
                        LoginActivity.gotoActivity();
                    } else if (response.body().toString().contains("SignatureNotMatched")) {
                        //无效认证
                        LoginActivity.gotoActivity();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                parseError(url, response, callBack, "POST");
                if (response != null && response.body() != null) {
                    if (response.body().toString().contains("AccessTokenExpired")) {
                        //token过期
                        LoginActivity.gotoActivity();
                    } else if (response.body().toString().contains("SignatureNotMatched")) {
                        //无效认证
                        LoginActivity.gotoActivity();
                    }
                }
            }
        });
    }

    /**
     * Same flow as postRequest, with a JSON body and signed headers, but without the login
     * redirect on token or signature codes.
     */
    private void putRequest( Context context, final String url,  final RequestParams params,  final CallBack callBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            ToastUtil.show("未检测到网络连接！");
            callBack.onFailed(new Error());
            return;
        }
        LogUtil.i("请求地址:"+url+" [PUT]");
        PutRequest request=OkGo.put(url);
        HttpHeaders head=getHeaders(url,params, "PUT");
        request.headers(head);
        LogUtil.i("头部参数:"+head.toJSONString());
        if (params!=null){

            request.upJson(params.toJson());
            LogUtil.i("请求参数:"+params.toJson());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                parseSuccess(url, response, callBack, "PUT");
            }

            @Override
            public void onError(Response<String> response) {
                parseError(url, response, callBack, "PUT");
            }
        });
    }

        /**
         * Builds the header set by hand on an HttpURLConnection, on a new thread, signing with a
         * null body and Content-length 0. Results are delivered on the activity's UI thread only
         * while it is not finishing; otherwise neither callback runs.
         */
        private void deleteRequest(Activity activity, String url,final CallBack callBack) {
            if (!NetUtil.isNetConnected(BaseApplication.getInstance())){
                ToastUtil.show("未检测到网络连接！");
                callBack.onFailed(new Error());
            }else{
                LogUtil.i("请求地址:" + url + " [DELETE]");
                //在单独线程中执行DELETE请求
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                            // 10 * 1000 gives 10000 ms for both the connect and read timeouts.
                            conn.setConnectTimeout(10 * 1000);
                            conn.setReadTimeout(10 * 1000);

                            //For Authorization
                            String method="DELETE";
                            String auth= EncryptUtil.getAuthorization(method, ApiUtil.getUri(url),null);
                            conn.setRequestProperty("Authorization", auth);
                            conn.setRequestProperty("Content-length",String.valueOf(0));
                            conn.setRequestProperty("Content-type", "application/json;charset=utf-8");
                            conn.setRequestProperty("Date",TimeUtil.getGMT());
                            conn.setRequestProperty("Host","203.0.113.10:15507");
                            conn.setRequestProperty("Version","2017-06-01");
                            conn.setDoOutput(true);
                            conn.setRequestMethod("DELETE");

                            // getResponseCode sends the request and blocks until the status line
                            // arrives, which is why this runs off the main thread.
                            int responseCode = conn.getResponseCode();
                            if (!activity.isFinishing()) {
                                // Only 200 counts as success here, unlike parseSuccess, which
                                // accepts 200 to 299. A 204, for example, takes the failure
                                // branch.
                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.i("请求成功[" + url.substring(url.length() - 10) + "] 返回结果:");
                                            // The response body is never read, so onSuccess
                                            // receives null.
                                            callBack.onSuccess(null);
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Error error = new Error();
                                                // The Error carries the numeric status, and the
                                                // reason phrase goes into both msg and code.
                                                error.setErrorCode(conn.getResponseCode());
                                                error.setMsg(conn.getResponseMessage());
                                                error.setCode(conn.getResponseMessage());
                                                LogUtil.i("请求失败:" + url + " 请求方式:DELETE");
                                                callBack.onFailed(error);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                LogUtil.i("请求失败:" + url + " 请求方式:DELETE");
                                                callBack.onFailed(new Error());
                                            }

                                        }
                                    });
                                }
                            }

                        } catch (Exception e) {
                            // Any exception from URL parsing, opening the connection or reading
                            // the status arrives here and is reported as an empty Error.
                            e.printStackTrace();
                            if (!activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i("请求失败:" + url + " 请求方式:DELETE");
                                        callBack.onFailed(new Error());
                                    }
                                });
                            }
                        }
                    }
                }).start();

            }
        }






    /**
     * Progress and the finished file go to DownCallBack; failures report no detail beyond logging
     * the exception.
     */
    private void downRequest(Context context, final String downUrl, final String fileName, final DownCallBack downCallBack) {
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            ToastUtil.show("未检测到网络连接！");
            downCallBack.onFailed();
            return;
        }
        FileUtil.getPath();
        LogUtil.i("下载地址:"+downUrl);
        GetRequest<File> request = OkGo.get(downUrl);
        request.execute(new FileCallback(fileName) {

            @Override
            public void onSuccess(Response<File> response) {
                LogUtil.i("下载成功 文件夹:SD卡/Kefubao 文件名:"+fileName);
                downCallBack.onSuccess(response);
            }

            @Override
            public void downloadProgress(Progress progress) {
                // progress.fraction is logged unchanged beside the percent sign.
                LogUtil.i("下载进度 %"+progress.fraction);
                downCallBack.onProgress(progress);
            }

            @Override
            public void onError(Response<File> response) {
                LogUtil.i("下载失败:"+downUrl);
                downCallBack.onFailed();
                OkLogger.printStackTrace(response.getException());
            }
        });
    }


    /**
     * Authorization is computed by EncryptUtil from the method, the URI from ApiUtil.getUri and
     * the JSON body, or null when there are no params. Content-length is the byte length of that
     * JSON for POST and PUT, and 0 for GET or when params is null. For example, a body of
     * {"count":2} gives 11.
     */
    private HttpHeaders getHeaders(String url, RequestParams params,String method) {
        HttpHeaders headers = new HttpHeaders();
        String auth = EncryptUtil.getAuthorization(method, ApiUtil.getUri(url),(params==null?null:params.toJson()));
        headers.put("Authorization",auth);
        headers.put("Content-length",String.valueOf((params==null||method.equals("GET"))?0: params.toJson().getBytes().length));
        headers.put("Content-type","application/json;charset=utf-8");
        headers.put("Date",TimeUtil.getGMT());
        headers.put("Host","api.service.example:15507");
        headers.put("Version","2017-06-01");
        // The agent value is "android-" followed by the app's version name.
        headers.put("agent", "android-" + AppUtil.getVersionName());
        return headers;
    }

    /**
     * A status from 200 to 299 passes the body string to onSuccess; any other status goes to
     * parseError. The log shows only the last 10 characters of the URL.
     */
    private void parseSuccess(String url, Response<String> response, CallBack callBack, String method) {
        String resultStr;
        int errorCode = response.code();
        resultStr = response.body().toString();
        if (errorCode >= 200 && errorCode < 300) {
            LogUtil.i("请求成功[" + url.substring(url.length() - 10) + "] 返回结果:" + resultStr);
            callBack.onSuccess(resultStr);
        } else {
            parseError(url, response, callBack, method);
        }
    }

    /**
     * A status of -1 yields an Error with empty msg and code. Otherwise the body is parsed as
     * JSON, and its msg and code fields fill the Error; a body that is not JSON gives empty
     * fields.
     */
    private void parseError(String url, Response<String> response, CallBack callBack, String method) {
        String errorMsg = response.body() ==null ? null : response.body().toString();
        int errorCode = response.code();
        LogUtil.i("请求失败:" + url + " 请求方式:" + method +" 状态码:"+errorCode+" 错误日志:"+errorMsg);
        Error error = new Error();
        error.setErrorCode(errorCode);
        // A status of -1 stands for no HTTP response at all, as the inline comment notes.
        if (errorCode == -1) {
            //断网，服务器异常等
            error.setMsg("");
            error.setCode("");
            callBack.onFailed(error);
            OkLogger.printStackTrace(response.getException());
        } else {
            // The 404 branch only adds logging; control still falls through to the general parsing
            // below.
            if (errorCode == 404) {
                //路径不存在
                LogUtil.i("******404错误***");
                LogUtil.i("请求失败body数据："+errorMsg);
                JSONObject errorObject = parseErrorObject(errorMsg);
                LogUtil.i("errorCode:"+errorCode);
                if (errorObject != null) {
                    LogUtil.i("msg:"+errorObject.getString("msg"));
                    LogUtil.i("code:" +errorObject.getString("code"));
                }
            }

            if (errorMsg != null) {
                //下面解析返回的错误JSON
                JSONObject errorObject = parseErrorObject(errorMsg);
                // An empty code later hits the default case in HintUtil.show, which shows the
                // generic failure message.
                if (errorObject == null) {
                    error.setMsg("");
                    error.setCode("");
                    callBack.onFailed(error);
                    OkLogger.printStackTrace(response.getException());
                } else {
                    error.setMsg(errorObject.getString("msg"));
                    error.setCode(errorObject.getString("code"));
                    callBack.onFailed(error);
                    OkLogger.printStackTrace(response.getException());


                }
            }
        }
    }


    /**
     * Turns a parse failure into null: fastjson reports malformed text with a RuntimeException,
     * which callers treat as "no error object".
     */
    private JSONObject parseErrorObject(String errorMsg) {
        try {
            return JSONObject.parseObject(errorMsg);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Offline checks and DELETE exceptions pass a newly constructed Error with no fields set.
     */
    public interface CallBack {
        void onSuccess(String resultStr);

        void onFailed(Error error);
    }

    /**
     * onFailed carries no detail, and onProgress may be called many times before onSuccess.
     */
    public interface DownCallBack {
        void onSuccess(Response<File> response);

        void onProgress(Progress progress);

        void onFailed();
    }

}
