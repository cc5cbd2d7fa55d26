// Stand-in for ZoomPreviewPicture's com.previewlibrary.GPreviewBuilder (library not served here):
// collects the images and options of a preview and opens GPreviewActivity.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    /** Number: a "current / total" line above the images, the only indicator this preview draws. */
    public enum IndicatorType {
        /**
         * The library also has Dot; this stub has only Number.
         */
        Number
    }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        intent.putParcelableArrayListExtra(GPreviewActivity.KEY_DATA, new ArrayList<IThumbViewInfo>(list));
        return this;
    }

    /** The image shown first. */
    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.KEY_INDEX, index);
        return this;
    }

    /** Whether a single tap on an image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /**
     * Whether an image can be dragged down to close the preview. This preview has no drag
     * gesture, which is what the callers' false asks for, so the value is not kept.
     */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    /** The page indicator; Number, the only type, is always shown, so the value is not kept. */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
