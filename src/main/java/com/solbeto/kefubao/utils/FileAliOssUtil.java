/*
 * Wraps the application's shared OSS client so that every request targets
 * BaseApplication.file_bucketName, covering signed URLs, simple, multipart and resumable uploads,
 * whole-object and resumable downloads, existence checks, symlinks and metadata lookups. Most
 * operations are asynchronous and report through the small callback interfaces declared at the
 * end. exist, CreateSymlink and GetSymlink call the client synchronously and absorb its
 * exceptions. The resumable upload and download keep two records in step: a task entry in
 * LoadFileShowUtil holding the OSSAsyncTask, and a database row in CloudUploadUtil keyed by object
 * key. An EventBus Event named QueueSync or QueueDownLoadSync is posted after tasks are registered
 * or removed, and a resumable upload is reported as successful only after CreateCloudFile also
 * registers the file with the backend.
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
 * All OSS access goes through BaseApplication.getInstance().getFileAliOss() on each call, so
 * requests always use whatever client the application holds at that moment.
 */
public class FileAliOssUtil {
    private OSS ossClient;
    private InitiateMultipartUploadResult initResult;
    private List<PartETag> partETags;

    /**
     * Shared instance handed out by getInstance; it is created the first time it is requested.
     */
    private static FileAliOssUtil instance;

    /**
     * Lazily creates the instance on first use and returns the same object afterwards.
     */
    public static FileAliOssUtil getInstance() {
        if (instance == null) {
            instance = new FileAliOssUtil();
        }
        return instance;
    }

    /**
     * Returns a presigned GET URL for the object key, or null if the client throws ClientException
     * while signing.
     */
    public String getUrl(String ObjectKey) {
        String Url = null;
        try {
            // The expiry argument is in seconds, so 30 * 60L makes the URL valid for 1800 seconds,
            // that is 30 minutes.
            Url = BaseApplication.getInstance().getFileAliOss().presignConstrainedObjectURL(BaseApplication.file_bucketName, ObjectKey, 30 * 60L);
            LogUtil.i("获取阿里云URL成功:" + Url);
        } catch (ClientException e) {
            e.printStackTrace();

        }
        return Url;
    }

