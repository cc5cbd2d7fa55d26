/*
 * Shows a list of ContentWords rows in a RecyclerView with two row kinds: file rows (chat_type set
 * and not "rich") and text/image rows (everything else). Two shared ids drive the display: CheckId
 * marks the selected row and UnfoldId the expanded one. Every click changes them and calls
 * notifyDataSetChanged, so every visible row is re-bound against the new ids. File rows look up a
 * local database record and a document folder to choose between a download control and a ready
 * file, and they request storage access before downloading or sharing. Text rows parse their JSON
 * content, show and copy only the text pieces, put the other pieces in a photo grid, and measure
 * the text after layout to decide whether an expand toggle is needed, caching that decision by
 * text.
 */
package com.solbeto.kefubao.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.previewlibrary.ZoomMediaLoader;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.CloudFileDownloadUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.FileUntil;
import com.solbeto.kefubao.utils.ImagePreviewLoader;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.StringUtil;
import com.solbeto.kefubao.utils.SystemUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.CommtentPopWindow;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.solbeto.kefubao.view.FloatViewSearchDialogNew;
import com.solbeto.kefubao.view.FloatViewShareDialogNew;
import com.solbeto.kefubao.view.PhotoViewDialog;
import com.solbeto.kefubao.view.ProgressButton;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds an Activity rather than a plain Context because row clicks start activities, dialogs and
 * permission requests from it.
 */
public class FloatSearchSecondClassifiCationChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference: the item count and every position lookup read this list, so outside
     * changes only show after a notify call.
     */
    private List<ContentWords> mData;
    private Boolean isShow = false;
    private CommtentPopWindow mPop;
    /**
     * chat_id of the selected row, or empty when none is selected. Rows are matched with equals,
     * so rows sharing a chat_id highlight together.
     */
    private String CheckId = "";
    /**
     * chat_id of the expanded row, or empty when all rows are collapsed. Only one id is kept, so
     * expanding one row collapses the previously expanded one on the next rebind.
     */
    private String UnfoldId = "";
    private Activity context;
    private Dialog dialog;
    /**
     * Caches, keyed by the displayed content text, whether the expand toggle should show, so the
     * post-layout measurement runs once per distinct text. Rows with identical text share one
     * entry.
     */
    private Map<String, Boolean> booleanMap = new LinkedHashMap<>();

    /**
     * View type ids: getItemViewType returns one of these two and onCreateViewHolder switches on
     * it to pick the layout.
     */
    private int Commom_Content_Layout = 0;
    private int File_Content_Layout = 1;

    public FloatSearchSecondClassifiCationChildAdapter(Activity context, List<ContentWords> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.context = context;
        // Sets up the image preview loader each time an adapter is built, before any row can open
        // a preview.
        ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only File_Content_Layout gets the file layout; any other value falls to the text/image
        // layout.
        if (viewType == File_Content_Layout) {
            View view = mInflater.inflate(R.layout.adapter_file_chat_item_layout, parent, false);
            return new FileHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_home, parent, false);
            return new ViewHolder(view);
        }

    }

    /**
     * 根据索引知道该位置array实际存储的是哪种类型
     */
    @Override
    public int getItemViewType(int position) {
        ContentWords words = mData.get(position);
        // A null or empty chat_type and "rich" both give the text layout. Any other non-empty
        // value gives the file layout.
        if (ConversionBean.isNull(words.getChat_type())) {
            return Commom_Content_Layout;
        } else if (words.getChat_type().equals("rich")) {
            return Commom_Content_Layout;
        } else {
            return File_Content_Layout;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            // Whether row numbers show is read from a saved preference on every bind, so changing
            // it takes effect at the next rebind.
            fileHolder.tvNumber.setVisibility(SPUtil.getBoolean(KeyUtil.WordNumberShow)?View.VISIBLE:View.GONE);
            DecimalFormat df = new DecimalFormat("00");
            // "00" pads to at least two digits: position 0 gives "01", position 11 gives "12", and
            // position 99 gives "100".
            fileHolder.tvNumber.setText(df.format(position + 1));
            ContentWords publicChats = mData.get(position);
            fileHolder.llRootView.setBackgroundColor(publicChats.getChat_id().equals(
                    CheckId) ? context.getResources().getColor(
                    R.color.chose_word_bg) : context.getResources().getColor(
                    R.color.white));
            // The share bar in a file row shows only when the row is both selected and expanded.
            // Selected but collapsed keeps it hidden.
            fileHolder.llShare.setVisibility(publicChats.getChat_id().equals(
                    CheckId) && UnfoldId.equals(publicChats.getChat_id())?View.VISIBLE:View.GONE);
            // Rows without a keyword show the placeholder "无标题" ("untitled") in gray instead of an
            // empty title.
            String tvtitle = "无标题";
            if (!Util.isNull(publicChats.getKeyword())) {
                tvtitle = publicChats.getKeyword();
            }

            int textColor = 0;
            // A custom keyword background colour is used unless it is empty or the
            // "keyword_bg_color_default" marker; otherwise the colour falls back to white.
            if (!Util.isNull(publicChats.getKeyword_bg_color()) && !publicChats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                textColor = Util.getChatKeyWordColor(publicChats.getKeyword_bg_color());
            } else {
                textColor = context.getResources().getColor(R.color.white);
            }

            // Title text is gray for the placeholder, white on a custom background, and
            // word_text_bg on the default background.
            if (Util.isNull(publicChats.getKeyword())) {
                fileHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(publicChats.getKeyword_bg_color()) && !publicChats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    fileHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    fileHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_text_bg));
                }
            }
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            CharSequence tvtitleText = tvtitle;
            // The background span is added only for a real keyword whose colour is not #FFFFFF.
            // When R.color.white resolves to #FFFFFF, default rows therefore get no highlight.
            if (textColor != Color.parseColor("#FFFFFF") && !Util.isNull(publicChats.getKeyword())) {
                tvtitleText = SpanUtils.getInstance().toBackgroundColorSpan(tvtitle, 0, tvtitle.length(), textColor);
            }

            fileHolder.tvTitle.setText(tvtitleText);

            // Only the first file parsed from the content is shown and acted on. An empty result
            // takes the reset branch below.
            List<CloudFileBean> fileBeans = StringUtil.getFileChatContent(publicChats.getContent());
            if (fileBeans.size() > 0) {
                CloudFileBean chatFile = fileBeans.get(0);
                int resId = DataBindHelper.getCloudFileChatAdapterIcon(chatFile.getName());
                // The icon is picked from the file name and placed at the right end of the title
                // (left, top, right, bottom argument order).
                Drawable drawable = BitmapUtil.getRecoverDrawable(context, resId);
                //第一个参数左边，第二个上边......
                fileHolder.tvTitle.setCompoundDrawables(null, null, drawable, null);
                fileHolder.tvContent.setText(chatFile.getName());
                // The database record is found by the OSS object key, not by file id, so two rows
                // for the same object share one download state.
                CloudUpLoadBean dbInfo = CloudUploadUtil.getInstance().selectByOss_Object(chatFile.getOss_object());
                LogUtil.i("数据库云文件记录----------" + (dbInfo != null && !ConversionBean.isNull(dbInfo.getPath())) + "\n数据为----" + dbInfo);
                // A stored path whose file still exists hides the download control. A stored path
                // whose file is gone shows "点击下载" ("click to download") at zero progress.
                if (dbInfo != null && !ConversionBean.isNull(dbInfo.getPath())) {
                    File file = new File(dbInfo.getPath());
                    if (file.exists()) {
                        fileHolder.ProgressView.setVisibility(View.GONE);
                    } else {
                        fileHolder.ProgressView.setVisibility(View.VISIBLE);
                        fileHolder.ProgressView.setText("点击下载");
                        fileHolder.ProgressView.setProgress(0);
                    }
                } else {
                    // With no stored path, the file is looked for by name in KeyUtil.DocumentFile.
                    // Two different files with the same name would match the same local file.
                    String fileName = chatFile.getName();
                    String path = KeyUtil.DocumentFile;
                    File dFile = new File(path, fileName);
                    if (dFile.exists()) {
                        // A file found on disk is recorded so the next bind takes the stored-path
                        // branch. An existing record without a path is reused and only gets its
                        // path filled in. Otherwise a new record is marked as a completed download
                        // at 100.
                        CloudUpLoadBean file = dbInfo;
                        if (file == null) {
                            file = new CloudUpLoadBean();
                            file.setFile_id(chatFile.getFile_id());
                            file.setName(fileName);
                            file.setSize(dFile.length());
                            file.setUploadStatus("下载成功");
                            file.setUploadProgress(100);
                            file.setOss_object(chatFile.getOss_object());
                            file.setUpload(false);
                        }
                        file.setPath(dFile.getPath());
                        CloudUploadUtil.getInstance().update(file);
                        fileHolder.ProgressView.setVisibility(View.GONE);
                    } else {
                        LogUtil.i("任务长度------------------适配器---------" + LoadFileShowUtil.getInstance().size());
                        // No local file: a pending task in LoadFileShowUtil for this object key
                        // (download, not upload) shows "下载中" ("downloading"); otherwise the row
                        // offers a fresh download.
                        if (LoadFileShowUtil.getInstance().getUploadBean(chatFile.getOss_object(), false) != null) {
                            fileHolder.ProgressView.setText("下载中");
                            fileHolder.ProgressView.setProgress(100);
                        } else {
                            fileHolder.ProgressView.setText("点击下载");
                            fileHolder.ProgressView.setProgress(0);
                        }
                        fileHolder.ProgressView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Holders are recycled, so a row with no file entry must clear the icon, name and
                // progress left over from an earlier binding.
                fileHolder.tvTitle.setCompoundDrawables(null, null, null, null);
                fileHolder.tvContent.setText("");
                fileHolder.ProgressView.setText("点击下载");
                fileHolder.ProgressView.setProgress(0);
                fileHolder.ProgressView.setVisibility(View.GONE);
            }

            // The menu button is always hidden in file rows.
            fileHolder.tvMenu.setVisibility(View.GONE);
            //选中并展开/收起
            fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a new row selects and expands it. Tapping the selected row toggles
                    // expansion: A then A then A gives unfold A, unfold empty, unfold A again.
                    if (!CheckId.equals(publicChats.getChat_id())) {
                        CheckId = (publicChats.getChat_id());
                        UnfoldId = (publicChats.getChat_id());
                        // A full rebind is needed so the previously selected row also loses its
                        // highlight and share bar.
                        notifyDataSetChanged();
                    } else {
                        if (UnfoldId.equals(publicChats.getChat_id())) {
                            UnfoldId = "";
                            notifyDataSetChanged();
                        } else {
                            UnfoldId = (publicChats.getChat_id());
                            notifyDataSetChanged();
                        }
                    }
                }
            });

