/*
 * Turns a picked Uri into a readable file path. A file Uri returns its own path, and anything else
 * is copied into a "pick" folder under the app's external files directory. The copy is named from
 * the provider's display name, read through FileUntil.queryColumn. If that is missing, the Uri's
 * last path segment is used, and otherwise the current time in milliseconds. A later pick with the
 * same name overwrites the earlier copy.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Last resort for a picked Uri with no readable path (scoped storage): the content is copied into
 * the app's own files folder under its display name, and that copy's path is returned.
 */
public class UriUtils {

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = getDisplayName(context, uri);
        if (name != null) {
            // Keeping only the last name element keeps the copy inside the pick folder. For
            // example, "a/b.txt" becomes "b.txt". Empty, "." and ".." names are rejected.
            name = new File(name).getName();
            if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                name = null;
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment() == null ? String.valueOf(System.currentTimeMillis()) : new File(uri.getLastPathSegment()).getName();
        }
        File dir = new File(context.getExternalFilesDir(null), "pick");
        // Returns null if the pick folder cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        // Any failure while opening or copying is logged and returns null. The output stream is
        // closed before the path is returned.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                Util.copy(in, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.i("复制文件失败：" + e.getMessage());
            return null;
        }
    }

    private static String getDisplayName(Context context, Uri uri) {
        return FileUntil.queryColumn(context, uri, OpenableColumns.DISPLAY_NAME, null, null);
    }
}
