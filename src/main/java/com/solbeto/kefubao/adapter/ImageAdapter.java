/*
 * Shows a grid of emoji images in a RecyclerView and gives each one a click-to-share action and a
 * long-press menu of management actions. For each item, onBindViewHolder shows the add-image
 * placeholder or the image itself. The image comes from the local app folder when the file is
 * there. Otherwise it loads from its remote URL while OkDownload saves a copy into that folder.
 * The long-press menu launches other activities or sends delete and rename requests through
 * HttpRequest. After a successful request, the code reads SPUtil's emoji_fragment_id to pick which
 * document fragment receives a reload broadcast. Each dialog action uses the item position
 * captured when its row was last bound.
 */
package com.solbeto.kefubao.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateEmojiActivity;
import com.solbeto.kefubao.activity.EmojiBatchActivity;
import com.solbeto.kefubao.activity.EmojiClassMoveOrCopyActivity;
import com.solbeto.kefubao.activity.EmojiShareMoreActivity;
import com.solbeto.kefubao.activity.TestActivity;
import com.solbeto.kefubao.bean.AliOssKeyPhoto;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.fragment.DocumentGroupFragment;
import com.solbeto.kefubao.fragment.DocumentNetworkFragment;
import com.solbeto.kefubao.fragment.DocumentPrivateFragment;
import com.solbeto.kefubao.fragment.DocumentPublicFragment;
import com.solbeto.kefubao.greendao.AliOssKeyPhotoUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ClearEditText;
import com.solbeto.kefubao.view.ImageShareDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Binds a caller-owned list of EmojiImagesInfo to image_item views. Items whose emoji id is the
 * add-image sentinel get a special create-emoji binding.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * Activity used for inflating dialogs, starting other activities, permission checks, Glide
     * loads and reload broadcasts.
     */
    private Activity context;

    /**
     * The caller's list itself, not a copy; getDataList hands the same reference back, so outside
     * changes need a notify call to show up.
     */
    private List<EmojiImagesInfo> mData;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null; //单击事件监听器
    private OnRecyclerItemLongListener mOnItemLong = null;              //长按事件监听器

    /**
     * Handler() with no looper argument binds to the looper of the thread that builds the adapter.
     */
    private final Handler handler = new Handler();

    /**
     * On message what 1, sends a reload broadcast to the fragment chosen by emoji_fragment_id (1
     * public, 2 group, 3 private, others none) and shows the bundle's "msg". It then falls through
     * into case 2, which shows "msg" once more; what 2 shows it once. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    Handler bianji = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            int emojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
            switch (msg.what) {
                case 1:
                    switch (emojiFragmentId) {
                        case 1:
                            DocumentPublicFragment.sendReloadBroadcast(context);
                            break;
                        case 2:
                            DocumentGroupFragment.sendReloadBroadcast(context);
                            break;
                        case 3:
                            DocumentPrivateFragment.sendReloadBroadcast(context);
                            break;
                    }
                    ToastUtil.show(data.getString("msg"));
                    // 继续执行 case 2
                case 2:
                    ToastUtil.show(data.getString("msg"));
                    break;
            }
            return false;
        }
    });

    /**
     * Stores the list reference and the activity without copying. The adapter's methods call
     * mData.get and size without a null check, so the list must not be null.
     */
    public ImageAdapter(Activity context, List<EmojiImagesInfo> data) {
        this.mData = data;
        this.context = context;
    }


    /**
     * Forwards taps on the image to the adapter-level listeners that were passed in when the
     * holder was built. onBindViewHolder replaces both listeners on the image view, so after a
     * bind the image's clicks go to the handlers set there instead.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView title;
        CardView cardView;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private OnRecyclerItemLongListener mOnItemLong = null;

        /**
         * The listeners are copied once here. Setting new adapter listeners later does not reach
         * holders that already exist.
         */
        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener, OnRecyclerItemLongListener mOnItemLong) {
            super(itemView);
            this.mOnItemClickListener = listener;
            this.mOnItemLong = mOnItemLong;
            title = itemView.findViewById(R.id.image_view);
            title.setOnClickListener(this);
            title.setOnLongClickListener(this);
            cardView = itemView.findViewById(R.id.card);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or its
                // item was just removed, so listeners must be ready for -1.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLong != null) {
                // Uses the older getPosition call, unlike onClick, so the position reported for a
                // long press comes from a different lookup than the one for a tap.
                mOnItemLong.onItemLongClick(v, getPosition());
            }
            // Always consumes the long press, so no click follows it.
            return true;
        }

    }

    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout_width and layout_height set on the item's root
        // element are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, null);
        ImageAdapter.ViewHolder viewHolder = new ImageAdapter.ViewHolder(view, mOnItemClickListener, mOnItemLong);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ViewHolder holder,
                                 final int position) {
        // Guards against a bind for a position past the end of the list. In that case the row
        // keeps whatever image and listeners it had before.
        if (position >= mData.size()) {
            return;
        }

        // The item's content string is both the remote object key and the local file name under
        // KeyUtil.appFile.
        String objectKey = mData.get(position).getContent();
        AliOssKeyPhoto objectKey1 = new AliOssKeyPhoto();
        objectKey1 = AliOssKeyPhotoUtil.getInstance().selectByEmojiId(mData.get(position).getEmoji_id());
        String image_name = mData.get(position).getEmoji_id();
        // The add-image sentinel compares by equals, so getEmoji_id must not be null for any item.
        if (mData.get(position).getEmoji_id().equals("添加图片")) {
            Glide.with(context).load(R.drawable.add_images).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.title);
            // Recycled holders may still carry listeners from an image row. The placeholder
            // therefore rewrites the image's click and long-click listeners and sets the card's
            // click listener to open CreateEmojiActivity.
            final ImageAdapter.ViewHolder finalHolder = holder;
            finalHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateEmojiActivity.gotoActivity(context);
                }
            });
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateEmojiActivity.gotoActivity(context);
                }
            });
            holder.title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed, so the placeholder has no
                    // long-press action of its own.
                    return false;
                }
            });
            // Returns early so none of the image-row listeners below are attached to the
            // placeholder.
            return;
        } else {
            LogUtil.i("imagesInfoList===22222mData==" + mData.get(position).getContent());

            // The local copy lives at KeyUtil.appFile/<content>. Once a download below finishes, a
            // later bind of the same item takes this branch.
            File imageStr = new File(KeyUtil.appFile, mData.get(position).getContent());
            if (fileIsExists(imageStr)) {
                // 本地文件直接加载，不使用内存和磁盘缓存
                Glide.with(holder.title.getContext())
                        .load(imageStr.getPath())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.title);


            } else {

                // No local file yet: build the remote URL from the object key so the image can be
                // shown now and saved for later binds.
                String url = AliOssUtil.getInstance().getUrl(objectKey);
                LogUtil.i("图片名称====="+mData.get(position).getContent()+"\nobjectkey====" + objectKey);
                // The download writes into KeyUtil.appFile under the content name, which is the
                // same path the local-file check above looks for.
                DownloadTask task = new DownloadTask.Builder(url, new File(KeyUtil.appFile))
                        .setFilename(mData.get(position).getContent())
                        // the minimal interval millisecond for callback progress
                        .setMinIntervalMillisCallbackProcess(30)
                        // do re-download even if the task has already been completed in the past.
                        .setPassIfAlreadyCompleted(false)
                        .build();
                // The tag is the file name, so a task's callbacks can tell which item it belongs
                // to.
                task.setTag(mData.get(position).getContent());
                // Skips enqueueing when a task for the same URL and file is already RUNNING. This
                // stops each rebind of a scrolling row from starting another download.
                if (StatusUtil.getStatus(task) != StatusUtil.Status.RUNNING) {
                    // Downloads only when storage write permission is already granted; this check
                    // never requests the permission. Without it, the image still shows from the
                    // URL on every bind but no local copy is made.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        task.enqueue(new DownloadListener2() {
                            @Override
                            public void taskStart(@NonNull DownloadTask task) {

                            }

                            @Override
                            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                LogUtil.i("taskEnd========下载完成");
                            }
                        });
                    }

                }
                LogUtil.i("上传路径为-------------" + url);
                // Shows the image straight from the URL with Glide's resource disk cache whatever
                // the download's state. It uses the application context, so the request is not
                // tied to this activity's lifecycle.
                Glide.with(BaseApplication.getInstance()).asDrawable().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(holder.title);

            }

            // A tap first goes through the storage-permission explanation dialog. On success it
            // opens ImageShareDialog with a one-item list of this image.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showPermissionsDialog(context, context.getResources().getString(R.string.storagepermission_title),
                            context.getResources().getString(R.string.chakan_storagepermission_content),
                            new DialogUtil.OperateCallBack() {
                                @Override
                                public void onSuccess() {
                                    List<EmojiImagesInfo> imagelist = new ArrayList<>();
                                    // position is the value captured at bind time; if the list
                                    // changes without a rebind, this may point at a different item
                                    // or past the end.
                                    imagelist.add(mData.get(position));
                                    showDialog(imagelist);
                                }

                                @Override
                                public void onFail() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });
            // Returning true consumes the long press, so the view's normal click does not follow.
            holder.title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                        DialogUtil.showPermissionsDialog(context, context.getResources().getString(R.string.storagepermission_title),
                                context.getResources().getString(R.string.chakan_storagepermission_content),
                                new DialogUtil.OperateCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        showMenuDialog(position);

                                    }

                                    @Override
                                    public void onFail() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                    return true;
                }
            });
            // The card gets the same menu on long press but returns false, so the event is not
            // consumed there.
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DialogUtil.showPermissionsDialog(context, context.getResources().getString(R.string.storagepermission_title),
                            context.getResources().getString(R.string.chakan_storagepermission_content),
                            new DialogUtil.OperateCallBack() {
                                @Override
                                public void onSuccess() {
                                    showMenuDialog(position);

                                }

                                @Override
                                public void onFail() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    return false;
                }
            });
        }
    }

    /**
     * Downloads the URL through Glide at original size and returns the cached file's absolute
     * path. future.get blocks, so this must run off the main thread, where Glide refuses the call.
     * Returns null if the wait is interrupted or the load fails.
     */
    private static String getImagePath(String imgUrl, Context mContext) {
        //使用Glide下载图片并且返回源文件路径
        FutureTarget<File> future = Glide.with(mContext)
                .load(imgUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        String path = null;
        try {
            File cacheFile = future.get();
            path = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Copies oldPath to newPath byte for byte, overwriting any existing file at newPath. A missing
     * source does nothing, and any exception is printed and swallowed, so callers cannot tell
     * failure from success.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                // Each read fills at most 1444 bytes. For example, a 3000-byte file takes reads of
                // 1444, 1444 and 112, and bytesum prints 1444, 2888, 3000.
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                Log.e("第三方的速度", "保存至========: " + newPath);
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 验证File是否存在
     *
     * @param strFile
     * @return true or false
     */
    public boolean fileIsExists(File strFile) {
        // Returns false both when the file is absent and when the check throws. A null argument
        // raises a NullPointerException that is caught here, so null also gives false.
        try {
            if (!strFile.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Builds a bottom sheet of actions for the item at position and stores it in the dialog field
     * so every button handler can dismiss it. The dialog is shown before the handlers are wired,
     * which is fine because clicks only arrive later on the main thread.
     */
    private void showMenuDialog(final int position) {
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_public_words, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Full width, content height and anchored to the bottom, with the dialogStyle window
        // animation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.dialogStyle;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        //2.5 展示对话框
        dialog.show();

        //3. 初始化控件
        final TextView tvCreate = (TextView) view.findViewById(R.id.tvCreate);
        final TextView tvChange = (TextView) view.findViewById(R.id.tvChange);
        final TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        final TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        final TextView tvCancle = (TextView) view.findViewById(R.id.tvCancel);
        final TextView tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        final TextView tvMove = (TextView) view.findViewById(R.id.tvMove);
        final TextView tvSort = (TextView) view.findViewById(R.id.tvSort);
        final TextView tvBulk = (TextView) view.findViewById(R.id.tvBulk);
        final TextView tvImageName = view.findViewById(R.id.image_name);
        final LinearLayout layout = view.findViewById(R.id.img_layout);
        final ImageView imageView = view.findViewById(R.id.image);

        tvTop.setVisibility(View.VISIBLE);
        tvCreate.setText("新建表情");
        tvDelete.setText("删除该表情");
        tvMove.setText("移动到");
        tvCopy.setText("复制到");
        tvSort.setText("表情快速排序");
        tvTop.setText("批量发送");
        tvBulk.setText("批量操作：复制到/移动到/删除");
        tvCancle.setText("取消");
        tvChange.setText("重命名");
        layout.setVisibility(View.VISIBLE);
        // An empty keyword is shown as the unnamed label. The keyword must not be null, since
        // equals is called on it.
        String imagesName = mData.get(position).getKeyword();
        if (imagesName.equals("")) {
            tvImageName.setText("当前表情：" + "未命名");
        } else {
            tvImageName.setText("当前表情：" + imagesName);
        }
        // The preview loads only from the local file path, so an item whose download has not
        // finished shows no preview here.
        File img = new File(KeyUtil.appFile, mData.get(position).getContent());
        Glide.with(context).load(img.getPath()).into(imageView);

        // Permissions come from the item's collection and the stored authority. In "public", a
        // staff user gets create, delete, move, sort and rename greyed out and disabled. In
        // "team", the same happens unless the staff user leads the emoji team. In "internet",
        // those five are hidden and bulk becomes copy-only. Copy, bulk and batch send stay
        // available in every case.
        switch (mData.get(position).getCollection()){
            case "public":
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    tvCreate.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvCreate.setEnabled(false);
                    tvDelete.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvDelete.setEnabled(false);
                    tvMove.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvMove.setEnabled(false);
                    tvSort.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvSort.setEnabled(false);
                    tvChange.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvChange.setEnabled(false);
                }
                break;
            case "team":
                // getIsTeamLeader(1) checks leadership against emoji_team_id rather than the
                // general team_id.
                if(SPUtil.getString(KeyUtil.authority).equals("staff") && !getIsTeamLeader(1)){
                    tvCreate.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvCreate.setEnabled(false);
                    tvDelete.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvDelete.setEnabled(false);
                    tvMove.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvMove.setEnabled(false);
                    tvSort.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvSort.setEnabled(false);
                    tvChange.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvChange.setEnabled(false);
                } break;
            case "internet":
                tvCreate.setVisibility(View.GONE);
                tvChange.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvMove.setVisibility(View.GONE);
                tvSort.setVisibility(View.GONE);
                tvBulk.setText("批量复制到");
                break;
            default:
                break;
        }

        //4. 设置控件的点击事件
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action dismisses the sheet first, so the next screen or dialog opens
                // without the menu left behind it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CreateEmojiActivity.gotoActivity(context);
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog(position);
            }
        });
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用来判断是不是全部分类

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // When the current fragment is showing the all-categories id, batch send gets that
                // id. Otherwise it gets the item's own class id.
                if (getClassId().equals("全部")) {
                    EmojiShareMoreActivity.gotoActivity(context, getClassId());
                } else {
                    EmojiShareMoreActivity.gotoActivity(context, mData.get(position).getClass_id());
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                deleteWord(position);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Copy and move open the same activity with this emoji id; mode 4 selects copy and
                // mode 1 below selects move.
                EmojiClassMoveOrCopyActivity.gotoActivity(context, mData.get(position).getEmoji_id(), 4);
            }
        });
        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                EmojiClassMoveOrCopyActivity.gotoActivity(context, mData.get(position).getEmoji_id(), 1);
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Sort and bulk actions are refused with a toast while the all-categories id is
                // current, because they work on one class.
                if (getClassId().equals("全部")) {
                    ToastUtil.show("全部分类不可操作");
                    return;
                }

                TestActivity.gotoActivity(context);
            }
        });
        tvBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用来判断是不是全部分类
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (getClassId().equals("全部")) {
                    ToastUtil.show("全部分类不可操作");
                    return;
                }
                // Bulk actions act on the item's class, with mode 1.
                EmojiBatchActivity.gotoActivity(context, mData.get(position).getClass_id(), 1);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Holds the most recent action sheet. It is replaced on every showMenuDialog call, and the
     * button handlers dismiss whatever it holds then.
     */
    private Dialog dialog;

    /**
     * Type 0 checks whether the stored staff id leads team_id; type 1 checks emoji_team_id. Any
     * other type returns false.
     */
    private boolean getIsTeamLeader(int type) {

        switch (type) {
            case 0:
                if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id))) {
                    return true;
                }
                return false;
            case 1:
                if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id))) {
                    return true;
                }
                return false;
        }
        return false;

    }

    /**
     * Reads the static classifyId of the fragment named by emoji_fragment_id: 0 network, 1 public,
     * 2 group, 3 private. Any other id returns "", which never equals the all-categories id, so
     * the guards above let such cases through.
     */
    private String getClassId() {
        int emojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
        String classifyId = "";
        switch (emojiFragmentId) {
            case 0:
                classifyId = DocumentNetworkFragment.classifyId;

                break;
            case 1:
                classifyId = DocumentPublicFragment.classifyId;

                break;
            case 2:
                classifyId = DocumentGroupFragment.classifyId;

                break;
            case 3:
                classifyId = DocumentPrivateFragment.classifyId;

                break;

        }
        return classifyId;
    }


    /**
     * 删除表情
     *
     * @param postion
     */
    private void deleteWord(final int postion) {

        // Asks for confirmation before deleting. The negative button has a null listener, so it
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除表情");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The position captured when the menu opened is used here, after two dialogs, so
                // it relies on the list not changing while they are open.
                deleteWordRequest(postion);
            }
        });
        builder.show();
    }

    /**
     * 请求删除表情的网络，在删除表情的方法中
     *
     * @param postion
     */
    private void deleteWordRequest(final int postion) {

        // Sends a DELETE built from the item's owner id, emoji id, collection and the stored
        // session_id.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteEmojiImage(mData.get(postion).getOwner_id(), mData.get(postion).getEmoji_id(), mData.get(postion).getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                // The server's msg is shown, and the reload broadcast is sent, without looking at
                // code. Fragment id 0 (network) gets no broadcast.
                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                ToastUtil.show(msg);

                int emojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                switch (emojiFragmentId) {
                    case 0:

                        break;
                    case 1:
                        DocumentPublicFragment.sendReloadBroadcast(context);
                        break;
                    case 2:
                        DocumentGroupFragment.sendReloadBroadcast(context);
                        break;
                    case 3:
                        DocumentPrivateFragment.sendReloadBroadcast(context);
                        break;

                }


            }

            @Override
            public void onFailed(String result) {
                ToastUtil.show(result);
            }
        });

    }

    /**
     * 显示修改重命名的对话框
     *
     * @param postion
     */
    private void showDialog(int postion) {
        //得到自定义对话框 找到xml对应的视图
        View view = LayoutInflater.from(context).inflate(R.layout.high_opinion_dialog_layout, null, false);
        //把视图填充到弹出框中

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        Button cancel_Btn = (Button) view.findViewById(R.id.btn_cancel_high_opion);
        Button confirm_Btn = (Button) view.findViewById(R.id.btn_agree_high_opion);
        final ClearEditText contentText = (ClearEditText) view.findViewById(R.id.clear_ed);
        // The hint shows the current name or the unnamed label, and the input starts empty.
        contentText.setHint(mData.get(postion).getKeyword().equals("") ? "未命名" : mData.get(postion).getKeyword());
        // The item is captured now, so the request uses the object that was at this position when
        // the dialog opened.
        final EmojiImagesInfo info = mData.get(postion);


        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        confirm_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input keeps the dialog open with a toast. Whitespace-only input passes
                // this check and is sent as an empty name after the trim in
                // httpResquestUploadName.
                if (TextUtils.isEmpty(contentText.getText().toString())) {
                    ToastUtil.show("请输入修改内容");
                    return;
                } else {
                    dialog.dismiss();
                    LogUtil.i("classifyId=======info======" + info.toString());

                    httpResquestUploadName(info, contentText);


                }
            }
        });


        //显示Dialog
        dialog.show();
        // The width is three quarters of the screen, worked out with integer division first: a
        // 1080-pixel screen gives 1080 / 4 = 270, times 3 = 810. A 1081-pixel screen also gives
        // 810.
        dialog.getWindow().setLayout(Util.getScreenWidth(context) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Sends a PUT with the item's class id, collection, owner id, content key, emoji id and the
     * trimmed new name. The reply is handled as in deleteWordRequest: the message is shown and
     * fragments 1 to 3 get a reload broadcast.
     */
    private void httpResquestUploadName(final EmojiImagesInfo infos, ClearEditText contentText) {
        HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateEmojiImage(infos.getClass_id(),
                infos.getCollection(), infos.getOwner_id(), infos.getContent(),
                infos.getEmoji_id(), contentText.getText().toString().trim()), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");


                ToastUtil.show(msg);
                int emojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                switch (emojiFragmentId) {
                    case 0:

                        break;
                    case 1:
                        DocumentPublicFragment.sendReloadBroadcast(context);
                        break;
                    case 2:
                        DocumentGroupFragment.sendReloadBroadcast(context);
                        break;
                    case 3:
                        DocumentPrivateFragment.sendReloadBroadcast(context);
                        break;

                }
            }

            @Override
            public void onFailed(String result) {
                ToastUtil.show(result);
            }
        });
    }

    /**
     * This overload takes a list and opens the share dialog; the int overload opens the rename
     * dialog instead.
     */
    private void showDialog(List<EmojiImagesInfo> imagelist) {
        ImageShareDialog imageShareDialog = new ImageShareDialog(context, R.style.my_dialog, imagelist);
        imageShareDialog.show();
    }

    /**
     * 返回要填充的表情数据
     *
     * @return 数据列表
     */
    public List<EmojiImagesInfo> getDataList() {
        // Returns the adapter's own list, so edits made through it change what the adapter shows.
        return mData;
    }

    // 单击事件接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Called from the ViewHolder with the tapped view and its adapter position.
         */
        void onItemClick(View v, int postion);
    }

    // 长按事件接口
    public interface OnRecyclerItemLongListener {
        void onItemLongClick(View v, int postion);
    }

    /**
     * Only view holders created after this call receive the listener, since onCreateViewHolder
     * passes the current value into each new holder.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Same rule as the click setter: set this before the RecyclerView creates its holders.
     */
    public void setOnItemLongClickListener(OnRecyclerItemLongListener longClickListener) {
        mOnItemLong = longClickListener;
    }

    @Override
    public int getItemCount() {
        // The count includes the add-image sentinel item whenever the list contains it.
        return mData.size();
    }
}
