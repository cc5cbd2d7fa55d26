package com.solbeto.kefubao.viewmodel;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solbeto.kefubao.R;

/**
 * Static Glide helpers that load an image, from a URL string or from a drawable resource id, into
 * an ImageView, showing iv_default if the load fails.
 */
public class ImageLoadViewModel {

    public static void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .error(R.drawable.iv_default)
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, int imageUrl) {
        Glide.with(imageView.getContext())
                .load(Integer.valueOf(imageUrl))
                .error(R.drawable.iv_default)
                .into(imageView);
    }
}
