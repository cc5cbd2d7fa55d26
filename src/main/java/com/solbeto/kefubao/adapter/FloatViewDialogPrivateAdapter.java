/*
 * Shows stored private chat entries as rows with a two-digit index, the keyword as title and a
 * two-line text preview parsed from each entry's JSON content. Tapping the row or the fold button
 * toggles an expanded state kept in the entry's openshare flag: a share strip, a photo grid and up
 * to 100 lines of text. getView reapplies that flag on every bind, so the state survives scrolling
 * and row reuse. The copy and share actions rebuild the entry's text from its type-0 pieces, then
 * dismiss the dialog taken from FloatViewDialogNew. Image pieces are addressed by object keys of
 * the form muuid/cuuid/filepath, which AliOssUtil turns into URLs.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.solbeto.kefubao.greendao.PrivateChats;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.ShareUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.PhotoViewDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 私有
 */

public class FloatViewDialogPrivateAdapter extends BaseAdapter {

    private Activity activity;
    private List<PrivateChats> list;
    /**
     * Taken once when the adapter is built; every click handler checks isShowing before dismissing
     * it.
     */
    private Dialog dialog;

    public FloatViewDialogPrivateAdapter(Activity activity, List<PrivateChats> list) {
        this.activity = activity;
        this.list = list;
        this.dialog = FloatViewDialogNew.getDialog();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home, null);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Views are looked up again on every bind, recycled or not, so the holder always points at
        // this convertView's children.
        holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        holder.tvMenu = (TextView) convertView.findViewById(R.id.tvMenu);
        holder.tvCopy = (TextView) convertView.findViewById(R.id.tvCopy);
        holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
        holder.llRootView = (LinearLayout) convertView.findViewById(R.id.llRootView);
        holder.llShare = (LinearLayout) convertView.findViewById(R.id.llShare);
        holder.tvWechatChat = (TextView) convertView.findViewById(R.id.tvWechatChat);
        holder.tvWechatFriends = (TextView) convertView.findViewById(R.id.tvWechatFriends);
        holder.tvQQChat = (TextView) convertView.findViewById(R.id.tvQQChat);
        holder.tvQQZone = (TextView) convertView.findViewById(R.id.tvQQZone);
        holder.tvShareCopy = (TextView) convertView.findViewById(R.id.tvShareCopy);
        holder.tvFold = (TextView) convertView.findViewById(R.id.tvFold);
        holder.gvPhoto = (GridView) convertView.findViewById(R.id.gvPhoto);
        // The share label for the second WeChat target is set in code on each bind.
        holder.tvWechatFriends.setText("朋友圈");

        PrivateChats publicChats = list.get(position);

        String resultText;
        String content = publicChats.getContent();
        resultText = content;
        String keyword = publicChats.getKeyword();
        //如果是回车
        if (keyword.equals("\r")) {
            // A keyword that is exactly a carriage return is shown as the two characters backslash
            // and r, so the title is not blank.
            keyword = "\\r";
        }
        holder.tvTitle.setText(keyword);

