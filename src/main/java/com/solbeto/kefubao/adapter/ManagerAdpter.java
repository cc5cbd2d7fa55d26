/*
 * Shows the members of a team in a RecyclerView, and fills each row from the JobNumber record
 * looked up in the local database by the member's staff id. The look and label of the row button
 * depend on three things: the signed-in user's stored authority, the member's team_role, and
 * whether the member is the signed-in user. Tapping the button passes the row's TeamMemberData to
 * the rename listener, except that a user with "staff" authority gets a toast instead on a team
 * leader row. The caller shares the list through the constructor and getDataList, and
 * onItemDissmiss removes entries from it in place.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.TeamMemberData;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.List;

public class ManagerAdpter extends RecyclerView.Adapter<ManagerAdpter.MyViewHolder> {

    private LayoutInflater inflater;
    private LinearLayoutManager mLayoutManager;
    private Activity mContext;
    private List<TeamMemberData> mData;
    private ManagerAdpter mAdapter;
    private Dialog dialog;
    private TopRightMenu menu;

    /**
     * The list is kept by reference, so later changes made by the caller and removals made here
     * act on the same list.
     */
    public ManagerAdpter(Activity context, List<TeamMemberData> list) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mData = list;
        LogUtil.i("ManagerAdpter"+"长度为"+"===="+list.size());
    }

    public List<TeamMemberData> getDataList(){
        return mData;
    }

    /**
     * Removes the entry from the shared list and rebinds the rows below it, so their click
     * handlers get the new positions.
     */
    public void onItemDissmiss(int position){
        mData.remove(position);
        notifyItemRemoved(position);
        // For example, in a list of five, removing position 1 leaves four items, so rows 1 to 3
        // are rebound. Their click handlers then hold their new positions.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    private onClickDelete onclickdelete;
    public void setOnClickDelete(onClickDelete onClickDelete){
        this.onclickdelete = onClickDelete;
    }

    private onClickManage onclickmanage;
    public void setOnClickManageo(onClickManage onClickManage){
        this.onclickmanage = onClickManage;
    }

    private onClickRename onclickrename;
    public void setOnClickRename(onClickRename onClickRename){
        this.onclickrename = onClickRename;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.manage_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the staff id is taken from the list item. The job number, name and contact shown
        // come from the database record for that staff id.
        JobNumber j= JobNumberUtil.getInstance().selectByStaffid(mData.get(position).getStaff_id());
        LogUtil.i("onBindViewHolder"+"===="+JobNumberUtil.getInstance().selectCount());
        holder.etJobNum.setText("工号："+j.getNumber());
        holder.name.setText("联系人："+j.getName());
        holder.contact.setText("联系方式："+j.getContact());
        //按权限和组内角色设置按钮样式
        if(!SPUtil.getString(KeyUtil.authority).equals("god") && !SPUtil.getString(KeyUtil.authority).equals("admin")){
            if(mData.get(position).getTeam_role().equals("team_leader")){
                holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_leader_style));
                holder.bt.setCompoundDrawables(null, null, null, null);
                // The signed-in user's own row is labeled 自己 whatever their role. Other leaders
                // show 小组管理 and other members show 组员.
                if (j.getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))) {
                    holder.bt.setText("自己");
                }else {
                    holder.bt.setText("小组管理");
                }
            }else {
                holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_style));
                Drawable drawable= mContext.getResources().getDrawable(R.drawable.team_chose_img);
                // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set
                // to its minimum size first; otherwise it would draw with empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                holder.bt.setCompoundDrawables(null, null, drawable, null);
                if (j.getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))) {
                    holder.bt.setText("自己");
                }else {
                    holder.bt.setText("组员");
                }
            }
        }else {
            // For "god" and "admin" users only the background and label change here, and
            // setCompoundDrawables is not called.
            if(mData.get(position).getTeam_role().equals("team_leader")){
                holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_leader_style));
                if (j.getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))) {
                    holder.bt.setText("自己");
                }else {
                    holder.bt.setText("小组管理");
                }
            }else {
                holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_style));
                if (j.getStaff_id().equals(SPUtil.getString(KeyUtil.staff_id))) {
                    holder.bt.setText("自己");
                }else {
                    holder.bt.setText("组员");
                }
            }
        }

        // The click handler captures the position passed at bind time; onItemDissmiss rebinds
        // the rows below a removed one.
        holder.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check compares against "staff" exactly, which is narrower than the "not god
                // and not admin" test used for styling. Only a "staff" user tapping a team leader
                // row is stopped.
                if(SPUtil.getString(KeyUtil.authority).equals("staff") && mData.get(position).getTeam_role().equals("team_leader")){
                    ToastUtil.show("权限不足，仅超级管理员可更改各小组管理员的权限及将其移出小组");
                    return;
                }
                // The rename listener must be set before any row is tapped, because it is called
                // here without a null check.
                onclickrename.myRenameClickonClick(mData.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the four text views of manage_item. The button is a TextView, which is why its label,
     * background and drawables are set through TextView methods.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView etJobNum, contact, name, bt;

        public MyViewHolder(View itemView) {
            super(itemView);
            etJobNum = itemView.findViewById(R.id.etJobNum);
            name = itemView.findViewById(R.id.name);
            bt = itemView.findViewById(R.id.bt);
            contact = itemView.findViewById(R.id.contact);
        }
    }


    /**
     * The delete and manage callbacks can be registered through their setters. The row button's
     * click handler calls only the rename callback.
     */
    public interface onClickDelete{
        public void myDeleteClick(TeamMemberData teamMemberData);
    }

    public interface onClickManage{
        public void myManageonClick(TeamMemberData teamMemberData);
    }

    public interface onClickRename{
        public void myRenameClickonClick(TeamMemberData teamMemberData);
    }
}
