/*
 * Grid adapter with one image cell per string in objectKeyList. An empty entry shows an add-image
 * placeholder, and a value starting with "http" is loaded as a remote image. Cells are recycled
 * through a Holder stored in the view's tag. getItem and getItemId return fixed values, so callers
 * read entries from the list they passed in.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.ImgUtil;

import java.util.List;

public class ChangeWordGridAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The caller's list reference is stored, so changes to that list show after
     * notifyDataSetChanged.
     */
    private List<String> objectKeyList;

    public ChangeWordGridAdapter(Activity activity, List<String> objectKeyList) {
        this.activity = activity;
        this.objectKeyList = objectKeyList;
    }

    @Override
    public int getCount() {
        return objectKeyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_word_photo, null);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The ImageView is looked up again on every call, including for recycled views.
        holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
        String url = objectKeyList.get(position);
        // An empty or null entry is the add slot and gets the placeholder drawable.
        if (TextUtils.isEmpty(url)) {
            holder.ivPhoto.setImageResource(R.drawable.add_image);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (url.startsWith("http")) {
            ImgUtil.load(holder.ivPhoto, url);
        }
        return convertView;
    }

    class Holder {
        ImageView ivPhoto;
    }
}
