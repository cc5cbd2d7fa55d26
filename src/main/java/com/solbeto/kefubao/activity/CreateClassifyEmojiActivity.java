/*
 * Collects a collection (public, team or private), a team when the collection is team, and a class
 * name, validates them and posts a new emoji class through Api. The form starts from SPUtil's
 * emoji_fragment_id, where 1, 2 and 3 preselect collections 0, 1 and 2; for 2 it also preselects
 * the team whose id matches emoji_team_id. Two indices hold the state: wordtype is the chosen
 * collection and teamtype is the chosen team's position, where a negative value means none. Submit
 * derives the type, the owner and the next sort number from local EmojiClassUtil lists, and closes
 * the screen on success.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.CreateAdapter;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates an emoji class: the emoji twin of CreateClassifyActivity, on the same form. The starting
 * collection follows the emoji page last shown (emoji_fragment_id 1 public, 2 group, 3 private).
 */
public class CreateClassifyEmojiActivity extends BaseActivity implements View.OnClickListener {

    //表情集合 0公司 1小组 2私人，及各自的说明
    private static final String[] COLLECTIONS = {"公司表情", "小组表情", "私人表情"};
    /**
     * NOTES is indexed by the same collection number as COLLECTIONS, so both arrays must keep the
     * same order and length.
     */
    private static final String[] NOTES = {"仅超级管理员才可以新建/修改/删除/移动公司表情",
            "只有该小组的管理员及超级管理员才可以新建/修改/删除/移动该小组的表情",
            "只有自己才可以新建/修改/删除/移动自己的表情"};

