/*
 * Runs the screen where a user adds up to nine emoji images to a company, team or private emoji
 * class and uploads them one after another. init presets the kind, team and class from the emoji
 * tab last shown (SPUtil emoji_fragment_id and the fragments' static classifyId), and the labels
 * open ListPopupWindow menus through initMenu that change the shared selection fields wordtype,
 * teamtype, classtypenum and ClassId. The submit button checks those fields and starts a chain:
 * Loading → compressImage → ailiOss (upload to OSS) → createPublicWordsRequest (signed POST),
 * whose callback starts the next image. After the last image, the loading dialog closes and the
 * createWords Handler shows the server message or finishes the screen.
 */
package com.solbeto.kefubao.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.adapter.CreateAdapter;
import com.solbeto.kefubao.adapter.CreateEmojiAdapter;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.CreateImageBean;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.fragment.DocumentGroupFragment;
import com.solbeto.kefubao.fragment.DocumentPrivateFragment;
import com.solbeto.kefubao.fragment.DocumentPublicFragment;
import com.solbeto.kefubao.glide.EasyGlideEngine;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.DialogUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.LuBanUtil;
import com.solbeto.kefubao.utils.MD5Utils;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ClearEditText;
import com.zhihu.matisse.Matisse;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the add-image, cancel and submit buttons only; the pickers
 * for kind, team, class and secondary class have their own listeners set up in init.
 */
