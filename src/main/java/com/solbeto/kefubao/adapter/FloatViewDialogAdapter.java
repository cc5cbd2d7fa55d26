/*
 * Shows a list of saved chat entries as rows inside a dialog, where each row can be expanded to
 * reveal share buttons and a photo grid. Each entry's content is JSON parsed into WordContent:
 * segments of type 0 are text, and any other type is an image whose storage key is built as
 * uuuid/cuuid/filepath. Tapping a row flips that entry's openshare flag through judgeShareView,
 * and getView reads the same flag when rebinding, so the expanded state lives in the list's
 * objects rather than in the recycled views. The copy and share actions rebuild text and image
 * URLs from the same JSON and dismiss the shared dialog in most cases.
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
import com.solbeto.kefubao.greendao.PublicChats;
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
 * Adapter backing the dialog's list; the row layout is item_home and the row state is carried by
 * each PublicChats.
 */
public class FloatViewDialogAdapter extends BaseAdapter {

    private Activity activity;
    private List<PublicChats> chatsList;
    /**
     * Fetched once from FloatViewDialogNew in the constructor; the copy button and the four share
     * buttons dismiss it if it is still showing.
     */
    private Dialog dialog;

    /**
     * The list reference is kept as given, so setOpenshare calls below change the caller's
     * PublicChats objects.
     */
    public FloatViewDialogAdapter(Activity activity, List<PublicChats> chatsList) {
        this.activity = activity;
        this.chatsList = chatsList;
        dialog = FloatViewDialogNew.getDialog();
    }

    @Override
    public int getCount() {
        return chatsList.size();
    }

    @Override
    public Object getItem(int i) {
        return chatsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the entry's hashCode, so they depend on the object and not on its position
        // in the list.
        return chatsList.get(i).hashCode();
    }

