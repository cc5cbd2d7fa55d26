package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.greendao.PrivateTitles;

import java.util.List;

/**
 * 私人分类的横向分类栏适配器，选中的分类（getIsClick）以主色显示
 */
public class HomePrivateClassifyAdapter extends BaseAdapter {

    private List<PrivateTitles> classifyList;
    private Activity activity;

    public HomePrivateClassifyAdapter(Activity activity, List<PrivateTitles> classifyList) {
        this.activity = activity;
        this.classifyList = classifyList;
    }

    @Override
    public int getCount() {
        return classifyList == null ? 0 : classifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_public_classify, parent, false);
            holder.tvClassify = convertView.findViewById(R.id.tvClassify);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PrivateTitles titles = classifyList.get(position);
        holder.tvClassify.setText(titles.getContent());
        holder.tvClassify.setTextColor(activity.getResources().getColor(titles.getIsClick() ? R.color.mainColor : R.color.textGray));
        return convertView;
    }

    class Holder {
        TextView tvClassify;
    }
}
