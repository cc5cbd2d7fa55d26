/*
 * Shows a list of second-level classifications, each row holding a header and a nested list of the
 * ContentWords stored locally for that row. onBindViewHolder fills each row and opens a bottom
 * menu dialog whose entries are greyed out by collection type and stored authority. Most entries
 * open another Activity; rename and delete go through confirmation dialogs to signed PUT and
 * DELETE requests on Urls.script_group. On success, a reload broadcast goes to the public, team or
 * private home fragment, chosen by an int 0, 1 or 2. The rows share mData, and every menu listener
 * shares the single dialog field.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.activity.BatchActivity;
import com.solbeto.kefubao.activity.CreateSecondaryActivity;
import com.solbeto.kefubao.activity.CreateWordsActivity;
import com.solbeto.kefubao.activity.MoveToActivity;
import com.solbeto.kefubao.activity.SeondSortActivity;
import com.solbeto.kefubao.activity.SessionExpiredDialogActivity;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.MD5Utils;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ClearEditText;
import com.zaaach.toprightmenu.TopRightMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Row positions captured in the listeners index into mData, so the list must stay in the order it
 * had when the rows were bound.
 */
public class SecondClassificationAdapter extends RecyclerView.Adapter<SecondClassificationAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<SecondaryClassification> mData;
    private Activity mContext;
    private Boolean isV = false;
    private TopRightMenu menu;
    private List<ContentWords> list = new ArrayList<>();
    /**
     * Replaced on every bind, so after binding it only points at the manager of the most recently
     * bound row.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Like mLayoutManager, this holds only the child adapter created by the latest bind; each
     * row's nested list keeps its own adapter.
     */
    private SecondClassifiCationChildAdapter mAdapter;
    /**
     * The menu dialog currently or last shown; each call to showMenuDialog replaces it, and every
     * menu listener dismisses it through this field.
     */
    private Dialog dialog;


    /**
     * The caller's list is stored by reference, so later changes to it show up once the adapter is
     * notified; data must be non-null because its size is logged here.
     */
    public SecondClassificationAdapter(Activity context, List<SecondaryClassification> data) {
        LogUtil.i("进来了===========" + data.size());
        this.mContext = context;
        this.mData = data;
        this.inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself while the
        // parent still supplies the layout params.
        View view = inflater.inflate(R.layout.second_class_layout, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        LogUtil.i("进来了22222222222222222===========" + mData.size());
        myViewHolder.secondcontent.setText(mData.get(position).getContent());
        List<ContentWords> contentWords;
        if (mData.get(position).getContent().equals("未分类")) {
            contentWords = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", mData.get(position).getClass_id());
            LogUtil.i("contentWords ===========" + contentWords.size());
            myViewHolder.secondlayout.setVisibility(View.GONE);
            myViewHolder.recyclerView.setVisibility(View.VISIBLE);
            myViewHolder.NoGroup.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.secondlayout.setVisibility(View.VISIBLE);
            myViewHolder.recyclerView.setVisibility(View.GONE);
            myViewHolder.NoGroup.setVisibility(View.GONE);
            contentWords = ContentWordsUtil.getInstance().selectBygroupIds(mData.get(position).getGroup_id());
            LogUtil.i("进来了22222222222222222===========" + mData.get(position).getGroup_id());
        }

        for (ContentWords s : contentWords) {
            LogUtil.i("进来了1111111===========" + s.toString());
        }


        // With one row or none, the NoGroup label is hidden even on the "未分类" row.
        if (mData.size() <= 1) {
            myViewHolder.NoGroup.setVisibility(View.GONE);
        }


        // Runs after the branch above, so ischeck decides the final list visibility for every row;
        // for example, a "未分类" row with ischeck false ends with its list hidden despite the
        // VISIBLE set earlier.
        myViewHolder.right_icon.setBackgroundResource(mData.get(position).getIscheck() == true ? R.drawable.home_icon_default_check : R.drawable.home_icon_default_right);
        myViewHolder.recyclerView.setVisibility(mData.get(position).getIscheck() == true ? View.VISIBLE : View.GONE);


        //一个 item 中又一个 child ，将 child View的 item setAdapter 到 child recyclerView中
        myViewHolder.recyclerView.setHasFixedSize(true);
        // Each nested RecyclerView needs its own LayoutManager, so a new one is made on every bind
        // instead of reusing the field's previous value.
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myViewHolder.recyclerView.setLayoutManager(mLayoutManager);
        //设置adapter
        mAdapter = new SecondClassifiCationChildAdapter(mContext, contentWords);
        myViewHolder.recyclerView.setAdapter(mAdapter);
        // Only valid after setLayoutManager above, because getLayoutManager() returns the manager
        // just attached.
        myViewHolder.recyclerView.getLayoutManager().setAutoMeasureEnabled(false);
        // Icon and visibility are worked out from the old ischeck before the flag is flipped. For
        // example, with ischeck true the icon becomes the right arrow, the list is hidden, and the
        // flag is then set to false, which matches what the next bind draws.
        myViewHolder.secondlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myViewHolder.right_icon.setBackgroundResource(mData.get(position).getIscheck() == true ? R.drawable.home_icon_default_right : R.drawable.home_icon_default_check);
                myViewHolder.recyclerView.setVisibility(mData.get(position).getIscheck() == true ? View.GONE : View.VISIBLE);
                mData.get(position).setIscheck(mData.get(position).getIscheck() == true ? false : true);

            }
        });
        // Tapping the image area opens the action menu for this row's position.
        myViewHolder.img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog(position);
            }
        });


    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen, with its own window
     * animation. The window attributes are changed before show() so the first display already uses
     * them.
     */
    private void showMenuDialog(final int position) {
        dialog = new Dialog(mContext, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.dialog_public_second, null);
        dialog.setContentView(menuView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.dialogStyle;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();
        TextView tv_create_class = (TextView) menuView.findViewById(R.id.tv_createclass);
        TextView tv_rename_class = (TextView) menuView.findViewById(R.id.tv_renameclass);
        TextView tv_delete_class = (TextView) menuView.findViewById(R.id.tv_deleteclass);


        TextView tv_copy = (TextView) menuView.findViewById(R.id.tv_copy);
        TextView tv_remove = (TextView) menuView.findViewById(R.id.tv_remove);
        TextView tv_sort = (TextView) menuView.findViewById(R.id.tv_sort);
        TextView tv_bach = (TextView) menuView.findViewById(R.id.tv_bach);


        TextView tv_create_word = (TextView) menuView.findViewById(R.id.tv_createword);


        TextView tv_cancel = (TextView) menuView.findViewById(R.id.tvCancel);
        // For "public" rows, staff authority disables six entries: create class, rename, delete,
        // move, sort and create word. Copy, batch and cancel stay usable. "team" rows disable the
        // same six only when the staff member is not leader of the stored team_id, and "private"
        // rows leave everything enabled.
        switch (mData.get(position).getCollection()) {
            case "public":
                if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
                    tv_create_class.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_create_class.setEnabled(false);
                    tv_rename_class.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_rename_class.setEnabled(false);
                    tv_delete_class.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_delete_class.setEnabled(false);

                    tv_remove.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_remove.setEnabled(false);

                    tv_sort.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_sort.setEnabled(false);

                    tv_create_word.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_create_word.setEnabled(false);

                }
                break;
            case "team":
                // getIsTeamLeader(0) checks leadership against KeyUtil.team_id, not the emoji team
                // id.
                if (SPUtil.getString(KeyUtil.authority).equals("staff") && !getIsTeamLeader(0)) {
                    tv_create_class.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_create_class.setEnabled(false);
                    tv_rename_class.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_rename_class.setEnabled(false);
                    tv_delete_class.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_delete_class.setEnabled(false);

                    tv_remove.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_remove.setEnabled(false);

                    tv_sort.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_sort.setEnabled(false);

                    tv_create_word.setTextColor(mContext.getResources().getColor(R.color.text_colors));
                    tv_create_word.setEnabled(false);
                }
                break;
            case "private":
                break;

        }
        // Each entry dismisses the dialog first, then acts. Creating a class passes the stored
        // "fragment" int, so the new class goes to the tab that was last recorded.
        tv_create_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CreateSecondaryActivity.gotoActivity(mContext, SPUtil.getInt("fragment"));
            }
        });

        tv_rename_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog(position);
            }
        });
        tv_delete_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                deleteWord(position);
            }
        });
        // Copy and move both open MoveToActivity with this row's group id and differ only in the
        // last argument, 4 versus 1.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MoveToActivity.gotoActivity(mContext, mData.get(position).getGroup_id(), 4);
            }
        });

        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SeondSortActivity.gotoActivity(mContext);
            }
        });

        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MoveToActivity.gotoActivity(mContext, mData.get(position).getGroup_id(), 1);
            }
        });
        // Batch is the one entry keyed by the row's class_id instead of its group_id.
        tv_bach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                BatchActivity.gotoActivity(mContext, mData.get(position).getClass_id(), 1);
            }
        });
        tv_create_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加词
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CreateWordsActivity.gotoActivity(mContext, mData.get(position).getGroup_id());

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * num selects which stored team id is checked: 0 uses team_id, 1 uses emoji_team_id, and any
     * other value returns false without a lookup.
     */
    private boolean getIsTeamLeader(int num) {
        boolean isTeamLeader = false;
        switch (num) {
            case 0:
                isTeamLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.team_id));
                if (isTeamLeader) {
                    return true;
                }
                break;
            case 1:
                isTeamLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), SPUtil.getString(KeyUtil.emoji_team_id));
                if (isTeamLeader) {
                    return true;
                }

                break;
        }
        return false;
    }


    /**
     * The rename dialog is not cancelable, so only its two buttons close it. An empty field keeps
     * it open with a toast. The width is three quarters of the screen, worked out with integer
     * division first: a 1080 px screen gives 1080 / 4 * 3 = 810, and 1081 px also gives 810.
     */
    private void showDialog(final int position) {

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.high_opinion_dialog_layout, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setView(dialogView).setCancelable(false).create();
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel_high_opion);
        Button btnAgree = dialogView.findViewById(R.id.btn_agree_high_opion);
        ClearEditText contentText = dialogView.findViewById(R.id.clear_ed);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(contentText.getText().toString())) {
                    ToastUtil.show("请输入修改内容");
                    return;
                }
                // The tab comes from the stored "fragment" value, which picks both the owner id
                // and the reload broadcast in HttpRename.
                int fragment = SPUtil.getInt("fragment");
                LogUtil.i("classifyId=============" + SPUtil.getString("classifyId"));


                HttpRename(fragment, position, contentText.getText().toString().trim());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setLayout(Util.getScreenWidth(mContext) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Re-reads the row from the local database by its group id, so class_id and collection come
     * from the stored record rather than from mData.
     */
    public void HttpRename(final int fragment, int position, String Message) {

        SecondaryClassification oneContentWords = SecondClassificationUtil.getInstance().selectByCuuid(mData.get(position).getGroup_id());
        String owner_id = "";
        String user_id = SPUtil.getString("user_id");
        String staff_id = SPUtil.getString("staff_id");
        String team_id = SPUtil.getString("team_id");
        int num = SPUtil.getInt("Page");
        long time = System.currentTimeMillis() / 1000;
        String Timestamp = String.valueOf(time);
        String nonce = Api.getRandomString(64);
        String sessionid = SPUtil.getString("session_id");
        // owner_id follows the tab: 0 sends user_id, 1 sends team_id and 2 sends staff_id; any
        // other value leaves it empty.
        switch (fragment) {
            case 0:
                owner_id = user_id;
                break;
            case 1:
                owner_id = SPUtil.getString(KeyUtil.team_id);
                break;
            case 2:
                owner_id = staff_id;
                break;
        }
        JSONObject object = new JSONObject();
        object.put("content", Message);
        object.put("class_id", oneContentWords.getClass_id());
        String json = object.toString();
        // The signed string is the endpoint plus a query string with owner_id, collection and
        // group_id in that order, followed by the session id, the timestamp in seconds, the
        // 64-character nonce and the JSON body. The same json string is both signed and sent, so
        // the body matches the signature.
        String signStr = Urls.script_group + "?owner_id=" + owner_id + "&collection=" + oneContentWords.getCollection() + "&group_id=" + oneContentWords.getGroup_id() + sessionid + Timestamp + nonce + json;
        String signature = MD5Utils.getMD5(signStr);
        //MediaType  设置Content-Type 标题 RequestBody添加到请求中使用
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //新建一个请求对象 ， 添加URL地址和RequestBody、Header
        HttpUrl.Builder urlBuilder = HttpUrl.parse(Urls.script_group).newBuilder();
        // Adds the query parameters in the same order they appear in the signed string.
        urlBuilder.addQueryParameter("owner_id", owner_id)
                .addQueryParameter("collection", oneContentWords.getCollection())
                .addQueryParameter("group_id", oneContentWords.getGroup_id());
        Request.Builder request = new Request.Builder()
                .url(urlBuilder.build())
                .put(requestBody)
                .addHeader("SessionId", sessionid)
                .addHeader("Nonce", nonce)
                .addHeader("Timestamp", Timestamp)
                .addHeader("Signature", signature);
        // Toasts go through runOnUiThread, so they run on the main thread whichever thread
        // delivers the callback.
        HttpRequest.getSingleton().okhttpPut(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply code drives the outcome. OperationSuccess sends the reload broadcast
                // for the tab passed in, and SessionExpired opens the expired-session screen. The
                // server's msg is shown as a toast in every case.
                JSONObject object = JSONObject.parseObject(response.body().string());
                String requestcode = object.getString("code");
                final String msg = object.getString("msg");
                if (requestcode.equals("OperationSuccess")) {
                    switch (fragment) {
                        case 0:
                            //公共
                            HomePublicFragment.sendReloadBroadcast(mContext);
                            break;
                        case 1:
                            //团队
                            HomeGroupFragment.sendReloadBroadcast(mContext);

                            break;
                        case 2:
                            //私人
                            HomePrivateFragment.sendReloadBroadcast(mContext);
                            break;
                    }
                } else if (requestcode.equals("SessionExpired")) {
                    // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because
                    // that context is not an Activity.
                    Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });

            }
        });
    }


    /**
     * A null negative listener makes Cancel simply close the dialog; only the positive button
     * sends the delete request.
     */
    private void deleteWord(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除二级菜单");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteHttp(position);
            }
        });
        builder.show();
    }

    /**
     * 删除请求
     */
    private void deleteHttp(final int position) {
        //删除一个二级菜单
        String group_id = mData.get(position).getGroup_id();
        // Unlike rename, the owner id comes straight from the row, not from the stored tab, and it
        // is the third query parameter.
        String collection = mData.get(position).getCollection();
        String owner_id = mData.get(position).getOwner_id();
        String sessionid = SPUtil.getString("session_id");
        long time = System.currentTimeMillis() / 1000;

        String Timestamp = String.valueOf(time);
        String nonce = Api.getSingleton().getRandomString(64);
        // The signed string lists group_id, collection and owner_id in the same order as the query
        // parameters added below, then the session id, timestamp and nonce. There is no body part
        // because a DELETE carries none.
        String SignatureM = Urls.script_group + "?group_id=" + group_id + "&collection=" + collection
                + "&owner_id=" + owner_id + sessionid + Timestamp + nonce;
        String sgin = MD5Utils.getMD5(SignatureM);

        //开启请求
        Request.Builder requestBuilder = new Request.Builder().delete();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(Urls.script_group).newBuilder();
        urlBuilder.addQueryParameter("group_id", group_id)
                .addQueryParameter("collection", collection)
                .addQueryParameter("owner_id", owner_id);
        requestBuilder.url(urlBuilder.build()).addHeader("SessionId", sessionid)
                .addHeader("Nonce", nonce)
                .addHeader("Timestamp", Timestamp)
                .addHeader("Signature", sgin)
                .build();

        HttpRequest.getSingleton().okhttpDelete(requestBuilder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply becomes a handler message: what 1 means success and what 2 means any
                // other code. For SessionExpired, what stays 0, which wordMeun ignores, so only
                // the expired-session screen appears.
                JSONObject object = JSONObject.parseObject(response.body().string());
                String code = object.getString("code");
                Message msg = new Message();
                String messages = object.getString("msg");
                if (code.equals("OperationSuccess")) {
                    //成功
                    msg.what = 1;
                } else if (code.equals("SessionExpired")) {
                    Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);

                } else {
                    //失败
                    msg.what = 2;

                }
                msg.obj = messages;
                wordMeun.sendMessage(msg);
            }
        });

    }

    /**
     * Created with the Handler(Callback) constructor during field initialisation, so it uses the
     * Looper of the thread that builds the adapter. That lets the toasts and broadcasts run there
     * rather than on the network callback's thread.
     */
    Handler wordMeun = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    //设置接收广播
                    int fragment = SPUtil.getInt("fragment");
                    switch (fragment) {
                        case 0:
                            //公共
                            HomePublicFragment.sendReloadBroadcast(mContext);
                            break;
                        case 1:
                            //团队
                            HomeGroupFragment.sendReloadBroadcast(mContext);

                            break;
                        case 2:
                            //私人
                            HomePrivateFragment.sendReloadBroadcast(mContext);
                            break;
                    }
                    ToastUtil.show(msg.obj);
                    break;
                case 2:
                    ToastUtil.show(msg.obj);
                    break;

            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public int getItemCount() {
        // The row count always matches mData, so the caller must notify the adapter after changing
        // the shared list.
        return mData.size();
    }


    /**
     * Looks up each row's views once, so binding only sets text, visibility and listeners.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView secondcontent;
        RecyclerView recyclerView;
        RelativeLayout secondlayout;
        private ImageView right_icon, group_img;
        private TextView NoGroup;
        RelativeLayout img_layout;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            secondlayout = itemView.findViewById(R.id.second_layout);
            secondcontent = itemView.findViewById(R.id.group_name);
            recyclerView = itemView.findViewById(R.id.word_list);
            right_icon = itemView.findViewById(R.id.right_icon);
            group_img = itemView.findViewById(R.id.group_img);
            NoGroup = itemView.findViewById(R.id.no_group);
            img_layout = itemView.findViewById(R.id.group_img_layout);
        }


    }
}