    /**
     * Binds one row; every listener is recreated on each bind and captures this position and
     * holder.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final Holder holder;
        // A newly inflated row gets a fresh Holder as its tag, and a recycled row reuses the tag;
        // the views are looked up again below in both cases.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_home, null);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        holder.tvMenu = (TextView) view.findViewById(R.id.tvMenu);
        holder.tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
        holder.llRootView = (LinearLayout) view.findViewById(R.id.llRootView);

        holder.llShare = (LinearLayout) view.findViewById(R.id.llShare);
        holder.tvWechatChat = (TextView) view.findViewById(R.id.tvWechatChat);
        holder.tvWechatFriends = (TextView) view.findViewById(R.id.tvWechatFriends);
        holder.tvQQChat = (TextView) view.findViewById(R.id.tvQQChat);
        holder.tvQQZone = (TextView) view.findViewById(R.id.tvQQZone);
        holder.tvShareCopy = (TextView) view.findViewById(R.id.tvShareCopy);
        holder.tvFold = (TextView) view.findViewById(R.id.tvFold);
        holder.gvPhoto = (GridView) view.findViewById(R.id.gvPhoto);

        holder.tvWechatFriends.setText("朋友圈");


        PublicChats publicChats = chatsList.get(position);
        String content = publicChats.getContent();
        // A keyword that is exactly a carriage return is shown as the two visible characters
        // backslash and r, so the title is not blank.
        holder.tvTitle.setText(publicChats.getKeyword().equals("\r") ? "\\r" : publicChats.getKeyword());
        // Rows start collapsed to two lines ending in an ellipsis, with the preview text built by
        // getParseText.
        holder.tvContent.setMaxLines(2);
        holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvContent.setText(getParseText(content));


        String number;
        // Positions are shown one-based and padded to two digits: position 0 gives "01", position
        // 8 gives "09", and position 9 gives "10".
        if (position + 1 < 10) {
            number = "0" + (position + 1);
        } else {
            number = "" + (position + 1);
        }
        holder.tvNumber.setText(number);


        // The saved flag is reapplied on every bind because a recycled view may still show another
        // row's expanded or collapsed state; when expanded, showContent replaces the preview with
        // the full text and fills the grid.
        if (publicChats.getOpenshare()) {
            holder.llShare.setVisibility(View.VISIBLE);
            holder.gvPhoto.setVisibility(View.VISIBLE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));
            holder.tvContent.setMaxLines(100);
            showContent(holder, position);
        } else {
            holder.llShare.setVisibility(View.GONE);
            holder.gvPhoto.setVisibility(View.GONE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

        //隐藏menu
        holder.tvMenu.setVisibility(View.GONE);

        // Copies only the type-0 text segments, joined with no separator and skipping images; if
        // the JSON does not parse, nothing is copied and the dialog stays open.
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicChats chats = chatsList.get(position);
                String content = chats.getContent();
                WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
                if (wordContent == null) {
                    return;
                }
                List<WordContent.ContentBean> beanList = wordContent.getContent();
                StringBuffer buffer = new StringBuffer("");
                for (int i = 0; i < beanList.size(); i++) {
                    WordContent.ContentBean bean = beanList.get(i);
                    if (bean.getType() == 0) {
                        buffer.append(bean.getText());
                    }
                }
                Util.copyText(buffer.toString());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


        // Tapping anywhere on the row toggles between expanded and collapsed.
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeShareView(holder, position);
            }
        });

        // The share buttons are visible only when the row is expanded, so the toggle after sharing
        // collapses the row before the dialog is dismissed.
        holder.tvWechatChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.WEIXIN);
                judgeShareView(holder, position);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.WEIXIN_CIRCLE);
                judgeShareView(holder, position);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvQQChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.QQ);
                judgeShareView(holder, position);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.QZONE);
                judgeShareView(holder, position);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Copies the same text as tvCopy but only collapses the row and leaves the dialog open.
        holder.tvShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicChats chats = chatsList.get(position);
                String content = chats.getContent();
                WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
                if (wordContent == null) {
                    return;
                }
                List<WordContent.ContentBean> beanList = wordContent.getContent();
                StringBuffer buffer = new StringBuffer("");
                for (int i = 0; i < beanList.size(); i++) {
                    WordContent.ContentBean bean = beanList.get(i);
                    if (bean.getType() == 0) {
                        buffer.append(bean.getText());
                    }
                }
                Util.copyText(buffer.toString());
                judgeShareView(holder, position);
            }
        });

        holder.tvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeShareView(holder, position);
            }
        });

        return view;
    }

    /**
     * Splits the entry into joined text and a list of image URLs in segment order, then picks what
     * to send from the entry's ctype.
     */
    private void share(Activity context, int position, SHARE_MEDIA share_media) {
        PublicChats chats = chatsList.get(position);
        String content = chats.getContent();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            return;
        }
        List<WordContent.ContentBean> beanList = wordContent.getContent();


        List<String> urlList = new ArrayList<>();
        StringBuffer buffer = new StringBuffer("");

        int num = 0;
        for (int i = 0; i < beanList.size(); i++) {
            WordContent.ContentBean bean = beanList.get(i);
            if (bean.getType() == 0) {
                buffer.append(bean.getText());
            } else {

                num++;
                String uuuid = chatsList.get(position).getUuuid();
                String cuuid = chatsList.get(position).getCuuid();
                // For example, uuuid "u1", cuuid "c1" and filepath "a.jpg" give the key
                // "u1/c1/a.jpg", which AliOssUtil turns into a URL.
                String objectKey = uuuid + "/" + cuuid + "/" + bean.getFilepath();
                String url = AliOssUtil.getInstance().getUrl(objectKey);
                urlList.add(url);

            }
        }

