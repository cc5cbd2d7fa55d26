/*
 * Lets the user create a second-level classification under an existing first-level classification
 * of one of three word types: company, group or private. When the screen opens, init reads which
 * home tab was active from SPUtil and pre-fills the type, the team and the first-level class from
 * that fragment's static classifyId. Three clickable text views open a popup built by initMenu,
 * and its item handler updates the shared selection state in wordtype, teamtype, classtypenum and
 * ClassId. Choosing a word type clears the team and the class, and choosing a team clears the
 * class, so selections must be made top-down. The submit button checks that state, derives the
 * next sort value from the stored second-level list and posts the create request, closing the
 * screen when the server replies.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CreateAdapter;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the submit image; the three selector views get their own
 * anonymous listeners in init.
 */
public class CreateSecondaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A new popup is created each time initMenu runs, and the item handler dismisses whichever
     * instance this field currently holds.
     */
    private ListPopupWindow listPopupWindow;
    /**
     * collection shows the word type, collectionType the team and classType the first-level class;
     * each one is also the anchor and the trigger of its own popup menu.
     */
    private TextView collection, collectionType, classType;
    private EditText keyword;
    private TextView tvCancel, tvSubmit, tvNote,collection_view;
    private ImageView ivAddImg, submit;
    private ArrayAdapter<String> adapter;
    private static final String[] menuItems = {"公司话术", "小组话术", "私人话术"};
    private ArrayList<String> secondaryclassificationlist, classificationInfoslist, teams, contentwordslist;
    private List<SecondaryClassification> secondaryclassification;
    /**
     * Backing list for the first-level class menu, reloaded for the current word type and team
     * each time classType is tapped; the type 2 item handler indexes into it, so it must be the
     * same list the menu was built from.
     */
    private List<ClassificationInfo> classificationInfos;
    private List<ContentWords> contentwords;
    /**
     * All teams from TeamInfoUtil, read once in init; teamtype indexes into this list, and the
     * team menu lists the teams in the same order.
     */
    private List<TeamInfo> team;

    /**
     * ClassId holds the selected first-level class id; an empty string means no class is chosen
     * and blocks submit.
     */
    private String ClassId,teamId;
    private EditText content;
    private TextView menu;
    private LinearLayout team_layout;
    /**
     * Selection state: wordtype 0, 1 and 2 mean company, group and private, and -1 means none.
     * teamtype and classtypenum hold the chosen menu index, -1 when nothing matched or the list
     * was empty, and -2 after a parent selection changed and the child must be picked again.
     */
    private int wordtype = -1, classtypenum = -1, secondtype = -1, teamtype = -1;


    /**
     * Static, so the value that gotoActivity stores before startActivity is shared by every
     * instance; 5 marks a launch without a page.
     */
    private static int chosePage = 0;
    /**
     * Dispatches on what: 1 shows the msg string from the bundle and closes the screen, 2 only
     * shows it.
     */
    Handler createsecondary = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                //二级分类添加
                case 1:
                    ToastUtil.show(data.getString("msg"));
                    finish();
                    break;
                case 2:
                    ToastUtil.show(data.getString("msg"));
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_second_layout);
        setTitle("新建二级分类");

        // Must run after setContentView, because it looks up views in that layout.
        init();
    }


    /**
     * Builds and shows a fresh popup that lists menuItems under the anchor v. type tells the item
     * handler what to update: 0 the word type, 1 the team, 2 the first-level class. The item index
     * i is a position in menuItems, so callers must build the list in the same order as the data
     * it maps back to.
     */
    private void initMenu(View v, final List<String> menuItems, final int type) {
        listPopupWindow = new ListPopupWindow(this);
        CreateAdapter wordAdapter = new CreateAdapter(this, R.layout.add_item, menuItems);
        listPopupWindow.setAdapter(wordAdapter);
        // ListPopupWindow.setWidth takes pixels, so the width is a fixed 400 pixels whatever the
        // screen density.
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(v);
        // Modal, so a touch outside dismisses the popup instead of reaching the views behind it.
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        //点击弹出菜单，设置背景变暗
        Util.setBackgroundAlpha(1f, 0.7f, 300, activity);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (type) {
                    // Word type chosen: the team and the class drop to -2 and ClassId to empty, so
                    // submit stays blocked until a class of the new type is picked.
                    case 0:

                        wordtype = i;
                        teamtype = -2;
                        classtypenum= -2;
                        ClassId="";
                        // i follows the order company, group, private that the collection click
                        // handler uses to build the list.
                        switch (i) {
                            case 0:
                                team_layout.setVisibility(View.GONE);
                                collection_view.setVisibility(View.GONE);
                                collection.setText("公司话术");
                                collectionType.setText("请选择小组");
                                classType.setText("请选择请选择一级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员才可以新建/修改/删除/移动公司话术");
                                break;
                            case 1:
                                // Only the group type shows the team row.
                                team_layout.setVisibility(View.VISIBLE);
                                collection_view.setVisibility(View.VISIBLE);
                                collection.setText("小组话术");
                                collectionType.setText("请选择小组");
                                classType.setText("请选择请选择一级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "只有该小组的管理员及超级管理员才可以新建/修改/删除/移动该小组的话术");

                                break;
                            case 2:
                                team_layout.setVisibility(View.GONE);
                                collection_view.setVisibility(View.GONE);
                                collection.setText("私人话术");
                                collectionType.setText("请选择小组");
                                classType.setText("请选择请选择一级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以新建/修改/删除/移动自己的话术");
                                break;
                        }
                        break;
                    // Team chosen: first-level classes belong to a team, so the class is cleared
                    // and must be picked again.
                    case 1:
                        classtypenum =-2;
                        ClassId="";
                        // With no teams the menu held one placeholder entry, so i is 0 and
                        // teamtype becomes -1, which keeps both the class menu and submit blocked
                        // for the group type.
                        if (team.size() == 0) {
                            teamtype= -1;//无分组
                            collectionType.setText("当前无小组");
                            classType.setText("请选择请选择一级分类");
                        } else {
                            // The index into team, later used for the class query and as the
                            // request's owner id.
                            teamtype = i;
                            classType.setText("请选择请选择一级分类");
                            collectionType.setText(team.get(i).getTeam_name());
                        }
                        break;
                    // First-level class chosen: classificationInfos was filled by the classType
                    // click handler for the current word type, so i maps straight back to it;
                    // picking the third entry sets classtypenum to 2 and ClassId to that entry's
                    // class id.
                    case 2:
                        // All three branches apply the same mapping; the word type only decided
                        // which list was loaded before the menu opened.
                        if (wordtype == 0){
                            // An empty list means the menu showed only the placeholder, so
                            // classtypenum -1 and an empty ClassId keep submit blocked.
                            if (classificationInfos.size()==0){
                                //无分类
                                classtypenum = -1;
                                ClassId="";
                                classType.setText("当前无分类");
                            }else {
                                classtypenum = i;
                                ClassId = classificationInfos.get(i).getClass_id();
                                classType.setText(classificationInfos.get(i).getContent());
                            }

                        }else if (wordtype == 2){
                            //私人话术只出创建用户的一级分类或者无一级分类
                            if (classificationInfos.size()==0){
                                //无分类
                                classtypenum = -1;
                                ClassId="";
                                classType.setText("当前无分类");
                            }else {
                                classtypenum = i;
                                ClassId = classificationInfos.get(i).getClass_id();
                                classType.setText(classificationInfos.get(i).getContent());
                            }
                        }else {
                            if (classificationInfos.size()==0){
                                //无分类
                                classtypenum = -1;
                                ClassId="";
                                classType.setText("当前无分类");
                            }else {
                                classtypenum = i;
                                ClassId = classificationInfos.get(i).getClass_id();
                                classType.setText(classificationInfos.get(i).getContent());
                            }
                        }
                        break;
                }


                // Dismissing after a selection fires the dismiss listener, which restores the
                // window alpha.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
        // Although it is set after show, this listener still runs on each later dismiss of this
        // popup, including outside touches.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(0.7f, 1f, 300, activity);
            }
        });
    }


    /**
     * Binds the views, loads the teams, pre-fills the selection from the home tab stored under
     * KeyUtil.fragment_id, then wires the three selector views.
     */
    private void init() {

        collection = findViewById(R.id.collection);
        collectionType = findViewById(R.id.collection_type);
        classType = findViewById(R.id.classes);

        keyword = findViewById(R.id.keyword);
        tvCancel = findViewById(R.id.tvCancel);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvNote = findViewById(R.id.tvNote);
        team_layout = findViewById(R.id.team_layout);
        collection_view=findViewById(R.id.collection_view);

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);


        // Read once here and reused by the team menu, the class query and the submit request.
        team = TeamInfoUtil.getInstance().selectAll();
        classificationInfoslist = new ArrayList<>();
        secondaryclassificationlist = new ArrayList<>();
        contentwordslist = new ArrayList<>();
        final ClassificationInfo classificationInfo = new ClassificationInfo();
        List<SecondaryClassification> secondaryList = new ArrayList<>();
        teams = new ArrayList<>();


        LogUtil.i("小组id======" + SPUtil.getInt(KeyUtil.fragment_id));

        // Pre-fills from the tab that opened the screen: 0 company, 1 group, 2 private. Any other
        // value leaves wordtype at -1, so submit asks for a word type first.
        switch (SPUtil.getInt(KeyUtil.fragment_id)){
            case 0: {
                //公司话术
                ClassId = HomePublicFragment.classifyId;
                // classificationInfos is not loaded here; submit relies only on ClassId and
                // classtypenum, so a pre-filled class can be submitted without opening the class
                // menu.
                List<ClassificationInfo> infoList = ClassificationUtil.getInstance().selectPublicorderAsc();
                wordtype = 0;
                team_layout.setVisibility(View.GONE);
                collection.setText("公司话术");
                collectionType.setText("请选择小组");
                collection_view.setVisibility(View.GONE);
                if (infoList.size()==0){

                    classtypenum = -1;
                    classType.setText("当前无分类");
                }else {
                    // Finds the position of ClassId in the ordered list; with no match
                    // classtypenum stays at its initial -1 and submit is blocked. For class ids a,
                    // b, c and ClassId b, classtypenum becomes 1.
                    for (int i = 0;i<infoList.size();i++){
                        if (infoList.get(i).getClass_id().equals(ClassId)){
                            classtypenum = i;
                        }
                    }
                    ClassificationInfo classificationInfo1 = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                    classType.setText(classificationInfo1.getContent());
                }
                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员才可以新建/修改/删除/移动公司话术");

                break;
            }
            // Group tab: the team comes from the team_id stored in SPUtil and the class from the
            // group fragment's classifyId.
            case 1: {
                wordtype = 1;
                team_layout.setVisibility(View.VISIBLE);
                collection_view.setVisibility(View.VISIBLE);
                collection.setText("小组话术");
                ClassId = HomeGroupFragment.classifyId;
                // Matches the stored team id against the loaded teams; with no match teamtype
                // stays -1, the team label keeps its layout text and submit asks for a team.
                for (int i = 0;i<team.size();i++){
                    if (team.get(i).getTeam_id().equals(SPUtil.getString(KeyUtil.team_id))){
                        collectionType.setText(team.get(i).getTeam_name());
                        teamId = team.get(i).getTeam_id();
                        teamtype = i;
                    }

                }

                // First-level classes of the stored team, matched against ClassId the same way as
                // in the company case.
                List<ClassificationInfo> infoList = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                LogUtil.i("小组长度======"+infoList.size());
                if (infoList.size()==0){

                    classtypenum = -1;
                    classType.setText("当前无分类");
                }else {
                    for (int i = 0;i<infoList.size();i++){
                        if (infoList.get(i).getClass_id().equals(ClassId)){
                            classtypenum = i;
                        }
                    }
                    ClassificationInfo classificationInfo1 = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                    classType.setText(classificationInfo1.getContent());
                }
                Util.setHtmlExplain(tvNote, "说明：", "只有该小组的管理员及超级管理员才可以新建/修改/删除/移动该小组的话术");
                break;
            }
            case 2: {
                //私人话术
                ClassId = HomePrivateFragment.classifyId;
                List<ClassificationInfo> infoList = ClassificationUtil.getInstance().selectPrivateorderAsc();
                if (infoList.size()==0){

                    classtypenum = -1;
                    classType.setText("当前无分类");
                }else {
                    for (int i = 0;i<infoList.size();i++){
                        if (infoList.get(i).getClass_id().equals(ClassId)){
                            classtypenum = i;
                        }
                    }
                    ClassificationInfo classificationInfo1 = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                    classType.setText(classificationInfo1.getContent());
                }
                wordtype = 2;
                team_layout.setVisibility(View.GONE);
                collection_view.setVisibility(View.GONE);
                collection.setText("私人话术");
                collectionType.setText("请选择小组");
                collection_view.setVisibility(View.GONE);
                Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以新建/修改/删除/移动自己的话术");
                break;
            }
        }
        // Opens the word type menu; the list order must stay company, group, private to match the
        // index switch in initMenu.
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> wordList = new ArrayList<>();
                wordList.add("公司话术");
                wordList.add("小组话术");
                wordList.add("私人话术");
                initMenu(collection, wordList, 0);
            }
        });
        // Opens the team menu in the order of team, or with one placeholder entry when there are
        // no teams, so the popup is never empty.
        collectionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> teamList = new ArrayList<>();

                if (team.size() == 0) {
                    teamList.add("无分组");
                } else {
                    for (TeamInfo t : team) {
                        teamList.add(t.getTeam_name());
                    }
                }
                initMenu(collectionType, teamList, 1);
            }
        });
        // Loads the first-level classes for the current word type into classificationInfos before
        // opening the menu, so the item handler's index refers to this list. When wordtype is -1
        // no case matches and nothing opens.
        classType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> classificationInfoslist1 = new ArrayList<>();
                switch (wordtype){
                    case 0:
                        classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                        if (classificationInfos.size()==0){
                            classificationInfoslist1.add("无分类");
                        }else {
                            for (ClassificationInfo c : classificationInfos){
                                classificationInfoslist1.add(c.getContent());
                            }
                        }
                        initMenu(classType, classificationInfoslist1, 2);
                        break;
                    case 1:
                        // -1: no team, -2: team not chosen yet after switching the word type
                        if (teamtype < 0){
                            ToastUtil.show("请先选择小组后再选择分类");
                        }else {
                            //根据小组ID查询一级分类

                            classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(team.get(teamtype).getTeam_id());
                            classificationInfoslist1.clear();
                            if (classificationInfos.size() == 0) {
                                classificationInfoslist1.add("无分类");
                            } else {
                                for (ClassificationInfo s : classificationInfos) {
                                    classificationInfoslist1.add(s.getContent());
                                }
                            }
                            initMenu(classType, classificationInfoslist1, 2);
                        }
                        break;
                    case 2:
                        classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        if (classificationInfos.size()==0){
                            classificationInfoslist1.add("无分类");
                        }else {
                            for (ClassificationInfo c : classificationInfos){
                                classificationInfoslist1.add(c.getContent());
                            }
                        }
                        initMenu(classType, classificationInfoslist1, 2);

                        break;
                }
            }
        });
    }


    /**
     * Launches with chosePage set to 5; the overload below stores the caller's page instead.
     */
    public static void gotoActivity(Activity activity) {
        chosePage = 5;
        activity.startActivity(new Intent(activity, CreateSecondaryActivity.class));

    }

    public static void gotoActivity(Activity activity, int page) {
        chosePage = page;
        activity.startActivity(new Intent(activity, CreateSecondaryActivity.class));

    }

    /**
     * Checks the selection top-down and stops at the first failure with a toast, then posts the
     * create request for the chosen word type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //添加二级分类
            case R.id.submit:
                if(wordtype==-1){
                    ToastUtil.show("请选择话术类型");
                    return;
                }else if(teamtype==-1&&wordtype==1||teamtype==-2&&wordtype==1){
                    ToastUtil.show("请先选择小组后再添加二级分类");
                    return;
                }else if(TextUtils.isEmpty(ClassId)||classtypenum==-1){
                    ToastUtil.show("请先选择分类后再添加二级分类");
                    return;
                }else if(TextUtils.isEmpty(keyword.getText().toString())){
                    ToastUtil.show("请输入二级分类名称");
                    return;
                }else if(keyword.getText().toString().length()>30){
                    ToastUtil.show("二级分类名称过长，长度最多为30个字");
                    return;
                }else {
                    // The three cases differ only in the owner id sent first: user_id from SPUtil
                    // for company, the chosen team's id for group, and staff_id from SPUtil for
                    // private.
                    switch (wordtype){
                        case 0:

                            ClassificationInfo classificationInfo1 = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                            List<SecondaryClassification> secondaryclassificationlist1 = new ArrayList<>();
                            // The new sort is the sort of the last entry in the stored
                            // second-level list plus one: with entries sorted 1, 2, 5 the request
                            // sends 6, and with none it sends 1.
                            int sort = 0;
                            secondaryclassificationlist1 = SecondClassificationUtil.getInstance().SelectByClassId(classificationInfo1.getClass_id());

                            if (secondaryclassificationlist1.size()>0){
                                sort = secondaryclassificationlist1.get(secondaryclassificationlist1.size()-1).getSort();
                            }

                            // Arguments in order: owner id, the class's collection, the trimmed
                            // name, the new sort as a string, and the class id.
                            HttpRequest.getSingleton().okhttpPost(
                                    Api.getSingleton().httpRequest_CreateSecondary(
                                            SPUtil.getString("user_id"), classificationInfo1.getCollection(),
                                            keyword.getText().toString().trim(), String.valueOf(sort + 1),
                                            classificationInfo1.getClass_id()),
                                    new HttpRequest.CallBack() {
                                        @Override
                                        public void onSuccess(String json) {
                                            JSONObject jsonObject = JSONObject.parseObject(json);
                                            String code = jsonObject.getString("code");
                                            ToastUtil.show(jsonObject.getString("msg"));
                                            finish();


                                        }
                                        @Override
                                        public void onFailed(String errorMsg) {
                                            ToastUtil.show(errorMsg);
                                        }
                                    });
                            // Logs the sort that was sent and the previous last sort it was
                            // derived from.
                            LogUtil.i("sort===============" +String.valueOf(sort + 1)+ "\n之前sort==========" +sort );
                            break;
                        case 1:
                            // Group case: the same sort rule, but the owner id is the team at
                            // teamtype, which the checks above keep at 0 or more.
                            ClassificationInfo classificationInfo = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                            List<SecondaryClassification> secondaryclassificationlist = new ArrayList<>();
                            int soers =0;
                            secondaryclassificationlist = SecondClassificationUtil.getInstance().SelectByClassId(classificationInfo.getClass_id());

                            if (secondaryclassificationlist.size()>0){
                                soers = secondaryclassificationlist.get(secondaryclassificationlist.size()-1).getSort();
                            }
                            HttpRequest.getSingleton().okhttpPost(
                                    Api.getSingleton().httpRequest_CreateSecondary(
                                            team.get(teamtype).getTeam_id(), classificationInfo.getCollection(),
                                            keyword.getText().toString().trim(), String.valueOf(soers + 1),
                                            classificationInfo.getClass_id()),
                                    new HttpRequest.CallBack() {
                                        @Override
                                        public void onSuccess(String json) {
                                            JSONObject jsonObject = JSONObject.parseObject(json);
                                            String code = jsonObject.getString("code");
                                            ToastUtil.show(jsonObject.getString("msg"));
                                            finish();


                                        }
                                        @Override
                                        public void onFailed(String errorMsg) {
                                            ToastUtil.show(errorMsg);
                                        }
                                    });
                            break;
                        case 2:
                            // Private case: the same sort rule, with staff_id from SPUtil as the
                            // owner id.
                            ClassificationInfo classificationInfo2 = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                            List<SecondaryClassification> secondaryclassificationlist2 = new ArrayList<>();
                            int counter = 0;
                            secondaryclassificationlist2 = SecondClassificationUtil.getInstance().SelectByClassId(classificationInfo2.getClass_id());

                            if (secondaryclassificationlist2.size()>0){
                                counter = secondaryclassificationlist2.get(secondaryclassificationlist2.size()-1).getSort();
                            }
                            HttpRequest.getSingleton().okhttpPost(
                                    Api.getSingleton().httpRequest_CreateSecondary(
                                            SPUtil.getString("staff_id"), classificationInfo2.getCollection(),
                                            keyword.getText().toString().trim(), String.valueOf(counter + 1),
                                            classificationInfo2.getClass_id()),
                                    new HttpRequest.CallBack() {
                                        @Override
                                        public void onSuccess(String json) {
                                            JSONObject jsonObject = JSONObject.parseObject(json);
                                            String code = jsonObject.getString("code");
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
                break;


        }
    }


}
