/*
 * Adapter that feeds a list of EmojiClassInfo items to an AdapterView and shows each item's
 * content text in one TextView per row, inflated from item_public_classify. Rows are reused
 * through a Holder kept in the view's tag.
 */
package com.solbeto.kefubao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.EmojiClassInfo;

import java.util.List;

public class HomeEmojiClassifyAdapter extends BaseAdapter {

    /**
     * Held by reference, so the count and rows follow changes the caller makes before the view
     * asks the adapter again.
     */
    private List<EmojiClassInfo> classifyList;//集合

    private Context context;
    public HomeEmojiClassifyAdapter(Context context, List<EmojiClassInfo> classifyList) {
        this.context = context;
        this.classifyList = classifyList;
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A fresh row gets a new Holder stored as its tag, and a recycled row gets its Holder back
        // from the tag, so each view keeps one Holder.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_public_classify, null);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //必须再去绑定id
        holder.tvClassify = (TextView) convertView.findViewById(R.id.tvClassify);
        EmojiClassInfo backInfo = classifyList.get(position);
        Log.i("wwww", "titles====" +backInfo.getContent());
        holder.tvClassify.setText(backInfo.getContent());

        return convertView;
    }

    //内存缓存池
    class Holder {
        TextView tvClassify;
    }
}
