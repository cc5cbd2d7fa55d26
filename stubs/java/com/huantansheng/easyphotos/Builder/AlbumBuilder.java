// Stand-in for EasyPhotos' com.huantansheng.easyphotos.Builder.AlbumBuilder (library not served
// here): starts the system's pick intent (ACTION_GET_CONTENT) for result from a headless fragment
// of the calling activity and hands the picked items to the SelectCallback as Photos.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumBuilder {

    private static final String FRAGMENT_TAG = "com.huantansheng.easyphotos.picker";
    private static final int REQUEST_PICK = 1;

    private final FragmentActivity activity;
    private final boolean multiple;
    private int count = 1;
    private boolean gif;
    private boolean onlyVideo;
    private String[] mimeTypes;

    public AlbumBuilder(FragmentActivity activity, boolean multiple) {
        this.activity = activity;
        this.multiple = multiple;
    }

    /**
     * Authority of the app's FileProvider, which the album needs for photos it takes itself; the
     * system picker only returns existing items, so it is not used.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    /** Most items that may be picked; extra picks are dropped. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Whether GIF images may be picked. */
    public AlbumBuilder setGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** Offers only items of these types, e.g. "gif" for GIF images. */
    public AlbumBuilder filter(String... types) {
        mimeTypes = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            mimeTypes[i] = types[i].contains("/") ? types[i] : "image/" + types[i];
        }
        return this;
    }

    /** Offers videos instead of images. */
    public AlbumBuilder onlyVideo() {
        onlyVideo = true;
        return this;
    }

    public void start(SelectCallback callback) {
        String[] types = onlyVideo ? new String[]{"video/*"} : mimeTypes != null ? mimeTypes : new String[]{"image/*"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 1 ? types[0] : "*/*");
        if (types.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && count > 1);

        PickFragment fragment = new PickFragment();
        fragment.builder = this;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Turns the picker's answer into Photos, at most count of them, each with a local file. */
    private ArrayList<Photo> photos(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = activity.getContentResolver();
        ArrayList<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            if (photos.size() >= count) {
                break;
            }
            if (!gif && !onlyVideo && "image/gif".equals(resolver.getType(uri))) {
                continue;
            }
            // Unlike EasyPhotos, whose Photo path is the media file itself, content here is copied
            // into the app's cache, so the path names that copy.
            String path = localPath(activity, uri);
            if (path != null) {
                photos.add(new Photo(uri, path));
            }
        }
        return photos;
    }

    /** A file: Uri's own path, else a copy of the content in the app's cache. */
    private static String localPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w("EasyPhotos", "no name for " + uri, e);
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File dir = new File(context.getCacheDir(), "easyphotos");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(String.valueOf(name)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w("EasyPhotos", "cannot read " + uri, e);
            file.delete();
            return null;
        }
    }

    /** Receives the picker's result for the activity, then removes itself. */
    public static class PickFragment extends Fragment {
        AlbumBuilder builder;
        SelectCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                // recreated by the system without its album: nothing is waiting for it
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK || builder == null) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onResult(builder.photos(data), false);
            } else {
                callback.onCancel();
            }
        }
    }
}
