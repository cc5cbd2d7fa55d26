/*
 * Renders a grouped RecyclerView list in which each WordBean is a collapsible group with a header
 * and a footer, and each ContentWords child is drawn as either a rich text-and-image row or a
 * cloud-file row, chosen by its chat type. Which group is toggled, which row is highlighted and
 * which row is unfolded live in the string fields GroupId, CheckId and UnfoldId. Click handlers
 * rewrite these fields and then call notifyDataSetChanged or notifyDataChanged, so every later
 * bind reads the new values. When type is 1, the toggled group is also saved in SPUtil under
 * FloatGroupId, and several actions close the floating view dialog afterwards. Menu dialogs open
 * the create, edit, move, sort and batch screens. Delete and rename send signed okhttp requests,
 * and on success they trigger a reload broadcast to one of the three home fragments.
 */
package com.solbeto.kefubao.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.ChangeWordActivity;
import com.solbeto.kefubao.activity.CreateFileChatActivity;
import com.solbeto.kefubao.activity.CreateSecondaryActivity;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.RowSpanActivity;
import com.solbeto.kefubao.activity.SeondSortActivity;
import com.solbeto.kefubao.activity.SessionExpiredDialogActivity;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.ImageViewInfo;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.WordBean;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.CloudFileDownloadUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.DialogUtil;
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
import com.solbeto.kefubao.view.ClearEditText;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.solbeto.kefubao.view.FloatViewShareDialogNew;
import com.solbeto.kefubao.view.PhotoViewDialog;
import com.solbeto.kefubao.view.ProgressButton;
import com.solbeto.kefubao.view.ShareDialog;

