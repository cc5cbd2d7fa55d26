/*
 * Turns a list of two possible item types into one text entry each for a horizontal class bar,
 * picking the text and the selected state by the item's runtime type.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.greendao.PublicTitles;

import java.util.List;

/**
 * 横向分类栏（HorizontalListView）的适配器。
 * Takes either ClassificationInfo (home tabs) or PublicTitles (floating window); the selected
 * entry (getIscheck / getIsClick) is shown in the main colour.
 */
public class HomePublicClassifyAdapter extends BaseAdapter {

    /**
     * Kept as List<?> so one adapter serves both item types; getView tells them apart with
     * instanceof.
     */
    private List<?> classifyList;
    private Activity activity;

    public HomePublicClassifyAdapter(Activity activity, List<?> classifyList) {
        this.activity = activity;
        this.classifyList = classifyList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested from it.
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
        // A view is inflated only when none is handed back for reuse, and its Holder is stored as
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_public_classify, parent, false);
            holder.tvClassify = convertView.findViewById(R.id.tvClassify);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Object item = classifyList.get(position);
        // An item of neither type keeps these defaults and shows as an empty, unselected grey
        // entry.
        String content = "";
        boolean selected = false;
        if (item instanceof ClassificationInfo) {
            content = ((ClassificationInfo) item).getContent();
            selected = ((ClassificationInfo) item).getIscheck();
        } else if (item instanceof PublicTitles) {
            content = ((PublicTitles) item).getContent();
            selected = ((PublicTitles) item).getIsClick();
        }
        holder.tvClassify.setText(content);
        // Colour is set on every bind, since a reused view may still carry the main colour from
        // the entry it showed before.
        holder.tvClassify.setTextColor(activity.getResources().getColor(selected ? R.color.mainColor : R.color.textGray));
        return convertView;
    }

    class Holder {
        TextView tvClassify;
    }
}
