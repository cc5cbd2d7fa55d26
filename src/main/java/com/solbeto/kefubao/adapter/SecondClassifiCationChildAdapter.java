/*
 * Shows a list of ContentWords records as expandable rows built from R.layout.item_home. Each bind
 * parses the record's JSON content into WordContent blocks. It joins the text blocks into the row
 * body and passes the file paths of the other blocks to a WordPhotoAdapter grid. The record's
 * ischeck flag decides whether the row is expanded, tinted and showing its share controls. Tapping
 * the row, its copy button or its menu button clears the flag on the stored records of the same
 * class, flips this record's flag and sends a classify broadcast to the fragment matching its
 * collection label. The menu opens a bottom sheet whose items either launch other screens or send
 * a signed DELETE request whose result is reported through toasts and a reload broadcast.
 */
package com.solbeto.kefubao.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.previewlibrary.ZoomMediaLoader;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.ChangeWordActivity;
import com.solbeto.kefubao.activity.ChatSortActivity;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.SessionExpiredDialogActivity;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.ImagePreviewLoader;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.MD5Utils;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.PhotoViewDialog;
import com.solbeto.kefubao.view.ShareDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class SecondClassifiCationChildAdapter extends RecyclerView.Adapter<SecondClassifiCationChildAdapter.ViewHolder> {

    /**
     * Held by reference exactly as passed to the constructor. The ischeck flag of each element
     * drives expansion in onBindViewHolder, and every click handler reads the element at the
     * position captured when the row was bound.
     */
    private List<ContentWords> mData;
    private LayoutInflater mInflater;
    private Activity context;
    private Boolean isShow = false;
    /**
     * Holds the most recent menu sheet built by showMenuDialog; each menu listener dismisses the
     * sheet held here before acting.
     */
    private Dialog dialog;
    /**
     * Set to the position of the row last tapped through the row, copy or menu handler.
     */
    private  int chose;


    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that builds
     * the adapter. The delete callback sends what 0 to show the generic network failure toast,
     * while what 1 and 2 would show msg.obj as the toast text.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.show("网络请求失败");
                    break;
                case 1:
                    ToastUtil.show(msg.obj);
                    break;
                case 2:
                    ToastUtil.show(msg.obj);
                    break;
            }

            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    });

    //数据的传入
    public SecondClassifiCationChildAdapter(Activity context, List<ContentWords> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = list;
        this.context = context;
        // Reading mData.size() here means a null list throws as soon as the adapter is built.
        LogUtil.i("contentWords SecondClassifiCationChildAdapter===========" + mData.size());

        // Registers ImagePreviewLoader with the preview library's singleton each time an adapter
        // is constructed.
        ZoomMediaLoader.getInstance().init(new ImagePreviewLoader());
    }

    //创建ViewHolder
    @Override
    public SecondClassifiCationChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = mInflater.inflate(R.layout.item_home, parent, false);
        SecondClassifiCationChildAdapter.ViewHolder viewHolder = new SecondClassifiCationChildAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Rows are recycled, so every bind resets title text and colours, expansion, image marker,
     * number, content, visibility and all click handlers. Each handler keeps the position from
     * this bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtil.i("position" + position + "================" + mData.get(position).toString());
        final ContentWords contentBeans = mData.get(position);
        final String content = contentBeans.getContent();

        String keyword;
        String title;

        // When Util.isNull reports no keyword, the title falls back to 无标题; below, that title is
        // drawn grey with no background span.
        if (Util.isNull(contentBeans.getKeyword())) {
            title = "无标题";
            keyword = title;
        } else {
            title = contentBeans.getKeyword();
            keyword = title;
        }

        LogUtil.i("当前文字颜色=======" + contentBeans.getKeyword_bg_color());
        int color;
        // The value keyword_bg_color_default counts as no colour, like a missing value, and yields
        // white. Any other value is mapped through Util.getChatKeyWordColor.
        if (!Util.isNull(contentBeans.getKeyword_bg_color()) && !contentBeans.getKeyword_bg_color().equals("keyword_bg_color_default")) {
            color = Util.getChatKeyWordColor(contentBeans.getKeyword_bg_color());
        } else {
            color = context.getResources().getColor(R.color.white);
        }
        // Title text colour is chosen as follows: lineGray without a keyword, white on a coloured
        // keyword background, and word_text_bg otherwise.
        if(Util.isNull(contentBeans.getKeyword())){
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lineGray));
        }else{
            if (!Util.isNull(contentBeans.getKeyword_bg_color()) && !contentBeans.getKeyword_bg_color().equals("keyword_bg_color_default")) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_text_bg));
            }
        }


        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        CharSequence boldText = title;
        // The background span is applied only when the colour is not opaque white and a keyword
        // exists, so the default-colour case keeps the plain title. keyword and title hold the
        // same string, so the span covers the whole title; for example, a 4-character keyword gets
        // a span from 0 to 4.
        if (color != Color.parseColor("#FFFFFF") && !Util.isNull(contentBeans.getKeyword())) {
            boldText = SpanUtils.getInstance().toBackgroundColorSpan(
                    title,
                    0,
                    keyword.length(),
                    color);
        }

        holder.tvTitle.setText(boldText);

        // A checked row shows up to 100 lines; an unchecked one is cut to 4 lines with an ellipsis
        // at the end.
        holder.tvContent.setMaxLines(mData.get(position).getIscheck() ? 100 : 4);
        holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        // The record's content is expected to parse as WordContent JSON with a non-null block
        // list, since the result is dereferenced directly below.
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        // The row and its share strip both get the chose_word_bg tint when checked and white
        // otherwise, so a recycled row never keeps a previous tint.
        holder.llRootView.setBackgroundColor(mData.get(position).getIscheck() ? context.getResources().getColor(R.color.chose_word_bg) : context.getResources().getColor(R.color.white));
        holder.share_layout.setBackgroundColor(mData.get(position).getIscheck() ? context.getResources().getColor(R.color.chose_word_bg) : context.getResources().getColor(R.color.white));

        Log.i("TAG", "wordContent====" + wordContent.getContent().toString());

        // Set when any block is not text; used below to decide whether the share controls may
        // appear at all.
        boolean is_img = false;
        holder.is_haveimg.setVisibility(View.GONE);
        List<WordContent.ContentBean> contentBeanList = wordContent.getContent();
        for (int i = 0; i < contentBeanList.size(); i++) {
            // Any block whose type is not 0 counts as an image; is_haveimg is hidden above and
            // made visible here.
            if (contentBeanList.get(i).getType() != 0) {
                is_img = true;
                holder.is_haveimg.setVisibility(View.VISIBLE);
            }
        }

        String strPos;
        // Numbers are 1-based and padded to two digits: position 0 shows 01, position 9 shows 10,
        // and position 120 shows 121.
        if (position + 1 < 10) {
            strPos = "0" + (position + 1);
        } else {
            strPos = (position + 1) + "";
        }
        holder.tvNumber.setText(strPos);

        // showContent fills the body text and the photo grid before their visibility is decided
        // below.
        showContent(holder, position);
        // The share button, photo grid and share text are shown only for checked items that hold
        // an image; for text-only items they are hidden.
        if (is_img) {
            holder.mShare.setVisibility(mData.get(position).getIscheck() ? View.VISIBLE : View.GONE);
            holder.gvPhoto.setVisibility(mData.get(position).getIscheck() ? View.VISIBLE : View.GONE);
            holder.shareText.setVisibility(mData.get(position).getIscheck() ? View.VISIBLE : View.GONE);
        } else {
            holder.mShare.setVisibility(View.GONE);
            holder.gvPhoto.setVisibility(View.GONE);
            holder.shareText.setVisibility(View.GONE);
        }


        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read before the loop clears flags, so the toggle below uses the
                // state the user saw: a checked row collapses and an unchecked one opens.
                boolean chose = mData.get(position).getIscheck();
                // Clears ischeck on every record ContentWordsUtil returns for this record's
                // class_id, before this record's own flag is set.
                List<ContentWords> contentWordsList = ContentWordsUtil.getInstance().selectByClassId(mData.get(position).getClass_id());
                String label = mData.get(position).getCollection();
                for (int i = 0; i < contentWordsList.size(); i++) {
                    contentWordsList.get(i).setIscheck(false);
                }
                mData.get(position).setIscheck(!chose);
                // A switch on a String throws NullPointerException when the collection is null.
                // Labels other than public, private and team send no broadcast.
                switch (label) {
                    case "public":
                        HomePublicFragment.sendClassifyBroadcast(context);
                        break;
                    case "private":
                        HomePrivateFragment.sendClassifyBroadcast(context);
                        break;
                    case "team":
                        HomeGroupFragment.sendClassifyBroadcast(context);
                        break;
                }
                SecondClassifiCationChildAdapter.this.chose = position;
            }
        });

        // Opens ShareDialog with the record's raw JSON content and its chat id.
        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                showDialog(content, mData.get(position).getChat_id());
            }
        });

        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy first performs the same toggle and broadcast as a row tap, then copies the
                // text.
                boolean chose = mData.get(position).getIscheck();
                List<ContentWords> contentWordsList = ContentWordsUtil.getInstance().selectByClassId(mData.get(position).getClass_id());
                String label = mData.get(position).getCollection();
                for (int i = 0; i < contentWordsList.size(); i++) {
                    contentWordsList.get(i).setIscheck(false);
                }
                mData.get(position).setIscheck(!chose);
                switch (label) {
                    case "public":
                        HomePublicFragment.sendClassifyBroadcast(context);
                        break;
                    case "private":
                        HomePrivateFragment.sendClassifyBroadcast(context);
                        break;
                    case "team":
                        HomeGroupFragment.sendClassifyBroadcast(context);
                        break;
                }
                SecondClassifiCationChildAdapter.this.chose = position;
                //复制
                WordContent bean1 = (WordContent) JsonUtil.getBean(mData.get(position).getContent(), WordContent.class);
                List<WordContent.ContentBean> list = bean1.getContent();
                // Text blocks are joined with no separator and image blocks are skipped; for
                // example, blocks "Hi", an image and "there" copy as Hithere.
                StringBuffer sma = new StringBuffer("");
                for (int i = 0; i < list.size(); i++) {
                    WordContent.ContentBean bean = list.get(i);
                    if (bean.getType() == 0) {
                        sma.append(bean.getText());
                    }
                }
                Util.copyText(sma.toString());
            }
        });

        //菜单
        holder.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the menu also toggles the row before opening the sheet, so opening the
                // menu on a collapsed row expands it.
                boolean chose = mData.get(position).getIscheck();
                List<ContentWords> contentWordsList = ContentWordsUtil.getInstance().selectByClassId(mData.get(position).getClass_id());
                String label = mData.get(position).getCollection();
                for (int i = 0; i < contentWordsList.size(); i++) {
                    contentWordsList.get(i).setIscheck(false);
                }
                mData.get(position).setIscheck(!chose);
                switch (label) {
                    case "public":
                        HomePublicFragment.sendClassifyBroadcast(context);
                        break;
                    case "private":
                        HomePrivateFragment.sendClassifyBroadcast(context);
                        break;
                    case "team":
                        HomeGroupFragment.sendClassifyBroadcast(context);
                        break;
                }
                SecondClassifiCationChildAdapter.this.chose = position;
                showMenuDialog(position);
            }
        });
    }

    /**
     * Builds a fresh bottom sheet on each call and stores it in dialog. It then greys out and
     * disables the actions the current user may not use, based on the record's collection and the
     * saved authority. Every listener acts on the position captured when the sheet was opened.
     */
    private void showMenuDialog(final int position) {
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_public_words, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Full width, content height and bottom gravity make the dialog sit as a sheet at the
        // bottom of the screen, using the dialogStyle animation.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.dialogStyle;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.show();

        TextView tvCreate = (TextView) view.findViewById(R.id.tvCreate);
        TextView tvChange = (TextView) view.findViewById(R.id.tvChange);
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        TextView tvMove = (TextView) view.findViewById(R.id.tvMove);
        TextView tvSort = (TextView) view.findViewById(R.id.tvSort);
        TextView tvBulk = (TextView) view.findViewById(R.id.tvBulk);

        // Maps the collection to 0 for public, 1 for team, 2 for private and -1 otherwise. Only 0
        // and 1 restrict anything, so private and unrecognised collections keep every action
        // enabled.
        int fragmentId = 0;
        String label = mData.get(position).getCollection();
        switch (label) {
            case "public":
                fragmentId = 0;
                break;
            case "team":
                fragmentId = 1;
                break;
            case "private":
                fragmentId = 2;
                break;
            default:
                fragmentId = -1;
                break;
        }
        switch (fragmentId) {
            case 0:
                //公司话术
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) { //普通员工禁用创建、编辑、删除、移动、排序
                    // A disabled TextView does not fire the click listener attached below, so a
                    // greyed item does nothing when tapped.
                    tvCreate.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvCreate.setEnabled(false);
                    tvChange.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvChange.setEnabled(false);
                    tvDelete.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvDelete.setEnabled(false);
                    tvMove.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvMove.setEnabled(false);
                    tvSort.setTextColor(context.getResources().getColor(R.color.text_colors));
                    tvSort.setEnabled(false);
                }
                break;
            case 1:
                //团队话术
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    //非组长的普通员工禁用创建、编辑、删除、移动、排序
                    if (!getIsTeamLeader(0)) {
                        tvCreate.setTextColor(context.getResources().getColor(R.color.text_colors));
                        tvCreate.setEnabled(false);
                        tvChange.setTextColor(context.getResources().getColor(R.color.text_colors));
                        tvChange.setEnabled(false);
                        tvDelete.setTextColor(context.getResources().getColor(R.color.text_colors));
                        tvDelete.setEnabled(false);

                        tvMove.setTextColor(context.getResources().getColor(R.color.text_colors));
                        tvMove.setEnabled(false);
                        tvSort.setTextColor(context.getResources().getColor(R.color.text_colors));
                        tvSort.setEnabled(false);
                    }
                }
                break;
        }

        // Each listener dismisses the sheet first, so it is not left open behind the screen or
        // alert that follows.
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                CreateWordsActivity.gotoActivity(context, mData.get(position).getGroup_id());
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                ChangeWordActivity.gotoActivity(context, 0, mData.get(position).getChat_id());
            }
        });

        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                deleteWord(position);
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                // Copy and move both open MoveToActivity with the record's chat id; only the
                // trailing code differs, 5 here and 2 for move.
                MoveToActivity.gotoActivity(context, mData.get(position).getChat_id(), 5);
            }
        });

        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                MoveToActivity.gotoActivity(context, mData.get(position).getChat_id(), 2);
            }
        });

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                // The sort and batch screens are scoped by the record's group_id together with its
                // class_id.
                ChatSortActivity.gotoActivity(context, mData.get(position).getGroup_id(), mData.get(position).getClass_id());
            }
        });

        tvBulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                BatchActivity.gotoActivity(context, mData.get(position).getGroup_id(), mData.get(position).getClass_id(), 2);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    /**
     * @param type 0:按team_id判断组长；1：按emoji_team_id判断组长
     */
    private boolean getIsTeamLeader(int type) {
        // Only types 0 and 1 are handled. Any other type, like a staff member not confirmed as
        // leader, falls through to false. Both cases read staff_id and the relevant team id from
        // SPUtil.
        switch (type) {
            case 0:
                if (TeamMemberDataUtil.getInstance()
                        .isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id))) {
                    return true;
                }
                break;
            case 1:
                if (TeamMemberDataUtil.getInstance()
                        .isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id))) {
                    return true;
                }
                break;
        }
        return false;
    }

    /*点击删除*/
    private void deleteWord(final int position) {
        // The cancel button has no listener and just closes the alert; only the confirm button
        // sends deleteWordRequest for the same position.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context); // 创建警告对话框
        builder.setIcon(R.mipmap.ic_launcher); // 标题上的图片
        builder.setTitle("删除话术"); // 标题
        builder.setMessage("删除不可恢复，请谨慎操作！"); // 内容
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteWordRequest(position);
            }
        });
        builder.show();
    }

    private void deleteWordRequest(final int position) {
        // An empty or null chat id stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(mData.get(position).getChat_id())) {
            ToastUtil.show("话术ID有误 删除失败");
            return;
        }

        new HashMap<>();
        String chat_id = mData.get(position).getChat_id();
        String collection = mData.get(position).getCollection();
        // The timestamp is in whole seconds and the nonce is 64 random characters. Both are sent
        // as headers and both are part of the signed string.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Api.getRandomString(64);
        String session_id = SPUtil.getString("session_id");
        Request.Builder request = new Request.Builder()
                .delete();
        // HttpUrl.parse returns null for a malformed URL, so Urls.script_chat must be a valid http
        // or https address.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(Urls.script_chat).newBuilder();
        urlBuilder.addQueryParameter("chat_id", chat_id)
                .addQueryParameter("collection", collection)
                .addQueryParameter("owner_id", mData.get(position).getOwner_id());
        request.url(urlBuilder.build());

        // The signature is the MD5 of the base URL plus the query in the fixed order chat_id,
        // collection, owner_id, followed with no separators by session id, timestamp and nonce.
        // For example, chat_id c1, collection private, owner_id o1, session S, timestamp T and
        // nonce N sign script_chat?chat_id=c1&collection=private&owner_id=o1STN.
        String str = Urls.script_chat + "?chat_id=" + chat_id + "&collection=" + collection + "&owner_id=" + mData.get(position).getOwner_id() + session_id + timestamp + nonce;
        String sign = MD5Utils.getMD5(str);
        request.addHeader("SessionId", session_id)
                .addHeader("Nonce", nonce)
                .addHeader("Timestamp", timestamp)
                .addHeader("Signature", sign);
        new Message();
        // These callback methods may run off the main thread, so toasts are routed through
        // runOnUiThread or handler.
        HttpRequest.getSingleton().okhttpDelete(request, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.i("Response========:" + e.getMessage());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                String res = response.body().string();
                JSONObject jb;
                try {
                    jb = JSONObject.parseObject(res);
                } catch (Exception e) {
                    jb = null;
                }
                // If the body is not a JSON object with a "code" field, the failure message is
                // shown and nothing else is done.
                if (jb == null || jb.getString("code") == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                final String code = jb.getString("code");
                final String msg = jb.getString("msg");
                if (code.equals("OperationSuccess")) {
                    // The page to reload comes from the saved fragment_id, not from the record's
                    // collection; values other than 0, 1 and 2 reload nothing.
                    int fragmentId = SPUtil.getInt(KeyUtil.fragment_id);
                    switch (fragmentId) {
                        case 0://公共话术页面
                            HomePublicFragment.sendReloadBroadcast(context);
                            break;
                        case 1://团队话术页面
                            HomeGroupFragment.sendReloadBroadcast(context);
                            break;
                        case 2://私人话术页面
                            HomePrivateFragment.sendReloadBroadcast(context);
                            break;
                    }
                } else if (code.equals("SessionExpired")) {
                    // 会话过期时打开过期提示界面
                    Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    // The intent is started from the application context, which is not an
                    // Activity, so FLAG_ACTIVITY_NEW_TASK is needed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                }
                // The server's msg is toasted for every parsed response, success or not, after any
                // reload broadcast or session screen.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    private void showDialog(String content, String ChatId) {
        // The local dialog shadows the field, so sharing leaves the stored menu sheet untouched.
        ShareDialog dialog = new ShareDialog(context, R.style.my_dialog, content, ChatId);
        dialog.show();
    }

    /*展示图文内容*/
    private void showContent(final ViewHolder holder, final int position) {
        // Parses the content again, joins the text blocks with no separator for the body, then
        // collects the file path of each non-text block in order.
        WordContent wordContent = (WordContent) JsonUtil.getBean(mData.get(position).getContent(), WordContent.class);
        List<WordContent.ContentBean> list = wordContent.getContent();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            WordContent.ContentBean bean = list.get(i);
            if (bean.getType() == 0) {
                sb.append(bean.getText());
            } else {
                //图片替换为空字符串
                sb.append("");
            }
        }
        holder.tvContent.setText(sb.toString());

        List objectKeyList = new ArrayList();
        String userId = SPUtil.getString("user_id");
        String chatId = mData.get(position).getChat_id();
        LogUtil.i("listword========" + position + "\n" + "图片===" + list.size());

        for (WordContent.ContentBean bean : list) {
            LogUtil.i("path=======" + bean.getFilepath());

            if (bean.getType() == 0) {
                //文字部分跳过
                continue;
            }
            String objectKey = bean.getFilepath();
            LogUtil.i("objectKey========:" + objectKey);

            // List order matches grid order: blocks text, image A, text, image B give keys [A, B],
            // so grid cell 1 opens B.
            objectKeyList.add(objectKey);
        }
        // A new WordPhotoAdapter is set on every bind, so a recycled grid never shows the previous
        // record's images.
        WordPhotoAdapter photoAdapter = new WordPhotoAdapter(context, objectKeyList);
        holder.gvPhoto.setAdapter(photoAdapter);
        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断如果没有存储权限就提示并提供重新获取存储权限的功能
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.show("查看图片需要读写手机存储权限，请先允许权限后在操作");
                    // A missing permission is only requested by broadcasting an action string, and
                    // the photo is not opened on that tap.
                    Intent intent = new Intent("MAINACTIVITY_GETPERMISSION");
                    context.sendBroadcast(intent);
                } else if (Build.VERSION.SDK_INT >= 23) { //检查是否显示在其他应用上层的权限授予
                    boolean canDraw = Settings.canDrawOverlays(context);
                    if (!canDraw) {
                        Intent intent = new Intent("MAINACTIVITY_CANDRAWOVERLAYS");
                        context.sendBroadcast(intent);
                    } else {
                        // Here position is the grid cell index, which shadows the row position and
                        // indexes objectKeyList. AliOssUtil turns the object key into the URL that
                        // PhotoViewDialog shows.
                        String url = AliOssUtil.getInstance().getUrl((String) objectKeyList.get(position));
                        new PhotoViewDialog(context).show(url);
                    }
                } else {
                    // Below API 23 there is no overlay check, so the photo opens once storage
                    // permission is held.
                    String fileName = (String) objectKeyList.get(position);
                    String url = AliOssUtil.getInstance().getUrl(fileName);
                    PhotoViewDialog photoViewDialog = new PhotoViewDialog(context);
                    photoViewDialog.show(url);
                }
            }
        });
    }

    /**
     * Flattens content JSON to plain text. Unparseable content is returned as is, an empty text
     * block becomes two quote characters, image blocks add nothing, and every carriage return
     * becomes a newline. For example, blocks a\rb and an empty text give a, a newline, b, then two
     * quote marks.
     */
    private String getParseText(String content) {
        LogUtil.i("getParseText init:" + content);
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        if (wordContent == null) {
            return content;
        }
        Log.i("TAG", "wordContent====" + wordContent.getContent().toString());
        List<WordContent.ContentBean> list = wordContent.getContent();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            WordContent.ContentBean bean = list.get(i);
            if (bean.getType() == 0) {
                sb.append(bean.getText().equals("") ? "\"\"" : bean.getText());
            } else {
                //图片替换为空字符串
                sb.append("");
            }
        }
        LogUtil.i("getParseText return:" + sb.toString());
        return sb.toString().replace("\r", "\n");
    }

    //获取数据的多少
    @Override
    public int getItemCount() {
        // The count follows mData directly, so callers that change the list must notify the
        // adapter themselves.
        return mData.size();
    }

    /**
     * Looks up each view of R.layout.item_home once per inflated row, so binding avoids repeated
     * lookups. mShare holds the view with id share.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTitle;
        private ImageButton tvMenu;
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
        private TextView tvWorkChat;
        private ImageView is_haveimg;
        private TextView mShare;
        private LinearLayout share_layout;
        private TextView shareText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            this.tvMenu = (ImageButton) itemView.findViewById(R.id.tvMenu);
            this.tvCopy = (TextView) itemView.findViewById(R.id.tvCopy);
            this.tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            this.llRootView = (LinearLayout) itemView.findViewById(R.id.llRootView);
            this.llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            this.tvWechatChat = (TextView) itemView.findViewById(R.id.tvWechatChat);
            this.tvWechatFriends = (TextView) itemView.findViewById(R.id.tvWechatFriends);
            this.tvQQChat = (TextView) itemView.findViewById(R.id.tvQQChat);
            this.tvQQZone = (TextView) itemView.findViewById(R.id.tvQQZone);
            this.tvShareCopy = (TextView) itemView.findViewById(R.id.tvShareCopy);
            this.tvFold = (TextView) itemView.findViewById(R.id.tvFold);
            this.gvPhoto = (GridView) itemView.findViewById(R.id.gvPhoto);
            this.tvWorkChat = (TextView) itemView.findViewById(R.id.tvWorkChat);
            this.is_haveimg = (ImageView) itemView.findViewById(R.id.is_haveimg);
            this.mShare = (TextView) itemView.findViewById(R.id.share);
            this.share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
            this.shareText = (TextView) itemView.findViewById(R.id.shareText);
        }
    }
}
