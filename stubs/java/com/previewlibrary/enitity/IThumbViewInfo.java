// Stand-in for ZoomPreviewPicture's com.previewlibrary.enitity.IThumbViewInfo (library not served
// here): one image of a preview; Parcelable so that it can travel to the preview screen.
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    /** Address of the image, handed to the loader as it is. */
    String getUrl();
}
