/*
 * Fills the floating window's emoji grid: each cell loads its image with Glide, preferring a
 * downloaded file in the app folder over the OSS address, and a tap opens the share dialog for
 * that one image.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.view.FloatViewShareImageDialogNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗里的表情图片网格：本地已下载的直接显示，否则按OSS地址显示；点击打开该表情的分享弹窗
 */
public class FloatImageAdapter extends RecyclerView.Adapter<FloatImageAdapter.ViewHolder> {

    private Activity activity;
    private List<EmojiImagesInfo> mData;

    public FloatImageAdapter(Activity activity, List<EmojiImagesInfo> data) {
        this.activity = activity;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EmojiImagesInfo info = mData.get(position);
        // The content string serves both as the file name under KeyUtil.appFile and as the key
        // given to AliOssUtil.getUrl, so a downloaded image and its remote copy share one name.
        File file = new File(KeyUtil.appFile, info.getContent());
        if (file.exists()) {
            Glide.with(activity).load(file.getPath()).into(holder.image);
        } else {
            Glide.with(activity).load(AliOssUtil.getInstance().getUrl(info.getContent())).into(holder.image);
        }
        // A new listener is set on every bind, so a recycled cell opens the image it currently
        // shows, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes a list, so the tapped image is wrapped in a one-element list.
                List<EmojiImagesInfo> imagelist = new ArrayList<>();
                imagelist.add(info);
                FloatViewShareImageDialogNew.getInstance().show(activity, R.style.my_dialog, imagelist);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
        }
    }
}
