/*
 * Describes one file stored in cloud space: its id, name, size, storage object key, upload time
 * and the uploader's account. Five of the six getters are @Bindable, and their setters notify
 * data-binding listeners with a per-property id, so a bound row refreshes when any of those fields
 * changes. file_id has no annotation and no notification, so a change to it is silent.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 云空间文件的bean
 */
public class CloudFileBean extends BaseObservable {
    private String file_id;//云空间文件 ID
    private String name;//文件名称
    /**
     * size and upload_at are longs that default to 0 until set; this class fixes no unit for
     * either.
     */
    private long size;//文件的大小
    private String oss_object;//云空间文件 oss 对象
    private long upload_at;//云空间文件 上传时间
    private String uploader_number;//云空间文件 上传用户的账号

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
        // Each setter assigns first and notifies second, so a listener that calls back into the
        // getter sees the new value.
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
    public String getOss_object() {
        return oss_object;
    }

    public void setOss_object(String oss_object) {
        this.oss_object = oss_object;
        notifyPropertyChanged(31);
    }

    @Bindable
    public long getUpload_at() {
        return upload_at;
    }

    /**
     * The blank line is harmless; the assign-then-notify order matches the other setters.
     */
    public void setUpload_at(long upload_at) {

        this.upload_at = upload_at;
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

    @Override
    public String toString() {
        return "CloudFileBean{" +
                "file_id='" + file_id + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", oss_object='" + oss_object + '\'' +
                ", upload_at=" + upload_at +
                ", uploader_number='" + uploader_number + '\'' +
                '}';
    }
}
