/*
 * Builds view and share Intents for local files, turns picker Uris into file system paths, and
 * asks for the storage access each Android version needs. getUri and getMimeType feed the Intent
 * builders. openFile checks existence, type and a handling app before it returns an Intent, while
 * getAllIntent and shareFile make no such checks. getPathByUri4kitkat branches on the Uri's
 * authority and scheme, and its content lookups go through getDataColumn and queryColumn, which
 * PickUtils and UriUtils also call. The permission flow starts at
 * ShowGetFileStoragePermissionDialog, which calls getSharePermissions only after the user agrees,
 * and both report through CallBack.
 */
package com.solbeto.kefubao.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.solbeto.kefubao.BaseApplication;

import java.io.File;
import java.util.List;

/**
 * File helpers for cloud files: open, share, Uri to path, and the storage permission needed to
 * reach the download folder.
 */
public class FileUntil {

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside the
     * paths that the provider with this authority is configured to share.
     */
    private static final String AUTHORITY = "com.solbeto.kefubao.fileprovider";

    /**
     * The permission methods below report through this interface. Cancelling the explanation
     * dialog also ends in onFail.
     */
    public interface CallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * 文件对外的Uri：N及以上经FileProvider，否则为file://
     */
    private static Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(BaseApplication.getInstance(), AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    private static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        if (extension == null || extension.isEmpty()) {
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : "";
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * 任意类型打开文件（配合选择器使用）
     */
    public static Intent getAllIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows this Intent to be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(new File(path)), "*/*");
        return intent;
    }

    /**
     * 按文件类型打开文件；文件不存在、类型未知或没有能打开它的应用时返回null
     */
    public static Intent openFile(String path) {
        File file = new File(path);
        // A missing file yields null instead of an Intent whose target app would find nothing to
        // read.
        if (!file.exists()) {
            return null;
        }
        String type = getMimeType(path);
        // Without a MIME type, no app can be matched by type, so this also returns null.
        if (type == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(file), type);
        // resolveActivity returns null when no installed app handles this type. In that case the
        // caller gets null instead of an ActivityNotFoundException at startActivity.
        if (intent.resolveActivity(BaseApplication.getInstance().getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /**
     * 系统分享文件
     */
    public static void shareFile(Activity activity, File file) {
        String type = getMimeType(file.getPath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, getUri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享文件");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(chooser);
    }

    /**
     * 文件是否存在、Uri能否打开，返回说明文字（用于日志）
     */
    public static String validateFileAndUri(Activity activity, File file, Uri uri) {
        boolean readable = false;
        try {
            // The descriptor is opened only as a probe and closed at once. Any exception, such as
            // not found or a security error, leaves readable false and is logged. A null file
            // reports "false" instead of throwing.
            ParcelFileDescriptor descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor != null) {
                readable = true;
                descriptor.close();
            }
        } catch (Exception e) {
            LogUtil.i("Uri无法打开：" + e.getMessage());
        }
        return "文件存在：" + (file != null && file.exists()) + "，Uri可读：" + readable + "，Uri：" + uri;
    }

    /**
     * 由系统选择器返回的Uri取得文件路径（DocumentsProvider、媒体库、file://）
     */
    @SuppressLint("NewApi")
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        // Document Uris are handled by authority. Plain content Uris go straight to the _data
        // column, and file Uris return their path. Anything else returns null, including an
        // external storage document whose volume is not "primary".
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:Download/a.txt". The part before the colon names the
                // volume and the rest is relative to external storage, so the result is <external
                // storage>/Download/a.txt. An id of just "primary" gives the storage root.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return split.length > 1 ? Environment.getExternalStorageDirectory() + "/" + split[1]
                            : Environment.getExternalStorageDirectory().getPath();
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // A raw: id carries the absolute path after the four-character prefix. For
                    // example, "raw:/sdcard/a.pdf" gives "/sdcard/a.pdf".
                    return docId.substring(4);
                }
                try {
                    // A numeric id names a row in the public downloads table. A non-numeric id
                    // such as "msf:12" throws NumberFormatException here and returns null.
                    // PickUtils.getPath handles those ids.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids look like "image:42". The prefix picks the MediaStore table, and the number
                // after the colon is matched against _ID.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown prefix, or an id with nothing after the colon, returns null instead
                // of querying.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // This branch covers content Uris that are not documents, such as a direct MediaStore
            // item, which are read from their own row.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // For MediaStore and downloads rows, the _data column holds the file's absolute path.
        return queryColumn(context, uri, MediaStore.MediaColumns.DATA, selection, selectionArgs);
    }

    /**
     * Uri所指第一行的某一列（如文件路径、文件名），查不到或出错返回null
     */
    static String queryColumn(Context context, Uri uri, String column, String selection, String[] selectionArgs) {
        // Only the first row is read, so the selection is expected to match at most one row.
        // Try-with-resources skips close for a null cursor. Provider exceptions, for example
        // SecurityException, are logged and turn into null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtil.i("查询" + column + "失败：" + e.getMessage());
        }
        return null;
    }

    /**
     * 直接申请文件读写权限。Android 11及以上需要"所有文件访问权限"，它只能在系统设置里打开：
     * 未开启时打开设置页并回调onFail，用户开启后再操作一次即可
     */
    public static void getSharePermissions(final Activity activity, final CallBack callBack) {
        // On Android 11 (R) and later, only the all-files access setting counts. When it is off,
        // the settings page opens and onFail fires at once, without waiting for the user, so the
        // caller has to run the action again after the user returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                callBack.onSuccess();
            } else {
                ToastUtil.show("请先开启文件管理权限");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                callBack.onFail();
            }
            return;
        }
        // Below R, both storage runtime permissions are requested together in one XXPermissions
        // request.
        XXPermissions.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant is followed by onDenied, which reports the failure.
                        if (all) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // "never" means the user chose not to be asked again, so the request
                        // dialog can no longer appear. The app's permission settings page opens
                        // instead, and onFail is still reported.
                        if (never) {
                            XXPermissions.startPermissionActivity(activity, denied);
                        }
                        callBack.onFail();
                    }
                });
    }

    /**
     * 先说明为何需要文件读写权限，同意后再申请
     */
    public static void ShowGetFileStoragePermissionDialog(final Activity activity, final CallBack callBack) {
        // Agreeing runs getSharePermissions and cancelling reports onFail. A dismiss on its own
        // reports nothing to callBack.
        DialogUtil.ShowCustomMessageDialog(activity, "权限申请", "分享文件前,需要先获取文件读写权限,是否继续？", true, false,
                new DialogUtil.CustomMessageCallBack() {
                    @Override
                    public void onSuccess() {
                        getSharePermissions(activity, callBack);
                    }

                    @Override
                    public void onCancel() {
                        callBack.onFail();
                    }

                    @Override
                    public void onDissMiss() {

                    }
                });
    }
}