//进度条点击
            fileHolder.ProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileBeans != null && fileBeans.size() != 0) {
                        // A fresh CloudFileBean carries only the id, object key, name and size
                        // into the download and cancel calls.
                        CloudFileBean fileBean = new CloudFileBean();
                        CloudFileBean chatFile = fileBeans.get(0);
                        fileBean.setFile_id(chatFile.getFile_id());
                        fileBean.setOss_object(chatFile.getOss_object());
                        fileBean.setName(chatFile.getName());
                        fileBean.setSize(chatFile.getSize());
                        // The button label acts as the download state: "下载中" means a task is
                        // running, so a tap cancels it and the rebind redraws from the task list
                        // and the disk.
                        if (fileHolder.ProgressView.getText().equals("下载中")) {//暂停
                            LogUtil.i("是不是点击了暂停");

                            LoadFileShowUtil.getInstance().TaskCancel(fileBean.getOss_object(), false);
                            notifyDataSetChanged();
                        } else {
                            // From Android 11 (API R) downloads need all-files access. Without it
                            // the tap only opens the system settings page, and the user has to tap
                            // again after granting.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (!Environment.isExternalStorageManager()) {
                                    ToastUtil.show("下载文件前,请先获取文件管理权限");
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    context.startActivity(intent);
                                } else {
                                    //开始下载
                                    fileHolder.ProgressView.setText("下载中");
                                    fileHolder.ProgressView.setProgress(100);
                                    CloudFileDownloadUtil.getInstance().DownloadFile(fileBean, new CloudFileDownloadUtil.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // Both callbacks post to the view so the toast and the
                                            // rebind run on the UI thread, whatever thread calls
                                            // them back.
                                            fileHolder.ProgressView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }

                                        @Override
                                        public void Failed(String erro) {
                                            fileHolder.ProgressView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show(erro);
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                // Below Android 11 the legacy read and write storage permissions
                                // are requested, and the download starts only when all requested
                                // permissions are granted.
                                XXPermissions.with(context)
                                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                        .permission(Permission.READ_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            Log.e("权限", "onGranted: 获取权限成功！");
                                            fileHolder.ProgressView.setText("下载中");
                                            fileHolder.ProgressView.setProgress(100);
                                            CloudFileDownloadUtil.getInstance().DownloadFile(fileBean, new CloudFileDownloadUtil.CallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    fileHolder.ProgressView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void Failed(String erro) {
                                                    fileHolder.ProgressView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.show(erro);
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // A permanent denial sends the user to the app's
                                        // permission settings page, because the system dialog will
                                        // not appear again. A plain denial is only logged.
                                        if (never) {
                                            Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(context, permissions);
                                        } else {
                                            Log.e("权限", "onDenied: 权限获取失败");
                                        }
                                    }
                                });
                            }
                        }
                    }else{
                        // Reached only when the row content has no file entry.
                        ToastUtil.show("数据错误");
                    }
                }
            });

            fileHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing needs a database record with a path. A row whose file sits on disk
                    // but was never recorded is refused with the "file does not exist" toast.
                    if (fileBeans.size() > 0) {
                        CloudFileBean chatFile = fileBeans.get(0);
                        CloudUpLoadBean dbInfo = CloudUploadUtil.getInstance().selectByOss_Object(chatFile.getOss_object());
                        if (dbInfo != null && !ConversionBean.isNull(dbInfo.getPath())) {
                            // Without storage permission both floating dialogs are closed first,
                            // and sharing happens only in the permission callback, after the file
                            // is checked again. With permission the file is shared first and the
                            // dialogs are closed afterwards.
                            if (!SystemUtil.getFileStoragePermission(context)) {
                                ToastUtil.show("分享文件前,需要先获取文件读写权限。");
                                FloatViewDialogNew.getInstance().dis();
                                FloatViewSearchDialogNew.getInstance().dis();
                                FileUntil.getSharePermissions(context, new FileUntil.CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        File file = new File(dbInfo.getPath());
                                        if (file.exists()) {
                                            FileUntil.shareFile(context, file);
                                        } else {
                                            ToastUtil.show("该文件不存在。请下载后再进行分享。");
                                        }
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                            } else {
                                File file = new File(dbInfo.getPath());
                                if (file.exists()) {
                                    FileUntil.shareFile(context, file);
                                    FloatViewDialogNew.getInstance().dis();
                                    FloatViewSearchDialogNew.getInstance().dis();
                                } else {
                                    ToastUtil.show("该文件不存在。请下载后再进行分享。");
                                }
                            }
                        } else {
                            ToastUtil.show("该文件不存在。请下载后再进行分享。");
                        }
                    } else {
                        ToastUtil.show("话术内容错误。");
                    }
                }
            });

        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ContentWords chats = mData.get(position);
            String content = chats.getContent();
            // The content JSON must parse into a WordContent with a content list, because it is
            // read below with no null check.
            WordContent bean = JsonUtil.getBean(content, WordContent.class);
            String tvtitle = "无标题";
            if (!Util.isNull(chats.getKeyword())) {
                tvtitle = chats.getKeyword();
            }
            LogUtil.i("当前文字颜色=======" + chats.getKeyword_bg_color());
            int textColor = 0;
            if (!Util.isNull(chats.getKeyword_bg_color()) && !chats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                textColor = Util.getChatKeyWordColor(chats.getKeyword_bg_color());
            } else {
                textColor = context.getResources().getColor(R.color.white);
            }

            if (Util.isNull(chats.getKeyword())) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(chats.getKeyword_bg_color()) && !chats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_text_bg));
                }
            }
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            CharSequence tvtitleText = tvtitle;
            if (textColor != Color.parseColor("#FFFFFF") && !Util.isNull(chats.getKeyword())) {
                tvtitleText = SpanUtils.getInstance().toBackgroundColorSpan(tvtitle, 0, tvtitle.length(), textColor);
            }


            viewHolder.tvTitle.setText(tvtitleText);

            Log.i("TAG", "wordContent====" + bean.getContent().toString());
            List<WordContent.ContentBean> beanList = bean.getContent();
            // shar becomes true if any piece has a type above 0. For example pieces of type [0, 1]
            // give true, and [0, 0] give false.
            boolean shar = false;
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).getType() > 0) {
                    shar = true;
                }
            }
            // showContent sets tvContent's text, and the toggle logic below uses that text as its
            // cache key, so this call must come first.
            showContent(viewHolder, position);
            viewHolder.tvMenu.setVisibility(View.GONE);
            int number = position + 1;
            String degit = "";
            // Same padding as the file rows: 9 becomes "09", 10 stays "10", 100 stays "100".
            if (number < 10) {
                degit = "0" + number;
            } else {
                degit = number + "";
            }
            viewHolder.tvNumber.setText(degit);
            viewHolder.tvNumber.setVisibility(SPUtil.getBoolean(KeyUtil.WordNumberShow)?View.VISIBLE:View.GONE);
            Drawable drawable = null;
            // Rows that contain images get an image icon at the right of the title. Others get
            // null to clear an icon left on a recycled holder.
            if (shar) {
                drawable = BitmapUtil.getRecoverDrawable(context, R.drawable.home_icon_image_default);
            }
            viewHolder.tvTitle.setCompoundDrawables(null, null, drawable, null);
            viewHolder.llRootView.setBackgroundColor(mData.get(position).getChat_id().equals(
                    CheckId) ? context.getResources().getColor(
                    R.color.chose_word_bg) : context.getResources().getColor(
                    R.color.white));

            viewHolder.llShare.setBackgroundColor(mData.get(position).getChat_id().equals(
                    CheckId) ? context.getResources().getColor(
                    R.color.chose_word_bg) : context.getResources().getColor(
                    R.color.white));
            // An expanded row allows up to 100 lines, a collapsed one 2. Extra text is cut with an
            // ellipsis at the end.
            viewHolder.tvContent.setMaxLines(mData.get(position).getChat_id().equals(UnfoldId) ? 100 : 2);
            viewHolder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            // The send-image button, photo grid and share text appear only when the row has image
            // pieces and is expanded.
            if (shar) {
                viewHolder.mShare.setVisibility(mData.get(position).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
                viewHolder.gvPhoto.setVisibility(mData.get(position).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
                viewHolder.shareText.setVisibility(mData.get(position).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);

            } else {
                viewHolder.mShare.setVisibility(View.GONE);
                viewHolder.gvPhoto.setVisibility(View.GONE);
                viewHolder.shareText.setVisibility(View.GONE);
            }
            if (UnfoldId.equals(mData.get(position).getChat_id())) {
                viewHolder.tvUnfold.setText("收起");
                Drawable on = context.getDrawable(R.drawable.icon_up);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
                // the drawable's minimum size first; without them the icon would not show.
                on.setBounds(0, 0, on.getMinimumWidth(), on.getMinimumHeight());
                viewHolder.tvUnfold.setCompoundDrawables(on, null, null, null);
                viewHolder.llShare.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUnfold.setText("展开");
                Drawable on = context.getDrawable(R.drawable.icon_downward);
                on.setBounds(0, 0, on.getMinimumWidth(), on.getMinimumHeight());
                viewHolder.tvUnfold.setCompoundDrawables(on, null, null, null);
                viewHolder.llShare.setVisibility(View.GONE);
            }
            viewHolder.mShare.setText("发送图片");
            String wordContent = StringUtil.getContent(mData.get(position).getContent());
            boolean finalShar = shar;
            // True when StringUtil.getContent gives null or empty text. An empty row then never
            // shows the toggle, even if its layout reports overflow.
            boolean finalIsnull = wordContent == null || TextUtils.isEmpty(wordContent) || wordContent.equals("");
            // A cached key skips measurement. Image rows always show the toggle, and text rows
            // reuse the stored result.
            if (booleanMap.containsKey(viewHolder.tvContent.getText().toString())) {
                if (finalShar) {
                    viewHolder.tvUnfold.setVisibility(View.VISIBLE);
                } else {
                    boolean on = booleanMap.get(viewHolder.tvContent.getText().toString());
                    viewHolder.tvUnfold.setVisibility(on ? View.VISIBLE : View.GONE);
                }
            } else {
                // Posted so that the TextView has been laid out and its line count and Layout
                // exist when they are read.
                viewHolder.tvContent.post(new Runnable() {
                    @Override
                    public void run() {

                        int lineCount = viewHolder.tvContent.getLineCount();
                        LogUtil.i("内容显示了多少行=======" + lineCount);
                        Layout layout = viewHolder.tvContent.getLayout();
                        // The last visible line reports ellipsized characters when the text was
                        // cut. For example, a five-line text collapsed to 2 lines gives lineCount
                        // 2 with a nonzero ellipsis count, so the toggle shows.
                        int ellipsisCount = layout.getEllipsisCount(
                                viewHolder.tvContent.getLineCount() - 1);
                        // Any line count above 2 also counts, so a row measured while expanded
                        // still records that it needs the toggle.
                        boolean ellipsisOn = lineCount > 2 || ellipsisCount != 0;
                        LogUtil.i("是否省略=======" + (ellipsisOn && !finalShar && !finalIsnull));
                        // 超出两行才显示 展开/收起
                        if (ellipsisOn && !finalShar && !finalIsnull) {
                            viewHolder.tvUnfold.setVisibility(View.VISIBLE);
                            booleanMap.put(viewHolder.tvContent.getText().toString(), true);
                        } else if (finalShar) {
                            viewHolder.tvUnfold.setVisibility(View.VISIBLE);
                            booleanMap.put(viewHolder.tvContent.getText().toString(), true);
                        } else {
                            viewHolder.tvUnfold.setVisibility(View.GONE);
                            booleanMap.put(viewHolder.tvContent.getText().toString(), false);
                        }
                    }
                });
            }
            viewHolder.tvUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the selected row the toggle only flips expansion. On any other row it
                    // selects and expands the row, and for a text-only row labelled "展开"
                    // ("expand") it also copies the text.
                    if (mData.get(position).getChat_id().equals(CheckId)) {
                        if (mData.get(position).getChat_id().equals(UnfoldId)) {
                            UnfoldId = "";
                            notifyDataSetChanged();
                        } else {
                            UnfoldId = mData.get(position).getChat_id();
                            notifyDataSetChanged();
                        }
                    } else {
                        if (viewHolder.tvUnfold.getText().equals("展开") && !finalShar) {
                            CopyContent(mData.get(position));
                            CheckId = mData.get(position).getChat_id();
                            UnfoldId = mData.get(position).getChat_id();
                            notifyDataSetChanged();
                        } else {
                            CheckId = mData.get(position).getChat_id();
                            UnfoldId = mData.get(position).getChat_id();
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            viewHolder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the raw content JSON and chat id to the share dialog singleton.
                    showDialog(content, mData.get(position).getChat_id(), viewHolder.mShare);
                }
            });

            viewHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selects the row, copies its text, then closes both floating dialogs.
                    CheckId = mData.get(position).getChat_id();
                    notifyDataSetChanged();
                    CopyContent(mData.get(position));
                    FloatViewDialogNew.getInstance().dis();
                    FloatViewSearchDialogNew.getInstance().dis();
                }
            });
            viewHolder.tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is bound even though the button is hidden above. It would start
                    // this app's own launch activity and close the floating dialogs.
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    context.startActivity(intent);
                    FloatViewDialogNew.getInstance().dis();
                    FloatViewSearchDialogNew.getInstance().dis();
                }
            });

            viewHolder.shareContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selects the row, copies its text, collapses every row and closes the
                    // floating dialogs.
                    CheckId = mData.get(position).getChat_id();
                    CopyContent(mData.get(position));
                    UnfoldId = "";
                    notifyDataSetChanged();
                    FloatViewDialogNew.getInstance().dis();
                    FloatViewSearchDialogNew.getInstance().dis();
                }
            });

            viewHolder.llRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rebind requested here runs on a later layout pass, so the UnfoldId
                    // change below still shows. Tapping a row keeps it expanded only if it already
                    // was; otherwise it collapses everything.
                    CheckId = mData.get(position).getChat_id();
                    notifyDataSetChanged();
                    if (!UnfoldId.equals(mData.get(position).getChat_id())) {
                        UnfoldId = "";
                    }
                    CopyContent(mData.get(position));
                    FloatViewDialogNew.getInstance().dis();
                    FloatViewSearchDialogNew.getInstance().dis();
                }
            });
        }


    }

    /**
     * Joins the text of type-0 pieces in order and drops the other pieces. For example "Hi ",
     * image, "there" copies as "Hi there"; a list with no text copies an empty string.
     */
    private void CopyContent(ContentWords chats) {
        WordContent bean1 = JsonUtil.getBean(chats.getContent(), WordContent.class);
        List<WordContent.ContentBean> content = bean1.getContent();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < content.size(); i++) {
            WordContent.ContentBean bean = content.get(i);
            if (bean.getType() == 0) {
                stringBuffer.append(bean.getText());
            }
        }
        Util.copyText(stringBuffer.toString());
    }

    /**
     * Opens the shared-content dialog singleton with the raw JSON content and chat id.
     */
    private void showDialog(String content, String chatId, View share) {
        FloatViewShareDialogNew.getInstance().show(context, content, chatId);

    }

    @Override
    public int getItemCount() {
        // The count follows the backing list directly, so it must be notified after outside
        // changes.
        return mData.size();
    }

    /**
     * Builds the visible text the same way as CopyContent and gives the grid the file path of
     * every non-text piece.
     */
    private void showContent(final ViewHolder viewHolder, final int i) {
        String content = mData.get(i).getContent();
        WordContent bean = JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> content1 = bean.getContent();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i1 = 0; i1 < content1.size(); i1++) {
            WordContent.ContentBean bean1 = content1.get(i1);
            if (bean1.getType() == 0) {
                stringBuffer.append(bean1.getText());
            } else {
                stringBuffer.append("");
            }
        }
        List<String> objectKeyList = new ArrayList();
        SPUtil.getString("user_id");
        mData.get(i).getChat_id();
        // Grid positions match indices in objectKeyList because the grid adapter is built from
        // that same list.
        for (WordContent.ContentBean contentBean : content1) {
            if (contentBean.getType() == 0) {
                continue;
            }
            String objectKey = contentBean.getFilepath();
            LogUtil.i("objectKey========:" + objectKey);
            objectKeyList.add(objectKey);
        }

        WordPhotoAdapter adapter = new WordPhotoAdapter(context, objectKeyList);
        LogUtil.i("话术类型========:" + mData.get(i).getCollection());
        viewHolder.tvContent.setText(stringBuffer.toString());
        viewHolder.gvPhoto.setAdapter(adapter);
        viewHolder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // -1 is PackageManager.PERMISSION_DENIED. Without write permission the click sends
                // a "MAINACTIVITY_GETPERMISSION" broadcast instead of opening the preview.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
                    Intent intent = new Intent("MAINACTIVITY_GETPERMISSION");
                    context.sendBroadcast(intent);
                } else {


                    // The object key is turned into a URL by AliOssUtil and shown in a full-image
                    // dialog.
                    String wordPhotoUrl = AliOssUtil.getInstance().getUrl(objectKeyList.get(position));
                    PhotoViewDialog photoViewDialog = new PhotoViewDialog(context);
                    photoViewDialog.show(wordPhotoUrl);
                }
            }
        });
    }

    /**
     * Looks up the views of item_home once per holder so that binds can reuse them instead of
     * searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRootView;
        private TextView tvCopy;
        private TextView mShare, shareText;
        private TextView tvNumber;
        private TextView tvTitle;
        private ImageButton tvMenu;
        private TextView tvContent;
        private TextView shareContent;
        private TextView tvUnfold;
        private LinearLayout llShare;

        private TextView tvWechatChat;
        private TextView tvWechatFriends;
        private TextView tvQQChat;
        private TextView tvQQZone;
        private TextView tvShareCopy;
        private TextView tvWorkChat;
        private GridView gvPhoto;
        private TextView tvFold;

        public ViewHolder(View view) {
            super(view);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvMenu = view.findViewById(R.id.tvMenu);
            tvCopy = view.findViewById(R.id.tvCopy);
            tvContent = view.findViewById(R.id.tvContent);
            llRootView = view.findViewById(R.id.llRootView);
            // The share bar is bound to R.id.share_layout, whereas the file layout uses
            // R.id.llShare.
            llShare = view.findViewById(R.id.share_layout);
            tvWechatChat = view.findViewById(R.id.tvWechatChat);
            tvWechatFriends = view.findViewById(R.id.tvWechatFriends);
            tvQQChat = view.findViewById(R.id.tvQQChat);
            tvQQZone = view.findViewById(R.id.tvQQZone);
            tvShareCopy = view.findViewById(R.id.tvShareCopy);
            tvFold = view.findViewById(R.id.tvFold);
            gvPhoto = view.findViewById(R.id.gvPhoto);
            tvWorkChat = view.findViewById(R.id.tvWorkChat);

            mShare = view.findViewById(R.id.share);
            mShare = view.findViewById(R.id.share);
            shareText = view.findViewById(R.id.shareText);
            shareContent = view.findViewById(R.id.shareContent);
            tvUnfold = view.findViewById(R.id.tvUnfold);
        }
    }

    /**
     * Looks up the views of adapter_file_chat_item_layout once per holder.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout llRootView;
        private TextView tvNumber;
        private TextView tvTitle;
        private ImageButton tvMenu;
        private TextView tvContent;
        private LinearLayout llShare;
        private TextView tvShare;
        /**
         * The text on this progress button also serves as the download state, which the click
         * handler reads back.
         */
        private com.solbeto.kefubao.view.ProgressButton ProgressView;

        public FileHolder(View view) {
            super(view);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvTitle = view.findViewById(R.id.tvTitle);
            ProgressView = view.findViewById(R.id.ProgressView);
            tvMenu = view.findViewById(R.id.tvMenu);
            tvContent = view.findViewById(R.id.tvContent);
            llRootView = view.findViewById(R.id.llRootView);

            llShare = view.findViewById(R.id.llShare);
            tvShare = view.findViewById(R.id.tvShare);
        }
    }



}
