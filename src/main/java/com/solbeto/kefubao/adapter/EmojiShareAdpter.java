/*
 * Shows a grid of emoji images and lets the user pick up to nine of them. Each bound row loads its
 * image from a local file under KeyUtil.appFile when one exists. Otherwise a background thread
 * downloads it through Glide from the AliOssUtil URL, copies it into that folder and posts the
 * display back through the handler. Tapping either the image or its check marker toggles the
 * item's getStandby_boolean_three flag. It then rebuilds the shared selection list from mData and
 * hands that list to the onAddKeyWord callback, so setOnClickAddKeyWord has to be called before
 * the first tap.
 */
package com.solbeto.kefubao.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class EmojiShareAdpter extends RecyclerView.Adapter<EmojiShareAdpter.ViewHolder> {

    /**
     * The caller's own list, stored by reference; selection flags are toggled directly on its
     * items.
     */
    private List<EmojiImagesInfo> mData;

    /**
     * Selected items in mData order, cleared and rebuilt on every accepted tap; the same instance
     * is passed to the callback each time.
     */
    List<EmojiImagesInfo> list = new ArrayList<>();

    private Context context;

    /**
     * Receives the selection after every tap; it is called without a null check.
     */
    private onAddKeyWord add;

    public interface onAddKeyWord {
        void myAddClick(List<EmojiImagesInfo> list);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so
     * download results are posted back to that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the emoji image and the check marker of one grid cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageView checked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.photo);

            checked = itemView.findViewById(R.id.check);
        }
    }

    public EmojiShareAdpter(Context context, List<EmojiImagesInfo> list) {

        mData = list;
        this.context = context;
    }

    public void setOnClickAddKeyWord(onAddKeyWord add) {
        this.add = add;
    }

    @NonNull
    @Override
    public EmojiShareAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_share_more_item, null);
        return new EmojiShareAdpter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiShareAdpter.ViewHolder holder, final int position) {

        final String objectKey = mData.get(position).getContent();
        String sssUrl = AliOssUtil.getInstance().getUrl(objectKey);
        AliOssKeyPhoto aliOssKeyPhoto = new AliOssKeyPhoto();
        aliOssKeyPhoto = AliOssKeyPhotoUtil.getInstance().selectByEmojiId(mData.get(position).getEmoji_id());

        EmojiImagesInfo emojiImagesInfo = mData.get(position);

        // The marker is reset from the stored flag on every bind, so a recycled holder never keeps
        // the previous item's state.
        holder.checked.setBackgroundResource(emojiImagesInfo.getStandby_boolean_three() ? R.drawable.icon_check : R.drawable.icon_no_check);

        // The item's content is both the storage object key and the local file name inside the app
        // folder.
        final File file = new File(KeyUtil.appFile, mData.get(position).getContent());

        // The canonical-path check keeps a content value such as "../x.png", which resolves
        // outside the folder, from being read as a local file; such items always take the download
        // path.
        if (isInsideFolder(new File(KeyUtil.appFile), file) && Util.fileIsExists(file)) {
            Glide.with(context).load(file.getPath()).into(holder.imageView);
        } else {
            // download through Glide, copy into the app folder, then show the local copy
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // downloadOnly returns a future whose get() blocks until Glide has the file in
                    // its cache, which is why this runs on a separate thread.
                    FutureTarget<File> target = Glide.with(context).load(AliOssUtil.getInstance().getUrl(objectKey)).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    try {
                        File cacheFile = target.get();
                        String cachePath = cacheFile.getAbsolutePath();
                        File filec = new File(KeyUtil.appFile);
                        // mkdir creates only the last directory, so the parent of appFile must
                        // already exist for the copy to land there.
                        if (!filec.exists()) {
                            filec.mkdir();
                        }
                        LogUtil.i("cacheFile=============" + cacheFile);
                        final String content = mData.get(position).getContent();
                        File destFile = new File(filec, content);
                        final String shownPath;
                        // If the name resolves outside the folder, nothing is copied and the image
                        // is shown straight from Glide's cache file.
                        if (isInsideFolder(filec, destFile)) {
                            // An existing local copy is not overwritten.
                            if (!Util.fileIsExists(destFile)) {
                                copyFile(cachePath, destFile.getPath());
                            }
                            shownPath = destFile.getPath();
                        } else {
                            shownPath = cachePath;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The holder may have been recycled for another position by the
                                // time this runs, so the image is only loaded if the view still
                                // shows this position.
                                if (holder.getAdapterPosition() != position) {
                                    return;
                                }
                                Glide.with(context).load(shownPath).into(holder.imageView);
                            }
                        });
                    } catch (ExecutionException e) {
                        // On a failed or interrupted download nothing is posted, so the cell keeps
                        // whatever image it had.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        // Tapping the image and tapping the marker run the same selection logic.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nine already selected, only deselection is accepted. For example, tapping a
                // selected item drops the list to eight, while tapping an unselected one shows the
                // limit toast and leaves everything unchanged.
                if (list.size() >= 9) {

                    if (mData.get(position).getStandby_boolean_three() != false) {
                        mData.get(position).setStandby_boolean_three(!mData.get(position).getStandby_boolean_three());

                        holder.checked.setBackgroundResource(mData.get(position).getStandby_boolean_three() ? R.drawable.icon_check : R.drawable.icon_no_check);

                        // Rebuilding from mData instead of adding or removing one item keeps the
                        // list equal to the set of flagged items, with no duplicates.
                        if (list.size() > 0) {
                            list.clear();
                        }

                        for (EmojiImagesInfo bean : mData) {
                            if (bean.getStandby_boolean_three()) {
                                list.add(bean);
                            }
                        }
                    } else {
                        ToastUtil.show("最多只能选取9张");
                    }

                } else {

                    // Below the limit any tap toggles the item, so with eight selected, one more
                    // tap on an unselected item brings the list to nine.
                    if (list.size() > 0) {
                        list.clear();
                    }
                    mData.get(position).setStandby_boolean_three(!mData.get(position).getStandby_boolean_three());


                    holder.checked.setBackgroundResource(mData.get(position).getStandby_boolean_three() ? R.drawable.icon_check : R.drawable.icon_no_check);

                    for (EmojiImagesInfo bean : mData) {
                        if (bean.getStandby_boolean_three()) {
                            list.add(bean);
                        }
                    }
                }

                // Called even when the limit toast was shown, with the unchanged list.
                add.myAddClick(list);
            }
        });

        // Same rules as the image click, so both targets keep the marker and the list in step.
        holder.checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.size() >= 9) {

                    if (mData.get(position).getStandby_boolean_three() != false) {
                        mData.get(position).setStandby_boolean_three(!mData.get(position).getStandby_boolean_three());

                        holder.checked.setBackgroundResource(mData.get(position).getStandby_boolean_three() ? R.drawable.icon_check : R.drawable.icon_no_check);

                        if (list.size() > 0) {
                            list.clear();
                        }

                        for (EmojiImagesInfo bean : mData) {
                            if (bean.getStandby_boolean_three()) {
                                list.add(bean);
                            }
                        }
                    } else {
                        ToastUtil.show("最多只能选取9张");
                    }

                } else {

                    if (list.size() > 0) {
                        list.clear();
                    }
                    mData.get(position).setStandby_boolean_three(!mData.get(position).getStandby_boolean_three());


                    holder.checked.setBackgroundResource(mData.get(position).getStandby_boolean_three() ? R.drawable.icon_check : R.drawable.icon_no_check);

                    for (EmojiImagesInfo bean : mData) {
                        if (bean.getStandby_boolean_three()) {
                            list.add(bean);
                        }
                    }
                }

                add.myAddClick(list);
            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The appended separator
     * stops a sibling folder from matching by prefix: with base /a/emoji, the path /a/emoji2/x
     * fails because it does not start with "/a/emoji/". An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the file in 1444-byte chunks, overwriting dest. It does nothing when src does not
     * exist, and any exception is printed rather than thrown.
     */
    public static void copyFile(String src, final String dest) {
        String src1 = src;
        String dest1 = dest;
        try {
            int byteSum = 0;
            int byteRead = 0;
            if (new File(src1).exists()) {
                InputStream is = new FileInputStream(src1);
                FileOutputStream fs = new FileOutputStream(dest1);
                byte[] buffer = new byte[1444];
                while ((byteRead = is.read(buffer)) != -1) {
                    byteSum += byteRead;
                    System.out.println(byteSum);
                    fs.write(buffer, 0, byteRead);
                }

                Log.e("第三方的速度", "保存至========: " + dest1);
                is.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One cell per item in the caller's list.
        return mData.size();
    }
}
