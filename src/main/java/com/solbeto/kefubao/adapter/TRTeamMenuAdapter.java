/*
 * Builds the team list inside TopTeamRightMenu: each row shows a team name and, when icons are on,
 * a check mark on the current team. A tap closes the menu first and then hands the tapped position
 * to the listener from setOnMenuItemClickListener, which maps it back to its own team list.
 * setData and setShowIcon each refresh every row.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.view.TopTeamRightMenu;

import java.util.List;

/**
 * TopTeamRightMenu的小组列表：每行一个小组名，当前小组（getIscheck）前显示勾选图标；
 * 点击一行先关闭菜单，再回调位置
 */
public class TRTeamMenuAdapter extends RecyclerView.Adapter<TRTeamMenuAdapter.MyViewHolder> {

    private Activity mContext;
    private TopTeamRightMenu mTopRightMenu;
    private List<TeamInfo> menuItemList;
    private boolean showIcon;
    /**
     * May stay null; a tap then only closes the menu.
     */
    private TopTeamRightMenu.OnMenuItemClickListener onMenuItemClickListener;

    public TRTeamMenuAdapter(Activity context, TopTeamRightMenu topRightMenu, List<TeamInfo> menuItemList, boolean showIcon) {
        this.mContext = context;
        this.mTopRightMenu = topRightMenu;
        this.menuItemList = menuItemList;
        this.showIcon = showIcon;
    }

    public void setData(List<TeamInfo> data) {
        menuItemList = data;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(TopTeamRightMenu.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trteam_menu_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TeamInfo teamInfo = menuItemList.get(position);
        holder.text.setText(teamInfo.getTeam_name());
        if (showIcon) {
            holder.icon.setImageResource(R.drawable.team_chose_img);
            // INVISIBLE rather than GONE keeps the icon's space on unchecked rows, so every name
            // lines up with the checked one.
            holder.icon.setVisibility(teamInfo.getIscheck() ? View.VISIBLE : View.INVISIBLE);
        } else {
            // With icons off, the icon takes no space at all.
            holder.icon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound; setData refreshes all
                // rows, so new data gets new positions.
                mTopRightMenu.dismiss();
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty menu.
        return menuItemList == null ? 0 : menuItemList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.trm_team_item_icon);
            text = itemView.findViewById(R.id.trm_team_item_text);
        }
    }
}
