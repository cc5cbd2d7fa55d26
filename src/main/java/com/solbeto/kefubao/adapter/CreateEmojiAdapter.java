/*
 * Shows a grid of picked images (CreateImageBean) held in a list that is shared with the caller.
 * An item whose getAdd() equals the fixed marker string shows the add_images drawable and hides
 * its delete button; any other item loads its getUri() through Glide. Delete removes the item from
 * that same list and rebinds everything. Tapping an image hands the whole list and the tapped
 * index to the onAddKeyWord callback.
 */
package com.solbeto.kefubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CreateImageBean;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;

public class CreateEmojiAdapter extends RecyclerView.Adapter<CreateEmojiAdapter.ViewHolder> {

    private Context context;
    private onAddKeyWord add;
    /**
     * The constructor stores the caller's list, so a removal made here shows up in the caller's
     * list.
     */
    private ArrayList<CreateImageBean> mList;

    public interface onAddKeyWord {
        void myAddClick(ArrayList<CreateImageBean> images ,int adds);
    }


    public void setOnClickAddKeyWord(onAddKeyWord add) {
        this.add = add;
    }

    public CreateEmojiAdapter(Context getios, ArrayList<CreateImageBean> list) {
        this.mList = list;
        this.context = getios;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.create_image_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // RESOURCE caching keeps the decoded image on disk, so rebinding after a delete does not
        // decode the source again.
        Glide.with(context).load(mList.get(i).getAdd().equals("添加图片")?R.drawable.add_images:mList.get(i).getUri()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.imageView);

        viewHolder.deleteView.setVisibility(mList.get(i).getAdd().equals("添加图片")?View.GONE:View.VISIBLE);

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("myDeleteClick========="+mList.get(i));
                LogUtil.i("myDeleteClick========="+i);
                // Removes at the index captured at bind time; notifyDataSetChanged then rebinds
                // all rows so every listener gets its new index.
                mList.remove(i);
                notifyDataSetChanged();
            }
        });



        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add must be set before any tap; there is no null check.
                add.myAddClick(mList, i);
            }
        });


    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving each position its own view type means a holder is only reused at the position it was
     * made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            deleteView = itemView.findViewById(R.id.delete_emoji);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
