/*
 * Builds the absolute path of a Kefubao folder at the external storage root, without creating the
 * folder.
 */
package com.solbeto.kefubao.utils;

import android.os.Environment;

public class FileUtil {
    private static final String folderName = "/Kefubao";
    public static String getPath(){

        return Environment.getExternalStorageDirectory().getAbsolutePath()+folderName;
    }
}
