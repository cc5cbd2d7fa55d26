/*
 * Binds each PrivateChats entry of a caller-supplied list to a list row with a two-digit index,
 * the keyword as title and a preview built by parsing the entry's JSON content into text and image
 * parts. Tapping a row flips the entry's openshare flag through judgeShareView, which shows or
 * hides the share bar and a photo grid; because the flag lives on the data item, getView can
 * restore the state when a row is recycled. The share buttons turn the content into text plus
 * image URLs and pass them to ShareUtil. The menu button opens a bottom dialog whose delete option
 * asks for confirmation, sends an HTTP DELETE, then removes the local record and broadcasts a
 * reload. The adapter never removes or reorders chatsList itself and relies on
 * HomePrivateFragment's reload to refresh the rows.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.ChangeWordActivity;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.greendao.PrivateChats;
import com.solbeto.kefubao.greendao.PrivateChatsUtil;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.ApiUtil;
import com.solbeto.kefubao.utils.HintUtil;
import com.solbeto.kefubao.utils.HttpUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.ShareUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.PhotoViewDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from chatsList by position, so every handler that captured a position reads whatever
 * entry is at that index when it fires.
 */
public class PrivateWordsAdapter extends BaseAdapter {

    private List<PrivateChats> chatsList;
    private Activity activity;
    /**
     * Reassigned on every showMenuDialog call; the menu's click handlers dismiss whichever dialog
     * this field holds when they run.
     */
    private Dialog dialog;


    public PrivateWordsAdapter(Activity activity, List<PrivateChats> chatsList) {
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
        // The id is the entry's hashCode, so whether ids are distinct depends entirely on how
        // PrivateChats implements hashCode.
        return chatsList.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_home, null);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Views are looked up again on every call, including for recycled rows, so the holder
        // fields always match the current convertView.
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

        PrivateChats chat = chatsList.get(position);
        String content = chat.getContent();
        String title = chat.getKeyword();
        // A keyword that is exactly a carriage return would show as a blank title, so it is
        // displayed as the two characters backslash and r instead.
        holder.tvTitle.setText(title.equals("\r") ? "\\r" : title);

        // The first bind always shows the collapsed two-line, ellipsized preview with image
        // placeholders; judgeShareView replaces this text when the row is toggled.
        holder.tvContent.setMaxLines(2);
        holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvContent.setText(getParseText(content));

        String number;
        // Pads single digits with a leading zero: position 0 shows "01", position 8 shows "09",
        // position 9 shows "10" and position 99 shows "100".
        if ((position + 1) < 10) {
            number = "0" + (position + 1);
        } else {
            number = "" + (position + 1);
        }
        holder.tvNumber.setText(number);

        // Restores the expanded or collapsed look from the stored flag, so a recycled view does
        // not keep the state of the row it last showed.
        if (chat.getOpenshare()) {
            holder.llShare.setVisibility(View.VISIBLE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));
        } else {
            holder.llShare.setVisibility(View.GONE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }


        holder.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog(position);//显示菜单
            }
        });


//        一键复制
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 0 parts are copied and image parts are skipped, so parts ("Hi ",
                // image, "there") put "Hi there" on the clipboard.
                PrivateChats chat = chatsList.get(position);
                String content = chat.getContent();
                WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
                List<WordContent.ContentBean> contentList = wordContent.getContent();
                StringBuffer textBuffer = new StringBuffer("");
                for (int i = 0; i < contentList.size(); i++) {
                    WordContent.ContentBean bean = contentList.get(i);
                    if (bean.getType() == 0) {
                        textBuffer.append(bean.getText());
                    }
                }
                String textString = textBuffer.toString();
                Util.copyText(textString);
            }
        });

//        展开或收起分享页面
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the row between expanded and collapsed.
                judgeShareView(holder, position);
            }
        });

//        微信分享
        holder.tvWechatChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.WEIXIN);
                // The share bar is only visible while the row is expanded, so this toggle
                // collapses the row once sharing starts; the other share buttons do the same.
                judgeShareView(holder, position);
            }
        });

//        朋友圈
        holder.tvWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.WEIXIN_CIRCLE);
                judgeShareView(holder, position);
            }
        });

//        QQ分享
        holder.tvQQChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.QQ);
                judgeShareView(holder, position);
            }
        });

//        QQ空间
        holder.tvQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(activity, position, SHARE_MEDIA.QZONE);
                judgeShareView(holder, position);
            }
        });

//        复制内容
        holder.tvShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateChats chat = chatsList.get(position);
                String content = chat.getContent();
                WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
                List<WordContent.ContentBean> contentList = wordContent.getContent();
                StringBuffer textBuffer = new StringBuffer("");
                for (int i = 0; i < contentList.size(); i++) {
                    WordContent.ContentBean bean = contentList.get(i);
                    if (bean.getType() == 0) {
                        textBuffer.append(bean.getText());
                    }
                }
                String textString = textBuffer.toString();
                Util.copyText(textString);
                // Same text-only copy as the one-click copy button, followed by collapsing the
                // row.
                judgeShareView(holder, position);
            }
        });

