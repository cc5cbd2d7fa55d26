// Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos), which no registry here serves:
// an album built on the system's pick intent, see AlbumBuilder.
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /**
     * An album for the activity. multiple allows picking more than one item (up to setCount);
     * the system picker has no camera button, so showCamera has nothing to switch.
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean multiple, boolean showCamera, ImageEngine imageEngine) {
        // imageEngine is dropped here; in EasyPhotos the album draws its images with it.
        return new AlbumBuilder(activity, multiple);
    }
}