    /**
     * Uploads a local file in one PUT request under fileName, reporting only success or failure
     * through CallBack.
     */
    public void updateFile(Context context, final String fileName, File file, final CallBack callBack) {
        // When there is no network, Failed is called synchronously and no request is built.
        if (!NetUtil.isNetConnected(context)) {
            callBack.Failed();
            return;
        }

        String fileUrl = file.getAbsolutePath();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BaseApplication.file_bucketName, fileName, fileUrl);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress here is only logged and is not passed to the callback.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // For example, currentSize 1 and totalSize 3 give 33.333…, which the "0.00"
                // pattern prints as 33.33%.
                DecimalFormat df = new DecimalFormat("0.00");
                LogUtil.i("上传进度:" + df.format((float) currentSize / (float) totalSize * 100) + "%");

            }
        });
        // The put runs asynchronously, so onSuccess and onFailure arrive later on an SDK thread
        // rather than on the caller's thread.
        BaseApplication.getInstance().getFileAliOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.i("上传成功");
                LogUtil.i("ETag", result.getETag());
                LogUtil.i("RequestId", result.getRequestId());
                callBack.onSuccess();
            }

            // Either exception argument may be null, so each is checked separately; Failed is
            // called in every failure case, whichever exception was supplied.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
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
                LogUtil.i("上传失败");
                callBack.Failed();
            }
        });
    }
    /**
     * Same single PUT upload as the CallBack overload, but with no network check up front, so an
     * offline device reaches the failure callback through the SDK instead.
     */
    public void updateFile(Context context, final String fileName, File file, final FileCallBack callBack) {


        String fileUrl = file.getAbsolutePath();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BaseApplication.file_bucketName, fileName, fileUrl);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                DecimalFormat df = new DecimalFormat("0.00");
                // The formatted string is discarded; the logged figure is the integer percentage
                // computed below.
                df.format((float) currentSize / (float) totalSize * 100);
                StringBuilder result = new StringBuilder();
                result.append("当前下载进度：");
                // Integer division truncates: 1,500 of 2,000 bytes gives 150000 / 2000 = 75.
                int percent = (int) ((currentSize * 100) / totalSize);
                result.append(percent);
                result.append("%");
                LogUtil.i(result.toString());

            }
        });
        BaseApplication.getInstance().getFileAliOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.i("上传成功");
                LogUtil.i("ETag", result.getETag());
                LogUtil.i("RequestId", result.getRequestId());
                callBack.onSuccess();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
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
                LogUtil.i("上传失败");
                callBack.Failed();
            }
        });
    }


    /**
     * Downloads the whole object into memory and decodes it as a Bitmap for the DownCallBack; the
     * context argument is not used.
     */
    public void downFile(Context context, final String fileKey, final DownCallBack callBack) {
        LogUtil.i("阿里云下载文件 objectKey:" + fileKey);
        GetObjectRequest get = new GetObjectRequest(BaseApplication.file_bucketName, fileKey);

        BaseApplication.getInstance().getFileAliOss().asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                LogUtil.i("下载成功");

                LogUtil.d("Content-Length", "" + result.getContentLength());

                // The stream is copied in 2048-byte chunks until read returns -1, so the full
                // object size is held in the byte array at once.
                InputStream inputStream = result.getObjectContent();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int len;
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 处理下载的数据
                        outputStream.write(buffer, 0, len);

                    }
                    outputStream.flush();
                    byte[] bytes = outputStream.toByteArray();
                    outputStream.close();
                    // With null options the bytes are decoded at full size; if they are not a
                    // decodable image, BitmapFactory returns null and onSuccess receives that
                    // null.
                    Bitmap map = getPicFromBytes(bytes, null);
                    callBack.onSuccess(map);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error during copying is reported through Failed, even though the OSS
                    // request itself succeeded.
                    callBack.Failed();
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
                callBack.Failed();
            }
        });
    }

    public interface CallBack {
        void onSuccess();

        void Failed();
    }

    public interface DownCallBack {
        void onSuccess(Bitmap bitmap);

        void Failed();
    }

    /**
     * Decodes a byte array into a Bitmap, using the given options when they are non-null.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        // Null input returns null without calling BitmapFactory; the nested if has no braces, so
        // the return null below is reached only in that case.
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
     * Blocks the calling thread on a synchronous existence check; because both exception types are
     * caught and logged, false means either that the object is absent or that the check failed.
     */
    public Boolean exist(String fileName) {
        Boolean result = false;
        OSS oss = BaseApplication.getInstance().getFileAliOss();
        try {
            result = oss.doesObjectExist(BaseApplication.file_bucketName, fileName);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Synchronously creates an OSS symlink object named linkName that points at OssFile; errors
     * are only printed.
     */
    public void CreateSymlink(String linkName, String OssFile) {

        LogUtil.i("linkName======" + linkName + "\nOssFile=====" + OssFile);
        OSS oss = BaseApplication.getInstance().getFileAliOss();
        try {
            PutSymlinkRequest symlinkRequest = new PutSymlinkRequest();

            symlinkRequest.setBucketName(BaseApplication.file_bucketName);
            // The dot position is computed and logged but does not change the key that is sent.
            int dotIndex = linkName.lastIndexOf(".");
            LogUtil.i("dotIndex======" + dotIndex);
            System.out.println(linkName);

            symlinkRequest.setObjectKey(linkName);

            symlinkRequest.setTargetObjectName(OssFile);

            oss.putSymlink(symlinkRequest);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads a symlink synchronously and returns its target object name, URL-decoded as UTF-8.
     */
    public String GetSymlink(String linkName) {
        OSS oss = BaseApplication.getInstance().getFileAliOss();
        try {
            GetSymlinkRequest symlinkRequest = new GetSymlinkRequest();
            symlinkRequest.setBucketName(BaseApplication.file_bucketName);
            symlinkRequest.setObjectKey(linkName);
            GetSymlinkResult result = oss.getSymlink(symlinkRequest);
            // The target name is decoded before returning, so percent-encoded characters in it
            // come back as plain text.
            return URLDecoder.decode(result.getTargetObjectName(), "UTF-8");
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Any caught client, service or encoding exception leads to an empty string rather than
        // null.
        return "";

    }

    //文件分片上传
    public void FragmentUpload(String path, final String uploadpath, final FileCallBack callBack) {
        // Uploads a local file as a multipart upload to uploadpath, forwarding integer progress to
        // the callback; nothing is recorded in the task list or the database.
        OSS oss = BaseApplication.getInstance().getFileAliOss();

        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(BaseApplication.file_bucketName, uploadpath, path);

        multipartUploadRequest.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                StringBuilder result = new StringBuilder();
                result.append("当前上传进度：");
                // For example, 3 MB sent of a 12 MB file gives 300 / 12 = 25, passed to onProgress
                // as 25.
                int percent = (int) ((currentSize * 100) / totalSize);
                result.append(percent);
                result.append("%");
                LogUtil.i(result.toString());
                callBack.onProgress(percent);
            }
        });

        // The SDK splits the file into parts and completes the upload itself; only the final
        // result or failure reaches this callback.
        oss.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // 上传成功
                OSSLog.logInfo(result.getServerCallbackReturnBody());
                callBack.onSuccess();
            }

            // Only the service exception's raw message is logged; a client exception goes straight
            // to Failed.
            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // 上传失败
                if (serviceException != null)
                    OSSLog.logError(serviceException.getRawMessage());
                callBack.Failed();
            }
        });
    }


    //断点上传
    public void BreakpointResume(String path, final String uploadpath, final FileCallBack callBack) {

        // KeyUtil.RecordFile is used as a directory that holds the SDK's resume records, so an
        // interrupted upload can continue from the parts already sent.
        File record_file = new File(KeyUtil.RecordFile);
        //创建本地保存记录目录
        if (!record_file.exists()) {
            record_file.mkdirs();
        }
        // The record directory path is passed to the request so the SDK can find earlier progress
        // for the same file and key.
        ResumableUploadRequest request = new ResumableUploadRequest(BaseApplication.file_bucketName, uploadpath, path, record_file.getPath());
        //取消上传时不删除已上传的分片
        request.setDeleteUploadOnCancelling(false);
        //分片大小为1M
        request.setPartSize(1024 * 1024L);
        // Each progress tick updates three consumers in order: the in-memory task entry, the
        // caller's callback and the database row.
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                StringBuilder result = new StringBuilder();
                result.append("当前上传进度：");
                int percent = (int) ((currentSize * 100) / totalSize);
                result.append(percent);
                result.append("%");
                LogUtil.i(result.toString());


                FileUploadBean bean = new FileUploadBean();
                bean.setUpload(true);
                bean.setPath(path);
                bean.setOss_object(uploadpath);
                // The progress value is written only to a task already registered under uploadpath
                // with upload flag true; if none is found, the task list is left unchanged.
                bean = LoadFileShowUtil.getInstance().getUploadBean(uploadpath, true);
                if (null != bean) {
                    bean.setUploadProgress(percent);
                    LoadFileShowUtil.getInstance().ModifyTask(bean);
                }

                callBack.onProgress(percent);

                // The task starts before the database row is inserted at the end of this method,
                // so early ticks can find no row; the null check returns and skips the database
                // update in that case.
                CloudUpLoadBean bean1 = CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                if (null == bean1)return;

                bean1.setUploadProgress(percent);
                CloudUploadUtil.getInstance().update(bean1);

            }
        });
        // This bean describes the new task and is used first for the duplicate check and later,
        // with the task attached, for registration.
        FileUploadBean bean = new FileUploadBean();
        bean.setUpload(true);
        bean.setPath(path);
        bean.setOss_object(uploadpath);
        // If CheckBeforeAdd reports that the file is already queued, the method shows a toast and
        // returns before any upload starts, so no task, event or row is created.
        if (LoadFileShowUtil.getInstance().CheckBeforeAdd(bean)) {
            ToastUtil.show("该文件正在上传。");
            return;
        }
        // The returned OSSAsyncTask is kept on the task bean so the upload can be controlled later
        // through LoadFileShowUtil.
        final OSSAsyncTask task = BaseApplication.getInstance().getFileAliOss().asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {

            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                LogUtil.i("当前上传进度:上传成功");
                // OSS success is not final: the file is reported as uploaded only after
                // CreateCloudFile registers it with the backend, and both outcomes of that call
                // update the row and task list.
                CreateCloudFile(path, uploadpath, new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.show(data);
                        callBack.onSuccess();

                        CloudUpLoadBean bean =
                                CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                        // On full success the row gets progress 100, a success status and the
                        // completion time in milliseconds.
                        bean.setUploadProgress(100);
                        bean.setUploadStatus("上传成功");
                        bean.setUpload_at(System.currentTimeMillis());
                        CloudUploadUtil.getInstance().update(bean);

                        FileUploadBean fileBean = LoadFileShowUtil.getInstance().getUploadBean(bean.getOss_object(), bean.isUpload());
                        if (null != fileBean)
                            LoadFileShowUtil.getInstance().remove(fileBean);

                        // Posting QueueSync after removing the task lets listeners refresh the
                        // upload queue.
                        Event event = new Event();
                        event.setWhat("QueueSync");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailed(String data) {
                        ToastUtil.show(data);
                        callBack.Failed();

                        CloudUpLoadBean bean =
                                CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                        // When backend registration fails after the bytes are stored, progress is
                        // set to 99 together with a failure status, so the row does not show as
                        // complete.
                        bean.setUploadProgress(99);
                        bean.setUploadStatus("上传失败");
                        CloudUploadUtil.getInstance().update(bean);

                        FileUploadBean fileBean = LoadFileShowUtil.getInstance().getUploadBean(bean.getOss_object(), bean.isUpload());
                        if (null != fileBean)
                            LoadFileShowUtil.getInstance().remove(fileBean);

                        Event event = new Event();
                        event.setWhat("QueueSync");
                        EventBus.getDefault().post(event);
                    }
                });
            }

            // On an SDK failure the caller is told first, then the row is marked as failed and the
            // task entry is removed; a missing row or task is skipped.
            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                callBack.Failed();
                // 请求异常
                LogUtil.i("阿里云sdk上传失败了===========" + request.getUploadId() + "\n" + request.getCRC64());
                if (clientExcepion != null)
                    LogUtil.i("失败原因===========" + clientExcepion.getMessage());
                if (serviceException != null)
                    LogUtil.i("失败原因===========" + serviceException.getMessage());
                LogUtil.i("失败原因===========" + request.getMetadata());

                // Progress is left unchanged here, so the row keeps the last percentage reached.
                CloudUpLoadBean bean = CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
                if (null != bean) {
                    bean.setUploadStatus("上传失败");
                    CloudUploadUtil.getInstance().update(bean);
                }

                FileUploadBean fileBean = LoadFileShowUtil.getInstance().getUploadBean(uploadpath, true);
                if (null != fileBean)
                    LoadFileShowUtil.getInstance().remove(fileBean);

                Event event = new Event();
                event.setWhat("QueueSync");
                EventBus.getDefault().post(event);
            }
        });


        // The task is registered and QueueSync posted right after the upload starts, so listeners
        // see it in the queue while it runs.
        bean.setTask(task);
        LoadFileShowUtil.getInstance().addTask(bean);

        Event event = new Event();
        event.setWhat("QueueSync");
        EventBus.getDefault().post(event);

        //数据添加本地库
        File file = new File(path);

        // If the local file does not exist, no database row is written, although the upload task
        // has already been started and registered.
        if (!file.exists()) return;
        // An existing row for the same object key is reused, so retrying an upload resets that row
        // instead of adding a second one.
        CloudUpLoadBean bean1 = CloudUploadUtil.getInstance().selectByOss_Object(uploadpath);
        if (null == bean1)
            bean1 = new CloudUpLoadBean();

        // The file id is the current time in milliseconds as a string, so it changes on every
        // call, even for a reused row.
        bean1.setFile_id(System.currentTimeMillis() + "");
        bean1.setName(file.getName());
        bean1.setSize(file.length());
        bean1.setUpload_at(0);
        bean1.setUploader_number(SPUtil.getString(KeyUtil.staff_id));
        bean1.setUploadProgress(0);
        bean1.setUpload(true);
        bean1.setPath(path);
        bean1.setUploadStatus("上传中");
        bean1.setOss_object(uploadpath);
        // insert is called for both new and reused rows.
        CloudUploadUtil.getInstance().insert(bean1);

    }

    //上传成功后再调用http接口创建数据

    private void CreateCloudFile(String path, final String oss_object, final HttpRequest.CallBack callBack) {
        // Registers an uploaded object with the backend, sending the local file's name and size
        // together with the OSS key.
        File file = new File(path);
        LogUtil.i("当前上传进度：是否存在=============" + (!file.exists()));
        // A missing local file is reported as a failure without any HTTP request.
        if (!file.exists()) {
            callBack.onFailed("文件不存在。");
            return;
        }
        final String name = file.getName();
        final long fileSize = file.length();

        HttpRequest.getSingleton()
                .okhttpPost(Api.getSingleton()
                        .httpRequest_PostCreateCloudFile(name, fileSize, oss_object), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String data) {
                        // The response is parsed as JSON; only a code value of OperationSuccess
                        // counts as success, and any other code passes the server's msg to
                        // onFailed.
                        JSONObject object = JSONObject.parseObject(data);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if (code.equals("OperationSuccess")) {
                            callBack.onSuccess("文件" + name + "上传成功。");
                        } else {
                            callBack.onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailed(String data) {
                        callBack.onFailed(data);
                    }
                });
    }

    //断点下载
    public void BreakpointDownload(final String Oss_object, String Downloadpath, final FileCallBack callBack) {

        // Shares the same resume-record directory as the upload path.
        File record_file = new File(KeyUtil.RecordFile);
        //创建本地保存记录目录
        if (!record_file.exists()) {
            record_file.mkdirs();
        }

        File path = new File(Downloadpath);

        OSS oss = BaseApplication.getInstance().getFileAliOss();
        LogUtil.i("Downloadpath====" + Downloadpath + "\n path======" + Oss_object);
        // Both the object key and the destination path are trimmed, so stray leading or trailing
        // spaces in either do not reach the SDK.
        ResumableDownloadRequest request = new ResumableDownloadRequest(BaseApplication.file_bucketName, Oss_object.trim(), Downloadpath.trim(), record_file.getPath());
        // 设置分片下载的大小为2M
        request.setPartSize(2 * 1024 * 1024);
        // 设置是否允许OSS 的Sdk使用断点续传
        request.setEnableCheckPoint(true);
        // 设置断点记录文件路径
        request.setCheckPointFilePath(new File(KeyUtil.RecordFile).getPath());
        // Progress goes to the callback, the matching download task entry with upload flag false,
        // and the database row, in that order.
        request.setProgressListener(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {

                // For example, 4 MB received of a 10 MB object gives 400 / 10 = 40.
                int progress = (int) ((currentSize * 100) / totalSize);
                LogUtil.i("当前下载进度：" + progress + "%");
                callBack.onProgress(progress);

                FileUploadBean bean = new FileUploadBean();
                bean.setUpload(false);
                bean.setOss_object(Oss_object);
                // Only an already registered download task for this key is updated; if the lookup
                // finds none, the task list is left unchanged.
                bean = LoadFileShowUtil.getInstance().getUploadBean(Oss_object, false);
                if (null != bean) {
                    bean.setUploadProgress(progress);
                    LoadFileShowUtil.getInstance().ModifyTask(bean);
                }

                callBack.onProgress(progress);
                // The row is inserted after the download starts, so a tick that arrives first
                // finds no row and returns.
                CloudUpLoadBean bean1= CloudUploadUtil.getInstance().selectByOss_Object(Oss_object);
                if (null == bean1)return;
                bean1.setUploadProgress(progress);
                CloudUploadUtil.getInstance().update(bean1);
            }
        });


        // Duplicate detection uses the object key and the download flag; if a matching task
        // exists, the method shows a toast and returns before starting anything.
        FileUploadBean bean = new FileUploadBean();
        bean.setUpload(false);
        bean.setOss_object(Oss_object);
        if (LoadFileShowUtil.getInstance().CheckBeforeAdd(bean)) {
            ToastUtil.show("该文件正在下载中");
            return;
        }

        // The returned task is stored on the bean so the running download can be managed from the
        // task list.
        final OSSAsyncTask task = oss.asyncResumableDownload(request, new OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult>() {

            @Override
            public void onSuccess(ResumableDownloadRequest request, ResumableDownloadResult result) {
                // Success is confirmed by checking that the destination file exists; otherwise the
                // caller gets Failed and the row and task entry are left as they were.
                if (path.exists()) {
                    callBack.onSuccess();

                    // The row records the final local path and the size actually written to disk,
                    // taken from the downloaded file.
                    CloudUpLoadBean bean = CloudUploadUtil.getInstance().selectByOss_Object(Oss_object);
                    bean.setUploadProgress(100);
                    bean.setUploadStatus("下载成功");
                    bean.setUpload_at(System.currentTimeMillis());
                    bean.setPath(Downloadpath);
                    bean.setSize(path.length());
                    CloudUploadUtil.getInstance().update(bean);

                    FileUploadBean fileBean = LoadFileShowUtil.getInstance().getUploadBean(bean.getOss_object(), bean.isUpload());
                    if (null != fileBean)
                        LoadFileShowUtil.getInstance().remove(fileBean);

                    LogUtil.i("下载成功----------" + path.getName());
                    Event event = new Event();
                    event.setWhat("QueueDownLoadSync");
                    EventBus.getDefault().post(event);

                } else {
                    ToastUtil.show("下载错误");
                    callBack.Failed();
                }
            }

            // On failure the row's status becomes "下载失败" while its progress value is kept, and the
            // task entry is removed before QueueDownLoadSync is posted.
            @Override
            public void onFailure(ResumableDownloadRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                    LogUtil.i("客户端异常了---------------" + clientException.getMessage());
                }
                CloudUpLoadBean bean = CloudUploadUtil.getInstance().selectByOss_Object(Oss_object);
                bean.setUploadStatus("下载失败");
                CloudUploadUtil.getInstance().update(bean);

                FileUploadBean fileBean = LoadFileShowUtil.getInstance().getUploadBean(bean.getOss_object(), bean.isUpload());
                if (null != fileBean)
                    LoadFileShowUtil.getInstance().remove(fileBean);
                callBack.Failed();

                Event event = new Event();
                event.setWhat("QueueDownLoadSync");
                EventBus.getDefault().post(event);

            }
        });


        // The task is registered and QueueDownLoadSync is posted right after the download starts.
        bean.setTask(task);
        LoadFileShowUtil.getInstance().addTask(bean);
        Event event = new Event();
        event.setWhat("QueueDownLoadSync");
        EventBus.getDefault().post(event);

        // A new row is inserted on every call, without looking up an existing one for this key as
        // the upload path does.
        CloudUpLoadBean bean1 = new CloudUpLoadBean();
        bean1.setFile_id(System.currentTimeMillis() + "");
        bean1.setName(path.getName());
        // The size is taken from the destination path before downloading, and File.length gives 0
        // when that file does not exist yet.
        bean1.setSize(path.length());
        bean1.setUpload_at(0);
        bean1.setUploader_number(SPUtil.getString(KeyUtil.staff_id));
        bean1.setUploadProgress(0);
        bean1.setUpload(false);
        bean1.setUploadStatus("下载中");
        bean1.setOss_object(Oss_object);
        CloudUploadUtil.getInstance().insert(bean1);

        // Logs the number of download tasks now held by LoadFileShowUtil.
        LogUtil.i("任务长度------------------" + LoadFileShowUtil.getInstance().getDownLoadSize());
    }

    /**
     * Fetches an object's metadata with a HEAD request and passes the request and result to the
     * callback.
     */
    public void getFileMessage(String path, final FileMessageCallBack callBack) {

        //判断网络
        if (!NetUtil.isNetConnected(BaseApplication.getInstance())) {
            callBack.Failed("未检测到网络连接,请检查网络正常后在进行操作");
            return;
        }


        // The key is trimmed before the request, matching the trimming done in BreakpointDownload.
        HeadObjectRequest headObjectRequest = new HeadObjectRequest(BaseApplication.file_bucketName, path.trim());
        BaseApplication.getInstance().getFileAliOss().asyncHeadObject(headObjectRequest, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {

            @Override
            public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                // The callback runs before the size and content type are logged.
                callBack.onSuccess(request, result);
                Log.d("headObject", "object Size: " + result.getMetadata().getContentLength());
                Log.d("headObject", "object Content Type: " + result.getMetadata().getContentType());
            }

            @Override
            public void onFailure(HeadObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Every failure, client or service, is reported with the same fixed message, and
                // the exception details are not passed on.
                callBack.Failed("操作失败");

            }


        });

    }

    /**
     * Progress arrives as a float, but every method here passes a whole-number percentage from 0
     * to 100.
     */
    public interface FileCallBack {
        void onProgress(float percent);

        void onSuccess();

        void Failed();
    }

    /**
     * Callback for getFileMessage, carrying either the HEAD request and its result or a message
     * for the user.
     */
    public interface FileMessageCallBack {

        void onSuccess(HeadObjectRequest objectRequest, HeadObjectResult result);

        void Failed(String message);

    }

}
