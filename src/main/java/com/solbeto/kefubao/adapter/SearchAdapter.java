/*
 * Binds a list of saved search results (SearchWord) into expandable rows that show a number, a
 * title, a text preview and a share panel. Each item's content may be JSON that parses into
 * WordContent segments: type 0 segments are text and any other type is a stored image file.
 * getView resets each row to the collapsed look, and row or button clicks go through
 * judgeShareView. judgeShareView flips the item's isOpenshare flag and calls showContent to
 * rebuild the full text and the photo grid. share and the copy buttons read the same segments to
 * send text and image URLs through ShareUtil or to copy text with Util.copyText.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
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
import com.solbeto.kefubao.model.SearchWord;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ShareUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.PhotoViewDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose open or closed state is kept on each SearchWord through isOpenshare, so the state
 * survives row recycling and the next getView reads it back.
 */
public class SearchAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Backing list read by index on every bind and click, so clicks use whatever item sits at the
     * captured position when they fire.
     */
    private List<SearchWord> chatsList;

    public SearchAdapter(Activity activity, List<SearchWord> chatsList) {
        this.activity = activity;
        this.chatsList = chatsList;
    }


    @Override
    public int getCount() {
        return chatsList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so it depends on how SearchWord defines hashCode.
        return chatsList.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder capturedHolder;
        if (null == convertView) {
            capturedHolder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home, null);
            convertView.setTag(capturedHolder);
        } else {
            capturedHolder = (Holder) convertView.getTag();
        }

        // The views are looked up again on every bind, so the Holder is refreshed even when the
        // row is reused.
        capturedHolder.tvNumber = convertView.findViewById(R.id.tvNumber);
        capturedHolder.tvTitle = convertView.findViewById(R.id.tvTitle);
        capturedHolder.tvMenu = convertView.findViewById(R.id.tvMenu);
        capturedHolder.tvCopy = convertView.findViewById(R.id.tvCopy);
        capturedHolder.tvContent = convertView.findViewById(R.id.tvContent);
        capturedHolder.llRootView = convertView.findViewById(R.id.llRootView);
        capturedHolder.llShare = convertView.findViewById(R.id.llShare);
        capturedHolder.tvWechatChat = convertView.findViewById(R.id.tvWechatChat);
        capturedHolder.tvWechatFriends = convertView.findViewById(R.id.tvWechatFriends);
        capturedHolder.tvQQChat = convertView.findViewById(R.id.tvQQChat);
        capturedHolder.tvQQZone = convertView.findViewById(R.id.tvQQZone);
        capturedHolder.tvShareCopy = convertView.findViewById(R.id.tvShareCopy);
        capturedHolder.tvFold = convertView.findViewById(R.id.tvFold);
        capturedHolder.gvPhoto = convertView.findViewById(R.id.gvPhoto);

        final Holder finalCapturedHolder = capturedHolder;

        SearchWord publicChats = chatsList.get(position);

        String content = publicChats.getContent();
        // A keyword that is exactly a carriage return is shown as the two visible characters
        // backslash and r instead of an invisible line break.
        finalCapturedHolder.tvTitle.setText(publicChats.getKeyword().equals("\r") ? "\\r" : publicChats.getKeyword());
        // Every bind resets the row to the collapsed two-line look, even when the item is marked
        // open, with the photo grid hidden; only the share panel and background follow isOpenshare here.
        capturedHolder.tvContent.setMaxLines(2);
        capturedHolder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        capturedHolder.tvContent.setText(getParseText(content));
        capturedHolder.gvPhoto.setVisibility(View.GONE);

        String number;
        // Pads the 1-based number to at least two digits: position 0 shows "01", position 9 shows
        // "10" and position 99 shows "100".
        if (position + 1 < 10) {
            number = "0" + (position + 1);
        } else {
            number = "" + (position + 1);
        }
        capturedHolder.tvNumber.setText(number);
        if (publicChats.isOpenshare()) {
            capturedHolder.llShare.setVisibility(View.VISIBLE);
            capturedHolder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));
        } else {
            capturedHolder.llShare.setVisibility(View.GONE);
            capturedHolder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
        finalCapturedHolder.tvMenu.setVisibility(View.GONE);
        // Copies only the text segments. Image segments are skipped, and content that does not
        // parse as WordContent is copied raw.
        finalCapturedHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SearchWord chats = chatsList.get(position);
                String content = chats.getContent();
                WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
                if (wordContent == null) {
                    Util.copyText(content);
                    return;
                }
                List<WordContent.ContentBean> beanList = wordContent.getContent();

                StringBuffer sb = new StringBuffer("");
                // Text segments are joined in order with no separator, so "Hi", an image and
                // "there" copy as "Hithere".
                for (int i = 0; i < beanList.size(); i++) {
                    WordContent.ContentBean bean = beanList.get(i);
                    if (bean.getType() == 0) {
                        sb.append(bean.getText());
                    }
                }

                Util.copyText(sb.toString());
            }
        });
        // Tapping the row toggles it between collapsed and expanded, with the share panel and
        // photo grid.
        finalCapturedHolder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeShareView(finalCapturedHolder,position);
            }
        });

        // Each share button sends the content first and then calls judgeShareView, which flips the
        // row to its other state.
        finalCapturedHolder.tvWechatChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity,position, SHARE_MEDIA.WEIXIN);

                judgeShareView(finalCapturedHolder,position);
            }
        });
        finalCapturedHolder.tvWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity,position, SHARE_MEDIA.WEIXIN_CIRCLE);

                judgeShareView(finalCapturedHolder,position);
            }
        });
        finalCapturedHolder.tvQQChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity,position, SHARE_MEDIA.QQ);

                judgeShareView(finalCapturedHolder,position);
            }
        });
        finalCapturedHolder.tvQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity,position, SHARE_MEDIA.QZONE);

                judgeShareView(finalCapturedHolder,position);
            }
        });
        // Copies the text segments like tvCopy, and also toggles the row on both paths.
        finalCapturedHolder.tvShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SearchWord chats = chatsList.get(position);
                String content = chats.getContent();
                WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
                if (wordContent == null) {
                    Util.copyText(content);
                    judgeShareView(finalCapturedHolder,position);
                    return;
                }
                List<WordContent.ContentBean> beanList = wordContent.getContent();

                StringBuffer sb = new StringBuffer("");
                for (int i = 0; i < beanList.size(); i++) {
                    WordContent.ContentBean bean = beanList.get(i);
                    if (bean.getType() == 0) {
                        sb.append(bean.getText());
                    }
                }

                Util.copyText(sb.toString());

                judgeShareView(finalCapturedHolder,position);
            }
        });
        // tvFold only toggles the row, through the same path as a row tap.
        finalCapturedHolder.tvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                judgeShareView(finalCapturedHolder,position);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's view references so a recycled row can be rebound from its tag.
     */
    class Holder {
        private TextView tvNumber, tvTitle, tvContent, tvMenu, tvCopy;
        private LinearLayout llRootView, llShare;
        private TextView tvFold, tvWechatChat, tvWechatFriends, tvQQChat, tvQQZone, tvShareCopy;
        private GridView gvPhoto;
    }

    /**
     * Splits the item's segments into joined text and image URLs, then shares according to ctype.
     * Content that does not parse as WordContent returns without sharing anything.
     */
    private void share(Activity activity, int position, SHARE_MEDIA shareMedia) {

        SearchWord chats = chatsList.get(position);
        String content = chats.getContent();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            return;
        }
        List<WordContent.ContentBean> beanList = wordContent.getContent();

        List<String> urlList = new ArrayList<>();

        StringBuffer sb = new StringBuffer("");
        int num = 0;
        for (int i = 0; i < beanList.size(); i++) {
            WordContent.ContentBean bean = beanList.get(i);
            if (bean.getType() == 0) {
                sb.append(bean.getText());
            } else {
                num++;
                String uuuid;
                // wordType 0 takes the stored uuuid value as the key prefix, and any other
                // wordType takes muuid.
                if (chats.getWordType()==0){
                    uuuid = SPUtil.getString(KeyUtil.uuuid);
                }else {
                    uuuid = SPUtil.getString(KeyUtil.muuid);
                }

                String cuuid = chatsList.get(position).getCuuid();
                // The object key is prefix/cuuid/filepath, the same layout showContent builds for
                // the photo grid, and AliOssUtil turns it into a URL.
                String objectKey = uuuid + "/" + cuuid + "/" + bean.getFilepath();
                String url = AliOssUtil.getInstance().getUrl(objectKey);
                urlList.add(url);
            }
        }

        // ctype 1 shares only the text and ctype 2 only the images. Any other ctype value shares
        // nothing.
        switch (chats.getCtype()) {
            case 1://text
                ShareUtil.getInstance().shareText(activity, shareMedia.toString(), sb.toString());
                break;
            case 2://image
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), urlList);
                break;
            // ShareUtil is given only the images here, so the text goes to the clipboard first.
            case 3://text and image
                Util.copyText(sb.toString());
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), urlList);
                break;
        }
    }

    /**
     * Toggles the bound row from the item's current isOpenshare flag, then stores the opposite
     * flag so later binds and toggles agree with what is shown.
     */
    private void judgeShareView(Holder finalCapturedHolder, int position) {

        LogUtil.i("话术内容："+chatsList.get(position).getContent());
        LogUtil.i("话术内容："+chatsList.get(position).getContent());
        // Opening shows the share panel and photo grid, tints the background and lets the text use
        // up to 100 lines.
        if (!chatsList.get(position).isOpenshare()) {
            LogUtil.i("-----------A");
            finalCapturedHolder.llShare.setVisibility(View.VISIBLE);
            finalCapturedHolder.gvPhoto.setVisibility(View.VISIBLE);
            finalCapturedHolder.llRootView.setBackgroundColor(ContextCompat.getColor(activity,R.color.bg));
            // Both branches call showContent, which replaces the getParseText preview set in
            // getView with showContent's rendering and rebuilds the grid adapter.
            finalCapturedHolder.tvContent.setMaxLines(100);
            showContent(finalCapturedHolder, position);
            chatsList.get(position).setOpenshare(true);
        } else {
            LogUtil.i("-----------B");
            finalCapturedHolder.llShare.setVisibility(View.GONE);
            finalCapturedHolder.gvPhoto.setVisibility(View.GONE);
            finalCapturedHolder.llRootView.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
            finalCapturedHolder.tvContent.setMaxLines(2);
            showContent(finalCapturedHolder, position);
            chatsList.get(position).setOpenshare(false);
        }
    }

    /**
     * Builds the collapsed preview. Text segments are joined, each image becomes [图n] numbered
     * from 1 in order, and carriage returns become newlines. Content that does not parse is
     * returned unchanged.
     */
    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        if (wordContent != null) {
            List<WordContent.ContentBean> beanList = wordContent.getContent();

            StringBuffer sb = new StringBuffer("");
            int num = 0;
            for (int i = 0; i < beanList.size(); i++) {
                WordContent.ContentBean bean = beanList.get(i);
                if (bean.getType() == 0) {
                    // An empty text segment is shown as two double-quote characters, so "A", ""
                    // and an image render as A""[图1].
                    sb.append(bean.getText().equals("")?"\"\"":bean.getText());
                } else {
                    num++;
                    sb.append("[图" + num + "]");
                }
            }
            LogUtil.i("getParseText return:" + sb.toString());
            // Only the parsed result has \r replaced; raw unparsed content keeps its carriage
            // returns.
            content = sb.toString().replace("\r", "\n");
        }
        return content;
    }

    /**
     * Renders the expanded text and fills the photo grid for one row. The text follows
     * getParseText's rules except that empty segments stay empty and \r is not converted.
     */
    private void showContent(Holder finalCapturedHolder, int position) {
        String content = chatsList.get(position).getContent();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        // Unparseable content yields an empty segment list, so the raw content is shown and the
        // grid gets no photos.
        List<WordContent.ContentBean> beanList = wordContent != null ? wordContent.getContent() : new ArrayList<WordContent.ContentBean>();

        StringBuffer sb = new StringBuffer("");
        int num = 0;
        for (int i = 0; i < beanList.size(); i++) {
            WordContent.ContentBean bean = beanList.get(i);
            if (bean.getType() == 0) {
                sb.append(bean.getText());
            } else {
                num++;
                sb.append("[图" + num + "]");
            }
        }
        // Shows the joined segment text only when parsing worked; otherwise it shows the original
        // content string.
        finalCapturedHolder.tvContent.setText(wordContent != null ? sb.toString() : content);

        List<String> objectKeyList = new ArrayList<>();
        String uuuid;
        // Uses the same prefix choice as share, so grid images and shared URLs resolve to the same
        // object keys.
        if (chatsList.get(position).getWordType()==0){
            uuuid = SPUtil.getString(KeyUtil.uuuid);
        }else {
            uuuid = SPUtil.getString(KeyUtil.muuid);
        }

        String cuuid = chatsList.get(position).getCuuid();
        // Keeps image segments in their original order, so grid cell n matches placeholder [图n+1].
        for (WordContent.ContentBean bean : beanList) {
            if (bean.getType() != 0) {
                String objectKey = uuuid + "/" + cuuid + "/" + bean.getFilepath();
                objectKeyList.add(objectKey);
            }
        }

        // A new adapter is built on every toggle, including the collapse, even though the grid is
        // hidden then.
        WordPhotoAdapter wordPhotoAdapter = new WordPhotoAdapter(activity, objectKeyList);
        finalCapturedHolder.gvPhoto.setAdapter(wordPhotoAdapter);
        finalCapturedHolder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = AliOssUtil.getInstance().getUrl(objectKeyList.get(position));
                new PhotoViewDialog(activity).show(url);
            }
        });
    }
}
