/*
 * Shows emoji images in a RecyclerView where each item stores an object key rather than a URL.
 * Each bind turns the key into a download URL through AliOssUtil and has Glide load it into the
 * item's ImageView.
 */
package com.solbeto.kefubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.List;

/**
 * RecyclerView适配器（展示表情图片）
 */
public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {

  /**
   * Held by reference, so getDataList and onItemDissmiss work on the caller's list.
   */
  private List<EmojiImagesInfo> mData;
  private Context context;

  public List<EmojiImagesInfo> getDataList() {
    return mData;
  }

  public RvAdapter(Context context, List<EmojiImagesInfo> list) {
    this.mData = list;
    this.context = context;
  }

  // 创建ViewHolder
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // With a null root, the layout_ attributes on the item's root view are ignored, and
    // RecyclerView applies its LayoutManager's default layout params instead.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, null);
    ViewHolder vh = new ViewHolder(view);
    return vh;

  }


  // 设置值
  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {

    String content= mData.get(position).getContent();
    LogUtil.i("key======"+content);
    // The URL is rebuilt on every bind, and Glide cancels any earlier load into the same recycled
    // ImageView.
    String downUrl = AliOssUtil.getInstance()
        .getUrl(content);
    Glide.with(context)
            .load(downUrl)
            .into(holder.title);

  }


  @Override
  public int getItemCount() {
    return mData.size();
  }


  /**
   * Removes the item, then notifies; an out-of-range position throws before the notification.
   */
  public void onItemDissmiss(int position) {
    mData.remove(position);
    notifyItemRemoved(position);
  }


  static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView title;

    public ViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.image_view);
    }

  }




}
