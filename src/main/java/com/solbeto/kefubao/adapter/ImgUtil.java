/*
 * Static helpers that load an image into an ImageView with Picasso, showing loading_img while
 * loading and the launcher icon on failure, and resizing the bitmap to 100 by 100 pixels.
 */
package com.solbeto.kefubao.adapter;

import android.widget.ImageView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.LogUtil;
import com.squareup.picasso.Picasso;

public class ImgUtil {
    public static void load(ImageView iv, String site) {
        LogUtil.i("========5416");
        Picasso.with(BaseApplication.getInstance()).load(site)
                .placeholder(R.drawable.loading_img)
                .error(R.mipmap.ic_launcher)
                .resize(100,100)//设置尺寸
                .into(iv);
    }

    public static void showPath(ImageView iv, String site) {
        LogUtil.i("========00");
        Picasso.with(BaseApplication.getInstance()).load("file://" + site)
                .placeholder(R.drawable.loading_img)
                .error(R.mipmap.ic_launcher)
                .resize(100,100)//设置尺寸
                .into(iv);
    }

}
