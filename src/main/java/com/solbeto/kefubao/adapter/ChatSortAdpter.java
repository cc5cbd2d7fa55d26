/*
 * Binds ContentWords to chat_sort_item rows. Each row shows a two-digit index, a keyword title
 * styled from the stored background colour key, a two-line preview of the text blocks in the JSON
 * content, and a marker when any block is not text. ChatDragItem reorders the same list through
 * getDataList. Index labels come from the adapter position, so they follow the new order when rows
 * are rebound.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.Util;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.List;

public class ChatSortAdpter extends RecyclerView.Adapter<ChatSortAdpter.MyViewHolder> {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<ContentWords> mData;
    private LinearLayoutManager mLayoutManager;
    private ChatSortAdpter mAdapter;
    private TopRightMenu menu;

    /**
     * The list is held as passed and is shared with the drag callback, which swaps its elements
     * directly.
     */
    public ChatSortAdpter(Activity context, List<ContentWords> mData) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = mData;
    }

    public List<ContentWords> getDataList() {
        return mData;
    }

    // 删除指定位置的数据
    public void onItemDissmiss(int position) {
        // position must be within 0..size-1, and later items move down one index.
        mData.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public ChatSortAdpter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.chat_sort_item, viewGroup, false);
        ChatSortAdpter.MyViewHolder holder = new ChatSortAdpter.MyViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(ChatSortAdpter.MyViewHolder holder, final int position) {
        ContentWords wordsData = mData.get(position);
        String content = wordsData.getContent();
        // Two lines with a trailing ellipsis keep every preview the same height whatever the
        // content length.
        holder.tvContent.setMaxLines(2);
        holder.tvContent.setEllipsize(TextUtils.TruncateAt.END); // 尾部...

        // The content field is JSON parsed into WordContent, and showContent parses it again for
        // the preview. Both getBean and getContent() must return non-null, since the lines below
        // dereference them.
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        showContent(holder, position);
        Log.i("TAG",   "wordContent====" + wordContent.getContent().toString());

        List<WordContent.ContentBean> mList = wordContent.getContent();
        holder.is_haveimg.setVisibility(View.GONE);
        for (int i = 0; i < mList.size(); i++) {
            // Any block whose type is not 0 counts as non-text and shows the image marker. The
            // marker is hidden first, so a recycled holder does not keep it on.
            if (mList.get(i).getType() != 0) {
                holder.is_haveimg.setVisibility(View.VISIBLE);
            }

        }
        // 列表前面显示的文字
        String num;
        // Positions 0..8 get a leading zero, e.g. position 0 becomes "01". Position 9 becomes "10"
        // and position 99 becomes "100".
        if ((position + 1) < 10) {
            num = "0" + (position + 1);
        } else {
            num = "" + (position + 1);
        }
        holder.tvNumber.setText(num);
        // 替换关键字标题背景色背景色
        CharSequence keyword;
        // keyWord keeps the plain string, whose length bounds the span. keyword is what gets
        // displayed. With no keyword, both hold the placeholder "无标题".
        String keyWord = "无标题";
        if (Util.isNull(wordsData.getKeyword())) {
            keyword = keyWord;
        } else {
            keyWord = wordsData.getKeyword();
            keyword = keyWord;
        }
        LogUtil.i("当前文字颜色=======" + wordsData.getKeyword_bg_color());

        // 标题背景色
        int mBkgColor = 0;
        // A null key and "keyword_bg_color_default" both mean white. Any other key is mapped by
        // Util.getChatKeyWordColor.
        if (Util.isNull(wordsData.getKeyword_bg_color()) || wordsData.getKeyword_bg_color().equals("keyword_bg_color_default")) {
            mBkgColor = mContext.getResources().getColor(R.color.white);//默认白色
        } else {
            mBkgColor = Util.getChatKeyWordColor(wordsData.getKeyword_bg_color());
        }
        // 关键词字体颜色
        if (Util.isNull(wordsData.getKeyword())) {
            //未设置词条 默认灰色
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
        } else {//注意： 有词条标题 而没设置标题背景颜色情况 则字体颜色为深色  当选择标题颜色后 字体颜色为白色
            // Same test as the background choice, so the text is dark on the default background
            // and white on a coloured one.
            if (Util.isNull(wordsData.getKeyword_bg_color()) || wordsData.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                //默认颜色不设置背景色
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));
            } else {//词条背景 黑色 字体白色
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
        // 标题
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span is skipped when the resolved colour is white, which includes a key that maps to
        // white, or when there is no keyword. Otherwise it covers the whole title,
        // 0..keyWord.length().
        if (mBkgColor == Color.parseColor("#FFFFFF") || Util.isNull(wordsData.getKeyword())) {//颜色为白色则不搞特殊处理
        } else {
            keyword = SpanUtils.getInstance().toBackgroundColorSpan(keyword, 0, keyWord.length(), mBkgColor);
        }
        holder.tvTitle.setText(keyword);


    }

    /**
     * 拼接并显示词条中的文字内容
     */
    private void showContent(final ChatSortAdpter.MyViewHolder holder, final int position) {
        // Joins the text of type-0 blocks in order with no separator, and other types add nothing.
        // For example, blocks [text "Hi", image, text "there"] give "Hithere".
        String contentString = mData.get(position).getContent();
        final WordContent wordContent = (WordContent) JsonUtil.getBean(contentString, WordContent.class);
        final List<WordContent.ContentBean> mList = wordContent.getContent();

        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < mList.size(); i++) {
            final WordContent.ContentBean bean = mList.get(i);
            if (bean.getType() == 0) {
                buffer.append(bean.getText());
            } else {
                buffer.append("");
            }
        }
        holder.tvContent.setText(buffer.toString());
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Only is_haveimg, tvNumber, tvTitle and tvContent are looked up. The other fields stay null
     * in this adapter.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvCopy;
        private TextView tvFold;
        private GridView gvPhoto;
        private LinearLayout llRootView;
        private TextView mShare,tvMenu;
        private LinearLayout llShare;
        private TextView tvWechatFriends;
        private TextView tvQQChat, tvWechatChat;
        private TextView tvQQZone;
        TextView content;
        private TextView tvShareCopy;
        private TextView tvWorkChat;
        private ImageView is_haveimg;

        public MyViewHolder(View view) {
            super(view);

            is_haveimg = view.findViewById(R.id.is_haveimg);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);

        }
    }


}
