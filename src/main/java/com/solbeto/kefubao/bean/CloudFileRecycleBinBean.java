/*
 * Holds one deleted cloud-space file as shown in the recycle bin: its id, name, size, deletion
 * time and deleter, plus a local selection flag. The fields are plain JavaBean properties with
 * getters and setters, and none of the setters calls notifyPropertyChanged.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;

/**
 * 回收站文件的bean
 */
public class CloudFileRecycleBinBean extends BaseObservable {
    private String file_id;//云空间文件 ID
    private String name;//文件名称
    /**
     * This is a long, so a size above Integer.MAX_VALUE still fits.
     */
    private long size;//文件的大小
    private long delete_at;//删除时间
    private String deleter_number;//删除人工号
    /**
     * Starts as false, so a newly built record is unselected until setCheck(true) is called.
     */
    private boolean check;//是否选中

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public String getDeleter_number() {
        return deleter_number;
    }

    public void setDeleter_number(String deleter_number) {
        this.deleter_number = deleter_number;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
