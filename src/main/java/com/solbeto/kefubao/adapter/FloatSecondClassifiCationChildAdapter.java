/*
 * Shows a list of ContentWords rows inside the floating window. Each row's content is a JSON
 * string that is parsed into WordContent. Its type 0 elements are joined into the body text, and
 * every other element contributes a file path that fills a photo grid. The per-row check flag on
 * the shared list decides how far a row expands, its highlight, and whether share and photo views
 * show. Tapping the row or its copy button clears the flags returned for the same class id, flips
 * the tapped row, and calls FloatViewDialogNew.sendClassifyBroadcast. The adapter itself never
 * calls notify after changing a flag.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.previewlibrary.ZoomMediaLoader;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.ImagePreviewLoader;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.CommtentPopWindow;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.solbeto.kefubao.view.FloatViewSearchDialogNew;
import com.solbeto.kefubao.view.FloatViewShareDialogNew;
import com.solbeto.kefubao.view.PhotoViewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗的话术类别
 */
public class FloatSecondClassifiCationChildAdapter extends RecyclerView.Adapter<FloatSecondClassifiCationChildAdapter.ViewHolder> {
    /**
     * Activity used for colors, for starting the launch activity and as the owner of the share,
     * photo and menu dialogs.
     */
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied. The click handlers below mutate the check flags on these
     * objects, so the caller's list sees every change.
     */
    private List<ContentWords> mData;
    private Dialog dialog;
    private Boolean isShow = false;
    private CommtentPopWindow mPop;

