/*
 * Downloads cloud files to the local document folder, one file or a list in sequence. Each file
 * first goes through a server check of download permission, remaining traffic and deleted or
 * erased state. Only if every check passes does it start a resumable OSS download. Batch downloads
 * chain through callbacks: the next file starts only after the previous one reports success or
 * failure. The result of each step goes to a CallBack whose Failed message is meant for the user.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.activity.CloudActivateActivity;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.FileUploadBean;
import com.solbeto.kefubao.oss.LoadFileShowUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CloudFileDownloadUtil {

    /**
     * Created lazily by getInstance; the class holds no other state, so every caller shares this
     * one object.
     */
    private static CloudFileDownloadUtil instance;

    public static CloudFileDownloadUtil getInstance() {
        if (instance == null) {
            instance = new CloudFileDownloadUtil();
        }
        return instance;
    }

    /**
     * 批量下载
     */
    public void BathDownloadFile(List<CloudFileBean> filepaths, final CallBack callBack) {
        // An empty list reports onSuccess at once.
        BathDownloadFileReady(0, filepaths, callBack);
    }

    /**
     * 批量下载
     */
    public void BathDownloadFileReady(final int index, final List<CloudFileBean> filepaths, final CallBack callBack) {
        // Failures do not stop the batch. Only the last file decides the final callback: for three
        // files where the second fails and the third succeeds, the caller gets onSuccess. If the
        // third fails, the caller gets Failed with that file's message.
        if (index >= filepaths.size()) {
            callBack.onSuccess();
            return;
        }
        CloudFileBean url = filepaths.get(index);
        DownloadFile(url, new CallBack() {
            @Override
            public void onSuccess() {
                int nextindex = index + 1;
                if (nextindex >= filepaths.size()) {
                    callBack.onSuccess();
                } else {
                    BathDownloadFileReady(nextindex, filepaths, callBack);
                }
            }


            @Override
            public void Failed(String msg) {
                int nextindex = index + 1;
                if (nextindex >= filepaths.size()) {
                    callBack.Failed(msg);
                } else {
                    BathDownloadFileReady(nextindex, filepaths, callBack);
                }
            }
        });
    }

    /**
     * 文件下载
     *
     * @param cloudFileBean
     * @param callBack
     */

    public void DownloadFile(CloudFileBean cloudFileBean, CallBack callBack) {
        // The file's own size is passed as the size argument.
        CheckBeforeDownloading(cloudFileBean, cloudFileBean.getSize(), callBack);
    }

    /**
     * 下载前检查
     *
     * @param cloudFileBean
     * @param callBack
     */

    public void CheckBeforeDownloading(CloudFileBean cloudFileBean, long size, CallBack callBack) {
        // The check request sends the file id and the bean's size; the size parameter is only
        // forwarded to startDownload.
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_PostCloudDownloadCheck(cloudFileBean.getFile_id(), cloudFileBean.getSize()),
                new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("OperationSuccess")) {
                            if (jsonObject.containsKey("data")) {
                                JSONObject dataJson = JSONObject.parseObject(jsonObject.getString("data"));
                                long file_size = dataJson.getLong("file_size");
                                long remaining_download_traffic_bytes = dataJson.getLong("remaining_download_traffic_bytes");
                                boolean is_over_download_traffic = dataJson.getBooleanValue("is_over_download_traffic");
                                boolean is_deleted = dataJson.getBooleanValue("is_deleted");
                                boolean is_erased = dataJson.getBooleanValue("is_erased");
                                boolean is_download_permitted = dataJson.getBooleanValue("is_download_permitted");
                                // Checks run in a fixed order: permission first, then traffic,
                                // then recycle-bin deletion, then full erasure. Only the first
                                // failing one is reported.
                                if (!is_download_permitted) {
                                    callBack.Failed("当前工号没有下载权限，请联系创建者设置权限后再来操作。");
                                } else {
                                    LogUtil.i("is_over_download_traffic=====" + is_over_download_traffic);
                                    if (is_over_download_traffic) {
                                        //超出流量
                                        int activityCount = BaseApplication.getInstance().getActivityCount();
                                        // With no activity counted by the application, there is
                                        // nothing to show a dialog on, so only the message is
                                        // returned.
                                        if (activityCount == 0) {
                                            callBack.Failed("该文件超出账号内的剩余下载流量,是否进行扩容？");
                                        } else {
                                            Activity lastActivity = ActivityManagerUtil.getInstance().getLastActivity();
                                            if (lastActivity != null && !lastActivity.isFinishing()) {
                                                /**
                                                 * 提示
                                                 */
                                                DialogUtil.ShowCustomMessageDialog(lastActivity, "流量不足", "该文件超出账号内的剩余下载流量,是否进行扩容？", true, true, new DialogUtil.CustomMessageCallBack() {
                                                    @Override
                                                    public void onSuccess() {
                                                        CloudActivateActivity.gotoActivity(lastActivity);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }

                                                    @Override
                                                    public void onDissMiss() {

                                                    }
                                                });
                                                // The download is reported failed as soon as the
                                                // dialog is shown, without waiting for the user's
                                                // choice.
                                                callBack.Failed("该文件超出账号内的剩余下载流量,是否进行扩容？");
                                            } else {
                                                callBack.Failed("该文件超出账号内的剩余下载流量,是否进行扩容？");
                                            }
                                        }
                                    } else {
                                        /**
                                         * 流量充足
                                         */
                                        if (is_deleted) {
                                            callBack.Failed("该文件已被移除至回收站中,请在回收站恢复后再进行下载操作");
                                        } else if (is_erased) {
                                            callBack.Failed("该文件已被彻底删除,请重新上传后再进行下载");
                                        } else {
                                            startDownload(cloudFileBean, size, callBack);
                                        }


                                    }
                                }
                            } else {
                                callBack.Failed(msg);
                            }
                        } else {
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
     * 开始下载
     *
     * @param cloudFileBean
     * @param size
     * @param callBack
     */
    private void startDownload(CloudFileBean cloudFileBean, long size, CallBack callBack) {
        // Creates the download folder if absent; mkdirs' result is not checked, and a folder that
        // cannot be created surfaces later as a failed download.
        File DocumentFile = new File(KeyUtil.DocumentFile);
        if (!DocumentFile.exists()) {
            DocumentFile.mkdirs();
        }
        File file = new File(DocumentFile, cloudFileBean.getName());
        // Rejects names that resolve outside the folder: with the folder at /a/docs, the name
        // ../b.txt resolves to /a/b.txt, which fails the prefix check and reports a failure.
        if (!isInsideFolder(DocumentFile, file)) {
            callBack.Failed("下载失败");
        } else if (file.exists()) {
            // An existing local file is never overwritten; the caller gets a failure instead.
            callBack.Failed("该文件已存在");
        } else {
            FileAliOssUtil.getInstance().BreakpointDownload(cloudFileBean.getOss_object(),
                    file.getPath(), new FileAliOssUtil.FileCallBack() {
                        @Override
                        public void onProgress(float precent) {

                        }

                        @Override
                        public void onSuccess() {
                            Activity lastActivity = ActivityManagerUtil.getInstance().getLastActivity();
                            if (lastActivity != null && !lastActivity.isFinishing()) {
                                // Posts the toast to the activity's main thread, whatever thread
                                // the OSS callback runs on. It is skipped if no live activity
                                // exists, but the caller's onSuccess still runs.
                                lastActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("文件：" + file.getName() + "下载成功,该文件保存至：" + file.getPath());
                                    }
                                });
                            }
                            callBack.onSuccess();
                            // After success, any entry for the same OSS object is dropped from
                            // LoadFileShowUtil's list.
                            FileUploadBean uploadBean = LoadFileShowUtil.getInstance().getUploadBean(cloudFileBean.getOss_object(), false);
                            if (uploadBean != null) {
                                LoadFileShowUtil.getInstance().remove(uploadBean);
                            }
                        }

                        @Override
                        public void Failed() {
                            // The OSS callback gives no reason, so a generic message is passed on.
                            callBack.Failed("下载失败");

                        }
                    });
        }
    }

    /**
     * Compares canonical paths so that .. segments and symbolic links are resolved first. A
     * separator is added to the base so /a/docs2/x does not count as inside /a/docs.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the download is refused.
            return false;
        }
    }

    public interface CallBack {
        void Failed(String msg);

        void onSuccess();
    }
}
