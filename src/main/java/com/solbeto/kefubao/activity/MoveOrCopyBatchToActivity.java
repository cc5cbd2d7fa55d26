/*
 * Lets the user pick where a batch of first-level classes, second-level classes or chat words
 * should go, then moves or copies them through the server with one POST per item. The launching
 * intent's type (0–2 move, 3–5 copy) decides which pickers are shown and which request is sent.
 * The pickers fill a chain of sentinel-valued ints (collection, team index, first-level index,
 * second-level index) that index into lists loaded from the local greenDAO stores. Submit checks
 * that chain for the current type, checks the user's role for the chosen collection, and then
 * posts every locally flagged item. A shared counter finishes this screen and BatchActivity once
 * the number of successful replies equals the batch size.
 */
package com.solbeto.kefubao.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CreateAdapter;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Selections are kept as list positions, not ids, so every index field is only meaningful against
 * the list that was loaded when its menu was opened; the click handlers reset the downstream
 * indexes whenever an upstream choice changes.
 */
public class MoveOrCopyBatchToActivity extends BaseActivity implements View.OnClickListener {
    /**
     * type is the batch kind from the intent (0/3 first-level classes, 1/4 second-level classes,
     * 2/5 words; below 3 moves, otherwise copies). wordtype is the destination collection (0
     * company, 1 team, 2 private). teamid, classtypenum and secondtype are positions in team,
     * classificationInfos and secondaryclassification. For all of these, -2 means nothing picked;
     * for classtypenum and secondtype, -1 means an empty list was hit or "no second-level class"
     * was picked.
     */
    private int type, wordtype = -2, teamid = -2, classtypenum = -2, secondtype = -2;
    /**
     * Lookup key for the batch source. Types 0/3 compare it to "public", "private" or "team";
     * types 1/4 pass it as a class id; types 2/5 pass it as a group id.
     */
    private String typeId;
    private ImageView submit;
    private TextView classification, seond, collection, team_menu, activity_text, tvNote;
    private ListPopupWindow listPopupWindow;
    /**
     * Filled only when the team menu opens; teamid is a position in this list, and both the
     * first-level menu and the team branch of Httprequest read team.get(teamid).
     */
    private List<TeamInfo> team;
    private RadioButton publicWords, TeamWords, PrivateWords;
    private RadioGroup word_radio;
    /**
     * Second-level classes under the chosen first-level class, reloaded each time that menu opens;
     * secondtype indexes into it, including in the word requests.
     */
    private List<SecondaryClassification> secondaryclassification;
    private LinearLayout classification_layout, seond_layout, teamLayout;
    /**
     * Count of successful replies in the current batch, shared by every callback. It is set back
     * to 0 on completion and on any failure.
     */
    private int num;
    /**
     * First-level classes of the destination collection as last loaded by the first-level menu;
     * classtypenum indexes into it, and so do the second-level menu and the type 1, 2, 4 and 5
     * requests.
     */
    private List<ClassificationInfo> classificationInfos;
    private static List<ClassificationInfo> classificationinfolist;
    /**
     * The filtered batches actually sent. Their sizes are what num is compared against, so they
     * must stay unchanged while replies come in.
     */
    List<ClassificationInfo> list;
    List<ContentWords> contenlist;
    List<SecondaryClassification> secondlist;
    private RadioButton prbt;
    private RadioButton tebt;
    private RadioButton pubt;
    private RadioGroup rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_to);
        getBundle();
        init();
    }

    /**
     * Binds views, sets the default destination (company collection), installs the pickers'
     * listeners and shows only the pickers that the batch type needs.
     */
    private void init() {
        activity_text = findViewById(R.id.activity_text);
        // Types 0–2 are moves and 3–5 are copies; the same split is used for the note text and for
        // the request chosen in Httprequest.
        if (type == 0 || type == 1 || type == 2) {//移动到
            setTitle("移动到");
            activity_text.setText("移动到");
        } else {//复制到
            setTitle("复制到");
            activity_text.setText("复制到");
        }
        collection = findViewById(R.id.collection);
        teamLayout = findViewById(R.id.team_layout);
        team_menu = findViewById(R.id.team_menu);
        submit = findViewById(R.id.submit);
        classification_layout = findViewById(R.id.classification_layout);
        seond_layout = findViewById(R.id.seond_layout);
        classification = (TextView) findViewById(R.id.classification);
        seond = (TextView) findViewById(R.id.seond);
        tvNote = findViewById(R.id.tvNote);
        word_radio = (RadioGroup) findViewById(R.id.word_radio);
        publicWords = (RadioButton) findViewById(R.id.public_words);
        TeamWords = (RadioButton) findViewById(R.id.team_words);
        PrivateWords = (RadioButton) findViewById(R.id.private_words);
        // Checked before the change listener is attached below, so no callback fires here; the
        // default state is therefore set by hand in the following lines.
        publicWords.setChecked(true);

        // Start with the company collection chosen and nothing picked below it, which matches the
        // checked company radio button.
        teamid = -2;
        classtypenum = -2;
        secondtype = -2;
        wordtype = 0;
        teamLayout.setVisibility(View.GONE);
        wordtype = 0;
        teamLayout.setVisibility(View.GONE);
        collection.setText("公司话术");
        team_menu.setText("请选择小组");
        classification.setText("请选择一级分类");
        seond.setText("不选择二级分类");
        // The note explains which roles may use each destination; it is a hint only, and the real
        // role check is in Httprequest.
        Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制或移动话术到公司话术");
        // Switching collection resets team, first-level and second-level picks to -2 and their
        // labels, since those indexes refer to lists that depend on the collection.
        word_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
                teamid = -2;
                classtypenum = -2;
                secondtype = -2;
                switch (checkid) {
                    case R.id.public_words:
                        wordtype = 0;
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("公司话术");
                        team_menu.setText("请选择小组");
                        classification.setText("请选择一级分类");
                        seond.setText("不选择二级分类");
                        if (type == 0 || type == 1 || type == 2) {//移动到
                            // The note wording depends on the stored fragment_id; any value other
                            // than 0, 1 or 2 leaves the previous note text in place.
                            switch (SPUtil.getInt(KeyUtil.fragment_id)) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动话术到公司话术");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动话术到公司话术");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动话术到公司话术");
                                    break;
                            }
                        } else {
                            switch (SPUtil.getInt(KeyUtil.fragment_id)) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制话术到公司话术");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制话术到公司话术");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制话术到公司话术");
                                    break;
                            }
                        }
                        break;
                    case R.id.team_words:
                        wordtype = 1;
                        teamLayout.setVisibility(View.VISIBLE);
                        collection.setText("小组话术");
                        team_menu.setText("请选择小组");
                        classification.setText("请选择一级分类");
                        seond.setText("不选择二级分类");
                        if (type == 0 || type == 1 || type == 2) {//移动到
                            switch (SPUtil.getInt(KeyUtil.fragment_id)) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动到各小组话术中，小组管理员可移动话术到所管理的小组话术中，组员不可操作");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动到各小组话术中，小组管理员可移动话术到所管理的小组话术中，组员不可操作");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动到各小组话术中，小组管理员可移动话术到所管理的小组话术中，组员不可操作");
                                    break;
                            }
                        } else {
                            switch (SPUtil.getInt(KeyUtil.fragment_id)) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制到各小组话术中，小组管理员可复制到所管理的小组话术中，组员不可操作");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制到各小组话术中，小组管理员可复制到所管理的小组话术中，组员不可操作");
                                    break;
                                case 2:
                                    // Unlike the other team-collection notes, this one, for
                                    // copying from fragment 2, uses the private-words wording.
                                    Util.setHtmlExplain(tvNote, "说明：", "可以复制到自己的私人话术中");
                                    break;
                            }
                        }
                        break;
                    case R.id.private_words:
                        wordtype = 2;
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("私人话术");
                        team_menu.setText("请选择小组");
                        classification.setText("请选择一级分类");
                        seond.setText("不选择二级分类");
                        if (type == 0 || type == 1 || type == 2) {//移动到
                            switch (SPUtil.getInt(KeyUtil.fragment_id)) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动公司话术到自己私人话术中");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员或该小组管理员工号可移动小组话术到他自己的私人话术中");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "可以移动到自己的私人话术中");
                                    break;
                            }
                        } else {
                            switch (SPUtil.getInt(KeyUtil.fragment_id)) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "任何工号都可以复制到自己的私人话术中");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "任何工号都可以复制到自己的私人话术中");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "可以复制到自己的私人话术中");
                                    break;
                            }
                        }
                        break;
                }
            }
        });
        //按批量对象的种类显示对应的选择项
        switch (type) {
            case 0://一级分类
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                break;
            case 1://二级分类
                teamLayout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                break;
            case 2://话术
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                seond_layout.setVisibility(View.VISIBLE);
                break;
            case 3://一级分类
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                break;
            case 4://二级分类
                teamLayout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                break;
            case 5://话术
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                seond_layout.setVisibility(View.VISIBLE);
                break;
        }
        // The three entries are in the same order as the wordtype codes, so the picked position is
        // stored directly as wordtype in initMenu.
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();
                data.add("公司话术");
                data.add("小组话术");
                data.add("私人话术");
                initMenu(collection, data, 0);
            }
        });
        // Loads the first-level classes of the chosen collection into classificationInfos; the
        // list order must match the menu rows, because the picked row is later used as an index
        // into this list.
        classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();

                if (wordtype < 0) {
                    ToastUtil.show("请先选择类型");
                    return;
                }
                switch (wordtype) {
                    case 0://公司话术
                        classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                        // An empty store still shows one placeholder row; picking it sets
                        // classtypenum to -1, which submit rejects.
                        if (classificationInfos.size() == 0) {
                            data.add("无分类");
                        } else {
                            for (ClassificationInfo classificationInfo : classificationInfos) {
                                data.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classification, data, 2);
                        break;
                    case 1://小组话术
                        // With no team picked, the team collection has no first-level list, so the
                        // tap is ignored without a message.
                        if (teamid < 0) {
                            return;
                        }
                        if (team == null) {
                            ToastUtil.show("请先选择小组");
                            return;
                        } else {
                            // Uses the team_id of the team at position teamid in the list loaded
                            // by the team menu.
                            classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(team.get(teamid).getTeam_id());
                            if (classificationInfos == null) {
                                return;
                            }
                            if (classificationInfos.size() == 0) {
                                data.add("无分类");
                            } else {
                                for (ClassificationInfo classificationInfo : classificationInfos) {
                                    data.add(classificationInfo.getContent());
                                }
                            }
                            initMenu(classification, data, 2);
                        }

                        break;
                    case 2://私人话术
                        classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        if (classificationInfos.size() == 0) {
                            data.add("无分类");
                        } else {
                            for (ClassificationInfo classificationInfo : classificationInfos) {
                                data.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classification, data, 2);
                        break;
                }

            }
        });
        // Lists the second-level classes under the chosen first-level class, plus a trailing "no
        // second-level class" row.
        seond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();

                if (classtypenum < 0) {
                    ToastUtil.show("请先选择一级分类");
                    return;
                }
                if (classificationInfos == null) {
                    return;
                }
                // Requires classtypenum to be a valid position; both -2 and the -1 placeholder
                // result are stopped by the check above.
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(classificationInfos.get(classtypenum).getClass_id());
                if (secondaryclassification.size() == 0) {
                    data.add("不选择二级分类");
                } else {
                    for (SecondaryClassification secondaryClassification : secondaryclassification) {
                        data.add(secondaryClassification.getContent());
                    }
                    // The trailing row sits at position size(). For example, with 3 second-level
                    // classes, rows 0–2 pick a class and row 3 makes the menu handler store
                    // secondtype -1.
                    data.add("不选择二级分类");
                }
                initMenu(seond, data, 3);
            }
        });
        // Shows the team picker only for the team collection, reloading all teams each time so
        // that teamid matches the current list.
        team_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wordtype != 1) {
                    return;
                }
                //小组列表
                team = TeamInfoUtil.getInstance().selectAll();
                // With no teams, no menu is shown and teamid keeps its current value, so submit
                // still asks for a team.
                if (team.size() == 0) {
                    ToastUtil.show("当前无小组,请先创建小组后再操作");
                    team_menu.setText("当前无分组");
                } else {
                    List<String> data = new ArrayList<>();
                    for (TeamInfo info : team) {
                        data.add(info.getTeam_name());
                    }
                    initMenu(team_menu, data, 1);
                }
            }
        });
        // Submit is routed through this activity's onClick, where the per-type checks are made.
        submit.setOnClickListener(MoveOrCopyBatchToActivity.this);
    }

    /**
     * Builds a fresh dropdown anchored under view and listing content; the type argument says
     * which selection the picked row sets (0 collection, 1 team, 2 first-level, 3 second-level).
     * Inside, type refers to this parameter, not to the batch-type field.
     */
    private void initMenu(View view, final List<String> content, final int type) {
        listPopupWindow = new ListPopupWindow(this);
        CreateAdapter createAdapter = new CreateAdapter(this, R.layout.add_item, content);
        listPopupWindow.setAdapter(createAdapter);
        // Fixed width of 400 pixels; the height wraps the rows.
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        // Dims the window from full to 0.7 alpha while the menu is open; the dismiss listener
        // below animates it back.
        setBackgroundAlpha(1.0f, 0.7f, 300);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int getPosition = position;
                switch (type) {
                    case 0:
                        // The row position is the wordtype code, because the collection menu lists
                        // company, team and private in that order.
                        wordtype = getPosition;
                        teamid = -2;
                        classtypenum = -2;
                        // secondtype becomes -1 here (no second level) rather than -2, while
                        // classtypenum returns to -2, so submit still asks for a first-level class
                        // first.
                        secondtype = -1;
                        switch (getPosition) {
                            case 0://公司话术
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("公司话术");
                                team_menu.setText("请选择小组");
                                classification.setText("请选择一级分类");
                                seond.setText("不选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动或复制话术到公司话术");
                                break;
                            case 1://小组话术
                                teamLayout.setVisibility(View.VISIBLE);
                                collection.setText("小组话术");
                                team_menu.setText("请选择小组");
                                classification.setText("请选择一级分类");
                                seond.setText("不选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动或复制到各小组的小组话术中，小组管理员可移动或复制到所管理的小组话术中，组员不可操作");
                                break;
                            case 2://私人话术
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("私人话术");
                                team_menu.setText("请选择小组");
                                classification.setText("请选择一级分类");
                                seond.setText("不选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "复制或移动到私人话术仅能复制或移动到自己的工号中");
                                break;
                        }
                        break;
                    case 1:
                        // A new team invalidates the first-level and second-level picks, which
                        // belong to the previous team's lists.
                        classtypenum = -2;
                        secondtype = -1;
                        if (team.size() == 0) {
                            teamid = -1;
                            team_menu.setText("当前无小组");
                            ToastUtil.show("请先添加小组后再来添加小组话术");
                        } else {
                            teamid = getPosition;
                            team_menu.setText(team.get(getPosition).getTeam_name());
                            classification.setText("请选择一级分类");
                            seond.setText("不选择二级分类");
                        }
                        break;
                    case 2:
                        secondtype = -1;
                        // An empty first-level list shows only the placeholder row, so its
                        // position 0 is stored as -1 instead of being used as an index.
                        if (classificationInfos.size() == 0) {
                            classtypenum = -1;
                            classification.setText("当前无分类");
                            ToastUtil.show("请先添加分类后再来添加话术");
                        } else {
                            // Picking a first-level class also sets secondtype to -1 (no second
                            // level), so the second-level picker is optional for word batches.
                            classtypenum = getPosition;
                            classification.setText(classificationInfos.get(getPosition).getContent());
                            seond.setText("不选择二级分类");
                        }
                        break;
                    case 3:
                        // With the list empty, the only row is the placeholder. Otherwise a
                        // position equal to size() is the trailing placeholder; for example, with
                        // 2 classes, position 2 gives secondtype -1.
                        if (secondaryclassification.size() == 0) {
                            seond.setText("不选择二级分类");
                            secondtype = -1;
                        } else {
                            secondtype = getPosition;
                            if (getPosition >= secondaryclassification.size()) {
                                secondtype = -1;
                                seond.setText("不选择二级分类");
                            } else {
                                seond.setText(secondaryclassification.get(getPosition).getContent());
                            }
                        }
                        break;
                }
                // Picking a row closes the menu, which in turn runs the dismiss listener that
                // restores the window alpha.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        // The dismiss listener is attached after show(); it undoes the dimming whether the menu
        // closes by a pick or by a tap outside.
        listPopupWindow.show();
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(0.7f, 1.0f, 300);
            }
        });
    }

    /**
     * Animates the window's alpha from fromAlpha to toAlpha over duration milliseconds by
     * rewriting the window attributes on every animation frame.
     */
    private void setBackgroundAlpha(float fromAlpha, float toAlpha, int duration) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The window only picks up the change when the modified attributes are set again
                // on it.
                lp.alpha = (Float) animation.getAnimatedValue();
                getWindow().setAttributes(lp);
            }
        });
        alphaAnimator.start();
    }

    /**
     * Opens the screen with no extras.
     */
    public static void gotoActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, MoveOrCopyBatchToActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Puts the batch key and batch kind in the extras under the names that getBundle reads back.
     */
    public static void gotoActivity(Activity mActivity, String typeId, int type) {
        Intent intent = new Intent(mActivity, MoveOrCopyBatchToActivity.class);
        intent.putExtra("typeid", typeId);
        intent.putExtra("type", type);
        mActivity.startActivity(intent);
    }

    /**
     * Reads type and typeId from the launching intent's extras; an absent "type" key makes getInt
     * return 0.
     */
    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getInt("type");
        typeId = bundle.getString("typeid");
        LogUtil.i("MoveOrCopyBatchToActivity=========type======" + type + "\ntypeId==========" + typeId);
    }

    /**
     * Runs checks in dependency order (collection, then team, then first-level, then second-level)
     * and stops at the first missing pick with a prompt; Httprequest runs only if all needed
     * checks pass.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Move and copy types with the same batch kind share the same checks; only the
                // checks that kind needs are applied.
                switch (type) {
                    case 0://一级分类
                    case 3://一级分类
                        if (wordtype == -2) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        // The team is required only for the team collection; the other collections
                        // have no team row.
                        if (teamid == -2 && wordtype == 1) {
                            ToastUtil.show("请选择小组");
                            return;
                        }
                        break;
                    case 1://二级分类
                    case 4://二级分类
                        if (wordtype == -2) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        if (teamid == -2 && wordtype == 1) {
                            ToastUtil.show("请选择小组");
                            return;
                        }
                        // -1 is rejected too, because it marks the empty-list placeholder and is
                        // not a valid index into classificationInfos.
                        if (classtypenum == -2 || classtypenum == -1) {
                            ToastUtil.show("请选择一级分类");
                            return;
                        }
                        break;
                    case 2://话术
                    case 5://话术
                        if (wordtype == -2) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        if (teamid == -2 && wordtype == 1) {
                            ToastUtil.show("请选择小组");
                            return;
                        }
                        if (classtypenum == -2 || classtypenum == -1) {
                            ToastUtil.show("请选择一级分类");
                            return;
                        }
                        if (secondtype == -2) {
                            ToastUtil.show("请选择二级分类");
                            return;
                        }
                        break;
                }
                Httprequest();
                break;
        }
    }

    /**
     * Maps the destination collection to a copy_type and a to_owner_id, checks the user's role for
     * it, then sends one request per flagged item of the batch kind given by type.
     */
    private void Httprequest() {
        String to_owner_id = "";
        String copy_type = "";
        // Company and team destinations return early with a toast when the role check fails; the
        // private destination has no role check.
        switch (wordtype) {
            case 0:
                // The company destination uses the stored user_id as owner, while the private
                // destination below uses the stored staff_id.
                to_owner_id = SPUtil.getString(KeyUtil.user_id);
                boolean isGodOrAdmin = RegexUtil.getIsGodOrAdmin();
                if (!isGodOrAdmin) {
                    ToastUtil.show("仅限创建者及超级管理员才能复制或移动至公司话术");
                    return;
                }
                copy_type = "public";
                break;
            case 1:
                // The owner is the chosen team's team_id; the user passes the check as a leader of
                // that team or as god/admin.
                to_owner_id = team.get(teamid).getTeam_id();
                boolean isTeamLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), to_owner_id);
                boolean isGodOrAdmin1 = RegexUtil.getIsGodOrAdmin();
                if (!isGodOrAdmin1 && !isTeamLeader) {
                    ToastUtil.show("仅限创建者、超级管理员或该小组管理员才能复制或移动至小组话术");
                    return;
                }
                copy_type = "team";
                break;
            case 2:

                to_owner_id = SPUtil.getString(KeyUtil.staff_id);
                copy_type = "private";
                break;
        }

        // Types 0–2 call the move endpoints and types 3–5 the matching copy endpoints; each case
        // builds its batch from local data and then posts it.
        switch (type) {
            case 0:
                list = new ArrayList<>();
                List<ClassificationInfo> classificationinfoist = new ArrayList<>();
                // An unmatched typeId leaves the list empty, so nothing is sent and the screen
                // stays open.
                switch (typeId) {
                    case "public":
                        classificationinfoist = ClassificationUtil.getInstance().selectPublicorderAsc();
                        break;
                    case "private":
                        classificationinfoist = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        break;
                    case "team":
                        // The source team classes are looked up by the stored team_id, not by the
                        // destination team picked on this screen.
                        classificationinfoist = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                        break;
                }
                LogUtil.i("ClassificationInfo==========" + classificationinfoist.size());
                for (ClassificationInfo info : classificationinfoist) {
                    LogUtil.i("ClassificationInfo==========" + info.toString());
                    // Only records whose getStandby_one() is true are sent, so the batch is the
                    // flagged subset of the source list.
                    if (info.getStandby_one()) {
                        list.add(info);
                    }
                }
                for (ClassificationInfo info : list) {
                    LogUtil.i("ClassificationInfo==========" + info.toString());
                }
                LogUtil.i("to_owner_id==========" + to_owner_id);
                // Copied into new locals so the anonymous callbacks can capture them.
                String finalTo_owner_id = to_owner_id;
                String finalCopy_type = copy_type;
                // Each first-level class is moved by its own collection, owner and class_id into
                // the destination collection and owner.
                for (ClassificationInfo info : list) {
                    HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveClass(finalCopy_type, finalTo_owner_id, info.getCollection(), info.getOwner_id(), info.getClass_id(), SPUtil.getString(KeyUtil.session_id))
                            , new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    // Counts successes without checking the reply's code. For
                                    // example, with 3 items, the third success makes num equal 3
                                    // equal list.size(), so it shows the toast, resets num and
                                    // closes both BatchActivity and this screen.
                                    num++;
                                    if (num == list.size()) {
                                        ToastUtil.show("移动成功");
                                        num = 0;
                                        ActivityManagerUtil.getInstance().finishOneActivity(BatchActivity.class.getName());
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailed(String errorNo) {
                                    // A failure shows the error and sets num to 0; later successes
                                    // then count again from zero, so with 3 items, one success,
                                    // one failure and one success leave num at 1.
                                    num = 0;
                                    ToastUtil.show(errorNo);
                                }
                            });
                }
                break;
            case 1:
                String finalTo_owner_id1 = to_owner_id;
                String finalCopy_type1 = copy_type;
                secondlist = new ArrayList<>();
                // typeId is used as the parent class id; only its flagged second-level classes are
                // moved.
                List<SecondaryClassification> SecondClassificationinfoist = SecondClassificationUtil.getInstance().selectByClassId(typeId);
                for (SecondaryClassification info : SecondClassificationinfoist) {
                    LogUtil.i("SecondaryClassification==========" + info.toString());
                    if (info.getStandby_one()) {
                        secondlist.add(info);
                    }
                }
                for (SecondaryClassification info : secondlist) {
                    LogUtil.i("SecondaryClassification==========" + info.toString());
                }
                for (SecondaryClassification info : secondlist) {
                    LogUtil.i("SecondaryClassification==========" + info.toString());
                    // The destination parent is the first-level class picked on this screen;
                    // submit has already checked that classtypenum is a valid index.
                    HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveSecond(finalCopy_type1, finalTo_owner_id1, classificationInfos.get(classtypenum).getClass_id(), info.getCollection(), info.getOwner_id(), info.getClass_id(), info.getGroup_id(), SPUtil.getString(KeyUtil.session_id))
                            , new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    num++;
                                    if (num == secondlist.size()) {
                                        ToastUtil.show("移动成功");
                                        num = 0;
                                        ActivityManagerUtil.getInstance().finishOneActivity(BatchActivity.class.getName());
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailed(String errorNo) {
                                    num = 0;
                                    ToastUtil.show(errorNo);
                                }
                            });
                }
                break;
            case 2:
                contenlist = new ArrayList<>();
                // typeId is used as the group id that selects the words; only flagged words are
                // moved.
                List<ContentWords> groupIdContentWordslist = ContentWordsUtil.getInstance().selectBygroupIdsorderAsc(typeId);
                for (ContentWords info : groupIdContentWordslist) {
                    LogUtil.i("ContentWords==========" + info.toString());
                    if (info.getStandby_one()) {
                        contenlist.add(info);
                    }
                }
                for (ContentWords info : contenlist) {
                    LogUtil.i("ContentWords==========" + info.toString());
                }
                LogUtil.i("contenlist.size()==========" + contenlist.size());
                String finalTo_owner_id2 = to_owner_id;
                String finalCopy_type2 = copy_type;
                for (ContentWords info : contenlist) {
                    // secondtype -1 sends an empty target group id, meaning the words go under the
                    // first-level class with no second-level class.
                    HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveChat(finalCopy_type2, finalTo_owner_id2, secondtype == -1 ? "" : secondaryclassification.get(secondtype).getGroup_id(), classificationInfos.get(classtypenum).getClass_id(), info.getCollection(), info.getOwner_id(), info.getClass_id(), info.getGroup_id(), info.getChat_id(), SPUtil.getString(KeyUtil.session_id))
                            , new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    num++;
                                    if (num == contenlist.size()) {
                                        ToastUtil.show("移动成功");
                                        num = 0;
                                        ActivityManagerUtil.getInstance().finishOneActivity(BatchActivity.class.getName());
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailed(String errorNo) {
                                    num = 0;
                                    ToastUtil.show(errorNo);
                                }
                            });
                }
                break;
            case 3:
                // Same flow as case 0, but through the copy-class endpoint and with the copy
                // success message.
                list = new ArrayList<>();
                list = new ArrayList<>();
                List<ClassificationInfo> classificationinfolit = new ArrayList<>();
                switch (typeId) {
                    case "public":
                        classificationinfolit = ClassificationUtil.getInstance().selectPublicorderAsc();
                        break;
                    case "private":
                        classificationinfolit = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        break;
                    case "team":
                        classificationinfolit = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                        break;
                }
                // Same flag filter as the move case: only records whose getStandby_one() is true
                // are copied.
                for (ClassificationInfo info : classificationinfolit) {
                    if (info.getStandby_one()) {
                        list.add(info);
                    }
                }
                for (ClassificationInfo info : list) {
                    LogUtil.i("ClassificationInfo==========" + info.toString());
                }
                String finalTo_owner1 = to_owner_id;
                String finalCopy_type3 = copy_type;
                for (ClassificationInfo info : list) {
                    // Each class is copied from its own collection and owner into the chosen
                    // destination; the success counting matches the move case.
                    HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyClass(finalCopy_type3, finalTo_owner1, info.getCollection(), info.getOwner_id(), info.getClass_id(), SPUtil.getString(KeyUtil.session_id))
                            , new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    num++;
                                    if (num == list.size()) {
                                        ToastUtil.show("复制成功");
                                        num = 0;
                                        ActivityManagerUtil.getInstance().finishOneActivity(BatchActivity.class.getName());
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailed(String errorNo) {
                                    num = 0;
                                    ToastUtil.show(errorNo);
                                }
                            });
                }
                break;
            case 4:
                secondlist = new ArrayList<>();
                // typeId is again the parent class id; flagged second-level classes are copied
                // under the first-level class picked here.
                List<SecondaryClassification> SecondClassificationinfo = SecondClassificationUtil.getInstance().selectByClassId(typeId);
                for (SecondaryClassification info : SecondClassificationinfo) {
                    if (info.getStandby_one()) {
                        secondlist.add(info);
                    }
                }
                for (SecondaryClassification info : secondlist) {
                    LogUtil.i("SecondaryClassification==========" + info.toString());
                }
                String finalTo_owner_id3 = to_owner_id;
                String finalCopy_type4 = copy_type;
                for (SecondaryClassification info : secondlist) {
                    // Sends one copy request per second-level class; num against secondlist.size()
                    // decides when the screen closes.
                    HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopySecond(finalCopy_type4, finalTo_owner_id3, classificationInfos.get(classtypenum).getClass_id(), info.getCollection(), info.getOwner_id(), info.getClass_id(), info.getGroup_id(), SPUtil.getString(KeyUtil.session_id))
                            , new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    num++;
                                    if (num == secondlist.size()) {
                                        ToastUtil.show("复制成功");
                                        num = 0;
                                        ActivityManagerUtil.getInstance().finishOneActivity(BatchActivity.class.getName());
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailed(String errorNo) {
                                    num = 0;
                                    ToastUtil.show(errorNo);
                                }
                            });
                }
                break;
            case 5:
                contenlist = new ArrayList<>();
                // typeId selects the words by group id, as in the move case; only flagged words
                // are copied.
                List<ContentWords> groupIdContentWords = ContentWordsUtil.getInstance().selectBygroupIdsorderAsc(typeId);
                LogUtil.i("ContentWords==========" + groupIdContentWords.size());
                for (ContentWords info : groupIdContentWords) {
                    LogUtil.i("ContentWords==========" + info.toString());
                    if (info.getStandby_one()) {
                        contenlist.add(info);
                    }
                }
                LogUtil.i("contenlist.size()=====5555555=====" + contenlist.size());
                String finalTo_owner_id4 = to_owner_id;
                String finalCopy_type5 = copy_type;
                for (ContentWords info : contenlist) {
                    // The target second-level group is empty when secondtype is -1; otherwise it
                    // is the group_id at that position in the list last loaded by the second-level
                    // menu.
                    HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyChat(finalCopy_type5, finalTo_owner_id4, secondtype == -1 ? "" : secondaryclassification.get(secondtype).getGroup_id(), classificationInfos.get(classtypenum).getClass_id(), info.getCollection(), info.getOwner_id(), info.getClass_id(), info.getGroup_id(), info.getChat_id(), SPUtil.getString(KeyUtil.session_id))
                            , new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    num++;
                                    // The last success out of contenlist.size() shows the copy
                                    // message and closes BatchActivity and this activity.
                                    if (num == contenlist.size()) {
                                        ToastUtil.show("复制成功");
                                        num = 0;
                                        ActivityManagerUtil.getInstance().finishOneActivity(BatchActivity.class.getName());
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailed(String errorNo) {
                                    num = 0;
                                    ToastUtil.show(errorNo);
                                }
                            });
                }
                break;
        }
    }
}
