// Stand-in for ZoomPreviewPicture's com.previewlibrary.loader.IZoomMediaLoader (library not served
// here): the image loader the app plugs into the preview screen.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    /** Loads path into imageView for the page fragment context and reports to simpleTarget. */
    void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    /** Like displayImage, for an animated GIF. */
    void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    /** The page fragment stopped; its loads may stop. */
    void onStop(Fragment context);

    /** The preview closed; cached images may go. */
    void clearMemory(Context c);
}