        // ctype 1 sends only the text, 2 sends only the images, and 3 copies the text to the
        // clipboard and then sends the images; any other value sends nothing.
        switch (chats.getCtype()) {
            case 1:
                ShareUtil.getInstance().shareText(context, share_media.toString(), buffer.toString());
                break;
            case 2:
                ShareUtil.getInstance().shareImg(context, share_media.toString(), urlList);
                break;
            case 3:
                Util.copyText(buffer.toString());
                ShareUtil.getInstance().shareImg(context, share_media.toString(), urlList);
                break;
        }

    }


    /**
     * Updates the views for the opposite of the current openshare value, then stores that new
     * value so the next getView for this position draws the same state.
     */
    private void judgeShareView(Holder holder, int position) {

        LogUtil.i("话术内容：" + chatsList.get(position).getContent());

        LogUtil.i("话术内容：" + chatsList.get(position).getContent());
        if (!chatsList.get(position).getOpenshare()) {
            LogUtil.i("-----------A");

            holder.llShare.setVisibility(View.VISIBLE);
            holder.gvPhoto.setVisibility(View.VISIBLE);

            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));


            holder.tvContent.setMaxLines(100);
            showContent(holder, position);

            chatsList.get(position).setOpenshare(true);

        } else {
            LogUtil.i("-----------B");
            holder.llShare.setVisibility(View.GONE);
            holder.gvPhoto.setVisibility(View.GONE);

            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            holder.tvContent.setMaxLines(2);
            showContent(holder, position);

            chatsList.get(position).setOpenshare(false);
        }
    }

    /**
     * Builds the collapsed preview: each text segment is kept, an empty one shows as two
     * double-quote characters, and each image becomes a marker numbered from 1, so text "Hi"
     * followed by two images gives "Hi[图1][图2]". Carriage returns become newlines, and content
     * that fails to parse is returned unchanged.
     */
    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);

        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        if (wordContent != null) {
            List<WordContent.ContentBean> beanList = wordContent.getContent();
            StringBuffer buffer = new StringBuffer("");

            int num = 0;
            for (int i = 0; i < beanList.size(); i++) {
                WordContent.ContentBean bean = beanList.get(i);
                if (bean.getType() == 0) {
                    buffer.append(bean.getText().equals("") ? "\"\"" : bean.getText());
                } else {
                    num++;
                    buffer.append("[图" + num + "]");
                }
            }
            LogUtil.i("getParseText return:" + buffer.toString());
            content = buffer.toString().replace("\r","\n");
        }
        return content;
    }

    /**
     * Rebuilds the full text and the photo grid for one row. Like getParseText, it shows the raw
     * content when the bean is null; unlike getParseText, it does not replace "\r".
     */
    private void showContent(Holder holder, int position) {
        String content = chatsList.get(position).getContent();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            holder.tvContent.setText(content);
            // Clearing the adapter removes photos left over from whatever row this recycled view
            // showed before.
            holder.gvPhoto.setAdapter(null);
            return;
        }
        List<WordContent.ContentBean> beanList = wordContent.getContent();
        StringBuffer buffer = new StringBuffer("");

        int num = 0;
        for (int i = 0; i < beanList.size(); i++) {
            WordContent.ContentBean bean = beanList.get(i);
            if (bean.getType() == 0) {
                buffer.append(bean.getText());
            } else {
                num++;
                buffer.append("[图" + num + "]");

            }
        }
        // Unlike the preview, empty text segments add nothing here.
        holder.tvContent.setText(buffer);


        // Keys are added in segment order, so grid cell n corresponds to the (n+1)th image and its
        // numbered marker in the text.
        final List<String> objectKeyList = new ArrayList<>();


        String uuuid = chatsList.get(position).getUuuid();
        String cuuid = chatsList.get(position).getCuuid();




        for (WordContent.ContentBean bean : beanList) {
            if (bean.getType() != 0) {
                String objectKey = uuuid + "/" + cuuid + "/" + bean.getFilepath();
                objectKeyList.add(objectKey);
            }
        }
        WordPhotoAdapter wordPhotoAdapter = new WordPhotoAdapter(activity, objectKeyList);
        holder.gvPhoto.setAdapter(wordPhotoAdapter);
        // The listener's position parameter shadows the row position and is the index of the
        // tapped grid cell; the URL for that key is resolved only when the cell is tapped.
        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = AliOssUtil.getInstance().getUrl(objectKeyList.get(position));
                new PhotoViewDialog(activity).show(url);
            }
        });
    }

    /**
     * Caches the row's views on the row's tag; the fields are reassigned on every bind.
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
}
