/*
 * Shows content-library entries as a selectable list for moving into a chat, using one row layout
 * for entries whose chat type is "rich" and another for every other entry. Each row's selection is
 * stored in the entry's own standby_one flag, so rebinding and recycling restore it from the data.
 * Tapping a row flips that flag and sets the checkbox, and the checkbox listener writes the state
 * back. The listener then rebuilds the shared Chose list from every flagged entry and passes it to
 * the registered onClickMyTextView callback. setOnClickMyTextView must be called before the user
 * can change any selection.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.StringUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ProgressButton;
import com.zaaach.toprightmenu.TopRightMenu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 内容库移动到聊天界面
 */
public class MoveToChatAdpter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private LayoutInflater inflater;
    private TopRightMenu menu;
    private LinearLayoutManager mLayoutManager;
    /**
     * Receives the selection after every checkbox change; the listeners call it without a null
     * check, so it must be set before rows can be toggled or a NullPointerException is thrown.
     */
    private onClickMyTextView onClickMyTextView;

    private MoveToChatAdpter mAdapter;
    /**
     * Held by reference, not copied: selection flags are written straight into the caller's
     * ContentWords objects, and item count and positions follow that list.
     */
    private List<ContentWords> mData;
    /**
     * One list instance is cleared and refilled on each change and handed to the callback, so a
     * receiver that keeps the reference sees its contents replaced on the next change.
     */
    private List<ContentWords> Chose = new ArrayList<>();
    /**
     * getItemViewType returns these values and onCreateViewHolder picks a holder by them.
     */
    private static int VIEW_TYPE_1 = 1;  //富文本
    private static int VIEW_TYPE_2 = 2;  //文件


    public MoveToChatAdpter(Activity context, List<ContentWords> favoritesData) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = favoritesData;
    }


    public void setOnClickMyTextView(MoveToChatAdpter.onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_1 gets the file layout and FileHolder.
        if (viewType == VIEW_TYPE_1) {
            View layout = inflater.inflate(R.layout.chat_batch_item, parent, false);
            return new MyViewHolder(layout);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file_chat_item_move_layout, parent, false);
            return new FileHolder(layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The literal is on the left, so a null chat type gives false and that entry is shown as a
        // file row.
        if ("rich".equals(mData.get(position).getChat_type())) {
            return VIEW_TYPE_1;
        } else {
            return VIEW_TYPE_2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The holder's class, fixed by the view type, decides which binding branch runs.
        if (holder1 instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) holder1;
            ContentWords mContentWords = mData.get(position);

            String content = mContentWords.getContent();  //json格式的聊天内容

            // Placeholder title used when the entry has no keyword.
            String title = "无标题";
            if (!Util.isNull(mContentWords.getKeyword())) {
                title = mContentWords.getKeyword();
            }
            LogUtil.i("当前文字颜色======="+mContentWords.getKeyword_bg_color());
            //设置关键字背景颜色
            int color;
            // A stored keyword colour other than the "keyword_bg_color_default" marker is mapped
            // through Util.getChatKeyWordColor; a missing colour or the marker falls back to the
            // white resource.
            if (!Util.isNull(mContentWords.getKeyword_bg_color()) && !mContentWords.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                //获取对应的颜色
                color = Util.getChatKeyWordColor(mContentWords.getKeyword_bg_color());
            } else {
                color = mContext.getResources().getColor(R.color.white);
            }

            //设置聊天标题颜色
            if (Util.isNull(mContentWords.getKeyword())) {
                // Title text colour: lineGray when there is no keyword, white over a custom
                // keyword colour, otherwise word_text_bg.
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(mContentWords.getKeyword_bg_color()) && !mContentWords.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    //白色
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    //黑色
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));
                }
            }
            CharSequence spannable = new SpannableStringBuilder();
            // The background span is added only when the colour is not opaque white 0xFFFFFFFF and
            // a keyword exists, so the placeholder title is always plain text.
            if (color != Color.parseColor("#FFFFFF") && !Util.isNull(mContentWords.getKeyword())) {
                //设置背景
                spannable = SpanUtils.getInstance().toBackgroundColorSpan(title, 0, title.length(), color);

            } else {
                spannable = title;
            }

            //设置标题
            holder.tvTitle.setText(spannable);
            // Preview text is limited to two lines and ends with an ellipsis when longer.
            holder.tvContent.setMaxLines(2);
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);

            // The background comes from the stored flag, so a recycled row shows this entry's
            // selection rather than the previous one's.
            if (mData.get(position).getStandby_one()){
                holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bath_bg));
            }else {
                holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // Content is JSON parsed into WordContent; showContent parses the same string again
            // for the preview text.
            WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);

            //拼接文字
            showContent(holder, position);
            Log.i("TAG", "wordContent====" + wordContent.getContent().toString());
            //图片icon
            List<WordContent.ContentBean> contentBeans = wordContent.getContent();
            // is_have becomes true at the first content part whose type is above 0, the types
            // showContent leaves out of the text.
            boolean is_have = false;
            for (int i = 0; i < contentBeans.size(); i++) {
                if (contentBeans.get(i).getType() > 0) {
                    is_have = true;
                    break;
                }
            }

            // Entries with at least one non-text part get the default image icon at the title's
            // right; others have it cleared so a recycled row loses an old icon.
            if (is_have) {

                Drawable drawable = BitmapUtil.getRecoverDrawable(mContext, R.drawable.home_icon_image_default);
                holder.tvTitle.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.tvTitle.setCompoundDrawables(null, null, null, null);
            }

            // Number shown is position plus one with a leading zero, e.g. position 0 shows "01"
            // and position 11 shows "12".
            String position__ = (position + 1) + "";
            if ((position + 1) < 9) {
                position__ = "0" + position__;
            }
            holder.tvNumber.setText(position__);

            // The old listener is cleared before the checked state is set, so a recycled
            // holder's old listener does not fire for this row and rewrite its selection.
            holder.ischeck.setOnCheckedChangeListener(null);
            // The checkbox takes the stored flag of the holder's current adapter position.
            holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());
            holder.ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This uses the new checked state, so the background shows the state after
                    // this change.
                    holder.itemLayout.setBackgroundColor(isChecked?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
                            //改变状态
                    if (holder.getAdapterPosition() >= mData.size()) {
                        // Reached when the holder's adapter position is past the end of mData; the
                        // change is only logged, so no flag is written and no callback fires.
                        Log.i("MoveToAdpter", "报错");
                        return;
                    } else {
                        // After storing this row's state, the whole list is scanned, so Chose
                        // holds every flagged entry in list order; e.g. with A already chosen,
                        // checking C gives [A, C].
                        mData.get(holder.getAdapterPosition()).setStandby_one(isChecked);
                        if (Chose.size() > 0) {
                            Chose.clear();
                        }
                        for (ContentWords favoritesData : mData) {
                            if (favoritesData.getStandby_one()) {
                                Chose.add(favoritesData);
                            }
                        }
                        // The callback gets the shared Chose list itself.
                        onClickMyTextView.myTextViewClick(Chose);

                    }
                }
            });

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() >= mData.size()) {
                        return;
                    }

                    // Flipping the flag first and then setting the checkbox to it changes the
                    // checkbox state, so its listener runs, writes the same value again, rebuilds
                    // Chose and notifies the callback.
                    mData.get(holder.getAdapterPosition()).setStandby_one(!mData.get(holder.getAdapterPosition()).getStandby_one());
                    holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());
                }
            });

        } else if (holder1 instanceof FileHolder) {
            final FileHolder holder = (FileHolder) holder1;

            //判断是否显示序号
            holder.tvNumber.setVisibility(SPUtil.getBoolean(KeyUtil.WordNumberShow) ? View.VISIBLE : View.GONE);
            // Two-digit padding: position 0 shows "01", position 98 shows "99" and position 99
            // shows "100"; the number is shown only when the WordNumberShow preference is true.
            DecimalFormat df = new DecimalFormat("00");
            holder.tvNumber.setText(df.format(position + 1));

            ContentWords mChatContent = mData.get(position);

            String title = "无标题";
            if (!Util.isNull(mChatContent.getKeyword())) {
                title = mChatContent.getKeyword();
            }
            //设置关键字背景颜色
            int color;
            // Keyword colour, title text colour and span follow the same rules as the rich row.
            if (!Util.isNull(mChatContent.getKeyword_bg_color()) && !mChatContent.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                //获取对应的颜色
                color = Util.getChatKeyWordColor(mChatContent.getKeyword_bg_color());
            } else {
                color = mContext.getResources().getColor(R.color.white);
            }

            //设置聊天标题颜色
            if (Util.isNull(mChatContent.getKeyword())) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
            } else {
                if (!Util.isNull(mChatContent.getKeyword_bg_color()) && !mChatContent.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                    //白色
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    //黑色
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));
                }
            }
            CharSequence spannable = new SpannableStringBuilder();
            if (color != Color.parseColor("#FFFFFF") && !Util.isNull(mChatContent.getKeyword())) {
                //设置背景
                spannable = SpanUtils.getInstance().toBackgroundColorSpan(title, 0, title.length(), color);

            } else {
                spannable = title;
            }

            holder.tvTitle.setText(spannable);


            // Content is turned into a list of cloud files; only the first one sets the icon,
            // chosen from the file name, and the text.
            List<CloudFileBean> chatContent = StringUtil.getFileChatContent(mChatContent.getContent());
            if (chatContent.size() > 0) {
                CloudFileBean contentFileBean = chatContent.get(0);
                int documentChatAdapterIcon = DataBindHelper.getCloudFileChatAdapterIcon(contentFileBean.getName());
                Drawable drawable = BitmapUtil.getRecoverDrawable(mContext, documentChatAdapterIcon);
                holder.tvTitle.setCompoundDrawables(null, null, drawable, null);
                holder.tvContent.setText(contentFileBean.getName());
            } else {
                // An empty file list clears the icon and text so a recycled row shows nothing from
                // its previous entry.
                holder.tvTitle.setCompoundDrawables(null, null, null, null);
                holder.tvContent.setText("");
            }

            holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());
            // Row background follows the stored selection flag.
            holder.itemView.setBackgroundColor(mData.get(position).getStandby_one()?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
            holder.ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The background follows the new checked state, like the rich row.
                    holder.itemView.setBackgroundColor(isChecked?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
                    //改变状态
                    if (holder.getAdapterPosition() >= mData.size()) {
                        Log.i("MoveToAdpter", "报错");
                        return;
                    } else {
                        // Stores the new state and rebuilds Chose from all flagged entries in
                        // order, the same as the rich row.
                        mData.get(holder.getAdapterPosition()).setStandby_one(isChecked);
                        if (Chose.size() > 0) {
                            Chose.clear();
                        }
                        for (ContentWords favoritesData : mData) {
                            if (favoritesData.getStandby_one()) {
                                Chose.add(favoritesData);
                            }
                        }
                        onClickMyTextView.myTextViewClick(Chose);

                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() >= mData.size()) {
                        return;
                    }

                    // Flipping the flag and then setting the checkbox makes the listener above
                    // run, which stores the state and notifies the callback.
                    mData.get(holder.getAdapterPosition()).setStandby_one(!mData.get(holder.getAdapterPosition()).getStandby_one());
                    holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());
                }
            });
        }
    }

    //拼接文字
    private void showContent(MyViewHolder holder, int posotion) {
        // Joins the text of every type-0 part in order and adds nothing for other types; e.g.
        // parts [text "Hi", image, text " there"] give "Hi there".
        String contentStr = mData.get(posotion).getContent();
        WordContent wordContent =
                (WordContent) JsonUtil.getBean(contentStr, WordContent.class);
        List<WordContent.ContentBean> contentLists = wordContent.getContent();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < contentLists.size(); i++) {
            WordContent.ContentBean contentBean = contentLists.get(i);
            if (contentBean.getType() == 0) {
                stringBuffer.append(contentBean.getText());
            } else {
                stringBuffer.append("");
            }
        }
        holder.tvContent.setText(stringBuffer.toString());
    }

    @Override
    public int getItemCount() {
        // One row per entry in the caller's list.
        return mData.size();
    }

    /**
     * Holder for rich rows; itemLayout is the view whose background and click handling the adapter
     * sets.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox ischeck;
        private ImageView is_haveimg;
        private TextView tvNumber;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvMenu;
        private GridView gvPhoto;
        private LinearLayout llShare;
        LinearLayout itemLayout;
        private TextView tvWechatFriends, tvWechatChat, tvWorkChat, tvQQChat, tvQQZone, tvShareCopy, tvCopy, tvFold, mShare;
        private LinearLayout llRootView;

        TextView content;


        public MyViewHolder(View itemView) {
            super(itemView);
            ischeck = itemView.findViewById(R.id.ischeck);
            is_haveimg = itemView.findViewById(R.id.is_haveimg);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            // itemLayout is bound to the llRootView view of chat_batch_item.
            itemLayout =itemView. findViewById(R.id.llRootView);
        }

    }

    /**
     * Holder for file rows; binding uses tvNumber, tvTitle, tvContent and ischeck, and the row
     * background and click go on itemView.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTitle;
        private ConstraintLayout llRootView;
        private TextView tvContent;
        private LinearLayout llShare;
        private ImageButton tvMenu;
        private TextView tvShare;
        private ProgressButton ProgressView;
        private CheckBox ischeck;

        public FileHolder(View itemView) {
            super(itemView);

            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ProgressView = itemView.findViewById(R.id.ProgressView);


            tvMenu = itemView.findViewById(R.id.tvMenu);
            tvContent = itemView.findViewById(R.id.tvContent);

            llRootView = itemView.findViewById(R.id.llRootView);
            llShare = itemView.findViewById(R.id.llShare);
            tvShare = itemView.findViewById(R.id.tvShare);
            ischeck = itemView.findViewById(R.id.ischeck);
        }
    }

    /**
     * Receives every currently selected entry in list order after each selection change.
     */
    public interface onClickMyTextView {
        void myTextViewClick(List<ContentWords> favoritesData);
    }
}
