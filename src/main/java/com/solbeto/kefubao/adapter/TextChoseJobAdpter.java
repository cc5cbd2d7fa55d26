/*
 * An adapter for a list of job-number records that the user can select and deselect. Each row
 * either shows one record, with its number, name, expiry date and a selected or unselected
 * background, or, when the record's number is the literal "更多工号", a "more" entry that opens
 * PayJobNumActivity. Tapping a normal row flips that record's check flag in the shared list and
 * redraws every row. stampToDate turns the seconds timestamp in expire_at into the date text.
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
import com.solbeto.kefubao.activity.PayJobNumActivity;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.utils.LogUtil;
import com.zaaach.toprightmenu.TopRightMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TextChoseJobAdpter extends RecyclerView.Adapter<TextChoseJobAdpter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<JobNumber> mData;
    private TopRightMenu menu;
    private LinearLayoutManager mLayoutManager;
    private TextChoseJobAdpter mAdapter;
    private Dialog dialog;


    /**
     * The Activity is kept for loading the background drawables and for starting PayJobNumActivity
     * from the "more" row.
     */
    private Activity mContext;

    /**
     * The list is stored as given, not copied, so selection toggles change the caller's records.
     * data must be non-null, because its size is logged here.
     */
    public TextChoseJobAdpter(Activity context, List<JobNumber> data) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = data;
        LogUtil.i("ManagerAdpter长度为====" + data.size());
    }

    private onClickDelete onclickdelete;

    public void setOnClickDelete(onClickDelete onclickdelete) {
        this.onclickdelete = onclickdelete;
    }

    /**
     * 删除
     */
    public interface onClickDelete {
        void myDeleteClick(JobNumber data);
    }

    private onClickManage onclickmanage;

    public void setOnClickManageo(onClickManage onclickmanage) {
        this.onclickmanage = onclickmanage;
    }

    /**
     * 管理
     */
    public interface onClickManage {
        void myManageonClick(JobNumber data, String JobNumber, JobNumber mJobNumber);
    }


    private onClickRename onclickrename;

    public void setOnClickRename(onClickRename onclickrename) {
        this.onclickrename = onclickrename;
    }

    /**
     * 修改名称
     */
    public interface onClickRename {
        void myRenameClickonClick(JobNumber data);
    }

    /**
     * Caches the row's views. A row holds both the normal layout and the "more" layout, and
     * binding shows exactly one of them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView jobNum;
        TextView date;
        LinearLayout MoreLayout;
        LinearLayout mLayout;
        TextView more;

        public MyViewHolder(View itemView) {
            super(itemView);
            jobNum = (TextView) itemView.findViewById(R.id.one);
            date = (TextView) itemView.findViewById(R.id.date);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            MoreLayout = (LinearLayout) itemView.findViewById(R.id.More_layout);
            more = (TextView) itemView.findViewById(R.id.more);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.chose_job_item, parent, false);
        TextChoseJobAdpter.MyViewHolder holder = new TextChoseJobAdpter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TextChoseJobAdpter.MyViewHolder holder, final int position) {
        // A record whose number is "更多工号" is a placeholder for the "more" entry rather than a real
        // job number. getNumber must not return null, or this comparison throws.
        if (mData.get(position).getNumber().equals("更多工号")) {
            // Recycled holders keep earlier visibility, so this branch hides the normal layout
            // explicitly. The other branch sets both layouts back the other way.
            holder.mLayout.setVisibility(View.GONE);
            holder.MoreLayout.setVisibility(View.VISIBLE);
            // Only the "more" text is clickable on this row. It hands the Activity to
            // PayJobNumActivity.gotoActivity to open that screen.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayJobNumActivity.gotoActivity(mContext);
                }
            });
        } else {
            holder.mLayout.setVisibility(View.VISIBLE);
            holder.MoreLayout.setVisibility(View.GONE);
            // The background follows the record's check flag, so it shows the state as of the last
            // bind.
            holder.mLayout.setBackground(mData.get(position).getIscheck() ? mContext.getResources().getDrawable(R.drawable.text_check_background) : mContext.getResources().getDrawable(R.drawable.text_uncheck_background));
            LogUtil.i("Time=========" + mData.get(position).getExpire_at());
            // expire_at must hold whole seconds as a decimal string. The date text is that date
            // followed by the "到期" suffix.
            holder.date.setText(stampToDate(mData.get(position).getExpire_at()) + "到期");
            // Shown as number, a hyphen, then name. For example, number "A1" and name "Li" give
            // "A1-Li".
            holder.jobNum.setText(mData.get(position).getNumber() + "-" + mData.get(position).getName());

            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 切换选中状态
                    mData.get(position).setIscheck(!mData.get(position).getIscheck());
                    // Rebinds every row, so the tapped row picks up its new background on the next
                    // bind.
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s) {
        String res;
        // A new formatter is built on each call. The pattern ends in a space, which separates the
        // date from the suffix the caller appends.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd ");
        // Parses s as a decimal long. A null or non-numeric string throws NumberFormatException to
        // the caller.
        Long lt = new Long(s);
        // Seconds are turned into the milliseconds Date expects. For example, "90" becomes 90000
        // ms.
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

}
