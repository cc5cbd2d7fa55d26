package com.solbeto.kefubao.utils;

import android.widget.ImageView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.squareup.picasso.Picasso;

/**
 * 加载图片
 */
public class ImgUtil {

    /**
     * Images are always scaled to 100x100 pixels, with a loading placeholder and the launcher icon
     * as the error image.
     */
    public static void load(ImageView iv, String url) {
        LogUtil.i("========5416");
        Picasso.with(BaseApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.loading_img)
                .error(R.mipmap.ic_launcher)
                .resize(100,100)
                .into(iv);
    }

    /**
     * Adds the file scheme prefix, so path must be an absolute local file path.
     */
    public static void showPath(ImageView iv, String path) {
        LogUtil.i("========00");
        Picasso.with(BaseApplication.getInstance())
                .load("file://" + path)
                .placeholder(R.drawable.loading_img)
                .error(R.mipmap.ic_launcher)
                .resize(100,100)
                .into(iv);
    }
}
