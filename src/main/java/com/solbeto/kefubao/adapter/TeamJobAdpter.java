/*
 * Shows a staff member's team memberships as rows, each with a team name and a role badge, and
 * lets the viewer change that member's roles through a bottom menu and a confirm dialog.
 * onBindViewHolder reads each TeamMemberData row, looks up the team and the job number in local
 * tables, and wires the badge to showMenuDialog. showMenuDialog hides or disables menu options
 * based on the viewer's stored authority, the job number's role and the team role, then passes a
 * type code and an id to showDialog. showDialog sends the matching PUT or DELETE request. On
 * success it broadcasts an update through JobNumManageActivity with Num and toasts the server
 * message.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.JobNumManageActivity;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.bean.TeamMemberData;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ConstomDialog;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.List;

/**
 * Adapter over a list owned by the caller; rows are read from mData at bind time and again on
 * click, so the caller must notify the adapter after changing the list itself.
 */
public class TeamJobAdpter extends RecyclerView.Adapter<TeamJobAdpter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<TeamMemberData> mData;
    private Activity mContext;
    private onClickDelete onclickdelete;
    private onClickRename onclickrename;
    private onClickManage onclickmanage;
    private LinearLayoutManager mLayoutManager;
    private TeamJobAdpter mAdapter;
    /**
     * Holds the most recent menu dialog; the menu's button listeners dismiss through this field,
     * so it must point at the open menu when they run.
     */
    private Dialog dialog;
    private TopRightMenu menu;
    /**
     * Page number passed unchanged to every update broadcast sent after a successful role change.
     */
    private int Num ;

    /**
     * data must be non-null, since its size is logged here.
     */
    public TeamJobAdpter(Activity context, List<TeamMemberData> data,int num) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData=data;
        this.Num = num;
        LogUtil.i("ManagerAdpter长度为===="+data.size());
    }


    /**
     * 返回当前数据列表
     */
    public List<TeamMemberData> getDataList() {
        // Returns the same list object the adapter renders, so edits to it change what is shown
        // once the adapter is notified.
        return mData;
    }


    /**
     * Removes the row and animates its removal; position must be a valid index, or List.remove
     * throws IndexOutOfBoundsException.
     */
    public void onItemDissmiss(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }



    //自定义接口，由自定义监听器实现
    public interface onClickDelete {
        void myDeleteClick(TeamMemberData data);
    }

    public interface onClickRename {
        void myRenameClickonClick(TeamMemberData data);
    }

    /**
     * Callback taking the row, a manage type string and a member; it is kept by setOnClickManageo.
     */
    public interface onClickManage {
        void myManageonClick(TeamMemberData data, String ManageType,TeamMemberData member);
    }

    //设置自定义监听器
    public void setOnClickDelete(onClickDelete onclickdelete) {
        this.onclickdelete = onclickdelete;
    }

    public void setOnClickManageo(onClickManage onclickmanage) {
        this.onclickmanage = onclickmanage;
    }

    //设置自定义监听器
    public void setOnClickRename(onClickRename onclickrename) {
        this.onclickrename = onclickrename;
    }

    @Override
    public TeamJobAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.job_number_team_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.setIsRecyclable(true);
        LogUtil.i("mData========" + mData.size());
        // The job number is looked up by staff id at bind time and captured by the click listener,
        // so the menu uses the record as it was when the row was bound.
        final JobNumber jobNumber = JobNumberUtil.getInstance().selectByStaffid(mData.get(position).getStaff_id());
        // Rows whose team is not in the local team table get a blank name and badge and no click
        // listener, and return here.
        TeamInfo teamInfo = TeamInfoUtil.getInstance().selectByTeamid(mData.get(position).getTeam_id());
        if (teamInfo == null) {
            LogUtil.i("mData.get(position)====="+mData.get(position).toString());
            holder.team_name.setText("");
            holder.type.setText("");
            holder.type.setBackground(null);
            holder.type.setOnClickListener(null);
            return;
        }
        // Any role other than team_leader, "/" included, gets the member badge; getTeam_role must
        // be non-null here.
        holder.team_name.setText(teamInfo.getTeam_name());
        if (mData.get(position).getTeam_role().equals("team_leader")) {
            holder.type.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_leader_style));

            holder.type.setText("小组管理");
        } else {
            holder.type.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_style));
            holder.type.setText("组员");
        }

        // Re-enabled first because holders are reused: a badge disabled for another staff member's
        // row would otherwise stay disabled when rebound to the viewer's own row.
        holder.type.setEnabled(true);
        // A viewer with staff authority can open the menu only on rows for their own staff id;
        // viewers with any other authority can open every row.
        if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
            if (!mData.get(position).getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))) {
                holder.type.setEnabled(false);
            }
        }

        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("mData============="+mData.size());
                // The role and member are read from mData when the badge is clicked, not when the
                // row was bound. The holder's current adapter position is used.
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder was removed or its data is waiting for a layout
                // pass, so there is no row to read.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                showMenuDialog(jobNumber,mData.get(pos).getTeam_role(),mData.get(pos));
            }
        });

    }

    /**
     * Builds and shows a bottom dialog, then adjusts its options; changing them after show() works
     * because the views belong to the content view already set on the dialog.
     */
    private void showMenuDialog(final JobNumber info, String TeamRole, final TeamMemberData data) {
        dialog = new Dialog(mContext, R.style.manager_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = View.inflate(mContext, R.layout.dialog_jobnum_manager, null);
        // 设置主View布局
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.dialogStyle; // 添加动画
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //布满
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //自适应高度
        // Full width, content height, anchored to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        //背景变暗
        Util.setBackgroundAlpha(1f, 0.7f, 300, mContext);
        dialog.show();
        TextView admin = view.findViewById(R.id.admin);
        TextView close = view.findViewById(R.id.close);
        TextView manager = view.findViewById(R.id.manager);
        TextView member = view.findViewById(R.id.member);
        TextView moveout = view.findViewById(R.id.moveout);
        TextView cancel = view.findViewById(R.id.tvCancel);
        // Three independent checks on the viewer's stored authority follow: "god", "admin" (only
        // when the job number's role is staff) and "staff". Each check only hides, disables or
        // relabels options, so an option no check touches stays visible and clickable.
        if (data !=null){
            LogUtil.i("TeamMemberData======="+data.toString());
        }
        //帐号权限
        if (SPUtil.getString(KeyUtil.authority).equals("god")) {
            //判断该工号权限
            if (info.getRole().equals("admin")) {
                //admin不可点，无法修改
                manager.setVisibility(View.GONE);
                // For a god viewer looking at an admin job number, only the admin entry (disabled
                // and highlighted as the current state), close and cancel remain.
                member.setVisibility(View.GONE);
                moveout.setVisibility(View.GONE);
                admin.setEnabled(false);
                admin.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            }else if(info.getRole().equals("staff")){
                if (TeamRole.equals("team_leader")){
                    close.setVisibility(View.GONE);
                    manager.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    manager.setEnabled(false);
                }else if (TeamRole.equals("team_member")){
                    close.setVisibility(View.GONE);
                    member.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    member.setEnabled(false);
                }else if (TeamRole.equals("/")){
                    member.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    member.setEnabled(false);
                    close.setVisibility(View.GONE);
                    member.setText("无");
                    manager.setVisibility(View.GONE);
                    moveout.setVisibility(View.GONE);
                }
           }

        }
        //判断当前权限是admin
        if (SPUtil.getString(KeyUtil.authority).equals("admin")&&info.getRole().equals("staff")) {
            //判断该组员的小组角色
            if (TeamRole.equals("team_leader")){
                // Admin viewers never see the admin entry; otherwise the team role handling
                // matches the god viewer's staff case. For an admin job number this block changes
                // nothing.
                close.setVisibility(View.GONE);
                manager.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                manager.setEnabled(false);
                admin.setVisibility(View.GONE);
            }else if (TeamRole.equals("team_member")){
                close.setVisibility(View.GONE);
                member.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
                admin.setVisibility(View.GONE);
            }else if (TeamRole.equals("/")){
                member.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
                close.setVisibility(View.GONE);
                member.setText("无");
                manager.setVisibility(View.GONE);
                admin.setVisibility(View.GONE);
            }
        }
        //判断当前权限是staff
        if (SPUtil.getString(KeyUtil.authority).equals("staff")) {
            //判断该组员的小组角色
            if (TeamRole.equals("team_leader")){
                // Staff viewers lose the admin and close entries whatever the row's team role.
                close.setVisibility(View.GONE);
                manager.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                manager.setEnabled(false);
                admin.setVisibility(View.GONE);
            }else if (TeamRole.equals("team_member")){
                close.setVisibility(View.GONE);
                manager.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
                admin.setVisibility(View.GONE);
                manager.setVisibility(View.GONE);
            }else if (TeamRole.equals("/")){
                manager.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                member.setEnabled(false);
                close.setVisibility(View.GONE);
                member.setText("无");
                manager.setVisibility(View.GONE);
                admin.setVisibility(View.GONE);
            }
        }



        // Every action entry first dismisses the menu, which triggers the background restore, then
        // opens a confirm dialog with a type code that the switch in showDialog matches. Admin and
        // close send the job number's staff id; manager, member and move-out send the row's crew
        // id.
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("【特别注意】超级管理员使是除1001工号(账号创建者)外权限最高的工号，可执行包括任意删改话术表情等几乎所有操作，且会解除之前所有的小组关系！",0,info.getStaff_id());

            }
        });
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("确定将该工号设置为该小组的小组管理吗？小组管理可对该小组下的小组话术/表情增删改，可为小组增删成员等诸多操作。", 1,data.getCrew_id());
            }
        });
        member.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("确定将该工号权限设为员工吗？。", 3,data.getCrew_id());
            }
        });
        moveout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("确定将该工号移出该小组吗？移出后，该工号将无法查看和使用该小组话术下的小组话术及表情等内容。", 2,data.getCrew_id());
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showDialog("确定将该工号的超级管理员权限关闭吗？关闭后该工号权限将改为员工权限。", 4,info.getStaff_id());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Runs on outside taps, back presses and every button, since each of these paths ends in
        // dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Util.setBackgroundAlpha(0.7f, 1f, 300, mContext);
            }
        });

    }

    /**
     * Shows a confirm dialog with the given text and maps type to a request on confirm. Types 0
     * and 4 set the job role to admin or staff by staff id; 1 and 3 set the team role to
     * team_leader or team_member by crew id; 2 deletes the membership by crew id. Any other value
     * closes the dialog and sends nothing.
     */
    public void showDialog(String content,int type, String id) {
        ConstomDialog mdialog = new ConstomDialog(mContext);
        mdialog.setTitleTv("提示");
        mdialog.setTv(content);
        //确认按钮
        mdialog.setOnExitListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The request is sent only if the dialog was still showing, and the dialog is
                // dismissed before the request starts.
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    switch (type) {
                        //设置为超级管理员
                        case 0:
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdatJobRole(id, "admin"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String s) {
                                    // The response must parse as JSON; its msg field is toasted,
                                    // and JobNumManageActivity is told to refresh with Num.
                                    JSONObject resultJson = JSONObject.parseObject(s);
                                    resultJson.getString("code");
                                    String stateMsg = resultJson.getString("msg");
                                    JobNumManageActivity.sendUpdateBroadcast(mContext,Num);
                                    ToastUtil.show(stateMsg);
                                }
                                @Override
                                public void onFailed(String message) {
                                    // Failures only toast the message; no broadcast is sent, so
                                    // the list keeps its current state.
                                    ToastUtil.show(message);
                                }
                            });
                            break;
                        //设置小组长
                        case 1:
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateMember(id, "team_leader"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String s) {
                                    JSONObject resultJson = JSONObject.parseObject(s);
                                    resultJson.getString("code");
                                    String stateMsg = resultJson.getString("msg");
                                    JobNumManageActivity.sendUpdateBroadcast(mContext,Num);
                                    ToastUtil.show(stateMsg);
                                }
                                @Override
                                public void onFailed(String message) {
                                    ToastUtil.show(message);
                                }
                            });
                            break;
                        //移出小组
                        case 2:
                            // Move-out uses DELETE on the crew id, while the other four actions
                            // use PUT.
                            HttpRequest.getSingleton().okhttpDelete(Api.getSingleton().httpRequest_DeleteMember(id), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String s) {
                                    JSONObject resultJson = JSONObject.parseObject(s);
                                    resultJson.getString("code");
                                    String stateMsg = resultJson.getString("msg");
                                    JobNumManageActivity.sendUpdateBroadcast(mContext,Num);
                                    ToastUtil.show(stateMsg);
                                }
                                @Override
                                public void onFailed(String message) {
                                    ToastUtil.show(message);
                                }
                            });
                            break;
                            //设置为小组员
                        case 3:
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdateMember(id,"team_member"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String s) {
                                    JSONObject resultJson = JSONObject.parseObject(s);
                                    resultJson.getString("code");
                                    String stateMsg = resultJson.getString("msg");
                                    JobNumManageActivity.sendUpdateBroadcast(mContext,Num);
                                    ToastUtil.show(stateMsg);
                                }
                                @Override
                                public void onFailed(String message) {
                                    ToastUtil.show(message);
                                }
                            });
                            break;
                            //设置工号为员工
                        case 4:
                            HttpRequest.getSingleton().okhttpPut(Api.getSingleton().httpRequest_UpdatJobRole(id, "staff"), new HttpRequest.CallBack() {
                                @Override
                                public void onSuccess(String s) {
                                    JSONObject resultJson = JSONObject.parseObject(s);
                                    resultJson.getString("code");
                                    String stateMsg = resultJson.getString("msg");
                                    JobNumManageActivity.sendUpdateBroadcast(mContext,Num);
                                    ToastUtil.show(stateMsg);
                                }
                                @Override
                                public void onFailed(String message) {
                                    ToastUtil.show(message);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        //取消按钮
        mdialog.setOnCancelListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel only closes the dialog; no request is sent.
                if (mdialog != null) {
                    if (mdialog.isShowing()) {
                        mdialog.dismiss();
                    }
                }
            }
        });
        mdialog.show();
    }

    @Override
    public int getItemCount() {
        // One row per entry in mData, with no header or footer rows.
        return mData.size();
    }

    /**
     * Holds the team name view and the role badge that onBindViewHolder fills and wires.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView team_name;
        TextView type;


        public MyViewHolder(View itemView) {
            super(itemView);
            team_name = itemView.findViewById(R.id.team_name);
            type = itemView.findViewById(R.id.type);

        }
    }
}
