/*
 * Wraps one image address so the preview library can show it full size. Because it implements
 * Parcelable through IThumbViewInfo, it can be passed between screens: writeToParcel and the
 * Parcel constructor write and read the single url.
 */
package com.solbeto.kefubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 大图预览中的一张图片
 */
public class ImageViewInfo implements IThumbViewInfo {
    private String url;//图片地址

    public ImageViewInfo(String url) {
        this.url = url;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. That is only url today,
     * so any new field must be added to both methods in the same position.
     */
    protected ImageViewInfo(Parcel in) {
        url = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays when the parcel is
     * unpacked.
     */
    public static final Parcelable.Creator<ImageViewInfo> CREATOR = new Parcelable.Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel source) {
            return new ImageViewInfo(source);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
