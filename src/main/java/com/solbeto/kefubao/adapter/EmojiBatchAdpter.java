/*
 * Shows emoji images in a selectable grid and reports the current selection to a listener. Each
 * image loads from a local copy under KeyUtil.appFile named after its object key. When that copy
 * is missing, a background thread downloads it through Glide, copies it there and posts back to
 * the UI thread, which loads it only if the row still shows the same key. Tapping the image or its
 * check mark flips standby_boolean_three and passes the rebuilt list of flagged items to
 * onAddKeyWord.
 */
package com.solbeto.kefubao.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.AliOssKeyPhoto;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.greendao.AliOssKeyPhotoUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class EmojiBatchAdpter extends RecyclerView.Adapter<EmojiBatchAdpter.ViewHolder> {
    /**
     * Receives the selection after every tap; it is called without a null check, so
     * setOnClickAddKeyWord must run before the first tap.
     */
    private EmojiBatchAdpter.onAddKeyWord add;
    /**
     * One list instance reused for every callback: cleared and refilled with the flagged items, so
     * a listener that keeps the reference sees later changes.
     */
    List<EmojiImagesInfo> list = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the adapter; the download thread posts to it
     * before touching views.
     */
    private final Handler handler = new Handler();
    private List<EmojiImagesInfo> mData;
    private Context context;

    //构造方法
    public EmojiBatchAdpter(Context context, List<EmojiImagesInfo> data) {
        this.mData = data;
        this.context = context;
    }

    public void setOnClickAddKeyWord(EmojiBatchAdpter.onAddKeyWord onItemClickListener) {
        this.add = onItemClickListener;
    }

    @Override
    public EmojiBatchAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_share_more_item, null);
        return new EmojiBatchAdpter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EmojiBatchAdpter.ViewHolder holder, final int position) {
        final String objectKey = mData.get(position).getContent();
        String urlPath = AliOssUtil.getInstance().getUrl(objectKey);
        AliOssKeyPhoto aliOssKeyPhoto = new AliOssKeyPhoto();
        AliOssKeyPhotoUtil.getInstance().selectByEmojiId(mData.get(position).getEmoji_id());
        EmojiImagesInfo emojiImagesInfo = mData.get(position);

        // The check icon follows the stored flag, so a recycled row shows the right state for its
        // item.
        if (emojiImagesInfo.getStandby_boolean_three()) {
            holder.checked.setBackgroundResource(R.drawable.icon_check);
        } else {
            holder.checked.setBackgroundResource(R.drawable.icon_no_check);
        }
        final File targetFile = new File(KeyUtil.appFile, mData.get(position).getContent());
        // Tags the view with the key it should show; the download thread compares against this tag
        // because the holder may be rebound to another item before the download ends.
        holder.imageView.setTag(R.id.photo, objectKey);
        if (Util.fileIsExists(targetFile)) {
            Glide.with(context).load(targetFile.getPath()).into(holder.imageView);
        } else {
            // future.get blocks until the download completes, so it runs on its own thread rather
            // than the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FutureTarget<File> future = Glide.with(context)
                            .load(AliOssUtil.getInstance().getUrl(objectKey))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    try {
                        // path就是我们本地的缓存地址
                        File cacheFile = future.get();
                        String path = cacheFile.getAbsolutePath();
                        File file = new File(KeyUtil.appFile);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        LogUtil.i("cacheFile=============" + cacheFile);
                        String Pic_Name = mData.get(position).getContent();
                        final File targetFile = new File(file, Pic_Name);
                        // Checked again because another bind of the same key may have copied the
                        // file while this download ran.
                        if (!Util.fileIsExists(targetFile)) {
                            Util.copyFile(path, targetFile.getPath());
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the holder now shows another key, the image is not loaded
                                // here; the file stays saved for the next bind of that key.
                                if (objectKey.equals(holder.imageView.getTag(R.id.photo))) {
                                    Glide.with(context).load(targetFile.getPath()).into(holder.imageView);
                                }
                            }
                        });
                    } catch (ExecutionException e) {
                        // On failure the image is left unset; a later bind finds no local file and
                        // starts a new download.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; the flag is toggled first, then the
                // icon and the whole selection list are rebuilt from it.
                mData.get(position).setStandby_boolean_three(!mData.get(position).getStandby_boolean_three());
                if (mData.get(position).getStandby_boolean_three()) {
                    holder.checked.setBackgroundResource(R.drawable.icon_check);
                } else {
                    holder.checked.setBackgroundResource(R.drawable.icon_no_check);
                }
                if (list.size() > 0) {
                    list.clear();
                }
                // Rebuilding from all of mData keeps the list in data order, e.g. flags on items 0
                // and 2 give [item0, item2] no matter which was tapped last.
                for (EmojiImagesInfo i : mData) {
                    if (i.getStandby_boolean_three()) {
                        list.add(i);
                    }
                }
                add.myAddClick(list);
            }

        });
        holder.checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the image tap, so either target selects the item; this path also
                // logs every item while rebuilding.
                mData.get(position).setStandby_boolean_three(!mData.get(position).getStandby_boolean_three());
                if (mData.get(position).getStandby_boolean_three()) {
                    holder.checked.setBackgroundResource(R.drawable.icon_check);
                } else {
                    holder.checked.setBackgroundResource(R.drawable.icon_no_check);
                }
                if (list.size() > 0) {
                    list.clear();
                }
                for (EmojiImagesInfo i : mData) {
                    LogUtil.i("mList.size()===========" + i.toString());
                    if (i.getStandby_boolean_three()) {
                        list.add(i);
                    }
                }
                add.myAddClick(list);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface onAddKeyWord {
        void myAddClick(List<EmojiImagesInfo> List);
    }

    //自定义ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView checked;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.photo);
            checked = itemView.findViewById(R.id.check);
        }
    }


}