    private TextView collection;
    private TextView collectionType;
    private EditText etName;
    private TextView tvCancel;
    private ImageView tvSubmit;
    private TextView tvNote;
    private List<TeamInfo> teams;
    private String teamId;
    private ListPopupWindow listPopupWindow;
    private LinearLayout team_layout;
    private TextView collection_view;
    /**
     * -1 means no collection is chosen; 0 to 2 index COLLECTIONS and NOTES.
     */
    private int wordtype = -1;
    /**
     * Position of the chosen team in teams; -1 means none yet, and -2 means a collection was just
     * picked.
     */
    private int teamtype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_classify_activity);
        initView();
    }

    /**
     * wordsType is not read: the starting collection follows the emoji page last shown.
     */
    public static void gotoActivity(Activity activity, int wordsType) {
        activity.startActivity(new Intent(activity, CreateClassifyEmojiActivity.class));
    }

    private void initView() {
        setTitle("新建表情分类");
        collection = (TextView) findViewById(R.id.collection);
        collectionType = (TextView) findViewById(R.id.collection_type);
        etName = (EditText) findViewById(R.id.etName);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (ImageView) findViewById(R.id.tvSubmit);
        tvNote = (TextView) findViewById(R.id.tvNote);
        team_layout = (LinearLayout) findViewById(R.id.team_layout);
        collection_view = (TextView) findViewById(R.id.collection_view);

        // Snapshot of the team table, used both for the preset lookup and for the team menu.
        teams = TeamInfoUtil.getInstance().selectAll();
        // The network page (0) has no classes of its own, so wordtype stays -1 and submit asks for
        // a type.
        switch (SPUtil.getInt(KeyUtil.emoji_fragment_id)) {
            case 1:
                showCollection(0);
                break;
            case 2:
                showCollection(1);
                // The loop does not stop at a match, so with repeated ids the last match wins.
                // With no match, teamtype stays -1 and submit asks for a team.
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).getTeam_id().equals(SPUtil.getString(KeyUtil.emoji_team_id))) {
                        collectionType.setText(teams.get(i).getTeam_name());
                        teamId = teams.get(i).getTeam_id();
                        teamtype = i;
                    }
                }
                break;
            case 3:
                showCollection(2);
                break;
        }

        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMenu(collection, Arrays.asList(COLLECTIONS), 0);
            }
        });
        collectionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> disclaimer = new ArrayList<>();
                // With no teams the menu still shows one row, 无分组, which is handled as "no team"
                // below.
                if (teams.size() == 0) {
                    disclaimer.add("无分组");
                } else {
                    for (TeamInfo teamInfo : teams) {
                        disclaimer.add(teamInfo.getTeam_name());
                    }
                }
                initMenu(collectionType, disclaimer, 1);
            }
        });
    }

    /**
     * Shows the form for collection 0 (public), 1 (team) or 2 (private).
     */
    private void showCollection(int type) {
        wordtype = type;
        // Resets the team label on each collection change. teamId keeps its earlier value, but
        // submit checks teamtype, not teamId.
        collectionType.setText("请选择小组");
        //只有小组表情要选小组
        int teamVisibility = type == 1 ? View.VISIBLE : View.GONE;
        team_layout.setVisibility(teamVisibility);
        collection_view.setVisibility(teamVisibility);
        collection.setText(COLLECTIONS[type]);
        Util.setHtmlExplain(tvNote, "说明：", NOTES[type]);
    }

    private void initMenu(View view, final List<String> disclaimer, final int type) {
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new CreateAdapter(this, R.layout.add_item, disclaimer));
        // The width is 400 raw pixels, not dp.
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        // Dims the window from full opacity to 0.7 over 300 ms while the menu is open; the dismiss
        // listener reverses it.
        Util.setBackgroundAlpha(1.0f, 0.7f, 300, activity);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type 0 is the collection menu and type 1 the team menu; picking a collection
                // drops an earlier team pick.
                switch (type) {
                    case 0:
                        // -2 makes the team check in onClick fail until a team is picked again,
                        // even if one was picked before.
                        teamtype = -2;
                        showCollection(position);
                        break;
                    case 1:
                        // Tapping 无分组 leaves teamtype at -1, so submitting a team class keeps
                        // asking for a team.
                        if (teams.size() == 0) {
                            teamtype = -1;
                            collectionType.setText("当前无小组");
                        } else {
                            teamtype = position;
                            teamId = teams.get(teamtype).getTeam_id();
                            collectionType.setText(teams.get(teamtype).getTeam_name());
                        }
                        break;
                }
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
        // Set after show(). Both an outside tap on the modal menu and an item click lead here and
        // restore the background.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(0.7f, 1.0f, 300, activity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                // The checks run in order (collection, team only for collection 1, empty name,
                // then length) and only the first failing one shows its prompt.
                if (wordtype == -1) {
                    ToastUtil.show("请选择表情类型");
                    return;
                } else if (wordtype == 1 && teamtype < 0) {
                    ToastUtil.show("请先选择小组后再添加表情分类");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入表情分类名称");
                    return;
                }
                // Length counts Java chars: 16 characters pass and 17 fail, and a character
                // outside the Basic Multilingual Plane, such as an emoji, counts as two.
                if (etName.getText().toString().length() > 16) {
                    ToastUtil.show("分类名称过长，长度最多为16个字");
                    return;
                }
                Submit();
                break;
        }
    }

    /**
     * Posts the new emoji class after the last one of its collection (sort 1 when it is the first).
     */
    public void Submit() {
        String className = etName.getText().toString();
        String type;
        String owner_id;
        List<EmojiClassInfo> list;
        // Collection 0 posts public with the user_id owner, 1 posts team with teamId, and 2 posts
        // private with the staff_id owner; each reads its own local class list.
        switch (wordtype) {
            case 0:
                type = "public";
                owner_id = SPUtil.getString("user_id");
                list = EmojiClassUtil.getInstance().selectPublicorderAsc();
                break;
            case 1:
                type = "team";
                owner_id = teamId;
                list = EmojiClassUtil.getInstance().selectTeamByTeamIdderAsc(teamId);
                break;
            case 2:
                type = "private";
                owner_id = SPUtil.getString("staff_id");
                list = EmojiClassUtil.getInstance().selectPrivateorderAsc();
                break;
            default:
                // onClick never reaches this, since it returns on wordtype -1; the throw only
                // affects direct callers of the public Submit.
                throw new IllegalStateException("Unexpected value: " + wordtype);
        }
        // The new sort is one past the last listed class's sort: a list ending with sort 5 gives
        // 6, and an empty list gives 1.
        int sort = list.size() == 0 ? 1 : list.get(list.size() - 1).getSort() + 1;

        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CreateEmojiClass(
                owner_id,
                type,
                className,
                String.valueOf(sort),
                ""), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String jsonReslt) {
                JSONObject object = JSONObject.parseObject(jsonReslt);
                String msg = object.getString("msg");
                // Closes on any success reply without changing the local EmojiClassUtil table.
                finish();
                ToastUtil.show(msg);
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
