/*
 * Measures files or whole directory trees in bytes and converts the count either to rounded text
 * with a unit, or to a double in a chosen unit. Both public size methods share one pattern: a
 * directory is summed recursively with getFileSizes, a single file is read with getFileSize, and
 * any exception is logged and leaves the size at 0. Units step by 1024, so 1 KB is 1024 B, 1 MB is
 * 1048576 B and 1 GB is 1073741824 B.
 */
package com.solbeto.kefubao.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 通过传递不同的参数，返回具体单位的文件大小(包括文件夹的大小)
 */
public class FileSizeUtil {
    /**
     * 获取文件指定文件的指定单位的大小
     *
     * @param filePath 文件路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 自动转化相应的文件大小数据
     * @param filePath
     * @return
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小
     *
     * @param file 文件路径
     * @return 文件大小
     * @throws Exception
     */
    private static long getFileSize(File file) throws Exception {
        LogUtil.i("文件是否存在====="+file.exists());
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * 获取指定文件夹的大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     *
     * @param fileS  Long型大小
     * @return 自动转换好的文件大小
     */
    public static String  FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#");
        String wrongSize="0B";
        if(fileS==0){
            return wrongSize;
        }
        if (fileS < 1024) {
            wrongSize = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            wrongSize = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            wrongSize = df.format((double) fileS / 1048576) + "MB";
        } else {
            wrongSize = df.format((double) fileS / 1073741824) + "GB";
        }

        int delIndex = wrongSize.indexOf(".");
        if(delIndex!=-1){
            wrongSize = wrongSize.substring(0,delIndex);
        }
        return wrongSize;
    }




    /**
     * 转换文件大小
     *
     * @param fileS
     * @return 指定单位的大小
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // Locale.US fixes '.' as the decimal separator, so Double.valueOf can parse the text back.
        // For example, 1536/1024 gives "1.50" and then 1.5. A fraction such as 0.5 formats as
        // ".50", which Double.valueOf still accepts.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }


    /**
     * These constants are the accepted values for the sizeType argument of getFileOrFilesSize.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值


        /**
         * A private pass-through that returns its argument boxed as an Integer.
         */
        private Integer getInt(int inta) {

            return inta;

        }

    private Float getFloat(float inta) {

        return inta;

    }

    private Double getDouble(double inta) {

        return inta;

    }
        /**
         * Both branches perform the same cast, so any non-Number argument throws
         * ClassCastException.
         */
        private Number getNumber(Object inta) {

        if (inta instanceof Integer ) {

        return (Number) inta;

        }

        return (Number) inta;

        }

    private Boolean getBoolean(Boolean inta) {

        return inta;

    }

    /**
     * Returns its argument unchanged.
     */
    private String getString(String inta) {

        return (String) inta;

    }

}
