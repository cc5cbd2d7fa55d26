/*
 * Shows the secondary classifications of the floating window as expandable groups. Each group row
 * holds a nested RecyclerView backed by a new FloatSecondClassifiCationChildAdapter over the
 * ContentWords loaded from ContentWordsUtil. The row whose content is exactly "未分类" loads words
 * with an empty group id and its class id and hides its header. Every other row loads by group id.
 * Each classification's check flag decides whether its nested list is open, and tapping the header
 * flips both the views and the flag directly, without rebinding.
 */
package com.solbeto.kefubao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.view.FloatViewDialogNew;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.List;

/**
 * 浮窗的话术类别
 */
public class FloatSecondClassificationAdapter extends RecyclerView.Adapter<FloatSecondClassificationAdapter.MyViewHolder> {
    private TopRightMenu menu;
    /**
     * Overwritten on every bind, so it holds only the child adapter of the most recently bound
     * row.
     */
    private FloatSecondClassifiCationChildAdapter mAdapter;
    private Boolean isV = false;
    /**
     * Also replaced on every bind, because each nested RecyclerView needs a layout manager of its
     * own.
     */
    private LinearLayoutManager mLayoutManager;
    private Activity mContext;
    private List<SecondaryClassification> mData;
    private LayoutInflater inflater;
    private Dialog dialog;

    /*
     * context --&gt; 用来get Layout Inflater 的
     * data --&gt; 自然就是包括所有数据的集合了
     */
    public FloatSecondClassificationAdapter(Activity context, List<SecondaryClassification> SecondaryClassification) {
        // The classification list is held by reference, so the expand flags toggled below are
        // written onto the caller's objects.
        LogUtil.i("进来了===========");
        mContext = context;
        this.mData = SecondaryClassification;
        // 用于下面设置 Data 数据
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取单个 item 数据的 view
        View view = inflater.inflate(R.layout.second_class_layout, parent, false);
        // RecylerView 必须使用该结构
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        LogUtil.i("进来了22222222222222222===========" + mData.size());
        holder.secondcontent.setText(mData.get(position).getContent());
        List<ContentWords> contentWords;
        // Matched by exact string equality on the row's content, so any other spelling takes the
        // group-id path.
        if (mData.get(position).getContent().equals("未分类")) {
            contentWords = ContentWordsUtil.getInstance().selectBygroupIdAndClassId("", mData.get(position).getClass_id());
            LogUtil.i("contentWords ===========" + contentWords.size());
            holder.secondlayout.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.NoGroup.setVisibility(View.VISIBLE);
        } else {
            holder.secondlayout.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.NoGroup.setVisibility(View.GONE);
            contentWords = ContentWordsUtil.getInstance().selectBygroupIds(mData.get(position).getGroup_id());
            LogUtil.i("进来了22222222222222222===========" + mData.get(position).getGroup_id());
        }

        // When there is one classification or none, the no-group label is hidden even on the "未分类"
        // row.
        if (mData.size()<=1){
            holder.NoGroup.setVisibility(View.GONE);
        }
        // The check flag is applied after the branch above, so the nested list's visibility always
        // ends up following the flag. This overrides the VISIBLE set for the "未分类" row.
        holder.right_icon.setBackgroundResource(mData.get(position).getIscheck() ? R.drawable.home_icon_default_check : R.drawable.home_icon_default_right);
        holder.recyclerView.setVisibility(mData.get(position).getIscheck() ? View.VISIBLE : View.GONE);
        holder.recyclerView.setHasFixedSize(true); // 让RecyclerView避免重新计算大小
        // A fresh layout manager and child adapter are created on each bind. RecyclerView rejects
        // a layout manager that is already attached to another RecyclerView.
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new FloatSecondClassifiCationChildAdapter(mContext, contentWords);
        holder.recyclerView.setAdapter(mAdapter);

        // Icon and visibility are chosen from the old flag value and only then is the inverse
        // stored. This keeps the view and the flag in step without calling notify.
        holder.secondlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.right_icon.setBackgroundResource(mData.get(position).getIscheck() ? R.drawable.home_icon_default_right : R.drawable.home_icon_default_check);
                holder.recyclerView.setVisibility(mData.get(position).getIscheck() ? View.GONE : View.VISIBLE);
                mData.get(position).setIscheck(!mData.get(position).getIscheck());
            }
        });
        // The group icon starts the app's launch activity and dismisses the floating dialog.
        holder.group_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = mContext.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(mContext.getPackageName());
                mContext.startActivity(intent);
                FloatViewDialogNew.getInstance().dis();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Caches the header, title, arrow icon, group icon, no-group label and nested list of one
     * second_class_layout row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        RelativeLayout secondlayout;
        TextView secondcontent;
        private ImageView right_icon;
        private ImageView group_img;
        private TextView NoGroup;

        /**
         * 绑定各个组件
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            secondlayout = itemView.findViewById(R.id.second_layout);
            secondcontent = itemView.findViewById(R.id.group_name);
            recyclerView = itemView.findViewById(R.id.word_list);
            right_icon = itemView.findViewById(R.id.right_icon);
            group_img = itemView.findViewById(R.id.group_img);
            NoGroup = itemView.findViewById(R.id.no_group);
        }
    }
}
