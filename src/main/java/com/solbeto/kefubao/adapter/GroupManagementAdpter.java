/*
 * Lists TeamInfo rows, each showing a team name with manage-members, rename and delete buttons.
 * Each button forwards the row's TeamInfo to a callback interface that the host sets through the
 * three setters. When the stored authority is "staff", the rename and delete labels are greyed,
 * but their clicks are still forwarded. Every callback must be set before its button is tapped,
 * because the handlers call the fields without a check. After the host deletes a team,
 * onItemDissmiss keeps the list and the row positions in step.
 */
package com.solbeto.kefubao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.List;

public class GroupManagementAdpter extends RecyclerView.Adapter<GroupManagementAdpter.MyViewHolder> {
    private Activity mContext;
    private List<TeamInfo> mData;
    private LayoutInflater inflater;
    private GroupManagementAdpter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Returns the live list, so changes made by the caller show up in the adapter and the reverse.
     */
    public List<TeamInfo> getDataList() {
        return mData;
    }

    private TopRightMenu menu;

    private onClickManage onclickmanage;
    private onClickRename onclickrename;
    private onClickDelete onclickdelete;

    /**
     * Removes the item from the shared list and rebinds the rows below it, so their click handlers
     * get the new positions.
     */
    public void onItemDissmiss(int position) {
        mData.remove(position);

        // With 5 items and position 1, the row at 1 is reported as removed. The size is then 4, so
        // rows 1 to 3 (count 3) are rebound and their handlers capture their new positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    /**
     * Each setter replaces any earlier listener, and only one listener of each kind is kept.
     */
    public void setOnClickDelete(onClickDelete onClickDelete) {
        onclickdelete = onClickDelete;
    }

    public void setOnClickManageo(onClickManage onClickmanage) {
        onclickmanage = onClickmanage;
    }

    public void setOnClickRename(onClickRename onClickRename) {
        onclickrename = onClickRename;
    }

    /*
     * context --&gt; 用来get Layout Inflater 的
     * data --&gt; 自然就是包括所有数据的集合了
     */
    public GroupManagementAdpter(Activity context, List<TeamInfo> TeamInfo) {
        // The list is kept by reference, which is what lets onItemDissmiss remove items from the
        // caller's own list.
        inflater = LayoutInflater.from(context);
        mContext = context;
        mData = TeamInfo;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取单个 item 数据的 view
        View view = inflater.inflate(R.layout.group_management_item_text, parent, false);
        // RecylerView 必须使用该结构
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.TeamName.setText(mData.get(position).getTeam_name());
        // The authority is read from SPUtil on every bind. Only the text color changes for staff,
        // and nothing is done for other roles.
        String authority = SPUtil.getString(KeyUtil.authority);
        if (authority.equals("staff")) {
            holder.ReName.setTextColor(mContext.getResources().getColor(R.color.bt_no_image));
            holder.Delete.setTextColor(mContext.getResources().getColor(R.color.bt_no_image));
        }

        // Each handler captures the bind-time position and passes the TeamInfo found at that index
        // when tapped.
        holder.ManageMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickmanage.myManageonClick(mData.get(position));
            }
        });

        holder.ReName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickrename.myRenameClickonClick(mData.get(position));
            }
        });
        holder.Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickdelete.myDeleteClick(mData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the team name and the three action labels of one group_management_item_text row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView TeamName;
        TextView ManageMembers;
        TextView ReName;
        TextView Delete;

        /**
         * 绑定各个组件
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            TeamName = itemView.findViewById(R.id.team_name);
            ManageMembers = itemView.findViewById(R.id.manage_members);
            ReName = itemView.findViewById(R.id.rename);
            Delete = itemView.findViewById(R.id.delete);
        }
    }


    /**
     * Callback for the manage-members button, given the TeamInfo of the tapped row.
     */
    public interface onClickManage {
        void myManageonClick(TeamInfo teamInfo);
    }

    /**
     * Callback for the rename button, invoked for staff too, although its label is greyed for
     * them.
     */
    public interface onClickRename {
        void myRenameClickonClick(TeamInfo teamInfo);
    }

    /**
     * Callback for the delete button. The host is expected to call onItemDissmiss to remove the
     * row from the list.
     */
    public interface onClickDelete {
        void myDeleteClick(TeamInfo teamInfo);
    }

}
