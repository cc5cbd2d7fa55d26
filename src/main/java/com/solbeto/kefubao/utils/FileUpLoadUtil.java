/*
 * Uploads local files to cloud object storage after a server check of permission, file size and
 * remaining space, and reports the outcome through the nested CallBack. A single upload runs
 * UploadFile, then CheckBeforeUploading (an HTTP check), then startUpload, which builds a fresh
 * object key and hands the file to FileAliOssUtil.BreakpointResume. A batch upload runs single
 * uploads one after another, moving to the next index from inside each callback. A reuse batch
 * checks every entry in turn first, then starts all uploads together and counts their completions
 * with shared atomics. Every result is asynchronous, so callers must wait for the CallBack.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.activity.CloudActivateActivity;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.FileUploadBean;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件上传工具类
 */
public class FileUpLoadUtil {

    /**
     * Lazily created shared instance; the class keeps no other fields, so all state lives in the
     * callbacks of each call.
     */
    private static FileUpLoadUtil instance;

    public static FileUpLoadUtil getInstance() {

        // The first call creates the object and later calls return that same one.
        if (instance == null) {
            instance = new FileUpLoadUtil();
        }
        return instance;
    }

    /**
     * 文件批量上传方法
     */
    public void BathUploadFile( List<String> paths, CallBack callBack) {

        // Starts the chain at index 0; an empty list reports success at once without any request.
        BathUploadFileReady(0, paths, callBack);
    }
    /**
     * 文件批量上传方法
     */
    public void BathUploadFileReady(int index, List<String> paths, CallBack callBack) {

        // Only the first call or an empty list reaches this check, because inside the chain
        // onSuccess below finishes the batch itself. With 3 paths, success at index 2 calls
        // callBack.onSuccess directly.
        if(index >= paths.size()){
            callBack.onSuccess();
            return;
        }
        // The next path starts only from inside this callback, so files upload strictly one at a
        // time in list order.
        UploadFile(paths.get(index), new CallBack() {
            @Override
            public void onSuccess() {
                if(index+1 >= paths.size()){
                    callBack.onSuccess();
                }else{
                    BathUploadFileReady(index+1,paths,callBack);
                }
            }

            @Override
            public void Failed(String msg) {
                // A failure on the last path is reported to the caller; after a failure on an
                // earlier path the next paths are still tried, and the batch then ends in failure
                // even if the later files succeed.
                if(index+1 >= paths.size()){
                    callBack.Failed(msg);
                }else{
                    BathUploadFileReady(index+1,paths,new CallBack() {
                        @Override
                        public void onSuccess() {
                            // The earlier failure message is kept and reported once the rest
                            // succeed. If a later file also fails, its message wins: for paths A,
                            // B, C where A fails with m1, B succeeds and C fails with m3, the
                            // caller gets m3; if C succeeds, the caller gets m1.
                            callBack.Failed(msg);
                        }

                        @Override
                        public void Failed(String msg1) {
                            callBack.Failed(msg1);
                        }
                    });
                }
            }
        });

    }
    /*
    文件上传方法
    */
    public void UploadFile(String path, CallBack callBack) {

        // A missing file fails here without any network request; otherwise its byte length goes to
        // the server check.
        File file = new File(path);
        if (!file.exists()) {
            callBack.Failed("文件错误或文件不存在，请稍后再试");
            return;
        }
        //判断文件是否可以上传
        CheckBeforeUploading(path,file.length(),callBack);
    }

