/*
 * Shows job numbers as selectable tiles, plus one special entry that opens the purchase screen. A
 * row whose number equals "更多工号" shows only the more layout, and tapping it calls
 * PayJobNumActivity.gotoActivity. Every other row shows number-name, an expiry date produced by
 * stampToDate, and a background chosen by the row's check flag. Tapping a normal row flips its
 * check flag in mData and redraws the whole list, so callers read selections back through
 * getDataList.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.PayJobNumActivity;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.TeamMemberData;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.view.MarqueeTextView;
import com.zaaach.toprightmenu.TopRightMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestAdpter extends RecyclerView.Adapter<TestAdpter.MyViewHolder>{
    private LayoutInflater inflater;
    private List<JobNumber> mData;
    private Activity mContext;
    private onClickDelete onclickdelete;
    private onClickRename onclickrename;
    private onClickManage onclickmanage;
    private LinearLayoutManager mLayoutManager;
    private TeamJobAdpter mAdapter;
    private TopRightMenu menu;
    List<TeamMemberData> Joblist = new ArrayList<>();

    private  int AddType;
    private String TeamId;


    /**
     * data must be non-null, since its size is logged here.
     */
    public TestAdpter(Activity context, List<JobNumber> data) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData=data;
        LogUtil.i("ManagerAdpter长度为===="+data.size());
    }


    /**
     * 返回当前数据列表
     */
    public List<JobNumber> getDataList() {
        return mData;
    }


    /**
     * position must be a valid index, or List.remove throws IndexOutOfBoundsException.
     */
    public void onItemDissmiss(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }



    //自定义接口，由自定义监听器实现
    public interface onClickDelete {
        void myDeleteClick(JobNumber data,int pos);
    }

    public interface onClickRename {
        void myRenameClickonClick(JobNumber data,int pos);
    }

    public interface onClickManage {
        void myManageonClick(JobNumber data, String ManageType, TeamMemberData memberData,int pos);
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
    public TestAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.job_number_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.setIsRecyclable(true);

       // getNumber must be non-null; the special entry is recognised by comparing this text alone.
       if (mData.get(position).getNumber().equals("更多工号")){
           holder.mLayout.setVisibility(View.GONE);
           holder.MoreLayout.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayJobNumActivity.gotoActivity(mContext);
                }
            });

       }else {
           // The background is set from getIscheck on every bind, so a recycled holder never shows
           // another row's selection.
           holder.mLayout.setBackground(mData.get(position).getIscheck()?mContext.getResources().getDrawable(R.drawable.text_check_background):mContext.getResources().getDrawable(R.drawable.text_uncheck_background));

           LogUtil.i("Time========="+mData.get(position).getExpire_at());
           // getExpire_at is a timestamp in seconds; the formatted date already ends in a space
           // before the suffix is appended.
           holder.date.setText(stampToDate(mData.get(position).getExpire_at())+"到期");
           holder.jobNum.setText(mData.get(position).getNumber()+"-"+mData.get(position).getName());
           holder.mLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Uses the position captured at bind; notifyDataSetChanged rebinds every row,
                   // so listeners and backgrounds match the new flags.
                   mData.get(position).setIscheck(!mData.get(position).getIscheck());
                   notifyDataSetChanged();
               }
           });
       }



    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views of both layouts; onBindViewHolder makes only one of mLayout and MoreLayout
     * matter per row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        MarqueeTextView jobNum;
        MarqueeTextView date;
        MarqueeTextView more;

        LinearLayout mLayout;
        LinearLayout MoreLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            jobNum = itemView.findViewById(R.id.one);
            date = itemView.findViewById(R.id.date);
            mLayout = itemView.findViewById(R.id.layout);
            MoreLayout = itemView.findViewById(R.id.More_layout);
            more = itemView.findViewById(R.id.more);
        }
    }


    /**
     * 时间戳（秒）转化为日期字符串
     */
    public static String stampToDate(String s) {
        // Parses s as a decimal long (null or non-numeric input throws NumberFormatException),
        // multiplies by 1000 to get milliseconds and formats in the device's default time zone.
        // For example, "86400" gives 86400000 ms, which is "1970/01/02 " in a UTC zone, trailing
        // space included.
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd ");
        long lt = new Long(s);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }


}
