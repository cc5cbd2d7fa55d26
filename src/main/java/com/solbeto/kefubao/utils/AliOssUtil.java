/*
 * Wraps the OSS client that BaseApplication supplies and works on the one bucket named by
 * BaseApplication.bucketName. It covers presigned URLs, plain and multipart uploads, image
 * download into a Bitmap, existence and metadata checks, and symlinks. The resumable upload and
 * download paths also keep two records in step: an in-memory queue entry in LoadFileShowUtil that
 * holds the OSSAsyncTask, and a stored CloudUpLoadBean found by object key. Both are updated from
 * the progress and completion callbacks. Each queue change is followed by an EventBus Event,
 * "QueueSync" for uploads and "QueueDownLoadSync" for downloads, so listeners can refresh.
 * Asynchronous results reach callers only through the nested callback interfaces.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.GetSymlinkRequest;
import com.alibaba.sdk.android.oss.model.GetSymlinkResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.PutSymlinkRequest;
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest;
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.bean.FileUploadBean;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阿里云服工具类
 */
public class AliOssUtil {

    private OSS ossClient;

    private static AliOssUtil instance;

    /**
     * The shared instance is created on the first call and returned unchanged on every later call.
     */
    public static AliOssUtil getInstance(){
        if(instance==null){
            instance=new AliOssUtil();
        }
        return instance;
    }
    private List<PartETag> partETags;//断点续传的list

    private InitiateMultipartUploadResult initResult;