    /**
     * legth is the file size in bytes sent to the server, which decides all three limits. The
     * checks run in order (permission, file size, capacity), the first that fails ends the call,
     * and startUpload runs only when all pass.
     */
    public void CheckBeforeUploading(String path,long legth,CallBack callBack){
        PostRequest url = Api.getSingleton().httpRequest_PostCloudUploadCheck(legth);
        HttpRequest.getSingleton().okhttpPost(url, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {

                // The reply must be a JSON object with a code field; only the exact code
                // OperationSuccess counts as success.
                JSONObject object = JSONObject.parseObject(data);
                String code = object.getString("code");
                String msg = object.getString("msg");
                if(code.equals("OperationSuccess")){

                    if(object.containsKey("data")){
                        JSONObject data1 = JSONObject.parseObject(object.getString("data"));
                        long file_size = data1.getLong("file_size");
                        long max_file_size = data1.getLong("max_file_size");
                        long remaining_capacity_bytes = data1.getLong("remaining_capacity_bytes");
                        boolean is_over_capacity = data1.getBooleanValue("is_over_capacity");
                        boolean is_over_file_size = data1.getBooleanValue("is_over_file_size");
                        boolean is_upload_permitted = data1.getBooleanValue("is_upload_permitted");

                        // Permission is tested before size, so a user without permission sees the
                        // permission message even for an oversized file.
                        if(!is_upload_permitted){  //当前工号没有上传权限
                            callBack.Failed("当前工号没有上传权限，请联系创建者设置权限后再来操作。");
                            return;
                        }
                        if(is_over_file_size){  //当前文件过大
                            callBack.Failed("当前文件超出规定文件大小，请选择其他文件");
                            return;
                        }

                        if(is_over_capacity){ //文件大小超出剩余云空间，需要进行空间扩容
                            // With no activity counted, the dialog has nowhere to appear, so only
                            // the failure message is sent.
                            if(BaseApplication.getInstance().getActivityCount() == 0){
                                callBack.Failed("当前文件大小超出云空间剩余容量，是否需要进行空间扩容？");
                                return;
                            }
                            Activity activity = ActivityManagerUtil.getInstance().getLastActivity();
                            if(activity == null || activity.isFinishing() ){
                                callBack.Failed("当前文件大小超出云空间剩余容量，是否需要进行空间扩容？");
                                return;
                            }
                            // The upload stops here whatever the user picks; the caller hears of it
                            // through Failed.
                            DialogUtil.ShowCustomMessageDialog(activity, "空间不足", "当前文件大小超出云空间剩余容量，是否需要进行空间扩容？",
                                    true, true, new DialogUtil.CustomMessageCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // Confirming opens the space-expansion screen from the
                                            // topmost activity; cancel and dismiss do nothing.
                                            CloudActivateActivity.gotoActivity(activity);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onDissMiss() {
                                        }
                                    });
                            callBack.Failed("当前文件大小超出云空间剩余容量，是否需要进行空间扩容？");

                            return;
                        }

                        //开始上传
                        startUpload(path,legth,callBack);

                    }else{
                        // A success code without a data field still counts as failure and passes
                        // on the server's msg.
                        callBack.Failed(msg);
                    }
                }else{
                    callBack.Failed(msg);
                }
            }

            @Override
            public void onFailed(String err) {
                // A transport or HTTP error passes its text straight to the caller.
                callBack.Failed(err);
            }
        });
    }

    //开始上传文件
    private void startUpload(String path,long legth,CallBack callBack){

        // The file is checked again because the server check is asynchronous and the file may be
        // gone by the time it answers.
        File file = new File(path);
        if (!file.exists()) {
            callBack.Failed("文件错误或文件不存在，请稍后再试");
            return;
        }

        // The job-number record is found through the staff id saved in SPUtil; its number becomes
        // part of the object key.
        JobNumber jobNumber = JobNumberUtil.getInstance().selectByStaffid(SPUtil.getString(KeyUtil.staff_id));
        String fileNmae = file.getName();
        // The key is built from user id, job number, a 6-character random string, the current time
        // in milliseconds and the file name, e.g.
        // app/files/<user>/<number>/<random>/<millis>/report.pdf, so repeat uploads of one file
        // get separate keys.
        String ObjectKey = "app/files/" + SPUtil.getString(KeyUtil.user_id) + "/" + jobNumber.getNumber() + "/" + Api.getRandomString(6) + "/" + System.currentTimeMillis() + "/" + fileNmae;
        // An object already stored under the key ends the upload before anything is sent.
        if (FileAliOssUtil.getInstance().exist(ObjectKey)) {
            callBack.Failed("当前文件已存在。");
            return;
        }

        FileAliOssUtil.getInstance().BreakpointResume(path, ObjectKey, new FileAliOssUtil.FileCallBack() {
            @Override
            public void onSuccess() {

                // The caller is told first; after that, any matching entry is removed from
                // LoadFileShowUtil.
                callBack.onSuccess();

                FileUploadBean uploadBean = LoadFileShowUtil.getInstance().getUploadBean(ObjectKey, true);
                if (uploadBean != null) {
                    LoadFileShowUtil.getInstance().remove(uploadBean);
                }

            }

            @Override
            public void onProgress(float progress) {
                // Progress events are not passed on; the caller's onSuccess runs once, when the
                // upload completes.
            }

            @Override
            public void Failed() {
                // The storage callback gives no detail, so a fixed message is reported.
                callBack.Failed("上传失败");
            }
        });
    }


    //批量重用上传文件
    public void onBathReuseUpload(List<CloudUpLoadBean> LoadPaths, CallBack callBack) {

        // Each bean supplies both the local path and the object key to upload to, so no key is
        // generated here.
        BathReuseUploadFileReady(0, LoadPaths, callBack);
    }

    private void BathReuseUploadFileReady(int index, List<CloudUpLoadBean> LoadPaths, CallBack callBack) {

        // Reaching the end means every entry passed its check; an empty list succeeds without any
        // upload.
        if(index >= LoadPaths.size()){
            // Every entry has passed the server check, so the uploads start now.
            if(LoadPaths.isEmpty()){
                callBack.onSuccess();
            }else{
                startReuseUploadFile(LoadPaths,callBack);
            }
            return;
        }
        // A null entry or missing file stops the whole batch, and because uploads only start after
        // every check, nothing has been uploaded yet.
        if(LoadPaths.get(index) == null ){
            callBack.Failed("文件错误或文件不存在，请稍后再试");
            return;
        }
        File file = new File(LoadPaths.get(index).getPath());
        if (!file.exists()) {
            callBack.Failed("文件错误或文件不存在，请稍后再试");
            return;
        }
        // Each entry gets the same server check, in the same order, as CheckBeforeUploading.
        long legth = file.length();
        // Each file is checked against the server in turn; the uploads start only after the last
        // entry passes.
        PostRequest url = Api.getSingleton().httpRequest_PostCloudUploadCheck(legth);
        HttpRequest.getSingleton().okhttpPost(url, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {

                JSONObject object = JSONObject.parseObject(data);
                String code = object.getString("code");
                String msg = object.getString("msg");
                if(code.equals("OperationSuccess")){

                    if(object.containsKey("data")){
                        JSONObject data1 = JSONObject.parseObject(object.getString("data"));
                        long file_size = data1.getLong("file_size");
                        long max_file_size = data1.getLong("max_file_size");
                        long remaining_capacity_bytes = data1.getLong("remaining_capacity_bytes");
                        boolean is_over_capacity = data1.getBooleanValue("is_over_capacity");
                        boolean is_over_file_size = data1.getBooleanValue("is_over_file_size");
                        boolean is_upload_permitted = data1.getBooleanValue("is_upload_permitted");

                        if(!is_upload_permitted){  //当前工号没有上传权限
                            callBack.Failed("当前工号没有上传权限，请联系创建者设置权限后再来操作。");
                            return;
                        }
                        if(is_over_file_size){  //当前文件过大
                            callBack.Failed("当前文件超出规定文件大小，请选择其他文件");
                            return;
                        }

                        if(is_over_capacity){ //文件大小超出剩余云空间，需要进行空间扩容
                            if(BaseApplication.getInstance().getActivityCount() == 0){
                                callBack.Failed("当前文件大小超出云空间剩余容量，是否需要进行空间扩容？");
                                return;
                            }
                            Activity activity = ActivityManagerUtil.getInstance().getLastActivity();
                            if(activity == null || activity.isFinishing() ){
                                callBack.Failed("当前文件大小超出云空间剩余容量，是否需要进行空间扩容？");
                                return;
                            }
                            DialogUtil.ShowCustomMessageDialog(activity, "空间不足", "当前文件大小超出云空间剩余容量，是否需要进行空间扩容？",
                                    true, true, new DialogUtil.CustomMessageCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            CloudActivateActivity.gotoActivity(activity);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onDissMiss() {
                                        }
                                    });
                            // As in the single path, the dialog is only offered; the batch ends
                            // with this failure.
                            callBack.Failed("当前文件大小超出云空间剩余容量，是否需要进行空间扩容？");

                            return;
                        }

                        //开始上传
                        BathReuseUploadFileReady(index+1,LoadPaths,callBack);

                    }else{
                        callBack.Failed(msg);
                    }
                }else{
                    callBack.Failed(msg);
                }
            }

            @Override
            public void onFailed(String err) {
                callBack.Failed(err);
            }
        });
    }

    /**
     * 开始批量重用上传任务
     */
    private void startReuseUploadFile(List<CloudUpLoadBean> uploads,CallBack callBack){

        // Starts every upload at once without waiting for earlier ones; the outer callback fires
        // once all items have finished, with a failure if any item failed.
        AtomicInteger remaining = new AtomicInteger(uploads.size());
        // Both counters are shared by every item's callback. decrementAndGet lets only the
        // callback that brings the count to zero report. With 3 items where one fails, the count
        // goes 3, 2, 1, 0, and whichever item finishes last reports Failed because anyFailed is
        // set.
        AtomicBoolean anyFailed = new AtomicBoolean(false);
        for(int i =0 ; i< uploads.size(); i++){

            // The target key comes from the bean as given, with no existence check.
            FileAliOssUtil.getInstance().BreakpointResume(uploads.get(i).getPath(), uploads.get(i).getOss_object(), new FileAliOssUtil.FileCallBack() {
                @Override
                public void onSuccess() {

                    // The caller hears back when the last item finishes, and the failure text here
                    // says download.
                    if(remaining.decrementAndGet() == 0){
                        if(anyFailed.get()){
                            callBack.Failed("下载失败");
                        }else{
                            callBack.onSuccess();
                        }
                    }
                }

                @Override
                public void Failed() {
                    anyFailed.set(true);
                    // When the failing item is the last to finish, it reports the failure itself.
                    if(remaining.decrementAndGet() == 0){
                        callBack.Failed("下载失败");
                    }

                }
                @Override
                public void onProgress(float progress) {

                }
            });

        }

    }


    /**
     * Receives the result of every operation here; a failure carries user-facing text, either
     * built in this class or passed on from the server reply or the HTTP layer.
     */
    public interface CallBack {
        void onSuccess();

        void Failed(String msg);
    }
}
