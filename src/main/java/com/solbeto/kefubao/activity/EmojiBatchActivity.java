/*
 * Lets the user select several emoji classes or emoji images of one collection, then copy, move or
 * delete them in one go. getBundle reads the intent extras into the static type (0 lists classes,
 * 1 lists images) and typeId. init then loads the matching rows from the local helpers, clears
 * their selection flags and binds a list or a 4-column grid adapter. Selection is kept twice: as
 * per-item standby boolean flags that the adapters and the select-all box toggle, and as the
 * choseClass/choseList copies refreshed from adapter callbacks. Submit checks that something is
 * selected, then either opens the copy screen directly or shows an action dialog whose move and
 * delete entries first check the caller's role against EmojiType.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.EmojiBatchAdpter;
import com.solbeto.kefubao.adapter.EmojiMoveToAdpter;
import com.solbeto.kefubao.adapter.MoveToChatAdpter;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener itself, so the cancel and submit buttons share the single onClick
 * dispatcher near the bottom.
 */
public class EmojiBatchActivity extends BaseActivity implements View.OnClickListener {
    private List<ContentWords> contentwords;//问答
    private List<EmojiClassInfo> emojiclassinfo = new ArrayList<>();//表情分类
    private List<EmojiImagesInfo> emojiimagesinfo = new ArrayList<>();//表情
    private EmojiMoveToAdpter adpter;//分类
    private EmojiBatchAdpter imageadpter;//表情图片
    private MoveToChatAdpter chatadpter;//问答
    private TextView cancel, submit;//取消、提交
    private CheckBox checkAll;//全选
    private RecyclerView recyclerView;
    private LinearLayout choseLayout;
    /**
     * Images currently selected in the grid, replaced wholesale by the adapter callback or by
     * select-all; only its size is read, to decide whether submit, copy, move and delete may
     * proceed.
     */
    private List<EmojiImagesInfo> choseList;
    /**
     * Classes currently selected in the list, kept the same way as choseList; here too only the
     * size matters to the checks that follow.
     */
    private List<EmojiClassInfo> choseClass = new ArrayList<>();
    private HashMap<Integer, Boolean> ischeck;
    private int Num;
    /**
     * Static, so every instance and every dialog callback sees the value from the latest launch;
     * init, showListDialog, deleteWord and onClick all branch on it, and any value other than 0 or
     * 1 leaves the list unbound.
     */
    public static int type;//0：分类；1：表情
    /**
     * Holds a collection name (public, private, team or internet) when type is 0, and either 全部 or
     * a class id when type is 1; onClick also compares it with internet.
     */
    public static String typeId;//类型id
    /**
     * Move and delete switch on this value for their role checks; only public and team trigger a
     * check, and every other value passes straight through.
     */
    private String EmojiType;//区分是谁的表情--public/private/internet等


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bach_layout);
        // Must run before init, because init switches on the type and typeId that getBundle sets.
        getBundle();
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.copy_layout);
        cancel = findViewById(R.id.cancel);
        submit = findViewById(R.id.submit);
        setTitle("批量操作");
        checkAll = findViewById(R.id.all_check);
        choseList = new ArrayList<>();
        choseLayout = findViewById(R.id.chose_layout);
        switch (type) {
            case 0: {
                //分类界面
                switch (typeId) {
                    // A typeId that matches no case leaves emojiclassinfo as the empty list it was
                    // initialised with, so the hide check below applies.
                    case "public":
                        emojiclassinfo = EmojiClassUtil.getInstance().selectPublicorderAsc();
                        break;
                    case "private":
                        emojiclassinfo = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                        break;
                    case "team":
                        // Team classes are filtered by the team id stored under emoji_team_id in
                        // shared preferences.
                        emojiclassinfo = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));
                        break;
                    case "internet":
                        emojiclassinfo = EmojiClassUtil.getInstance().selectInternetorderAsc();
                        break;

                }
                EmojiType = typeId;
                LogUtil.i("类型是====" + emojiclassinfo.size());
                // With nothing to select, the choose layout holding the select-all box is hidden.
                if (emojiclassinfo.size() == 0) {
                    choseLayout.setVisibility(View.GONE);
                }
                // The screen therefore always opens with nothing selected, whatever flag values
                // the loaded entities carried; the adapter and deleteWord both read this same
                // flag.
                for (EmojiClassInfo info : emojiclassinfo) {
                    info.setStandby_boolean_one(false);
                }
                //分类
                adpter = new EmojiMoveToAdpter(this, emojiclassinfo);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adpter);
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // setChecked calls made from the adapter callback below also fire this
                        // listener, but the box is not pressed then, so they return here instead
                        // of overwriting the user's partial selection.
                        if (!checkAll.isPressed()) {
                            return;
                        }
                        // Select-all writes the flag onto every class, which is what deleteWord
                        // later reads.
                        for (int i = 0; i < emojiclassinfo.size(); i++) {
                            emojiclassinfo.get(i).setStandby_boolean_one(b);
                        }
                        // Covers positions 0 to size-1, so every visible check mark is redrawn
                        // from the new flags.
                        adpter.notifyItemRangeChanged(0, emojiclassinfo.size());//刷新所有条目
                        if (b) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                        }
                        // Clearing before addAll makes choseClass an exact copy of the list
                        // instead of accumulating duplicates across repeated toggles.
                        if (b) {
                            if (choseClass.size() > 0) {
                                choseClass.clear();
                            }
                            choseClass.addAll(emojiclassinfo);
                        } else {
                            if (choseClass.size() <= 0)
                                return;
                            choseClass.clear();
                        }
                    }
                });
                // The adapter hands over the full list of currently selected classes on each tap,
                // so choseClass is replaced, not patched.
                adpter.setOnClickMyTextView(new EmojiMoveToAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<EmojiClassInfo> list) {
                        LogUtil.i("size======" + list.size());
                        if (choseClass.size() > 0) {
                            choseClass.clear();
                        }
                        choseClass.addAll(list);
                        if (choseClass.size() == 0) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_image_radius_style));
                        }
                        // Keeps the select-all box in step: with 5 classes, 5 selected checks it
                        // and 4 of 5 unchecks it; the listener ignores these calls because the box
                        // is not pressed.
                        if (choseClass.size() == emojiclassinfo.size()) {
                            checkAll.setChecked(true);
                        } else {
                            checkAll.setChecked(false);
                        }
                    }
                });
            }
            break;
            case 1: {
                //表情界面
                if (typeId.equals("全部")) {
                    // The stored fragment id picks the tab: 0 internet, 1 public, 2 team, 3
                    // private; any other id leaves the image list empty.
                    switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)) {
                        case 0://互联网
                            emojiimagesinfo = EmojiImagesUtil.getInstance().selectInternet();
                            EmojiType = "internet";
                            break;
                        case 1://公共
                            emojiimagesinfo = EmojiImagesUtil.getInstance().selectPublic();
                            EmojiType = "public";
                            break;
                        case 2://小组
                            // Team images are filtered by the id stored under team_id, a different
                            // key from the emoji_team_id used for team classes.
                            emojiimagesinfo = EmojiImagesUtil.getInstance().selectTeam(SPUtil.getString(KeyUtil.team_id));
                            EmojiType = "team";
                            break;
                        case 3://私有
                            emojiimagesinfo = EmojiImagesUtil.getInstance().selectPrivate();
                            EmojiType = "private";
                            break;
                    }
                } else {
                    // A single class id lists only that class's images; EmojiType is left for the
                    // loop below to fill in.
                    emojiimagesinfo = EmojiImagesUtil.getInstance().selectByClassId(typeId);
                }
                if (emojiimagesinfo.size() == 0) {
                    choseLayout.setVisibility(View.GONE);
                }
                // Besides clearing each image's selection flag, the loop leaves EmojiType equal to
                // the last image's collection; for example, images from a class whose collection
                // is team give team. With no images, EmojiType keeps whatever value it had before.
                for (EmojiImagesInfo info : emojiimagesinfo) {
                    info.setStandby_boolean_three(false);
                    EmojiType = info.getCollection();
                }
                LogUtil.i("emojiimagesinfo=========" + emojiimagesinfo.size());
                //表情图片
                imageadpter = new EmojiBatchAdpter(this, emojiimagesinfo);
                // Four images per row; the same recyclerView is reused and only its layout manager
                // differs between the two modes.
                GridLayoutManager manager = new GridLayoutManager(this, 4);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(imageadpter);
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        LogUtil.i("b=======" + checkAll.isPressed());
                        // Same pressed-state guard as in the class branch, so syncing calls from
                        // the grid callback cannot trigger a select-all.
                        if (!checkAll.isPressed()) {
                            return;
                        }
                        // The flag set here on every image is the one deleteWord reads when it
                        // picks what to delete.
                        for (int i = 0; i < emojiimagesinfo.size(); i++) {
                            emojiimagesinfo.get(i).setStandby_boolean_three(b);
                        }
                        imageadpter.notifyItemRangeChanged(0, emojiimagesinfo.size());//刷新所有条目
                        if (b) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                        }
                        if (b) {
                            if (choseList.size() > 0) {
                                choseList.clear();
                            }
                            choseList.addAll(emojiimagesinfo);
                        } else {
                            if (choseList.size() <= 0)
                                return;
                            choseList.clear();
                        }
                    }
                });
                // Each tap in the grid delivers the full list of currently selected images.
                imageadpter.setOnClickAddKeyWord(new EmojiBatchAdpter.onAddKeyWord() {
                    @Override
                    public void myAddClick(final List<EmojiImagesInfo> mList) {
                        LogUtil.i("mList.size()===========" + mList.size());
                        // Posts the update to the main thread so the view changes below run there,
                        // whatever thread the adapter calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (choseList.size() > 0) {
                                    choseList.clear();
                                }
                                choseList.addAll(mList);
                                if (mList.size() == 0) {
                                    submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                                } else {
                                    submit.setBackground(getResources().getDrawable(R.drawable.bt_image_radius_style));
                                }
                                // Checks the box only when every loaded image is selected, e.g. 8
                                // of 8; 7 of 8 leaves it unchecked.
                                if (mList.size() == emojiimagesinfo.size()) {
                                    checkAll.setChecked(true);
                                } else {
                                    checkAll.setChecked(false);
                                }
                            }
                        });
                    }
                });
            }
            break;

        }
        // Registered after either branch, so cancel and submit work even when type matched neither
        // case.
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }


    /**
     * 列表对话框
     */
    private void showListDialog() {
        // 列表对话框，设置一个列表，点击某一项的时候返回选中项
        final String[] listItems;
        // Fragment id 0 is the internet tab in init's mapping, so only copy is offered there and
        // which can only be 0.
        if (SPUtil.getInt(KeyUtil.emoji_fragment_id) == 0) {
            listItems = new String[]{"复制到"};
        } else {
            listItems = new String[]{"复制到", "移动到", "删除"};
        }

        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        listDialog.setIcon(R.mipmap.ic_launcher);
        listDialog.setTitle("操作");
        listDialog.setItems(listItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into listItems: 0 copy, 1 move, 2 delete.
                        switch (which) {
                            case 0: {
                                switch (type) {
                                    case 0: {
                                        // The selection is checked again because the dialog stays
                                        // open while it is shown; copying classes opens
                                        // EmojiClassMoveOrCopyBatchActivity with the first loaded
                                        // class's collection and mode 3, and the selected classes
                                        // themselves are not put in the intent here.
                                        if (choseClass.size() == 0) {
                                            ToastUtil.show("请选择需要操作的表情");
                                            return;
                                        }
                                        //分类
                                        EmojiClassMoveOrCopyBatchActivity.gotoActivity(EmojiBatchActivity.this, emojiclassinfo.get(0).getCollection(), 3);//复制到分类
                                    }
                                    break;
                                    case 1: {
                                        // Copying images passes the first loaded image's class_id
                                        // and mode 4.
                                        if (choseList.size() == 0) {
                                            ToastUtil.show("请选择需要操作的表情");
                                            return;
                                        }
                                        EmojiClassMoveOrCopyBatchActivity.gotoActivity(EmojiBatchActivity.this, emojiimagesinfo.get(0).getClass_id(), 4);//复制
                                    }
                                    break;
                                }
                            }
                            break;
                            case 1: {
                                //分类
                                switch (type) {
                                    case 0: {
                                        // Move needs a selection first, then passes the role check
                                        // on EmojiType: public needs getIsGodOrAdmin, team accepts
                                        // that or getIsTeamLeader(1). It then opens the batch
                                        // screen with the first class's collection and mode 0.
                                        if (choseClass.size() == 0) {
                                            ToastUtil.show("请选择需要操作的表情");
                                            return;
                                        }
                                        //鉴权
                                        switch (EmojiType) {
                                            case "public":
                                                //判断权限
                                                if (!RegexUtil.getIsGodOrAdmin()) {
                                                    ToastUtil.show("仅超级管理员工号可操作");
                                                    return;
                                                }
                                                break;
                                            case "team":
                                                //判断权限
                                                if (!(RegexUtil.getIsGodOrAdmin() || RegexUtil.getIsTeamLeader(1))) {
                                                    ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                    return;
                                                }
                                                break;
                                        }
                                        //移动
                                        EmojiClassMoveOrCopyBatchActivity.gotoActivity(EmojiBatchActivity.this, emojiclassinfo.get(0).getCollection(), 0);
                                    }
                                    break;
                                    case 1: {
                                        // The image move makes the same checks in the same order
                                        // and passes the first image's class_id with mode 1.
                                        if (choseList.size() == 0) {
                                            ToastUtil.show("请选择需要操作的表情");
                                            return;
                                        }
                                        switch (EmojiType) {
                                            case "public":
                                                //判断权限
                                                if (!RegexUtil.getIsGodOrAdmin()) {
                                                    ToastUtil.show("仅超级管理员工号可操作");
                                                    return;
                                                }
                                                break;
                                            case "team":
                                                //判断权限
                                                if (!(RegexUtil.getIsGodOrAdmin() || RegexUtil.getIsTeamLeader(1))) {
                                                    ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                                    return;
                                                }
                                                break;
                                        }
                                        //移动
                                        EmojiClassMoveOrCopyBatchActivity.gotoActivity(EmojiBatchActivity.this, emojiimagesinfo.get(0).getClass_id(), 1);
                                    }
                                    break;
                                }
                            }
                            break;
                            case 2: {
                                // For delete, the role check runs before the selection check, so a
                                // non-leader on a team collection with nothing selected sees the
                                // permission toast, not the empty-selection one.
                                switch (EmojiType) {
                                    case "public":
                                        //判断权限
                                        if (!RegexUtil.getIsGodOrAdmin()) {
                                            ToastUtil.show("仅限创建者及管理员进行删除公司表情操作");
                                            return;
                                        }
                                        break;
                                    case "team":
                                        //判断权限
                                        if (!(RegexUtil.getIsGodOrAdmin() || RegexUtil.getIsTeamLeader(1))) {
                                            ToastUtil.show("仅限创建者、管理员或该小组的小组管理员进行删除小组表情操作");
                                            return;
                                        }
                                        break;
                                }
                                // Only after both checks pass does deleteWord show its
                                // confirmation.
                                switch (type) {
                                    case 1: {
                                        if (choseList.size() == 0) {
                                            ToastUtil.show("请选择需要操作的表情");
                                            return;
                                        }
                                    }
                                    break;
                                    case 0: {
                                        if (choseClass.size() == 0) {
                                            ToastUtil.show("请选择需要操作的表情");
                                            return;
                                        }
                                    }
                                    break;
                                }
                                //删除
                                deleteWord();
                            }
                            break;

                        }
                    }
                });
        listDialog.show();
    }


    /**
     * 删除提醒
     */
    private void deleteWord() {
        // Nothing is deleted until the positive button is pressed; the negative button has no
        // listener and only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(EmojiBatchActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除分类");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Walks every loaded item and deletes those whose flag is set, rather than reading
                // choseClass or choseList; each flagged item gets its own HTTP DELETE request.
                switch (type) {
                    case 0: {
                        //分类
                        for (EmojiClassInfo info : emojiclassinfo) {
                            if (info.getStandby_boolean_one()) {
                                // 删除
                                deletehttp(info);
                            }
                        }
                    }
                    break;
                    case 1: {
                        //表情
                        for (EmojiImagesInfo info : emojiimagesinfo) {
                            if (info.getStandby_boolean_three()) {
                                // 删除
                                deletehttp(info);
                            }
                        }
                    }
                    break;
                }

            }
        });
        builder.show();
    }

    //删除分组
    public void deletehttp(EmojiClassInfo info) {
        // These two owner comparisons only write log lines; the request below is sent whichever
        // id, if any, matches.
        if (info.getOwner_id().equals(SPUtil.getString(KeyUtil.staff_id))) {
            LogUtil.i("是staff_id" + SPUtil.getString(KeyUtil.staff_id));
        }
        if (info.getOwner_id().equals(SPUtil.getString(KeyUtil.user_id))) {
            LogUtil.i("user_id");
        }
        // The URL is built from the class's owner id, class id and collection, plus the session id
        // stored under session_id.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteEmojiclass(info.getOwner_id(), info.getClass_id(), info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                // Shows the server's msg and closes the screen. When several items were flagged,
                // each request calls back on its own, so the first success finishes the activity
                // while the later callbacks still show their toasts.
                JSONObject obj = JSONObject.parseObject(data);
                String code = obj.getString("code");
                ToastUtil.show(obj.getString("msg"));
                finish();
            }

            @Override
            public void onFailed(String data) {
                // On failure the raw callback data is shown, and the screen stays open.
                ToastUtil.show(data);
            }
        });

    }

    //删除表情
    public void deletehttp(EmojiImagesInfo info) {
        // Same request-and-callback pattern as the class delete, keyed by owner id, emoji id and
        // collection.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteEmojiImage(info.getOwner_id(), info.getEmoji_id(), info.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject obj = JSONObject.parseObject(data);
                String code = obj.getString("code");
                ToastUtil.show(obj.getString("msg"));
                finish();
            }

            @Override
            public void onFailed(String data) {
                ToastUtil.show(data);
            }
        });
    }


    //删除问答
    public void deletehttp(ContentWords info) {
        // Same pattern for a question-and-answer entry; here the collection comes before the chat
        // id in the argument order.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteChat(info.getOwner_id(), info.getCollection(), info.getChat_id(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String data) {
                JSONObject obj = JSONObject.parseObject(data);
                String code = obj.getString("code");
                ToastUtil.show(obj.getString("msg"));
                finish();
            }

            @Override
            public void onFailed(String data) {
                ToastUtil.show(data);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel: {
                finish();
            }
            break;
            case R.id.submit: {
                LogUtil.i("COPYFRAGMENT  type===========" + typeId);
                // A typeId of internet skips the action dialog and goes straight to class copy
                // with mode 3, since copying is the only action offered there; it requires at
                // least one selected class.
                if (typeId.equals("internet")) {
                    if (choseClass.size() == 0) {
                        ToastUtil.show("请选择需要操作的图片");
                        return;
                    }
                    EmojiClassMoveOrCopyBatchActivity.gotoActivity(EmojiBatchActivity.this, emojiclassinfo.get(0).getCollection(), 3);//复制到分类
                } else {
                    // Any other typeId must have a non-empty selection for the current type before
                    // the action dialog opens; if type is neither 0 nor 1, the dialog opens
                    // without any check.
                    switch (type) {
                        case 0: {
                            if (choseClass.size() == 0) {
                                ToastUtil.show("请选择需要操作的分类");
                                return;
                            }
                        }
                        break;
                        case 1: {
                            if (choseList.size() == 0) {
                                ToastUtil.show("请选择需要操作的图片");
                                return;
                            }
                        }
                        break;
                    }
                    showListDialog();
                }

            }
            break;
            default:
                break;
        }
    }


    private void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        // These keys match those written by the three-argument gotoActivity below.
        type = mBundle.getInt("type");
        typeId = mBundle.getString("typeid");
        LogUtil.i("typeId=========" + typeId + "\n" + "type========" + type);

    }

    public static void gotoActivity(Activity from) {
        Intent intent = new Intent(from, EmojiBatchActivity.class);
        from.startActivity(intent);
    }

    /**
     * gotype becomes the static type (0 for a class list, 1 for an image list), and typeid becomes
     * typeId.
     */
    public static void gotoActivity(Activity from, String typeid, int gotype) {
        Intent intent = new Intent(from, EmojiBatchActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("type", gotype);
        from.startActivity(intent);
    }

}
