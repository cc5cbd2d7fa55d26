/*
 * Shows PayJobNumber entries as toggleable cells with a name, expiry date and number. An entry
 * whose number is "更多工号" is drawn as a "more" button that reports to onclickmanage. Tapping a
 * normal cell flips its ischeck flag in the shared list and redraws every row, so the selection
 * lives in the data, not the views.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.PayJobNumber;
import com.solbeto.kefubao.utils.LogUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChoseJobAdpter extends RecyclerView.Adapter<ChoseJobAdpter.MyViewHolder> {
    private Activity mContext;

    private LayoutInflater inflater;
    private List<PayJobNumber> mData;
    private LinearLayoutManager mLayoutManager;
    private ChoseJobAdpter mAdapter;
    private TopRightMenu menu;
    private onClickDelete onclickdelete;
    private onClickManage onclickmanage;
    private onClickRename onclickrename;
    private Dialog dialog;

    public ChoseJobAdpter(Activity context, List<PayJobNumber> mData) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = mData;
        LogUtil.i("ManagerAdpter长度为====" + mData.size());
    }

    public List<PayJobNumber> getDataList() {
        return mData;
    }

    // 删除指定位置的数据
    public void onItemDissmiss(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnClickDelete(ChoseJobAdpter.onClickDelete onClickDelete) {
        this.onclickdelete = onClickDelete;
    }

    public void setOnClickManageo(ChoseJobAdpter.onClickManage onClickManage) {
        this.onclickmanage = onClickManage;
    }

    public void setOnClickRename(ChoseJobAdpter.onClickRename onClickRename) {
        this.onclickrename = onClickRename;
    }

    @Override
    public ChoseJobAdpter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.chose_job_item, viewGroup, false);
        ChoseJobAdpter.MyViewHolder holder = new ChoseJobAdpter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChoseJobAdpter.MyViewHolder holder, final int position) {
        // Non-recyclable holders are never reused. The normal branch therefore does not need to
        // undo the visibility changes the "more" branch makes.
        holder.setIsRecyclable(false);
        // The "more" row is recognised by its number text, so getNumber() must be non-null for
        // every entry.
        if (mData.get(position).getNumber().equals("更多工号")) {
            holder.mLayout.setVisibility(View.GONE);
            holder.MoreLayout.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclickmanage.myManageonClick(mData.get(position));
                }
            });
        } else {
            // The background reflects the entry's ischeck flag, so it survives the full rebinds
            // below.
            holder.mLayout.setBackground(mData.get(position).getIscheck() ?  mContext.getResources().getDrawable(R.drawable.text_check_background) :   mContext.getResources().getDrawable(R.drawable.text_uncheck_background_new));
            LogUtil.i("Time=========" + mData.get(position).getExpire_at());
            String content;
            // Names longer than four characters become their first three plus "..". For example,
            // "ABCDE" becomes "ABC..", while "ABCD" is shown whole.
            if (mData.get(position).getName().length()>4){
                content = mData.get(position).getName().substring(0, 3) + "..";
            }else {
                content = mData.get(position).getName();
            }
            holder.name.setText(content);
            // expire_at is treated as seconds by stampToDate. The formatted date already ends with
            // a space before "到期" is appended.
            holder.date.setText(stampToDate(mData.get(position).getExpire_at()) + "到期");
            holder.jobNum.setText(mData.get(position).getNumber());

            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time. NO_POSITION
                    // occurs while the item is being removed or a layout is pending.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mData.get(pos).setIscheck(!mData.get(pos).getIscheck());
                    // Every row is rebound and other entries are left as they are, so several
                    // cells can be checked at once.
                    notifyDataSetChanged();
                }
            });
        }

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
        public void myManageonClick(PayJobNumber mJobNumbers);

    }

    public interface onClickRename {
        public void myRenameClickonClick(JobNumber mJobNumbers);

    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView jobNum;
        private TextView date;
        private LinearLayout mLayout, MoreLayout;
        private TextView more, name;

        public MyViewHolder(View itemView) {
            super(itemView);
            jobNum = itemView.findViewById(R.id.one);
            date = itemView.findViewById(R.id.date);
            mLayout = itemView.findViewById(R.id.layout);
            MoreLayout = itemView.findViewById(R.id.More_layout);
            more = itemView.findViewById(R.id.more);
            name = itemView.findViewById(R.id.two);

        }
    }

    /**
     * Formats times, milliseconds since the epoch as a decimal string, as year/month/day and a
     * 12-hour time.
     */
    public static String timeStamp2Date(String times) {
        Long time = Long.parseLong(times);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/dd h:m:s");
        String date = null;
        try {
            // Formatting, parsing and formatting again returns the same text as a single format,
            // because the pattern already drops milliseconds. A ParseException makes the method
            // return null. A non-numeric times throws from parseLong before that.
            date = format.format(format.parse(format.format(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The value is read as seconds and multiplied by 1000 for Date. For example, "86400" is one
     * day after the epoch, shown in the device's time zone. Non-numeric input throws
     * NumberFormatException.
     */
    public static String stampToDate(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd ");
        long lt = new Long(timeStamp);
        Date date = new Date(lt * 1000);
        return simpleDateFormat.format(date);
    }
}
