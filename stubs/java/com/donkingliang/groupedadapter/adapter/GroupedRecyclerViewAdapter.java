// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter.adapter), which no
// registry here serves: a RecyclerView adapter over groups, each an optional header, its children
// and an optional footer, laid out one after another.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * This stub has no click listeners, unlike the library, which has setOnHeaderClickListener,
 * setOnChildClickListener and setOnFooterClickListener.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /** Item view types of headers and footers; children use getChildViewType. */
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    private static final int TYPE_CHILD = -10003;

    private final Context context;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** View type of one child; it is also the item view type its holder reports. */
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** Recounts groups and children after the data changed, and redraws the list. */
    public void notifyDataChanged() {
        // Here this only calls notifyDataSetChanged, because getItemCount and locate walk the
        // groups afresh on every call; the library keeps a cached group structure that this call
        // rebuilds.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += groupSize(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] item = locate(position);
        if (item[1] == TYPE_HEADER || item[1] == TYPE_FOOTER) {
            return item[1];
        }
        return getChildViewType(item[0], item[2]);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // Headers and footers always get the fixed types here, so all headers share one layout and
        // all footers another; the library lets getHeaderViewType and getFooterViewType choose per
        // group.
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] item = locate(position);
        if (item[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, item[0]);
        } else if (item[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, item[0]);
        } else {
            onBindChildViewHolder(holder, item[0], item[2]);
        }
    }

    private int groupSize(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** {group, TYPE_HEADER / TYPE_FOOTER / TYPE_CHILD, child index} of an adapter position. */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            int size = groupSize(group);
            if (position < size) {
                if (hasHeader(group)) {
                    if (position == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    position--;
                }
                int children = getChildrenCount(group);
                if (position < children) {
                    return new int[]{group, TYPE_CHILD, position};
                }
                return new int[]{group, TYPE_FOOTER, -1};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("no item at adapter position " + position);
    }
}
