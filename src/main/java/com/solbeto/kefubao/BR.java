/*
 * Repeats, under a different package, the same forty name-to-number constants as the
 * com.donkingliang.groupedadapter BR class, so a given name yields an equal int from either class;
 * values run from 0 to 39 with no gaps.
 */
package com.solbeto.kefubao;

/**
 * Fields are static final int literals and there are no methods, so reading one needs no instance.
 */
public class BR {
    /**
     * _all takes 0 ahead of the alphabetized names.
     */
    public static final int _all = 0;
    /**
     * Uppercase-initial names fill 1 through 21, for example File at 20 and ViewModel at 21.
     */
    public static final int CapacityComboBean = 1;
    public static final int CloudActivateActivity = 2;
    public static final int CloudFileBean = 3;
    public static final int CloudFileManageActivity = 4;
    public static final int CloudFileManageViewModel = 5;
    public static final int CloudFileRecycleBinBean = 6;
    public static final int CloudFileSelectViewModel = 7;
    public static final int CloudFileSelectionActivity = 8;
    public static final int CloudPowerBean = 9;
    public static final int CloudPowerManageActivity = 10;
    public static final int CloudRecycleBinActivity = 11;
    public static final int CloudSpaceManageActivity = 12;
    public static final int CloudUpLoadBean = 13;
    public static final int CloudUpLoadViewModel = 14;
    public static final int CloudUploadManageActivity = 15;
    public static final int CreateFileActivity = 16;
    public static final int CreateFileViewModel = 17;
    public static final int DownloadTrafficComboBean = 18;
    public static final int DownloadedActivity = 19;
    public static final int File = 20;
    public static final int ViewModel = 21;
    /**
     * Lowercase-initial names fill 22 through 39 in character order, ending with upload_at at 38
     * before uploader_number at 39.
     */
    public static final int advanced_cloud_combo = 22;
    public static final int bath = 23;
    public static final int bytes_description = 24;
    public static final int capacity_combo_id = 25;
    public static final int cloudPermissionBean = 26;
    public static final int download_traffic_combo_id = 27;
    public static final int expire_at = 28;
    public static final int name = 29;
    public static final int number = 30;
    public static final int oss_object = 31;
    public static final int remaining_worth = 32;
    public static final int role = 33;
    public static final int selecCapacityComboBean = 34;
    public static final int selectDownloadTrafficComboBean = 35;
    public static final int size = 36;
    public static final int staff_id = 37;
    public static final int upload_at = 38;
    public static final int uploader_number = 39;
}