    /**
     * Asks the client for a presigned URL to the object at path, valid for 30 * 60 = 1800 seconds.
     * On ClientException only the stack trace is printed and null is returned, so callers must
     * handle a null URL.
     */
    public String getUrl(String path){
        String url = null;
        try {
            url = BaseApplication.getInstance().getAliOss().presignConstrainedObjectURL(BaseApplication.bucketName, path, 30 * 60);
            LogUtil.i("获取阿里云URL成功:"+url);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 阿里云上传文件
     * @param context Context
     * @param path 文件路径
     * @param file_old 本地文件
     * @param callBack 回调结果
     */
    public void updateFile(Context context, String path, File file_old, final CallBack callBack){
        // With no connection, Failed() is called at once on the caller's thread and no request is
        // built or sent.
        if (!NetUtil.isNetConnected(context)){
            callBack.Failed();
            return;
        }
        String file_path= file_old.getAbsolutePath();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BaseApplication.bucketName,path,file_path);
        //设置progress的回调
        //获取objectKey、当前数据、总数据。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged, as a percentage with two decimals, since CallBack has
                // no progress method; for example 512 of 2048 bytes logs "25.00%".
                LogUtil.i("上传进度:" + new DecimalFormat("0.00").format((float) currentSize / totalSize * 100)+"%");
            }
        });
        // 异步上传时可以设置进度回调，也可以不设置
        BaseApplication.getInstance().getAliOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The ETag and request id are logged before the caller hears of success.
                LogUtil.i("上传成功");
                LogUtil.i("ETag", result.getETag());
                LogUtil.i("RequestId", result.getRequestId());
                callBack.onSuccess();
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();// 本地异常如网络异常等
                }
                if (serviceException != null) { // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                // Failed() is reached whichever of the two exceptions is set, and also when both
                // are null.
                LogUtil.i("上传失败");
                callBack.Failed();
            }
        });
    }
    /**
     * 阿里云上传文件
     * @param context Context
     * @param path 文件路径
     * @param file_old 本地文件
     * @param callBack 回调结果
     */
    public void updateFile(Context context, String path, File file_old,final FileCallBack callBack){

        // Unlike the CallBack overload, this one does no network check, so connection problems are
        // left to the SDK's failure callback.
        String file_path= file_old.getAbsolutePath();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BaseApplication.bucketName,path,file_path);
        //设置progress的回调
        //获取objectKey、当前数据、总数据。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                String progress = new DecimalFormat("0.00").format((float) currentSize / totalSize * 100);
                // The percentage is multiplied before the division in long arithmetic, so 300 of
                // 1200 bytes gives 25; FileCallBack.onProgress is not called from this overload.
                LogUtil.i("当前下载进度："+(int) (currentSize*100 / totalSize)+"%");
            }
        });
        // 异步上传时可以设置进度回调，也可以不设置
        BaseApplication.getInstance().getAliOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.i("上传成功");
                LogUtil.i("ETag", result.getETag());
                LogUtil.i("RequestId", result.getRequestId());
                // Only success or failure is reported to the FileCallBack; there are no progress
                // calls.
                callBack.onSuccess();
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();// 本地异常如网络异常等
                }
                if (serviceException != null) { // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                LogUtil.i("上传失败");
                callBack.Failed();
            }
        });
    }

    /**
     * 下载阿里云上的图片返回bitmap
     */

    public void downFile(Context context, String path, final DownCallBack callBack) {
        // Reads the whole object into memory, decodes it and passes the Bitmap to
        // DownCallBack.onSuccess. The Bitmap is null when the bytes are not a decodable image,
        // because BitmapFactory returns null in that case.
        LogUtil.i("阿里云下载文件 objectKey:" + path);
        GetObjectRequest get = new GetObjectRequest(BaseApplication.bucketName, path);
        BaseApplication.getInstance().getAliOss().asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                LogUtil.i("下载成功");
                LogUtil.d("Content-Length", "" + result.getContentLength());
                InputStream inputStream = result.getObjectContent();
                // 读文件
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int len;
                try {
                    // read returns -1 at end of stream, and each write copies only len bytes, so a
                    // short final read adds no stale bytes from the 2048-byte buffer.
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 处理下载的数据
                        byteStream.write(buffer, 0, len);
                    }
                    byteStream.flush();
                    // 拿到字节数组
                    byte[] data = byteStream.toByteArray();
                    byteStream.close();
                    // Passing null options selects the decode overload that takes no options.
                    Bitmap bitmap = getPicFromBytes(data, null);

                    callBack.onSuccess(bitmap);

                } catch (IOException e) {
                    // After an IOException only the stack trace is printed; neither onSuccess nor
                    // Failed is called, so the caller receives no result.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                LogUtil.i("下载失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                // Failed() is called after logging, for client and service errors alike.
                callBack.Failed();
            }
        });
    }

    /**
     * 将字节数组转换为Bitmap返回
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        // Null input gives null; otherwise the whole array is decoded, with opts when given, and
        // the result is null if BitmapFactory cannot decode the bytes.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * Outcome-only callback used by the first updateFile overload.
     */
    public interface  CallBack{
        void onSuccess();
        void Failed();
    }

    /**
     * The progress value is a float, but the callers in this class pass whole percentages from 0
     * to 100.
     */
    public interface FileCallBack{
        void onSuccess();
        void Failed();
        void onProgress(float progress);
    }
    /**
     * onSuccess may receive a null Bitmap when the downloaded bytes cannot be decoded.
     */
    public interface  DownCallBack{
        void onSuccess(Bitmap bitmap);
        void Failed();
    }


    /**
     * Runs a synchronous existence check, so the calling thread blocks until the request finishes.
     * Either exception is only printed and false is returned, so false means "absent or check
     * failed". The boxed result is never null.
     */
    public Boolean exist(String key){
        boolean isexist = false;
        OSS oss = BaseApplication.getInstance().getAliOss();
        try {
            isexist =  oss.doesObjectExist(BaseApplication.bucketName,key);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return isexist;
    }
    /**
     * @param linkName 存储的地址
     * @param OssFile objectKey
     */
    public void CreateSymlink(String linkName,String OssFile){
        // Synchronously creates the object linkName as a symlink to the object key OssFile in the
        // bucket. Client or service errors are only printed, and the caller is not told whether
        // the link was made.
        LogUtil.i("linkName======"+linkName+"\nOssFile====="+OssFile);
        OSS oss = BaseApplication.getInstance().getAliOss();
        try {
            PutSymlinkRequest request=new PutSymlinkRequest();
            request.setBucketName(BaseApplication.bucketName);
            LogUtil.i("dotIndex======"+linkName.lastIndexOf("."));
            System.out.println(linkName);
            request.setObjectKey(linkName);
            request.setTargetObjectName(OssFile);
            oss.putSymlink(request);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Synchronously reads the symlink Name and returns its target key, decoded as URL-encoded
     * UTF-8, so "a%2Fb.txt" would come back as "a/b.txt". Every failure returns an empty string.
     */
    public String GetSymlink(String Name){
        OSS oss = BaseApplication.getInstance().getAliOss();
        try {
            GetSymlinkRequest gs=new GetSymlinkRequest();
            gs.setBucketName(BaseApplication.bucketName);
            gs.setObjectKey(Name);
            GetSymlinkResult rs= oss.getSymlink(gs);
            return URLDecoder.decode(rs.getTargetObjectName(),"UTF-8");
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Multipart upload of the local file to the key uploadpath. Unlike BreakpointResume, it
     * records nothing in the queue or the store and keeps no checkpoint.
     */
    public void FragmentUpload(String filePath,final String uploadpath,final FileCallBack callBack) {
        OSS oss = BaseApplication.getInstance().getAliOss();
        MultipartUploadRequest request = new MultipartUploadRequest(BaseApplication.bucketName, uploadpath, filePath);
        request.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                // Multiplying before dividing keeps whole percentages exact in long math, so 3 MB
                // of 12 MB gives 25.
                int progress= (int)(currentSize * 100 / totalSize);
                LogUtil.i("当前上传进度："+progress+"%");
                callBack.onProgress(progress);
            }
        });
        // 异步上传方式
        oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // The body returned by the server callback is written to the SDK log.
                OSSLog.logInfo(result.getServerCallbackReturnBody());
                callBack.onSuccess();
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // Only a service error is logged here; a client exception is dropped, and Failed()
                // is called in both cases.
                if (serviceException != null) {
                    OSSLog.logError(serviceException.getRawMessage());
                }
                callBack.Failed();
            }
        });
    }


    /**
     * 上传文件  filePath 本地路径   uploadpath 对象名称
     */
    public void BreakpointResume(final String filePath, final String uploadpath, final FileCallBack callBack) {
        // The record directory KeyUtil.RecordFile is created if it is missing, because the
        // resumable request below stores its upload record there.
        File file=new File(KeyUtil.RecordFile);
        if(!file.exists()){
            file.mkdirs();
        }
        // The fourth argument is the record directory, which lets a repeated call with the same
        // file and key continue from the parts already recorded.
        ResumableUploadRequest request = new ResumableUploadRequest(BaseApplication.bucketName, uploadpath, filePath, file.getPath());
        request.setDeleteUploadOnCancelling(false);//取消后只停止不删除文件
        // 可选字段，单位为byte。
        request.setPartSize(1 * 1024 * 1024);
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                // Each progress tick updates three things in turn: the queue entry through
                // ModifyTask, the caller's FileCallBack, and the stored CloudUpLoadBean.
                int progress= (int)(currentSize * 100 / totalSize);
                LogUtil.i("当前上传进度："+progress+"%");
                //赋值修改上传进度
                FileUploadBean Task=new FileUploadBean();
                Task.setUpload(true);
                Task.setPath(filePath);
                Task.setOss_object(uploadpath);
                // The queue entry is looked up by object key and the upload flag, not by the new
                // object above; it may not be added yet, and progress is skipped then.
                FileUploadBean bean= LoadFileShowUtil.getInstance().getUploadBean(uploadpath,true);
                if(bean!=null){
                    bean.setUploadProgress(progress);
                    //修改进度完毕
                    //发送刷新消息
                    LoadFileShowUtil.getInstance().ModifyTask(bean);
                }
                callBack.onProgress(progress);
                // When no stored record matches the key, only the store update is skipped for this
                // tick.
                CloudUpLoadBean cloudUpLoadBean=CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                if(cloudUpLoadBean==null){
                    return;
                }
                cloudUpLoadBean.setUploadProgress(progress);
                CloudUploadUtil.getInstance().update(cloudUpLoadBean);
            }
        });
        // The queue entry is built before the transfer starts so the duplicate check can run on
        // it. It gets its task handle only after asyncResumableUpload returns.
        FileUploadBean Task=new FileUploadBean();
        Task.setUpload(true);
        Task.setPath(filePath);
        Task.setOss_object(uploadpath);
        //若任务已经存在直接return
        if(LoadFileShowUtil.getInstance().CheckBeforeAdd(Task)){
            // A duplicate only shows a toast; no callback method is called, so the caller gets no
            // result for this call.
            ToastUtil.show("该文件正在上传。");
            return;
        }
        // The returned task is kept on the queue entry below so the transfer can be cancelled or
        // paused later; the duplicate check above runs before the upload starts.
        OSSAsyncTask task=BaseApplication.getInstance().getAliOss().asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                // The SDK's success covers only the stored bytes. The file is then registered with
                // the app server through CreateCloudFile, and the store record and queue are
                // finished only in that call's callbacks.
                LogUtil.i("当前上传进度:"+"上传成功");
                CreateCloudFile(filePath, uploadpath, new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.show(json);
                        // On successful registration, the server's message is shown, the record is
                        // set to 100 with the success status and the current time, the queue entry
                        // is removed, and QueueSync is posted.
                        callBack.onSuccess();
                        CloudUpLoadBean cloudUpLoadBean=CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                        cloudUpLoadBean.setUploadProgress(100);
                        cloudUpLoadBean.setUploadStatus("上传成功");
                        cloudUpLoadBean.setUpload_at(System.currentTimeMillis());
                        CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                        FileUploadBean Task=  LoadFileShowUtil.getInstance().getUploadBean(cloudUpLoadBean.getOss_object(),cloudUpLoadBean.isUpload());
                        if(Task!=null){
                            LoadFileShowUtil.getInstance().remove(Task);
                        }
                        Event event=new Event();
                        event.setWhat("QueueSync");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailed(String data) {
                        ToastUtil.show(data);
                        // The caller still receives onSuccess even though registration failed. The
                        // record is left at 99 rather than 100 with the failure status, which
                        // tells it apart from a completed upload.
                        callBack.onSuccess();
                        CloudUpLoadBean cloudUpLoadBean=CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                        cloudUpLoadBean.setUploadProgress(99);
                        cloudUpLoadBean.setUploadStatus("上传失败");
                        CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                        FileUploadBean Task=  LoadFileShowUtil.getInstance().getUploadBean(cloudUpLoadBean.getOss_object(),cloudUpLoadBean.isUpload());
                        if(Task!=null){
                            LoadFileShowUtil.getInstance().remove(Task);
                        }
                        Event event=new Event();
                        event.setWhat("QueueSync");
                        EventBus.getDefault().post(event);
                    }
                });
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On an SDK failure, the caller is told first. Then the stored record, if any, is
                // marked failed, the queue entry found by key and upload flag is removed, and
                // QueueSync is posted.
                callBack.Failed();
                // 请求异常
                LogUtil.i("阿里云sdk上传失败了==========="+request.getUploadId()+"\n"+request.getCRC64());
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LogUtil.i("失败原因==========="+clientExcepion.getMessage().toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.i("失败原因==========="+serviceException.getMessage().toString());
                }
                LogUtil.i("失败原因==========="+request.getMetadata());
                CloudUpLoadBean cloudUpLoadBean=CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                if(cloudUpLoadBean!=null){
                    cloudUpLoadBean.setUploadStatus("上传失败");
                    CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                }
                FileUploadBean Task=  LoadFileShowUtil.getInstance().getUploadBean(uploadpath,true);
                if(Task!=null){
                    LoadFileShowUtil.getInstance().remove(Task);
                }
                Event event=new Event();
                event.setWhat("QueueSync");
                EventBus.getDefault().post(event);
            }
        });
        // The handle is attached so the queue entry can control the running transfer, and the
        // entry is added only after the request has started.
        Task.setTask(task);
        LoadFileShowUtil.getInstance().addTask(Task);
        Event event=new Event();
        event.setWhat("QueueSync");
        EventBus.getDefault().post(event);
        //创建成功,CloudFile,并且修改当前百分比进度
        File file1=new File(filePath);
        // The store record is written only when the local file exists; otherwise the method
        // returns with the queue entry already added.
        if(!file1.exists()){
            return;
        }
        // An existing record for the same key is reused, so a retry resets that record instead of
        // creating a second one. Every field, including progress 0 and the in-progress status, is
        // rewritten before insert.
        CloudUpLoadBean cloudfile=CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
        if(cloudfile==null)
            cloudfile=new CloudUpLoadBean();
        // The file id is the current time in milliseconds, as a string.
        cloudfile.setFile_id(""+System.currentTimeMillis());
        cloudfile.setName(file1.getName());
        cloudfile.setSize(file1.length());
        cloudfile.setUpload_at(0);
        // The uploader number is the staff id saved in SPUtil.
        cloudfile.setUploader_number(SPUtil.getString(KeyUtil.staff_id));
        cloudfile.setUploadProgress(0);
        cloudfile.setUpload(true);
        cloudfile.setPath(filePath);
        cloudfile.setUploadStatus("上传中");
        cloudfile.setOss_object(uploadpath);
        //创建进度条
        CloudUploadUtil.getInstance().insert(cloudfile);
    }

    /**
     * Registers an uploaded file with the app server. A missing local file gives
     * onFailed("文件不存在。") without any request. Otherwise it POSTs the request that Api builds from
     * the file name, size and object key. Success means the JSON response's "code" equals
     * "OperationSuccess", and the caller then gets a message naming the file. Any other code
     * passes the response's "msg" to onFailed, and a transport failure passes its data straight
     * through.
     */
    private void CreateCloudFile(String filePath,String oss_object, final HttpRequest.CallBack callBack){
        File file=new File(filePath);
        LogUtil.i("当前上传进度："+"是否存在============="+(!file.exists()));
        if(!file.exists()){
            callBack.onFailed("文件不存在。");
            return;
        }
        final String name=file.getName();
        long size=file.length();
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostCreateCloudFile(name,size,oss_object),new HttpRequest.CallBack(){
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject= JSONObject.parseObject(data);
                String code=jsonObject.getString("code");
                String msg=jsonObject.getString("msg");
                // The comparison is an exact, case-sensitive match.
                if(code.equals("OperationSuccess")){
                   callBack.onSuccess("文件"+name+"上传成功。");
                }else {
                    callBack.onFailed(msg);
                }
            }
            @Override
            public void onFailed(String data) {
                callBack.onFailed(data);
            }
        });
    }

    /**
     * Resumable download of Oss_object to Downloadpath. It mirrors BreakpointResume with the
     * upload flag false and "QueueDownLoadSync" events, and its queue entry is found by object key
     * and flag only, since no local path is set.
     */
    public void BreakpointDownload(final String Oss_object, String Downloadpath, final FileCallBack callBack) {
        File file=new File(KeyUtil.RecordFile);
        if(!file.exists()){
            file.mkdirs();
        }
        final File file1=new File(Downloadpath);
        OSS oss = BaseApplication.getInstance().getAliOss();
        LogUtil.i("Downloadpath===="+Downloadpath+"\n path======"+Oss_object);
        // Only the request gets the trimmed key and path; the queue and store lookups below use
        // Oss_object exactly as passed.
        ResumableDownloadRequest request = new ResumableDownloadRequest(BaseApplication.bucketName, Oss_object.trim(),
                Downloadpath.trim(), file.getPath());        // 可选设置

        // The part size is 2 MiB (2,097,152 bytes), so a 5 MiB object is fetched in 3 parts.
        request.setPartSize(1024*1024*2);
        // Checkpointing is turned on and pointed at the same record directory used for uploads, so
        // an interrupted download can resume from it.
        request.setEnableCheckPoint(true);
        request.setCheckPointFilePath(new File(KeyUtil.RecordFile).getPath());
        request.setProgressListener(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                // The whole percentage is computed in long before the cast, so 1 MiB of 4 MiB
                // gives 25.
                int progress= (int)(currentSize * 100 / totalSize);
                LogUtil.i("当前下载进度："+progress+"%");
                callBack.onProgress(progress);
                //赋值修改上传进度
                FileUploadBean Task=new FileUploadBean();
                Task.setUpload(false);
                Task.setOss_object(Oss_object);
                FileUploadBean bean= LoadFileShowUtil.getInstance().getUploadBean(Oss_object,false);
                if(bean!=null){
                    bean.setUploadProgress(progress);
                    //修改进度完毕
                    //发送刷新消息
                    LoadFileShowUtil.getInstance().ModifyTask(bean);
                }
                callBack.onProgress(progress);
                // Progress is stored only when a record for the key already exists.
                CloudUpLoadBean cloudUpLoadBean=CloudUploadUtil.getInstance().selectByOss_Object(Oss_object);
                if(cloudUpLoadBean==null){
                    return;
                }
                cloudUpLoadBean.setUploadProgress(progress);
                CloudUploadUtil.getInstance().update(cloudUpLoadBean);
            }
        });
        // The duplicate check for downloads compares only the key and the download flag.
        FileUploadBean UploadTask = new FileUploadBean();
        UploadTask.setUpload(false);
        UploadTask.setOss_object(Oss_object);
        //若任务已经存在直接return
        if(LoadFileShowUtil.getInstance().CheckBeforeAdd(UploadTask)){
            ToastUtil.show("该文件正在下载中");
            return;
        }
        // 异步执行。
        OSSAsyncTask Downloadtask = oss.asyncResumableDownload(request, new OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult>() {
            @Override
            public void onSuccess(ResumableDownloadRequest request, ResumableDownloadResult result) {
                //修改进度，并且创建文件
                if(file1.exists()){
                    callBack.onSuccess();
                    // The record is finished with 100 percent, the success status, the current
                    // time, the local path and the size of the file actually written.
                    CloudUpLoadBean cloudUpLoadBean=CloudUploadUtil.getInstance().selectByOss_Object(Oss_object);
                    cloudUpLoadBean.setUploadProgress(100);
                    cloudUpLoadBean.setUploadStatus("下载成功");
                    cloudUpLoadBean.setUpload_at(System.currentTimeMillis());
                    cloudUpLoadBean.setPath(Downloadpath);
                    cloudUpLoadBean.setSize(file1.length());
                    CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                    FileUploadBean Task=  LoadFileShowUtil.getInstance().getUploadBean(cloudUpLoadBean.getOss_object(),cloudUpLoadBean.isUpload());
                    if(Task!=null){
                        LoadFileShowUtil.getInstance().remove(Task);
                    }
                    LogUtil.i("下载成功----------"+file1.getName());
                    Event event=new Event();
                    event.setWhat("QueueDownLoadSync");
                    EventBus.getDefault().post(event);
                }else{
                    ToastUtil.show("下载错误");
                    callBack.Failed();
                }
            }
            @Override
            public void onFailure(ResumableDownloadRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    clientException.printStackTrace();
                    LogUtil.i("客户端异常了---------------"+clientException.getMessage());
                }
                // On failure the record is marked failed, the queue entry is removed, Failed() is
                // called and QueueDownLoadSync is posted; the client exception, if present, is
                // also logged.
                CloudUpLoadBean cloudUpLoadBean=CloudUploadUtil.getInstance().selectByOss_Object(Oss_object);
                cloudUpLoadBean.setUploadStatus("下载失败");
                CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                FileUploadBean Task=  LoadFileShowUtil.getInstance().getUploadBean(cloudUpLoadBean.getOss_object(),cloudUpLoadBean.isUpload());
                if(Task!=null){
                    LoadFileShowUtil.getInstance().remove(Task);
                }
                callBack.Failed();
                //客户端错误，直接关闭下载，做下载失败的处理
                Event event=new Event();
                event.setWhat("QueueDownLoadSync");
                EventBus.getDefault().post(event);
            }
        });


            // The handle is attached, the entry is queued and listeners are notified before the
            // store record is created.
            UploadTask.setTask(Downloadtask);
            LoadFileShowUtil.getInstance().addTask(UploadTask);
            Event event=new Event();
            event.setWhat("QueueDownLoadSync");
            EventBus.getDefault().post(event);
            //创建进度条
            CloudUpLoadBean cloudfile = new CloudUpLoadBean();
            cloudfile.setFile_id(""+System.currentTimeMillis());
            cloudfile.setName(file1.getName());
            cloudfile.setSize(file1.length());
            cloudfile.setUpload_at(0);
            cloudfile.setUploader_number(SPUtil.getString(KeyUtil.staff_id));
            cloudfile.setUploadProgress(0);
            cloudfile.setUpload(false);
            cloudfile.setUploadStatus("下载中");
            cloudfile.setOss_object(Oss_object);
            CloudUploadUtil.getInstance().insert(cloudfile);
            // Logs the number of queued downloads after this one is added.
            LogUtil.i("任务长度------------------"+LoadFileShowUtil.getInstance().getDownLoadSize());
    }

    /**
     * Hands back the HEAD request and result unchanged, or a message on failure.
     */
    public interface FileMessageCallBack{
        void onSuccess(HeadObjectRequest request,HeadObjectResult result);
        void Failed(String msg);
    }

    /**
     * 获取阿里云对象的元信息
     */
    public void getFileMessage(String key, final FileMessageCallBack callBack) {
        // The network check uses the application context, and when offline the caller gets a fixed
        // message with no request sent.
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())){
            callBack.Failed("未检测到网络连接,请检查网络正常后在进行操作");
            return;
        }

        // The key is trimmed, and HEAD returns only the object's metadata, not its content.
        HeadObjectRequest head=new HeadObjectRequest(BaseApplication.bucketName,key.trim());

        BaseApplication.getInstance().getAliOss().asyncHeadObject(head, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
            @Override
            public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                // request参数的信息和发起请求时一致。
                // result里包含的返回信息请参考返回结果HeadObjectResult。
                callBack.onSuccess(request,result);
                Log.d("headObject", "object Size: " + result.getMetadata().getContentLength());
                Log.d("headObject", "object Content Type: " + result.getMetadata().getContentType());
            }

            @Override
            public void onFailure(HeadObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure details from both exceptions are dropped, and only a fixed message is
                // passed on.
                callBack.Failed("操作失败");
            }
        });
    }

}
