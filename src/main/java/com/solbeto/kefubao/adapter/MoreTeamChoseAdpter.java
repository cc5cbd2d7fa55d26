/*
 * Lists teams so the user can pick one, and highlights the team whose id is already stored for the
 * adapter's type (team_id for 0, emoji_team_id for 1). A tap writes the tapped team's id under
 * that same key and then passes the TeamInfo to the registered listener. Because the stored value
 * is both read when binding and written on click, the highlight follows the last choice whenever
 * rows are rebound.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.List;

public class MoreTeamChoseAdpter extends RecyclerView.Adapter<MoreTeamChoseAdpter.MyViewHolder> {

    private LayoutInflater inflater;
    private LinearLayoutManager mLayoutManager;
    private Activity mContext;
    private List<TeamInfo> mData;
    private MoreTeamChoseAdpter mAdapter;

    private TopRightMenu menu;

    /**
     * Selects the stored key: 0 uses team_id and 1 uses emoji_team_id. With any other value
     * nothing is highlighted or stored, but taps still reach the listener.
     */
    private int type;
    public MoreTeamChoseAdpter(Activity context, List<TeamInfo> list, int Type) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mData = list;
        type=Type;
    }

    public List<TeamInfo> getDataList(){
        return mData;
    }

    /**
     * Only the removed row is notified. The click handlers stay correct anyway because they read
     * the position at tap time, not at bind time.
     */
    public void onItemDissmiss(int position){
        mData.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.more_team_item_text, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    private onClickMyTextView onClickMyTextView;
    /**
     * The listener must be set before any row is tapped, because it is called without a null
     * check.
     */
    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView){
        this.onClickMyTextView=onClickMyTextView;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The color is first reset to the holder's original colors, then only the matching row
        // is colored with mainColor.
        holder.content.setText(mData.get(position).getTeam_name());
        holder.content.setTextColor(holder.defaultColors);
        switch (type){
            case 0:
                // Every item must have a non-null team id here; equals is called on it directly.
                if (mData.get(position).getTeam_id().equals(SPUtil.getString(KeyUtil.team_id))) {
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                }
                break;
            case 1:
                if (mData.get(position).getTeam_id().equals(SPUtil.getString(KeyUtil.emoji_team_id))) {
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                }
                break;
        }

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("TeamId"+"====="+type);
                // The position is read at tap time so the handler follows removals. NO_POSITION
                // means the row is being removed or is not laid out, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                switch (type){
                    case 0:
                        // The id is stored before the listener runs, so the listener can already
                        // read the new selection through SPUtil.
                        SPUtil.putString(KeyUtil.team_id,mData.get(pos).getTeam_id());
                        break;
                    case 1:
                        SPUtil.putString(KeyUtil.emoji_team_id,mData.get(pos).getTeam_id());
                        break;
                }

                onClickMyTextView.myTextViewClick(mData.get(pos));
            }
        });
       
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        ColorStateList defaultColors;
        public MyViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_text);
            // Captured once, when the holder is created and before any highlight is applied, so
            // that binding can restore the layout's own colors on a recycled holder.
            defaultColors = content.getTextColors();
        }
    }



    public interface onClickMyTextView{
        public void myTextViewClick(TeamInfo teamInfo);
    }
}
