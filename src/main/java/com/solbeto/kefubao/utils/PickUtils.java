/*
 * Resolves a document Uri to a path, trying the cheap cases first. An id that is an existing
 * absolute path is returned as is, and only downloads documents go on to database lookups. "msf:"
 * ids are looked up by _ID in MediaStore.Downloads, and plain numeric ids are tried against each
 * table in DOWNLOAD_TABLES in order. Every lookup goes through FileUntil.getDataColumn, so a
 * failed lookup comes back as null, not an exception.
 */
package com.solbeto.kefubao.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Uri to path for the download documents that FileUntil.getPathByUri4kitkat does not resolve:
 * "msf:" ids (Android 10 and later), ids that are already a path, and the other download tables.
 */
public class PickUtils {

    /**
     * The tables are tried in this order, and the first non-null _data value wins.
     */
    private static final String[] DOWNLOAD_TABLES = new String[]{
            "content://downloads/public_downloads",
            "content://downloads/my_downloads",
            "content://downloads/all_downloads"
    };

    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        if (uri == null || !DocumentsContract.isDocumentUri(context, uri)) {
            return null;
        }
        String docId = DocumentsContract.getDocumentId(uri);
        if (docId.startsWith("raw:")) {
            // For example, "raw:/sdcard/Download/a.pdf" becomes "/sdcard/Download/a.pdf", which
            // the next check returns if that file exists.
            docId = docId.substring(4);
        }
        // Some providers hand out the path itself as the document id.
        if (docId.startsWith("/") && new File(docId).exists()) {
            return docId;
        }
        // From here on, the id is a database key, and only the downloads provider's keys are
        // handled.
        if (!"com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            return null;
        }
        if (docId.startsWith("msf:")) {
            // For example, "msf:31" looks up _ID 31 in MediaStore.Downloads. That table exists
            // only from Android 10 (Q), so older versions get null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return FileUntil.getDataColumn(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns._ID + "=?",
                        new String[]{docId.substring(4)});
            }
            return null;
        }
        long id;
        try {
            // Any other non-numeric id has no table to look it up in.
            id = Long.parseLong(docId);
        } catch (NumberFormatException e) {
            return null;
        }
        for (String table : DOWNLOAD_TABLES) {
            String path = FileUntil.getDataColumn(context, ContentUris.withAppendedId(Uri.parse(table), id), null, null);
            if (path != null) {
                return path;
            }
        }
        return null;
    }
}