//        收起更多
        holder.tvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeShareView(holder, position);
            }
        });


        return convertView;
    }

    /**
     * Splits the content into concatenated text and an ordered list of image URLs; each URL comes
     * from AliOssUtil for the key muuid/cuuid/filepath. What is sent depends on the entry's ctype.
     */
    private void share(Activity activity, int position, SHARE_MEDIA shareMedia) {
        PrivateChats chat = chatsList.get(position);
        String content = chat.getContent();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> contentList = wordContent.getContent();
        List<String> uriList = new ArrayList<>();
        StringBuffer textBuffer = new StringBuffer("");
        int photoIndex = 0;
        for (int i = 0; i < contentList.size(); i++) {
            WordContent.ContentBean bean = contentList.get(i);
            if (bean.getType() == 0) {
                textBuffer.append(bean.getText());
            } else {
                photoIndex++;
                String muuid = chatsList.get(position).getMuuid();
                String cuuid = chatsList.get(position).getCuuid();
                String filePath = bean.getFilepath();
                String objectKey = muuid + "/" + cuuid + "/" + filePath;
                String url = AliOssUtil.getInstance().getUrl(objectKey);
                uriList.add(url);
            }
        }

        // Type 1 shares only the text and type 2 only the images. Type 3 shares the images and
        // copies the text to the clipboard, so the user can paste it alongside. Any other ctype
        // shares nothing. The platform is passed as the SHARE_MEDIA constant's name.
        int type = chat.getCtype();
        switch (type) {
            case 1://文本
                String text = textBuffer.toString();
                ShareUtil.getInstance().shareText(activity, shareMedia.toString(), text);
                break;
            case 2:
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), uriList);
                break;
            case 3:
                String textWithLink = textBuffer.toString();
                Util.copyText(textWithLink);
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), uriList);
                break;
        }
    }

    /**
     * Decides the direction from the stored openshare flag, updates the row's views to match, and
     * only then stores the inverted flag so getView can restore it later.
     */
    private void judgeShareView(final Holder holder, final int position) {
        LogUtil.i("话术内容：" + chatsList.get(position).getContent());
        LogUtil.i("话术内容：" + chatsList.get(position).getContent());
        if (!chatsList.get(position).getOpenshare()) {
            LogUtil.i("-----------A");
            holder.llShare.setVisibility(View.VISIBLE);
            holder.gvPhoto.setVisibility(View.VISIBLE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));
            // An expanded row allows up to 100 lines instead of 2, and showContent refills the
            // text and the photo grid.
            holder.tvContent.setMaxLines(100);
            showContent(holder, position);
            chatsList.get(position).setOpenshare(true);
        } else {
            LogUtil.i("-----------B");
            holder.llShare.setVisibility(View.GONE);
            holder.gvPhoto.setVisibility(View.GONE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            // On collapse showContent still runs, so the preview is rebuilt by showContent rather
            // than getParseText; the photo grid is hidden but keeps its new adapter.
            holder.tvContent.setMaxLines(2);
            showContent(holder, position);
            chatsList.get(position).setOpenshare(false);
        }
    }

    /**
     * Builds the collapsed preview. Empty text parts show as a pair of quotes and images as
     * numbered placeholders. For example, parts ("Hello", image, "", image) give Hello[图1]""[图2].
     * Carriage returns then become line breaks.
     */
    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        // If the JSON cannot be turned into a WordContent, the raw content string is returned and
        // displayed as is.
        if (wordContent != null) {
            List<WordContent.ContentBean> contentList = wordContent.getContent();
            StringBuffer textBuffer = new StringBuffer("");
            int photoIndex = 0;
            for (int i = 0; i < contentList.size(); i++) {
                WordContent.ContentBean bean = contentList.get(i);
                if (bean.getType() == 0) {
                    textBuffer.append(bean.getText().equals("") ? "\"\"" : bean.getText());
                } else {
                    photoIndex++;
                    textBuffer.append("[图" + photoIndex + "]");
                }
            }
            LogUtil.i("getParseText return:" + textBuffer.toString());
            content = textBuffer.toString().replace("\r", "\n");
        }
        return content;
    }

    /**
     * Fills the expanded view. The text uses numbered image placeholders but, unlike getParseText,
     * leaves empty parts and carriage returns unchanged. The photo grid gets one OSS object key
     * per image part.
     */
    private void showContent(final Holder holder, final int position) {
        String content = chatsList.get(position).getContent();
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> contentList = wordContent.getContent();
        StringBuffer textBuffer = new StringBuffer("");
        int photoIndex = 0;
        for (int i = 0; i < contentList.size(); i++) {
            WordContent.ContentBean bean = contentList.get(i);
            if (bean.getType() == 0) {
                textBuffer.append(bean.getText());
            } else {
                photoIndex++;
                textBuffer.append("[图" + photoIndex + "]");
            }
        }
        holder.tvContent.setText(textBuffer);


        // Keys are added in the same order as the image parts, so a grid position maps straight to
        // its key.
        final List<String> objectKeyList = new ArrayList<>();

        String muuid = chatsList.get(position).getMuuid();
        final String cuuid = chatsList.get(position).getCuuid();
        for (WordContent.ContentBean bean : contentList) {
            if (bean.getType() != 0) {
                String filePath = bean.getFilepath();
                String objectKey = muuid + "/" + cuuid + "/" + filePath;
                objectKeyList.add(objectKey);
            }
        }
        WordPhotoAdapter photoAdapter = new WordPhotoAdapter(activity, objectKeyList);
        holder.gvPhoto.setAdapter(photoAdapter);
        // The listener's position parameter is the grid cell index, which hides the row position
        // captured by the outer method.
        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the key to a URL only when a picture is tapped, then shows it full
                // screen in a PhotoViewDialog.
                String url = AliOssUtil.getInstance().getUrl(objectKeyList.get(position));
                PhotoViewDialog photoViewDialog = new PhotoViewDialog(activity);
                photoViewDialog.show(url);
            }
        });
    }

    /**
     * Stored as the row view's tag; getView refills every field on each bind, so it caches nothing
     * between binds.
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
     * Shows the menu as a full-width dialog pinned to the bottom with the dialogStyle animation.
     * Its buttons are wired after the dialog is shown, and each one dismisses it before acting.
     */
    private void showMenuDialog(final int position) {
        dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View selectDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_public_words, null);
        dialog.setContentView(selectDialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.dialogStyle;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.show();

        TextView tvCreate = (TextView) selectDialog.findViewById(R.id.tvCreate);
        TextView tvChange = (TextView) selectDialog.findViewById(R.id.tvChange);
        TextView tvTop = (TextView) selectDialog.findViewById(R.id.tvTop);
        TextView tvDelete = (TextView) selectDialog.findViewById(R.id.tvDelete);
        TextView tvCancel = (TextView) selectDialog.findViewById(R.id.tvCancel);

        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Opens the create screen with the category id kept in HomePrivateFragment's
                // static field, not with anything from this row.
                CreateWordsActivity.gotoActivity(activity, 1, HomePrivateFragment.classifyId);
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                String cuuid = chatsList.get(position).getCuuid();
                // Passes the row's cuuid so the edit screen can locate the entry.
                ChangeWordActivity.gotoActivity(activity, 1, cuuid);
            }
        });

        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                String cuuid = chatsList.get(position).getCuuid();
                // Moves the entry to the top in local storage, then sends the reload broadcast so
                // the list is rebuilt in the new order; the adapter does not reorder chatsList
                // itself.
                PrivateChatsUtil.getInstance().topByCuuid(cuuid);
                HomePrivateFragment.sendReloadBroadcast(activity);//发送刷新广播
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Deletion goes through a confirmation dialog first; this call only builds and
                // shows it.
                deleteWord(position);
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
     * Cancel has no listener and only closes the dialog. Only the confirm button goes on to the
     * network request.
     */
    private void deleteWord(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除话术");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteWordRequest(position);
            }
        });
        builder.show();
    }

    /**
     * An empty or null cuuid stops the delete with a toast and no request. Otherwise the cuuid is
     * appended to the private-script base URL and sent as a DELETE.
     */
    private void deleteWordRequest(final int position) {
        final String cuuid = chatsList.get(position).getCuuid();
        if (TextUtils.isEmpty(cuuid)) {
            ToastUtil.show("话术ID有误 删除失败");
        } else {
            String requestUrl = ApiUtil.privatescriptChatsCuuid + cuuid;
            HttpUtil.getInstance().delete(activity, requestUrl, new HttpUtil.CallBack() {
                @Override
                public void onSuccess(String json) {
                    ToastUtil.show("删除话术成功");
                    // The local record is deleted only after the server reports success, and the
                    // reload broadcast then refreshes the list, since chatsList is not changed
                    // here.
                    PrivateChatsUtil.getInstance().deleteByCuuid(cuuid);
                    HomePrivateFragment.sendReloadBroadcast(activity);//发送刷新广播
                }

                @Override
                public void onFailed(com.solbeto.kefubao.model.Error error) {
                    // On failure nothing changes locally; the error is just shown to the user.
                    HintUtil.show(activity, error);
                }
            });
        }
    }


}