        //默认显示两行
        holder.tvContent.setMaxLines(2);
        holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);//超出部分。。。
        //文字处理
        resultText = getParseText(resultText);
        holder.tvContent.setText(resultText);

        String number;
        // Pads to two digits: position 0 gives "01", position 8 gives "09", and position 9 gives
        // "10" because 9 + 1 is not below 10.
        if (position + 1 < 10) {
            number = "0" + (position + 1);
        } else {
            number = "" + (position + 1);
        }
        holder.tvNumber.setText(number);

        Boolean openshare = publicChats.getOpenshare();
        // This restores the share strip, background, photo grid and line limit from the stored
        // state, so a recycled row shows only its own chat.
        if (openshare) {
            holder.llShare.setVisibility(View.VISIBLE);
            holder.gvPhoto.setVisibility(View.VISIBLE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));
            holder.tvContent.setMaxLines(100);
            // Replaces the preview set above with the full text and fills the photo grid for this
            // entry.
            showContent(holder, position);
        } else {
            // Max lines is already 2 from the default set above, so this branch only resets
            // visibility, the grid adapter and the background.
            holder.llShare.setVisibility(View.GONE);
            holder.gvPhoto.setVisibility(View.GONE);
            // Dropping the adapter keeps a reused row from holding another entry's photos.
            holder.gvPhoto.setAdapter(null);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
        holder.tvMenu.setVisibility(View.GONE);

        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry is read again at click time through the captured position. Only type-0
                // pieces are joined, with no separator: pieces "Hi", an image, "there" copy as
                // "Hithere".
                PrivateChats privateChats = list.get(position);
                String privateChatsContent = privateChats.getContent();
                WordContent wordContent = JsonUtil.getBean(privateChatsContent, WordContent.class);
                String content;
                List<WordContent.ContentBean> contentBeans = wordContent.getContent();
                StringBuffer stringBuffer = new StringBuffer("");//全部文字内容
                for (int i = 0; i < contentBeans.size(); i++) {
                    WordContent.ContentBean contentBean = contentBeans.get(i);
                    int type = contentBean.getType();
                    if (type == 0) {
                        stringBuffer.append(contentBean.getText());
                    }
                }
                content = stringBuffer.toString();

                Util.copyText(content);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The anonymous listeners below capture this final reference, so each one acts on the row
        // it was bound with.
        final Holder finalHolder = holder;

        // Tapping anywhere on the row toggles the expanded state.
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeShareView(finalHolder, position);
            }
        });

        holder.tvWechatChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button shares the entry to its platform and then closes the dialog.
                share(activity, position, SHARE_MEDIA.WEIXIN);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvQQChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.QQ);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.QZONE);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrivateChats privateChats = list.get(position);
                String privateChatsContent = privateChats.getContent();
                WordContent wordContent = JsonUtil.getBean(privateChatsContent, WordContent.class);
                String content;
                List<WordContent.ContentBean> contentBeans = wordContent.getContent();
                StringBuffer stringBuffer = new StringBuffer("");//全部文字内容
                for (int i = 0; i < contentBeans.size(); i++) {
                    WordContent.ContentBean contentBean = contentBeans.get(i);
                    int type = contentBean.getType();
                    if (type == 0) {
                        stringBuffer.append(contentBean.getText());
                    }
                }
                content = stringBuffer.toString();

                Util.copyText(content);
                // This button sits in the share strip, which is visible only while expanded, so
                // the toggle here collapses the row before the dialog is dismissed.
                judgeShareView(finalHolder, position);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fold button toggles the same way as a row tap.
                judgeShareView(finalHolder, position);
            }
        });

        return convertView;
    }

    /**
     * Per-row view references, stored as the row view's tag so a recycled view brings its holder
     * with it.
     */
    class Holder {
        private TextView tvNumber;
        private TextView tvTitle;
        private TextView tvMenu;
        private TextView tvCopy;
        private TextView tvContent;
        private LinearLayout llRootView;
        private LinearLayout llShare;
        private TextView tvWechatChat;
        private TextView tvWechatFriends;
        private TextView tvQQChat;
        private TextView tvQQZone;
        private TextView tvShareCopy;
        private TextView tvFold;
        private GridView gvPhoto;
    }

    /**
     * 分享
     */
    private void share(Activity activity, int position, SHARE_MEDIA shareMedia) {


        // Joins the type-0 text and turns each other piece into an OSS URL, in content order.
        // ctype then decides: 1 shares the text, 2 shares the image URLs, and 3 copies the text to
        // the clipboard and shares the images. Any other ctype shares nothing. The platform is
        // passed to ShareUtil as the enum's string form.
        PrivateChats privateChats = list.get(position);
        String privateChatsContent = privateChats.getContent();
        WordContent wordContent = JsonUtil.getBean(privateChatsContent, WordContent.class);
        String content;
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        List<String> tempList = new ArrayList<>();//图片地址
        StringBuffer stringBuffer = new StringBuffer("");//全部文字内容
        int number = 0;
        for (int i = 0; i < contentBeans.size(); i++) {
            WordContent.ContentBean contentBean = contentBeans.get(i);
            int type = contentBean.getType();
            if (type == 0) {
                stringBuffer.append(contentBean.getText());
            } else {
                number++;
                String muuid = list.get(position).getMuuid();
                String cuuid = list.get(position).getCuuid();
                String originalName = contentBean.getFilepath();
                // For example, muuid "m1", cuuid "c2" and filepath "a.jpg" give the key
                // "m1/c2/a.jpg".
                String objectKey = muuid + "/" + cuuid + "/" + originalName;
                String url = AliOssUtil.getInstance().getUrl(objectKey);
                tempList.add(url);
            }
        }
        int type = privateChats.getCtype();
        switch (type) {
            case 1:
                content = stringBuffer.toString();
                ShareUtil.getInstance().shareText(activity, shareMedia.toString(), content);
                break;
            case 2:
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), tempList);
                break;
            case 3:
                content = stringBuffer.toString();
                Util.copyText(content);
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), tempList);
                break;
        }
    }

    /**
     * Flips the entry's openshare flag and applies the matching view state to the given holder.
     * Because the flag lives on the list entry, getView restores the same state when the row is
     * bound again. Both branches call showContent, so after collapsing, the row shows the plain
     * joined text rather than the getParseText preview.
     */
    private void judgeShareView(Holder holder, int position) {
        LogUtil.i("话术内容：" + list.get(position).getContent());
        LogUtil.i("话术内容：" + list.get(position).getContent());
        // When closed, this opens the share strip and grid, lifts the limit to 100 lines and sets
        // the flag to true.
        if (!list.get(position).getOpenshare()) {
            LogUtil.i("-----------A");
            holder.llShare.setVisibility(View.VISIBLE);
            holder.gvPhoto.setVisibility(View.VISIBLE);

            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));
            holder.tvContent.setMaxLines(100);
            showContent(holder, position);
            list.get(position).setOpenshare(true);
        } else {
            // When open, this hides the strip and grid, returns to 2 lines and sets the flag to
            // false.
            LogUtil.i("-----------B");
            holder.llShare.setVisibility(View.GONE);
            holder.gvPhoto.setVisibility(View.GONE);

            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            holder.tvContent.setMaxLines(2);
            showContent(holder, position);
            list.get(position).setOpenshare(false);
        }
    }

    /**
     * Builds the preview. Type-0 text is appended, an empty text shows as two double quotes, and
     * each other piece becomes a numbered marker. For example, pieces "Hi", an image, "" and an
     * image give Hi[图1]""[图2]. When getBean gives null, the content is returned unchanged.
     */
    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        String resultText;
        if (wordContent != null) {
            List<WordContent.ContentBean> contentBeans = wordContent.getContent();
            StringBuffer stringBuffer = new StringBuffer("");//全部文字内容
            int number = 0;
            for (int i = 0; i < contentBeans.size(); i++) {
                WordContent.ContentBean contentBean = contentBeans.get(i);
                int type = contentBean.getType();
                if (type == 0) {
                    String text = contentBean.getText();
                    stringBuffer.append(text.equals("") ? "\"\"" : text);
                } else {
                    number++;
                    stringBuffer.append("[图" + number + "]");
                }
            }

            resultText = stringBuffer.toString();
            LogUtil.i("getParseText return:" + resultText);

            //如果是回车
            if (resultText.contains("\r")) {
                // Every carriage return becomes a visible backslash-r, matching the keyword
                // handling in getView.
                resultText = resultText.replace("\r", "\\r");
            }
        } else {
            resultText = content;
        }
        return resultText;
    }

    /**
     * Writes the joined text with image markers, with no empty-text quotes or carriage-return
     * escaping. Then it builds one object key for each non-text piece, in content order. Grid item
     * n therefore matches the marker [图n+1].
     */
    private void showContent(Holder holder, int position) {
        String content = list.get(position).getContent();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        StringBuffer stringBuffer = new StringBuffer("");//全部文字内容
        int number = 0;
        for (int i = 0; i < contentBeans.size(); i++) {
            WordContent.ContentBean contentBean = contentBeans.get(i);
            int type = contentBean.getType();
            if (type == 0) {
                stringBuffer.append(contentBean.getText());
            } else {
                number++;
                stringBuffer.append("[图" + number + "]");
            }
        }
        holder.tvContent.setText(stringBuffer);
        //图片列表
        List<String> objectKeyList = new ArrayList<>();
        String muuid = list.get(position).getMuuid();
        String cuuid = list.get(position).getCuuid();
        for (WordContent.ContentBean contentBean : contentBeans) {
            if (contentBean.getType() != 0) {
                String originalName = contentBean.getFilepath();
                String objectKey = muuid + "/" + cuuid + "/" + originalName;
                objectKeyList.add(objectKey);
            }
        }
        WordPhotoAdapter wordPhotoAdapter = new WordPhotoAdapter(activity, objectKeyList);
        holder.gvPhoto.setAdapter(wordPhotoAdapter);
        // Here position is the grid item, which shadows the row position. The key at that position
        // is resolved to a URL only on tap and opened in PhotoViewDialog.
        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgPath = AliOssUtil.getInstance().getUrl(objectKeyList.get(position));
                new PhotoViewDialog(activity).show(imgPath);
            }
        });
    }
}
