/*
 * Lets the user pick several top-level categories, second-level categories or content words from
 * one list, then copy, move or delete them together. The intent's type chooses which list is
 * loaded through the local *Util query helpers and which adapter shows it, while typeid and
 * classid narrow the query. Each adapter reports its checked rows back, and the activity mirrors
 * them in Choseclass, Chosesecond or chosecontent, keeping the select-all box and the submit
 * button style in step. Submit needs a non-empty selection and then opens a menu that either hands
 * off to MoveOrCopyBatchToActivity or, after a permission check, sends one delete request per
 * flagged row and closes once the success count reaches the selection size.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.MoveToAdpter;
import com.solbeto.kefubao.adapter.MoveToChatAdpter;
import com.solbeto.kefubao.adapter.MoveToSeondAdpter;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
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

public class BatchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance and is written by getBundle from the intent
     * extras; 0 loads top-level categories, 1 second-level categories, 2 content words, and every
     * later branch switches on it.
     */
    public static int type;
    /**
     * For type 0 one of "public", "private" or "team"; for type 1 the class id passed to
     * SelectByClassId; for type 2 the group id queried together with classid.
     */
    public static String typeId;
    /**
     * Read only for type 2; the two-argument gotoActivity never puts it, so Bundle.getString
     * returns null then.
     */
    public static String classid;
    private RecyclerView recyclerView;
    private List<ClassificationInfo> classificationInfos;
    private List<SecondaryClassification> secondaryclassification;
    private List<ContentWords> contentwords;
    private MoveToAdpter adpter;
    private MoveToSeondAdpter seondAdpter;
    private MoveToChatAdpter chatadpter;
    private HashMap<Integer, Boolean> ischeck;
    private CheckBox checkAll;
    private TextView cancel, submit;
    private LinearLayout choseLayout;
    /**
     * Scope used by the move and delete permission checks: typeId itself for type 0, otherwise the
     * collection of the first loaded item; it stays null when a type 1 or 2 list is empty.
     */
    private String wordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bach_layout);
        // getBundle must run before init, because init switches on type and typeId.
        getBundle();
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.copy_layout);
        cancel = findViewById(R.id.cancel);
        submit = findViewById(R.id.submit);
        setTitle("批量操作");
        checkAll = findViewById(R.id.all_check);
        choseLayout = findViewById(R.id.chose_layout);
        // Only the branch for the current type fills its list, adapter and listeners; the other
        // lists and adapters stay null, which is why showListDialog, deleteWord and onClick all
        // switch on the same type.
        switch (type) {
            case 0:
                switch (typeId) {
                    case "public":
                        classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                        break;
                    case "private":
                        classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        break;
                    case "team":
                        // The team list is filtered by the team id stored in SPUtil.
                        classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                        break;
                }
                wordType = typeId;
                // With nothing to select, chose_layout is hidden.
                if (classificationInfos.size() == 0)
                    choseLayout.setVisibility(View.GONE);
                adpter = new MoveToAdpter(this, classificationInfos);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adpter);
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // The adapter callback below calls checkAll.setChecked, which also fires
                        // this listener; the isPressed guard keeps those calls from selecting or
                        // clearing every row.
                        if (!checkAll.isPressed()) { // 非手动调用，直接返回
                            return;
                        }
                        if (isChecked) {
                            if (Choseclass.size() > 0) {
                                Choseclass.clear();
                            }
                            // Checking replaces Choseclass with the whole list; unchecking leaves
                            // Choseclass as it is here and only clears the row flags below.
                            Choseclass.addAll(classificationInfos);
                        }
                        // 手动调用
                        for (int i = 0; i < classificationInfos.size(); i++) {
                            // standby_one is the per-row selected flag that the adapter shows and
                            // deleteWord reads to decide what to delete.
                            classificationInfos.get(i).setStandby_one(isChecked);
                        }
                        // Rebinds every row so each check mark reflects the new flag.
                        adpter.notifyItemRangeChanged(0, classificationInfos.size());
                        if (isChecked) {
                            // The submit background swaps between two drawables to show whether
                            // anything is selected.
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_word_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));

                        }
                    }
                });

                adpter.setOnClickMyTextView(new MoveToAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<ClassificationInfo> classificationInfos) {
                        // The adapter passes its current selection each time, so clearing before
                        // addAll keeps Choseclass equal to it rather than growing with each tap.
                        if (Choseclass.size() > 0) {
                            Choseclass.clear();
                        }
                        Choseclass.addAll(classificationInfos);
                        LogUtil.i("choseclass=====" + Choseclass.size());
                        // Example: with 4 categories, a selection of 4 ticks select-all and a
                        // selection of 3 unticks it; these calls return early in the listener
                        // above.
                        if (Choseclass.size() == BatchActivity.this.classificationInfos.size()) {
                            checkAll.setChecked(true);
                        } else {
                            checkAll.setChecked(false);

                        }
                        if (Choseclass.size() == 0) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_word_image_radius_style));
                        }
                    }
                });
                break;
            case 1:
                // Second-level categories of the class named by typeId.
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(typeId);
                if (secondaryclassification.size() == 0)
                    choseLayout.setVisibility(View.GONE);
                else
                    wordType = secondaryclassification.get(0).getCollection();
                seondAdpter = new MoveToSeondAdpter(this, secondaryclassification);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(seondAdpter);
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (!checkAll.isPressed()) { // 非手动调用，直接返回
                            return;
                        }
                        if (isChecked) {
                            if (Chosesecond.size() > 0) {
                                Chosesecond.clear();
                            }
                            // Same select-all handling as type 0, applied to Chosesecond and the
                            // second-level rows.
                            Chosesecond.addAll(secondaryclassification);
                        }
                        // 手动调用
                        for (int i = 0; i < secondaryclassification.size(); i++) {
                            secondaryclassification.get(i).setStandby_one(isChecked);
                        }
                        seondAdpter.notifyItemRangeChanged(0, secondaryclassification.size());
                        if (isChecked) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_word_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));

                        }
                    }
                });
                seondAdpter.setOnClickMyTextView(new MoveToSeondAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<SecondaryClassification> classificationInfos) {
                        // Replaces Chosesecond with the adapter's selection and updates select-all
                        // and submit as for type 0, e.g. 2 of 2 rows ticks select-all.
                        if (Chosesecond.size() > 0) {
                            Chosesecond.clear();
                        }
                        Chosesecond.addAll(classificationInfos);
                        LogUtil.i("choseclass=====" + Chosesecond.size());
                        if (Chosesecond.size() == secondaryclassification.size()) {
                            checkAll.setChecked(true);
                        } else {
                            checkAll.setChecked(false);

                        }
                        if (Chosesecond.size() == 0) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_word_image_radius_style));
                        }
                    }
                });

                break;
            case 2:
                // Content words filtered by group id (typeId) and class id (classid).
                contentwords = ContentWordsUtil.getInstance().selectBygroupIdAndClassId(typeId, classid);
                //打开时均未选中（上次批量操作的选中标记还留在缓存的数据上）
                for (ContentWords word : contentwords) word.setStandby_one(false);
                if (contentwords.size() == 0)
                    choseLayout.setVisibility(View.GONE);
                else
                    wordType = contentwords.get(0).getCollection();
                chatadpter = new MoveToChatAdpter(this, contentwords);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(chatadpter);
                checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (!checkAll.isPressed()) { // 非手动调用，直接返回
                            return;
                        }
                        if (isChecked) {
                            if (chosecontent.size() > 0) {
                                chosecontent.clear();
                            }
                            // Same select-all handling again, over chosecontent and the content
                            // words.
                            chosecontent.addAll(contentwords);
                        }
                        // 手动调用
                        for (int i = 0; i < contentwords.size(); i++) {
                            contentwords.get(i).setStandby_one(isChecked);
                        }
                        chatadpter.notifyItemRangeChanged(0, contentwords.size());
                        if (isChecked) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_word_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));

                        }
                    }
                });
                chatadpter.setOnClickMyTextView(new MoveToChatAdpter.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(List<ContentWords> classificationInfos) {
                        // Keeps chosecontent equal to the adapter's selection; equal sizes tick
                        // select-all, and an empty selection greys out submit.
                        if (chosecontent.size() > 0) {
                            chosecontent.clear();
                        }
                        chosecontent.addAll(classificationInfos);
                        LogUtil.i("choseclass=====" + chosecontent.size());
                        if (chosecontent.size() == contentwords.size()) {
                            checkAll.setChecked(true);
                        } else {
                            checkAll.setChecked(false);

                        }
                        if (chosecontent.size() == 0) {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_no_image_radius_style));
                        } else {
                            submit.setBackground(getResources().getDrawable(R.drawable.bt_word_image_radius_style));
                        }
                    }
                });
                break;
        }

        // The activity handles both buttons in onClick below.
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Menu index 0 copies, 1 moves and 2 deletes; copy has no permission check, while move and
     * delete do.
     */
    private void showListDialog() {
        final String[] items = {"复制到", "移动到", "删除",};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setIcon(R.mipmap.ic_launcher);
        listDialog.setTitle("操作");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: //复制到
                        switch (type) {
                            case 0:
                                // Copy passes mode 3, 4 or 5 for type 0, 1 or 2, with the first
                                // item's collection, class id or group id; get(0) is safe because
                                // onClick only opens this menu when a selection exists, and a
                                // selection is only ever filled from the loaded list.
                                MoveOrCopyBatchToActivity.gotoActivity(BatchActivity.this, classificationInfos.get(0).getCollection(), 3);

                                break;
                            case 1:
                                MoveOrCopyBatchToActivity.gotoActivity(BatchActivity.this, secondaryclassification.get(0).getClass_id(), 4);
                                break;
                            case 2:
                                MoveOrCopyBatchToActivity.gotoActivity(BatchActivity.this, contentwords.get(0).getGroup_id(), 5);
                                break;
                        }
                        break;
                    case 1: //移动到

                        // "public" needs god or admin authority, and "team" needs that or a pass
                        // from RegexUtil.getIsTeamLeader(0); any other value, such as "private",
                        // passes. return leaves the click handler without acting.
                        switch (wordType) {
                            case "public":
                                if (!getIsGodOrAdmin()) {
                                    ToastUtil.show("仅超级管理员工号可操作");
                                    return;
                                }
                                break;
                            case "team":
                                if (!getIsGodOrAdmin() && !RegexUtil.getIsTeamLeader(0)) {
                                    ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                    return;
                                }
                                break;
                        }
                        switch (type) {
                            case 0:
                                // Move uses modes 0, 1 and 2 for the same three types, with the
                                // same first-item keys as copy.
                                MoveOrCopyBatchToActivity.gotoActivity(BatchActivity.this, classificationInfos.get(0).getCollection(), 0);

                                break;
                            case 1:
                                MoveOrCopyBatchToActivity.gotoActivity(BatchActivity.this, secondaryclassification.get(0).getClass_id(), 1);
                                break;
                            case 2:
                                MoveOrCopyBatchToActivity.gotoActivity(BatchActivity.this, contentwords.get(0).getGroup_id(), 2);
                                break;
                        }
                        break;
                    case 2: //删除
                        LogUtil.i("类型是=====" + wordType);
                        // Same permission gate as for move, applied before the confirmation
                        // dialog.
                        switch (wordType) {
                            case "public":
                                if (!getIsGodOrAdmin()) {
                                    ToastUtil.show("仅超级管理员工号可操作");
                                    return;
                                }
                                break;
                            case "team":
                                if (!getIsGodOrAdmin() && !RegexUtil.getIsTeamLeader(0)) {
                                    ToastUtil.show("仅该小组的管理员及超级管理员可操作");
                                    return;
                                }
                                break;
                        }
                        // Only asks for confirmation; the requests are sent from that dialog's
                        // positive button.
                        deleteWord();
                        break;
                }
            }
        });
        listDialog.show();
    }

    /**
     * Reads the stored authority: "god" and "admin" give true, while "staff" and any other value
     * give false.
     */
    private boolean getIsGodOrAdmin() {
        if (SPUtil.getString(KeyUtil.authority).equals("god")) {
            return true;
        } else if (SPUtil.getString(KeyUtil.authority).equals("admin")) {
            return true;
        } else if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
            return false;
        }
        return false;
    }

    /**
     * Confirmation step: "取消" does nothing, and "确定" sends the delete requests for the current
     * type.
     */
    private void deleteWord() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);//设置图标，图片id即可
        builder.setTitle("删除");//设置标题
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 0:
                        // Sends one request per row whose standby_one flag is true, rather than
                        // per entry in the Chose lists.
                        for (ClassificationInfo classificationInfo : classificationInfos) {
                            if (classificationInfo.getStandby_one()) {
                                deletehttp(classificationInfo);
                            }
                        }
                        break;
                    case 1:
                        for (SecondaryClassification classificationInfo : secondaryclassification) {
                            if (classificationInfo.getStandby_one()) {
                                deletehttp(classificationInfo);
                            }
                        }
                        break;
                    case 2:
                        for (ContentWords classificationInfo : contentwords) {
                            if (classificationInfo.getStandby_one()) {
                                deletehttp(classificationInfo);
                            }
                        }
                        break;
                }
            }
        });
        builder.show();

    }

    /**
     * Mirrors of each adapter's selection; only the list for the current type is used, and its
     * size is the count of responses Num waits for.
     */
    private List<ClassificationInfo> Choseclass = new ArrayList<>();
    private List<SecondaryClassification> Chosesecond = new ArrayList<>();
    private List<ContentWords> chosecontent = new ArrayList<>();

    /**
     * Counts successful delete responses in the current batch and is reset to 0 once the target is
     * reached.
     */
    private int Num;

    public void deletehttp(ClassificationInfo classificationInfo) {
        // The delete URL is built from the category's owner id, class id, collection and the
        // session id kept in SPUtil.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_Deleteclass(classificationInfo.getOwner_id(), classificationInfo.getClass_id(), classificationInfo.getCollection(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                // Example: with 3 categories in Choseclass, the third success makes Num 3, which
                // equals the size, so Num resets, the last msg is shown and the activity closes;
                // onFailed only toasts and does not count.
                Num++;
                if (Num == Choseclass.size()) {
                    Num = 0;
                    ToastUtil.show(msg);
                    finish();
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
            }
        });
    }

    public void deletehttp(SecondaryClassification classificationInfo) {
        // Second-level deletes are keyed by owner id, collection and group id.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteSeondclass(classificationInfo.getOwner_id(), classificationInfo.getCollection(), classificationInfo.getGroup_id(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                Num++;
                // Closes after as many successes as Chosesecond holds, showing the last response's
                // msg.
                if (Num == Chosesecond.size()) {
                    Num = 0;
                    ToastUtil.show(BatchActivity.this, msg);
                    finish();
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
            }
        });
    }

    public void deletehttp(ContentWords classificationInfo) {
        // Content-word deletes are keyed by owner id, collection and chat id.
        HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteChat(classificationInfo.getOwner_id(), classificationInfo.getCollection(), classificationInfo.getChat_id(), SPUtil.getString("session_id")), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                Num++;
                LogUtil.i("数量：" + Num + "-----" + chosecontent.size());
                // Same completion rule, counted against chosecontent.
                if (Num == chosecontent.size()) {
                    Num = 0;
                    ToastUtil.show(BatchActivity.this, msg);
                    finish();
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.submit:
                LogUtil.i("COPYFRAGMENT  type===========" + type);
                // Blocks the menu while the current type's selection list is empty, with a toast
                // naming what to select.
                switch (type) {
                    case 0:
                        if (Choseclass.size() == 0) {
                            ToastUtil.show("请选择需要操作的分类");
                            return;
                        }
                        break;
                    case 1:
                        if (Chosesecond.size() == 0) {
                            ToastUtil.show("请选择需要操作的二级分类");
                            return;
                        }
                        break;
                    case 2:
                        if (chosecontent.size() == 0) {
                            ToastUtil.show("请选择需要操作的话术");
                            return;
                        }
                        break;

                }
                // Reached only with a non-empty selection.
                showListDialog();
                break;
        }
    }

    /**
     * Copies the intent extras into the static fields that init reads.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        typeId = bundle.getString("typeid");
        classid = bundle.getString("classid");
    }

    /**
     * Starts the activity without extras.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BatchActivity.class));
    }

    /**
     * Used for types 0 and 1, where typeid alone picks the list.
     */
    public static void gotoActivity(Activity activity, String typeid, int type) {
        Intent intent = new Intent(activity, BatchActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Adds classid for type 2, whose query needs both the group id and the class id.
     */
    public static void gotoActivity(Activity activity, String typeid, String Classid, int type) {
        Intent intent = new Intent(activity, BatchActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("type", type);
        intent.putExtra("classid", Classid);
        activity.startActivity(intent);
    }
}
