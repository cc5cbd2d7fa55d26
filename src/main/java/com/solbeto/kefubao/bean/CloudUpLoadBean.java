/*
 * Tracks one file moving between the device and cloud space. It carries the cloud file fields also
 * found in CloudFileBean, plus a local path, an upload status and progress, a general status, and
 * a flag that tells whether the entry is an upload. Name, size, upload time and uploader are
 * @Bindable and notify when set. Status, progress, path, id and oss_object change silently, so a
 * view bound to progress does not move just because setUploadProgress is called.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class CloudUpLoadBean extends BaseObservable {
    /**
     * The id is a boxed Long, so it can be null until a value is assigned. The other numeric
     * fields are primitives and default to 0.
     */
    private Long id;
    private String file_id;//云空间文件 ID
    private String name;//文件名称
    private long size;//文件的大小
    private long upload_at;//云空间文件 上传时间
    private String uploader_number;//云空间文件 上传用户的账号
    /**
     * Both statuses are free-form strings; the class keeps no fixed set of values and does not
     * relate them to UploadProgress.
     */
    private String UploadStatus;//上传状态
    /**
     * No range check is made, so the scale of progress is up to the caller.
     */
    private int UploadProgress;//上传状态进度
    private String path;//文件路径
    private String Status;//状态
    private String oss_object;//云空间文件 oss 对象
    /**
     * The flag has two accessor pairs, isUpload/setUpload and getIsUpload/setIsUpload, and both
     * pairs read and write this same field.
     */
    private boolean isUpload;//是否为上传文件

    /**
     * Assigns every field directly, with no notification. Several neighbouring parameters share a
     * type (String, long), so swapping two arguments still compiles; keep call sites in the
     * declared order.
     */
    public CloudUpLoadBean(Long id, String file_id, String name, long size, long upload_at, String uploader_number, String UploadStatus, int UploadProgress, String path, String Status, String oss_object, boolean isUpload) {
        this.id = id;
        this.file_id = file_id;
        this.name = name;
        this.size = size;
        this.upload_at = upload_at;
        this.uploader_number = uploader_number;
        this.UploadStatus = UploadStatus;
        this.UploadProgress = UploadProgress;
        this.path = path;
        this.Status = Status;
        this.oss_object = oss_object;
        this.isUpload = isUpload;
    }

    /**
     * Leaves id and all strings null, the numbers 0 and isUpload false.
     */
    public CloudUpLoadBean() {
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Notifies after the assignment, so listeners that read getName get the new value.
        notifyPropertyChanged(29);
    }

    @Bindable
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        notifyPropertyChanged(36);
    }

    @Bindable
    public long getUpload_at() {
        return upload_at;
    }

    public void setUpload_at(long upload_at) {

        this.upload_at = upload_at;
        // Assigns first and notifies second, as in the other bindable setters.
        notifyPropertyChanged(38);
    }

    @Bindable
    public String getUploader_number() {
        return uploader_number;
    }

    public void setUploader_number(String uploader_number) {
        this.uploader_number = uploader_number;
        notifyPropertyChanged(39);
    }

    public String getUploadStatus() {
        return UploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        UploadStatus = uploadStatus;
    }

    public int getUploadProgress() {
        return UploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        // No notify call here, unlike setName or setSize.
        UploadProgress = uploadProgress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Same field as isUpload(), read through the get-prefixed form.
     */
    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Unlike CloudFileBean, this class does not make oss_object bindable, and its setter does not
     * notify.
     */
    public String getOss_object() {
        return this.oss_object;
    }

    public void setOss_object(String oss_object) {
        this.oss_object = oss_object;
    }

    @Override
    public String toString() {
        return "CloudUpLoadBean{" +
                "id=" + id +
                ", file_id='" + file_id + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", upload_at=" + upload_at +
                ", uploader_number='" + uploader_number + '\'' +
                ", UploadStatus='" + UploadStatus + '\'' +
                ", UploadProgress=" + UploadProgress +
                ", path='" + path + '\'' +
                ", Status='" + Status + '\'' +
                ", oss_object='" + oss_object + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }
}
