/*
 * Carries a member's three cloud-space permission switches as text flags. It has no behaviour
 * beyond getters and setters.
 */
package com.solbeto.kefubao.bean;

/**
 * 云空间权限：下载、上传、恢复删除
 */
public class CloudPermissionBean {
    /**
     * These are strings, not booleans, so callers must compare the text. A field that was never
     * set stays null rather than "off".
     */
    private String file_download; //on/off
    private String file_upload; //on/off
    private String file_recover_delete; //on/off

    public String getFile_download() {
        return file_download;
    }

    public void setFile_download(String file_download) {
        this.file_download = file_download;
    }

    public String getFile_upload() {
        return file_upload;
    }

    public void setFile_upload(String file_upload) {
        this.file_upload = file_upload;
    }

    public String getFile_recover_delete() {
        return file_recover_delete;
    }

    public void setFile_recover_delete(String file_recover_delete) {
        this.file_recover_delete = file_recover_delete;
    }

}
