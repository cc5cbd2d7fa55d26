/*
 * Lists purchasable plans (Price) as rows showing a duration and a per-unit price, with exactly
 * one plan checked at a time. The choice is kept twice: in each Price's check flag and in the
 * index combochose. The constructor reads the index from the flags, and taps, changeState and
 * onItemDissmiss update both together. A tap on the duration view or on the row layout checks that
 * plan, rebinds, and passes the plan and its price in whole units to the onClickManage callback.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.Price;
import com.solbeto.kefubao.utils.LogUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ComboAdpter extends RecyclerView.Adapter<ComboAdpter.MyViewHolder> {
    private LayoutInflater inflater;
    private onClickManage onclickmanage;
    private onClickDelete onclickdelete;
    private List<Price> mData;
    private LinearLayoutManager mLayoutManager;
    private ComboAdpter mAdapter;
    private Dialog dialog;
    private Activity mContext;
    private TopRightMenu menu;
    private onClickRename onclickrename;
    /**
     * Index of the checked plan; it stays 0 when no entry is checked, and it is assumed to be a
     * valid index whenever a tap or changeState reads it.
     */
    private int combochose;

    public List<Price> getDataList() {
        return mData;
    }

    /**
     * Removes the entry and rebinds the rows below it; combochose follows the checked entry, or
     * moves to a neighbour when that entry is the one removed.
     */
    public void onItemDissmiss(int position) {
        mData.remove(position);
        // Worked cases: removing index 1 while combochose is 3 gives 2; removing the checked index
        // 1 gives 0; with combochose 0 it stays 0; a removal below the check (combochose 1, remove
        // 2) leaves it unchanged.
        if (combochose >= position && combochose > 0) {
            combochose--;
        }
        notifyItemRemoved(position);
        // Rebinds every row from the removed index to the end, because each row's listeners hold
        // the position they were bound with.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public interface onClickManage {
        void myManageonClick(Price prices, float ss);

    }

    public interface onClickDelete {
        void myDeleteClick(JobNumber jobNumber);
    }

    public void setOnClickDelete(onClickDelete delete) {
        this.onclickdelete = delete;
    }

    public void setOnClickManageo(onClickManage manage) {
        this.onclickmanage = manage;
    }

    public void setOnClickRename(onClickRename rename) {
        this.onclickrename = rename;
    }


    public interface onClickRename {
        void myRenameClickonClick(JobNumber jobNumber);
    }

    /**
     * Moves the check from the current plan to the one at chosepos.
     */
    public void changeState(int chosepos) {
        // Both indices must be in range; the old flag is cleared first so only chosepos ends up
        // checked.
        mData.get(combochose).setCheck(false);
        mData.get(chosepos).setCheck(true);
        combochose = chosepos;
        notifyDataSetChanged();
    }

    public ComboAdpter(Activity acontext, List<Price> adata) {
        this.inflater = LayoutInflater.from(acontext);
        this.mContext = acontext;
        this.mData = adata;

        // If several plans are checked, the last one wins.
        for (int i = 0; i < adata.size(); i++) {
            if (adata.get(i).getCheck()) {
                combochose = i;
            }
        }

        LogUtil.i("ManagerAdpter长度为===="+adata.size());
    }

    @Override
    public ComboAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.combo_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ComboAdpter.MyViewHolder holder, final int position) {
        // Parsing throws NumberFormatException unless getMonths() is an integer string. Twelve or
        // more months are shown as whole years by integer division, so 18 shows 1 with the year
        // suffix; 6 shows 6 with the month suffix.
        int seconds = Integer.parseInt(mData.get(position).getMonths());
        // The price string is in hundredths, so "2990" becomes 29.9. Both branches below build the
        // same price text.
        final float pr = Float.parseFloat(mData.get(position).getPrice()) / 100;
        LogUtil.i("second==========" + mData.get(position).getPrice());
        String time = "";
        String price = "";
        if (seconds >= 12) {
            time = seconds / 12 + "年";
            price = "￥" + pr + "/工号";
        } else {
            time = seconds + "个月";
            price = "￥" + pr + "/工号";
        }

        holder.price.setText(time);
        holder.comboText.setText(price);
        // The recommended badge is hidden only when getRecommended() is exactly "off"; any other
        // value shows it.
        holder.tuijian.setVisibility(mData.get(position).getRecommended().equals("off")?View.GONE:View.VISIBLE);

        // The checked row swaps the duration and price backgrounds to the "uncheck" drawables and
        // the duration text to white; the unchecked rows use the other drawables and black text.
        holder.price.setBackground(mData.get(position).getCheck() ? mContext.getResources().getDrawable(R.drawable.fragment_pay_uncheck) : mContext.getResources().getDrawable(R.drawable.fragment_pay));
        holder.comboText.setBackground(mData.get(position).getCheck() ? mContext.getResources().getDrawable(R.drawable.fragment_pay_butomm_uncheck) : mContext.getResources().getDrawable(R.drawable.fragment_pay_butomm));
        holder.price.setTextColor(mData.get(position).getCheck() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.black));


        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a different plan clears the old check first; tapping the checked plan
                // only re-asserts it. Either way the callback runs, so onClickManage must be set
                // before any tap.
                if (combochose != position) {
                    mData.get(combochose).setCheck(false);
                    mData.get(position).setCheck(true);
                    combochose = position;
                    notifyDataSetChanged();
                    onclickmanage.myManageonClick(mData.get(position), pr);
                } else {
                    mData.get(position).setCheck(true);
                    combochose = position;
                    notifyDataSetChanged();
                    onclickmanage.myManageonClick(mData.get(position), pr);
                }

            }
        });

        // The row layout behaves the same way as the duration view.
        holder.mlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (combochose != position) {
                    mData.get(combochose).setCheck(false);
                    mData.get(position).setCheck(true);
                    combochose = position;
                    notifyDataSetChanged();
                    onclickmanage.myManageonClick(mData.get(position), pr);
                } else {
                    mData.get(position).setCheck(true);
                    combochose = position;
                    notifyDataSetChanged();
                    onclickmanage.myManageonClick(mData.get(position), pr);
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Reads s as seconds since the epoch, multiplies by 1000 for Date, and formats in the default
     * time zone with a trailing space; "86400" gives "1970/01/02 " in UTC. A non-numeric s throws
     * NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd ");
        long lt = new Long(s);
        Date date = new Date(lt * 1000L);
        res = simpleDateFormat.format(date);
        return res;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView price;
        TextView comboText;
        TextView tuijian;
        LinearLayout mlayout;

        public MyViewHolder(View view) {
            super(view);
            price = view.findViewById(R.id.comboOne);
            comboText = view.findViewById(R.id.comboText);
            tuijian = view.findViewById(R.id.tuijian);
            mlayout = view.findViewById(R.id.mlayout);
        }

    }
}