public class CreateEmojiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCancel, tvNote, tvNote2;
    private ImageView tvSubmit;
    private EditText etContent;

    private TextView menu;//添加二级分类选择
    private TextView collection;//选择添加公司，小组，或者个人
    private TextView collectionType;//如果是小组的添加就出现选择小组
    private TextView classType;//选择添加表情包
    private static final String[] types = new String[]{"公司话术", "小组话术", "私人话术"};
    private LinearLayout team_layout;
    private View team_layout_view;
    private EditText tvkeyword;
    private ImageView ivAddImg;//上传图片按钮
    private RecyclerView pohotoView;
    private CreateEmojiAdapter emojiAdapter;

    private LoadingDailog loadingDailog;//加载中dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emoji_layout);
        setTitle("新建表情");
        // init runs after setContentView because every findViewById in it needs the inflated
        // layout.
        init();
    }

    /**
     * Id of the chosen class; the empty string means no class is chosen, and submit refuses to
     * start in that case.
     */
    private String ClassId;
    private ListPopupWindow listPopupWindow;
    private ArrayAdapter<String> classes;

    /**
     * Reloaded each time the class picker opens, so classtypenum indexes the list shown most
     * recently; the secondary-class picker reads the class id from this list at that index.
     */
    private List<EmojiClassInfo> classificationInfos;
    private List<SecondaryClassification> secondaryclassification;
    /**
     * Loaded once in init; teamtype indexes this list and, for the team kind,
     * createPublicWordsRequest reads the owner id from it.
     */
    private List<TeamInfo> team;

    private int createNum;//当前选择创建个数
    private String content;
    private int successNum = 0;

    private String groupid, secondid;

    /**
     * Builds and shows a new popup for each tap. The list is shown anchored under view, and type
     * tells the shared item listener which selection to change: 0 is the kind (company, team,
     * private), 1 the team, 2 the class and 3 the secondary class. Each choice writes the fields
     * that submit reads and updates the label text.
     */
    private void initMenu(View view, final List<String> list, final int type) {
        listPopupWindow = new ListPopupWindow(this);
        CreateAdapter adapter = new CreateAdapter(this, R.layout.add_item, list);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);//设置位置
        //设置弹出菜单其他区域颜色
        setBackgroundAlpha(1f, 0.7f, 300);
        // The dim started just before this call (window alpha 1 → 0.7 over 300 ms) is undone by
        // the dismiss listener below, so every exit path of the popup restores the window.
        listPopupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.trm_popup_bg));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (type) {
                    case 0:
                        // The item index is the kind itself, because the menu from the collection
                        // label lists the three kinds in the order 0 company, 1 team, 2 private.
                        wordtype = i;
                        if (i == 0) {//公司
                            team_layout.setVisibility(View.GONE);
                            team_layout_view.setVisibility(View.GONE);
                            collection.setText("公司表情");
                            collectionType.setText("请选择小组");
                            classType.setText("请选择分类");
                            Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可新建/修改/删除/移动公司表情。");
                        } else if (i == 1) {//小组
                            team_layout.setVisibility(View.VISIBLE);
                            team_layout_view.setVisibility(View.VISIBLE);
                            collection.setText("小组表情");
                            collectionType.setText("请选择小组");
                            classType.setText("请选择分类");
                            Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员及该小组的管理员工号才可以增/删/改/移动该小组的表情。");
                        } else if (i == 2) {//私人话术
                            team_layout.setVisibility(View.GONE);
                            team_layout_view.setVisibility(View.GONE);
                            collection.setText("私人表情");
                            collectionType.setText("请选择小组");
                            classType.setText("请选择分类");
                            Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以增/删/改/移动自己的私人表情。");
                        }
                        // Changing the kind clears the team, the class index and ClassId, so a
                        // class from the old kind can never be submitted under the new one; the
                        // user must pick a class again.
                        teamtype = -1;
                        classtypenum = -1;
                        ClassId = "";
                        break;
                    case 1:
                        // A new team also clears the class, because class lists are loaded per
                        // team.
                        teamtype = i;
                        classtypenum = -1;
                        ClassId = "";
                        // With no teams the menu holds the single placeholder entry "无分组", so its
                        // index 0 must not be kept as a team index.
                        if (team.size() == 0) {
                            teamtype = -1;
                            collectionType.setText("当前无小组");
                            ToastUtil.show("请先添加小组后再来添加小组表情");
                        } else {
                            collectionType.setText(team.get(i).getTeam_name());
                            classType.setText("请选择分类");
                        }

                        break;
                    case 2:
                        classtypenum = i;
                        // With no classes the only entry is the "无分类" placeholder, so the index is
                        // reset to -1 and ClassId is cleared instead of reading past the empty
                        // list.
                        if (classificationInfos.size() == 0) {
                            classtypenum = -1;
                            classType.setText("当前无分类");
                            ToastUtil.show("请先添加分类后再来添加表情");
                            ClassId = "";
                        } else {
                            classType.setText(classificationInfos.get(i).getContent());
                            ClassId = classificationInfos.get(classtypenum).getClass_id();
                        }

                        break;
                    case 3:
                        // The secondary menu has one entry per secondary class plus a trailing
                        // "不添加二级分类". With two secondary classes, index 2 is that trailing entry
                        // and takes the i >= size branch.
                        if (secondaryclassification.size() == 0) {
                            secondtype = -1;
                            menu.setText("当前无二级分类");
                        } else {
                            secondtype = i;
                            if (i >= secondaryclassification.size()) {
                                menu.setText("不添加二级分类");
                            } else {
                                menu.setText(secondaryclassification.get(i).getContent());
                            }
                        }
                        break;
                }
                // The popup is modal, so it is closed here once a choice has been applied; closing
                // it runs the dismiss listener that undoes the dim.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复透明度
                setBackgroundAlpha(0.7f, 1f, 300);
            }
        });
        listPopupWindow.show();
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float start, float end, int duration) {
        // Fades the alpha of this activity's window from start to end by writing the animated
        // value into the window attributes on each frame. initMenu uses it to dim the screen while
        // a popup is open and to undo the dim when it closes.
        final WindowManager.LayoutParams
                lp = getWindow().getAttributes();
        ValueAnimator alphaAnimation = ValueAnimator
                .ofFloat(start, end);
        alphaAnimation.setDuration
                (duration);
        alphaAnimation
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator
                                                          animation) {
                        lp.alpha = (float) animation.getAnimatedValue();
                        getWindow().setAttributes(lp);
                    }
                });
        alphaAnimation.start();
    }

    private void init() {
        // The dialog cannot be cancelled by back or by an outside touch, so the user stays blocked
        // until the upload chain dismisses it on the last image or on a failed upload.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("数据提交中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        collection = findViewById(R.id.collection);
        classType = findViewById(R.id.classes);
        menu = findViewById(R.id.menu);
        collectionType = findViewById(R.id.collection_type);
        tvkeyword = findViewById(R.id.keyword);
        etContent = findViewById(R.id.content);
        ivAddImg = findViewById(R.id.ivAddImg);
        tvCancel = findViewById(R.id.tvCancel);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvNote = findViewById(R.id.tvNote);
        team_layout = findViewById(R.id.team_layout);

        ivAddImg.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        pohotoView = findViewById(R.id.photoView);
        tvNote2 = findViewById(R.id.tvNote2);
        team_layout_view = findViewById(R.id.team_layout_view);

        // The adapter is given the imagelist field, the same list that addPhoto and
        // onActivityResult append to and that submit uploads from, which is why the pickers only
        // need to call notify after adding.
        emojiAdapter = new CreateEmojiAdapter(this, imagelist);
        emojiAdapter.setHasStableIds(true);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        pohotoView.setLayoutManager(linearLayoutManager);
        pohotoView.setAdapter(emojiAdapter);
        emojiAdapter.notifyDataSetChanged();
        // Tapping an image in the grid opens the keyword dialog for that position; the adapter
        // passes back its list and the index.
        emojiAdapter.setOnClickAddKeyWord(new CreateEmojiAdapter.onAddKeyWord() {
            @Override
            public void myAddClick(ArrayList<CreateImageBean> mList, int position) {
                showDialog(mList, position);
            }
        });
        Util.setHtmlExplain(tvNote2, "说明：", "上传时可选择最多9张表情图片批量上传，点击表情图片可编辑图片名字，可在搜索中根据名称搜索表情");
        // The teams are read from the local database here and again only when the activity is
        // recreated.
        team = TeamInfoUtil.getInstance().selectAll();

        EmojiClassInfo classificationInfo = new EmojiClassInfo();
        // Presets the form from the emoji tab the user came from: 1 is company, 2 is team, 3 is
        // private. The fragment's classifyId "全部" means no specific class was open, so the first
        // class in ascending order is used; otherwise that class is used directly. classtypenum is
        // not set here, so the secondary-class picker stays inactive until a class is picked from
        // the menu.
        switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)) {
            //公共表情
            case 1:
                wordtype = 0;
                teamtype = -1;
                // When no class exists, ClassId becomes the empty string, which makes submit ask
                // for a class.
                if (DocumentPublicFragment.classifyId.equals("全部")) {
                    List<EmojiClassInfo> classificationInfos = EmojiClassUtil.getInstance().selectPublicorderAsc();
                    if (classificationInfos.size() > 0) {
                        ClassId = classificationInfos.get(0).getClass_id();
                        classType.setText(classificationInfos.get(0).getContent());
                    } else {
                        ClassId = "";
                        classType.setText("请选择分类");
                    }
                } else {
                    ClassId = DocumentPublicFragment.classifyId;
                    // Any other classifyId is taken as an existing class id, and the returned
                    // record is used right away to fill the label.
                    classificationInfo = EmojiClassUtil.getInstance().selectByClassId(ClassId);
                    classType.setText(classificationInfo.getContent());
                }
                team_layout.setVisibility(View.GONE);
                team_layout_view.setVisibility(View.GONE);
                collection.setText("公司表情");
                collectionType.setText("请选择小组");
                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员可新建/修改/删除/移动公司表情。");
                break;
            //小组表情
            case 2:
                wordtype = 1;
                // Team tab: the classes come from the team stored under emoji_team_id, the same
                // team whose index is searched for below.
                if (DocumentGroupFragment.classifyId.equals("全部")) {
                    List<EmojiClassInfo> classificationInfos = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));
                    if (classificationInfos.size() > 0) {
                        ClassId = classificationInfos.get(0).getClass_id();
                        classType.setText(classificationInfos.get(0).getContent());
                    } else {
                        ClassId = "";
                        classType.setText("请选择分类");
                    }
                    if (team.size() == 0) {
                        teamtype = -1;
                    } else {
                        // teamtype becomes the index of the team whose id matches the stored team
                        // id. If two teams matched, the later index would win; if none matches,
                        // teamtype keeps its previous value (-1 at start) and submit asks for a
                        // team.
                        for (int i = 0; i < team.size(); i++) {
                            if (team.get(i).getTeam_id().equals(SPUtil.getString(KeyUtil.emoji_team_id))) {
                                teamtype = i;
                            }
                        }
                    }
                } else {
                    LogUtil.i("添加 ===" + team.size());
                    ClassId = DocumentGroupFragment.classifyId;
                    if (team.size() == 0) {
                        teamtype = -1;
                    } else {
                        for (int i = 0; i < team.size(); i++) {
                            if (team.get(i).getTeam_id().equals(SPUtil.getString(KeyUtil.emoji_team_id))) {
                                teamtype = i;
                            }
                        }
                    }
                    classificationInfo = EmojiClassUtil.getInstance().selectByClassId(ClassId);
                    classType.setText(classificationInfo.getContent());
                }
                // The team label is filled only when the stored team id is found in the local
                // database; otherwise it keeps its layout text.
                TeamInfo teamInfo = TeamInfoUtil.getInstance().selectByTeamid(SPUtil.getString(KeyUtil.emoji_team_id));
                team_layout.setVisibility(View.VISIBLE);
                team_layout_view.setVisibility(View.VISIBLE);
                collection.setText("小组表情");
                if (teamInfo != null) {
                    collectionType.setText(teamInfo.getTeam_name());
                }
                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员及该小组的管理员工号才可以增/删/改/移动该小组的表情。");

                break;
            //个人表情
            case 3:
                wordtype = 2;
                teamtype = -1;
                if (DocumentPrivateFragment.classifyId.equals("全部")) {
                    List<EmojiClassInfo> classificationInfos = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                    if (classificationInfos.size() > 0) {
                        ClassId = classificationInfos.get(0).getClass_id();
                        classType.setText(classificationInfos.get(0).getContent());
                    } else {
                        ClassId = "";
                        classType.setText("请选择分类");
                    }
                } else {
                    ClassId = DocumentPrivateFragment.classifyId;
                    classificationInfo = EmojiClassUtil.getInstance().selectByClassId(ClassId);
                    classType.setText(classificationInfo.getContent());
                }
                team_layout.setVisibility(View.GONE);
                team_layout_view.setVisibility(View.GONE);
                collection.setText("私人表情");
                collectionType.setText("请选择小组");
                Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以增/删/改/移动自己的私人表情。");

                break;
        }
        // The kind menu lists the three kinds in the index order that initMenu case 0 relies on.
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();
                data.add("公司表情");
                data.add("小组表情");
                data.add("私人表情");
                initMenu(collection, data, 0);
            }
        });
        // Even without teams the menu shows one placeholder item, so the user gets feedback when
        // tapping it.
        collectionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();
                if (team.size() == 0) {
                    data.add("无分组");
                } else {
                    for (TeamInfo groupInfo : team) {
                        data.add(groupInfo.getTeam_name());
                    }
                }
                initMenu(collectionType, data, 1);
            }
        });
        // The class list depends on the chosen kind, so it is queried again on each tap instead of
        // being cached.
        classType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();
                // No kind chosen yet, so there is no class list to show.
                if (wordtype < 0) {
                    return;
                }
                switch (wordtype) {
                    case 0:
                        classificationInfos = EmojiClassUtil.getInstance().selectPublicorderAsc();
                        if (classificationInfos.size() == 0) {
                            data.add("无分类");
                        } else {
                            for (EmojiClassInfo classificationInfo : classificationInfos) {
                                data.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classType, data, 2);

                        break;
                    case 1:
                        // For the team kind, a team must be chosen first because the class query
                        // is keyed by that team's id.
                        if (teamtype < 0) {
                            return;
                        }
                        if (team == null) {
                            ToastUtil.show("请先选择小组");
                            return;
                        }
                        // The class list for a team is looked up by the id of the team at
                        // teamtype.
                        classificationInfos = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(team.get(teamtype).getTeam_id());
                        if (classificationInfos == null) {
                            return;
                        }
                        if (classificationInfos.size() == 0) {
                            data.add("无分类");
                        } else {
                            for (EmojiClassInfo classificationInfo : classificationInfos) {
                                data.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classType, data, 2);

                        break;
                    case 2:
                        classificationInfos = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                        if (classificationInfos.size() == 0) {
                            data.add("无分类");
                        } else {
                            for (EmojiClassInfo classificationInfo : classificationInfos) {
                                data.add(classificationInfo.getContent());
                            }
                        }
                        initMenu(classType, data, 2);
                        break;
                }
            }
        });
        // The secondary-class menu needs a class picked through the class menu (classtypenum ≥ 0);
        // a class preset by init alone does not enable it.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();
                if (classtypenum < 0) {
                    return;
                }
                if (classificationInfos == null) {
                    return;
                }
                // Looks up the secondary classes of the class at classtypenum in the most recently
                // loaded class list.
                secondaryclassification = SecondClassificationUtil.getInstance().SelectByClassId(classificationInfos.get(classtypenum).getClass_id());
                if (secondaryclassification.size() == 0) {
                    data.add("当前无二级分类");
                } else {
                    for (SecondaryClassification classificationInfo : secondaryclassification) {
                        data.add(classificationInfo.getContent());
                    }
                    // The extra last entry lets the user choose no secondary class; initMenu case
                    // 3 sees it as an index equal to the list size.
                    data.add("不添加二级分类");
                }

                initMenu(menu, data, 3);
            }
        });

    }

    /**
     * The chosen kind: 0 company, 1 team, 2 private, -1 none. classtypenum and teamtype are
     * indexes into classificationInfos and team, and -1 means nothing is chosen.
     */
    private int wordtype = -1;
    private int classtypenum = -1, secondtype = -1, teamtype = -1;

    private ArrayList<Uri> mSelected = new ArrayList<>();//选择的图片集合
    /**
     * The queue of images to upload, in the order shown in the grid; each entry holds the image
     * uri and the keyword typed for it.
     */
    private ArrayList<CreateImageBean> imagelist = new ArrayList<>();//选择的图片集合
    private static final int CHOOSE_PHOTO = 2000;

    /**
     * 实现onClick方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddImg:
                // The album opens only after the storage-permission dialog reports success; cancel
                // and failure do nothing.
                DialogUtil.showPermissionsDialog(activity, activity.getResources().getString(R.string.storagepermission_title),
                        activity.getResources().getString(R.string.add_tupian_storagepermission_content),
                        new DialogUtil.OperateCallBack() {
                            @Override
                            public void onSuccess() {
                                addPhoto();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFail() {

                            }
                        });


                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                LogUtil.i("添加 ===" + wordtype + "===========" + teamtype + "==========" + team.size());

                // The checks run in form order (kind, then a team for the team kind, then class,
                // then at least one image), and the first one that fails shows its own toast.
                if (wordtype < 0) {
                    ToastUtil.show("请选择表情类型");
                    return;
                }
                if (wordtype == 1) {
                    if (teamtype < 0) {
                        ToastUtil.show("请选择小组");
                        return;
                    }
                }
                if (ClassId.equals("")) {
                    ToastUtil.show("请选择分类");
                    return;
                }
                if (imagelist.size() == 0) {
                    ToastUtil.show("请选择需要上传的表情");
                    return;
                }
                List<EmojiImagesInfo> emojiImagesInfos = EmojiImagesUtil.getInstance().selectByClassId(ClassId);

                // The base sort value is the sort of the last image that selectByClassId returns
                // for the class, parsed as an integer; an empty class gives 0. A sort text that is
                // not a number would make Integer.valueOf throw NumberFormatException.
                int max2 = emojiImagesInfos.size() == 0 ? 0 : Integer.valueOf(emojiImagesInfos.get(emojiImagesInfos.size() - 1).getSort());
                loadingDailog.show();

                // Starts the upload chain at index 0. Each later image is started from the request
                // callback of the one before, so the images upload strictly one at a time and in
                // list order.
                Loading(imagelist, imagelist.get(0), 0, max2);
                break;
        }
    }


    /**
     * Shows a non-cancellable dialog that sets the keyword of the image at position num in list.
     * Only the confirm button changes the image, and only when the text is not empty.
     */
    private void showDialog( final List<CreateImageBean> list, final int num) {
        View d = LayoutInflater.from(this).inflate(R.layout.high_opinion_dialog_layout, null, false);
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(this)
                //添加标题和自定义布局
                .setView(d)
                .setCancelable(false)
                .create();
        TextView title = d.findViewById(R.id.title);
        title.setText("请输入关键词");
        Button btnCancelHighOpion = d.findViewById(R.id.btn_cancel_high_opion);
        Button btnAgreeHighOpion = d.findViewById(R.id.btn_agree_high_opion);
        final ClearEditText contentText = d.findViewById(R.id.clear_ed);

        btnCancelHighOpion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnAgreeHighOpion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check looks at the untrimmed text, while the stored keyword is
                // trimmed.
                if (TextUtils.isEmpty(contentText.getText().toString())) {
                    ToastUtil.show("请输入修改内容");
                    return;
                }
                list.get(num).setKeyWord(contentText.getText().toString().trim());
                for (CreateImageBean imageBean : list) {
                    LogUtil.i("btn_agree_high_opion=============" + imageBean.toString());
                    LogUtil.i("btn_agree_high_opion=============" + getRealFilePath(CreateEmojiActivity.this, imageBean.getUri()));
                }

                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog width is three quarters of the screen width, computed in integer steps: on a
        // 1080 px wide screen, 1080 / 4 = 270 and 270 × 3 = 810 px. It is set after show so that
        // the window exists.
        dialog.getWindow().setLayout(Util.getScreenWidth(this)/4*3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * grti is the index of createImageBean in imagelist and max is the base sort carried from the
     * previous step; the position passed on as 0 is only logged.
     */
    private void Loading(ArrayList<CreateImageBean> imagelist, CreateImageBean createImageBean, int grti, int max) {
        compressImage(imagelist, createImageBean, 0, grti, max);
    }

    /**
     * Resolves the image uri to a file path and sends it to ailiOss, going through LuBan
     * compression first unless the path ends in ".gif".
     */
    private void compressImage(final List<CreateImageBean> imagelist, final CreateImageBean createImageBean, final int position, final int grti, final int sort) {
        LogUtil.i("position_position:" + position);
        final String path = getRealFilePath(this, createImageBean.getUri());
        LogUtil.i("path_path:" + path);

        LogUtil.i("name ===========" + path.substring(path.length() - 4));
        // The test compares the last four characters of the path exactly, so "a.gif" skips
        // compression while "a.GIF" goes through LuBan.
        if (path.substring(path.length() - 4).equals(".gif")) {
            ailiOss(activity, imagelist, path, createImageBean, grti, sort);
        } else {
            // ailiOss is called with the same path whether compression succeeds or fails, so a
            // compression failure does not stop the chain.
            LuBanUtil.getInstance().compressImage(activity, new File(path), new LuBanUtil.CallBack() {
                @Override
                public void onSuccess(File file) {
                    ailiOss(activity, imagelist, path, createImageBean, grti, sort);
                }

                @Override
                public void onFailed() {
                    ailiOss(activity, imagelist, path, createImageBean, grti, sort);
                }
            });
        }
    }


    /**
     * Uploads the file to OSS under userName + "_" + MD5 + suffix. On success it works out the
     * sort value and sends the create request. On failure it resets the counter and closes the
     * dialog, and the remaining images are not uploaded.
     */
    public void ailiOss(Context context, final List<CreateImageBean> imagelist, final String path, final CreateImageBean createImageBean, final int grti, final int sort) {
        File file = new File(path);
        LogUtil.i("file ===========" + file);
        // The suffix is the last five characters of the path: for "/x/a.jpeg" it is ".jpeg", and
        // for "/x/cat.png" it is "t.png".
        final String name = path.substring(path.length() - 5);

        final String fileMD5 = MD5Utils.getFileMD5(file);//文件md5值
        // Naming the object by the file's MD5 gives the same name for the same user and the same
        // file content; createPublicWordsRequest uses this name again as the record content.
        final String fileName = SPUtil.getString(KeyUtil.userName) + "_" + fileMD5 + name;

        AliOssUtil.getInstance().updateFile(activity, fileName, file, new AliOssUtil.CallBack() {
            @Override
            public void onSuccess() {
                content = replaceBuffer(
                        content, path, fileMD5 + name);
                List<EmojiImagesInfo> emojiImagesInfos = EmojiImagesUtil.getInstance().selectByClassId(ClassId);

                // When the class has no local images, the sort is the image's index. Otherwise it
                // is sort + grti + 1: with a last stored sort of 5, the first image (grti 0, sort
                // 5) gets 6.
                int max = emojiImagesInfos.size() == 0 ? grti : (sort + grti + 1);//排序值

                // The name passed on leaves out the user prefix; createPublicWordsRequest adds it
                // back so that the content field matches the OSS object name.
                createPublicWordsRequest(imagelist, grti, createImageBean, fileMD5 + name, max);
            }

            @Override
            public void Failed() {
                // A failed upload stops the chain and creates no record for the missing object.
                successNum = 0;
                LogUtil.i("失败");
                if (loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                    ToastUtil.show("图片上传失败");
                }
            }
        });
    }

    /**
     * 表情创建请求
     */
    private void createPublicWordsRequest(final List<CreateImageBean> imagelist, final int grti, CreateImageBean createImageBean, final String fileName, final int max) {

        String ownerId = "";
        String ownercollection = "";
        // The owner depends on the kind: the user id for company images, the chosen team's id for
        // team images, and the staff id for private images. With any other wordtype both stay
        // empty.
        switch (wordtype) {
            case 0://公共
                ownerId = SPUtil.getString(KeyUtil.user_id);
                ownercollection = "public";

                break;
            case 1://团队,小组
                ownerId = team.get(teamtype).getTeam_id();
                ownercollection = "team";

                break;
            case 2://个人
                ownerId = SPUtil.getString(KeyUtil.staff_id);
                ownercollection = "private";

                break;
        }

        String ownerclassId = ClassId;
        LogUtil.i("httpvlaue4==========" + EmojiClassUtil.getInstance().selectByClassId(ClassId).toString());
        // Rebuilds the full OSS object name, userName + "_" + md5 + suffix, and sends it as the
        // record content.
        String owner2tv = SPUtil.getString(KeyUtil.userName) + "_" + fileName;

        List<ContentWords> contentwords = ContentWordsUtil.getInstance().selectBygroupIdsorderAsc("");
        // The Unix time in seconds and a 64-character random string go into both the headers and
        // the signature input.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//时间戳
        final String nonce = Api.getRandomString(64);//随机字符串
        String session_id = SPUtil.getString("session_id");
        LogUtil.i("httpvlaue5==========");
        /**json*/
        JSONObject holdjson = new JSONObject();
        holdjson.put("owner_id", ownerId);
        holdjson.put("collection", ownercollection);
        holdjson.put("sort", max);
        holdjson.put("class_id", ownerclassId);
        holdjson.put("keyword", createImageBean.getKeyWord());

        holdjson.put("content", owner2tv);

        String json = holdjson.toString();

        LogUtil.i("httpvlaue6==========");
        List<String> hold = new ArrayList<>();
        hold.add(Urls.emoji_image);
        hold.add(session_id);
        hold.add(timestamp);
        hold.add(nonce);
        hold.add(json);
        //获取签名
        final String signature = Util.getSignatrue(hold);

        // Each response either ends the chain (grti is the last index) or starts the next image
        // with index grti + 1 and base sort max + 1.
        EasyHttp.post(Urls.emoji_image)
                .upJson(json)
                .headers("SessionId", session_id)
                .headers("Nonce", nonce)
                .headers("Timestamp", timestamp)
                .headers("Signature", signature)

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request still moves on to the next image. After the last one,
                        // the screen closes without a toast.
                        if (grti + 1 == imagelist.size()) {
                            if (loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            finish();
                        } else {
                            Loading(CreateEmojiActivity.this.imagelist, CreateEmojiActivity.this.imagelist.get(grti + 1), grti + 1, max + 1);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.i("onResponse\nimage===" + response);
                        JSONObject object = JSONObject.parseObject(response);
                        String code = object.getString("code");
                        final String msg = object.getString("msg");
                        Message message = new Message();
                        Bundle data = new Bundle();
                        data.putString("code", code);
                        data.putString("msg", msg);
                        // Only the response for the last image is reported to the user; responses
                        // for earlier images only trigger the next upload.
                        if (grti + 1 == imagelist.size()) {
                            if (loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }

                            // The result message goes through the createWords Handler: what 1
                            // shows the server message and finishes, and what 2 only shows it.
                            if (code.equals("OperationSuccess")) {
                                message.what = 1;
                            } else if (code.equals("SessionExpired")) {
                                // The session-expired screen is started from the application
                                // context, which requires FLAG_ACTIVITY_NEW_TASK. message.what
                                // stays 0 here, so the Handler does nothing for it.
                                Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApplication.getInstance().startActivity(intent);
                            } else {
                                message.what = 2;
                            }
                            message.setData(data);
                            createWords.sendMessage(message);
                        } else {
                            Loading(CreateEmojiActivity.this.imagelist, CreateEmojiActivity.this.imagelist.get(grti + 1), grti + 1, max + 1);
                        }

                    }

                });
        LogUtil.i("httpvlaue==================" + "\nowner_id==" + ownerId + "\n====httpcollection" + ownercollection + "\nclass_id========" + ownerclassId + "\ngroup_id==========" + "\nkeyword========" + "\nhttpcontent==========" + owner2tv + "\nsort==========" + max);

    }

    /**
     * Created when the activity is constructed, so it uses the looper of the thread that
     * constructs it and delivers the result messages there.
     */
    Handler createWords = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                //请求数据
                case 1:
                    finish();
                    Toast.makeText(CreateEmojiActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(CreateEmojiActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false means the Handler's own handleMessage also runs after this callback.
            return false;
        }
    });

    /**
     * Replaces every occurrence of oldStr in source with newStr, working from left to right, and
     * returns null if any argument is null. Example: source "a.png b a.png", oldStr "a.png",
     * newStr "X" gives "X b X".
     */
    public static String replaceBuffer(String source, String oldStr, String newStr) {
        LogUtil.i("替换字符:" + source + "\n" + oldStr + "\n" + newStr);

        if (source != null && oldStr != null && newStr != null) {
            StringBuffer sb = new StringBuffer("");//建立新的容器
            while (true) {
                // Each pass appends the text before the match plus newStr, then keeps only the
                // text after the match, so later matches are searched in the shorter remainder.
                int index = source.indexOf(oldStr);
                if (index != -1) {//如果该从字符串oldStr在source中存在
                    sb.append(source.substring(0, index) + newStr);//截取source的前半部分，连接现newStr的字符串
                    source = source.substring(index + oldStr.length());//手机source剩余部分
                    index = source.indexOf(oldStr);//重新获取index的值
                } else {
                    break;
                }
            }
            sb.append(source);//追加source原本剩下的字符串
            LogUtil.i("替换后字符:" + sb.toString());
            return sb.toString();

        } else {
            return null;
        }
    }

    /**
     * 调用相册添加图片
     */
    public void addPhoto() {

        // Opens the EasyPhotos album with at most 9 picks per session and GIFs allowed; photos are
        // shared through this app's FileProvider authority.
        EasyPhotos.createAlbum(this, true, false, EasyGlideEngine.getInstance())
                .setFileProviderAuthority("com.solbeto.kefubao.fileprovider")
                .setCount(9).filter("gif").setGif(true)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        ArrayList<Uri> uri = new ArrayList<>();
                        for (int l = 0; l < photos.size(); l++) {
                            // The cap counts images already in the list, so several picks together
                            // never go past nine. With 7 images and 4 picked, 2 are added and a
                            // toast appears for each of the other 2.
                            if (imagelist.size() > 8) {
                                ToastUtil.show("最多添加9张图片");
                            } else {
                                CreateImageBean createImageBean = new CreateImageBean();
                                createImageBean.setUri(photos.get(l).uri);
                                createImageBean.setKeyWord("");
                                createImageBean.setAdd("无");
                                imagelist.add(createImageBean);
                            }
                        }

                        // The range starts at 0 and covers the whole list, so newly appended rows
                        // are covered as well as existing ones.
                        emojiAdapter.notifyItemRangeChanged(0, imagelist.size());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Handles Matisse picker results with the same nine-image cap as addPhoto,
                    // checked again for each returned uri.
                    if (imagelist.size() > 9) {
                        ToastUtil.show("最多添加9张图片");
                        return;
                    }
                    ArrayList<Uri> uri = new ArrayList<>();
                    for (int l = 0; l < Matisse.obtainResult(data).size(); l++) {
                        if (imagelist.size() > 8) {
                            ToastUtil.show("最多添加9张图片");
                        } else {
                            CreateImageBean createImageBean = new CreateImageBean();
                            createImageBean.setUri(Matisse.obtainResult(data).get(l));
                            createImageBean.setKeyWord("");
                            createImageBean.setAdd("无");
                            imagelist.add(createImageBean);
                        }
                    }

                    emojiAdapter.notifyItemRangeChanged(0, imagelist.size());
                    Log.d("Matisse", "mSelected: " + mSelected);
                }
                break;
        }
    }

    /**
     * 获取真实路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Returns a file-system path for a uri: a uri with no scheme or with the file scheme gives
        // its path, and a content uri gives the MediaStore DATA column of the first row. Any other
        // scheme, or a query with no row or no such column, gives null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is closed only when the query returned one; a null cursor leaves data as
            // null.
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
     * Opens this screen only when the current emoji tab has at least one class; otherwise it shows
     * a toast and does not start. A tab id other than 1 to 3 skips the check.
     */
    public static void gotoActivity(Activity activity) {
        switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)) {
            case 1:
                List<EmojiClassInfo> classificationInfos = EmojiClassUtil.getInstance().selectPublicorderAsc();
                if (classificationInfos.size() <= 0) {
                    ToastUtil.show("暂无可用分类,请创建分类后再进行操作");
                    return;
                }

                break;
            case 2:
                List<EmojiClassInfo> classificationInfos2 = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(SPUtil.getString(KeyUtil.emoji_team_id));
                if (classificationInfos2.size() <= 0) {
                    ToastUtil.show("暂无可用分类,请创建分类后再进行操作");
                    return;
                }

                break;
            case 3:
                List<EmojiClassInfo> classificationInfos3 = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                if (classificationInfos3.size() <= 0) {
                    ToastUtil.show("暂无可用分类,请创建分类后再进行操作");
                    return;
                }
                break;
        }
        Intent intent = new Intent(activity, CreateEmojiActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 绑定活动销毁悬浮框解绑
     */
    @Override
    protected void onDestroy() {
        // Dismissing the loading dialog here keeps a showing dialog from outliving its window;
        // setting the field to null drops the reference.
        super.onDestroy();
        if (loadingDailog != null) {
            if (loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
            loadingDailog = null;
        }
    }
}