    /**
     * Each new instance also registers a fresh ImagePreviewLoader with the ZoomMediaLoader
     * singleton, replacing whatever loader was set before.
     */
    public FloatSecondClassifiCationChildAdapter(Activity context, List<ContentWords> contentWords) {
        mInflater = LayoutInflater.from(context);
        this.mData = contentWords;
        this.context = context;
        //ImagePreview预览框架 - 设置图片加载器
        ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home, parent, false);
        return new ViewHolder(view);
    }

    //绑定到此holder需要在list中获取数据，然后将数据展示到view当中
    // 这里注意避免绑定过程中的耗时操作
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtil.i("position" + position + "================" + mData.get(position).toString());
        ContentWords childMenuEntity = mData.get(position);
        String content = childMenuEntity.getContent();
        holder.tvTitle.setText(childMenuEntity.getKeyword());
        // A checked row expands to at most 100 lines. An unchecked row is cut at 4 lines with a
        // trailing ellipsis set on the next line.
        holder.tvContent.setMaxLines(mData.get(position).getIscheck() ? 100 : 4);
        holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        // The same JSON is parsed again in showContent and in the copy handler. No parsed result
        // is kept between calls.
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        Log.i("TAG", "wordContent====" + wordContent.getContent().toString());
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        // Set when any element has a non-zero type. Only then are the share button, photo grid and
        // share label shown or hidden below.
        boolean isImagViseable = false;
        // Any element whose type is not 0 counts as an image; the marker is hidden first, so a
        // recycled holder does not keep it from an earlier row.
        holder.is_haveimg.setVisibility(View.GONE);
        for (int i = 0; i < contentBeans.size(); i++) {
            if (contentBeans.get(i).getType() != 0) {
                holder.is_haveimg.setVisibility(View.VISIBLE);
                isImagViseable = true;
            }
        }

        // The menu button is hidden for every row of this list.
        holder.tvMenu.setVisibility(View.GONE);

        // Two-digit numbering from 1: position 0 gives "01", position 8 gives "09", position 9
        // gives "10" and position 99 gives "100".
        String strNum = (position + 1) < 10 ? "0" + (position + 1) : (position + 1) + "";
        holder.tvNumber.setText(strNum);
        // Checked rows get chose_word_bg on both the root and the share layout. Unchecked rows get
        // white on both, so recycled holders are reset either way.
        holder.llRootView.setBackgroundColor(mData.get(position).getIscheck() ? context.getResources().getColor(R.color.chose_word_bg) : context.getResources().getColor(R.color.white));
        holder.share_layout.setBackgroundColor(mData.get(position).getIscheck() ? context.getResources().getColor(R.color.chose_word_bg) : context.getResources().getColor(R.color.white));
        showContent(holder, position);
        // The share button, photo grid and share label appear only when the row is checked and
        // holds at least one non-text element.
        if (isImagViseable) {
            holder.mShare.setVisibility(mData.get(position).getIscheck() ? View.VISIBLE : View.GONE);
            holder.gvPhoto.setVisibility(mData.get(position).getIscheck() ? View.VISIBLE : View.GONE);
            holder.shareText.setVisibility(mData.get(position).getIscheck() ? View.VISIBLE : View.GONE);
        }
        // The flag is read before the clearing loop, because the query result may include the
        // tapped row and clearing it first would lose its old value. The tapped row then gets the
        // inverse. The broadcast is what lets the floating dialog react, since no notify call is
        // made here.
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ischeck = mData.get(position).getIscheck();
                List<ContentWords> contentWords = ContentWordsUtil.getInstance()
                        .selectByClassId(mData.get(position).getClass_id());
                mData.get(position).getCollection();
                for (int i = 0; i < contentWords.size(); i++) {
                    contentWords.get(i).setIscheck(false);
                }
                mData.get(position).setIscheck(!ischeck);
                FloatViewDialogNew.sendClassifyBroadcast(context);
            }
        });
        // Opens the singleton share dialog with the row's raw JSON content and its chat id, not
        // the parsed text.
        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(content, mData.get(position).getChat_id(), holder.mShare);
            }
        });

        // Performs the same flag toggle as a row tap, then copies only the type 0 text, joined
        // with no separator. For elements [text "Hi", image, text " there"] the clipboard gets "Hi
        // there".
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ischeck = mData.get(position).getIscheck();
                List<ContentWords> contentWords = ContentWordsUtil.getInstance()
                        .selectByClassId(mData.get(position).getClass_id());
                mData.get(position).getCollection();
                for (int i = 0; i < contentWords.size(); i++) {
                    contentWords.get(i).setIscheck(false);
                }
                mData.get(position).setIscheck(!ischeck);
                FloatViewDialogNew.sendClassifyBroadcast(context);
                String content = mData.get(position).getContent();
                WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
                List<WordContent.ContentBean> contentBeans = wordContent.getContent();
                StringBuffer sb = new StringBuffer("");
                for (int i = 0; i < contentBeans.size(); i++) {
                    WordContent.ContentBean bean = contentBeans.get(i);
                    if (bean.getType() == 0) {
                        sb.append(bean.getText());
                    }
                }
                Util.copyText(sb.toString());
                // The floating dialog is dismissed 200 ms later, posted on the copy button's
                // handler, rather than inside the click itself.
                holder.tvCopy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FloatViewDialogNew.getInstance().dis();
                    }
                }, 200);
            }
        });

        // Starts the app's own launch intent from the package manager, then dismisses both the
        // floating dialog and the floating search dialog.
        holder.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                context.startActivity(intent);
                FloatViewDialogNew.getInstance().dis();
                FloatViewSearchDialogNew.getInstance().dis();
            }
        });

    }

    /**
     * Delegates to the singleton share dialog, passing the raw JSON content string and the chat
     * id.
     */
    private void showDialog(String conteentWords, String content_id, View view) {
        FloatViewShareDialogNew.getInstance().show(context, conteentWords, content_id);
    }


    /**
     * Builds a cancelable, full-width dialog from dialog_public_words, anchored to the bottom with
     * the dialogStyle animation, and keeps it in the dialog field. The option views are looked up,
     * but no click listeners are attached to them here.
     */
    private void showMenuDialog(final int position) {
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_public_words, null);
        dialog.setContentView(view);
        Window window1 = dialog.getWindow();
        WindowManager.LayoutParams params = window1.getAttributes();
        params.windowAnimations = R.style.dialogStyle;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window1.setAttributes(params);
        dialog.show();

        TextView tvCreate = view.findViewById(R.id.tvCreate);
        TextView tvChange = view.findViewById(R.id.tvChange);
        TextView tvTop = view.findViewById(R.id.tvTop);
        TextView tvDelete = view.findViewById(R.id.tvDelete);
        TextView tvCancel = view.findViewById(R.id.tvCancel);

        TextView tvCopy = view.findViewById(R.id.tvCopy);
        TextView tvMove = view.findViewById(R.id.tvMove);
        TextView tvSort = view.findViewById(R.id.tvSort);
        TextView tvBulk = view.findViewById(R.id.tvBulk);

    }

    /**
     * 显示内容
     */

    private void showContent(final ViewHolder holder, int position) {
        // Non-text elements append an empty string, so they simply vanish from the body text.
        // Elements [text "A", image, text "B"] show as "AB".
        String contents = mData.get(position).getContent();
        WordContent wordContents = (WordContent) JsonUtil.getBean(contents, WordContent.class);
        List<WordContent.ContentBean> contentBeans = wordContents.getContent();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < contentBeans.size(); i++) {
            WordContent.ContentBean bean = contentBeans.get(i);
            if (bean.getType() == 0) {
                sb.append(bean.getText());
            } else {
                sb.append("");
            }
        }
        holder.tvContent.setText(sb.toString());
        List<String> objectKeyList = new ArrayList<>();
        String user_id = SPUtil.getString("user_id");
        String chat_id = mData.get(position).getChat_id();
        // Collects the file path of each non-text element, in element order, as an object key for
        // the photo grid.
        for (WordContent.ContentBean bean : contentBeans) {
            if (bean.getType() == 0) {
                continue;
            }

            String objectKey = bean.getFilepath();
            LogUtil.i("objectKey========:" + objectKey);
            objectKeyList.add(objectKey);

        }
        // A new photo adapter is built on every bind from this row's key list.
        WordPhotoAdapter photoAdapter = new WordPhotoAdapter(context, objectKeyList);
        LogUtil.i("话术类型========:" + mData.get(position).getCollection());
        holder.gvPhoto.setAdapter(photoAdapter);
        // The listener's position parameter shadows the row position and is the grid cell index.
        // It indexes objectKeyList directly because the grid was built from that same list in the
        // same order. AliOssUtil turns the key into a URL that opens in a PhotoViewDialog.
        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = AliOssUtil.getInstance().getUrl(objectKeyList.get(position));
                new PhotoViewDialog(context)
                        .show(url);
            }
        });
    }

    /**
     * 解析str
     */
    private String getParseText(String content) {
        // Returns the input unchanged when it does not parse into a WordContent. Otherwise it
        // joins the type 0 texts, writes an empty text as two double-quote characters, and turns
        // each carriage return into a newline. Texts ["a\r", ""] become a, a newline, then "".
        LogUtil.i("getParseText init:" + content);
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            return content;
        }
        Log.i("TAG", "wordContent====" + wordContent.getContent().toString());
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        StringBuffer sb = new StringBuffer("");
        for (int j = 0; j < contentBeans.size(); j++) {
            WordContent.ContentBean contentBean = contentBeans.get(j);
            if (contentBean.getType() == 0) {
                sb.append(contentBean.getText().equals("") ? "\"\"" : contentBean.getText());
            } else {
                sb.append("");
            }
        }
        LogUtil.i("getParseText return:" + sb.toString());
        return sb.toString().replace("\r", "\n");
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so a caller that changes the list must notify this
        // adapter itself.
        return mData.size();
    }

    /**
     * Caches the views of one inflated item_home row, found by id once per holder, so binding does
     * not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRootView;
        private LinearLayout llShare, share_layout;
        private TextView tvNumber, tvTitle, tvContent;
        private ImageButton tvMenu;
        private TextView tvCopy;
        private TextView mShare;
        private TextView tvWechatChat;
        private TextView tvWechatFriends;
        private TextView tvWorkChat;
        private TextView tvQQChat;
        private TextView tvQQZone;
        private TextView tvShareCopy;
        private TextView tvFold;
        private GridView gvPhoto;
        private ImageView is_haveimg;
        private TextView shareText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMenu = itemView.findViewById(R.id.tvMenu);
            tvCopy = itemView.findViewById(R.id.tvCopy);
            tvContent = itemView.findViewById(R.id.tvContent);
            llRootView = itemView.findViewById(R.id.llRootView);
            llShare = itemView.findViewById(R.id.llShare);
            tvWechatChat = itemView.findViewById(R.id.tvWechatChat);
            tvWechatFriends = itemView.findViewById(R.id.tvWechatFriends);
            tvQQChat = itemView.findViewById(R.id.tvQQChat);
            tvQQZone = itemView.findViewById(R.id.tvQQZone);
            tvShareCopy = itemView.findViewById(R.id.tvShareCopy);
            tvFold = itemView.findViewById(R.id.tvFold);
            gvPhoto = itemView.findViewById(R.id.gvPhoto);
            tvWorkChat = itemView.findViewById(R.id.tvWorkChat);
            is_haveimg = itemView.findViewById(R.id.is_haveimg);

            mShare = itemView.findViewById(R.id.share);
            share_layout = itemView.findViewById(R.id.share_layout);
            shareText = itemView.findViewById(R.id.shareText);

        }
    }
}
