/*
 * Shows a flat list of BathBean rows in a RecyclerView and can fold that list back into grouped
 * WordBean objects. Type 2 rows are words, shown as text cards or file cards depending on
 * chat_type, and other rows are classification headers. getItemViewType picks a view type for each
 * row, onCreateViewHolder maps it to one of three holder classes, and onBindViewHolder branches on
 * the holder class, so these three must stay in step. The row list is held by reference, so
 * getDataList and onItemDissmiss work on the caller's list. getSortList reads the current row
 * order and looks up each header and child through the greendao helper singletons.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.BathBean;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordBean;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.StringUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ProgressButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RowSpanSortAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    /**
     * Live row list supplied by the caller; every position the RecyclerView passes in indexes
     * straight into it.
     */
    private List<BathBean> mData;
    private Activity mContext;

    private LinearLayoutManager mLayoutManager;

    private RowSpanSortAdpter mAdapter;

    private static int VIEW_TYPE_1 = 1;
    private static int VIEW_TYPE_2 = 2;
    private static int VIEW_TYPE_3 = 3;
    private static int VIEW_TYPE_4 = 4;

    /**
     * Must stay distinct from VIEW_TYPE_1 and VIEW_TYPE_2, because onCreateViewHolder picks the
     * file layout by this value alone.
     */
    private int File_Content_Layout = 3;//文件内容解析adapter

    /**
     * Returns the same list the adapter displays, not a copy, so any change made through it needs
     * a matching notify call.
     */
    public List<BathBean> getDataList() {
        return mData;
    }

    public RowSpanSortAdpter(Activity context, List<BathBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = list;
    }

    /**
     * Removes from the backing list first and then notifies, so RecyclerView sees the new count; a
     * position outside 0..size-1 makes List.remove throw IndexOutOfBoundsException before any
     * notification.
     */
    public void onItemDissmiss(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Walks the flat rows and folds each header plus the children after it into one WordBean. A
     * header is only flushed to the result when the next header with a different id arrives. The
     * final bean is flushed when the last row is reached, whether that row is a content row or a
     * header with no children. An empty list returns an empty list.
     */
    public List<WordBean> getSortList() {
        List<WordBean> list = new ArrayList<>();
        // Starts as an empty bean so content rows that come before any header still have a bean to
        // join; that bean is added when the first header with a new id is met, or at the end of
        // the list.
        WordBean wordBean = new WordBean();
        // Id of the header currently being filled; it stays empty when the first row is the
        // unclassified header, because that branch does not record it.
        String id = "";
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == 1) {
                // Worked example with rows H(a), C(x), C(y), H(b), C(z): at i=0 the i != 0 guard
                // skips the flush and id becomes "a"; at i=3 "b" differs from "a", so bean a with
                // children x and y is added and id becomes "b"; at i=4 the last-row check adds
                // bean b with child z.
                if (!id.equals(mData.get(i).getId()) && i != 0)
                {
                    list.add(wordBean);
                    id=mData.get(i).getId();

                }
                // Row id "22222" with content "未分类" marks the unclassified group, which has no
                // stored classification, so a blank bean with empty owner and group ids is built
                // instead of a lookup.
                if (mData.get(i).getId()
                        .equals("22222") && mData.get(i).getContent().equals("未分类")) {
                    wordBean = new WordBean();
                    wordBean.setOwner_id("");
                    wordBean.setGroup_id("");
                } else {
                    // Only the first row records its id here; later headers record theirs in the
                    // flush branch above.
                    if (i==0){
                        id=mData.get(i).getId();
                    }
                    // Serialises the classification found by this row id to JSON with fastjson and
                    // converts it into a new WordBean, which replaces the previous bean.
                    wordBean = (WordBean) JsonUtil
                            .getBean(JSONObject.toJSONString(SecondClassificationUtil.getInstance()
                                    .selectByCuuid(mData.get(i).getId())), WordBean.class);
                }
                // A header that is the last row is added at once, with no children.
                if (i == mData.size() - 1) {
                    list.add(wordBean);
                }
            } else {

               // Content rows carry the id of their stored ContentWords entry, and the lookup
               // result is appended as is to the current bean's children.
               ContentWords contentWords= ContentWordsUtil.getInstance().selectByChatId(mData.get(i).getId());
                ArrayList<ContentWords> childItems = wordBean.getChildItems();
                // Creates the child list on first use, because a bean built from the
                // classification lookup can start without one.
                if (wordBean.getChildItems() == null) {
                    childItems = new ArrayList<>();
                }
                childItems.add(contentWords);
                wordBean.setChildItems(childItems);

                // A content row that is the last row closes the current group.
                if (i == mData.size() - 1) {
                    list.add(wordBean);
                    id=mData.get(i).getId();
                }
            }
        }
        return list;
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // File cards use view type 3 and text word cards use 2; every other value, the headers' 1,
        // falls through to the header layout.
        if (viewType == File_Content_Layout) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_file_chat_item_layout, parent, false);
            return new FileHolder(view);
        } else {

            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.chat_sort_item, parent, false);
                return new ChatViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.word_header_layout, parent, false);
                RecyclerView.ViewHolder groupHolder = new ClasViewHolder(view);
                return groupHolder;
            }

        }

    }


    // 设置值
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The branch is chosen by holder class, so a holder created for one view type always binds
        // with the matching logic.
        if (viewHolder instanceof FileHolder) {


            FileHolder holder = (FileHolder) viewHolder;
            // Row numbers follow the saved WordNumberShow preference, which is read again on each
            // bind.
            holder.tvNumber.setVisibility(
                    SPUtil.getBoolean(KeyUtil.WordNumberShow) ? View.VISIBLE : View.GONE);
            // Pattern "00" pads to at least two digits: position 0 shows "01", position 9 shows
            // "10", and position 99 shows "100". The number counts every adapter position, headers
            // included.
            DecimalFormat format = new DecimalFormat("00");


            holder.tvNumber.setText(format.format(position + 1));

            // Placeholder title used when the row has no keyword.
            String title = "无标题";
            BathBean bathBean = mData.get(position);

            if (!Util.isNull(bathBean.getKeyword())) {
                title = bathBean.getKeyword();
            }

            int chatKeyWordColor;
            // A stored keyword colour other than the "keyword_bg_color_default" marker is turned
            // into a colour int; a missing or default value falls back to white.
            if (!Util.isNull(bathBean.getKeyword_bg_color())
                    && !bathBean.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                chatKeyWordColor = Util.getChatKeyWordColor(bathBean.getKeyword_bg_color());
            } else {
                chatKeyWordColor = mContext.getResources().getColor(R.color.white);
            }

            // Text colour is grey for the placeholder, white on a custom background, and the
            // normal word text colour otherwise.
            if (Util.isNull(bathBean.getKeyword())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(bathBean.getKeyword_bg_color())
                        && !bathBean.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));

                } else {
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));
                }
            }

            CharSequence spannableString;

            // The background highlight is applied only when the resolved colour is not opaque
            // white #FFFFFF and a real keyword exists, so the placeholder title is never
            // highlighted.
            if (chatKeyWordColor != Color.parseColor("#FFFFFF")
                    && !Util.isNull(bathBean.getKeyword())) {
                spannableString =
                        SpanUtils.getInstance().toBackgroundColorSpan(title, 0, title.length(),
                                chatKeyWordColor);
            } else {
                spannableString = title;
            }


            holder.tvTitle.setText(spannableString);
            // The progress, menu and share controls of the file layout are hidden on every bind.
            holder.ProgressView.setVisibility(View.GONE);
            holder.tvMenu.setVisibility(View.GONE);
            holder.llShare.setVisibility(View.GONE);


            // Parses the row content into file entries; only the first entry's name is used, both
            // to pick the type icon and as the subtitle.
            List<CloudFileBean> fileChatContents =
                    StringUtil.getFileChatContent(bathBean.getContent());

            if (fileChatContents.size() > 0) {
                CloudFileBean contentFileBean = fileChatContents.get(0);
                int cloudFileChatAdapterIcon =
                        DataBindHelper
                                .getCloudFileChatAdapterIcon(
                                        contentFileBean.getName());
                Drawable ic =BitmapUtil.getRecoverDrawable(mContext, cloudFileChatAdapterIcon);
                // setCompoundDrawables draws the icon with the bounds already set on the drawable,
                // at the end of the title.
                holder.tvTitle.setCompoundDrawables(null, null, ic, null);

                holder.tvContent.setText(contentFileBean.getName());
            } else {
                // Clearing the icon and text matters because holders are recycled; otherwise a row
                // without files would show the previous row's file.
                holder.tvTitle.setCompoundDrawables(null, null, null, null);

                holder.tvContent.setText("");
            }


        } else if (viewHolder instanceof ChatViewHolder) {
            DecimalFormat format = new DecimalFormat("00");


            ChatViewHolder holder = (ChatViewHolder) viewHolder;

            holder.tvNumber.setText(format.format(position + 1));


            holder.tvNumber.setVisibility(
                    SPUtil.getBoolean(KeyUtil.WordNumberShow) ? View.VISIBLE : View.GONE);

            String title = "无标题";
            BathBean bathBean = mData.get(position);

            if (!Util.isNull(bathBean.getKeyword())) {
                title = bathBean.getKeyword();
            }

            int chatKeyWordColor;
            if (!Util.isNull(bathBean.getKeyword_bg_color())
                    && !bathBean.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                chatKeyWordColor = Util.getChatKeyWordColor(bathBean.getKeyword_bg_color());
            } else {
                chatKeyWordColor = mContext.getResources().getColor(R.color.white);
            }

            if (Util.isNull(bathBean.getKeyword())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(bathBean.getKeyword_bg_color())
                        && !bathBean.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));

                } else {
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));

                }
            }

            CharSequence spannableString;

            if (chatKeyWordColor != Color.parseColor("#FFFFFF")
                    && !Util.isNull(bathBean.getKeyword())) {
                spannableString =
                        SpanUtils.getInstance().toBackgroundColorSpan(title, 0, title.length(),
                                chatKeyWordColor);
            } else {
                spannableString = title;

            }


            holder.tvTitle.setText(spannableString);

            // The content is parsed twice: once for its image list, which only decides whether the
            // title gets the image icon, and once for the text shown.
            List<String> wordImageList = ConversionBean.getWordImageList(
                    mData.get(position)
                            .getContent());

            String content = ConversionBean.getWordContent(
                    mData.get(position)
                            .getContent());
            holder.content.setText(content);
            // Content is capped at four lines with a trailing ellipsis.
            holder.content.setMaxLines(4);
            holder.content.setEllipsize(TextUtils.TruncateAt.END);

            // Passing null when there are no images clears an icon left on a recycled holder.
            holder.tvTitle.setCompoundDrawables(null, null,
                    wordImageList.size() > 0 ? BitmapUtil
                            .getRecoverDrawable(mContext, R.drawable.home_icon_image_default) : null,
                    null);

        } else {


            // Header rows reset the check icon and hide the group image on each bind.
            ClasViewHolder holder = (ClasViewHolder) viewHolder;
            holder.right_icon.setBackgroundResource(R.drawable.home_icon_default_check);
            holder.group_img.setVisibility(View.GONE);
            // Only the id is checked here, so any row with id "22222" shows the no-group label
            // instead of the classification layout, while getSortList also requires the "未分类"
            // content.
            if (mData.get(position).getId().equals("22222")) {
                holder.secondlayout.setVisibility(View.GONE);
                holder.NoGroup.setVisibility(View.VISIBLE);
            } else {
                holder.secondlayout.setVisibility(View.VISIBLE);
                holder.NoGroup.setVisibility(View.GONE);
            }
            // For headers, the content field holds the group name.
            holder.group_name.setText(mData.get(position).getContent());
        }


    }


    @Override
    public int getItemViewType(int position) {

        // Only type 2 rows are word rows, and any other type, not just 1, becomes a header;
        // getSortList instead treats only type 1 as a header, so other values count as children
        // there.
        if (mData.get(position).getType() == 2) {

            BathBean bathBean = mData.get(position);

            // A chat_type that ConversionBean.isNull accepts, or "rich", means a text word; any
            // other chat type is shown as a file card.
            if (ConversionBean.isNull(bathBean.getChat_type()) || bathBean.getChat_type()
                    .equals("rich")) {
                return VIEW_TYPE_2;
            } else {
                return File_Content_Layout;
            }

        } else {
            return VIEW_TYPE_1;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holder for the file card layout; bind sets its number, title, icon and subtitle, and hides
     * the progress, menu and share views.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {

        private TextView tvNumber, tvTitle, tvContent, tvShare;
        private ProgressButton ProgressView;
        private ImageButton tvMenu;
        private ConstraintLayout llRootView;
        private LinearLayout llShare;

        public FileHolder(View itemView) {
            super(itemView);
            this.tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            this.ProgressView = (ProgressButton) itemView.findViewById(R.id.ProgressView);
            this.tvMenu = (ImageButton) itemView.findViewById(R.id.tvMenu);
            this.tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            this.llRootView = (ConstraintLayout) itemView.findViewById(R.id.llRootView);
            this.llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            this.tvShare = (TextView) itemView.findViewById(R.id.tvShare);
        }
    }


    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView title;

        public ImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.image_view);
        }
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for text word cards; its content view receives the row's parsed word text.
     */
    private class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView content, tvTitle, tvNumber;
        LinearLayout llRootView;
        ImageView is_haveimg;

        public ChatViewHolder(View itemView) {
            super(itemView);
            this.content = (TextView) itemView.findViewById(R.id.tvContent);
            this.tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            this.llRootView = (LinearLayout) itemView.findViewById(R.id.llRootView);
            this.is_haveimg = (ImageView) itemView.findViewById(R.id.is_haveimg);
        }
    }


    /**
     * Holder for classification headers; second_layout and no_group are shown in turn, depending
     * on whether the row is the unclassified group.
     */
    private class ClasViewHolder extends RecyclerView.ViewHolder {

        TextView content, group_name, tvNumber, NoGroup;
        ImageView group_img, right_icon;
        RelativeLayout secondlayout;

        public ClasViewHolder(View itemView) {
            super(itemView);
            this.secondlayout = (RelativeLayout) itemView.findViewById(R.id.second_layout);
            this.NoGroup = (TextView) itemView.findViewById(R.id.no_group);
            this.group_name = (TextView) itemView.findViewById(R.id.group_name);
            this.tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            this.right_icon = (ImageView) itemView.findViewById(R.id.right_icon);
            this.group_img = (ImageView) itemView.findViewById(R.id.group_img);
        }
    }


}
