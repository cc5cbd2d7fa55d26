/*
 * RecyclerView adapter for a list of JobNumber rows that shows each row's number, name and
 * contact. It decides which actions are enabled, greyed or hidden by comparing the row's role
 * ("god", "admin" or "staff") with the signed-in user's staff_id and authority read from SPUtil.
 * Staff rows that belong to teams get a nested TeamJobAdpter list, and its manage taps are turned
 * into a JobNumber lookup and passed on to the host's onClickManage. Flipping the row switch opens
 * a confirm dialog whose positive button calls the host's onClickDelete, so the host sets that
 * callback before the switch is used.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.ChangePwdResetActivity;
import com.solbeto.kefubao.activity.JobUpdateActivity;
import com.solbeto.kefubao.activity.ResetPwdValidateActivity;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.TeamMemberData;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class JobNumManagerAdpter extends RecyclerView.Adapter<JobNumManagerAdpter.MyViewHolder> {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<JobNumber> mData;
    private onClickRename onclickrename;//重命方法回调
    private onClickDelete onclickdelete;//删除方法回调
    private onClickManage onclickmanage;   //权限回调
   private TeamJobAdpter mAdapter;
   private LinearLayoutManager mLayoutManager;
   private TopRightMenu menu;
    /**
     * Copy of the team list most recently bound for a staff row; all rows share it, and it is
     * refilled on each such bind.
     */
    List<TeamMemberData> Joblist = new ArrayList<>();
    private String  TeamId;//小组id
    private int AddType;


    /**
     * The list is kept by reference, and getDataList hands back the same list, so edits made
     * through it show after a notify call.
     */
    public JobNumManagerAdpter(Activity context, List<JobNumber> list) {
        this.inflater = LayoutInflater.from(context);
        mContext = context;
        mData = list;
    }
    public List<JobNumber> getDataList() {
        return mData;
    }
    //删除数据
    public void onItemDissmiss(int position) {
        // Removes the item from the shared list first, then notifies, so the RecyclerView animates
        // that single row out and shifts the later rows up.
        mData.remove(position);
        notifyItemRemoved(position);
    }
    //删除回调
    public void setOnClickDelete(onClickDelete onclickdelete) {
        this.onclickdelete = onclickdelete;
    }
    //权限回调
    public void setOnClickManageo(onClickManage onclickmanage) {
        this.onclickmanage = onclickmanage;
    }
    //重命令回调
    public void setOnClickRename(onClickRename onclickrename) {
        this.onclickrename = onclickrename;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row RecyclerView layout params without
        // attaching it, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.job_number_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds each row's views, looked up once when the row is created and reused every time the row
     * is bound again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        //工号
        TextView etJobNum;
        //员工姓名
        TextView name;
        //必须增加
        TextView bt;
        //联系方式
        TextView contact;
        //修改信息
        TextView update;
        //修改密码
        TextView updatePassword;
        //停用工号
        TextView Disable;
        //小组列表数据
        RecyclerView lvContent;
        //权限
        TextView type;
        //小组/专员管理员
        TextView team_name;

        /**
         * Shown for admin rows and for staff rows with no team, where it carries the team name and
         * the role badge; hidden otherwise.
         */
        LinearLayout Admin_layout;

        /**
         * Toggle that enables or disables the job number. It is shown in place of the Disable
         * label only when the viewer may change it.
         */
        Switch DisableSwitch;
        public MyViewHolder(View itemView) {
            super(itemView);
            etJobNum = (TextView) itemView.findViewById(R.id.etJobNum);
            name = (TextView) itemView.findViewById(R.id.name);
            bt = (TextView) itemView.findViewById(R.id.bt);
            contact = (TextView) itemView.findViewById(R.id.contact);
            update = (TextView) itemView.findViewById(R.id.update);
            updatePassword = (TextView) itemView.findViewById(R.id.updatePassword);
            Disable = (TextView) itemView.findViewById(R.id.Disable);
            lvContent = (RecyclerView) itemView.findViewById(R.id.lvContent);
            type = (TextView) itemView.findViewById(R.id.type);
            team_name = (TextView) itemView.findViewById(R.id.team_name);
            Admin_layout = (LinearLayout) itemView.findViewById(R.id.Admin_layout);
            DisableSwitch = (Switch) itemView.findViewById(R.id.DisableSwitch);

        }
    }
    /**
     * Asks the user to confirm an enable/disable toggle. The title and message come from the
     * stored switchs value, not from the switch's new state, so a stored "on" means the question
     * is about stopping the number.
     */
    private void DisableJobNumber(final JobNumber jobnumber, final int position, final Switch s){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(jobnumber.getSwitchs().equals("on") ? "停用工号":"启用工号");
        builder.setMessage("此工号将"+(!jobnumber.getSwitchs().equals("on") ? "启用工号":"停用工号")+"，是否确定！");


        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Puts the switch back to the stored state: if the stored value is "on" and the
                // user flipped it off, cancelling sets it checked again. The isPressed check in
                // the listener keeps this from reopening the dialog.
                s.setChecked(jobnumber.getSwitchs().equals("on"));
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The host makes the actual change through onClickDelete; the switch keeps its
                // flipped state after confirming.
                onclickdelete.myDeleteClick(mData.get(position),position);
            }
        });
        builder.show();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        JobNumberUtil.getInstance().selectByStaffid(mData.get(position).getStaff_id());
        holder.etJobNum.setText(mData.get(position).getNumber());
        holder.name.setText(mData.get(position).getName());
        holder.contact.setText(mData.get(position).getContact());

        // Base label: the signed-in user's own row reads 自己. Any other row shows 停用 in job_red
        // when switchs is "on", and 启用 in switchs_bg otherwise.
        if (SPUtil.getString(KeyUtil.staff_id).equals(mData.get(position).getStaff_id())){
            holder.Disable.setText("自己");

        }else {
            holder.Disable.setText(mData.get(position).getSwitchs().equals("on")?"停用":"启用");
            if (mData.get(position).getSwitchs().equals("on")){
                LogUtil.i("getSwitchs====11111111111111");
                holder.Disable.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.job_red));
            }else {
                LogUtil.i("getSwitchs====2222222222222");
                holder.Disable.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.switchs_bg));
            }
        }


        // Creator rows: only the creator's own row keeps the edit and password actions, and anyone
        // else sees every action greyed, disabled and labelled 创建者. Neither case shows the team
        // list or the admin layout.
        if (mData.get(position).getRole().equals("god")){
           if (mData.get(position).getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))){
              holder.Disable.setText("自己");
              holder.Disable.setEnabled(false);
              holder.updatePassword.setText("修改密码");
              holder.updatePassword.setTextColor(mContext.getResources().getColor(R.color.mainColor));
              holder.update.setEnabled(true);
              holder.updatePassword.setEnabled(true);
              holder.Disable.setTextColor(mContext.getResources().getColor(R.color.gray));
               LogUtil.i("onBindViewHolder 111111111111");

          }else{
              holder.update.setTextColor(mContext.getResources().getColor(R.color.gray));
              holder.updatePassword.setTextColor(mContext.getResources().getColor(R.color.gray));

               holder.Disable.setTextColor(mContext.getResources().getColor(R.color.gray));
               holder.Disable.setText("创建者");
               holder.Disable.setEnabled(false);
              holder.update.setEnabled(false);
              holder.updatePassword.setEnabled(false);
               LogUtil.i("onBindViewHolder 22222222222222");

           }
            holder.lvContent.setVisibility(View.GONE);
            holder.Admin_layout.setVisibility(View.GONE);

       }else{
           //超级管理员
           if (mData.get(position).getRole().equals("admin")){
               // Admin rows have three cases. The viewer's own row keeps edit and password. A
               // viewer whose authority is not god gets every action greyed and disabled. For a
               // god viewer, only the label colour is set from the switch state.
               if (mData.get(position).getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))){
                   //自己打开的

                       holder.Disable.setText("自己");
                       holder.Disable.setEnabled(false);
                       holder.type.setEnabled(false);
                       holder.updatePassword.setText("修改密码");
                       LogUtil.i("onBindViewHolder 3333333333333333");
                       holder.update.setEnabled(true);
                       holder.updatePassword.setEnabled(true);
                       holder.updatePassword.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                       holder.update.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                       holder.Disable.setTextColor(mContext.getResources().getColor(R.color.gray));


               }else if (!SPUtil.getString(KeyUtil.authority).equals("god")){
                   holder.update.setTextColor(mContext.getResources().getColor(R.color.gray));
                   holder.updatePassword.setTextColor(mContext.getResources().getColor(R.color.gray));
                   holder.Disable.setTextColor(mContext.getResources().getColor(R.color.gray));
                   holder.Disable.setEnabled(false);
                   holder.update.setEnabled(false);
                   holder.updatePassword.setEnabled(false);
                   holder.type.setEnabled(false);
                   LogUtil.i("onBindViewHolder 4444444444444");

               }else {
                   if (mData.get(position).getSwitchs().equals("on")){

                       holder.Disable.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.job_red));
                   }else {
                       holder.Disable.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.switchs_bg));

                   }
                   LogUtil.i("onBindViewHolder 555555555555");

               }


               // Only a god viewer gets the team_chose_img arrow on the role badge; everyone else
               // sees the badge without a drawable.
               if (!SPUtil.getString(KeyUtil.authority).equals("god")){
                   holder.type.setCompoundDrawables(null,null,null,null);
               }else{
                   //主管理员
                   Drawable drawable= mContext.getResources().getDrawable(R.drawable.team_chose_img);
                   // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                   // its minimum size first; without bounds nothing would be drawn.
                   drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                   holder.type.setCompoundDrawables(null, null,drawable, null);

               }
               // Admin rows never show a team list; the admin layout shows / as the team and a
               // 超级管理员 badge.
               holder.lvContent.setVisibility(View.GONE);

               //超级管理员
               holder.Admin_layout.setVisibility(View.VISIBLE);
               holder.team_name.setText("/");
               holder.type.setText("超级管理员");
               holder.type.setTextColor(mContext.getResources().getColor(R.color.white));
               holder.type.setBackground(mContext.getResources().getDrawable(R.drawable.bt_admin_style));

           }
           //专员
           else if(mData.get(position).getRole().equals("staff")){
               // Staff rows follow the same three cases, but both god and admin viewers may act on
               // another staff member; any other viewer gets every action greyed and disabled.
               if (mData.get(position).getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))){
                   holder.Disable.setText("自己");
                   holder.Disable.setTextColor(mContext.getResources().getColor(R.color.gray));
                   holder.Disable.setEnabled(false);
                   holder.type.setEnabled(false);
                   holder.updatePassword.setText("修改密码");
                   holder.update.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                   holder.update.setEnabled(true);
                   holder.updatePassword.setEnabled(true);
                   LogUtil.i("onBindViewHolder 6666666666666666666");
                   holder.updatePassword.setTextColor(mContext.getResources().getColor(R.color.mainColor));

               }else if (!SPUtil.getString(KeyUtil.authority).equals("god") && !SPUtil.getString(KeyUtil.authority).equals("admin")){
                   holder.update.setTextColor(mContext.getResources().getColor(R.color.gray));
                   holder.updatePassword.setTextColor(mContext.getResources().getColor(R.color.gray));
                   holder.Disable.setTextColor(mContext.getResources().getColor(R.color.gray));
                   holder.Disable.setEnabled(false);
                   holder.update.setEnabled(false);
                   holder.updatePassword.setEnabled(false);
                   holder.type.setEnabled(false);
                   LogUtil.i("onBindViewHolder 7777777777777777777");

               }else {
                   holder.update.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                   holder.updatePassword.setTextColor(mContext.getResources().getColor(R.color.job_red));
                   if (mData.get(position).getSwitchs().equals("on")){
                       holder.Disable.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.job_red));
                   }else {
                       holder.Disable.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.switchs_bg));

                   }
                   holder.Disable.setEnabled(true);
                   holder.update.setEnabled(true);
                   holder.updatePassword.setEnabled(true);
                   holder.type.setEnabled(true);

               }
               // Team membership is read from the local store by staff id on every bind, and it
               // decides between the no-team badge and the nested team list.
               List<TeamMemberData> joblist=TeamMemberDataUtil.getInstance().selectTeamByStaffId(mData.get(position).getStaff_id());
               LogUtil.i("Joblist====="+joblist.size());
               LogUtil.i("Adpter =====position====="+position);
               //判断数据
            if (joblist.size()==0){
                //专员管理
                holder.Admin_layout.setVisibility(View.VISIBLE);
                // No team: the badge reads / with 未加入小组 as the team name and no arrow, and it is
                // enabled only for a god viewer.
                holder.lvContent.setVisibility(View.GONE);
                holder.team_name.setText("未加入小组");
                holder.type.setText("/");
                holder.type.setCompoundDrawables(null,null,null,null);
                holder.type.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.type.setBackground(mContext.getResources().getDrawable(R.drawable.bt_no_team_style));
                //专员管理员
                if (SPUtil.getString(KeyUtil.authority).equals("god")){
                    holder.type.setEnabled(true);

                }else {
                    holder.type.setEnabled(false);

                }
            }else{
                // Members of at least one team get the nested list in place of the admin layout.
                holder.Admin_layout.setVisibility(View.GONE);
                //专员小组
                holder.lvContent.setVisibility(View.VISIBLE);
                // The shared Joblist is emptied and refilled, while the nested adapter is given
                // the freshly queried list itself.
                if (Joblist.size()>0){
                    Joblist.clear();
                }
               Joblist.addAll(joblist);
                // A new nested adapter, built with the outer row position, and a new vertical
                // LinearLayoutManager are created on each bind.
                mAdapter = new TeamJobAdpter(mContext,joblist,position);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
                holder.lvContent.setLayoutManager(linearLayoutManager);
                holder.lvContent.setAdapter(mAdapter);
                // A manage tap inside the nested list looks up the member's JobNumber by staff id
                // and forwards it with the outer row position. onclickmanage must already be set
                // here, because it is called without a null check.
                mAdapter.setOnClickManageo(new TeamJobAdpter.onClickManage() {
                    @Override
                    public void myManageonClick(TeamMemberData teamMemberData, String s, TeamMemberData teamMemberData1) {
                        //回调出去 下标
                       JobNumber jobnumbers= JobNumberUtil.getInstance().selectByStaffid(teamMemberData.getStaff_id());
                        onclickmanage.myManageonClick(jobnumbers,s,teamMemberData1,position);

                    }
                });


            }



           }

       }



   // Role badge tap: passes the row's JobNumber, "/" as the team name and a new TeamMemberData
   // with a fixed staff id to the host, and skips the call when no manage callback is set. A view
   // turned off above with setEnabled(false) does not deliver this click, so the role branches
   // decide who can use it.
   holder.type.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
          LogUtil.i("mData======="+mData.size()+"\nposition==="+position);
          TeamMemberData teamMemberData1= new TeamMemberData();
          teamMemberData1.setStaff_id("11111");
          if (onclickmanage==null){
              LogUtil.i("onclickmanage==null");
          }else {
              LogUtil.i("onclickmanage!=null");
          }
          if (onclickmanage!=null){
              onclickmanage.myManageonClick(mData.get(position),"/",teamMemberData1,position);

          }

       }
   });

        // Opens the edit screen for this row's staff id and its position at bind time; the click
        // only fires when the role branches left update enabled.
        holder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobUpdateActivity.gotoActivity(mContext, mData.get(position).getStaff_id(), position);
            }
        });
        holder.updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A creator row goes through ResetPwdValidateActivity; every other role goes to
                // ChangePwdResetActivity with the row's staff id.
                if (mData.get(position).getRole().equals("god")) {
                    ResetPwdValidateActivity.gotoActivity(mContext, "修改密码");
                } else {
                    ChangePwdResetActivity.gotoActivity(mContext, mData.get(position).getStaff_id());
                }
            }
        });
        // The listener is attached before the setChecked call below. The isPressed check keeps
        // that code-driven change, and the cancel reset in the dialog, from opening the dialog.
        holder.DisableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // 去除没手动点击，被动启动 onCheckChanged 方法的事件
                if (!holder.DisableSwitch.isPressed()) {
                    return;
                }
                // The live adapter position is used rather than the bound one, so a row that has
                // moved acts on its current item. NO_POSITION means the row is being removed or is
                // not yet laid out, and then the toggle is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                JobNumber jobnumber = mData.get(currentPosition);
                DisableJobNumber(jobnumber, currentPosition, holder.DisableSwitch);
            }


        });

        //到底标志为  on / off
        holder.DisableSwitch.setChecked(mData.get(position).getSwitchs().equals("on"));

        // Runs after the role branches because it reads the label they set. The switch is hidden
        // for the viewer's own row, for creator rows, and for admin rows when the viewer is not
        // god; for example, a staff row viewed by an admin shows the switch and hides the label.
        if (holder.Disable.getText().equals("自己") || mData.get(position).getRole().equals("god")
                || (mData.get(position).getRole().equals("admin") && !SPUtil.getString(KeyUtil.authority).equals("god"))) {
            holder.DisableSwitch.setVisibility(View.GONE);
            holder.Disable.setVisibility(View.VISIBLE);
        } else {
            holder.DisableSwitch.setVisibility(View.VISIBLE);
            holder.Disable.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects removals made by onItemDissmiss.
        return mData.size();
    }

    /**删除回调*/
    public interface onClickDelete {
        /**
         * Invoked from the confirm button of the enable/disable dialog with the row's JobNumber
         * and its position.
         */
        public void myDeleteClick(JobNumber jobnumber, int position);
    }
    /**重命名回调*/
    public interface onClickRename {
        public void myRenameClickonClick(JobNumber jobnumber,int position);
    }
    /**权限回调*/
    public interface onClickManage {
        /**
         * Receives the JobNumber that was looked up, a team name ("/" from a badge tap, or the
         * value passed up by TeamJobAdpter), a TeamMemberData and the outer row position.
         */
        public void myManageonClick( JobNumber jobNumber ,String team_name,TeamMemberData teamMemberData,int positiom);
    }

}
