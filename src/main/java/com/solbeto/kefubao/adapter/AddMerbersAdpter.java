/*
 * Renders JobNumber entries (number, name, contact) with one action button per row, whose label,
 * style and enabled state depend on AddType. They also depend on whether the staff member is
 * already in team TeamId, on their role, and on whether the row is the logged-in user. The list
 * passed to the constructor is kept as is, so getDataList and onItemDissmiss act on the caller's
 * own list. Every button click is forwarded to the listener given to setOnClickManageo, so that
 * listener has to be set before rows are clicked. The delete and rename listeners are stored but
 * never invoked here.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.List;

public class AddMerbersAdpter extends RecyclerView.Adapter<AddMerbersAdpter.MyViewHolder> {
    private Activity mContext;

    private LayoutInflater inflater;
    private List<JobNumber> mData;
    private LinearLayoutManager mLayoutManager;
    private AddMerbersAdpter mAdapter;
    private TopRightMenu menu;
    private onClickDelete onclickdelete;
    private onClickManage onclickmanage;
    private onClickRename onclickrename;
    private String TeamId;
    private int AddType;

    /**
     * mData is dereferenced by the log call, so it must be non-null. teamId is used for every
     * membership check. addType picks the switch branch in onBindViewHolder.
     */
    public AddMerbersAdpter(Activity context, List<JobNumber> mData, String teamId, int addType) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = mData;
        this.TeamId = teamId;
        this.AddType = addType;
        LogUtil.i("ManagerAdpter长度为====" + mData.size());
    }

    public List<JobNumber> getDataList() {
        return mData;
    }

    // 删除指定位置的数据
    public void onItemDissmiss(int position) {
        // remove(int) throws unless position is within 0..size-1, and every later item moves down
        // one index.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnClickDelete(AddMerbersAdpter.onClickDelete onClickDelete) {
        this.onclickdelete = onClickDelete;
    }

    public void setOnClickManageo(AddMerbersAdpter.onClickManage onClickManage) {
        this.onclickmanage = onClickManage;
    }

    public void setOnClickRename(AddMerbersAdpter.onClickRename onClickRename) {
        this.onclickrename = onClickRename;
    }

    @Override
    public AddMerbersAdpter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.manage_item, viewGroup, false);
        AddMerbersAdpter.MyViewHolder holder = new AddMerbersAdpter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AddMerbersAdpter.MyViewHolder holder, final int position) {
        holder.etJobNum.setText("工号：" + mData.get(position).getNumber());
        holder.name.setText("联系人：" + mData.get(position).getName());
        holder.contact.setText("联系方式：" + mData.get(position).getContact());

        // Mode 0 checks membership, then role, then whether the row is the logged-in user. Mode 1
        // skips the role checks and sets only background and text. Any other value matches no
        // case, so the button keeps whatever the recycled view last showed.
        switch (AddType){
            case 0:
                // Membership is tested first, so an existing member reads "已添加" whatever their
                // role. A "god" member who is already in the team shows that label, not "创建者".
                if (TeamMemberDataUtil.getInstance().isExist(mData.get(position).getStaff_id(),TeamId)){
                    holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_isexit_style));
                    holder.bt.setText("已添加");
                    holder.bt.setEnabled(false);
                }else {
                    // getRole() is compared with equals on the role value itself, so a row with a
                    // null role throws here.
                    if (mData.get(position).getRole().equals("god")){
                        // The "god" and "admin" branches disable the button, so a recycled
                        // holder does not keep the enabled state its previous row had.
                        holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_isexit_style));
                        holder.bt.setText("创建者");
                        holder.bt.setEnabled(false);
                    }else if (mData.get(position).getRole().equals("admin")){
                        holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_isexit_style));
                        holder.bt.setText("超级管理员");
                        holder.bt.setEnabled(false);
                    }else {
                        // This compares the stored logged-in staff_id with the row's. The user's
                        // own row gets the grey style but stays enabled, so a click on it still
                        // reaches the manage callback.
                        if (SPUtil.getString(KeyUtil.staff_id).equals(mData.get(position).getStaff_id())){
                            holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_isexit_style));
                            holder.bt.setText("自己");
                            holder.bt.setEnabled(true);
                        }else {
                            holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_leader_isexit_style));
                            holder.bt.setText("添加");
                            holder.bt.setEnabled(true);
                        }

                    }
                }
                break;
            case 1:
                if (TeamMemberDataUtil.getInstance().isExist(mData.get(position).getStaff_id(),TeamId)){
                    holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_isexit_style));
                    holder.bt.setText("已添加");
                }else {
                    if (SPUtil.getString(KeyUtil.staff_id).equals(mData.get(position).getStaff_id())){
                        holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_isexit_style));
                        holder.bt.setText("自己");
                    }else {
                        holder.bt.setBackground(mContext.getResources().getDrawable(R.drawable.bt_team_member_style));
                        holder.bt.setText("添加");
                    }
                }
                break;
        }
        // Each row's button hands the JobNumber at the bind-time position to onclickmanage. In
        // mode 0 the disabled buttons do not deliver clicks.
        holder.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickmanage.myManageonClick(mData.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // 定义接口
    public interface onClickDelete {
        public void myDeleteClick(JobNumber mJobNumbers);

    }

    public interface onClickManage {
        public void myManageonClick(JobNumber mJobNumbers);

    }

    public interface onClickRename {
        public void myRenameClickonClick(JobNumber mJobNumbers);

    }


    /**
     * Caches the four views of manage_item. bt is held as a TextView even though it acts as the
     * row's button.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView etJobNum;
        private TextView name;
        private TextView contact,bt;

        public MyViewHolder(View itemView) {
            super(itemView);
            etJobNum = itemView.findViewById(R.id.etJobNum);
            name = itemView.findViewById(R.id.name);
            bt = itemView.findViewById(R.id.bt);
            contact = itemView.findViewById(R.id.contact);


        }
    }

}
