/*
 * Lets the user pick a destination and then moves or copies emojis or emoji categories that were
 * flagged as selected in the local database. The destination is a company, team or private
 * collection, and for some type codes also a category. gotoActivity passes a type code and a
 * source id, and the type code decides the title, which pickers are shown and which branch of
 * Httprequest runs. The chosen destination lives in the fields wordtype, teamid, classtypenum and
 * secondtype; changing a higher-level choice resets the lower ones to -1. Pickers are
 * ListPopupWindows built by initMenu, whose item clicks write indexes back into those fields. On
 * submit, onClick validates, then Httprequest checks permission, sends one POST per selected item
 * and counts successes in num until the batch is done.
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
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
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
 * 表情分类移动或复制到
 */
public class EmojiClassMoveOrCopyBatchActivity extends BaseActivity implements View.OnClickListener {
    private TextView activity_text;
    private LinearLayout teamLayout;
    private LinearLayout classification_layout;
    private LinearLayout seond_layout;
    private TextView team_menu;
    private TextView classification;
    private TextView seond;
    /**
     * init treats codes 0, 1 and 2 as move operations and every other code as copy when choosing
     * the title and the note text.
     */
    private int type;//0移动分类 1移动表情 3复制分类 4复制表情 2、5快捷回复
    /**
     * Identifies the source and means different things per type. For 1 and 4 it is a class id
     * given to selectByClassId. For 0 and 3 it is a collection name matched against "internet",
     * "public", "team" and "private". For 2 and 5 it is passed to selectByChatId.
     */
    private String typeId;
    private ImageView submit;
    private TextView collection;//表情类型
    private TextView tvNote;
    private RadioGroup rg,emoji_radio;
    /**
     * Rebuilt on every initMenu call, so only the most recently opened picker is held here.
     */
    private ListPopupWindow listPopupWindow;
    private RadioButton pubt,tebt,prbt;
    private RadioButton publicWords,TeamWords,PrivateWords;
    /**
     * Destination collection: 0 company, 1 team, 2 private, with -1 meaning nothing chosen; the
     * collection popup lists its entries in this same order, so a popup position can be stored
     * directly.
     */
    private int wordtype=-1;
    /**
     * Position in the team list, not the team's server id; -1 means no team chosen yet.
     */
    private int teamid=-1;
    /**
     * Position in classificationInfos of the chosen destination category, or -1 when none is
     * chosen or the list was empty.
     */
    private int classtypenum=-1;
    /**
     * Position picked in the secondary menu; it equals secondaryclassification.size() when the
     * trailing "no secondary category" entry is picked.
     */
    private int secondtype;
    /**
     * Categories loaded by the most recent category-picker click; Httprequest reads the class id
     * at classtypenum from this list, so the list and the index must come from the same load.
     */
    private List<EmojiClassInfo> classificationInfos;
    private List<EmojiImagesInfo> secondaryclassification;
    private static List<ClassificationInfo> classificationinfolist;
    /**
     * Loaded each time the team picker opens; null until the user has opened it at least once.
     */
    private List<TeamInfo> team;
    /**
     * Items sent in the current submit; its size is the success count at which the batch is
     * considered complete.
     */
    private List<EmojiClassInfo> choseClass=new ArrayList<>();//选择的表情分类
    private List<EmojiImagesInfo> choseImage=new ArrayList<>();
    /**
     * Number of successful responses received in the current batch; reset to 0 at the start of
     * each submit, on completion and on any failure.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_to);
        // getBundle has to run before init, because init reads type to choose the title, note text
        // and visible pickers.
        getBundle();
        init();
    }

    /**
     * Reads the "type" and "typeid" extras written by the three-argument gotoActivity.
     */
    private void getBundle(){
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        typeId = bundle.getString("typeid");
    }
    private void init() {
        activity_text = findViewById(R.id.activity_text);
        // Codes 0, 1 and 2 get the "move to" title; every other code gets the "copy to" title.
        if (type==0||type==1||type==2){
            setTitle("移动到");
            activity_text.setText("移动到");
        }else {
            setTitle("复制到");
            activity_text.setText("复制到");
        }
        collection = findViewById(R.id.collection);
        teamLayout = findViewById(R.id.team_layout);
        team_menu = findViewById(R.id.team_menu);
        submit = findViewById(R.id.submit);
        classification_layout=findViewById(R.id.classification_layout);
        seond_layout=findViewById(R.id.seond_layout);
        classification=findViewById(R.id.classification);
        seond=findViewById(R.id.seond);
        tvNote=findViewById(R.id.tvNote);
        collection.setText("请选择表情类型");
        classification.setText("请选择表情分类");
        emoji_radio= findViewById(R.id.word_radio);
        publicWords= findViewById(R.id.public_words);
        TeamWords=findViewById(R.id.team_words);
        PrivateWords=findViewById(R.id.private_words);
        publicWords.setText("公司表情");
        TeamWords.setText("小组表情");
        PrivateWords.setText("私人表情");
        // The company option is checked before the change listener is attached below, so the
        // listener does not fire here; that is why the defaults for the company choice are set by
        // hand on the following lines.
        publicWords.setChecked(true);
        teamid=-1;
        classtypenum=-1;
        secondtype=-1;
        team_menu.setText("请选择小组");
        classification.setText("请选择表情分类");
        wordtype=0;
        teamLayout.setVisibility(View.GONE);
        collection.setText("公司表情");
        // Each radio change clears the team, category and secondary selections, because their
        // indexes refer to lists that belong to the previous collection.
        emoji_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                teamid=-1;
                classtypenum=-1;
                secondtype=-1;
                team_menu.setText("请选择小组");
                classification.setText("请选择表情分类");
                // i is the resource id of the newly checked radio button, not a position.
                switch (i) {
                    case R.id.public_words:
                        wordtype=0;
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("公司表情");
                        // The note text depends on which emoji fragment opened the flow, read from
                        // SPUtil under emoji_fragment_id. In the move branch there is no case for
                        // 0, so tvNote keeps whatever text it already had.
                        if (type==0||type==1||type==2){
                            LogUtil.i("点击了"+SPUtil.getInt(KeyUtil.emoji_fragment_id));
                            switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)){
                                case 1:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可移动表情到公司表情");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可移动表情到公司表情");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可移动表情到公司表情");
                                    break;
                            }
                        }else {
                            switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)){
                                case 0:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可复制表情到公司表情");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可复制表情到公司表情");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可复制表情到公司表情");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可复制表情到公司表情");
                                    break;
                            }
                        }
                        break;
                    // Choosing team shows the team picker; the category picker then waits until a
                    // team has been chosen.
                    case R.id.team_words:
                        LogUtil.i("点击了2");
                        wordtype=1;
                        teamLayout.setVisibility(View.VISIBLE);
                        collection.setText("小组表情");
                        LogUtil.i("点击了"+SPUtil.getInt(KeyUtil.emoji_fragment_id));
                        if (type==0||type==1||type==2){
                            switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)){
                                case 1:
                                    Util.setHtmlExplain(tvNote,"说明：","超级管理员可移动到各小组表情中，小组管理员可移动表情到所管理的小组表情中，组员不可操作");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote,"说明：","超级管理员可移动到各小组表情中，小组管理员可移动表情到所管理的小组表情中，组员不可操作");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote,"说明：","超级管理员可移动到各小组表情中，小组管理员可移动表情到所管理的小组表情中，组员不可操作");
                                    break;
                            }
                        }else {
                            switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)){
                                case 0:
                                    Util.setHtmlExplain(tvNote,"说明：","超级管理员可复制到各小组表情中，小组管理员可复制到所管理的小组表情中，组员不可操作");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote,"说明：","超级管理员可复制到各小组表情中，小组管理员可复制到所管理的小组表情中，组员不可操作");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote,"说明：","超级管理员可复制到各小组表情中，小组管理员可复制到所管理的小组表情中，组员不可操作");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote,"说明：","超级管理员可复制到各小组表情中，小组管理员可复制到所管理的小组表情中，组员不可操作");
                                    break;
                            }
                        }
                        break;
                    case R.id.private_words:
                        wordtype=2;
                        LogUtil.i("点击了3");
                        teamLayout.setVisibility(View.GONE);
                        collection.setText("私人表情");
                        LogUtil.i("点击了"+SPUtil.getInt(KeyUtil.emoji_fragment_id));
                        // For private destinations the note differs by source fragment: 1 means
                        // company source, 2 means team source and 3 means private source. The copy
                        // branch below uses the same wording for 0 to 2.
                        if (type==0||type==1||type==2){
                            switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)){
                                case 1:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可移动公司表情到自己私人表情中");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote,"说明：","仅超级管理员或该小组管理员工号可移动小组表情到他自己的私人表情中");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote,"说明：","可以移动到自己的私人表情中");
                                    break;
                            }
                        }else {
                            switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)){
                                case 0:
                                    Util.setHtmlExplain(tvNote,"说明：","任何工号都可以复制到自己的私人表情中");
                                    break;
                                case 1:
                                    Util.setHtmlExplain(tvNote,"说明：","任何工号都可以复制到自己的私人表情中");
                                    break;
                                case 2:
                                    Util.setHtmlExplain(tvNote,"说明：","任何工号都可以复制到自己的私人表情中");
                                    break;
                                case 3:
                                    Util.setHtmlExplain(tvNote,"说明：","可以复制到自己的私人表情中");
                                    break;
                            }
                        }
                        break;
                }
            }
        });
        // The category row is shown only for codes that need a destination category (1, 2, 4, 5),
        // and the secondary row only for 5. The team row always starts hidden and appears only
        // when the team collection is chosen.
        switch (type){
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
                seond_layout.setVisibility(View.GONE);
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
        // Opens menu code 0; the three entries are in the same order as the wordtype values, so
        // the clicked position becomes wordtype.
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("公司表情");
                list.add("小组表情");
                list.add("私人表情");
                initMenu(collection,list,0);
            }
        });
        // Loads the destination categories for the current collection fresh on every open,
        // replacing classificationInfos so it matches the list the user sees.
        classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                if (wordtype<0){
                    ToastUtil.show("请先选择类型");
                    return;
                }
                switch (wordtype){
                    case 0:
                        classificationInfos = EmojiClassUtil.getInstance().selectPublicorderAsc();//公司
                        // An empty result still shows one placeholder entry; initMenu case 2
                        // detects this by the empty list and leaves classtypenum at -1.
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {
                            for (EmojiClassInfo classificationInfo : classificationInfos) {
                                list.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classification, list, 2);
                        break;
                    case 1:
                        // For team destinations nothing opens until a team is chosen, because the
                        // categories are looked up by that team's id.
                        if (teamid<0){
                            return;
                        }
                        if (team == null) {
                            ToastUtil.show("请先选择小组");
                            return;
                        }
                        // teamid is a position in team, so the team's own id is taken from that
                        // entry before the query.
                        classificationInfos = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(team.get(teamid).getTeam_id());//团队中获取 team_id传入队伍id
                        if (classificationInfos == null) {
                            return;
                        }
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {
                            for (EmojiClassInfo classificationInfo : classificationInfos) {
                                list.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classification, list, 2);
                        break;
                    case 2:
                        classificationInfos = EmojiClassUtil.getInstance().selectPrivateorderAsc();//私人
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {
                            for (EmojiClassInfo classificationInfo : classificationInfos) {
                                list.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classification, list, 2);
                        break;
                }
            }
        });
        // The secondary picker needs a chosen category, whose class id selects the items shown.
        seond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                if (classtypenum<0){
                    return;
                }
                if (classificationInfos == null) {
                    return;
                }
                secondaryclassification = EmojiImagesUtil.getInstance().selectByClassId(classificationInfos.get(classtypenum).getClass_id());
                // When items exist, a trailing "no secondary category" entry is added at index
                // size. For example, with three items, positions 0 to 2 are items and position 3
                // means none.
                if (secondaryclassification.size()==0){
                    list.add("当前无二级分类");
                }else {
                    for (EmojiImagesInfo classificationInfo :secondaryclassification){
                        list.add(classificationInfo.getContent());
                    }
                    list.add("不添加二级分类");
                }
                initMenu(seond, list, 3);
            }
        });
        // Only reacts while the team collection is selected; the team list is reloaded on each
        // open, so teamid always indexes the current list.
        team_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordtype==1){
                    team = TeamInfoUtil.getInstance().selectAll();
                    // With no teams the menu is not opened and teamid stays -1, so the submit
                    // check for a team still fails.
                    if (team.size() == 0) {
                        ToastUtil.show("当前无小组,请先创建小组后再操作");
                        team_menu.setText("当前无分组");
                        return;
                    }else {
                        List<String> list = new ArrayList<>();
                        for (TeamInfo teamInfo : team) {
                            list.add(teamInfo.getTeam_name());
                        }
                        initMenu(team_menu, list, 1);
                    }

                }
            }
        });
        submit.setOnClickListener(this);
    }
    /**
     * The type parameter shadows the field and is a menu code (0 collection, 1 team, 2 category, 3
     * secondary) that tells the click handler which selection to write. The window background is
     * dimmed from 1 to 0.7 over 300 while the menu is open.
     */
    private void initMenu(View view, final List<String> list, final int type) {
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new CreateAdapter(activity, R.layout.add_item, list));
        // The width is a fixed 400 pixels rather than matching the anchor view.
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        Util.setBackgroundAlpha(1f, 0.7f, 300,activity);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type){
                    case 0:
                        // Picking a collection here repeats the radio-group reset: dependent
                        // selections go back to -1 and their labels to the prompt text, but the
                        // radio buttons themselves are left as they were.
                        wordtype = position;
                        teamid=-1;
                        classtypenum=-1;
                        secondtype=-1;
                        team_menu.setText("请选择小组");
                        classification.setText("请选择表情分类");
                        switch (position){
                            case 0:
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("公司表情");
                                Util.setHtmlExplain(tvNote,"说明：","仅超级管理员可复制或移动表情到公司表情");
                                break;
                            case 1:
                                teamLayout.setVisibility(View.VISIBLE);
                                collection.setText("小组表情");
                                Util.setHtmlExplain(tvNote,"说明：","超级管理员可复制或移动到各个小组的小组表情中，小组管理员可复制或移动到所管理小组的小组表情中，组员不可操作");
                                break;
                            case 2:
                                teamLayout.setVisibility(View.GONE);
                                collection.setText("私人表情");
                                Util.setHtmlExplain(tvNote,"说明：","任何人都只能复制或移动到自己的私人表情中");
                                break;
                        }
                        break;
                    // A new team invalidates any category chosen from the previous team's list, so
                    // the category and secondary selections are cleared first.
                    case 1://团队的名字
                        classtypenum=-1;
                        secondtype=-1;
                        classification.setText("请选择表情分类");
                        if (team.size() == 0) {
                            teamid=-1;
                            team_menu.setText("当前无小组");
                            ToastUtil.show("请先添加小组后再来添加小组表情");
                        } else {
                            teamid = position;
                            team_menu.setText(team.get(position).getTeam_name());
                        }
                        break;
                    case 2://分类
                        secondtype=-1;
                        // An empty category list means the clicked row was the placeholder, so the
                        // selection is cleared instead of being indexed.
                        if (classificationInfos.size() == 0) {
                            classtypenum=-1;
                            classification.setText("当前无分类");
                            ToastUtil.show("请先添加分类后再来添加表情");
                        } else {
                            classtypenum=position;
                            classification.setText(classificationInfos.get(position).getContent());
                        }
                        break;
                    case 3://二级分类
                        // When the list is empty the only row shown was the "none" placeholder, so
                        // secondtype stays -1.
                        if (secondaryclassification.size()==0){
                            seond.setText("当前无二级分类");
                            secondtype=-1;
                        }else {
                            secondtype=position;
                            // The position one past the last item is the appended "no secondary
                            // category" row, which has no entry to read a name from.
                            if (position>= secondaryclassification.size()){
                                seond.setText("不添加二级分类");
                            }else {
                                seond.setText(secondaryclassification.get(position).getContent());
                            }
                        }
                        break;
                }
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        // show is called before the dismiss listener is attached; the listener still runs on every
        // later dismissal, undoing the dimming started above.
        listPopupWindow.show();
        //监听 popupWindow 消失 并设置底部卡片透明度
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(0.7f, 1f, 300, activity);
            }
        });
    }
    /**
     * Starts the activity without the type or typeid extras.
     */
    public static void gotoActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, EmojiClassMoveOrCopyBatchActivity.class);
        fromActivity.startActivity(intent);
    }
    /**
     * Passes the source id and type code that getBundle reads back in onCreate.
     */
    public static void gotoActivity(Activity fromActivity,String typeid,int type) {
        Intent intent = new Intent(fromActivity, EmojiClassMoveOrCopyBatchActivity.class);
        intent.putExtra("typeid",typeid);
        intent.putExtra("type",type);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            // Codes 1 and 4 also require a destination category, because their requests name a
            // target class. Codes 0 and 3 need only the collection and, for team, a team. Codes 2
            // and 5 skip validation and go straight to Httprequest.
            switch (type){
                case 1:
                case 4:
                    if (wordtype==-1){
                        ToastUtil.show("请选择类型");
                        return;
                    }
                    if (wordtype==1){
                        if (teamid==-1){
                            ToastUtil.show("请选择小组");
                            return;
                        }
                    }
                    if(classtypenum==-1){
                        ToastUtil.show("请选择分类");
                        return;
                    }
                    break;
                case 0:
                case 3:
                    if (wordtype==-1){
                        ToastUtil.show("请选择类型");
                        return;
                    }
                    if (wordtype==1){
                        if (teamid==-1){
                            ToastUtil.show("请选择小组");
                            return;
                        }
                    }
                    break;
            }
            Httprequest();

        }
    }

    /**
     * First maps the destination to a collection name and owner id, with a permission check for
     * company and team. Then it reads the selection flags from the local database for the source
     * given by typeId and sends one request per flagged item.
     */
    private void Httprequest() {
        String collection="";
        String collectionId="";
        switch (wordtype){
            case 0:
                collection="public";
                // A company destination is keyed by the user id and is allowed only when
                // RegexUtil.getIsGodOrAdmin is true; otherwise the method returns before anything
                // is sent.
                collectionId= SPUtil.getString(KeyUtil.user_id);
                if (!RegexUtil.getIsGodOrAdmin()){
                    ToastUtil.show("仅限创建者及超级管理员才能复制或移动至公司表情");
                    return;
                }
                break;
            case 1:
                collection="team";
                // A team destination is keyed by the chosen team's id and is allowed for a god or
                // admin account, or for a staff member that TeamMemberDataUtil reports as a leader
                // of that team.
                collectionId=team.get(teamid).getTeam_id();
                boolean teamLeader = TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), collectionId);//团队管理员
                if (!RegexUtil.getIsGodOrAdmin()&&!teamLeader){
                    ToastUtil.show("仅限创建者、超级管理员或该小组管理员才能复制或移动至小组表情");
                    return;
                }
                break;
            case 2:
                collection="private";
                // A private destination is keyed by the current staff id and has no permission
                // check.
                collectionId= SPUtil.getString(KeyUtil.staff_id);
                break;
        }
        // Clearing the lists and num here keeps counts from an earlier submit from mixing with
        // this batch.
        choseImage.clear();
        choseClass.clear();
        num=0;
        switch (type){
            case 5:
                ContentWordsUtil.getInstance().selectByChatId(typeId);//快捷回复
                break;
            case 4://复制选中的表情
                List<EmojiImagesInfo> emojiImagesInfos =new ArrayList<>();
                // Source emojis come from the local class named by typeId; an emoji is sent only
                // if its standby_boolean_three flag is set.
                emojiImagesInfos = EmojiImagesUtil.getInstance().selectByClassId(typeId);
                for (EmojiImagesInfo emojiImagesInfo : emojiImagesInfos) {
                    if (emojiImagesInfo.getStandby_boolean_three()){//判断是否选中
                        choseImage.add(emojiImagesInfo);
                        // The target class is the category at classtypenum in classificationInfos.
                        // The source is identified by the emoji's collection, owner id, class id
                        // and emoji id, with the stored session id added.
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyEmoji(collection,collectionId,classificationInfos.get(classtypenum).getClass_id(),emojiImagesInfo.getCollection(),emojiImagesInfo.getOwner_id(),emojiImagesInfo.getClass_id(),emojiImagesInfo.getEmoji_id(),SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String data) {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                String status = jsonObject.getString("code");
                                String info = jsonObject.getString("msg");
                                // Every onSuccess adds one, whatever code the response carries;
                                // when the count reaches the number of selected emojis, the batch
                                // is done. For example, with three selected, the third success
                                // shows the toast and closes the screens.
                                num++;
                                if (num==choseImage.size()){
                                    ToastUtil.show("复制成功");
                                    num=0;
                                    // Also closes the screen registered in ActivityManagerUtil
                                    // under EmojiBatchActivity's class name, then this activity.
                                    ActivityManagerUtil.getInstance().finishOneActivity(EmojiBatchActivity.class.getName());
                                    finish();
                                }
                            }
                            @Override
                            public void onFailed(String error) {
                                // A failure resets the counter to 0, so later successes in the
                                // same batch are counted from zero again.
                                num=0;
                                ToastUtil.show(error);
                            }
                        });
                    }
                }
                break;
            case 3://复制选中的表情分类
                List<EmojiClassInfo> emojiClassInfos=new ArrayList<>();
                LogUtil.i("typeId========="+typeId);
                // typeId names the source collection. A team source is read with the team id
                // stored in SPUtil under emoji_team_id. Any other value leaves the empty list, so
                // nothing is sent.
                switch (typeId) {//根据类型查找
                    case "internet":
                        emojiClassInfos = EmojiClassUtil.getInstance().selectInternetorderAsc();
                        break;
                    case "public":
                        emojiClassInfos = EmojiClassUtil.getInstance().selectPublicorderAsc();//公司
                        break;
                    case "team":
                        //团队
                        emojiClassInfos = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));//团队中获取 team_id传入队伍id
                        break;
                    case "private":
                        emojiClassInfos = EmojiClassUtil.getInstance().selectPrivateorderAsc();//私人
                        break;
                }
                for (EmojiClassInfo classificationInfo : emojiClassInfos) {
                    // Categories use the standby_boolean_one flag for selection, not the flag used
                    // for emojis.
                    if (classificationInfo.getStandby_boolean_one()){//判断是否选中
                        choseClass.add(classificationInfo);
                        // Copying a whole category sends only the destination collection and id
                        // with the source category's collection, owner and class id; no
                        // destination category is involved.
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CopyEmojiClass(collection,collectionId,classificationInfo.getCollection(),classificationInfo.getOwner_id(),classificationInfo.getClass_id(),SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String data) {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                String status = jsonObject.getString("code");
                                String info = jsonObject.getString("msg");
                                num++;
                                // Compared against choseClass, which is filled in the same loop
                                // that issues the requests.
                                if (num==choseClass.size()){
                                    ToastUtil.show("复制成功");
                                    num=0;
                                    ActivityManagerUtil.getInstance().finishOneActivity(EmojiBatchActivity.class.getName());
                                    finish();
                                }
                            }
                            @Override
                            public void onFailed(String error) {
                                num=0;
                                ToastUtil.show(error);
                            }
                        });
                    }
                }
                break;
            case 2://快捷回复
                ContentWordsUtil.getInstance().selectByChatId(typeId);
                break;
            case 1://移动选中的表情
                List<EmojiImagesInfo> emojiImagesInfo =new ArrayList<>();
                // Moving emojis reads the same local class and selection flag as the copy branch;
                // only the API call and the success text differ.
                emojiImagesInfo = EmojiImagesUtil.getInstance().selectByClassId(typeId);
                for (EmojiImagesInfo imagesInfo : emojiImagesInfo) {
                    if (imagesInfo.getStandby_boolean_three()){//判断是否选中
                        choseImage.add(imagesInfo);
                        // The request carries the destination collection, destination id and the
                        // target class at classtypenum, followed by the emoji's current
                        // collection, owner, class and emoji id.
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveEmoji(collection,collectionId,classificationInfos.get(classtypenum).getClass_id(),imagesInfo.getCollection(),imagesInfo.getOwner_id(),imagesInfo.getClass_id(),imagesInfo.getEmoji_id(),SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String data) {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                String status = jsonObject.getString("code");
                                String info = jsonObject.getString("msg");
                                num++;
                                if (num==choseImage.size()){
                                    ToastUtil.show("移动成功");
                                    num=0;
                                    ActivityManagerUtil.getInstance().finishOneActivity(EmojiBatchActivity.class.getName());
                                    finish();
                                }
                            }
                            @Override
                            public void onFailed(String error) {
                                num=0;
                                ToastUtil.show(error);
                            }

                        });
                    }
                }



                break;
            case 0://移动选中的表情分类
                List<EmojiClassInfo> classificationInfo = new ArrayList<>();
                // Source categories are looked up the same way as in the copy-category branch, so
                // a typeId outside the four names sends nothing.
                switch (typeId) {//根据类型查找
                    case "internet":
                        classificationInfo = EmojiClassUtil.getInstance().selectInternetorderAsc();
                        break;
                    case "public":
                        classificationInfo = EmojiClassUtil.getInstance().selectPublicorderAsc();//公司
                        break;
                    case "team":
                        //团队
                        classificationInfo = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));//团队中获取 team_id传入队伍id
                        break;
                    case "private":
                        classificationInfo = EmojiClassUtil.getInstance().selectPrivateorderAsc();//私人
                        break;
                }
                for (EmojiClassInfo emojiClassInfo : classificationInfo) {
                    if (emojiClassInfo.getStandby_boolean_one()){//判断是否选中
                        choseClass.add(emojiClassInfo);
                        // A move request for each flagged category carries only the destination
                        // collection and id plus the category's own collection, owner and class
                        // id.
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_MoveEmojiClass(collection,collectionId,emojiClassInfo.getCollection(),emojiClassInfo.getOwner_id(),emojiClassInfo.getClass_id(),SPUtil.getString(KeyUtil.session_id)), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String data) {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                String status = jsonObject.getString("code");
                                String info = jsonObject.getString("msg");
                                num++;
                                // When the success count equals the number of flagged categories,
                                // the move toast is shown and both screens are closed.
                                if (num==choseClass.size()){
                                    ToastUtil.show("移动成功");
                                    num=0;
                                    ActivityManagerUtil.getInstance().finishOneActivity(EmojiBatchActivity.class.getName());
                                    finish();
                                }
                            }
                            @Override
                            public void onFailed(String error) {
                                num=0;
                                ToastUtil.show(error);
                            }
                        });
                    }
                }
                break;
        }
    }
}
