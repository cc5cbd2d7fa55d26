// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.album.entity.Photo (library not
// served here): one picked item.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * Only uri and path exist here; EasyPhotos' Photo also carries the name, type, size and
 * dimensions.
 */
public class Photo {
    /** The item as the picker handed it over. */
    public Uri uri;
    /** A readable local file holding the item. */
    public String path;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
