/*
 * Lets the user create a first-level classification by choosing a scope (company, team or
 * private), a team when the scope is team, and a name, then posts it to the server and closes on
 * success. The starting scope comes from the stored fragment id, and the two popup menus change it
 * afterwards. The popup handlers and the submit check share the state fields wordtype and
 * teamtype: the handlers write them and onClick reads them before Submit runs. Submit works out
 * the owner id and the next sort number from the local classification tables, then sends the
 * create request.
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
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.ClassificationUtil;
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
 * Receives clicks for the cancel and submit views; the two popup anchors use their own anonymous
 * listeners.
 */
public class CreateClassifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent's extras and defaults to 0; in the shown code it is only
     * written to the log.
     */
    private int wordsType = 0;
    private TextView collection;
    private TextView collectionType;
    private EditText etName;
    private TextView tvCancel;
    private ImageView tvSubmit;
    private TextView spinner;
    private TextView tvNote;
    private List<TeamInfo> teams;
    private TextView spinner_team;
    private ArrayList<String> teamList;
    private String teamId;
    private ListPopupWindow listPopupWindow;
    private LinearLayout team_layout;
    private TextView collection_view;
    /**
     * Chosen scope: 0 company, 1 team, 2 private, matching both the popup item positions and the
     * cases in Submit; -1 means no scope has been chosen yet.
     */
    private int wordtype = -1;
    private int classtypenum = -1;
    private int secondtype = -1;
    /**
     * Index into teams for the chosen team; -1 when none matched or there are no teams, -2 after
     * the scope is changed in the popup; submit rejects both negative values when the scope is
     * team.
     */
    private int teamtype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_classify_activity);
        getBundle();
        initView();
    }

    /**
     * getExtras returns null for an intent without extras, so this screen expects to be started
     * through gotoActivity, which always puts the extra.
     */
    private void getBundle() {
        wordsType = getIntent().getExtras().getInt("wordsType", 0);
    }

    public static void gotoActivity(Activity activity, int wordsType) {
        Intent intent = new Intent(activity, CreateClassifyActivity.class);
        intent.putExtra("wordsType", wordsType);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle("新建分类");
        teams = TeamInfoUtil.getInstance().selectAll();

        collection = (TextView) findViewById(R.id.collection);
        collectionType = (TextView) findViewById(R.id.collection_type);
        etName = (EditText) findViewById(R.id.etName);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (ImageView) findViewById(R.id.tvSubmit);
        tvNote = (TextView) findViewById(R.id.tvNote);
        team_layout = (LinearLayout) findViewById(R.id.team_layout);
        collection_view = (TextView) findViewById(R.id.collection_view);

        teams = TeamInfoUtil.getInstance().selectAll();
        // A stored fragment id other than 0, 1 or 2 matches no case, so wordtype stays -1 and
        // submitting asks the user to choose a type first.
        switch (SPUtil.getInt(KeyUtil.fragment_id)) {
            case 0:
                //公共话术
                wordtype = 0;
                team_layout.setVisibility(View.GONE);
                collection.setText("公司话术");
                collectionType.setText("请选择小组");
                collection_view.setVisibility(View.GONE);
                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员才可以新建/修改/删除/移动公司话术");
                break;
            case 1:
                wordtype = 1;
                team_layout.setVisibility(View.VISIBLE);
                collection_view.setVisibility(View.VISIBLE);
                collection.setText("小组话术");
                // Preselects the team whose id equals the stored team id; if none matches, teamId
                // stays null and teamtype stays -1, so submit demands a team choice.
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).getTeam_id().equals(SPUtil.getString(KeyUtil.team_id))) {
                        collectionType.setText(teams.get(i).getTeam_name());
                        teamId = teams.get(i).getTeam_id();
                        teamtype = i;
                    }
                }
                Util.setHtmlExplain(tvNote, "说明：", "只有该小组的管理员及超级管理员才可以新建/修改/删除/移动该小组的话术");
                break;
            case 2:
                wordtype = 2;
                team_layout.setVisibility(View.GONE);
                collection_view.setVisibility(View.GONE);
                collection.setText("私人话术");
                collectionType.setText("请选择小组");
                collection_view.setVisibility(View.GONE);
                Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以新建/修改/删除/移动自己的话术");
                break;
        }

        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Menu type 0: item positions 0 to 2 become wordtype directly, so the order of these
        // labels must match the scope cases.
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> disclaimer = new ArrayList<>();
                disclaimer.add("公司话术");
                disclaimer.add("小组话术");
                disclaimer.add("私人话术");
                initMenu(collection, disclaimer, 0);
            }
        });
        // Menu type 1: with no teams, a single placeholder item is shown so the menu is never
        // empty; choosing it sets teamtype to -1.
        collectionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> disclaimer = new ArrayList<>();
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
        teamList = new ArrayList<>();
        setSpinner();
    }

    /**
     * Rebuilds teamList from teams in the same order as the team menu; the spinner adapter built
     * here is not attached to any view.
     */
    private void setSpinner() {
        String[] mItems = {"公司话术", "小组话术", "私人话术",};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, mItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        LogUtil.i("wordsType:" + wordsType);
        teamList.clear();
        for (TeamInfo teamInfo : teams) {
            teamList.add(teamInfo.getTeam_name());
        }
    }

    /**
     * Shows a modal popup of the given labels anchored under the view; type picks how a selected
     * position is applied. The background is dimmed from 1.0 to 0.7 over 300 ms, and the dismiss
     * listener reverses it.
     */
    private void initMenu(View view, final List<String> disclaimer, final int type) {
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAdapter(new CreateAdapter(this, R.layout.add_item, disclaimer));
        listPopupWindow.setWidth(400);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.LEFT);
        Util.setBackgroundAlpha(1.0f, 0.7f, 300, activity);
        listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trm_popup_bg));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 0:
                        // Changing scope clears any team choice with -2, so after switching to
                        // team scope the user must pick a team again even if one was preselected.
                        wordtype = position;
                        teamtype = -2;
                        classtypenum = -2;
                        switch (position) {
                            case 0:
                                team_layout.setVisibility(View.GONE);
                                collection.setText("公司话术");
                                collectionType.setText("请选择小组");
                                collection_view.setVisibility(View.GONE);
                                Util.setHtmlExplain(tvNote, "说明：", "仅超级管理员才可以新建/修改/删除/移动公司话术");
                                break;
                            case 1:
                                team_layout.setVisibility(View.VISIBLE);
                                collection_view.setVisibility(View.VISIBLE);
                                collection.setText("小组话术");
                                collectionType.setText("请选择小组");
                                Util.setHtmlExplain(tvNote, "说明：", "只有该小组的管理员及超级管理员才可以新建/修改/删除/移动该小组的话术");
                                break;
                            case 2:
                                team_layout.setVisibility(View.GONE);
                                collection.setText("私人话术");
                                collectionType.setText("请选择小组");
                                collection_view.setVisibility(View.GONE);
                                Util.setHtmlExplain(tvNote, "说明：", "只有自己才可以新建/修改/删除/移动自己的话术");
                                break;
                        }
                        break;
                    case 1:
                        classtypenum = -2;
                        if (teams.size() == 0) {
                            teamtype = -1;
                            collectionType.setText("当前无小组");
                        } else {
                            teamtype = position;
                            // Position indexes teams directly because the menu labels were built
                            // from teams in the same order; for example, position 2 takes the
                            // third team's id and name.
                            teamId = teams.get(teamtype).getTeam_id();
                            collectionType.setText(teams.get(teamtype).getTeam_name());
                        }
                        break;
                }

                // Closing the popup here triggers the dismiss listener, which restores full
                // background opacity.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.show();
        // Set after show(), but it still runs on every later dismissal, whether by selection or by
        // touching outside the modal popup.
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setBackgroundAlpha(0.7f, 1.0f, 300, activity);//从0.7f逐渐过渡到1.0f，时长：300ms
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
                // Checks run in a fixed order: scope chosen, then a team for team scope, then a
                // non-empty name, then its length; the first failure shows a toast and stops.
                if (wordtype == -1) {
                    ToastUtil.show("请选择话术类型");
                    return;
                } else if (((teamtype == -1) && (wordtype == 1)) || ((teamtype == -2) && (wordtype == 1))) {
                    ToastUtil.show("请先选择小组后再添加一级分类");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入一级分类名称");
                    return;
                }
                // length() counts UTF-16 units, so a name of 16 Chinese characters passes and 17
                // fail.
                if (etName.getText().toString().length() > 16) {
                    ToastUtil.show("分类名称过长，长度最多为16个字");
                    return;
                }
                Submit();
                break;
        }
    }

    /**
     * Maps wordtype to the request type string and owner id (the stored user_id, the chosen
     * teamId, or the stored staff_id), loads that scope's local classifications and sends the
     * create request. Called directly with wordtype -1 it throws, because onClick is the place
     * that rejects an unchosen scope.
     */
    public void Submit() {
        String className = etName.getText().toString();
        String type = "";
        String owner_id = "";
        List<ClassificationInfo> list = new ArrayList<ClassificationInfo>();
        switch (wordtype) {
            case 0:
                type = "public";
                owner_id = SPUtil.getString("user_id");
                list = ClassificationUtil.getInstance().selectPublicorderAsc();
                break;
            case 1:
                type = "team";
                owner_id = teamId;
                list = ClassificationUtil.getInstance().selectTeamByTeamIdderAsc(teamId);
                break;
            case 2:
                type = "private";
                owner_id = SPUtil.getString("staff_id");
                list = ClassificationUtil.getInstance().selectPrivateorderAsc();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + wordtype);
        }
        // The new sort is one above the sort of the last classification in the returned list, or 1
        // when the list is empty; for example, if the last item has sort 5, the request sends "6".
        int sort = 0;
        if(list.size() == 0){
            sort = 1;
            LogUtil.i("list111111111========" + sort);
        }else {
            sort = list.get(list.size() - 1).getSort();
            sort = sort + 1;
            LogUtil.i("list222222========" + sort);
        }

        // Sent as an empty string in the last parameter of the create request.
        String Speech = "";

        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_CreateClass(
                owner_id,
                type,
                className,
                String.valueOf(sort),
                Speech), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String jsonReslt) {
                // On success the response's "msg" field is shown after the screen is closed.
                JSONObject object = JSONObject.parseObject(jsonReslt);
                String msg = object.getString("msg");
                finish();
                ToastUtil.show(msg);
            }

            @Override
            public void onFailed(String error) {
                // On failure the screen stays open with the entered values, so the user can submit
                // again.
                ToastUtil.show(error);
            }
        });
    }
}
