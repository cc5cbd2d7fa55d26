/*
 * Screen for writing a new scripted reply and posting it to the server. onCreate reads an optional
 * second-level category id from the intent, then init() picks the reply type (company, team or
 * private) from a stored tab index and preselects categories using the matching home fragment's
 * static classifyId and local database helpers. Four popup menus built by initMenu share the
 * selection state wordtype, teamtype, classtypenum, secondtype and ClassId, and each menu resets
 * the choices below it. Submitting checks these, parses the editor's spans into content beans,
 * uploads inserted images one at a time and swaps each local path for its uploaded file name. It
 * then builds and signs a JSON body, posts it, and routes the server reply through the createWords
 * Handler.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.adapter.CreateAdapter;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.fragment.HomeGroupFragment;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.glide.EasyGlideEngine;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.span.NoteSpan;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.MD5Utils;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.SpanUtils;
import com.solbeto.kefubao.utils.StringUtils;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ColorChoseDialog;
import com.zhihu.matisse.Matisse;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class CreateWordsActivity extends BaseActivity implements View.OnClickListener {
    private TextView collection;//话术类型
    private TextView classType;//分类选择
    private TextView collectionType;//分组选择
    private ImageView ivAddImg;//插入图片
    private EditText tvkeyword;//关键字
    private TextView menu;//二级分类
    private List<ClassificationInfo> classificationInfos;//一级分类信息
    private List<SecondaryClassification> secondaryclassification;//二级分类信息
    private EditText etContent;//话术内容
    private TextView tvCancel;//取消按钮
    private ImageView tvSubmit;//确认按钮
    private TextView tvNote;//话术说明
    private LinearLayout team_layout;//小组选择
    private View team_layout_view;//小组分割线
    private LoadingDailog loadingDailog;//加载loading
    private TextView tvKeywordColor;//背景颜色
    ArrayAdapter<String> secondaryclassifications;
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> classes;
    private ArrayList<String> teamlist;
    private ArrayList<String> classificationInfoslist;
    private ArrayList<String> secondaryclassificationlist;
    private ArrayList<String> contentwordslist;
    private List<ContentWords> contentwords;
    private List<TeamInfo> team;
    private List<WordContent.ContentBean> content;
    private String groupid;
    private String classid;
    private String secondid;
    private String teamId;
    /**
     * Request code that onActivityResult matches to accept a Matisse picker result; the EasyPhotos
     * album in addPhoto returns through its own callback instead.
     */
    private static final int CHOOSE_PHOTO = 2000;   // 打开相册
    private ListPopupWindow listPopupWindow;//定义的弹框
    /**
     * Id of the chosen first-level category. Submit refuses while it is empty. It is cleared
     * whenever the reply type, team or category list changes, and is seeded in init from the home
     * fragment's classifyId.
     */
    private String ClassId;
    /**
     * Serialized content JSON handed to createPublicWordsRequest once all images are uploaded.
     */
    private String contentJson;
    private ArrayList<Uri> mSelected;
    private static final String[] WORD_TYPE_NAMES = {"公司话术", "小组话术", "私人话术"};
    /**
     * Counts successful image uploads for the current submit. The post is sent when it equals the
     * number of images, and it goes back to 0 after that or on any upload failure, so a retry
     * starts from zero.
     */
    private int successNum=0;
    /**
     * Index of the reply type as listed in the type popup: 0 company, 1 team, 2 private, -1 not
     * chosen (blocks submit).
     */
    private int wordtype=-1;//话术类型
    /**
     * Index into classificationInfos of the chosen first-level category, or -1 when none is
     * chosen; the second-level menu will not open while it is negative.
     */
    private int classtypenum=-1;//分类选择
    /**
     * Index into secondaryclassification. -1 means nothing chosen and blocks submit; -2 means the
     * user chose (or init preset) "no second-level category", which submit accepts and sends as an
     * empty group_id.
     */
    private int secondtype=-1;//二级分类选择
    /**
     * Index into team of the chosen team, or -1; team replies cannot be submitted while it is
     * negative.
     */
    private int teamtype=-1;//小组使用
    /**
     * Second-level category id passed in the intent; while it stays empty, init preselects "no
     * second-level category".
     */
    private String groupId="";//二级分类ID
    /**
     * Hex colour string picked for the keyword; converted by Util.getChatKeyWordTheme into
     * keyword_bg_color when posting.
     */
    private String KeyWordColor="";//选择关键词颜色
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_speech_layout);
        setTitle("新建话术");
        // getBundle must run before init, because init reads groupId to preselect the second-level
        // category.
        getBundle();
        init();
    }

    //弹窗初始化
    private void initMenu(View anchorView, List<String> typename, int type) {
        // A new popup is built on every open. type decides which selection a tapped row updates: 0
        // reply type, 1 team, 2 first-level category, 3 second-level category.
        listPopupWindow = new ListPopupWindow(this);
        CreateAdapter simpleAdapter = new CreateAdapter(activity, R.layout.add_item, typename);
        listPopupWindow.setAdapter(simpleAdapter);
        //设置listView的宽度
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        // Fades the window background from 1f to 0.7f while the popup is open; the dismiss
        // listener below runs the reverse fade.
        Util.setBackgroundAlpha(1f, 0.7f, 300, activity);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long typename) {

                switch (type) {
                    case 0:
                        // Changing the reply type resets team, first-level and second-level
                        // selections and ClassId, so indices chosen for the old type can never be
                        // submitted against the new type's lists.
                        wordtype=position;//话术类型选择
                        classtypenum=-1;
                        secondtype=-1;
                        teamtype=-1;
                        ClassId="";
                        switch (position) {

                            case 0://公司话术
                                team_layout.setVisibility(View.GONE);
                                team_layout_view.setVisibility(View.GONE);
                                collection.setText("公司话术");
                                collectionType.setText("请选择小组");
                                classType.setText("请选择一级分类");
                                menu.setText("请选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "只有超级管理员才可以增/删/改/移动公司话术");

                                break;
                            case 1://小组话术
                                team_layout.setVisibility(View.VISIBLE);
                                team_layout_view.setVisibility(View.VISIBLE);
                                collection.setText("小组话术");
                                collectionType.setText("请选择小组");
                                classType.setText("请选择一级分类");
                                menu.setText("请选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "只有该小组的管理员及超级管理员才可以新建/修改/删除/移动该小组的话术");
                                break;
                            case 2://私人话术
                                team_layout.setVisibility(View.GONE);
                                team_layout_view.setVisibility(View.GONE);
                                collection.setText("私人话术");
                                collectionType.setText("请选择小组");
                                classType.setText("请选择一级分类");
                                menu.setText("请选择二级分类");
                                Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以增/删/改/移动公司话术");
                                break;
                        }


                        break;
                    case 1:

                        // A new team means a new category list, so both category levels and
                        // ClassId are reset before the team index is stored.
                        classType.setText("请选择一级分类");
                        menu.setText("请选择二级分类");
                        classtypenum=-1;
                        secondtype=-1;
                        ClassId="";
                        // With no teams the popup showed a single placeholder row, so position 0
                        // does not name a team and teamtype stays -1.
                        if (team.size()==0){
                            teamtype=-1;
                            collectionType.setText("当前无小组");
                            ToastUtil.show("请先添加小组后再来添加小组话术");
                        }else {
                            // Rows were added in the same order as team, so the row position is
                            // used directly as the team index.
                            teamtype=position;
                            collectionType.setText(team.get(position).getTeam_name());
                        }

                        break;
                    case 2:

                        // Choosing a first-level category always invalidates the second-level
                        // pick, which belongs to the old category.
                        menu.setText("请选择二级分类");
                        secondtype=-1;
                        // Same placeholder rule as teams: an empty list showed one "no category"
                        // row, so the tap selects nothing and ClassId is cleared.
                        if (classificationInfos.size() == 0) {
                            classtypenum=-1;
                            classType.setText("当前无分类");
                            ClassId="";
                            ToastUtil.show("请先添加分类后再来添加话术");
                        }
                        else {
                            // classificationInfos is the list the classType listener loaded just
                            // before opening this popup, in row order, so position indexes it
                            // directly.
                            classtypenum=position;
                            ClassId=classificationInfos.get(position).getClass_id();
                            classType.setText(classificationInfos.get(position).getContent());
                        }
                        break;
                    case 3:

                        // Row 0 is always the "no second-level category" entry the menu listener
                        // prepends, so row n maps to secondaryclassification index n-1; tapping
                        // row 2 sets secondtype to 1, and row 0 sets -2.
                        if (position == 0) {
                            menu.setText("不添加二级分类");
                            secondtype=-2;
                        } else {
                            secondtype=position-1;
                            menu.setText(secondaryclassification.get(position - 1).getContent());
                        }

                        break;
                }
                // Dismissing here also fires the dismiss listener, which restores the background
                // alpha.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }

            }
        });
        listPopupWindow.show();
        // Attached after show; it fires on an item tap or an outside touch, since the popup is
        // modal.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(0.7f, 1f, 300, activity);
            }
        });
    }

    //类的初始化
    private void init() {
        // The loading dialog cannot be cancelled by back or an outside tap, so the user cannot
        // leave mid-upload. Only the error paths, the success finish and onDestroy take it down.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("数据提交中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        collection = findViewById(R.id.collection);//话术类型
        classType = findViewById(R.id.classes);//分类选择
        menu = findViewById(R.id.menu);//二级分类选择
        collectionType = findViewById(R.id.collection_type);//小组分类选择
        tvkeyword = findViewById(R.id.keyword);//关键字
        etContent = (EditText) findViewById(R.id.content);//话术内容
        ivAddImg = findViewById(R.id.ivAddImg);//插入图片
        tvCancel = (TextView) findViewById(R.id.tvCancel);//取消
        tvSubmit = (ImageView) findViewById(R.id.tvSubmit);//提交
        tvNote = findViewById(R.id.tvNote);//说明
        team_layout = findViewById(R.id.team_layout);//小组选择框布局
        tvKeywordColor=findViewById(R.id.tvKeywordColor);//选择背景颜色

        ivAddImg.setOnClickListener(this);//插入图片
        tvCancel.setOnClickListener(this);//取消
        tvSubmit.setOnClickListener(this);//提交

        // The colour swatch starts white with 3dp rounded corners, matching the empty KeyWordColor
        // default.
        tvKeywordColor.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor("#FFFFFF"),Util.dp2px(activity,3)));
        tvKeywordColor.setOnClickListener(this);//选择关键词背景颜色
        team_layout_view = findViewById(R.id.team_layout_view);//小组分割线

        // Teams are read once from the local store. The team popup, the initial preselection and
        // the owner_id of team replies all index this same list.
        team = TeamInfoUtil.getInstance().selectAll();

        ClassificationInfo classificationInfo = new ClassificationInfo();
        SecondaryClassification secondaryClassification = new SecondaryClassification();
        // The stored tab index selects the initial reply type: 0 company, 1 team, 2 private. Any
        // other value leaves every selection at -1, so the user must pick everything from the
        // menus.
        int fragmentId = SPUtil.getInt(KeyUtil.fragment_id);
        switch (fragmentId) {

            case 0://上一个为公司话术
                wordtype = 0;
                team_layout.setVisibility(View.GONE);
                collection.setText("公司话术");
                collectionType.setText("请选择小组");
                team_layout_view.setVisibility(View.GONE);
                // The company tab's last selected category becomes the initial ClassId.
                ClassId = HomePublicFragment.classifyId;
                classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                // With no categories, secondtype is preset to -2 so only the missing category
                // blocks submit. ClassId still keeps the fragment's value.
                if (classificationInfos.size() == 0) {
                    classtypenum=-1;
                    secondtype=-2;
                    classType.setText("当前无分类");
                    menu.setText("请先添加分类后再来添加二级分类");
                } else {

                    // Looks up the preselected category by id only to show its name; the loop
                    // below finds its position for classtypenum.
                    classificationInfo = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                    classType.setText(classificationInfo.getContent());
                    secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(ClassId);
//                    判断存储位置
                    for (int i = 0; i < classificationInfos.size(); i++) {
                        if (classificationInfos.get(i).getClass_id().equals(ClassId)) {
                            classtypenum = i;
                        }
                    }
                    // Preselection of the second-level category: with none available, or no
                    // groupId passed in, it becomes "no second-level"; otherwise the passed id's
                    // position is stored. For example, groupId matching the third entry gives
                    // secondtype 2.
                    if (secondaryclassification.size() == 0) {
                        menu.setText("不添加二级分类");
                        secondtype=-2;
                    } else if (groupId.equals("")) {
//                        选择无二级分类
                        menu.setText("不添加二级分类");
                        secondtype=-2;
                    } else {
//                        有二级分类存在
                        secondaryClassification = SecondClassificationUtil.getInstance().selectByCuuid(groupId);
                        menu.setText(secondaryClassification.getContent());
                        for (int i = 0; i < secondaryclassification.size(); i++) {
                            if (secondaryclassification.get(i).getGroup_id().equals(groupId)) {
                                secondtype=i;
                            }
                        }
                    }


                }

                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员才可以新建/修改/删除/移动公司话术");
                break;

            case 1://上一个为小组话术

                wordtype = 1;
                team_layout.setVisibility(View.VISIBLE);
                team_layout_view.setVisibility(View.VISIBLE);
                collection.setText("小组话术");

                ClassId = HomeGroupFragment.classifyId;
                // Preselects the team whose id matches the stored team_id; if none matches,
                // teamtype stays -1 and the team label keeps its layout text.
                for (int i = 0; i < team.size(); i++) {

                    if (team.get(i).getTeam_id().equals(SPUtil.getString(KeyUtil.team_id))) {
                        collectionType.setText(team.get(i).getTeam_name());
                        teamId = team.get(i).getTeam_id();
                        teamtype=i;
                    }
                }
                // Team categories are fetched by the stored team id, not the matched list entry,
                // so they load even when the team loop found no match.
                classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.team_id));
                LogUtil.i("小组长度======" + classificationInfos.size());
                if (classificationInfos.size() == 0) {
                    classtypenum=-1;
                    secondtype=-2;
                    classType.setText("当前无分类");
                    menu.setText("请先添加分类后再来添加二级分类");
                } else {
                    classificationInfo = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                    classType.setText(classificationInfo.getContent());
                    for (int i = 0; i < classificationInfos.size(); i++) {
                        if (classificationInfos.get(i).getClass_id().equals(ClassId)) {
                            classtypenum = i;
                        }
                    }
                    secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(ClassId);
//                    判断存储位置
                    if (secondaryclassification.size() == 0) {
                        menu.setText("不添加二级分类");
                        secondtype=-2;
                    } else if (groupId.equals("")) {
//                        选择无二级分类
                        menu.setText("不添加二级分类");
                        secondtype=-2;
                    } else {
                        secondaryClassification = SecondClassificationUtil.getInstance().selectByCuuid(groupId);
                        menu.setText(secondaryClassification.getContent());
                        for (int i = 0; i < secondaryclassification.size(); i++) {
                            if (secondaryclassification.get(i).getGroup_id().equals(groupId)) {
                                secondtype=i;
                            }
                        }
                    }


                }


                Util.setHtmlExplain(tvNote, "说明：", "只有该小组的管理员及超级管理员才可以新建/修改/删除/移动该小组的话术");
                break;
            case 2://上一个为私人话术

                wordtype = 2;
                team_layout.setVisibility(View.GONE);
                team_layout_view.setVisibility(View.GONE);
                collection.setText("私人话术");
                collectionType.setText("请选择小组");
                // The private tab's last selected category becomes the initial ClassId; the steps
                // below mirror the company branch.
                ClassId = HomePrivateFragment.classifyId;
                classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                if (classificationInfos.size() == 0) {
                    classtypenum=-1;
                    secondtype=-2;
                    classType.setText("当前无分类");
                    menu.setText("请先添加分类后再来添加二级分类");
                } else {
                    for (int i = 0; i < classificationInfos.size(); i++) {
                        if (classificationInfos.get(i).getClass_id().equals(ClassId)) {
                            classtypenum = i;
                        }
                    }
                    classificationInfo = ClassificationUtil.getInstance().selectByTuuid(ClassId);
                    classType.setText(classificationInfo.getContent());
                    secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(ClassId);
                    if (secondaryclassification.size() == 0) {
                        menu.setText("不添加二级分类");
                        secondtype=-2;
                    } else if (groupId.equals("")) {
                        menu.setText("不添加二级分类");
                        secondtype=-2;
                    } else {
                        secondaryClassification = SecondClassificationUtil.getInstance().selectByCuuid(groupId);
                        menu.setText(secondaryClassification.getContent());
                        for (int i = 0; i < secondaryclassification.size(); i++) {
                            if (secondaryclassification.get(i).getGroup_id().equals(groupId)) {
                                secondtype=i;
                            }
                        }
                    }
                }

                Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以新建/修改/删除/移动自己的话术");

                break;
        }

