/*
 * Extends the upload record with the live OSS task handle and a status string so that a transfer
 * can be paused or cancelled.
 */
package com.solbeto.kefubao.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * 正在进行的OSS上传/下载任务（LoadFileShowUtil 内存列表）
 */
public class FileUploadBean extends CloudUpLoadBean {
    private OSSAsyncTask task;//OSS任务，用于暂停/取消
    /**
     * Any string is accepted here, and nothing in this class checks the value.
     */
    private String taskStatus;//任务状态：暂停、取消

    public OSSAsyncTask getTask() {
        return task;
    }

    public void setTask(OSSAsyncTask task) {
        this.task = task;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
