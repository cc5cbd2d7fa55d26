/*
 * Loads images for the zoomable preview screen with Glide, either as still images or as GIFs, and
 * reports the outcome of each load to the preview's MySimpleTarget. Both display methods attach a
 * listener built by report, and each request is bound to the given Fragment's lifecycle. onStop
 * and clearMemory pass the preview's lifecycle and memory events on to Glide.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * 图片预览（ZoomPreviewPicture）的图片加载器，用Glide加载并回报加载结果
 */
public class ImagePreviewLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // The explicit type argument matches the listener to this Drawable request.
        // displayGifImage uses GifDrawable instead, because asGif changes the resource type.
        Glide.with(context).load(path).listener(ImagePreviewLoader.<Drawable>report(simpleTarget)).into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // asGif must come before load. A path that does not decode as a GIF ends in onLoadFailed.
        Glide.with(context).asGif().load(path).listener(ImagePreviewLoader.<GifDrawable>report(simpleTarget)).into(imageView);
    }

    //把加载结果告诉预览页
    private static <T> RequestListener<T> report(final MySimpleTarget simpleTarget) {
        // Both callbacks return false, so Glide still puts the image, or its error handling, into
        // the ImageView itself, and the listener only notifies. The GlideException is not passed
        // on; the target receives null.
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                simpleTarget.onLoadFailed(null);
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                return false;
            }
        };
    }

    @Override
    public void onStop(Fragment context) {
        // Pauses the requests Glide tracks for this Fragment.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        // Empties Glide's memory caches for the whole application. Disk caches are not touched.
        Glide.get(c).clearMemory();
    }
}