//        判断话术集类别选择
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row order here defines wordtype: position 0 company, 1 team, 2 private, matching
                // the switch in initMenu.
                List<String> list = new ArrayList<>();
                list.add("公司话术");
                list.add("小组话术");
                list.add("私人话术");
                initMenu(collection, list, 0);
            }
        });
//        判断小组选择
        collectionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                // Shows one placeholder row when there are no teams; initMenu case 1 checks
                // team.size() to tell it apart from a real team.
                if (team.size() == 0) {
                    list.add("无分组");

                } else {
                    for (int i = 0; i < team.size(); i++) {
                        TeamInfo supportUserChat = team.get(i);
                        list.add(supportUserChat.getTeam_name());
                    }
                }

                initMenu(collectionType, list, 1);
            }
        });
//        判断一级分类
        classType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                // The category menu stays closed until a reply type is chosen, because the type
                // decides which category list to load.
                if (wordtype<0){
                    return;
                }
                switch (wordtype) {

//                    公司的分类
                    case 0:
                        // Reloading on every open refreshes classificationInfos, the list that
                        // initMenu case 2 and the second-level menu index into.
                        classificationInfos = ClassificationUtil.getInstance().selectPublicorderAsc();
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {

                            for (ClassificationInfo supportUserChat : classificationInfos) {
                                list.add(supportUserChat.getContent());
                            }
                        }
                        initMenu(classType, list, 2);
                        break;

//                    小组的分类
                    case 1:
                        // Team categories need a chosen team; the tap is ignored until one is
                        // picked.
                        if (teamtype<0){
                            return;
                        }
                        if (team == null) {
                            ToastUtil.show("请先选择小组");
                            return;
                        }
                        // Loads categories of the team picked at teamtype, replacing the list so
                        // later indices refer to this team's categories.
                        classificationInfos = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(team.get(teamtype).getTeam_id());
                        if (classificationInfos==null){
                            return;
                        }
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");
                        } else {
                            for (ClassificationInfo supportUserChat : classificationInfos) {
                                list.add(supportUserChat.getContent());

                            }
                        }
                        initMenu(classType, list, 2);
                        break;