import org.jetbrains.annotations.NotNull;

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
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GatewayAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Activity used for resources, dialogs, starting screens, sending broadcasts and runOnUiThread
     * in the network callbacks below.
     */
    private Activity mContext;
    /**
     * Group list held by reference as passed in. getGroupCount treats null as zero groups, but the
     * other callbacks index it directly, so they are only reached when it is non-null.
     */
    private List<WordBean> mData;
    /**
     * Display mode. Only the value 1 is tested anywhere. With 1 the menu buttons, the group image
     * and the create footer are hidden, GroupId follows the FloatGroupId preference, and copy and
     * share actions close FloatViewDialogNew.
     */
    private int type = 0;
    /**
     * chat_id of the highlighted row, or empty when none is highlighted. Row clicks, copy and the
     * menu button set it, and the bind code compares every row against it to choose the background
     * colour.
     */
    private String CheckId = "";
    /**
     * chat_id of the single unfolded row, or empty. Because it holds one id, unfolding a row folds
     * whichever row was unfolded before.
     */
    private String UnfoldId = "";
    /**
     * group_id of the one group that isExpand treats differently from the rest. Whether that group
     * is the only expanded one or the only collapsed one depends on the ShowReclassify preference.
     */
    private String GroupId = "";
    /**
     * View-type codes returned by getChildViewType and mapped back to layouts in getChildLayout.
     */
    private int Commom_Content_Layout = 0;
    private int File_Content_Layout = 1;


    /**
     * Defaults to mode 0. Each construction registers a new ImagePreviewLoader with the
     * ZoomMediaLoader singleton from the same preview library whose GPreviewBuilder opens images
     * in showContent.
     */
    public GatewayAdapter(Activity context, List<WordBean> groups) {
        super(context);
        mContext = context;
        mData = groups;
        type = 0;
        ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());
    }
    /**
     * Same as the two-argument constructor, but stores the given mode. Passing 1 switches the
     * header, footer and rows into the floating-view behaviour described on the type field.
     */
    public GatewayAdapter(Activity context, List<WordBean> groups,int type) {
        super(context);
        mContext = context;
        mData = groups;
        this.type = type;
        ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());
    }

    @Override
    public int getGroupCount() {
        // Null-safe: a null list yields zero groups, so nothing else is bound.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, so its rows are never bound. isExpand also
        // reloads GroupId from preferences in mode 1, so this count always reflects the saved
        // choice.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        List<ContentWords> childItems = mData.get(groupPosition).getChildItems();
        return childItems != null ? childItems.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header and a footer. The footer holds the create button, which
        // onBindFooterViewHolder shows only under the last group.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }



    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.word_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.footview_home_wordlist;
    }

    @Override
    public int getChildLayout(int viewType) {
        // Maps the code from getChildViewType to a layout: the file layout for
        // File_Content_Layout, item_home for everything else.
        if(viewType==File_Content_Layout){
            return R.layout.adapter_file_chat_item_layout;
        }
        return R.layout.item_home;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Any non-empty chat_type other than "rich" (for example "cloud_file", which the menu
        // handles separately) selects the file layout. A null or empty type, or "rich", selects
        // the common text-and-image layout.
        ContentWords item = mData.get(groupPosition).getChildItems().get(childPosition);
        if(!ConversionBean.isNull(item.getChat_type()) && !item.getChat_type().equals("rich"))
            return File_Content_Layout;
        return Commom_Content_Layout;
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // In mode 1 the header re-reads the saved FloatGroupId, so toggles made in another adapter
        // instance are shown. An empty saved value is normalised to "" in both the preference and
        // the field.
        if (type == 1) {
            if (Util.isNull(SPUtil.getString(KeyUtil.FloatGroupId))) {
                SPUtil.putString(KeyUtil.FloatGroupId, "");
                GroupId = "";
            } else {
                GroupId = SPUtil.getString(KeyUtil.FloatGroupId);
            }
        } else {
            GroupId = GroupId;
        }
        RelativeLayout second_layout = (RelativeLayout) holder.get(R.id.second_layout);
        ImageView right_icon = (ImageView) holder.get(R.id.right_icon);
        ImageView group_img = (ImageView) holder.get(R.id.group_img);
        TextView no_group = (TextView) holder.get(R.id.no_group);
        TextView group_name = (TextView) holder.get(R.id.group_name);
        RelativeLayout group_img_layout = (RelativeLayout) holder.get(R.id.group_img_layout);


        // In both branches the check icon marks exactly the groups isExpand treats as expanded.
        // With ShowReclassify that is the group equal to GroupId. Without it, every group except
        // that one. The "22222" group is expanded regardless of its icon.
        if (SPUtil.getBoolean(KeyUtil.ShowReclassify)) {
            right_icon.setBackgroundResource(GroupId.equals(mData.get(groupPosition).getGroup_id()) ? R.drawable.home_icon_default_check : R.drawable.home_icon_default_right);
        } else {
            right_icon.setBackgroundResource(!GroupId.equals(mData.get(groupPosition).getGroup_id()) ? R.drawable.home_icon_default_check : R.drawable.home_icon_default_right);
        }
        // Tapping a title toggles GroupId between this group and "" and flips the group's ischeck
        // flag; in mode 1 it also writes FloatGroupId. Example without ShowReclassify: GroupId
        // starts "" so all groups are expanded; tapping group A sets GroupId to A, which collapses
        // A. Tapping A again clears it and re-expands A.
        second_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GroupId.equals(mData.get(groupPosition).getGroup_id())) {
                    if (type == 1) {
                        GroupId = SPUtil.getString(KeyUtil.FloatGroupId);
                        SPUtil.putString(KeyUtil.FloatGroupId, "");
                    }
                    GroupId = "";
                } else {
                    GroupId = mData.get(groupPosition).getGroup_id();
                    if (type == 1) {
                        SPUtil.putString(KeyUtil.FloatGroupId, mData.get(groupPosition).getGroup_id());
                    }
                }
                mData.get(groupPosition).setIscheck(!mData.get(groupPosition).isIscheck());

                // notifyDataChanged rebuilds the whole structure, so getChildrenCount is asked
                // again and the new expansion takes effect.
                notifyDataChanged();
            }
        });
        // A group whose content is exactly "未分类" gets no tappable title row, so it cannot be
        // toggled from its header. It shows the no_group label instead.
        if (mData.get(groupPosition).getContent().equals("未分类")) {
            second_layout.setVisibility(View.GONE);
            no_group.setVisibility(View.VISIBLE);
        } else {
            second_layout.setVisibility(View.VISIBLE);
            no_group.setVisibility(View.GONE);
            group_name.setText(mData.get(groupPosition).getContent());
        }
        // With one group or fewer, the no_group label is hidden as well, leaving that header
        // without any visible title.
        if (mData.size() <= 1) {
            no_group.setVisibility(View.GONE);
        }
        if (type == 1) {
            group_img_layout.setVisibility(View.GONE);
        } else {
            group_img_layout.setVisibility(View.VISIBLE);
        }

        // Opens the group menu for this group. The image is hidden in mode 1, so this path is
        // reached only in mode 0.
        group_img_layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                showGroupMenuDialog(mData.get(groupPosition));
            }
        });


    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, final int groupPosition) {
        // The footer's create button is set up for every group. It is made visible only for the
        // last group and never in mode 1.
        TextView mCreate = (TextView) holder.get(R.id.tvCreateWord);
        mCreate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                // Who may create depends on the group's collection. "public" requires authority
                // "god" or "admin". "team" also accepts a leader of the team stored under team_id.
                // "private" is always allowed. Any other value does nothing.
                switch (mData.get(groupPosition).getCollection()) {
                    case "public":
                        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")) {
                            // Each fragment's static classifyId is passed as the class id together
                            // with an empty group id. CreateChat refuses to continue when that
                            // class id is empty.
                            CreateChat( mContext,HomePublicFragment.classifyId,"");
                        } else {
                            ToastUtil.show("仅限创建者及管理员新增话术");
                        }
                        break;
                    case "team":
                        boolean isTeamLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id));
                        if (SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin") || isTeamLeader) {
                            CreateChat( mContext,HomeGroupFragment.classifyId,"");
                        } else {
                            ToastUtil.show("仅限创建者、管理员及小组组长新增话术");
                        }
                        break;
                    case "private":
                        CreateChat( mContext,HomePrivateFragment.classifyId,"");
                        break;
                }

            }
        });
        // The create button appears once, under the final group, whatever that group's content is.
        if (groupPosition == mData.size() - 1) {
            mCreate.setVisibility(View.VISIBLE);
        } else {
            mCreate.setVisibility(View.GONE);
        }
        if (type == 1) {
            mCreate.setVisibility(View.GONE);
        }
    }
    /**
     * Caches, per displayed tvContent text, whether the unfold button should show, so the
     * post-layout measurement runs once per distinct text. Rows with identical text share one
     * entry, and entries remain for the adapter's lifetime.
     */
    private Map<String, Boolean> booleanMap = new LinkedHashMap<>();


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // The holder's view type was chosen by getChildViewType from the row's chat_type, so this
        // branch only handles non-rich rows.
        if(holder.getItemViewType() == File_Content_Layout){
            TextView tvNumber = (TextView) holder.get(R.id.tvNumber);
            TextView tvTitle = (TextView) holder.get(R.id.tvTitle);
            ProgressButton ProgressView  = (ProgressButton) holder.get(R.id.ProgressView);
            ImageButton tvMenu = (ImageButton) holder.get(R.id.tvMenu);
            TextView tvContent = (TextView) holder.get(R.id.tvContent);
            ConstraintLayout llRootView = (ConstraintLayout) holder.get(R.id.llRootView);
            LinearLayout shareLayout = (LinearLayout) holder.get(R.id.llShare);
            TextView tvShare = (TextView) holder.get(R.id.tvShare);
            // Mode 1 hides the per-row menu. The row number is shown only when the WordNumberShow
            // preference is set.
            tvMenu.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
            tvNumber.setVisibility(SPUtil.getBoolean(KeyUtil.WordNumberShow) ? View.VISIBLE : View.GONE);
            DecimalFormat decimalFormat = new DecimalFormat("00");
            // running number across all previous groups
            int total = 0;
            for (int i = 0; i < groupPosition; i++) {
                if (i <= mData.size()) {
                    total = total +  mData.get(i).getChildItems().size();
                }
            }
            // The running number adds the child counts of all earlier groups, collapsed or not, so
            // numbers do not shift when groups collapse. Example: earlier groups with 3 and 4
            // children, childPosition 1 gives 3+4+1+1 = 9, shown as "09" by the "00" pattern. A
            // value of 100 or more prints all its digits.
            tvNumber.setText(decimalFormat.format(total + childPosition + 1));
            final ContentWords publicChats = mData.get(groupPosition).getChildItems().get(childPosition);
            // File rows are highlighted, and their share strip shown, only when the row is both
            // checked and unfolded. Rich rows, further down, highlight on the check alone.
            llRootView.setBackgroundColor(publicChats.getChat_id().equals(CheckId) && UnfoldId.equals(mData.get(groupPosition).getChildItems().get(childPosition).getChat_id()) ? mContext.getResources().getColor(R.color.chose_word_bg) : mContext.getResources().getColor(R.color.white));
            shareLayout.setVisibility(publicChats.getChat_id().equals(CheckId) && UnfoldId.equals(publicChats.getChat_id()) ? View.VISIBLE : View.GONE);
            // An empty keyword falls back to the placeholder title. keyword always equals title
            // afterwards, so any span below covers the whole title.
            String keyword = "";
            String title = "无标题";
            if (Util.isNull(publicChats.getKeyword())) {
                title = "无标题";
                keyword = title;
            } else {
                title = publicChats.getKeyword();
                keyword = title;
            }
            // The highlight colour stays white unless the row names a keyword_bg_color other than
            // the literal default token. In that case Util.getChatKeyWordColor converts the name
            // to a colour.
            int chooseKeyWordColor = mContext.getResources().getColor(R.color.white);
            if (!Util.isNull(publicChats.getKeyword_bg_color()) && !publicChats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                chooseKeyWordColor = Util.getChatKeyWordColor(publicChats.getKeyword_bg_color());
            }
            // Title text is grey when the keyword is empty, white over a coloured keyword
            // background, and word_text_bg over the default background.
            if (Util.isNull(publicChats.getKeyword())) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(publicChats.getKeyword_bg_color()) && !publicChats.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // A background span is applied only for a non-empty keyword whose colour is not pure
            // white. Otherwise the plain title is set, so a colour name that maps to white looks
            // the same as the default.
            tvTitle.setText(chooseKeyWordColor == Color.parseColor("#FFFFFF") || Util.isNull(publicChats.getKeyword()) ? title : SpanUtils.getInstance().toBackgroundColorSpan(title, 0, keyword.length(), chooseKeyWordColor));
            // The row's content is parsed into file entries, and only the first entry drives the
            // icon, name and download state. The click handlers below capture this same list.
            List<CloudFileBean> fileBeans = StringUtil.getFileChatContent(publicChats.getContent());
            if(fileBeans.size()>0){
                CloudFileBean contentFileBean = fileBeans.get(0);
                int img = DataBindHelper.getCloudFileChatAdapterIcon(contentFileBean.getName());
                tvTitle.setCompoundDrawables(null, null, BitmapUtil.getRecoverDrawable(mContext, img), null);
                tvContent.setText(contentFileBean.getName());
                // Three download states. (1) A stored upload record with a path: the button is
                // hidden if that file exists, otherwise it is reset to its idle label. (2) No
                // record path, but the file sits under KeyUtil.DocumentFile by name: the record is
                // created or updated. (3) Neither: an active LoadFileShowUtil task decides between
                // the in-progress label and the idle label.
                CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(contentFileBean.getOss_object());
                if(cloudUpLoadBean!=null &&  !ConversionBean.isNull(cloudUpLoadBean.getPath())){
                    File file1 = new File(cloudUpLoadBean.getPath());
                    if(file1.exists()){
                        ProgressView.setVisibility(View.GONE);
                    }else{
                        ProgressView.setVisibility(View.VISIBLE);
                        ProgressView.setText("点击下载");
                        ProgressView.setProgress(0);
                    }
                }else{
                    String content = contentFileBean.getName();
                    File file = new File(KeyUtil.DocumentFile, content);
                    if(file.exists()){
                        // A file found on disk without a record gets one filled from the entry,
                        // with progress 100, a download status and upload=false. Storing its path
                        // through update means the next bind takes the first branch and skips this
                        // disk probe.
                        if(cloudUpLoadBean==null){
                            cloudUpLoadBean = new CloudUpLoadBean();
                            cloudUpLoadBean.setFile_id(contentFileBean.getFile_id());
                            cloudUpLoadBean.setName(content);
                            cloudUpLoadBean.setSize(file.length());
                            cloudUpLoadBean.setUploadStatus("下载成功");
                            cloudUpLoadBean.setUploadProgress(100);
                            cloudUpLoadBean.setOss_object(contentFileBean.getOss_object());
                            cloudUpLoadBean.setUpload(false);
                        }
                        cloudUpLoadBean.setPath(file.getPath());
                        CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                        ProgressView.setVisibility(View.GONE);
                    }else{
                        // An existing task from LoadFileShowUtil.getUploadBean for this object key
                        // means a download is already running. The button then shows the
                        // in-progress label at 100, which its click handler reads as "cancel".
                        String content1 = contentFileBean.getOss_object();
                        CloudUpLoadBean mUpLoadBean = LoadFileShowUtil.getInstance().getUploadBean(content1, false);
                        if (mUpLoadBean != null) {
                            ProgressView.setText("下载中");
                            ProgressView.setProgress(100);
                        } else {
                            ProgressView.setText("点击下载");
                            ProgressView.setProgress(0);
                        }
                        ProgressView.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                // Rows without a parsable file entry clear the icon and name and hide the button.
                // Holders are reused, so leftovers from a previous file row must be reset here.
                tvTitle.setCompoundDrawables(null, null, null, null);
                tvContent.setText("");
                ProgressView.setText("点击下载");
                ProgressView.setProgress(0);
                ProgressView.setVisibility(View.GONE);
            }
            // The row is highlighted before the menu opens, so it shows as selected while the
            // dialog is up.
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    CheckId = publicChats.getChat_id();
                    notifyDataSetChanged();
                    showMenuDialog(publicChats);
                }
            });
            // Tapping a different row checks and unfolds it. Tapping the checked row toggles only
            // its unfold state. Example: tap A → Check=A, Unfold=A. Tap A again → Unfold="" and
            // the highlight goes, because file rows need both ids. A third tap unfolds it again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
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
            // The button text is the download state for this handler. The in-progress label
            // cancels the running task. Any other label starts a download of a CloudFileBean
            // copied from the first entry's id, object key, name and size.
            ProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileBeans == null || fileBeans.size() == 0) {
                        ToastUtil.show("数据错误");
                        return;
                    }
                    CloudFileBean cloudFileBean = new CloudFileBean();
                    CloudFileBean contentFileBean = fileBeans.get(0);
                    cloudFileBean.setFile_id(contentFileBean.getFile_id());
                    cloudFileBean.setOss_object(contentFileBean.getOss_object());
                    cloudFileBean.setName(contentFileBean.getName());
                    cloudFileBean.setSize(contentFileBean.getSize());
                    if (ProgressView.getText().equals("下载中")) {
                        LoadFileShowUtil.getInstance().TaskCancel(cloudFileBean.getOss_object(), false);
                        notifyDataSetChanged();
                    } else {
                        // On Android 11 and later the download needs all-files access. Without it,
                        // the system settings page opens and nothing is downloaded, so the user
                        // must tap again after granting. Older versions request read and write
                        // storage through XXPermissions instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            LogUtil.i("是否下载--------------11111111--");
                            if (!Environment.isExternalStorageManager()) {
                                ToastUtil.show("下载文件前,请先获取文件管理权限");

                                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                mContext.startActivity(intent);
                            } else {
                                // The in-progress label is set before the download starts, so a
                                // second tap during the download takes the cancel path.
                                ProgressView.setText("下载中");
                                ProgressView.setProgress(100);
                                CloudFileDownloadUtil.getInstance().DownloadFile(cloudFileBean, new CloudFileDownloadUtil.CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // View.post runs the refresh on the UI thread, whichever
                                        // thread the download callback arrives on. The rebind then
                                        // recomputes the button state from the stored record and
                                        // the files on disk.
                                        ProgressView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void Failed(String error) {
                                        ProgressView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(error);
                                                notifyDataChanged();
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            LogUtil.i("是否下载----------------");
                            XXPermissions.with(mContext).
                                    permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                    permission(Manifest.permission.READ_EXTERNAL_STORAGE).
                                    request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allPermission) {
                                            // The download starts only when every requested
                                            // permission was granted. A partial grant does nothing
                                            // and shows nothing.
                                            if (allPermission) {
                                                Log.e("权限", "onGranted: 获取权限成功！");
                                                ProgressView.setText("下载中");
                                                ProgressView.setProgress(100);
                                                CloudFileDownloadUtil.getInstance().DownloadFile(cloudFileBean, new CloudFileDownloadUtil.CallBack() {
                                                    @Override
                                                    public void onSuccess() {
                                                        ProgressView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                notifyDataChanged();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void Failed(String error) {
                                                        ProgressView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.show(error);
                                                                notifyDataChanged();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedList, boolean neverAskAgain) {
                                            // A permanent refusal opens the app's permission
                                            // settings through XXPermissions. An ordinary refusal
                                            // is only logged.
                                            if (neverAskAgain) {
                                                Log.e("权限", "onDenied：被永久拒绝授权，请手动授予权限 ");
                                                XXPermissions.startPermissionActivity(mContext, deniedList);
                                            } else {
                                                Log.e("权限", "onDenied: 权限获取失败");
                                            }

                                        }
                                    });
                        }

                    }

                }
            });
            // Sharing needs the first file entry, a stored record with a path, and the file still
            // on disk. Each missing piece shows a toast instead. When storage permission is
            // missing, the file is shared only after a permission callback reports success.
            tvShare.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.Q)
                @Override
                public void onClick(View v) {
                    if(fileBeans.size()>0){
                        CloudFileBean contentFileBean = fileBeans.get(0);
                        CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(contentFileBean.getOss_object());
                        if(cloudUpLoadBean!=null && !ConversionBean.isNull(cloudUpLoadBean.getPath())){
                            if(!SystemUtil.getFileStoragePermission(mContext)){
                                // In mode 1 the floating dialog is closed 200 ms later through
                                // tvShare's postDelayed. Then the share-permission request runs
                                // directly instead of the explanatory dialog used in mode 0.
                                if (type == 1) {
                                    tvShare.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            FloatViewDialogNew.getInstance().dis();
                                        }
                                    }, 200);
                                    ToastUtil.show("分享文件前,需要先获取文件读写权限。");
                                    FileUntil.getSharePermissions(mContext, new FileUntil.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            File file = new File(cloudUpLoadBean.getPath());
                                            if (file.exists())
                                                FileUntil.shareFile(mContext, file);
                                            else
                                                ToastUtil.show("该文件不存在。请下载后再进行分享。");
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                                } else {
                                    FileUntil.ShowGetFileStoragePermissionDialog(mContext, new FileUntil.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // The file is checked again after the permission is
                                            // granted, because the user may have removed it in the
                                            // meantime.
                                            File file = new File(cloudUpLoadBean.getPath());
                                            if (file.exists()){
                                                if(type == 1){
                                                    tvShare.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            FloatViewDialogNew.getInstance().dis();
                                                        }
                                                    }, 200);
                                                }
                                                FileUntil.shareFile(mContext, file);
                                            }else
                                                ToastUtil.show("该文件不存在。请下载后再进行分享。");

                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                                }
                            }else{
                                // Permission already held: the file is shared straight away. In
                                // mode 1 the same delayed close of the floating dialog comes
                                // first.
                                File file = new File(cloudUpLoadBean.getPath());
                                if (file.exists()){
                                    if(type == 1){
                                        tvShare.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                FloatViewDialogNew.getInstance().dis();
                                            }
                                        }, 200);
                                    }
                                    FileUntil.shareFile(mContext, file);
                                }else
                                    ToastUtil.show("该文件不存在。请下载后再进行分享。");
                            }

                        }else{
                            ToastUtil.show("该文件不存在。请下载后再进行分享。");
                        }
                    }else{
                        ToastUtil.show("话术内容错误。");
                    }
                }
            });
        }else{
            // Rich rows: text parts go into tvContent, image parts go into gvPhoto, and the unfold
            // button is shown or hidden from a measured line count.
            String title = "无标题";
            TextView tvNumber = (TextView) holder.get(R.id.tvNumber);
            TextView tvTitle = (TextView) holder.get(R.id.tvTitle);
            ImageButton tvMenu = (ImageButton) holder.get(R.id.tvMenu);
            TextView tvCopy = (TextView) holder.get(R.id.tvCopy);
            TextView tvContent = (TextView) holder.get(R.id.tvContent);
            LinearLayout llRootView = (LinearLayout) holder.get(R.id.llRootView);
            LinearLayout llShare = (LinearLayout) holder.get(R.id.llShare);
            TextView tvWechatChat = (TextView) holder.get(R.id.tvWechatChat);
            TextView tvWechatFriends = (TextView) holder.get(R.id.tvWechatFriends);
            TextView tvQQChat = (TextView) holder.get(R.id.tvQQChat);
            TextView tvQQZone = (TextView) holder.get(R.id.tvQQZone);
            TextView tvShareCopy = (TextView) holder.get(R.id.tvShareCopy);
            TextView tvFold = (TextView) holder.get(R.id.tvFold);
            GridView gvPhoto = (GridView) holder.get(R.id.gvPhoto);
            TextView tvWorkChat = (TextView) holder.get(R.id.tvWorkChat);

            TextView share = (TextView) holder.get(R.id.share);
            LinearLayout share_layout = (LinearLayout) holder.get(R.id.share_layout);
            TextView shareText = (TextView) holder.get(R.id.shareText);
            TextView shareContent = (TextView) holder.get(R.id.shareContent);
            TextView tvUnfold = (TextView) holder.get(R.id.tvUnfold);


        // The listeners below index ChildList with childPosition when clicked, so they read the
        // group's current list object rather than a copy.
        ArrayList<ContentWords> ChildList = mData.get(groupPosition).getChildItems();
            tvMenu.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
            ContentWords result = ChildList.get(childPosition);
            String content = result.getContent();
            if (!Util.isNull(result.getKeyword())) {
                title = result.getKeyword();
            }
            String keyword = title;

            int chooseKeyWordColor = mContext.getResources().getColor(R.color.white);
            if (!Util.isNull(result.getKeyword_bg_color()) && !result.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                chooseKeyWordColor = Util.getChatKeyWordColor(result.getKeyword_bg_color());
            }
            if (Util.isNull(result.getKeyword())) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(result.getKeyword_bg_color()) && !result.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            tvTitle.setText(chooseKeyWordColor == Color.parseColor("#FFFFFF") || Util.isNull(result.getKeyword()) ? title : SpanUtils.getInstance().toBackgroundColorSpan(title, 0, keyword.length(), chooseKeyWordColor));

            // An unfolded row allows up to 100 lines. All other rows are cut to two lines, with an
            // ellipsis at the end.
            if (ChildList.get(childPosition).getChat_id().equals(UnfoldId)) {
                tvContent.setMaxLines(100);
            } else {
                tvContent.setMaxLines(2);
            }
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            // The row's content is JSON holding a list of typed parts. Type 0 parts carry text;
            // other types carry a file path.
            WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
            // Unlike file rows, rich rows are highlighted as soon as they are checked, and the
            // share_layout background follows the same rule.
            llRootView.setBackgroundColor(ChildList.get(childPosition).getChat_id().equals(CheckId) ? mContext.getResources().getColor(R.color.chose_word_bg) : mContext.getResources().getColor(R.color.white));
            share_layout.setBackgroundColor(ChildList.get(childPosition).getChat_id().equals(CheckId) ? mContext.getResources().getColor(R.color.chose_word_bg) : mContext.getResources().getColor(R.color.white));
            // The unfold label, its arrow icon and share_layout all follow UnfoldId. setBounds is
            // required because setCompoundDrawables draws with the drawable's own bounds, and
            // without them the icon would not appear.
            if (UnfoldId.equals(ChildList.get(childPosition).getChat_id())) {
                tvUnfold.setText("收起");
                Drawable icon_up = mContext.getDrawable(R.drawable.icon_up);
                icon_up.setBounds(0, 0, icon_up.getMinimumWidth(), icon_up.getMinimumHeight());
                tvUnfold.setCompoundDrawables(icon_up, null, null, null);
                share_layout.setVisibility(View.VISIBLE);
            } else {
                tvUnfold.setText("展开");
                Drawable icon_up = mContext.getDrawable(R.drawable.icon_downward);
                icon_up.setBounds(0, 0, icon_up.getMinimumWidth(), icon_up.getMinimumHeight());
                tvUnfold.setCompoundDrawables(icon_up, null, null, null);
                share_layout.setVisibility(View.GONE);
            }

            // true when the content contains at least one image part
            List<WordContent.ContentBean> mContentList = wordContent.getContent();
            boolean flag = false;
            // Type 0 is text, and any positive type counts as an image. showContent sends every
            // non-zero type to the photo grid.
            for (int i = 0; i < mContentList.size(); i++) {
                if (mContentList.get(i).getType() > 0) {
                    flag = true;
                    break;
                }
            }
            tvNumber.setVisibility(SPUtil.getBoolean(KeyUtil.WordNumberShow) ? View.VISIBLE : View.GONE);
            DecimalFormat decimalFormat = new DecimalFormat("00");
            int total = 0;
            for (int i = 0; i < groupPosition; i++) {
                if (i <= mData.size()) {
                    total = total + mData.get(i).getChildItems().size();
                }
            }
            // Same running number as file rows: earlier groups' child counts plus childPosition
            // plus 1, formatted to at least two digits.
            tvNumber.setText(decimalFormat.format(total + childPosition + 1));
            // This must run before the booleanMap lookup below, because the cache key is the
            // tvContent text that showContent sets.
            showContent(holder, ChildList.get(childPosition));
            boolean content_is_null = false;
            // content_is_null is true when StringUtil.getContent yields null or an empty string.
            // The measurement below never shows the unfold button for such a text-only row.
            String mContent = StringUtil.getContent(ChildList.get(childPosition).getContent());
            if (!TextUtils.isEmpty(mContent) && !mContent.equals("")) {
                content_is_null = false;
            } else {
                content_is_null = true;
            }
            // Rows with images show the send button, the grid and its label only while unfolded,
            // and always carry an image icon after the title.
            if (flag) {
                share.setVisibility(ChildList.get(childPosition).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
                gvPhoto.setVisibility(ChildList.get(childPosition).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
                shareText.setVisibility(ChildList.get(childPosition).getChat_id().equals(UnfoldId) ? View.VISIBLE : View.GONE);
                tvTitle.setCompoundDrawables(null, null, BitmapUtil.getRecoverDrawable(mContext, R.drawable.home_icon_image_default), null);
            } else {
                share.setVisibility(View.GONE);
                gvPhoto.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                tvTitle.setCompoundDrawables(null, null, null, null);
            }
            share.setText("发送图片");
            // Copies are needed because anonymous listeners can capture only effectively final
            // locals, and both flags are reassigned above.
            boolean finalFlag = flag;
            boolean finalContent_is_null = content_is_null;
            // On the checked row the button only toggles unfolding. On another row it checks and
            // unfolds that row, and a text-only row still showing the fold-closed label also has
            // its text copied first. Example: text-only row B while A is checked: tap → B's text
            // is copied, and Check and Unfold both become B.
            tvUnfold.setOnClickListener(new View.OnClickListener() {
                    @Override
                public void onClick(View view) {
                    if (ChildList.get(childPosition).getChat_id().equals(CheckId)) {
                        if (ChildList.get(childPosition).getChat_id().equals(UnfoldId)) {
                            UnfoldId = "";
                            notifyDataSetChanged();
                        } else {
                            UnfoldId = ChildList.get(childPosition).getChat_id();
                            notifyDataSetChanged();
                        }
                    } else {
                        if(finalFlag) {
                            CheckId = ChildList.get(childPosition).getChat_id();
                            UnfoldId = ChildList.get(childPosition).getChat_id();
                            notifyDataSetChanged();
                        }else{
                            if(tvUnfold.getText().equals("展开") && !finalFlag){
                                CopyContent(ChildList.get(childPosition));
                                CheckId = ChildList.get(childPosition).getChat_id();
                                UnfoldId = ChildList.get(childPosition).getChat_id();
                                notifyDataSetChanged();
                            }else{
                                CheckId = ChildList.get(childPosition).getChat_id();
                                UnfoldId = ChildList.get(childPosition).getChat_id();
                                notifyDataSetChanged();
                            }
                        }


                    }
                }
            });
            // Mode 1 hands the raw content JSON and chat id to the floating share dialog. Mode 0
            // opens ShareDialog with the same two values.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        showFloatDialog(content, ChildList.get(childPosition).getChat_id(),share);
                    } else {
                        showDialog(content, ChildList.get(childPosition).getChat_id());
                    }
                }
            });
            // Copies only the joined text parts, not image paths, then highlights the row. In mode
            // 1 the floating dialog is closed 200 ms later.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CopyContent(ChildList.get(childPosition));
                    CheckId = ChildList.get(childPosition).getChat_id();
                    notifyDataSetChanged();
                    if (type == 1) {
                        tvCopy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewDialogNew.getInstance().dis();
                            }
                        }, 200);
                    }
                }
            });
            // A row tap copies tvContent's visible text, which is the text parts joined by
            // showContent, and highlights the row without changing UnfoldId.
            llRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.copyText(tvContent.getText().toString());

                    CheckId = ChildList.get(childPosition).getChat_id();
                    notifyDataSetChanged();
                    if (type == 1) {
                        tvCopy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewDialogNew.getInstance().dis();
                            }
                        }, 200);
                    }
                }
            });
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckId = ChildList.get(childPosition).getChat_id();
                    notifyDataSetChanged();
                    showMenuDialog(ChildList.get(childPosition));
                }
            });
            // cache per text whether the unfold button is needed, measured once after layout
            if (booleanMap.containsKey(tvContent.getText().toString())) {
                if(finalFlag){
                    tvUnfold.setVisibility(View.VISIBLE);
                }else{
                    tvUnfold.setVisibility(booleanMap.get(tvContent.getText().toString()) ? View.VISIBLE : View.GONE);
                }

            } else {
                // Line counts exist only after layout, so measurement is deferred with post. More
                // than two lines, or an ellipsis on the last line, counts as overflow. Example:
                // long text cut at two lines leaves ellipsisCount > 0, so the button shows and
                // true is cached.
                tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        int linCount = tvContent.getLineCount();
                        Layout mLayout = tvContent.getLayout();
                        int ellipsisCount = mLayout.getEllipsisCount(tvContent.getLineCount() - 1);
                        boolean isShowLine = false;
                        if (linCount > 2 || ellipsisCount != 0) {
                            isShowLine = true;
                        }
                        if (isShowLine && !finalFlag && !finalContent_is_null) {
                            tvUnfold.setVisibility(View.VISIBLE);
                            booleanMap.put(tvContent.getText().toString(), true);
                        } else {
                            if(finalFlag){
                                tvUnfold.setVisibility(View.VISIBLE);
                                booleanMap.put(tvContent.getText().toString(), true);
                            }else{
                                tvUnfold.setVisibility(View.GONE);
                                booleanMap.put(tvContent.getText().toString(), false);
                            }
                        }
                    }
                });

            }
        }


    }

    /**
     * Joins every type 0 part's text with no separator and copies the result. Example: parts "Hi
     * ", image, "there" copy "Hi there". Content that does not parse returns without touching the
     * clipboard.
     */
    private void CopyContent(ContentWords beans) {
        String mContent = beans.getContent();
        WordContent wordContent = JsonUtil.getBean(mContent, WordContent.class);
        if(wordContent == null){
            return;
        }
        List<WordContent.ContentBean> mContentList = wordContent.getContent();
        StringBuffer buff = new StringBuffer("");
        for (int i = 0; i < mContentList.size(); i++) {
            WordContent.ContentBean bean = mContentList.get(i);
            if (bean.getType() == 0) {
                buff.append(bean.getText());
            }
        }
        Util.copyText(buff.toString());
    }

    /**
     * Shared by both menu dialogs. Every item listener dismisses whichever dialog was assigned
     * last, which is the one on screen, since each opens from a tap.
     */
    private Dialog dialog;

    /**
     * Delegates to the FloatViewShareDialogNew singleton with the content JSON and chat id.
     */
    private void showFloatDialog(String str, String ChatId,View view) {
        FloatViewShareDialogNew.getInstance().show(mContext,str,ChatId);
    }

    private void showDialog(String proname, String ChatId) {
        new ShareDialog(mContext, R.style.my_dialog, proname, ChatId).show();
    }

    /**
     * Sets tvContent to the concatenated text parts and fills gvPhoto with the image parts,
     * keeping their order. The grid index therefore matches both url_list and mImagePathList in
     * the click handler.
     */
    @SuppressLint("NewApi")
    private void showContent(BaseViewHolder holder, ContentWords mWords) {
        String mContent = mWords.getContent();
        WordContent wordContent = JsonUtil.getBean(mContent, WordContent.class);
        List<WordContent.ContentBean> mContentList = wordContent.getContent();

        StringBuffer buff = new StringBuffer("");
        for (int i = 0; i < mContentList.size(); i++) {
            WordContent.ContentBean bean = mContentList.get(i);
            if (bean.getType() == 0) {
                buff.append(bean.getText());
            } else {
                buff.append("");
            }

        }

        TextView mContents = (TextView) holder.get(R.id.tvContent);
        mContents.setText(buff.toString());
        // Raw file paths of the non-text parts, in content order. They are passed as-is to the
        // grid adapter and to PhotoViewDialog.
        List<String> url_list = new ArrayList<>();

        for (WordContent.ContentBean bean : mContentList) {
            if (bean.getType() == 0) {
                continue;
            }
            url_list.add(bean.getFilepath());
        }

        WordPhotoAdapter mFilePathAdapter = new WordPhotoAdapter(mContext, url_list);
        GridView gvPhoto = (GridView) holder.get(R.id.gvPhoto);
        gvPhoto.setAdapter(mFilePathAdapter);
        // Preview entries wrap the URL that AliOssUtil.getUrl derives from each path, in the same
        // order as the grid.
        List<ImageViewInfo> mImagePathList = new ArrayList<>();
        for (int l = 0; l < url_list.size(); l++) {
            ImageViewInfo info = new ImageViewInfo(AliOssUtil.getInstance().getUrl(url_list.get(l)));
            mImagePathList.add(info);
        }
        // Preview needs WRITE_EXTERNAL_STORAGE, and on Marshmallow and later also overlay
        // permission. Mode 1 shows the tapped raw path in PhotoViewDialog. Mode 0 opens the
        // multi-image GPreviewBuilder at the tapped index with a numeric indicator.
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.canDrawOverlays(mContext)) {
                                        ToastUtil.show("图片预览功能需要悬浮窗权限，请先打开悬浮窗权限");
                                } else {
                                    if (type == 1) {
                                        new PhotoViewDialog(mContext).show(url_list.get(i));
                                    } else {
                                        GPreviewBuilder.from(mContext)
                                                .setData(mImagePathList)
                                                .setCurrentIndex(i)
                                                .setSingleFling(true)
                                                .setDrag(false)
                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                .start();
                                    }

                                }
                            } else {
                                if (type == 1) {
                                    new PhotoViewDialog(mContext).show(url_list.get(i));
                                } else {
                                    GPreviewBuilder.from(mContext)
                                            .setData(mImagePathList)
                                            .setCurrentIndex(i)
                                            .setSingleFling(true)
                                            .setDrag(false)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            }
                    } else {
                            // Without storage permission the user gets a toast, and an intent with
                            // the MAINACTIVITY_GETPERMISSION action is broadcast.
                            ToastUtil.show("查看图片功能需要读写存储手机权限，请先打开手机存储权限");
                            Intent intent = new Intent("MAINACTIVITY_GETPERMISSION");
                            mContext.sendBroadcast(intent);
                    }

            }
        });
    }

    /**
     * Opens a full-width bottom sheet of actions for one row. Some items are disabled according to
     * the row's collection and the user's role, and each enabled item dismisses the sheet before
     * acting.
     */
    private void showMenuDialog(ContentWords bean) {
        dialog = new Dialog(mContext, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_public_words, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.dialogStyle;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();

        // The open-file item appears only when the row's first file entry has a stored record
        // whose path exists on disk. That path is captured for the click.
        TextView tvOpenFile = contentView.findViewById(R.id.tvOpenFile);
        boolean isFileExit = false;
        String filePath = "";
        List<CloudFileBean> fileBeans = StringUtil.getFileChatContent(bean.getContent());
        if (fileBeans.size()>0) {
            CloudFileBean contentFileBean = fileBeans.get(0);
            CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(contentFileBean.getOss_object());
            if(cloudUpLoadBean==null || ConversionBean.isNull(cloudUpLoadBean.getPath())){
                isFileExit = false;
            }else{
                File file = new File(cloudUpLoadBean.getPath());
                if (file.exists()) {
                    isFileExit = true;
                    filePath = file.getPath();
                }
            }
        }
        if (isFileExit) {
            tvOpenFile.setVisibility(View.VISIBLE);
        }

        String finalFilePath = filePath;
        tvOpenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Util.isNull(finalFilePath)) {
                    ToastUtil.show("文件不存在");
                    return;
                }

                // FileUntil.openFile returns a ready intent, or null when none fits. On null, a
                // chooser built from getAllIntent lets the user pick an app.
                if (FileUntil.openFile(finalFilePath) == null) {
                    mContext.startActivity(Intent.createChooser(FileUntil.getAllIntent(finalFilePath),"查看文件"));
                } else
                    mContext.startActivity(FileUntil.openFile(finalFilePath));

            }
        });

        TextView tvCreateFile = contentView.findViewById(R.id.tvCreateFile);
        TextView tvCreate = contentView.findViewById(R.id.tvCreate);
        TextView tvChange = contentView.findViewById(R.id.tvChange);
        TextView tvTop = contentView.findViewById(R.id.tvTop);
        TextView tvDelete = contentView.findViewById(R.id.tvDelete);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        TextView tvCopy = contentView.findViewById(R.id.tvCopy);
        TextView tvMove = contentView.findViewById(R.id.tvMove);
        TextView tvSort = contentView.findViewById(R.id.tvSort);
        TextView tvBulk = contentView.findViewById(R.id.tvBulk);
        // Create-file is always shown here, but it is still disabled by the role rules below.
        tvCreateFile.setVisibility(View.VISIBLE);
        // Public rows disable create, create-file, change, delete, move and sort for "staff". Team
        // rows do the same for staff who do not lead the team under team_id. Private rows keep
        // everything enabled. Copy, bulk and cancel are never disabled.
        switch (bean.getCollection()) {
            case "public":
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    tvCreate.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tvCreate.setEnabled(false);
                    tvCreateFile.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tvCreateFile.setEnabled(false);
                    tvChange.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tvChange.setEnabled(false);
                    tvDelete.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tvDelete.setEnabled(false);
                    tvMove.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tvMove.setEnabled(false);
                    tvSort.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tvSort.setEnabled(false);
                }
                break;
            case "team":
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    if (!getIsTeamLeader(0)) {
                        tvCreate.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tvCreate.setEnabled(false);
                        tvCreateFile.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tvCreateFile.setEnabled(false);
                        tvChange.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tvChange.setEnabled(false);
                        tvDelete.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tvDelete.setEnabled(false);
                        tvMove.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tvMove.setEnabled(false);
                        tvSort.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tvSort.setEnabled(false);
                    }
                }
                break;
            case "private":
                break;
        }


        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CreateWordsActivity.gotoActivity(mContext, bean.getGroup_id());
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // File rows (chat_type "cloud_file") open the file editor in change mode. Every
                // other row opens the text editor with mode 0.
                if(!ConversionBean.isNull(bean.getChat_type()) && bean.getChat_type().equals("cloud_file")){
                    CreateFileChatActivity.gotoChangeActivity(mContext, bean.getChat_id(), true);
                }else{
                    ChangeWordActivity.gotoActivity(mContext, 0, bean.getChat_id());
                }
            }
        });

        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                deleteWord(bean);
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Copy and move open the same screen with the chat id and a different integer
                // mode: 5 here and 2 for move. The group menu passes a group id with 4 and 1.
                MoveToActivity.gotoActivity(mContext, bean.getChat_id(), 5);
            }
        });

        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MoveToActivity.gotoActivity(mContext, bean.getChat_id(), 2);
            }
        });

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Sorting works per class id, not per group.
                RowSpanActivity.gotoActivity(mContext, bean.getClass_id());
            }
        });

        tvBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The row menu's batch entry passes the group id, the class id and mode 2. The
                // group menu calls a three-argument form with the class id and mode 1.
                BatchActivity.gotoActivity(mContext, bean.getGroup_id(), bean.getClass_id(), 2);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tvCreateFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CreateFileChatActivity.gotoActivity(mContext,bean.getClass_id(),bean.getGroup_id());
            }
        });
    }

    /**
     * Nothing is sent until the positive button of the confirmation dialog is pressed. Cancel has
     * no listener.
     */
    private void deleteWord(ContentWords bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除话术");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteWordRequest(bean);
            }
        });
        builder.show();

    }
    /**
     * Sends a signed DELETE for one chat. An empty chat_id stops before any request is built.
     */
    private void deleteWordRequest(ContentWords item) {
        if(TextUtils.isEmpty(item.getChat_id())){
            ToastUtil.show("话术ID有误 删除失败");
            return;
        }
        HashMap map = new HashMap<>();
        String chat_id = item.getChat_id();
        String collection = item.getCollection();
        // The timestamp is in whole seconds. The nonce is 64 characters from Api.getRandomString.
        // Both feed the signature and the headers.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Api.getRandomString(64);
        String session_id = SPUtil.getString("session_id");
        Request.Builder builder = new Request.Builder().delete();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(Urls.script_chat).newBuilder();
        urlBuilder.addQueryParameter("chat_id", chat_id)
                .addQueryParameter("collection", collection)
                .addQueryParameter("owner_id", item.getOwner_id());
        builder.url(urlBuilder.build());
        // signature: MD5 over url + query + session id + timestamp + nonce
        String md5 = MD5Utils.getMD5(Urls.script_chat +
                "?chat_id=" + chat_id +
                "&collection=" + collection +
                "&owner_id=" + item.getOwner_id() +
                session_id +
                timestamp +
                nonce
        );
        // The headers repeat the session id, nonce and timestamp that went into the signature,
        // alongside the MD5 signature itself.
        builder.addHeader("SessionId", session_id)
                .addHeader("Nonce", nonce)
                .addHeader("Timestamp", timestamp)
                .addHeader("Signature", md5);
        final Message message = new Message();
        HttpRequest.getSingleton().okhttpDelete(builder, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Success sends a reload broadcast to the fragment selected by the fragment_id
                // preference (0 public, 1 group, 2 private). Every response ends with a toast of
                // the server's msg, shown through runOnUiThread.
                final String body = response.body().string();
                JSONObject bodyJson = JSONObject.parseObject(body);
                String code = bodyJson.getString("code");
                String msg = bodyJson.getString("msg");
                if (code.equals("OperationSuccess")) {
                    int fragmentType = SPUtil.getInt(KeyUtil.fragment_id);
                    switch (fragmentType) {
                        case 0:
                            HomePublicFragment.sendReloadBroadcast(mContext);
                            break;
                        case 1:
                            HomeGroupFragment.sendReloadBroadcast(mContext);
                            break;
                        case 2:
                            HomePrivateFragment.sendReloadBroadcast(mContext);
                            break;
                    }
                } else if (code.equals("SessionExpired")) {
                    // The application context starts the session-expired screen, so
                    // FLAG_ACTIVITY_NEW_TASK is required.
                    Intent dialogIntent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(dialogIntent);
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });

    }


    /**
     * Bottom sheet of actions for a whole group, built the same way as the row menu. It applies
     * the same role rules to its own items.
     */
    private void showGroupMenuDialog(final WordBean bean) {
        dialog = new Dialog(mContext, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_public_second, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.dialogStyle;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();

        TextView tv_createclass = contentView.findViewById(R.id.tv_createclass);
        TextView tv_renameclass = contentView.findViewById(R.id.tv_renameclass);
        TextView tv_deleteclass = contentView.findViewById(R.id.tv_deleteclass);
        TextView tv_copy = contentView.findViewById(R.id.tv_copy);
        TextView tv_remove = contentView.findViewById(R.id.tv_remove);
        TextView tv_sort = contentView.findViewById(R.id.tv_sort);
        TextView tv_bach = contentView.findViewById(R.id.tv_bach);
        TextView tv_createword = contentView.findViewById(R.id.tv_createword);
        TextView tv_createfileword = contentView.findViewById(R.id.tv_createfileword);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        // Staff lose create, rename, delete, move, sort and both create-word items on public
        // groups, and on team groups they do not lead. Copy and batch are never disabled.
        switch (bean.getCollection()) {
            case "public":
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    tv_createclass.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_createclass.setEnabled(false);
                    tv_renameclass.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_renameclass.setEnabled(false);
                    tv_deleteclass.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_deleteclass.setEnabled(false);
                    tv_remove.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_remove.setEnabled(false);
                    tv_sort.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_sort.setEnabled(false);
                    tv_createword.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_createword.setEnabled(false);
                    tv_createfileword.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_createfileword.setEnabled(false);
                }
                break;
            case "team":
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    if (!getIsTeamLeader(0)) {
                        tv_createclass.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tv_createclass.setEnabled(false);
                        tv_renameclass.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tv_renameclass.setEnabled(false);
                        tv_deleteclass.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tv_deleteclass.setEnabled(false);
                        tv_remove.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tv_remove.setEnabled(false);
                        tv_sort.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tv_sort.setEnabled(false);
                        tv_createword.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tv_createword.setEnabled(false);
                        tv_createfileword.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                        tv_createfileword.setEnabled(false);
                    }
                }
                break;
            case "private":
                break;

        }
        tv_createclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The create screen receives the int stored under the "fragment" preference, not
                // this group's id.
                CreateSecondaryActivity.gotoActivity(mContext, SPUtil.getInt("fragment"));
            }
        });
        tv_renameclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Rename opens an input dialog, which validates the text and then calls
                // HttpRename.
                showGroupDialog(bean);
            }
        });
        tv_deleteclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                deleteGroupWord(bean);
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MoveToActivity.gotoActivity(mContext, bean.getGroup_id(), 4);
            }
        });
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MoveToActivity.gotoActivity(mContext, bean.getGroup_id(), 1);
            }
        });
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SeondSortActivity.gotoActivity(mContext);
            }
        });
        tv_bach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The group menu's batch entry passes only the class id and mode 1.
                BatchActivity.gotoActivity(mContext, bean.getClass_id(), 1);

            }
        });
        tv_createword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CreateWordsActivity.gotoActivity(mContext, bean.getGroup_id());

            }
        });
        tv_createfileword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CreateFileChatActivity.gotoActivity(mContext, bean.getClass_id(), bean.getGroup_id());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Delivers deleteHttp results on the thread that built the adapter. what=1 reloads the
     * fragment chosen by the "fragment" preference and toasts msg.obj, and what=2 only toasts it.
     */
    Handler wordMeun = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Other codes are ignored. A SessionExpired reply leaves what at its default 0, so no
            // toast is shown for it.
            switch (msg.what) {
                case 1:
                    int FragmentId = SPUtil.getInt("fragment");
                    switch (FragmentId) {
                        case 0:
                            HomePublicFragment.sendReloadBroadcast(mContext);
                            break;
                        case 1:
                            HomeGroupFragment.sendReloadBroadcast(mContext);
                            break;
                        case 2:
                            HomePrivateFragment.sendReloadBroadcast(mContext);
                            break;
                    }
                    ToastUtil.show(msg.obj);
                    break;
                case 2:
                    ToastUtil.show(msg.obj);
                    break;

            }
            return false;
        }
    });

    /**
     * Argument 0 checks leadership of the team under team_id, and 1 checks the team under
     * emoji_team_id. Any other value returns false. Only 0 is passed here.
     */
    private boolean getIsTeamLeader(int fragmentType) {
        boolean isPrimaryTeam = false;
        switch (fragmentType) {
            case 0:
                isPrimaryTeam = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id));
                break;
            case 1:
                isPrimaryTeam = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id));
                break;
        }
        return isPrimaryTeam;
    }

    /**
     * Nothing is sent until the positive button of the confirmation dialog is pressed. Cancel has
     * no listener.
     */
    private void deleteGroupWord(final WordBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除二级菜单");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteHttp(bean);
            }
        });
        builder.show();

    }

    /**
     * Sends a signed DELETE for a group, using the same signing scheme as deleteWordRequest. The
     * result goes to the wordMeun handler rather than to runOnUiThread.
     */
    private void  deleteHttp(WordBean bean){

        String group_id =  bean.getGroup_id();
        String collection =  bean.getCollection();
        String owner_id = bean.getOwner_id();

        String session_id = SPUtil.getString("session_id");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Api.getSingleton().getRandomString(64);

        String md5Str = MD5Utils.getMD5(Urls.script_group + "?group_id=" + group_id + "&collection=" + collection + "&owner_id=" + owner_id + session_id + timestamp + nonce);
        Request.Builder requestBuilder = new Request.Builder().delete();
        HttpUrl.Builder httpBuilder = HttpUrl.parse(Urls.script_group).newBuilder();
        httpBuilder.addQueryParameter("group_id", group_id)
                .addQueryParameter("collection", collection)
                .addQueryParameter("owner_id", owner_id);
        requestBuilder.url(httpBuilder.build())
                .addHeader("SessionId", session_id)
                .addHeader("Nonce", nonce)
                .addHeader("Timestamp", timestamp)
                .addHeader("Signature", md5Str)
                .build();
        // A network failure has no handler body, so the user sees no message.
        HttpRequest.getSingleton().okhttpDelete(requestBuilder, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String body = response.body().string();
                JSONObject bodyJson;
                try {
                    bodyJson = JSONObject.parseObject(body);
                } catch (Exception e) {
                    bodyJson = null;
                }
                // A body that is not JSON, or has no code field, becomes a what=2 message with a
                // fixed failure text.
                if (bodyJson == null || bodyJson.getString("code") == null) {
                    wordMeun.obtainMessage(2, "网络请求失败").sendToTarget();
                    return;
                }
                String code = bodyJson.getString("code");
                Message message = new Message();
                String msg = bodyJson.getString("msg");
                if (code.equals("OperationSuccess")) {
                    message.what = 1;
                } else if (code.equals("SessionExpired")) {
                    Intent dialogIntent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(dialogIntent);
                }else{
                    message.what = 2;
                }
                // msg is attached for every outcome, but only what 1 and 2 make the handler show
                // it.
                message.obj = msg;
                wordMeun.sendMessage(message);


            }
        });
        
    }

    /**
     * Rename dialog, which closes only through its buttons. The text must be non-empty, and at
     * most 30 characters after trimming. The trimmed name is sent together with the "fragment"
     * preference value.
     */
    private void showGroupDialog(final WordBean bean) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.high_opinion_dialog_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(v)
                .setCancelable(false)
                .create();
        Button btn_cancel_high_opion = (Button) v.findViewById(R.id.btn_cancel_high_opion);
        Button btn_agree_high_opion = (Button) v.findViewById(R.id.btn_agree_high_opion);
        ClearEditText clear_ed = (ClearEditText) v.findViewById(R.id.clear_ed);
        btn_cancel_high_opion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_agree_high_opion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(clear_ed.getText().toString())) {
                    ToastUtil.show("请输入修改内容");
                    return;
                }
                if(clear_ed.getText().toString().trim().length()>30){
                    ToastUtil.show("二级分类名称过长，长度最多为30个字");
                    return;
                }
                int FragmentId = SPUtil.getInt("fragment");
                LogUtil.i("classifyId============="+SPUtil.getString("classifyId"));
                HttpRename(FragmentId,bean,clear_ed.getText().toString().trim());
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is set after show(), with integer division first: a 1080 px screen gives
        // 1080/4*3 = 810 px.
        dialog.getWindow().setLayout(Util.getScreenWidth(mContext) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends a signed PUT that renames the group. The class id and collection come from the locally
     * stored SecondaryClassification for this group_id, and owner_id is chosen from the fragment
     * type.
     */
    public void HttpRename(int fragmentType,final WordBean bean, String name) {
        SecondaryClassification item = SecondClassificationUtil.getInstance().selectByCuuid(bean.getGroup_id());
        String owner_id = SPUtil.getString("user_id");
        String staff_id = SPUtil.getString("staff_id");
        String team_id = SPUtil.getString(KeyUtil.team_id);
        String Page = SPUtil.getInt("Page") + "";
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Api.getRandomString(64);
        String session_id = SPUtil.getString("session_id");

        // Type 0 keeps the user_id, type 1 uses the team id, and type 2 uses the staff id. Any
        // other type sends an empty owner_id.
        switch (fragmentType) {

            case 0:
                break;
            case 1:
                owner_id = team_id;
                break;
            case 2:
                owner_id = staff_id;
                break;
            default:
                owner_id = "";
                break;
        }

        JSONObject json = new JSONObject();
        json.put("content", name);
        json.put("class_id", item.getClass_id());
        String jsonData = json.toString();

        // This signature also appends the JSON body after the nonce, and lists the query fields in
        // the order owner_id, collection, group_id, matching the URL built below.
        String md5Str = MD5Utils.getMD5(Urls.script_group
                + "?owner_id=" + owner_id
                + "&collection=" + item.getCollection()
                + "&group_id=" + item.getGroup_id()
                + session_id
                + timestamp
                + nonce
                + jsonData);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonData);
        HttpUrl.Builder httpBuilder = HttpUrl.parse(Urls.script_group).newBuilder();
        httpBuilder.addQueryParameter("owner_id", owner_id)
                .addQueryParameter("collection",item.getCollection())
                .addQueryParameter("group_id",item.getGroup_id());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder
                .url(httpBuilder.build())
                .put(requestBody)
                .addHeader("SessionId", session_id)
                .addHeader("Nonce", nonce)
                .addHeader("Timestamp", timestamp)
                .addHeader("Signature", md5Str);

        HttpRequest.getSingleton().okhttpPut(requestBuilder, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Success reloads the fragment of the given fragmentType, and SessionExpired opens
                // the dialog screen. The server's msg is toasted in every case.
                final String body = response.body().string();
                JSONObject bodyJson = JSONObject.parseObject(body);
                String code = bodyJson.getString("code");
                String msg = bodyJson.getString("msg");
                if (code.equals("OperationSuccess")) {
                    switch (fragmentType) {
                        case 0:
                            HomePublicFragment.sendReloadBroadcast(mContext);
                            break;
                        case 1:
                            HomeGroupFragment.sendReloadBroadcast(mContext);
                            break;
                        case 2:
                            HomePrivateFragment.sendReloadBroadcast(mContext);
                            break;
                    }
                } else if (code.equals("SessionExpired")) {
                    Intent dialogIntent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(dialogIntent);
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }


    /**
     * Decides whether a group shows its children. In mode 1 it first reloads GroupId from the
     * saved FloatGroupId, writing "" back when nothing is saved.
     */
    public boolean isExpand(int groupPosition) {
        WordBean mData = this.mData.get(groupPosition);
        if (type == 1) {
            if (Util.isNull(SPUtil.getString(KeyUtil.FloatGroupId))) {
                SPUtil.putString(KeyUtil.FloatGroupId, "");
                GroupId = "";
            } else {
                GroupId = SPUtil.getString(KeyUtil.FloatGroupId);
            }
        }
        // group "22222" is always expanded
        if (SPUtil.getBoolean(KeyUtil.ShowReclassify)) {
            if (!Util.isNull(mData.getGroup_id()) && mData.getGroup_id().equals("22222")) {
                return true;
            } else {
                return (GroupId.equals(mData.getGroup_id()));
            }
        } else {
            if (!Util.isNull(mData.getGroup_id()) && mData.getGroup_id().equals("22222")) {
                return true;
            } else {
                return !(GroupId.equals(mData.getGroup_id()));
            }
        }

    }

    /**
     * Asks the user whether to create a text script or a cloud-file script. An empty class_id
     * stops with a toast before the menu appears.
     */
    private void CreateChat(Activity context, String class_id, String group_id) {
        if(ConversionBean.isNull(class_id)){
            ToastUtil.show("请先添加一级分类后再进行添加话术操作。");
            return;
        }
        LogUtil.i("class=========="+class_id+"===GroupId====="+group_id);
        List<String> menus = new ArrayList<>();
        menus.add("新增一条话术");menus.add("新增云文件");menus.add("取消");
        DialogUtil.ShowCustomMenuBottomDialog(context, menus, new DialogUtil.MenuSelectCallBack() {
            @Override
            public void onSelectPosition(int menuPosition) {
                // Entry 0 starts the text editor with the group id as the "groupid" extra, entry 1
                // opens the file editor with the class and group ids, and entry 2 (cancel) does
                // nothing.
                switch (menuPosition){
                    case 0:
                        Intent intent = new Intent(context, CreateWordsActivity.class);
                        intent.putExtra("groupid", group_id);
                        context.startActivity(intent);
                        break;
                    case 1:
                        CreateFileChatActivity.gotoActivity(context, class_id,group_id);
                        break;
                    default:break;
                }
            }

            @Override
            public void onDissMiss() {

            }

            @Override
            public void onSelectContent(String content) {

            }
        });
    }

}
