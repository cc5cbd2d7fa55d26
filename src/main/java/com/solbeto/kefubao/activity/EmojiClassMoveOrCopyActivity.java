/*
 * Lets the user pick a destination for moving or copying one emoji class or one emoji, then sends
 * the matching request to the server. The launching screen passes an operation code and the source
 * id through the intent. onCreate reads them, then init wires a radio group, four tap-to-open
 * popup menus and the submit button. The picks are held as indices in wordtype, teamid,
 * classtypenum and secondtype, and the lower ones are reset to -1 whenever a choice above them
 * changes, so a later menu never points into a list loaded for an earlier choice. On submit,
 * onClick checks that the picks the operation needs are present. Httprequest then checks the
 * user's rights, resolves the source record from the local database, posts the request and closes
 * the screen when it succeeds.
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
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the submit button; every other clickable view gets its
 * own anonymous listener inside init.
 */
public class EmojiClassMoveOrCopyActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup rg;
    private ImageView submit;
    private ListPopupWindow listPopupWindow;
    private TextView team_menu;
    private LinearLayout teamLayout;
    private TextView activity_text;
    private TextView collection;
    private TextView classification;
    private TextView seond;
    private TextView tvNote;
    private LinearLayout classification_layout;
    private LinearLayout seond_layout;
    private RadioGroup emoji_radio;
    private RadioButton publicWords;
    private RadioButton TeamWords;
    private RadioButton PrivateWords;
    private RadioButton pubt,prbt;
    private RadioButton tebt;
    /**
     * Operation code from the intent. Codes 0 to 2 title the screen as a move and any other code
     * as a copy; the code also decides which pickers are visible and which request Httprequest
     * sends. Inside initMenu a parameter of the same name hides this field.
     */
    private int type;
    /**
     * Destination collection: 0 company, 1 team, 2 private, -1 none. These values follow both the
     * radio button order and the entry order of the collection menu, so the menu handler can store
     * the clicked position directly.
     */
    private int wordtype = -1;
    /**
     * Index into team, not a server team id; -1 until a team is picked. Httprequest turns it into
     * the real id with team.get(teamid).getTeam_id().
     */
    private int teamid = -1;
    /**
     * Index into classificationInfos of the chosen destination class, -1 when none; the
     * single-emoji move and copy requests read the destination class id from this entry.
     */
    private int classtypenum = -1;
    /**
     * Position picked in the secondary menu, -1 when none. A value equal to
     * secondaryclassification.size() means the trailing entry for no secondary class was chosen,
     * e.g. with three real entries, position 3.
     */
    private int secondtype;
    /**
     * Id of the source record from the intent key "typeid"; Httprequest looks it up as a class id
     * for codes 0 and 3 and as an emoji id for codes 1 and 4.
     */
    private String typeId;
    /**
     * Teams loaded from the local database when the team picker opens; stays null until then,
     * which the class menu checks before indexing it.
     */
    private List<TeamInfo> team;
    private String From;
    private static List<ClassificationInfo> classificationinfolist;
    /**
     * Destination classes loaded for the chosen collection each time the class menu opens, kept so
     * the item handler and Httprequest resolve classtypenum against the same list.
     */
    private List<EmojiClassInfo> classificationInfos;
    /**
     * Entries loaded for the chosen class when the secondary menu opens, read back by the menu
     * handler to label the pick.
     */
    private List<EmojiImagesInfo> secondaryclassification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_to);
        // getBundle must run before init, since init uses type for the title and for which pickers
        // are visible.
        getBundle();
        init();
    }

    private void getBundle() {
        Bundle bundle = this.getIntent().getExtras();
        // Both keys are written by gotoActivity(Activity, String, int); renaming one side without
        // the other leaves type at 0 and typeId null.
        type = bundle.getInt("type");
        typeId = bundle.getString("typeid");
    }

    private void init() {
        activity_text = findViewById(R.id.activity_text);
        // Codes 0, 1 and 2 count as a move and every other code as a copy; the radio listener
        // repeats the same split to pick its note text.
        if (type == 0 || type == 1 || type == 2) {
            setTitle("移动到");
            activity_text.setText("移动到");
        } else {
            setTitle("复制到");
            activity_text.setText("复制到");
        }
        collection = findViewById(R.id.collection);
        teamLayout = findViewById(R.id.team_layout);
        team_menu = findViewById(R.id.team_menu);
        submit = findViewById(R.id.submit);
        classification_layout = findViewById(R.id.classification_layout);
        seond_layout = findViewById(R.id.seond_layout);
        classification = findViewById(R.id.classification);
        seond = findViewById(R.id.seond);

        collection.setText("请选择表情类型");
        classification.setText("请选择表情分类");
        tvNote = findViewById(R.id.tvNote);

        //类型选择
        emoji_radio = findViewById(R.id.word_radio);
        publicWords = findViewById(R.id.public_words);
        TeamWords = findViewById(R.id.team_words);
        PrivateWords = findViewById(R.id.private_words);

        publicWords.setText("公司表情");
        TeamWords.setText("小组表情");
        PrivateWords.setText("私人表情");
        // The public button is checked before the listener below is attached, so the listener does
        // not run for it; the lines that follow set the public choice's state by hand instead.
        publicWords.setChecked(true);
        teamid = -1;
        classtypenum = -1;
        secondtype = -1;
        team_menu.setText("请选择小组");
        classification.setText("请选择表情分类");
        wordtype = 0;
        teamLayout.setVisibility(View.GONE);
        collection.setText("公司表情");

        Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制或移动表情到公司表情");

        // Any change of destination type drops the team, class and secondary picks, because those
        // indices belong to lists loaded for the old type.
        emoji_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                teamid = -1;
                classtypenum = -1;
                secondtype = -1;
                team_menu.setText("请选择小组");
                classification.setText("请选择表情分类");
                switch (checkedId) {
                    case R.id.public_words:
                        wordtype = 0;
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("公司表情");
                        if (type == 0 || type == 1 || type == 2) {
                            // The note text depends on whether this screen moves or copies and on
                            // the emoji tab stored under KeyUtil.emoji_fragment_id; a stored value
                            // outside 0 to 3 leaves the previous note in place.
                            int EmojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                            switch (EmojiFragmentId) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动表情到公司表情");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动表情到公司表情");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动表情到公司表情");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动表情到公司表情");
                                    break;
                            }
                        } else {
                            int EmojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                            switch (EmojiFragmentId) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制表情到公司表情");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制表情到公司表情");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制表情到公司表情");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制表情到公司表情");
                                    break;
                            }
                        }
                        break;
                    case R.id.team_words:
                        wordtype = 1;
                        // Only the team type shows the team picker; the company and private
                        // branches hide it again.
                        teamLayout.setVisibility(View.VISIBLE);
                        collection.setText("小组表情");
                        if (type == 0 || type == 1 || type == 2) {
                            int EmojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                            switch (EmojiFragmentId) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动到各小组表情中，小组管理员可移动表情到所管理的小组表情中，组员不可操作");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动到各小组表情中，小组管理员可移动表情到所管理的小组表情中，组员不可操作");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动到各小组表情中，小组管理员可移动表情到所管理的小组表情中，组员不可操作");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可移动到各小组表情中，小组管理员可移动表情到所管理的小组表情中，组员不可操作");
                                    break;
                            }
                        } else {
                            int EmojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                            switch (EmojiFragmentId) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制到各小组表情中，小组管理员可复制到所管理的小组表情中，组员不可操作");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制到各小组表情中，小组管理员可复制到所管理的小组表情中，组员不可操作");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制到各小组表情中，小组管理员可复制到所管理的小组表情中，组员不可操作");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote, "说明：", "可以复制到自己的私人表情中");
                                    break;
                            }
                        }
                        break;
                    case R.id.private_words:
                        wordtype = 2;
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("私人表情");
                        if (type == 0 || type == 1 || type == 2) {
                            int EmojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                            switch (EmojiFragmentId) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "网络表情不可移动");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可移动公司表情到自己私人表情中");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员或该小组管理员工号可移动小组表情到他自己的私人表情中");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote, "说明：", "可以移动到自己的私人表情中");
                                    break;
                            }
                        } else {
                            int EmojiFragmentId = SPUtil.getInt(KeyUtil.emoji_fragment_id);
                            switch (EmojiFragmentId) {
                                case 0:
                                    Util.setHtmlExplain(tvNote, "说明：", "任何工号都可以复制到自己的私人表情中");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote, "说明：", "任何工号都可以复制到自己的私人表情中");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote, "说明：", "任何工号都可以复制到自己的私人表情中");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote, "说明：", "可以复制到自己的私人表情中");
                                    break;
                            }
                        }
                        break;
                }
            }
        });
        // Shows only the pickers an operation needs. Class moves and copies (0, 3) need just the
        // destination type, emoji operations (1, 2, 4) also a class, and code 5 also a secondary
        // class. The team row is hidden here for each listed code and reappears only when the team
        // type is chosen.
        switch (type) {
            case 0:
            case 3:
                teamLayout.setVisibility(View.GONE);
                classification_layout.setVisibility(View.GONE);
                seond_layout.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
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
        //菜单
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of these three entries must match the wordtype values, since the item
                // handler stores the clicked position as wordtype.
                List<String> menu_data = new ArrayList<>();
                menu_data.add("公司表情");
                menu_data.add("小组表情");
                menu_data.add("私人表情");
                initMenu(collection, menu_data, 0);
            }
        });
        classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> menu_data = new ArrayList<>();
                if (wordtype < 0) {
                    ToastUtil.show("请先选择类型");
                    return;
                }
                switch (wordtype) {
                    case 0:
                        classificationInfos = EmojiClassUtil.getInstance().selectPublicorderAsc();
                        // An empty list yields a single placeholder entry so the popup is not
                        // empty; the item handler recognises this case by the list size, not by
                        // the position.
                        if (classificationInfos.size() == 0) {
                            menu_data.add("无分类");
                        } else {
                            for (EmojiClassInfo data : classificationInfos) {
                                menu_data.add(data.getContent());
                            }
                        }
                        initMenu(classification, menu_data, 2);
                        break;
                    case 1:
                        // With no team picked the menu stays closed without a message; teamid is
                        // the index into team that the query below uses.
                        if (teamid < 0) {
                            return;
                        }
                        if (team == null) {
                            ToastUtil.show("请先选择小组");
                            return;
                        }
                        // Classes for the team type are filtered by the server team id of the
                        // picked team.
                        classificationInfos = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(team.get(teamid).getTeam_id());
                        if (classificationInfos == null) {
                            return;
                        }
                        if (classificationInfos.size() == 0) {
                            menu_data.add("无分类");
                        } else {
                            for (EmojiClassInfo data : classificationInfos) {
                                menu_data.add(data.getContent());
                            }
                        }
                        initMenu(classification, menu_data, 2);
                        break;
                    case 2:
                        classificationInfos = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                        if (classificationInfos.size() == 0) {
                            menu_data.add("无分类");
                        } else {
                            for (EmojiClassInfo data : classificationInfos) {
                                menu_data.add(data.getContent());
                            }
                        }
                        initMenu(classification, menu_data, 2);
                        break;
                }

            }
        });
        seond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> menu_data = new ArrayList<>();
                // The secondary menu needs a picked class, since its entries are looked up by that
                // class's id.
                if (classtypenum < 0) {
                    return;
                }
                if (classificationInfos == null) {
                    return;
                }
                EmojiClassInfo c = classificationInfos.get(classtypenum);
                secondaryclassification = EmojiImagesUtil.getInstance().selectByClassId(c.getClass_id());
                if (secondaryclassification.size() == 0) {
                    menu_data.add("当前无二级分类");
                } else {
                    for (EmojiImagesInfo data : secondaryclassification) {
                        menu_data.add(data.getContent());
                    }
                    // This entry sits one past the last real entry, which is how the item handler
                    // tells it apart from the real ones.
                    menu_data.add("不添加二级分类");
                }
                initMenu(seond, menu_data, 3);
            }
        });
        team_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team picker only reacts while the team type is chosen, and it reloads the
                // team list on each tap.
                if (wordtype == 1) {
                    team = TeamInfoUtil.getInstance().selectAll();
                    // An empty team list shows a message and a label instead of opening an empty
                    // popup.
                    if (team.size() == 0) {
                        ToastUtil.show("当前无小组,请先创建小组后再操作");
                        team_menu.setText("当前无分组");
                        return;
                    }
                    List<String> menu_data = new ArrayList<>();
                    for (TeamInfo data : team) {
                        menu_data.add(data.getTeam_name());
                    }
                    initMenu(team_menu, menu_data, 1);
                }

            }
        });


        submit.setOnClickListener(this);
    }

    /**
     * Builds a fresh modal popup on each call and anchors it under the tapped view. Here the type
     * parameter hides the operation field and means which picker opened the menu: 0 collection, 1
     * team, 2 class, 3 secondary. The window behind is dimmed while the popup is open and restored
     * in the dismiss listener.
     */
    private void initMenu(View anchorView, final List<String> data, final int type) {
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new CreateAdapter(activity, R.layout.add_item, data));
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        // Dims the activity from 1 to 0.7; the dismiss listener below runs the reverse, so both
        // calls must keep matching values.
        Util.setBackgroundAlpha(1f, 0.7f, 300, activity);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 0:
                        // Picking a new type clears the team, class and secondary picks and shows
                        // the note for that type; unlike the radio listener, this note is the
                        // generic text shared by move and copy.
                        wordtype = position;
                        teamid = -1;
                        classtypenum = -1;
                        secondtype = -1;
                        team_menu.setText("请选择小组");
                        classification.setText("请选择表情分类");
                        switch (position) {
                            case 0:
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("公司表情");
                                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可复制或移动表情到公司表情");
                                break;
                            case 1:
                                teamLayout.setVisibility(View.VISIBLE);
                                collection.setText("小组表情");
                                Util.setHtmlExplain(tvNote, "说明：", "超级管理员可复制或移动到各个小组的小组表情中，小组管理员可复制或移动到所管理小组的小组表情中，组员不可操作");
                                break;
                            case 2:
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("私人表情");
                                Util.setHtmlExplain(tvNote, "说明：", "任何人都只能复制或移动到自己的私人表情中");
                                break;
                        }
                        break;
                    case 1:
                        classtypenum = -1;
                        secondtype = -1;
                        classification.setText("请选择表情分类");
                        if (team.size() == 0) {
                            teamid = -1;
                            team_menu.setText("当前无小组");
                            ToastUtil.show("请先添加小组后再来添加小组表情");
                        } else {
                            teamid = position;
                            team_menu.setText(team.get(position).getTeam_name());
                        }
                        break;
                    case 2:
                        secondtype = -1;
                        // When the list was empty, the only entry was the placeholder, so the pick
                        // is rejected and classtypenum stays -1.
                        if (classificationInfos.size() == 0) {
                            classtypenum = -1;
                            classification.setText("当前无分类");
                            ToastUtil.show("请先添加分类后再来添加表情");
                        } else {
                            // The position maps straight to classificationInfos because the menu
                            // entries were added in list order.
                            classtypenum = position;
                            classification.setText(classificationInfos.get(position).getContent());
                        }
                        break;
                    case 3:
                        if (secondaryclassification.size() == 0) {
                            seond.setText("当前无二级分类");
                            secondtype = -1;
                        } else {
                            secondtype = position;
                            // Positions past the real entries can only be the trailing
                            // no-secondary entry; e.g. with two entries, position 2 sets
                            // secondtype to 2 and shows that label.
                            if (position >= secondaryclassification.size()) {
                                seond.setText("不添加二级分类");
                            } else {
                                seond.setText(secondaryclassification.get(position).getContent());
                            }
                        }
                        break;
                }
                // Closes the popup once the pick is stored, which also runs the dismiss listener
                // that undims the window.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal of this popup, whether from the item handler or any other way it
                // closes, restores full opacity here.
                Util.setBackgroundAlpha(0.7f, 1f, 300, EmojiClassMoveOrCopyActivity.this.activity);
            }
        });
    }

    public void MoveClass(List<ClassificationInfo> classificationinfolist) {
    }

    public static void gotoActivity(Activity act) {
        Intent intent = new Intent(act, EmojiClassMoveOrCopyActivity.class);
        act.startActivity(intent);
    }

    /**
     * Launches the screen with the operation code and source id that getBundle reads back under
     * the same keys.
     */
    public static void gotoActivity(Activity act, String typeid, int type) {
        Intent intent = new Intent(act, EmojiClassMoveOrCopyActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("type", type);
        act.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // 0: move class, 1: move emoji, 3: copy class, 4: copy emoji
                switch (type) {
                    case 0:
                        if (wordtype == -1) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        if (wordtype == 1) {
                            if (teamid == -1) {
                                ToastUtil.show("请选择小组");
                                return;
                            }
                        }
                        break;
                    case 1:
                    case 4:
                        if (wordtype == -1) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        if (wordtype == 1) {
                            if (teamid == -1) {
                                ToastUtil.show("请选择小组");
                                return;
                            }
                        }
                        if (classtypenum == -1) {
                            ToastUtil.show("请选择分类");
                            return;
                        }
                        break;
                    case 3:
                        if (wordtype == -1) {
                            ToastUtil.show("请选择类型");
                            return;
                        }
                        if (wordtype == 1) {
                            if (teamid == -1) {
                                ToastUtil.show("请选择小组");
                                return;
                            }
                        }
                        break;
                }
                // Passing these checks only means the picks are complete; permission checks happen
                // inside Httprequest.
                Httprequest();
                break;
            default:
                break;
        }
    }

    /**
     * Works in two steps. First it turns wordtype into the destination collection name and owner
     * id, checking the user's rights for company and team destinations. Then, by operation code,
     * it loads the source class or emoji from the local database and posts the matching move or
     * copy call. Each call sends the destination first, then the source collection, owner and ids,
     * then the session id.
     */
    private void Httprequest() {
        String staffId;
        String collection = "";
        String teamId;
        switch (wordtype) {
            case 0:
                // For the company type the owner sent is the stored user id, while the private
                // type below uses the stored staff id.
                staffId = SPUtil.getString(KeyUtil.user_id);
                if (!RegexUtil.getIsGodOrAdmin()) {
                    ToastUtil.show("仅限创建者及超级管理员才能复制或移动至公司表情");
                    return;
                }
                collection = "public";
                break;
            case 1:
                teamId = team.get(teamid).getTeam_id();
                // Leadership is looked up for the current staff id in the chosen team; admins pass
                // without it.
                boolean IsLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), teamId);
                if (RegexUtil.getIsGodOrAdmin() || IsLeader) {
                    collection = "team";
                    // For team destinations the owner id sent to the server is the team id itself.
                    staffId = teamId;
                } else {
                    ToastUtil.show("仅限创建者、超级管理员或该小组管理员才能复制或移动至小组表情");
                    return;
                }
                break;
            case 2:
                collection = "private";
                staffId = SPUtil.getString(KeyUtil.staff_id);
                break;
            default:
                staffId = "";
        }

        switch (type) {
            case 0:
                // The source class is read from the local cache by the id from the intent; its
                // collection and owner tell the server where it comes from.
                EmojiClassInfo c = EmojiClassUtil.getInstance().selectByClassId(typeId);
                From = c.getCollection();
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveEmojiClass(collection,staffId, c.getCollection(),c.getOwner_id(),c.getClass_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String data) {
                        // Shows the server's msg text and closes the screen, returning to the
                        // caller.
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String status = jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // On failure the screen stays open, so the user can change the picks and
                        // submit again.
                        ToastUtil.show(errorMsg);
                    }
                });
                break;
            case 1:
                EmojiImagesInfo imgdata = EmojiImagesUtil.getInstance().selectByEmojiId(typeId);
                From = imgdata.getCollection();
                // Besides the source, the move-emoji call needs the destination class id, taken
                // from the class list at classtypenum, which onClick made sure was picked.
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveEmoji(collection,staffId, classificationInfos.get(classtypenum).getClass_id(), imgdata.getCollection(),imgdata.getOwner_id(),imgdata.getClass_id(), imgdata.getEmoji_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String status = jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
                break;
            case 3:
                EmojiClassInfo info = EmojiClassUtil.getInstance().selectByClassId(typeId);
                From = info.getCollection();
                // Copying a class sends the same fields as moving one, only to the copy endpoint.
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyEmojiClass(collection,staffId,info.getCollection(),info.getOwner_id(),info.getClass_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String status = jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
                break;
            case 4:
                EmojiImagesInfo image = EmojiImagesUtil.getInstance().selectByEmojiId(typeId);
                From = image.getCollection();
                // Like the emoji move, the copy carries the destination class id from
                // classificationInfos at classtypenum.
                HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyEmoji(collection,staffId, classificationInfos.get(classtypenum).getClass_id(), image.getCollection(),image.getOwner_id(),image.getClass_id(), image.getEmoji_id(), SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String status = jsonObject.getString("code");
                        ToastUtil.show(jsonObject.getString("msg"));
                        finish();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
                break;
        }
    }
}
