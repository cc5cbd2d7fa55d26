/*
 * Shows and manages the members of one team, whose id arrives as the "TeamId" intent extra.
 * getMembers runs a full team-data sync through TeamDateSyncUtil, then reloads that team's members
 * from the local database into a shared list shown by a RecyclerView. It runs on every resume and
 * after every member change. Tapping a member opens a bottom menu built from that member's role. A
 * menu choice opens a confirmation dialog, and confirming sends a PUT or DELETE request and then
 * calls getMembers again. The header shows the team name and a line describing the signed-in
 * user's authority.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.ManagerAdpter;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.bean.TeamMemberData;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.sync.TeamDateSyncUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ConstomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Two header buttons open AddMemberActivity for this team. Because onResume reloads the list,
 * members added there show up on return.
 */
public class ManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView AddAdministrator, AddMember;
    private RecyclerView lvContent;
    private ImageView submit;
    private TextView role,team_name,team_count;
    private Dialog dialog;
    private String TeamId;
    /**
     * This one list object is cleared and refilled in place, never reassigned, so the instance
     * handed to ManagerAdpter on first load stays the one being updated before
     * notifyDataSetChanged.
     */
    private List<TeamMemberData> teammemberdata=new ArrayList<>();
    private ManagerAdpter adpter;
    /**
     * Counts what==1 messages received by synchandler. It is reset to 0 each time it reaches 3.
     */
    private int Num;
    LoadingDailog loadingDailog;
    /**
     * Refreshes the member list only after three success messages (what==1) arrive. Messages with
     * what==2 just show their "msg" text as a toast.
     */
    Handler synchandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    Num++;
                    // For example, the first two messages raise Num to 1 and 2 and only log. The
                    // third makes it 3, resets it to 0 and reloads, so a fourth message starts a
                    // new round of three.
                    if (Num == 3) {//三次同步都完成后才刷新列表
                        Num = 0;
                        if (teammemberdata.size()>0){
                            teammemberdata.clear();
                        }
                        List<TeamMemberData> list = TeamMemberDataUtil.getInstance().selectTeamByTeamId(TeamId);
                        teammemberdata.addAll(list);
                        // The adapter, layout manager and item callback are set up only on the
                        // first load. Later loads reuse them and just notify the change.
                        if (adpter==null){
                            adpter= new ManagerAdpter(ManageActivity.this,teammemberdata);
                            LinearLayoutManager manager = new LinearLayoutManager(ManageActivity.this, LinearLayoutManager.VERTICAL, false);
                            lvContent.setLayoutManager(manager);
                            lvContent.setAdapter(adpter);
                            adpter.setOnClickRename(new ManagerAdpter.onClickRename() {
                                @Override
                                public void myRenameClickonClick(TeamMemberData teamMemberData) {
                                    showMenuDialog(teamMemberData);
                                }
                            });
                        }
                        adpter.notifyDataSetChanged();
                        team_count.setText("成员数："+teammemberdata.size());
                    }
                    // Runs for every what==1 message, including the two that do not trigger a
                    // refresh.
                    LogUtil.i(data.getString("msg") + "\n" + data.getString("name"));
                    break;
                case 2:
                    ToastUtil.show(data.getString("msg"));
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage after this
            // callback.
            return false;
        }
    });
    Handler update = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    // A successful update triggers a full re-sync and reload before the server
                    // message is shown.
                    getMembers();
                    ToastUtil.show(data.getString("msg"));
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
        setContentView(R.layout.activity_manage_members);
        // getBundle must run before initView, because initView uses TeamId for the team-name
        // lookup and the team-leader check.
        getBundle();
        initView();
    }

    /**
     * 接收外部传来的数据
     */
    private void getBundle() {
        // getExtras() is null when the intent has no extras, so the activity must be started with
        // a TeamId extra, as gotoActivity does.
        TeamId = getIntent().getExtras().getString("TeamId");
    }

    public static void gotoActivity(Activity mContext, String TeamId) {
        SPUtil.getString(KeyUtil.jobNum);
        Intent intent = new Intent(mContext, ManageActivity.class);
        intent.putExtra("TeamId", TeamId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is where the first list load happens, not
        // initView.
        getMembers();
    }

    /**
     * 设置对话框
     */
    private void showMenuDialog(final TeamMemberData teamMemberData) {
        // A new bottom dialog is built on each tap and stored in the field that the option
        // listeners below close.
        dialog = new Dialog(this, R.style.manager_dialog);//显示在最下方
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manager, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();//设置对话框左右到边的距离，上下到边的距离
        lp.windowAnimations = R.style.dialogStyle;  //添加动画
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;//放置到底部
        window.setAttributes(lp);
        // Dims the activity background from 1.0 to 0.7 over 300. The dismiss listener at the end
        // reverses it, so every way of closing the menu (outside tap, back, any button) restores
        // full opacity.
        Util.setBackgroundAlpha(1.0f,0.7f,300,activity);
        dialog.show();
        /**
         * 设置点击事件
         */
        final TextView manager = (TextView) view.findViewById(R.id.manager);
        final TextView member = (TextView) view.findViewById(R.id.member);
        final TextView moveout = (TextView) view.findViewById(R.id.moveout);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        // The member's current role is shown in mainColor and disabled, so it cannot be chosen
        // again. When the member is the signed-in staff member, the other role option is hidden
        // too, leaving only removal and cancel. getStaff_id() and getTeam_role() must be non-null,
        // or equals throws.
        if (teamMemberData.getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))){
            if (teamMemberData.getTeam_role().equals("team_leader")){
                manager.setTextColor(getResources().getColor(R.color.mainColor));
                manager.setEnabled(false);
                manager.setText("自己");
                member.setVisibility(View.GONE);
            }else {
                member.setTextColor(getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
                manager.setText("自己");
                manager.setVisibility(View.GONE);
            }
        }else {
            if (teamMemberData.getTeam_role().equals("team_leader")){
                manager.setTextColor(getResources().getColor(R.color.mainColor));
                manager.setEnabled(false);
            }else {
                member.setTextColor(getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
            }
        }

        // Each option first closes the menu (which restores the background), then asks for
        // confirmation. It passes the member's crew_id and a type code that showDialog maps to a
        // request.
        manager.setOnClickListener(new View.OnClickListener() {//设为小组管理
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Type 1 confirms promotion to team_leader through httpRequest_UpdateMember.
                showDialog("确定将该工号设置为该小组的小组管理吗？" +
                        "小组管理可对该小组下的小组话术/表情增删改，可为小组增删成员等诸多操作。", 1, teamMemberData.getCrew_id());
            }
        });
        member.setOnClickListener(new View.OnClickListener() {//设为普通成员
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Type 3 confirms demotion to team_member through the same update call.
                showDialog("确定将该工号权限设为员工吗？。", 3, teamMemberData.getCrew_id());

            }
        });
        moveout.setOnClickListener(new View.OnClickListener() {//移除
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Type 2 confirms removal from the team through a DELETE request.
                showDialog("确定将该工号移出该小组吗？移出后，该工号将无法查看和使用该小组话术下的小组话术及表情等内容。", 2, teamMemberData.getCrew_id());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Util.setBackgroundAlpha(0.7f,1.0f,300, activity);

            }
        });
    }
    //type 0=设置管理员 1=设置组长 2=移出组成员 3=设为普通成员 4=设为普通员工
    public void showDialog(String content, final int type, final String id) {
        LogUtil.i(1111+"进来了");
        // Type codes: 1 and 3 set the team role ("team_leader", "team_member") for a crew id. 2
        // deletes the membership. 0 and 4 set the job role ("admin", "staff") through
        // httpRequest_UpdatJobRole. The menu in this file sends only 1, 2 and 3.
        final ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTitleTv("提示");
        mdialog.setTv(content);
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request runs only while the dialog is still showing. A second click after
                // the dismiss finds it closed and sends nothing.
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    switch (type) {
                        case 1://设置组长
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateMember(id,"team_leader"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    // "code" is read but not checked. Any reply that reaches
                                    // onSuccess triggers a reload and a toast of the server's
                                    // "msg". Only onFailed shows the error text without reloading.
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    ToastUtil.show(msg);
                                }
                                @Override
                                public void onFailed(String error) {
                                    ToastUtil.show(error);
                                }
                            });
                            break;
                        case 2://移出小组
                            HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteMember(id), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    // Same handling as the other cases, but parsed through
                                    // JSON.parseObject, which also returns a JSONObject.
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    ToastUtil.show(msg);
                                }

                                @Override
                                public void onFailed(String error) {
                                    ToastUtil.show(error);
                                }
                            });
                            break;
                        case 0://设置管理员
                            // Changes a job role rather than a team role, passing the crew id as
                            // the id and "admin" as the new role.
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdatJobRole(id,"admin"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    ToastUtil.show(msg);
                                }
                                @Override
                                public void onFailed(String error) {
                                    ToastUtil.show(error);
                                }
                            });
                            break;
                        case 3://设置为普通成员
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateMember(id,"team_member"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    ToastUtil.show(msg);
                                }
                                @Override
                                public void onFailed(String error) {
                                    ToastUtil.show(error);
                                }
                            });
                            break;
                        case 4://设置普通员工
                            // Like type 0, but sets the job role to "staff".
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdatJobRole(id,"staff"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    String code = jsonObject.getString("code");
                                    String msg = jsonObject.getString("msg");
                                    getMembers();
                                    ToastUtil.show(msg);
                                }
                                @Override
                                public void onFailed(String error) {
                                    ToastUtil.show(error);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the confirmation. The menu dialog was already dismissed
                // before this dialog opened.
                mdialog.dismiss();
            }
        });
        mdialog.show();
    }
    private void getMembers() {
        // Syncs all team data first, then reads this team's members from the local table, so the
        // list reflects the database after the sync, not the raw response.
        TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
            @Override
            public void Success() {
                if (teammemberdata.size()>0){
                    teammemberdata.clear();
                }
                // Reads through selectTeamByTeamId with this activity's TeamId, so only that
                // team's members are listed.
                List<TeamMemberData> list = TeamMemberDataUtil.getInstance().selectTeamByTeamId(TeamId);
                teammemberdata.addAll(list);
                // Mirrors synchandler's refresh: the adapter and its item callback are created on
                // the first successful sync only.
                if (adpter==null){
                    adpter= new ManagerAdpter(ManageActivity.this,teammemberdata);
                    LinearLayoutManager manager = new LinearLayoutManager(ManageActivity.this, LinearLayoutManager.VERTICAL, false);
                    lvContent.setLayoutManager(manager);
                    lvContent.setAdapter(adpter);
                    adpter.setOnClickRename(new ManagerAdpter.onClickRename() {
                        @Override
                        public void myRenameClickonClick(TeamMemberData teamMemberData) {
                            showMenuDialog(teamMemberData);
                        }
                    });
                }
                adpter.notifyDataSetChanged();
                // The member count is taken from the refilled list, so it always matches the rows
                // shown.
                team_count.setText("成员数："+teammemberdata.size());
            }
            @Override
            public void onFail(String error) {
                // On a failed sync the existing list and count stay as they were, and only the
                // error is shown.
                ToastUtil.show(error);
            }
        });
    }



        /**
         * Binds the views, fills the role description for the signed-in user's authority, and
         * shows the team header. The member list itself is left for getMembers to fill.
         */
        private void initView() {
            setTitle("管理成员");
            lvContent = (RecyclerView) findViewById(R.id.lvContent);
            team_name = (TextView) findViewById(R.id.team_name);
            team_count = (TextView) findViewById(R.id.team_count);
            AddAdministrator = (TextView) findViewById(R.id.AddAdministrator);
            AddMember = (TextView) findViewById(R.id.AddMember);
            role = (TextView) findViewById(R.id.role);
            AddAdministrator.setOnClickListener(this);
            SPUtil.getString(KeyUtil.staff_id);
            String userType = SPUtil.getString(KeyUtil.authority);

            // Only "god", "admin" and a "staff" user who leads this team get a description. Any
            // other authority keeps the role view's layout text.
            if (userType.equals("god")){//创建者，可以管理成员和更改成员权限
                Util.setHtmlExplain(role,"创建者 ：","可移除、添加成员、更改成员权限");
            }
            if (userType.equals("admin")){//超级管理员，可以管理成员和更改成员权限
                Util.setHtmlExplain(role,"超级管理员 ：","可移除、添加成员、更改成员权限");
            }
            if (userType.equals("staff")){
                // For a "staff" user, leadership is checked against the local member table for
                // this team, using the stored staff_id.
                if (TeamMemberDataUtil.getInstance().isTeamLeader(SPUtil.getString(KeyUtil.staff_id),TeamId)){//小组管理员，可以移除、添加成员或改为管理
                    Util.setHtmlExplain(role,"小组管理员  ：","可将组员移除或改为管理，可添加成员");
                }

            }
            // The team must already exist in the local TeamInfo table. A null result would fail at
            // getTeam_name().
            TeamInfo teamInfo = TeamInfoUtil.getInstance().selectByTeamid(TeamId);
            // The list is still empty here, so the count reads 0 until the first getMembers
            // callback updates it.
            team_count.setText("成员数："+teammemberdata.size());
            team_name.setText("小组："+teamInfo.getTeam_name());
            team_count.setText("成员数："+teammemberdata.size());

            AddMember.setOnClickListener(this);
            AddAdministrator.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Both buttons open AddMemberActivity for this team. They differ only in the third
        // argument: 0 from AddAdministrator, 1 from AddMember.
        switch (v.getId()) {
            case R.id.AddAdministrator:
                AddMemberActivity.gotoActivity(activity,TeamId,0);
                break;
            case R.id.AddMember:
                AddMemberActivity.gotoActivity(activity,TeamId,1);
                break;
        }
    }

    }