//                    私人的分类
                    case 2:
                        classificationInfos = ClassificationUtil.getInstance().selectPrivateorderAsc();
                        if (classificationInfos.size() == 0) {
                            list.add("无分类");

                        } else {
                            for (ClassificationInfo supportUserChat : classificationInfos) {
                                list.add(supportUserChat.getContent());
                            }
                        }
                        initMenu(classType, list, 2);
                        break;
                }
            }
        });
//        判断二级分类
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                // The second-level menu needs a first-level index, since its entries are fetched
                // for classificationInfos[classtypenum].
                if (classtypenum<0){
                    return;
                }
                if (classificationInfos==null){
                    return;
                }
                // Reassigns secondaryclassification. Both initMenu case 3 and the group_id lookup
                // in createPublicWordsRequest index this list, so it must match the popup rows.
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(classificationInfos.get(classtypenum).getClass_id());
                // Both branches put the "no second-level category" row first, which is why
                // initMenu subtracts one from the position.
                if(secondaryclassification.size() == 0) {
                    list.add("不添加二级分类");
                }else{
                    list.add("不添加二级分类");
                    for(SecondaryClassification supportUserChat : secondaryclassification) {
                        list.add(supportUserChat.getContent());
                    }
                }
                initMenu(menu, list, 3);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order and stop at the first failure: type, team (only for team
            // replies), first-level category, second-level choice, empty content, keyword length,
            // content length.
            case R.id.tvSubmit:
                if (wordtype<0){
                    ToastUtil.show("还未选择话术类型");
                    return;
                }
                if (wordtype==1&&teamtype<0){
                    ToastUtil.show("还未选择小组类型");
                    return;
                }
                if (TextUtils.isEmpty(ClassId)){
                    ToastUtil.show("还未选择分类");
                    return;
                }
                // Only -1 is rejected; -2 is an explicit "no second-level category" and passes.
                if (secondtype==-1){
                    ToastUtil.show("还未选择二级分类");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())){
                    ToastUtil.show("请输入话术内容");
                    return;
                }
                // Lengths are counted on the plain text; each inserted image is the one-character
                // placeholder from insertImg, so an image counts as one character.
                if (tvkeyword.getText().toString().length()>200){
                    ToastUtil.show("标题内容长度最多为200个字");
                    return;
                }
                if (etContent.getText().toString().length()>5000){
                    ToastUtil.show("话术内容长度最多为5000个字");
                    return;
                }

                // Passing every check hands off to LoadIng, which shows the loading dialog and
                // starts the upload or post.
                LoadIng();

                break;

            case R.id.ivAddImg:
                // Counts the images already in the editor. At 9 or more, the picker is not opened
                // at all.
                List<String> contentImages = StringUtils.getContentImages(StringUtils.parseSpanned(etContent.getText()));
                int size = Math.min(contentImages.size(), 9);
                if (9 - size <= 0) {
                    ToastUtil.show("最多只能添加9张图片");
                    return;
                }
                // A permission explanation dialog comes first; only its success callback opens the
                // album.
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title),
                        activity.getResources().getString(R.string.add_tupian_storagepermission_content),
                        new DialogUtil.OperateCallBack() {
                            @Override
                            public void onSuccess() {
                                addPhoto();
                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.tvKeywordColor:
                // The dialog opens with the current colour preselected; the callback restyles the
                // keyword field and the swatch.
                ColorChoseDialog Colordialog = new ColorChoseDialog(activity);
                Colordialog.SetDefaultColor(KeyWordColor);
                Colordialog.interfaceChoseColor(new ColorChoseDialog.interfaceChoseColor() {
                    @Override
                    public void onChoseColorOnclik(String Colors) {
                        // Spans are built over the keyword text as it is at this moment, from 0 to
                        // its length.
                        String KeyWorld=tvkeyword.getText().toString();
                        KeyWordColor=Colors;
                        int fontColor;
                        // White means the default look: black text with no background span. Any
                        // other colour gets a background span of that colour with white text
                        // layered over it.
                        if (Colors.equals("#FFFFFF")){
                            fontColor=activity.getResources().getColor(R.color.black);
                            CharSequence KeyWorldFontSpannable= SpanUtils.getInstance().toColorSpanAll(KeyWorld, 0, KeyWorld.length(), fontColor);
                            tvkeyword.setText(KeyWorldFontSpannable);
                            // setText moves the cursor to the start, so it is put back at the end.
                            tvkeyword.setSelection(tvkeyword.getText().length());
                        }else {
                            fontColor=activity.getResources().getColor(R.color.white);
                            CharSequence KeyWorldBackgroundSpannable=SpanUtils.getInstance().toBackgroundColorSpanAll(KeyWorld, 0, KeyWorld.length(), Color.parseColor(Colors));
                            CharSequence KeyWorldFontSpannable= SpanUtils.getInstance().toColorSpanAll(KeyWorldBackgroundSpannable, 0, KeyWorldBackgroundSpannable.length(), fontColor);
                            tvkeyword.setText(KeyWorldFontSpannable);
                            tvkeyword.setSelection(tvkeyword.getText().length());
                        }
                        // The swatch shows the same text and background colours as the keyword.
                        tvKeywordColor.setTextColor(fontColor);
                        tvKeywordColor.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(Colors),Util.dp2px(activity,3)));
                        Colordialog.dismiss();
                    }
                });
                Colordialog.show();
                break;
        }
    }


    //话术内容图片
    private void LoadIng() {
        // The parsed beans are kept in the field content, because upload callbacks rewrite image
        // paths in it before it is serialized.
        content = StringUtils.parseSpanned(etContent.getText());
        List<String> list = new ArrayList<>();
        list.addAll(StringUtils.getContentImages(content));
        LogUtil.i("有多少张图片：" + list.size());
        // The 9-image limit is checked again on the parsed content, since text can change after
        // the insert-image check.
        if (list.size() > 9) {
            ToastUtil.show("最多只能添加9张图片");
            return;
        }
        // Shown before any async work. The success path finishes the activity and every failure
        // path dismisses it.
        loadingDailog.show();
        // With images, a sequential upload chain starts at index 0 and ends by posting; without
        // images, the content is serialized and posted at once.
        if (list.size() > 0) {
            compressImage(list, 0);
        } else {
            contentJson = getContentJson(content);
            createPublicWordsRequest(getContentType(), contentJson);
        }
    }

    /**
     * Serializes parsed beans: type 0 becomes {type:0,text}, type 1 becomes {type:1,filepath},
     * null beans are skipped and any other type adds an empty object. For example, a text bean
     * "Hi" plus an image uploaded as "u1_<md5>.png" give version "101" and content
     * [{type:0,text:"Hi"},{type:1,filepath:"u1_<md5>.png"}].
     */
    private String getContentJson(List<WordContent.ContentBean> content) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < content.size(); i++) {
            WordContent.ContentBean bean = content.get(i);

            if (bean != null) {
                JSONObject object = new JSONObject();
                if (bean.getType() == 0) {   //字符串添加
                    object.put("type", 0);
                    object.put("text", bean.getText());
                } else if (bean.getType() == 1) {  //图片添加
                    object.put("type", 1);
                    object.put("filepath", bean.getFilepath());
                }
                jsonArray.add(object);
            }
        }
        jsonObject.put("version", "101");
        jsonObject.put("content", jsonArray);
        String httpvlaue = JSONObject.toJSONString(jsonObject);
        Log.i("创建", "解析的json:" + httpvlaue);
        return httpvlaue;
    }

    /**
     * Resolves compressList[index] to a File and uploads it; index moves forward by one after each
     * successful upload.
     */
    private void compressImage(final List<String> compressList, final int index) {
        final String oldPath = compressList.get(index);
        File file = new File(oldPath);
        ailiOss(activity, oldPath, file, compressList, index);
    }


    public void ailiOss(Context context, final String oldPath, File file, final List<String> compressList, final int index) {
        LogUtil.i("file ===========" + file);

        // The last four characters of the file name are kept as the extension, e.g. "a.png" gives
        // ".png". Uploaded names are userName_md5 plus that extension, so the same image from the
        // same user always gets the same name.
        final String extension = file.getName().substring(file.getName().length() - 4);
        String fileMD52 = MD5Utils.getFileMD5(file);
        String fileName = SPUtil.getString(KeyUtil.userName) + "_" + fileMD52 + extension;

        // The upload is asynchronous. Each success replaces the local path in content with the
        // uploaded name, and only then starts the next image, so uploads run strictly one after
        // another.
        AliOssUtil.getInstance().updateFile(activity, fileName, file, new AliOssUtil.CallBack() {
            @Override
            public void onSuccess() {
                content = replaceBuffer(content, oldPath, SPUtil.getString(KeyUtil.userName) + "_" + fileMD52 + extension);
                successNum++;
                LogUtil.i("successNum ===========" + successNum);
                // The post fires when the count reaches the number of images. With 3 images, the
                // third success brings successNum to 3, so the post is sent, and then index + 1 =
                // 3 stops the chain.
                if (successNum == compressList.size()) {
                    LogUtil.i("全部上传 ===========");
                    successNum = 0;
                    contentJson = getContentJson(content);
                    createPublicWordsRequest(getContentType(), contentJson);
                }
                // 依次上传下一张图片
                if (index + 1 < compressList.size()) {
                    compressImage(compressList, index + 1);
                }
            }

            @Override
            public void Failed() {
                // A failure resets the counter and starts no further upload, so the whole submit
                // stops. Pressing submit again re-parses the editor and uploads from the first
                // image.
                successNum = 0;
                if (loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                    ToastUtil.show("图片上传失败");
                }
            }
        });
    }

    //新建话术结果处理
    Handler createWords = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data=msg.getData();
            switch (msg.what) {
                case 1:
                    Toast.makeText(CreateWordsActivity.this,data.getString("msg"),Toast.LENGTH_SHORT).show();
                    CreateWordsActivity.this.finish();
                    break;
                case 2:
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    Toast.makeText(CreateWordsActivity.this,data.getString("msg"),Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });
    /**
     * Builds the request from the current selections. owner_id comes from the type: the user id
     * for company replies, the chosen team's id for team replies, the staff id for private ones.
     */
    private void createPublicWordsRequest(int ctype, String contentJson) {
        String httpMethon = Urls.script_chat;
        String owner_id = "";
        String collection="";
        String class_id="";
        String group_id="";
        String keyword="";
        String contents="";
        int sort=0;

//            公司话术
            switch (wordtype){
                case 0:
                    owner_id = SPUtil.getString(KeyUtil.user_id);
                    collection="public";
                    break;
//                小组话术
                case 1:
                    owner_id=team.get(teamtype).getTeam_id();
                    collection="team";
                    break;
//                私人话术
                case 2:
                    owner_id=SPUtil.getString(KeyUtil.staff_id);
                    collection="private";
                    break;
            }
            class_id=ClassId;
            // group_id stays empty when the category has no second levels or secondtype is -2;
            // otherwise it is the id at secondtype in secondaryclassification.
            if (secondaryclassification.size()==0){
                group_id="";
            }else {
//                说明无该选项
                if (secondtype==-2){
                    group_id="";
                }else {
                    group_id=secondaryclassification.get(secondtype).getGroup_id();
                }
            }

            keyword=tvkeyword.getText().toString();

//        将话术内容保存
            contents=contentJson;
            // New entries go after the last local entry of the same second-level group: if the
            // last sort is 4, this one gets 5; an empty group gives 0.
            List<ContentWords> contentWords=ContentWordsUtil.getInstance().selectBygroupIdsorderAsc(group_id);
            LogUtil.i("httpvlaue4==========+"+contents);
            if (contentWords.size()>0){
                 sort=contentWords.get(contentWords.size() - 1).getSort() + 1;
            }else {
                 sort=0;
            }
            //请求的具体时间戳（10位）
            String httpTimestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            // A fresh 64-character random nonce is made for every request.
            String httpNonce = Api.getRandomString(64);
            String httpSessionId = SPUtil.getString("session_id");

            LogUtil.i("httpvlaue5==========");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("owner_id",owner_id);//所有者
            jsonObject.put("collection",collection);//类型
            jsonObject.put("sort",sort);//序号
            jsonObject.put("class_id",class_id);//一级分类
            jsonObject.put("group_id",group_id);//二级分类
            jsonObject.put("keyword",keyword);//关键字
            jsonObject.put("content",contents);//话术内容
            jsonObject.put("chat_type","rich");//话术格式
            jsonObject.put("keyword_bg_color", Util.getChatKeyWordTheme(KeyWordColor));//关键词背景色

            String json = jsonObject.toString();
            // The signature covers URL, session id, timestamp, nonce and body in this order, and
            // the same values go out as headers and body. Any change to json after this point
            // would leave the Signature header not matching what was signed.
            List<String> dataList = new ArrayList<>();
            dataList.add(httpMethon);
            dataList.add(httpSessionId);
            dataList.add(httpTimestamp);
            dataList.add(httpNonce);
            dataList.add(json);
            String httpSign = Util.getSignatrue(dataList);


            PostRequest request = EasyHttp.post(httpMethon)
                    .upJson(json)
                    .headers("SessionId", httpSessionId)
                    .headers("Nonce", httpNonce)
                    .headers("Timestamp", httpTimestamp)
                    .headers("Signature", httpSign);
            // onError dismisses the dialog and shows the error. onSuccess turns the reply code
            // into a Handler message.
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    ToastUtil.show(e.getMessage().toString());
                }

                @Override
                public void onSuccess(String s) {
                    LogUtil.i("onResponse\nCreteWords===" + s);
                    JSONObject jsonObject = JSONObject.parseObject(s);
                    String code = jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    Message message=new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("msg", msg);
                    // OperationSuccess maps to what 1. SessionExpired dismisses the dialog and
                    // opens the session-expired screen from the application context, which needs
                    // FLAG_ACTIVITY_NEW_TASK. Every other code maps to what 2.
                    if (code.equals("OperationSuccess")) {//成功
                        message.what=1;
                    } else if (code.equals("SessionExpired")) {
                        if (loadingDailog.isShowing()) {
                            loadingDailog.dismiss();
                        }
                        Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getInstance().startActivity(intent);

                    }else {
                        message.what=2;
                    }
                    message.setData(bundle);
                    createWords.sendMessage(message);
                }
            });


        LogUtil.i("httpvlaue==================\nowner_id=="+owner_id+"\n====httpcollection"+collection+
                "\nclass_id========"+class_id+"\ngroup_id==========" +group_id+"\nkeyword========" +
                keyword+"\nhttpcontent==========" +contents+"\nsort=========="+sort);
    }

    /**
     * Classifies editor text: 1 if it contains no "/storage" path. Otherwise the text is split on
     * "###", returning 3 if any non-empty piece lacks "/storage" (text plus images) and 2 if every
     * piece is a path (images only). For example, "hello###/storage/a.png" gives 3.
     */
    private int getContentType() {
        String content = etContent.getText().toString();
        if (!content.contains("/storage")) {
            return 1;
        }
        String[] temp = content.split("###");
        for (String string : temp) {
            if (TextUtils.isEmpty(string)) {
                continue;
            }
            if (string.contains("/storage")) {
                continue;
            }
            return 3;

        }
        return 2;
    }

    // 拼接json格式：{"content":[{"type":0,"text":"标题"},{"type":1,"filepath":"content/20180102/8.png"}]}
    private String getContentJson(String contents) {
        // Text without separators becomes one escaped text element. Otherwise each non-empty piece
        // becomes an image element if it contains .jpg, .png or .gif, and an escaped text element
        // if not, joined by commas.
        if (!contents.contains("###")) {
            return "{\"content\":[{\"type\":0,\"text\":\"" + Util.stringEscape(contents) + "\"}]}";
        } else { //分隔符 ###
            StringBuffer stringBuffer = new StringBuffer("");
            String[] temp = contents.split("###");
            List<String> picList = new ArrayList<>();
            for (String string : temp) {
                if(TextUtils.isEmpty(string)){
                    continue;
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                if (string.contains(".jpg") || string.contains(".png") || string.contains(".gif")) {
                    stringBuffer.append("{\"type\":1,\"filepath\":\"" + string + "\"}");
                } else {
                    stringBuffer.append("{\"type\":0,\"text\":\"" + Util.stringEscape(string) + "\"}");
                }
            }
            String re = "{\"content\":[" + stringBuffer.toString() + "]}";
            LogUtil.i("re:" + re);
            return re;
        }
    }

    /**
     * 替换字符
     *
     * @param oldPath：原路径
     * @param newPath：新路径
     */
    public static List<WordContent.ContentBean> replaceBuffer(List<WordContent.ContentBean> content, String oldPath, String newPath) {
        // Returns null if any argument is null. Otherwise it copies the list without null beans,
        // setting the file path to newPath on every bean whose path equals oldPath. The beans are
        // changed in place, so the input list sees the new paths too.
        LogUtil.i("替换字符:" + JSONObject.toJSONString(content) + "\n" + oldPath + "\n" + newPath);
        if (content == null || oldPath == null || newPath == null) {
            return null;
        }
        List<WordContent.ContentBean> contentBeanList = new ArrayList<>();
        for (WordContent.ContentBean bean : content) {
            if (bean == null) {
                continue;
            }
            if (Util.isNull(bean.getFilepath())) {
                contentBeanList.add(bean);
                continue;
            }
            if (bean.getFilepath().equals(oldPath)) {//判断原路径
                bean.setFilepath(newPath);
            }
            contentBeanList.add(bean);
        }
        return contentBeanList;
    }

    //新增图片插入
    public void addPhoto() {

        // The picker is limited to the remaining slots: with 3 images already in the editor, up to
        // 6 more can be chosen.
        List<String> contentImages = StringUtils.getContentImages(StringUtils.parseSpanned(etContent.getText()));
        int size = Math.min(contentImages.size(), 9);
        int number = 9 - size;
        // Opens a multi-select album without a camera button and with GIFs selectable; the chosen
        // local paths go straight into insertImg.
        EasyPhotos.createAlbum(this,  // 上下文
                true,   // 是否多选, true为多选 , false为单选
                false,  // 是否显示“拍照”按钮
                EasyGlideEngine.getInstance())    // 图片加载引擎
                .setFileProviderAuthority("com.solbeto.kefubao.fileprovider")
                .setCount(number)   // 要选择的照片数量
                .filter("gif")
                .setGif(true)       // 设置GIF类型图片是否可以被选择
                .start(new SelectCallback() { // 启动相册
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        ArrayList<String> photoList = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            photoList.add(photos.get(i).path);
                            LogUtil.i("图片路径=============" + photoList.get(i));
                        }
                        insertImg(photoList);
                    }

                    @Override
                    public void onCancel() {
                        // 取消回调
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Converts the picker's content URIs to file paths through getRealFilePath before
        // inserting them; a URI that cannot be resolved yields a null path.
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (requestCode == CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photoList = new ArrayList<>();

            mSelected = (ArrayList<Uri>) Matisse.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                photoList.add(getRealFilePath(this, mSelected.get(i)));
            }
            insertImg(photoList);

            Log.d("Matisse", "mSelected: " + mSelected);
        }
    }

    /**
     * Each image becomes a one-character "图" placeholder carrying a NoteSpan that holds the bitmap
     * and its path, so the editor shows the picture and the path stays with the span. A file that
     * fails to decode is skipped with a toast, and the rest are still inserted.
     */
    private void insertImg(List<String> photoList) {
        if (photoList == null || photoList.size() == 0) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (String path : photoList) {

            try {
                Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(new File(path).getAbsolutePath()));
                SpannableString ss = new SpannableString("图");
                NoteSpan imageSpan = new NoteSpan(activity, bm, path);
                ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(ss);
            } catch (Exception e) {
                ToastUtil.show("插入图片异常");
                LogUtil.i("插入图片异常 路径:" + path);
                e.printStackTrace();
            }
        }


        // The images replace the current selection: text "abcd" with "bc" selected becomes "a",
        // then the images, then "d". With only a cursor, start equals end, so the images are
        // inserted at the cursor.
        int start = etContent.getSelectionStart();
        int end = etContent.getSelectionEnd();
        CharSequence charSequence1 = etContent.getText().subSequence(0, start);  // 截取前面的所有文字
        CharSequence charSequence2 = etContent.getText().subSequence(end, etContent.getText().length());  // 截取后面所有文字
        SpannableStringBuilder resultBuilder = new SpannableStringBuilder();
        resultBuilder.append(charSequence1).append(stringBuilder).append(charSequence2);   // 前面的文字 + 图片 + 后面的文字
        etContent.setText(resultBuilder);  // 填入输入框
        // The cursor is placed at start, which is before the inserted images.
        etContent.setSelection(start);
    }

    /**
     * A null URI gives null. A URI with no scheme or a file scheme gives its path. A content URI
     * is queried for the MediaStore DATA column; any other scheme, an empty cursor or a missing
     * column gives null. The cursor is always closed.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Starts the screen with no extras; groupId stays empty, so init preselects "no second-level
     * category".
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, CreateWordsActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Older entry (type 0 public / 1 private, classify id): init takes both from the home tab on
     * show, so no extras are needed.
     */
    public static void gotoActivity(Activity activity, int type, String classifyId) {
        gotoActivity(activity);
    }
    /**
     * The groupid extra is read by getBundle and lets init preselect that second-level category
     * when it belongs to the preselected first-level one.
     */
    public static void gotoActivity(Activity activity,String groupid) {
        Intent intent = new Intent(activity, CreateWordsActivity.class);
        intent.putExtra("groupid", groupid);
        activity.startActivity(intent);
    }
    private void getBundle(){
        // Leaves groupId at its empty default when there are no extras or no groupid key, so
        // init's equals check never sees null.
        Bundle bundle=getIntent().getExtras();
        // 未传入二级分类时保持默认值
        if (bundle != null && bundle.getString("groupid") != null) {
            groupId=bundle.getString("groupid");
        }
    }
    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog if it is still showing as the activity goes away, then
        // drops the reference.
        super.onDestroy();
        if (loadingDailog != null) {
            if (loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
            loadingDailog = null;
        }
    }
}
