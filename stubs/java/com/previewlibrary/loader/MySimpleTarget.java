// Stand-in for ZoomPreviewPicture's com.previewlibrary.loader.MySimpleTarget (library not served
// here): how an image loader tells the preview that a load ended.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    /** errorDrawable, when not null, is shown in place of the image. */
    void onLoadFailed(Drawable errorDrawable);
}
