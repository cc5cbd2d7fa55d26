/*
 * Binds a list of public reply scripts to list rows and lets the user expand, copy, share, reorder
 * or delete each one. Each item's content is first parsed as a WordContent JSON structure of
 * segments, where type 0 is text and any other type is a picture addressed by an OSS object key of
 * the form uuuid/cuuid/filepath; content that fails to parse is treated as plain text. The
 * expanded state lives in each PublicChats item's openshare flag, so getView rebuilds it on every
 * bind and judgeShareView flips both the views and the flag together. Admin-only menu actions
 * change data through PublicChatsUtil or an HTTP delete, then broadcast a reload to
 * HomePublicFragment instead of editing chatsList in place.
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
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.PublicChats;
import com.solbeto.kefubao.greendao.PublicChatsUtil;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.AccountUtil;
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

public class PublicWordsAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Shared with the caller by reference; the adapter only reads items by position and writes
     * their openshare flags, never adding or removing entries itself.
     */
    private List<PublicChats> chatsList;
    /**
     * Holds only the most recently opened menu dialog; each showMenuDialog call replaces it, and
     * the menu's click handlers dismiss whichever dialog this field holds at that moment.
     */
    private Dialog dialog;

    public PublicWordsAdapter(Activity activity, List<PublicChats> chatsList) {
        this.activity = activity;
        this.chatsList = chatsList;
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
        // The id is derived from the item object's hashCode rather than from the position.
        return chatsList.get(i).hashCode();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Holder holder;
        // A new row is tagged with its Holder so that a recycled row hands back the same Holder
        // instead of creating another.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_home, null);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The view lookups run on every bind, new or recycled, so the holder fields always point
        // at the children of the row being returned.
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

        // Non-admins do not see the menu button at all; the click handler below also re-checks
        // admin status when it fires.
        if (AccountUtil.isAdmin()) {
            holder.tvMenu.setVisibility(View.VISIBLE);
        } else {
            holder.tvMenu.setVisibility(View.GONE);
        }

        PublicChats publicChats = chatsList.get(position);
        String content = publicChats.getContent();
        // A keyword consisting only of a carriage return is shown as the two visible characters
        // backslash and r, so the title never renders as blank.
        holder.tvTitle.setText(publicChats.getKeyword().equals("\r")?"\\r":publicChats.getKeyword());

        // The collapsed preview is capped at two lines with an ellipsis, whatever expanded state
        // the recycled view had before; an expanded item gets its full content restored below.
        holder.tvContent.setMaxLines(2);
        holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvContent.setText(getParseText(content));

        // One-based numbering padded to two digits: position 0 shows "01", position 9 shows "10",
        // and position 99 shows "100" with no padding.
        String number = "";
        if ((position + 1) < 10) {
            number = "0" + (position + 1);
        } else {
            number = (position + 1) + "";
        }
        holder.tvNumber.setText(number);
        // Restores the expanded look from the item's flag, because a recycled row may still show
        // the previous item's state; expanded rows replace the parsed preview with showContent's
        // text and photo grid.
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
        // All listeners are reattached on every bind so that a recycled row's callbacks use the
        // current position instead of the one it was first built for.
        holder.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AccountUtil.isAdmin()) {
                    ToastUtil.show("无权限！公共话术只有管理员可编辑");
                } else {
                    showMenuDialog(position);
                }

            }
        });
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only the text segments joined with no separator, skipping pictures; a
                // script made only of pictures copies an empty string, and unparsable content is
                // copied as is.
                PublicChats chats = chatsList.get(position);
                String content = chats.getContent();
                WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
                if (wordContent == null) {
                    Util.copyText(content);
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
            }
        });
        // Tapping anywhere on the row flips it between collapsed and expanded.
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                judgeShareView(holder, position);
            }
        });
        // Each share button shares the item and then toggles its state again, so an expanded row
        // collapses after sharing.
        holder.tvWechatChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity, position, SHARE_MEDIA.WEIXIN);
                judgeShareView(holder, position);
            }
        });
        holder.tvWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity, position, SHARE_MEDIA.WEIXIN_CIRCLE);
                judgeShareView(holder, position);
            }
        });
        holder.tvQQChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity, position, SHARE_MEDIA.QQ);
                judgeShareView(holder, position);
            }
        });
        holder.tvQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(activity, position, SHARE_MEDIA.QZONE);
                judgeShareView(holder, position);
            }
        });
        // Same text-only copy as tvCopy, followed by a toggle; the early-return branch toggles
        // too, so the row changes state whether or not the content parsed.
        holder.tvShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicChats chats = chatsList.get(position);
                String content = chats.getContent();
                WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
                if (wordContent == null) {
                    Util.copyText(content);
                    judgeShareView(holder, position);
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
            public void onClick(View view) {
                judgeShareView(holder, position);
            }
        });

        return view;
    }

    /**
     * Splits the parsed segments into joined text and a list of signed OSS picture URLs, then
     * picks what to send by the item's ctype; content that does not parse is not shared at all,
     * and any ctype other than 1, 2 or 3 sends nothing.
     */
    private void share(Activity activity, int position, SHARE_MEDIA shareMedia) {
        PublicChats chats = chatsList.get(position);
        String content = chats.getContent();
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            return;
        }
        List<WordContent.ContentBean> beanList = wordContent.getContent();
        List<String> urlList = new ArrayList<>();
        StringBuffer buffer = new StringBuffer("");
        int index = 0;
        for (int i = 0; i < beanList.size(); i++) {
            WordContent.ContentBean bean = beanList.get(i);
            if (bean.getType() == 0) {
                buffer.append(bean.getText());
            } else {
                index++;
                String uuuid = chatsList.get(position).getUuuid();
                String cuuid = chatsList.get(position).getCuuid();
                // Picture object keys are scoped by the item's uuuid and cuuid, matching the keys
                // built in showContent.
                String objectKey = uuuid + "/" + cuuid + "/" + bean.getFilepath();
                String url = AliOssUtil.getInstance().getUrl(objectKey);
                urlList.add(url);
            }
        }
        switch (chats.getCtype()) {
            case 1://文字
                ShareUtil.getInstance().shareText(activity, shareMedia.toString(), buffer.toString());
                break;
            case 2://图片
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), urlList);
                break;
            case 3://文字+图片
                // Image shares carry no text, so for mixed scripts the text is placed on the
                // clipboard for the user to paste alongside the pictures.
                Util.copyText(buffer.toString()); //分享前先复制文字
                ShareUtil.getInstance().shareImg(activity, shareMedia.toString(), urlList);
                break;
        }
    }

    /**
     * View cache for one row, stored as the row's tag; its fields are reassigned on every bind.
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
     * Toggles a row between collapsed and expanded, driven by the item's current openshare flag,
     * and writes the opposite value back so the next bind or toggle sees the new state.
     */
    private void judgeShareView(final Holder holder, int position) {
        LogUtil.i("话术内容：" + chatsList.get(position).getContent());
        LogUtil.i("话术内容：" + chatsList.get(position).getContent());
        if (!chatsList.get(position).getOpenshare()) {
            LogUtil.i("-----------A");
            holder.llShare.setVisibility(View.VISIBLE);
            holder.gvPhoto.setVisibility(View.VISIBLE);
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg));
            // The expanded state allows up to 100 lines, while collapsing goes back to the 2-line
            // cap that getView also applies.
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
     * Builds the collapsed preview text; content that does not parse as WordContent is returned
     * unchanged.
     */
    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        if (wordContent != null) {
            List<WordContent.ContentBean> beanList = wordContent.getContent();
            StringBuffer buffer = new StringBuffer("");
            int index = 0;
            // Pictures are numbered in order of appearance among picture segments only, so text,
            // picture, text, picture yields markers 1 and 2.
            for (int i = 0; i < beanList.size(); i++) {
                WordContent.ContentBean bean = beanList.get(i);
                if (bean.getType() == 0) {
                    // An empty text segment is shown as a pair of quote characters, so segments
                    // [text "Hi", picture, text "", picture] preview as Hi[图1]""[图2].
                    buffer.append(bean.getText().equals("") ? "\"\"" : bean.getText());
                } else {
                    index++;
                    buffer.append("[图" + index + "]");
                }
            }
            LogUtil.i("getParseText return:" + buffer.toString());
            // Carriage returns become newlines in the preview only; showContent sets the raw text,
            // so an expanded row keeps any carriage returns.
            String result = buffer.toString().replace("\r", "\n");
            content = result;
        }
        return content;
    }

    /**
     * Fills an expanded row: the text view gets text segments with numbered picture markers, and
     * the grid gets one cell per picture, with keys in the same order as the markers.
     */
    private void showContent(Holder holder, int position) {
        String content = chatsList.get(position).getContent();
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            holder.tvContent.setText(content);
            // The empty adapter clears any photos a recycled row still shows from another item.
            holder.gvPhoto.setAdapter(new WordPhotoAdapter(activity, new ArrayList<String>()));
            return;
        }
        List<WordContent.ContentBean> beanList = wordContent.getContent();
        StringBuffer buffer = new StringBuffer("");
        int index = 0;
        for (int i = 0; i < beanList.size(); i++) {
            WordContent.ContentBean bean = beanList.get(i);
            if (bean.getType() == 0) {
                buffer.append(bean.getText());
            } else {
                index++;
                // Unlike getParseText, empty text segments add nothing here, so the example above
                // shows Hi[图1][图2] once expanded.
                buffer.append("[图" + index + "]");
            }
        }
        holder.tvContent.setText(buffer.toString());

        // Built once per bind and captured by the click listener, so grid position i opens the
        // i-th picture of this item.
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
        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The URL is produced from the object key only when a cell is tapped, then shown
                // in a full-screen photo dialog.
                String url = AliOssUtil.getInstance().getUrl(objectKeyList.get(i));
                new PhotoViewDialog(activity).show(url);
            }
        });
    }

    /**
     * Opens a full-width bottom sheet with create, edit, pin, delete and cancel actions for the
     * item at the given position; each action dismisses the sheet before it acts.
     */
    private void showMenuDialog(final int position) {
        dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.setCancelable(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_public_words, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.dialogStyle; // 添加动画
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.show();

        TextView tvCreate = (TextView) view.findViewById(R.id.tvCreate);
        TextView tvChange = (TextView) view.findViewById(R.id.tvChange);
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Creation uses the category currently held in HomePublicFragment.classifyId, not
                // the category of the tapped item.
                CreateWordsActivity.gotoActivity(activity, 0, HomePublicFragment.classifyId);
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ChangeWordActivity.gotoActivity(activity, 0, chatsList.get(position).getCuuid());
            }
        });
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Pinning reorders the local record found by cuuid, then a reload broadcast
                // rebuilds the list, because this adapter does not reorder chatsList itself.
                final String cuuid = chatsList.get(position).getCuuid();
                PublicChatsUtil.getInstance().topByCuuid(cuuid);
                HomePublicFragment.sendReloadBroadcast(activity);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                deleteWord(position);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete request, and the
     * negative button just closes the dialog.
     */
    private void deleteWord(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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

    /**
     * Deletes on the server first, with the cuuid appended to the endpoint path, and removes the
     * local record and reloads the list only after a success callback; an empty cuuid stops before
     * any request.
     */
    private void deleteWordRequest(int position) {
        final String cuuid = chatsList.get(position).getCuuid();
        if (TextUtils.isEmpty(cuuid)) {
            ToastUtil.show("话术ID有误 删除失败");
        } else {
            HttpUtil.getInstance().
                    delete(activity, ApiUtil.publicscriptChatsCuuid + cuuid, new HttpUtil.CallBack() {
                        @Override
                        public void onSuccess(String json) {
                            ToastUtil.show("删除话术成功");
                            PublicChatsUtil.getInstance().deleteByCuuid(cuuid);
                            HomePublicFragment.sendReloadBroadcast(activity);
                        }

                        @Override
                        public void onFailed(com.solbeto.kefubao.model.Error error) {
                            // On failure the local record stays as it was and the error is shown
                            // to the user.
                            HintUtil.show(activity, error);
                        }
                    });
        }
    }
}
