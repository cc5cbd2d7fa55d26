/*
 * Presents WordBean groups as a collapsible grouped list: each group has a header row, and its
 * ContentWords children appear only while the group's ischeck flag is set. Clicking a header flips
 * that flag and calls notifyDataChanged, so the grouped adapter recounts rows and rebinds. Child
 * rows decode each entry's JSON content into WordContent parts and show the joined text, an image
 * marker and a keyword title with an optional background colour. The type given at construction
 * selects a variant: type 1 hides the header image area and the footer create-word text.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordBean;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**分组列表适配器
 */
public class RowSpanGatewayAdapter extends GroupedRecyclerViewAdapter {
    private Activity mContext;
    private List<WordBean> mData;
    private Dialog dialog;
    /**
     * Screen variant: it is 0 unless the three-argument constructor supplies it, and only the
     * value 1 changes binding.
     */
    private int type = 0;
    private String CheckId = "";
    private String UnfoldId = "";

    public RowSpanGatewayAdapter(Activity context, List<WordBean> data) {
        super(context);
        mContext = context;
        mData = data;
        type = 0;
    }

    public RowSpanGatewayAdapter(Activity context, List<WordBean> data,int type) {
        super(context);
        mContext = context;
        mData = data;
        this.type = type;
    }

    public List<WordBean> getDataList(){
        return mData;
    }
    /**
     * item被删除的时候操作
     *
     * @param position item位置
     */
    public void onItemDissmiss(int position) {
        // position is a group index; with headers and children it is no flat row position, so the
        // grouped adapter recounts all rows.
        mData.remove(position);
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        // A null data list shows as an empty list instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children, so only its header row is laid out. The expanded
        // state lives in the bean itself, so it survives rebinds.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        List<ContentWords> list = mData.get(groupPosition).getChildItems();
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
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
        return R.layout.chat_sort_item;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder holder, final int groupPosition) {

        RelativeLayout sencond_layout = (RelativeLayout)holder.get(R.id.second_layout);
        RelativeLayout group_img_layout = (RelativeLayout)holder.get(R.id.group_img_layout);
        ImageView right_icon = (ImageView) holder.get(R.id.right_icon);
        ImageView group_img = (ImageView) holder.get(R.id.group_img);
        TextView no_group = (TextView) holder.get(R.id.no_group);
        TextView group_name = (TextView) holder.get(R.id.group_name);

        // The arrow shows the check icon while the group is expanded.
        right_icon.setBackgroundResource(mData.get(groupPosition).isIscheck() ?R.drawable.home_icon_default_check: R.drawable.home_icon_default_right);
        sencond_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is picked from the flag before the next line flips it, so it already
                // shows the new state. notifyDataChanged then adds or removes this group's child
                // rows.
                right_icon.setBackgroundResource(mData.get(groupPosition).isIscheck() ?R.drawable.home_icon_default_right: R.drawable.home_icon_default_check);
                mData.get(groupPosition).setIscheck(!mData.get(groupPosition).isIscheck());
                notifyDataChanged();
            }
        });

        // The group whose content is exactly 未分类 hides the name row, and with it the expand
        // toggle, and shows the no_group label instead.
        if (mData.get(groupPosition).getContent().equals("未分类")) {
            sencond_layout.setVisibility(View.GONE);
            no_group.setVisibility(View.VISIBLE);
        } else {
            sencond_layout.setVisibility(View.VISIBLE);
            no_group.setVisibility(View.GONE);
            group_name.setText(mData.get(groupPosition).getContent());
        }

        // With one group or fewer the label is hidden too, so a lone 未分类 group shows neither the
        // label nor the name row.
        if (mData.size() <= 1) {
            no_group.setVisibility(View.GONE);
        }
        if (type == 1) {
            group_img_layout.setVisibility(View.GONE);
            return;
        }else {
            group_img_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, final int groupPosition) {
        TextView create_word = (TextView) holder.get(R.id.tvCreateWord);
        // The create-word prompt appears only under the last group and never in type 1.
        if (groupPosition == mData.size() - 1) {
            create_word.setVisibility(View.VISIBLE);
        } else {
            create_word.setVisibility(View.GONE);
        }

        if(type ==1){
            create_word.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
        TextView tvnumber = (TextView) holder.get(R.id.tvNumber);
        TextView tvtitle = (TextView) holder.get(R.id.tvTitle);
        TextView tvcontent = (TextView) holder.get(R.id.tvContent);
        ImageView is_haveimg = (ImageView)holder.get(R.id.is_haveimg);

        List<ContentWords> list = mData.get(groupPosition).getChildItems();
        ContentWords mwords = list.get(childPosition);
        String content = mwords.getContent();

        tvcontent.setMaxLines(4);
        tvcontent.setEllipsize(TextUtils.TruncateAt.END);
        // Content holds JSON for a WordContent. It is decoded here for the image check and decoded
        // again inside showContent.
        WordContent group = JsonUtil.getBean(content, WordContent.class);
        Log.i("TAG","wordContent===="+group.getContent().toString());
        List<WordContent.ContentBean> wordContent = group.getContent();
        boolean isImg = false;
        // 是否包含图片
        for (int i =0;i<wordContent.size();i++){
            if(wordContent.get(i).getType() > 0){
                isImg = true;
                break;
            }else{
                isImg = false;
            }
        }
        // Numbering is one-based and at least two digits: child 0 shows 01, child 11 shows 12, and
        // 100 or more prints every digit.
        DecimalFormat df = new DecimalFormat("00");
        tvnumber.setText(df.format(childPosition+1));
        // A shared preference toggles the numbering, and it is read on every bind.
        boolean wordNumber = SPUtil.getBoolean(KeyUtil.WordNumberShow);
        tvnumber.setVisibility(wordNumber?View.VISIBLE:View.GONE);
        showContent(holder,list.get(childPosition));

        if(isImg){ //有图片标识
            is_haveimg.setVisibility(View.VISIBLE);
        }else{
            is_haveimg.setVisibility(View.GONE);
        }

        CharSequence contentKey ;
        String title ;
        // When Util.isNull reports the keyword, the 无标题 placeholder is used; it is drawn later in
        // lineGray without a background.
        if(Util.isNull(mwords.getKeyword())){
            title = "无标题";
            contentKey = title;
        }else{
            title = mwords.getKeyword();
            contentKey = title;
        }

        LogUtil.i("当前文字颜色======="+mwords.getKeyword_bg_color());
        // 关键词背景色
        int chatKeyWordColor;
        // A null colour name, or the literal keyword_bg_color_default, means no custom background,
        // which is represented as white.
        if(!Util.isNull(mwords.getKeyword_bg_color())&&!mwords.getKeyword_bg_color().equals("keyword_bg_color_default")){
            chatKeyWordColor = Util.getChatKeyWordColor(mwords.getKeyword_bg_color());
        }else{
            chatKeyWordColor = mContext.getResources().getColor(R.color.white);
        }

        // Text colour follows the same cases: grey for the placeholder, white on a custom
        // background, and word_text_bg otherwise.
        if(Util.isNull(mwords.getKeyword())){
            tvtitle.setTextColor(mContext.getResources().getColor(R.color.lineGray));
        }else if(!Util.isNull(mwords.getKeyword_bg_color())&&!mwords.getKeyword_bg_color().equals("keyword_bg_color_default")){
            tvtitle.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            tvtitle.setTextColor(mContext.getResources().getColor(R.color.word_text_bg));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // White counts as no background, so the span is skipped. Otherwise the span covers the
        // whole title, from 0 to its length.
        if(chatKeyWordColor==Color.parseColor("#FFFFFF")||Util.isNull(mwords.getKeyword())){
            tvtitle.setText(contentKey);
        }else{
            tvtitle.setText(SpanUtils.getInstance()
                    .toBackgroundColorSpan(contentKey, 0, title.length(), chatKeyWordColor));
        }

    }

    /**
     * Fills tvContent with the text of every type 0 part joined in order, so image parts add
     * nothing. It also gathers the file paths of all other parts.
     */
    private void showContent(final BaseViewHolder holder, ContentWords bean) {

        String content = bean.getContent();
        WordContent group = JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> wordContent = group.getContent();

        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < wordContent.size(); i++) {
            WordContent.ContentBean bean1 = wordContent.get(i);
            if (bean1.getType() == 0) {
                stringBuffer.append(bean1.getText());
            } else {
                stringBuffer.append("");
            }
        }

        TextView tvcontent = holder.get(R.id.tvContent);
        tvcontent.setText(stringBuffer.toString());

        List<String> mImgdata = new ArrayList<>();
        for (WordContent.ContentBean mContentbean : wordContent) {
            LogUtil.i("path=======" + mContentbean.getFilepath());
            if (mContentbean.getType() == 0) {
                continue;
            }
            String objectKey = mContentbean.getFilepath();
            LogUtil.i("objectKey========:" + objectKey);
            mImgdata.add(objectKey);
        }

        WordPhotoAdapter wordPhotoAdapter = new WordPhotoAdapter(mContext, mImgdata);

    }

    /**
     * The bean's ischeck flag doubles as the expanded state read by getChildrenCount and by the
     * header bind.
     */
    public boolean isExpand(int groupPosition) {
        return mData.get(groupPosition).isIscheck();
    }
}
