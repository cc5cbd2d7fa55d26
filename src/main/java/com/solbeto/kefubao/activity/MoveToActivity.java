/*
 * Lets the user pick where one item should be moved or copied, then sends that request to the
 * server. The launching screen passes an operation kind (0 to 5) and the item's id. onCreate reads
 * these before init wires up radio buttons and tap-to-open popup menus. The menus fill shared
 * index fields for the target collection, team, first-level class and second-level class. Each
 * popup built by initMenu writes its chosen position into those fields and resets the fields that
 * depend on it. Submitting checks that the fields this operation kind needs are set, and
 * Httprequest turns them into ids for the matching Api call.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * Selection state lives in plain int fields that hold positions in the lists last loaded for a
 * menu, not database ids. The real ids are read from those lists only at submit time, so each list
 * and its index must stay in step.
 */
public class MoveToActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These radio buttons are declared but never assigned in this class; the destination radio
     * group uses publicWords, TeamWords and PrivateWords instead.
     */
    private RadioButton pubt, prbt, tebt;
    private ImageView submit;
    /**
     * type is the operation kind from the intent: 0 to 2 move and 3 to 5 copy, where 0/3 act on a
     * first-level class, 1/4 on a second-level class and 2/5 on a phrase. wordtype is the target
     * collection: 0 public, 1 team, 2 private. teamid, classtypenum and secondtype are positions
     * in team, classificationInfos and secondaryclassification. For these three, -2 and -1 both
     * mean nothing usable is picked, and secondtype -1 also means "no second-level class".
     */
    private int type, wordtype = -2, teamid = -2, classtypenum = -2, secondtype = -2;
    /**
     * Id of the item being moved or copied; Httprequest passes it to the local lookup that matches
     * type (class, second-level class or chat).
     */
    private String typeId;
    /**
     * Holds the most recently opened popup so its item listener can dismiss it; initMenu replaces
     * it on every open.
     */
    private ListPopupWindow listPopupWindow;
    private RadioGroup rg, word_radio;
    private RadioButton publicWords, TeamWords, PrivateWords;
    private LinearLayout seond_layout, teamLayout;
    private TextView activity_text;
    private LinearLayout classification_layout;
    private TextView collection, team_menu, classification, seond, tvNote;
    /**
     * Last first-level class list shown in the class menu; classtypenum indexes into it, and it
     * must not be reloaded between picking and submitting.
     */
    private List<ClassificationInfo> classificationInfos;
    /**
     * Last second-level list shown in the second-level menu; secondtype indexes into it, offset by
     * the leading "none" row of that menu.
     */
    private List<SecondaryClassification> secondaryclassification;
    private static List<ClassificationInfo> classificationinfolist;

    /**
     * Teams loaded when the team menu opens; stays null until then, and teamid indexes into it.
     */
    private List<TeamInfo> team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getBundle must run before init, because init reads type to choose the title and which
        // selector rows to show.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_to);
        getBundle();
        init();
    }

    private void getBundle() {
        // Assumes the launching intent carries extras; the three-argument gotoActivity supplies
        // both "type" and "typeid".
        Bundle bundle = getIntent().getExtras();
        // If the extra is absent, getInt yields 0, which is treated as moving a first-level class.
        type = bundle.getInt("type");
        typeId = bundle.getString("typeid");
    }

    /**
     * Binds views, sets the title and note for the operation kind, starts with the public
     * collection selected, and attaches the listeners that drive the selection fields.
     */
    private void init() {
        collection = (TextView) findViewById(R.id.collection);
        teamLayout = (LinearLayout) findViewById(R.id.team_layout);
        team_menu = (TextView) findViewById(R.id.team_menu);
        submit = (ImageView) findViewById(R.id.submit);
        classification_layout = (LinearLayout) findViewById(R.id.classification_layout);
        seond_layout = (LinearLayout) findViewById(R.id.seond_layout);
        classification = (TextView) findViewById(R.id.classification);
        seond = (TextView) findViewById(R.id.seond);
        tvNote = (TextView) findViewById(R.id.tvNote);
        activity_text = (TextView) findViewById(R.id.activity_text);
        // Kinds 0 to 2 get the move title and kinds 3 to 5 the copy title; the same split picks
        // the note wording in the radio listener.
        if (type == 0 || type == 1 || type == 2) {//只能移动
            setTitle("移动到");
            activity_text.setText("移动到");
        } else {//其他均可复制
            setTitle("复制到");
            activity_text.setText("复制到");
        }
        word_radio = (RadioGroup) findViewById(R.id.word_radio);
        publicWords = (RadioButton) findViewById(R.id.public_words);
        TeamWords = (RadioButton) findViewById(R.id.team_words);
        PrivateWords = (RadioButton) findViewById(R.id.private_words);
        // Sets the field values directly as well as checking the button, so the state is correct
        // even if checking it here fires the group listener before that listener is attached.
        publicWords.setChecked(true);
        teamid = -2;
        classtypenum = -2;
        secondtype = -2;
        // Public is preselected, so wordtype is 0 from here on and is never -2 after init.
        wordtype = 0;
        teamLayout.setVisibility(View.GONE);
        collection.setText("公司话术");
        team_menu.setText("请选择小组");
        classification.setText("请选择一级分类");
        seond.setText("不选择二级分类");
        Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动或复制话术到公司话术");
        // Switching the destination collection invalidates any team or class chosen for the old
        // one. That is why all three dependent fields are reset before the chosen branch runs.
        word_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                teamid = -2;
                classtypenum = -2;
                // Here secondtype becomes -1 ("no second-level class") rather than -2. A later
                // submit for kinds 2 and 5 therefore does not ask for a second-level class once
                // the collection has been changed.
                secondtype = -1;
                switch (i) {
                    case R.id.public_words:
                        wordtype = 0;
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("公司话术");
                        team_menu.setText("请选择小组");
                        classification.setText("请选择一级分类");
                        seond.setText("不选择二级分类");
                        if (type == 0 || type == 1 || type == 2) {//只能移动
                            // fragment_id is read from shared preferences at tap time. Only values
                            // 0, 1 and 2 update the note; any other value leaves the previous note
                            // text in place.
                            int fragment_id = SPUtil.getInt(KeyUtil.fragment_id);
                            switch (fragment_id) {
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
                        } else {//其他均可复制
                            int fragment_id = SPUtil.getInt(KeyUtil.fragment_id);
                            switch (fragment_id) {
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
                        // Only the team collection shows the team row, since only it needs a team
                        // before classes can be listed.
                        teamLayout.setVisibility(View.VISIBLE);
                        collection.setText("小组话术");
                        team_menu.setText("请选择小组");
                        classification.setText("请选择一级分类");
                        seond.setText("不选择二级分类");
                        if (type == 0 || type == 1 || type == 2) {//只能移动
                            int fragment_id = SPUtil.getInt(KeyUtil.fragment_id);
                            switch (fragment_id) {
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
                        } else {//其他均可复制
                            int fragment_id = SPUtil.getInt(KeyUtil.fragment_id);
                            switch (fragment_id) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制到各小组话术中，小组管理员可复制到所管理的小组话术中，组员不可操作");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制到各小组话术中，小组管理员可复制到所管理的小组话术中，组员不可操作");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "可以复制到自己的私人话术中");
                                    break;
                            }
                        }
                        break;
                    // In this branch the note is chosen before the row visibility and labels are
                    // reset. For the move kinds it depends on fragment_id: 0, 1 and 2 each give
                    // different wording.
                    case R.id.private_words:
                        wordtype = 2;
                        if (type == 0 || type == 1 || type == 2) {//只能移动
                            int fragment_id = SPUtil.getInt(KeyUtil.fragment_id);
                            switch (fragment_id) {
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
                        } else {//其他均可复制
                            int fragment_id = SPUtil.getInt(KeyUtil.fragment_id);
                            switch (fragment_id) {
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
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("私人话术");
                        team_menu.setText("请选择小组");
                        classification.setText("请选择一级分类");
                        seond.setText("不选择二级分类");
                        break;
                }
            }
        });
        //根据操作类型显示所需的选择项
        switch (type) {
            // Kinds 0 and 3 act on a whole first-level class, so no class row is needed. Kinds 1
            // and 4 need a parent first-level class. Kinds 2 and 5 also show the second-level row.
            // Any team row shown here is hidden, because only the team collection shows it.
            case 0:
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                break;
            case 1:
                teamLayout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                seond_layout.setVisibility(View.VISIBLE);
                break;
            case 3:
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                break;
            case 4:
                teamLayout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                break;
            case 5:
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.VISIBLE);
                seond_layout.setVisibility(View.VISIBLE);
                break;
        }
        // Opens the collection popup as menu kind 0. The popup position (0 public, 1 team, 2
        // private) becomes wordtype directly, so this list's order must match those codes.
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("公司话术");
                list.add("小组话术");
                list.add("私人话术");
                initMenu(collection, list, 0);
            }
        });
        // Builds the first-level class menu for the current collection and stores the loaded list
        // in classificationInfos. A later pick of position n then reads
        // classificationInfos.get(n).
        classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                // Returns without a menu when no collection is chosen.
                if (wordtype < 0) {
                    return;
                }
                switch (wordtype) {
                    case 0:
                        classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                        // An empty result still opens a one-row menu with a placeholder. Menu kind
                        // 2 sees the empty list on that tap and sets classtypenum to -1 instead of
                        // using position 0.
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {
                            for (ClassificationInfo info : classificationInfos) {
                                list.add(info.getContent());
                            }
                        }
                        initMenu(classification, list, 2);
                        break;
                    case 1:
                        // A team must be picked first, because team classes are loaded by the id
                        // of team.get(teamid).
                        if (teamid < 0) {
                            return;
                        }
                        // Unreachable once teamid is non-negative, since the team menu assigns
                        // team before any team position can be stored.
                        if (team == null) {
                            ToastUtil.show("请先选择小组");
                            return;
                        }
                        classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(team.get(teamid).getTeam_id());
                        // For a null team result the menu is simply not opened, leaving
                        // classificationInfos null.
                        if (classificationInfos == null) {
                            return;
                        }
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {
                            for (ClassificationInfo info : classificationInfos) {
                                list.add(info.getContent());
                            }
                        }
                        initMenu(classification, list, 2);
                        break;
                    case 2:
                        classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {
                            for (ClassificationInfo info : classificationInfos) {
                                list.add(info.getContent());
                            }
                        }
                        initMenu(classification, list, 2);
                        break;
                }
            }
        });
        //二级分类
        seond.setOnClickListener(new View.OnClickListener() {
            // Lists second-level classes under the picked first-level class. Row 0 is always a
            // manual "no second-level class" entry, so popup position p maps to
            // secondaryclassification index p - 1.
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                // Without a picked first-level class there is nothing to look up, so the tap is
                // ignored.
                if (classtypenum < 0) {
                    return;
                }
                if (classificationInfos == null) {
                    return;
                }
                // Loads children by the class id at classtypenum in the same classificationInfos
                // the class menu showed. Reloading that list in between would shift the index.
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(classificationInfos.get(classtypenum).getClass_id());
                if (secondaryclassification.size() == 0) {
                    list.add("不选择二级分类");
                } else {
                    //手动加第一个
                    list.add("不选择二级分类");
                    for (SecondaryClassification classification : secondaryclassification) {
                        list.add(classification.getContent());
                    }
                }
                initMenu(seond, list, 3);
            }
        });
        //小组
        team_menu.setOnClickListener(new View.OnClickListener() {
            // Only the team collection uses this menu. Each tap reloads all teams into team,
            // replacing the list teamid indexed before.
            @Override
            public void onClick(View v) {
                if (wordtype == 1) {
                    team = TeamInfoUtil.getInstance().selectAll();
                    // With no teams the label is changed and no popup opens, so teamid keeps its
                    // previous reset value and submit still asks for a team.
                    if (team.size() == 0) {
                        ToastUtil.show("当前无小组,请先创建小组后再操作");
                        team_menu.setText("当前无分组");
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    for (TeamInfo info : team) {
                        list.add(info.getTeam_name());
                    }
                    initMenu(team_menu, list, 1);
                }
            }
        });
        // Only the submit image goes through the activity's own onClick; every other view uses an
        // anonymous listener.
        submit.setOnClickListener(this);
    }


    /**
     * The type parameter here is the menu kind (0 collection, 1 team, 2 first-level class, 3
     * second-level class) and shadows the operation-kind field. Inside this method type never
     * means move or copy.
     */
    private void initMenu(View view, final List<String> list, final int type) {
        // A fresh popup is built on every open, and the field is overwritten so the item listener
        // below dismisses this one.
        listPopupWindow = new ListPopupWindow(this);
        CreateAdapter createAdapter = new CreateAdapter(activity, R.layout.add_item, list);
        listPopupWindow.setAdapter(createAdapter);
        // Width is a fixed 400 pixels, not density-scaled; height wraps the rows.
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        // Passes 1f then 0.7f to Util.setBackgroundAlpha when the popup opens; the dismiss
        // listener passes the reverse pair, so every open is matched by a restore.
        Util.setBackgroundAlpha(1f, 0.7f, 300, activity);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores the tapped position and clears the selections that depend on
                // it. Collection clears team, class and second-level; team clears class and
                // second-level; class clears second-level.
                switch (type) {
                    case 0://公司 小组 私人
                        // Position is used as the collection code, relying on the row order
                        // public, team, private set by the collection click listener.
                        wordtype = position;
                        teamid = -2;
                        // Resets to -1 where the radio listener uses -2; submit rejects both
                        // values for classtypenum, so either marks "not chosen".
                        classtypenum = -1;
                        secondtype = -1;
                        switch (position) {
                            case 0:
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("公司话术");
                                team_menu.setText("请选择小组");
                                classification.setText("请选择一级分类");
                                seond.setText("不选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动或复制话术到公司话术");
                                break;
                            case 1:
                                teamLayout.setVisibility(View.VISIBLE);
                                collection.setText("小组话术");
                                team_menu.setText("请选择小组");
                                classification.setText("请选择一级分类");
                                seond.setText("不选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动或复制到各小组的小组话术中，小组管理员可移动或复制到所管理的小组话术中，组员不可操作");
                                break;
                            case 2:
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("私人话术");
                                team_menu.setText("请选择小组");
                                classification.setText("请选择一级分类");
                                seond.setText("不选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "复制或移动到私人话术仅能复制或移动到自己的工号中");
                                break;
                        }
                        break;
                    case 1://小组菜单
                        classtypenum = -1;
                        secondtype = -1;
                        classification.setText("请选择一级分类");
                        seond.setText("不选择二级分类");
                        // The team menu only opens for a non-empty team list, so the else branch
                        // normally runs and teamid becomes the tapped row.
                        if (team.size() == 0) {
                            teamid = -1;
                            team_menu.setText("当前无小组");
                            ToastUtil.show("请先添加小组后再来添加小组话术");
                        } else {
                            teamid = position;
                            team_menu.setText(team.get(position).getTeam_name());
                        }
                        break;
                    case 2://classes
                        secondtype = -1;
                        seond.setText("不选择二级分类");
                        // An empty classificationInfos means the only row was the placeholder, so
                        // classtypenum becomes -1 and submit will ask for a first-level class.
                        if (classificationInfos.size() == 0) {
                            classtypenum = -1;
                            classification.setText("当前无分类");
                            ToastUtil.show("请先添加分类后再来添加话术");
                        } else {
                            classtypenum = position;
                            classification.setText(classificationInfos.get(position).getContent());
                        }
                        break;
                    case 3://second
                        // Example: children [A, B] give rows ["none", A, B]. Tapping row 2 sets
                        // secondtype to 1 and shows B, while row 0 sets -1. With no children the
                        // only row is "none", which also gives -1.
                        if (secondaryclassification.size() == 0) {
                            seond.setText("不选择二级分类");
                            secondtype = -1;
                        } else {
                            if (position == 0) {
                                secondtype = -1;
                                seond.setText("不选择二级分类");
                            } else {
                                secondtype = position - 1;
                                seond.setText(secondaryclassification.get(position - 1).getContent());
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Dismissing triggers the dismiss listener, which restores the background alpha.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        // The dismiss listener is attached just after show. It is in place before any tap or
        // outside touch can close the popup.
        listPopupWindow.show();
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(0.7f, 1f, 300, activity);
            }
        });
    }

    /**
     * Starts the screen with no extras.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, MoveToActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Normal entry point: typeid is the id of the item to act on and type is the operation kind 0
     * to 5. getBundle reads both under these same keys.
     */
    public static void gotoActivity(Activity activity, String typeid, int type) {
        Intent intent = new Intent(activity, MoveToActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * When a view has been clicked
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Only the submit view is routed here.
        switch (view.getId()) {
            case R.id.submit:
                // Each pair of kinds shares its checks. 0/3 need a collection and, for team, a
                // team. 1/4 also need a first-level class. 2/5 further need secondtype not to be
                // -2. A secondtype of -1 passes, meaning the phrase goes directly under the
                // first-level class.
                switch (type) {
                    case 0://一级分类只需选择类型和小组
                    case 3:
                        if (wordtype == -2) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        // teamid is -2 after a collection reset and -1 when the team menu found no
                        // teams; both block a team destination.
                        if ((teamid == -2 && wordtype == 1) || (teamid == -1 && wordtype == 1)) {
                            ToastUtil.show("请选择小组");
                            return;
                        }
                        break;
                    case 1://二级分类还需选择一级分类
                    case 4:
                        if (wordtype == -2) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        if ((teamid == -2 && wordtype == 1) || (teamid == -1 && wordtype == 1)) {
                            ToastUtil.show("请选择小组");
                            return;
                        }
                        // Both -2 (reset by radio) and -1 (reset by menu or empty placeholder)
                        // mean no first-level class is chosen.
                        if (classtypenum == -2 || classtypenum == -1) {
                            ToastUtil.show("请选择一级分类");
                            return;
                        }
                        break;
                    case 2://话术还需选择二级分类
                    case 5:
                        if (wordtype == -2) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        if ((teamid == -2 && wordtype == 1) || (teamid == -1 && wordtype == 1)) {
                            ToastUtil.show("请选择小组");
                            return;
                        }
                        if (classtypenum == -2 || classtypenum == -1) {
                            ToastUtil.show("请选择一级分类");
                            return;
                        }
                        // Only -2 is rejected. Picking a first-level class through the menu
                        // already sets secondtype to -1, so this prompt shows only if no reset or
                        // class pick has run since init.
                        if (secondtype == -2) {
                            ToastUtil.show("请选择二级分类");
                            return;
                        }
                        break;
                }
                // Permission checks for the destination happen inside Httprequest, after these
                // selection checks.
                Httprequest();
                break;
        }
    }

    /**
     * 网络请求
     */
    private void Httprequest() {
        // collection and staff_id become the destination collection name and owner id. staff_id
        // holds the user id for public, the team id for team and the staff id for private.
        String collection = "";
        String staff_id = "";
        switch (wordtype) {
            case 0:
                staff_id = SPUtil.getString(KeyUtil.user_id);
                // Public targets require RegexUtil.getIsGodOrAdmin(); otherwise a toast is shown
                // and no request is sent.
                if (!RegexUtil.getIsGodOrAdmin()) {
                    ToastUtil.show("仅限创建者及超级管理员才能复制或移动至公司话术");
                    return;
                }
                collection = "public";
                break;
            case 1:
                // teamid was validated on submit as a position in team, so this yields the chosen
                // team's id, which is used as the owner.
                staff_id = team.get(teamid).getTeam_id();
                // Team targets are allowed for users passing getIsGodOrAdmin or for the leader of
                // this team, checked with the current staff id.
                boolean teamLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), staff_id);
                if (!RegexUtil.getIsGodOrAdmin() && !teamLeader) {
                    ToastUtil.show("仅限创建者、超级管理员或该小组管理员才能复制或移动至小组话术");
                    return;
                }
                collection = "team";
                break;
            case 2:
                // Private targets use the current staff id from preferences, so items can only go
                // to the user's own private collection.
                staff_id = SPUtil.getString(KeyUtil.staff_id);
                collection = "private";
                break;
        }
        // Looks up the source item by typeId for the operation kind, then posts destination and
        // source fields plus the session id to the matching Api call.
        switch (type) {
            case 0://移动分类
                // The first-level class is looked up in the local store by typeId; its collection,
                // owner and class id identify the source on the server.
                ClassificationInfo info = ClassificationUtil.getInstance().selectByTuuid(typeId);
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveClass(collection, staff_id, info.getCollection(), info.getOwner_id(), info.getClass_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String jsonString) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
                break;
            case 1://移动二级分类
                SecondaryClassification secondinfo = SecondClassificationUtil.getInstance().selectByCuuid(typeId);
                LogUtil.i("secondinfo----------" + secondinfo.toString());
                // The new parent is the first-level class at classtypenum in the list shown by the
                // class menu. The source is given by the second-level item's collection, owner,
                // class and group ids.
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveSecond(collection, staff_id, classificationInfos.get(classtypenum).getClass_id(), secondinfo.getCollection(), secondinfo.getOwner_id(), secondinfo.getClass_id(), secondinfo.getGroup_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String jsonString) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
                break;
            case 2://移动话术
                // The phrase is looked up by its chat id, and its collection, owner, class, group
                // and chat ids identify it on the server.
                ContentWords words = ContentWordsUtil.getInstance().selectByChatId(typeId);
                LogUtil.i("words----------" + words.toString());
                // With secondtype -1 the group id sent is an empty string, so the phrase is placed
                // directly under the chosen first-level class. Otherwise the group id comes from
                // secondaryclassification at secondtype.
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveChat(collection, staff_id, secondtype != -1 ? secondaryclassification.get(secondtype).getGroup_id() : "", classificationInfos.get(classtypenum).getClass_id(), words.getCollection(), words.getOwner_id(), words.getClass_id(), words.getGroup_id(), words.getChat_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String jsonString) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
                break;
            case 3://复制分类
                // Same source lookup as moving a class, but posted to the copy endpoint, so the
                // original stays where it is.
                ClassificationInfo tinfo = ClassificationUtil.getInstance().selectByTuuid(typeId);
                LogUtil.i("info----------" + tinfo.toString());
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyClass(collection, staff_id, tinfo.getCollection(), tinfo.getOwner_id(), tinfo.getClass_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String jsonString) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
                break;
            case 4://复制二级分类
                // Copying a second-level class also needs the new parent first-level class, taken
                // from classificationInfos at classtypenum.
                SecondaryClassification classification = SecondClassificationUtil.getInstance().selectByCuuid(typeId);
                LogUtil.i("secondinfo----------" + classification.toString());
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopySecond(collection, staff_id, classificationInfos.get(classtypenum).getClass_id(), classification.getCollection(), classification.getOwner_id(), classification.getClass_id(), classification.getGroup_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String jsonString) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
                break;
            case 5://复制话术
                ContentWords tword = ContentWordsUtil.getInstance().selectByChatId(typeId);
                LogUtil.i("words----------" + tword.toString());
                // Same destination rules as moving a phrase: an empty group id when no
                // second-level class is chosen, otherwise the chosen second-level group id.
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyChat(collection, staff_id, secondtype != -1 ? secondaryclassification.get(secondtype).getGroup_id() : "", classificationInfos.get(classtypenum).getClass_id(), tword.getCollection(), tword.getOwner_id(), tword.getClass_id(), tword.getGroup_id(), tword.getChat_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String jsonString) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonString);
                        jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.show(msg);
                    }
                });
                break;
        }

    }
}
