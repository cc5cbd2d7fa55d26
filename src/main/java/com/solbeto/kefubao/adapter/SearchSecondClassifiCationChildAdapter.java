/*
 * Renders a list of ContentWords scripts in a RecyclerView using two row layouts: rich-text rows
 * and cloud-file rows, picked per item by getItemViewType from the chat type. Two chat-id strings,
 * CheckId for the highlighted row and UnfoldId for the expanded row, are shared by every row.
 * Click listeners change them and call notifyDataSetChanged, so every visible row rebinds against
 * the new selection. File rows work out their download state from a local database record, the
 * disk and any running download task, and start or cancel downloads. A bottom menu dialog leads to
 * the edit, move, copy and sort screens or to a signed DELETE request, which on success broadcasts
 * a reload to the home fragment chosen by a stored fragment id.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.previewlibrary.ZoomMediaLoader;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.ChangeWordActivity;
import com.solbeto.kefubao.activity.ChatSortActivity;
import com.solbeto.kefubao.activity.CreateFileChatActivity;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.SessionExpiredDialogActivity;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.CloudFileDownloadUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.FileUntil;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.ImagePreviewLoader;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.MD5Utils;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.StringUtil;
import com.solbeto.kefubao.utils.SystemUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.PhotoViewDialog;
import com.solbeto.kefubao.view.ProgressButton;
import com.solbeto.kefubao.view.ShareDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds only view state (selection, expansion, cached fold results). The script data stays in the
 * list handed to the constructor, and every listener reads it back through mData.get(position).
 */
public class SearchSecondClassifiCationChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int chose;

    private LayoutInflater mInflater;
    private List<ContentWords> mData;
    private Boolean isShow = false;
    /**
     * Chat id of the row whose content is expanded. The empty string means no row is expanded.
     * Rows compare their own chat id to it with equals while binding.
     */
    private String UnfoldId = "";
    /**
     * Chat id of the highlighted row. The empty string means none. A file row needs both this and
     * UnfoldId to match before its share strip shows.
     */
    private String CheckId = "";
    private Activity context;
    /**
     * Maps the content text shown in a text row to whether its unfold button should be visible.
     * This lets a later bind of the same text skip the post-layout line measurement. Keys are the
     * displayed text, not chat ids, so two rows with identical text share one entry.
     */
    private Map<String, Boolean> booleanMap = new LinkedHashMap<>();
    /**
     * Holds the menu dialog built by the latest showMenuDialog call. The listeners inside that
     * method dismiss this field, so they act on whichever dialog was created last.
     */
    private Dialog dialog;
    /**
     * View type codes: getItemViewType returns one of these two values, and onCreateViewHolder
     * picks the layout by comparing against File_Content_Layout.
     */
    private int Commom_Content_Layout = 0;
    private int File_Content_Layout = 1;
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    ToastUtil.show("网络请求失败");
                    break;
                case 1:
                    ToastUtil.show(message.obj);
                    break;
                case 2:
                    ToastUtil.show(message.obj);
                    break;
            }
            return false;
        }
    });


    /**
     * Keeps the caller's list object itself as mData, so changes the caller makes to that list
     * show up after a notify call. The list must be non-null because its size is logged right
     * away. Each construction also reinitialises the shared ZoomMediaLoader with a new
     * ImagePreviewLoader.
     */
    public SearchSecondClassifiCationChildAdapter(Activity context, List<ContentWords> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = list;
        this.context = context;
        LogUtil.i("contentWords SecondClassifiCationChildAdapter===========" + mData.size());
        ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        //公共分区item0   文件分区item1
        if (viewType == File_Content_Layout) {
            view = mInflater.inflate(R.layout.adapter_file_chat_item_layout, parent, false);
            return new FileHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_home, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {//在这里设置item布局
        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            // Whether the row number shows is read from the stored WordNumberShow preference on
            // every bind, so changing the setting takes effect on the next rebind.
            fileHolder.tvNumber.setVisibility(SPUtil.getBoolean(KeyUtil.WordNumberShow) ? View.VISIBLE : View.GONE);
            // The "00" pattern pads to at least two digits: position 0 shows "01", position 11
            // shows "12", and position 99 shows "100".
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String NumberStr = decimalFormat.format(position + 1);
            fileHolder.tvNumber.setText(NumberStr);
            final ContentWords publicChats = mData.get(position);
            // The whole row turns chose_word_bg when it is the highlighted one and white
            // otherwise. This resets backgrounds left on recycled holders.
            fileHolder.llRootView.setBackgroundColor(publicChats.getChat_id().equals(CheckId) ? context.getResources().getColor(R.color.chose_word_bg) : context.getResources().getColor(R.color.white));
            // The share strip shows only when this row is both highlighted and expanded. Either id
            // alone is not enough.
            fileHolder.llShare.setVisibility(publicChats.getChat_id().equals(CheckId) && UnfoldId.equals(publicChats.getChat_id()) ? View.VISIBLE : View.GONE);
            // Rows without a keyword show the fallback title "无标题". The grey text colour below and
            // the plain title without a span both key off the same empty keyword.
            String title = "无标题";
            if (!Util.isNull(publicChats.getKeyword()))
                title = publicChats.getKeyword();
            int dynamicColor;
            // Any keyword_bg_color other than empty or the literal "keyword_bg_color_default" goes
            // through Util.getChatKeyWordColor. Everything else falls back to white, which the
            // span check below treats as "no background".
            if (!Util.isNull(publicChats.getKeyword_bg_color()) && !publicChats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                dynamicColor = Util.getChatKeyWordColor(publicChats.getKeyword_bg_color());
            } else {
                dynamicColor = context.getResources().getColor(R.color.white);
            }
            if (Util.isNull(publicChats.getKeyword())) {
                // 如果为空，使用灰色字体
                fileHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.lineGray));
            } else if (!Util.isNull(publicChats.getKeyword_bg_color()) && !publicChats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                // 背景颜色不为空且不是默认颜色，字体白色
                fileHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // 如果背景默认色，使用默认字体颜色
                fileHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_text_bg));
            }
            CharSequence spannableString;
            // Applies a background span over the whole title only when the colour is not pure
            // #FFFFFF and a real keyword exists. For example, a row with an empty keyword shows
            // the fallback title as plain text.
            if (dynamicColor != Color.parseColor("#FFFFFF") && !Util.isNull(publicChats.getKeyword())) {
                spannableString = SpanUtils.getInstance().toBackgroundColorSpan(title, 0, title.length(), dynamicColor);
            } else {
                spannableString = title;
            }
            fileHolder.tvTitle.setText(spannableString);

            //解析文件话术内容
            final List<CloudFileBean> fileBeans = StringUtil.getFileChatContent(publicChats.getContent());
            if (fileBeans.size() > 0) {
                CloudFileBean contentFileBean = fileBeans.get(0);
                int resId = DataBindHelper.getCloudFileChatAdapterIcon(contentFileBean.getName());
                Drawable icon = BitmapUtil.getRecoverDrawable(context, resId);
                fileHolder.tvTitle.setCompoundDrawables(null, null, icon, null);
                fileHolder.tvContent.setText(contentFileBean.getName());

                //签离判断文件是否下载，下载成功就获取文件并更新进度 下载中就显示进度条 默认就是下载按钮
                CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(contentFileBean.getOss_object());
                LogUtil.i("数据库云文件记录----------" + (cloudUpLoadBean != null && !ConversionBean.isNull(cloudUpLoadBean.getPath())) + "\n数据为----" + cloudUpLoadBean);
                // Picks one of three display states. If a record with a path exists, the button
                // hides when that file is present. If not, the shared document folder is checked
                // by file name. Failing both, the button shows as downloading or idle depending on
                // whether a download task is queued.
                if (cloudUpLoadBean != null && !ConversionBean.isNull(cloudUpLoadBean.getPath())) {
                    //本地数据库记录存在,直接更新进度或者获取文件路径
                    File file = new File(cloudUpLoadBean.getPath());
                    if (file.exists()) {
                        fileHolder.ProgressView.setVisibility(View.GONE);
                    } else {
                        fileHolder.ProgressView.setVisibility(View.VISIBLE);
                        fileHolder.ProgressView.setText("点击下载");
                        fileHolder.ProgressView.setProgress(0);
                    }
                } else {
                    //数据库不存在记录,判断硬盘存在的路径
                    String fileName = contentFileBean.getName();
                    // Fallback location: a file with the same name in the KeyUtil.DocumentFile
                    // directory counts as already downloaded, even without a database record.
                    File file = new File(KeyUtil.DocumentFile, fileName);
                    if (file.exists()) {
                        //此时说明硬盘已存在该文件,
                        if (cloudUpLoadBean == null) {
                            cloudUpLoadBean = new CloudUpLoadBean();
                            cloudUpLoadBean.setFile_id(contentFileBean.getFile_id());
                            cloudUpLoadBean.setName(fileName);
                            cloudUpLoadBean.setSize(file.length());
                            cloudUpLoadBean.setUploadStatus("下载成功");
                            cloudUpLoadBean.setUploadProgress(100);
                            cloudUpLoadBean.setOss_object(contentFileBean.getOss_object());
                            cloudUpLoadBean.setUpload(false);
                        }
                        //更新数据库文件路径
                        cloudUpLoadBean.setPath(file.getPath());
                        // Saving the path means the next bind takes the first branch and skips the
                        // directory check.
                        CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                        fileHolder.ProgressView.setVisibility(View.GONE);
                    } else {
                        //查询是否有正在进行的下载任务
                        LogUtil.i("任务长度------------------适配器---------" + LoadFileShowUtil.getInstance().size());
                        // The lookup uses the same false flag that the cancel call below passes,
                        // so a task found here is the one that a tap on "下载中" cancels.
                        if (LoadFileShowUtil.getInstance().getUploadBean(contentFileBean.getOss_object(), false) != null) {
                            //是当前正在执行的任务
                            fileHolder.ProgressView.setText("下载中");
                            fileHolder.ProgressView.setProgress(100);
                        } else {
                            //UI更新默认下载状态
                            fileHolder.ProgressView.setText("点击下载");
                            fileHolder.ProgressView.setProgress(0);
                        }
                        fileHolder.ProgressView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // No parsable file entry: the icon, name and progress are cleared and the button
                // is hidden, so a recycled holder does not show another item's file.
                fileHolder.tvTitle.setCompoundDrawables(null, null, null, null);
                fileHolder.tvContent.setText("");
                fileHolder.ProgressView.setText("点击下载");
                fileHolder.ProgressView.setProgress(0);
                fileHolder.ProgressView.setVisibility(View.GONE);
            }


            // Highlights the row and rebinds before opening the menu. The menu receives the
            // position captured at bind time.
            fileHolder.tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckId = publicChats.getChat_id();
                    notifyDataSetChanged();
                    showMenuDialog(position);
                }
            });
            // Selection and expansion state machine. For an unselected row A, the first tap sets
            // both ids to A and it expands with its share strip. The second tap clears UnfoldId,
            // so A stays highlighted but collapses. The third tap expands it again.
            fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckId.equals(publicChats.getChat_id())) {
                        CheckId = publicChats.getChat_id();
                        UnfoldId = publicChats.getChat_id();
                        notifyDataSetChanged();
                    } else {
                        if (UnfoldId.equals(publicChats.getChat_id())) {
                            UnfoldId = "";
                            notifyDataSetChanged();
                        } else {
                            UnfoldId = publicChats.getChat_id();
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            //点击下载方法
            fileHolder.ProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fileBeans was captured at bind time, so the data checked here is what this
                    // row was bound with.
                    if (fileBeans == null || fileBeans.size() == 0) {
                        ToastUtil.show("数据错误");
                        return;
                    }
                    // Copies the id, key, name and size into a new bean, so the download works on
                    // its own object rather than the parsed list entry.
                    final CloudFileBean cloudFileBean = new CloudFileBean();
                    CloudFileBean contentFileBean = fileBeans.get(0);
                    cloudFileBean.setFile_id(contentFileBean.getFile_id());
                    cloudFileBean.setOss_object(contentFileBean.getOss_object());
                    cloudFileBean.setName(contentFileBean.getName());
                    cloudFileBean.setSize(contentFileBean.getSize());

                    // Tapping while the label reads "下载中" cancels the task. The rebind then
                    // recomputes the label from the database, the disk and the task queue.
                    if (fileHolder.ProgressView.getText().equals("下载中")) {
                        LogUtil.i("是不是点击了暂停");
                        LoadFileShowUtil.getInstance().TaskCancel(cloudFileBean.getOss_object(), false);
                        notifyDataSetChanged();
                        return;
                    }
                    //申请读写权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!android.os.Environment.isExternalStorageManager()) {
                            ToastUtil.show("下载文件前,请先获取文件管理权限");
                            // No download starts on this path. The user is sent to the all-files
                            // access settings screen and has to tap the button again after
                            // granting.
                            Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                            context.startActivity(intent);
                        } else {
                            // The label is switched before the download starts, so a second tap in
                            // the meantime goes to the cancel branch.
                            fileHolder.ProgressView.setText("下载中");
                            fileHolder.ProgressView.setProgress(100);
                            CloudFileDownloadUtil.getInstance().DownloadFile(cloudFileBean, new CloudFileDownloadUtil.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // View.post queues the rebind on the main thread, whichever
                                    // thread the download callback arrives on.
                                    // notifyDataSetChanged must run there.
                                    fileHolder.ProgressView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }

                                @Override
                                public void Failed(String error) {
                                    fileHolder.ProgressView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(error);
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        XXPermissions.with(context)
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .permission("android.permission.READ_EXTERNAL_STORAGE")
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // The download starts only when every requested permission
                                        // was granted. A partial grant does nothing.
                                        if (all) {
                                            Log.e("权限", "onGranted: 获取权限成功！");
                                            fileHolder.ProgressView.setText("下载中");
                                            fileHolder.ProgressView.setProgress(100);
                                            CloudFileDownloadUtil.getInstance().DownloadFile(cloudFileBean, new CloudFileDownloadUtil.CallBack() {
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
                                                public void Failed(String error) {
                                                    fileHolder.ProgressView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.show(error);
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // A permanent denial opens the app's permission settings
                                        // page. An ordinary denial is only logged.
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
            });
            //分享文件
            fileHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs a database record with a saved path. A file found only on disk
                    // gets such a record when the row binds, so binding normally comes first.
                    if (fileBeans.size() <= 0) {
                        ToastUtil.show("话术内容错误。");
                        return;
                    }
                    CloudFileBean contentFileBean = fileBeans.get(0);
                    CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(contentFileBean.getOss_object());
                    if (cloudUpLoadBean == null || ConversionBean.isNull(cloudUpLoadBean.getPath())) {
                        ToastUtil.show("该文件不存在。请下载后再进行分享。");
                        return;
                    }

                    // Without storage permission, a dialog asks for it and the share happens only
                    // in its success callback. The file's existence is checked again there because
                    // the grant can arrive later.
                    if (!SystemUtil.getFileStoragePermission(context)) {
                        FileUntil.ShowGetFileStoragePermissionDialog(context, new FileUntil.CallBack() {
                            @Override
                            public void onSuccess() {
                                File file = new File(cloudUpLoadBean.getPath());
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
                        File file = new File(cloudUpLoadBean.getPath());
                        if (file.exists()) {
                            FileUntil.shareFile(context, file);
                        } else {
                            ToastUtil.show("该文件不存在。请下载后再进行分享。");
                        }
                    }
                }
            });
        } else if (holder instanceof ViewHolder) {
            // Text rows store their content as JSON that parses into WordContent. Type 0 entries
            // hold text, and other entries are collected as image file paths by showContent.
            ViewHolder viewHolder = (ViewHolder) holder;
            final ContentWords contentWords = mData.get(position);
            String contentWord = contentWords.getContent();

            String titleKeyword = "无标题";
            if (!Util.isNull(contentWords.getKeyword()))
                titleKeyword = contentWords.getKeyword();
            LogUtil.i("当前文字颜色=======" + contentWords.getKeyword_bg_color());
            int dynamicColor;
            if (!Util.isNull(contentWords.getKeyword_bg_color()) && !contentWords.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                dynamicColor = Util.getChatKeyWordColor(contentWords.getKeyword_bg_color());
            } else {
                dynamicColor = context.getResources().getColor(R.color.white);
            }

            if (Util.isNull(contentWords.getKeyword())) {
                // 如果为空，使用灰色字体
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.lineGray));
            } else if (!Util.isNull(contentWords.getKeyword_bg_color()) && !contentWords.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                // 背景颜色不为空且不是默认颜色，字体白色
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // 如果背景默认色，使用默认字体颜色
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_text_bg));
            }

            CharSequence spannableString;
            if (dynamicColor != Color.parseColor("#FFFFFF") && !Util.isNull(contentWords.getKeyword())) {
                spannableString = SpanUtils.getInstance().toBackgroundColorSpan(titleKeyword, 0, titleKeyword.length(), dynamicColor);
            } else {
                spannableString = titleKeyword;
            }
            viewHolder.tvTitle.setText(spannableString);

            viewHolder.tvContent.setEllipsize(TextUtils.TruncateAt.END);

            // Parsed once here to decide whether the row has images. showContent and CopyContent
            // each parse the same JSON again for their own needs.
            WordContent wordContent = (WordContent) JsonUtil.getBean(contentWord, WordContent.class);


            viewHolder.llRootView.setBackgroundColor(mData.get(position).getChat_id().equals(CheckId) ? context.getResources().getColor(R.color.chose_word_bg) : context.getResources().getColor(R.color.white));
            viewHolder.share_layout.setBackgroundColor(mData.get(position).getChat_id().equals(CheckId) ? context.getResources().getColor(R.color.chose_word_bg) : context.getResources().getColor(R.color.white));
            // An expanded row allows up to 100 lines, a collapsed one 2. The post-layout
            // measurement below relies on the 2-line limit to detect truncation.
            viewHolder.tvContent.setMaxLines(mData.get(position).getChat_id().equals(UnfoldId) ? 100 : 2);
            viewHolder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            Log.i("TAG","wordContent===="+wordContent.getContent().toString());
            // The label and arrow flip between "收起" with an up icon and "展开" with a down icon. The
            // share layout shows only for the expanded row.
            if (UnfoldId.equals(mData.get(position).getChat_id())) {
                viewHolder.tvUnfold.setText("收起");
                Drawable drawable = context.getDrawable(R.drawable.icon_up);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tvUnfold.setCompoundDrawables(drawable, null, null, null);
                viewHolder.share_layout.setVisibility(View.VISIBLE);

            } else {
                viewHolder.tvUnfold.setText("展开");
                Drawable drawable = context.getDrawable(R.drawable.icon_downward);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tvUnfold.setCompoundDrawables(drawable, null, null, null);
                viewHolder.share_layout.setVisibility(View.GONE);
            }
            // shar becomes true if any content entry has a non-zero type, meaning the row holds at
            // least one image path.
            boolean shar = false;
            List<WordContent.ContentBean> contentBeans = wordContent.getContent();

            for (int i = 0; i < contentBeans.size(); i++) {
                if (contentBeans.get(i).getType() != 0) {
                    shar = true;
                }
            }
            String num;
            // Same two-digit padding as the file rows: position 8 shows "09" and position 9 shows
            // "10".
            if (position + 1 < 10) {
                num = "0" + (position + 1 + "");
            } else {
                num = "" + (position + 1 + "");
            }

            viewHolder.tvNumber.setText(num);
            viewHolder.tvNumber.setVisibility(SPUtil.getBoolean(KeyUtil.WordNumberShow) ? View.VISIBLE : View.GONE);
            viewHolder.mShare.setText("发送图片");

            // showContent has to run before the cache lookup below, because the cache key is the
            // text it puts into tvContent.
            showContent(viewHolder, position);
            // The send button, photo grid and share text show only when a row with images is the
            // expanded one.
            if (shar) {
                viewHolder.mShare.setVisibility(mData.get(position).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
                viewHolder.gvPhoto.setVisibility(mData.get(position).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
                viewHolder.shareText.setVisibility(mData.get(position).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.mShare.setVisibility(View.GONE);
                viewHolder.gvPhoto.setVisibility(View.GONE);
                viewHolder.shareText.setVisibility(View.GONE);
            }

            // Rows with images get a picture icon at the right end of the title. Other rows get
            // null, which clears any icon left by a recycled holder.
            Drawable drawable = shar ? BitmapUtil.getRecoverDrawable(context, R.drawable.home_icon_image_default) : null;
            viewHolder.tvTitle.setCompoundDrawables(null, null, drawable, null);

            // The plain text of the content. Only its emptiness is used, so a row with no text
            // never shows the unfold button unless it has images.
            final String finalContent = StringUtil.getContent(mData.get(position).getContent());

            final boolean isnull = TextUtils.isEmpty(finalContent) || finalContent.equals("");
            // On a cache hit, rows with images always show the unfold button, since their images
            // are only visible when expanded. Text-only rows reuse the stored measurement.
            if (booleanMap.containsKey(viewHolder.tvContent.getText().toString())) {
                //有该内容缓存 判断是否有图
                if (shar) {
                    viewHolder.tvUnfold.setVisibility(View.VISIBLE);
                } else {
                    Boolean aBoolean = booleanMap.get(viewHolder.tvContent.getText().toString());
                    viewHolder.tvUnfold.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
            } else {
                //判断是否有图
                final boolean finalShar = shar;
                // Line count and layout are read inside a post because the TextView has no layout
                // until it has been measured. Reading them straight after setText would give no
                // usable result.
                viewHolder.tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewHolder holder2 = viewHolder;
                        int lineCount = holder2.tvContent.getLineCount();
                        LogUtil.i("内容显示了多少行=======" + lineCount);
                        Layout layout = holder2.tvContent.getLayout();
                        int ellipsisCount = layout.getEllipsisCount(holder2.tvContent.getLineCount() - 1);
                        //最大行数为两行，如果大于两行，或最后一行有省略，则为省略
                        Boolean isEllipsis = lineCount > 2 || ellipsisCount != 0;
                        LogUtil.i("是否省略=======" + (isEllipsis && !finalShar && !isnull));

                        // Truncated text-only rows with non-empty text show the button. Image rows
                        // always do. All other rows hide it. Each outcome is stored under the
                        // displayed text for later binds.
                        if (isEllipsis && !finalShar&&!isnull) {
                            viewHolder.tvUnfold.setVisibility(View.VISIBLE);
                            booleanMap.put(viewHolder.tvContent.getText().toString(), true);
                        } else {
                            //包含图片直接显示展开
                            if (finalShar) {
                                viewHolder.tvUnfold.setVisibility(View.VISIBLE);
                                booleanMap.put(viewHolder.tvContent.getText().toString(), true);

                            } else {
                                viewHolder.tvUnfold.setVisibility(View.GONE);
                                booleanMap.put(viewHolder.tvContent.getText().toString(), false);
                            }
                        }
                    }
                });
            }


            /**
             * 点击展开
             */
            final boolean finalShar2 = shar;
            // On the highlighted row, this toggles expansion only. On any other row it highlights
            // and expands it. When the label still reads "展开" and the row has no images, the text
            // is also copied first.
            viewHolder.tvUnfold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mData.get(position).getChat_id().equals(CheckId)) {
                        //展开状态的点击判断是否相同回复
                        if (mData.get(position).getChat_id().equals(UnfoldId)) {
                            UnfoldId = "";
                            notifyDataSetChanged();
                        } else {
                            UnfoldId = mData.get(position).getChat_id();
                            notifyDataSetChanged();
                        }
                    } else {
                        if (viewHolder.tvUnfold.getText().equals("展开")) {
                            //没有图片的情况下复制内容
                            if (!finalShar2) CopyContent(mData.get(position));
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

            /**
             * 发送图片和内容按钮
             */
            viewHolder.mShare.setOnClickListener(new View.OnClickListener() {
                // Opens a ShareDialog with the row's raw JSON content and chat id.
                @Override
                public void onClick(View view) {
                    showDialog(contentWord, mData.get(position).getChat_id());
                }
            });

            /**
             * 展示布局点击分享图片和内容
             */
            viewHolder.shareContent.setOnClickListener(new View.OnClickListener() {
                // Copies the row's text, highlights it and collapses any expanded row.
                @Override
                public void onClick(View view) {
                    CheckId = mData.get(position).getChat_id();
                    CopyContent(mData.get(position));
                    UnfoldId = "";
                    notifyDataSetChanged();
                }
            });

            //点击文字选中
            viewHolder.llRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckId = mData.get(position).getChat_id();
                    notifyDataSetChanged();
                    if (!UnfoldId.equals(mData.get(position).getChat_id()))
                        UnfoldId = "";
                    //复制文字
                    CopyContent(mData.get(position));
                }
            });
            viewHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CopyContent(mData.get(position));
                }
            });
            // Highlights and copies before opening the menu, so the clipboard holds this row's
            // text even if the menu is dismissed.
            viewHolder.tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckId = mData.get(position).getChat_id();
                    CopyContent(mData.get(position));
                    notifyDataSetChanged();
                    showMenuDialog(position);
                }
            });
        }

    }

    /**
     * 复制普通话术
     *
     * @param chats
     */
    private void CopyContent(ContentWords chats) {
        WordContent wordContent = (WordContent) JsonUtil.getBean(chats.getContent(), WordContent.class);
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < contentBeans.size(); i++) {
            WordContent.ContentBean contentBean = contentBeans.get(i);
            if (contentBean.getType() == 0) {
                stringBuffer.append(contentBean.getText());
            }
        }
        Util.copyText(stringBuffer.toString());
    }

    /**
     * 话术类型
     * rich：普通话术
     * cloud_file：文件话术
     */
    @Override
    public int getItemViewType(int position) {
        ContentWords chats = mData.get(position);
        if (!ConversionBean.isNull(chats.getChat_type()) && !chats.getChat_type().equals("rich")) {
            return File_Content_Layout;
        }
        return Commom_Content_Layout;
    }

    /**
     * 弹出修改重命名删除dialog
     *
     * @param position
     */
    private void showMenuDialog(final int position) {
        // A cancelable dialog pinned to the bottom at full width, using the dialogStyle window
        // animation.
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_public_words, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.dialogStyle; // 添加动画
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.show();


        /**
         * 设置文本↓-颜色
         * text_colors
         */
        final TextView tvOpenFile = view.findViewById(R.id.tvOpenFile);
        boolean openFileShow = false;

        //判断是否是文件话术，文件话术需要判断是否下载文件，有没有完成下载。
        String filePath = "";
        List<CloudFileBean> fileBeans = StringUtil.getFileChatContent(mData.get(position).getContent());
        if (fileBeans.size() > 0) {
            CloudFileBean contentFileBean = fileBeans.get(0);
            CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(contentFileBean.getOss_object());
            if (cloudUpLoadBean != null && !ConversionBean.isNull(cloudUpLoadBean.getPath())) {
                File file = new File(cloudUpLoadBean.getPath());
                if (file.exists()) {
                    openFileShow = true;
                    filePath = file.getPath();
                }
            }
        }
        if (openFileShow) {
            tvOpenFile.setVisibility(View.VISIBLE);
        }
        final String finalFilePath = filePath;
        tvOpenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (Util.isNull(finalFilePath)) {
                    ToastUtil.show("文件不存在");
                    return;
                }
                // FileUntil.openFile may return null for the path. In that case a generic intent
                // from getAllIntent is wrapped in a system chooser titled "查看文件".
                Intent openIntent = FileUntil.openFile(finalFilePath);
                if (openIntent == null) {
                    openIntent = FileUntil.getAllIntent(finalFilePath);
                    context.startActivity(Intent.createChooser(openIntent, "查看文件"));
                } else {
                    context.startActivity(FileUntil.openFile(finalFilePath));
                }
            }
        });

        final TextView tvCreate = (TextView) view.findViewById(R.id.tvCreate);
        final TextView tvChange = (TextView) view.findViewById(R.id.tvChange);
        final TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        final TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        final TextView tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        final TextView tvMove = (TextView) view.findViewById(R.id.tvMove);
        final TextView tvSort = (TextView) view.findViewById(R.id.tvSort);
        final TextView tvBulk = (TextView) view.findViewById(R.id.tvBulk);
        // Create, sort and batch entries are hidden for every row, whatever the permission switch
        // below decides.
        tvCreate.setVisibility(View.GONE);
        tvSort.setVisibility(View.GONE);
        tvBulk.setVisibility(View.GONE);


        // Permissions by collection. Staff accounts cannot create, edit, delete, move or sort
        // public scripts. For team scripts the same limits apply unless the staff member leads the
        // team stored under team_id. Private scripts and any other collection stay fully enabled.
        switch (mData.get(position).getCollection()) {
            case "public":
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    tvCreate.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvCreate.setEnabled(false);
                    tvChange.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvChange.setEnabled(false);
                    tvDelete.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvDelete.setEnabled(false);
                    tvMove.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvMove.setEnabled(false);
                    tvSort.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvSort.setEnabled(false);
                }
                break;
            case "team":
                if (SPUtil.getString(KeyUtil.authority).equals("staff") && !getIsTeamLeader(0)) {
                    tvCreate.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvCreate.setEnabled(false);
                    tvChange.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvChange.setEnabled(false);
                    tvDelete.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvDelete.setEnabled(false);
                    tvMove.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvMove.setEnabled(false);
                    tvSort.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvSort.setEnabled(false);
                }
                break;
            case "private":
                break;
        }

        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
                CreateWordsActivity.gotoActivity(context, mData.get(position).getGroup_id());
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Scripts of type "cloud_file" open the file-script editor in change mode. All
                // other types open the word editor.
                if (!ConversionBean.isNull(mData.get(position).getChat_type()) && mData.get(position).getChat_type().equals("cloud_file")) {
                    CreateFileChatActivity.gotoChangeActivity(context, mData.get(position).getChat_id(), true);
                } else {
                    ChangeWordActivity.gotoActivity(context, 0, mData.get(position).getChat_id());
                }
            }
        });
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
                deleteWord(position);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Copy and move both open MoveToActivity for this chat id. Only the mode argument
                // differs between the two entries.
                MoveToActivity.gotoActivity(context, mData.get(position).getChat_id(), 5);
            }
        });
        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
                MoveToActivity.gotoActivity(context, mData.get(position).getChat_id(), 2);
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Sorting and batch editing both work on the row's group id and class id rather
                // than on the single script.
                ChatSortActivity.gotoActivity(context, mData.get(position).getGroup_id(), mData.get(position).getClass_id());
            }
        });
        tvBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
                BatchActivity.gotoActivity(context, mData.get(position).getGroup_id(), mData.get(position).getClass_id(), 2);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Case 0 checks leadership of the team stored under team_id and case 1 of the one under
     * emoji_team_id. Any other value returns false. Leadership is looked up in TeamMemberDataUtil
     * with the stored staff id.
     */
    private boolean getIsTeamLeader(int f_id) {
        switch (f_id) {
            case 0:
                if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id))) {
                    // 是普通团队的团队长
                    return true;
                }
                break;
            case 1:
                if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id))) {
                    // 是emoji团队的团队长
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 删除话术
     *
     * @param position
     */
    private void deleteWord(final int position) {
        // The delete request is sent only from the positive button. The negative button has no
        // listener, so it just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除话术");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteWordRequest(position);
            }
        });
        builder.show();
    }

    private void deleteWordRequest(final int position) {
        // Rows without a chat id are rejected before any request is built.
        if (TextUtils.isEmpty(mData.get(position).getChat_id())) {
            ToastUtil.show("话术ID有误 删除失败");
            return;
        }

        Map<String, String> params = new HashMap<>();

        String chat_id = mData.get(position).getChat_id();
        String collection = mData.get(position).getCollection();

        // Seconds since the epoch, from integer division of milliseconds. For example, 12,345,678
        // ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//秒级时间戳
        // A fresh 64-character random string for each request. It is sent as the Nonce header and
        // also goes into the signed string.
        String nonce = Api.getRandomString(64);
        String session_id = SPUtil.getString("session_id");

        Request.Builder Builder = new Request.Builder();
        Builder.delete();
        // The three query parameters are added in the order chat_id, collection, owner_id. The
        // signed string below writes the same values in the same order.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(Urls.script_chat).newBuilder();
        urlBuilder.addQueryParameter("chat_id", chat_id)
                .addQueryParameter("collection", collection)
                .addQueryParameter("owner_id", mData.get(position).getOwner_id());
        Builder.url(urlBuilder.build());
        // Signed string: the endpoint URL, then the query in the same order as the request,
        // followed directly by session_id, timestamp and nonce with no separators. The MD5 of this
        // string is sent as the Signature header next to the three values.
        String value = Urls.script_chat + "?" + "chat_id=" + chat_id + "&" + "collection=" + collection +
                "&" + "owner_id=" + mData.get(position).getOwner_id() + session_id + timestamp + nonce;
        //签名
        String signature = MD5Utils.getMD5(value);
        Builder.addHeader("SessionId", session_id)
                .addHeader("Nonce", nonce)
                .addHeader("Timestamp", timestamp)
                .addHeader("Signature", signature);

        Message message = new Message();
        HttpRequest.getSingleton().okhttpDelete(Builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("Response========:" + e.getMessage());
                // OkHttp calls back off the main thread, so toasts are routed through
                // runOnUiThread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject;
                // An unreadable or non-JSON body is treated like a missing response and ends in
                // the generic failure toast below.
                try {
                    jsonObject = JSONObject.parseObject(response.body().string());
                } catch (Exception e) {
                    jsonObject = null;
                }
                if (jsonObject == null || jsonObject.getString("code") == null) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("网络请求失败");
                        }
                    });
                    return;
                }
                final String code = jsonObject.getString("code");

                final String msg = jsonObject.getString("msg");
                if (code.equals("OperationSuccess")) {//服务器返回成功
                    // A successful delete asks the home fragment recorded under fragment_id (0
                    // public, 1 group, 2 private) to reload. Other ids send no broadcast.
                    int fragment_id = SPUtil.getInt(KeyUtil.fragment_id);
                    //刷新列表
                    switch (fragment_id) {
                        case 0:
                            HomePublicFragment.sendReloadBroadcast(context);
                            break;
                        case 1:
                            HomeGroupFragment.sendReloadBroadcast(context);
                            break;
                            //私人团队
                        case 2:
                            HomePrivateFragment.sendReloadBroadcast(context);
                            break;
                    }
                } else if (code.equals("SessionExpired")) {
                    Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                }
                // The server's msg is shown for every response that carried a code, including
                // success and session expiry.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }


    /**
     * A new ShareDialog is created on each tap. It gets the raw content JSON and the chat id and
     * handles the sharing itself.
     */
    private void showDialog(String content, String ChatId) {
        ShareDialog dialog = new ShareDialog(context, R.style.my_dialog, content, ChatId);
        dialog.show();
    }


    /**
     * Fills tvContent with the concatenated type 0 text and builds a new WordPhotoAdapter over the
     * file paths of the non-text entries. Grid position i therefore maps straight to apapterWords
     * index i in the click handler.
     */
    private void showContent(ViewHolder holder, final int position) {

        WordContent wordContent = (WordContent) JsonUtil.getBean(mData.get(position).getContent(), WordContent.class);
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < contentBeans.size(); i++) {
            WordContent.ContentBean contentBean = contentBeans.get(i);
            if (contentBean.getType() == 0) {
                stringBuffer.append(contentBean.getText());
            } else {
                //图片
                stringBuffer.append("");

            }
        }
        holder.tvContent.setText(stringBuffer.toString());
        List<String> apapterWords = new ArrayList<>();
        // token and chat_id are read here but not passed on. The grid only receives the file path
        // list.
        final String token = SPUtil.getString("user_id");
        final String chat_id = mData.get(position).getChat_id();
        LogUtil.i("listword========" + position + "\n图片===" + contentBeans.size());
        for (WordContent.ContentBean contentBeans1 : contentBeans) {
            LogUtil.i("path=======" + contentBeans1.getFilepath());
            if (contentBeans1.getType() == 0) {
                continue;
            }
            String filepath = contentBeans1.getFilepath();
            LogUtil.i("objectKey========:" + filepath);
            apapterWords.add(filepath);

        }

        WordPhotoAdapter adapter = new WordPhotoAdapter(context, apapterWords);
        holder.gvPhoto.setAdapter(adapter);

        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Previewing needs write storage permission and, on API 23 and later, overlay
                // permission. If either is missing, the matching broadcast action is sent and no
                // preview opens. Only the storage case also shows a toast.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.show("查看图片需要读写手机存储权限，请先允许权限后在操作");
                    Intent intent = new Intent("MAINACTIVITY_GETPERMISSION");
                    context.sendBroadcast(intent);
                    return;
                } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                    context.sendBroadcast(intent);
                } else {
                    new PhotoViewDialog(context).show(apapterWords.get(i));
                }
            }
        });

    }

    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            return content;
        }
        Log.i("TAG", "wordContent====" + wordContent.getContent().toString());
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < contentBeans.size(); i++) {
            WordContent.ContentBean contentBean = contentBeans.get(i);
            if (contentBean.getType() == 0) {
                stringBuffer.append(contentBean.getText().equals("") ? "\"\"" : contentBean.getText());
            } else {
                stringBuffer.append("");
            }
        }
        LogUtil.i("getParseText return:" + stringBuffer.toString());
        return stringBuffer.toString().replace("\r", "\n");
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Caches the item_home views once per holder, so binding reuses these references instead of
     * calling findViewById for every item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTitle;
        private ImageButton tvMenu;
        private TextView tvCopy;
        private TextView tvContent;
        private LinearLayout llRootView;
        private LinearLayout llShare;
        private TextView tvShareCopy;
        private TextView tvFold;
        private GridView gvPhoto;
        private TextView tvWorkChat;
        private ImageView is_haveimg;
        private TextView mShare;
        private LinearLayout share_layout;
        private TextView shareText;
        private TextView shareContent;
        private TextView tvUnfold;


        /**分享终端*/
        private TextView tvWechatChat;
        private TextView tvWechatFriends;
        private TextView tvQQChat;
        private TextView tvQQZone;


        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvMenu = (ImageButton) itemView.findViewById(R.id.tvMenu);
            tvCopy = (TextView) itemView.findViewById(R.id.tvCopy);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            llRootView = (LinearLayout) itemView.findViewById(R.id.llRootView);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);


            tvWechatChat = (TextView) itemView.findViewById(R.id.tvWechatChat);
            tvWechatFriends = (TextView) itemView.findViewById(R.id.tvWechatFriends);
            tvQQChat = (TextView) itemView.findViewById(R.id.tvQQChat);
            tvQQZone = (TextView) itemView.findViewById(R.id.tvQQZone);


            tvShareCopy = (TextView) itemView.findViewById(R.id.tvShareCopy);
            tvFold = (TextView) itemView.findViewById(R.id.tvFold);
            gvPhoto = (GridView) itemView.findViewById(R.id.gvPhoto);
            tvWorkChat = (TextView) itemView.findViewById(R.id.tvWorkChat);
            is_haveimg = (ImageView) itemView.findViewById(R.id.is_haveimg);
            mShare = itemView.findViewById(R.id.share);
            share_layout =  itemView.findViewById(R.id.share_layout);
            shareText = itemView.findViewById(R.id.shareText);
            shareContent = (TextView) itemView.findViewById(R.id.shareContent);
            tvUnfold = itemView.findViewById(R.id.tvUnfold);

        }
    }

    /**
     * Caches the file-row views. ProgressView is the custom ProgressButton whose label doubles as
     * the download state that onBindViewHolder reads and sets.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTitle;
        private ProgressButton ProgressView;
        private ImageButton tvMenu;
        private TextView tvContent;
        private ConstraintLayout llRootView;
        private LinearLayout llShare;
        private TextView tvShare;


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
