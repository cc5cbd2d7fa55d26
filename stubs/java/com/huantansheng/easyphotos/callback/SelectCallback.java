// Stand-in for EasyPhotos' com.huantansheng.easyphotos.callback.SelectCallback (library not served
// here): the result of an album started with AlbumBuilder.start.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    /** The picked items; isOriginal is false, as the picker offers no "original" switch. */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    /** The picker was closed without a choice. */
    public abstract void onCancel();
}
