/*
 * Screen that lists the user's teams and lets them create, rename, delete or manage a team. On
 * creation it fetches the user's teams over HTTP, replaces the local TeamInfoUtil table with the
 * response, and also asks TeamDateSyncUtil to sync all team data; each success path ends in
 * formatData, which reloads TeamList from the local table and refreshes the adapter. Create,
 * rename and delete are sent to the server, and their success callbacks call getMembers again, so
 * the list is rebuilt from a fresh fetch instead of being edited in place. Permission checks read
 * the stored authority string: "god" and "admin" may change teams, and a team's leader may also
 * open its manage screen.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.GroupManagementAdpter;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.sync.TeamDateSyncUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ClearEditText;
import com.solbeto.kefubao.view.MyDivider;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list shared with the adapter; formatData clears and refills this same instance
     * instead of replacing it, so the adapter keeps seeing current data.
     */
    private List<TeamInfo> TeamList = new ArrayList<>();
    /**
     * Created lazily by the first formatData call; null means the recycler view has not been wired
     * yet.
     */
    private GroupManagementAdpter adpter;
    private ImageView submit;
    private SwipeRecyclerView lvContent;
    /**
     * 新增小组的底部布局
     */
    private View footView;
    private TextView addTeam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_management);
        // The fetch here and the sync in initView both end in formatData; whichever finishes first
        // builds the adapter, and the later one only refreshes it.
        getMembers();
        initView();
    }

    /**
     * Static entry point; the activity needs no extras.
     */
    public static void gotoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GroupManagementActivity.class));
    }

    private void initView() {
        // On sync failure the message is shown and the screen closes, since it cannot list teams
        // without this data.
        TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
            @Override
            public void Success() {
                formatData();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(msg);
                finish();
            }
        });
        setTitle("小组管理");
        lvContent = (SwipeRecyclerView) findViewById(R.id.team);
        submit = (ImageView) findViewById(R.id.submit);
        addTeam = findViewById(R.id.addTeam);
        addTeam.setOnClickListener(this);
    }

    /**
     * Fetches the current user's teams and mirrors them into the local team table before
     * redrawing.
     */
    private void getMembers() {
        HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetMyteams(), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsResult = JSONObject.parseObject(s);
                JSONArray teams = (JSONArray) JSON.parse(jsResult.getString("teams"));
                // A missing "teams" value is treated as a server error: its "msg" is shown and the
                // local table is left unchanged.
                if (teams == null) {
                    ToastUtil.show(jsResult.getString("msg"));
                    return;
                }
                // The table is wiped and refilled with one row per array element, so teams removed
                // on the server disappear locally; an empty array leaves the table empty.
                TeamInfoUtil.getInstance().deleteAll();
                for (int i = 0; i < teams.size(); i++) {
                    JSONObject js = teams.getJSONObject(i);
                    TeamInfo user = JSONObject.toJavaObject(js, TeamInfo.class);
                    TeamInfoUtil.getInstance().insert(user);
                }
                formatData();
            }

            @Override
            public void onFailed(String errorMessage) {
                ToastUtil.show(errorMessage);
                finish();
            }
        });
    }

    /**
     * Rebuilds the displayed list from the local table. Example: the table held three teams, one
     * is deleted, and getMembers refills it with two; this clears TeamList, adds the two, and
     * notifyDataSetChanged redraws two rows. The first call also wires the layout manager,
     * divider, footer and click listeners, once only.
     */
    private void formatData() {
        if (TeamList.size() > 0) {
            TeamList.clear();
        }
        List<TeamInfo> list = TeamInfoUtil.getInstance().selectAll();
        TeamList.addAll(list);
        if (adpter == null) {
            adpter = new GroupManagementAdpter(this, TeamList);
            LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // Only god or admin get the footer for adding a team; it is added once because this
            // block runs only when the adapter is first created.
            if(SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")){
                footView = LayoutInflater.from(activity).inflate(R.layout.footview_home_wordlist, null);
                TextView tvCreateWord = footView.findViewById(R.id.tvCreateWord);
                tvCreateWord.setText("+新增一个小组");
                tvCreateWord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMennuDialog(0,"");
                    }
                });
                lvContent.addFooterView(footView);
            }
            lvContent.setLayoutManager(manager2);
            lvContent.addItemDecoration(new MyDivider(this, LinearLayoutManager.VERTICAL));
            lvContent.setAdapter(adpter);
            adpter.setOnClickDelete(new GroupManagementAdpter.onClickDelete() {
                @Override
                public void myDeleteClick(TeamInfo message) {
                    // Delete is limited to god and admin; other users only get a toast.
                    if(SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")){
                        deleteWord(message.getTeam_id());
                    }else {
                        ToastUtil.show("仅限超级管理员和创建者可进行删除小组操作");
                    }
                }
            });
            adpter.setOnClickRename(new GroupManagementAdpter.onClickRename() {
                @Override
                public void myRenameClickonClick(TeamInfo message) {
                    // Rename follows the same god-or-admin rule as delete.
                    if(SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")){
                        showMennuDialog(1,message.getTeam_id());
                    }else {
                        ToastUtil.show("仅限超级管理员和创建者可进行修改小组操作");
                    }
                }
            });
            adpter.setOnClickManageo(new GroupManagementAdpter.onClickManage() {
                @Override
                public void myManageonClick(TeamInfo message) {
                    // 拥有管理权限：小组管理员、god、admin
                    if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id), message.getTeam_id())||SPUtil.getString(KeyUtil.authority).equals("god") || SPUtil.getString(KeyUtil.authority).equals("admin")){
                        ManageActivity.gotoActivity(GroupManagementActivity.this,message.getTeam_id());
                    }else {
                        ToastUtil.show("仅限该小组管理员、超级管理员和创建者可进行小组管理操作");
                    }
                }
            });

        }
        adpter.notifyDataSetChanged();
    }

    /**
     * type 0 creates a team and ignores Team_id (callers pass ""); type 1 renames the team
     * Team_id. The dialog is not cancelable, so only its buttons close it.
     */
    private void showMennuDialog(int type,String Team_id) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.high_opinion_dialog_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).setCancelable(false).create();
        Button cancelButtom = inflate.findViewById(R.id.btn_cancel_high_opion);
        Button agreeButton = inflate.findViewById(R.id.btn_agree_high_opion);
        TextView textView = inflate.findViewById(R.id.title);
        switch (type){
            case 0:
                textView.setText("新建小组");
                break;
            case 1:
                textView.setText("修改名称");
                break;
        }

        ClearEditText contentText = inflate.findViewById(R.id.clear_ed);
        cancelButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a hint matching the type; text of
                // only spaces is not empty here and is sent as typed.
                if (TextUtils.isEmpty(contentText.getText().toString())) {
                    switch (type){
                        case 0:
                            ToastUtil.show("请输入小组名称");
                            break;
                        case 1:
                            ToastUtil.show("请输入修改名称");
                            break;
                    }
                    return;
                }
                switch (type){
                    case 0:
                        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_AddTeam(contentText.getText().toString()), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String s) {
                                JSONObject jsResult = JSON.parseObject(s);
                                String Success = jsResult.getString("code");
                                String msg = jsResult.getString("msg");
                                // After the server accepts the new team, the whole list is fetched
                                // again rather than adding a row locally, then the server's msg is
                                // shown.
                                getMembers();
                                ToastUtil.show(msg);
                            }

                            @Override
                            public void onFailed(String errorMessage) {
                                ToastUtil.show(errorMessage);
                            }
                        });
                        break;
                    case 1:
                        HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateTeam(Team_id,contentText.getText().toString()), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String s) {
                                JSONObject jsResult = JSON.parseObject(s);
                                String Success = jsResult.getString("code");
                                String msg = jsResult.getString("msg");
                                // Same refresh as creation: re-fetch the teams so the new name
                                // comes from the server.
                                getMembers();
                                ToastUtil.show(msg);
                            }

                            @Override
                            public void onFailed(String errorMessage) {
                                ToastUtil.show(errorMessage);
                            }
                        });
                        break;
                }
                // Closes once the request has been issued; its outcome is reported by toast from
                // the callback.
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width is three quarters of the screen with integer division first: a 1080 px screen
        // gives 1080 / 4 = 270, times 3 = 810 px; height wraps the content.
        dialog.getWindow().setLayout(Util.getScreenWidth(this) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * 删除小组
     *
     * @param team_id 小组id
     */
    private void deleteWord(String team_id) {
        // Confirmation step before deletion; the negative button has no listener, so cancelling
        // just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("删除小组");
        builder.setMessage("删除不可恢复，请谨慎操作！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteTeam(team_id), new HttpRequest.CallBack() {
                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsResult = JSON.parseObject(s);
                        String Success = jsResult.getString("code");
                        String msg = jsResult.getString("msg");
                        // After a successful delete the list is re-fetched, which removes the team
                        // from the local table and the view.
                        getMembers();
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        ToastUtil.show(errorMessage);
                    }
                });
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the addTeam view is routed here; it opens the same create dialog as the footer.
        switch (v.getId()){
            case R.id.addTeam:
                showMennuDialog(0,"");
                break;
        }
    }
}
