/*
 * Declares the typed view fields, the one bindable CloudRecycleBinActivity variable and the
 * factory methods for the cloud recycle bin layout. The concrete setter lives in a subclass. Each
 * inflate overload without a component calls the matching overload with the default component.
 * That overload inflates activity_cloud_recycle_bin_layout and casts the result to this type. The
 * bind overloads wrap a view that is already inflated in the same way.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudRecycleBinActivity;

public abstract class ActivityCloudRecycleBinLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llBathOperation;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerView rvCloudFiles;
    @NonNull
    public final TextView tvClear;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvRecover;
    @NonNull
    public final TextView tvTitle;
    /**
     * Written only by the subclass setter. It stays null until that setter runs, and the getter
     * returns it as it is.
     */
    @Bindable
    protected CloudRecycleBinActivity mCloudRecycleBinActivity;

    /**
     * The nine view arguments are assigned in order to the final fields. A subclass must pass them
     * in this order and give the count of fields it observes.
     */
    protected ActivityCloudRecycleBinLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack
        , LinearLayout llBathOperation
        , RelativeLayout rlTop
        , RecyclerView rvCloudFiles
        , TextView tvClear
        , TextView tvDelete
        , TextView tvNote
        , TextView tvRecover
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llBathOperation = llBathOperation;
        this.rlTop = rlTop;
        this.rvCloudFiles = rvCloudFiles;
        this.tvClear = tvClear;
        this.tvDelete = tvDelete;
        this.tvNote = tvNote;
        this.tvRecover = tvRecover;
        this.tvTitle = tvTitle;
    }
    public abstract void setCloudRecycleBinActivity(@Nullable com.solbeto.kefubao.activity.CloudRecycleBinActivity cloudRecycleBinActivity);

    @Nullable
    public com.solbeto.kefubao.activity.CloudRecycleBinActivity getCloudRecycleBinActivity() {
        return mCloudRecycleBinActivity;
    }

    @NonNull
    public static ActivityCloudRecycleBinLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCloudRecycleBinLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on activity_cloud_recycle_bin_layout mapping to this class. With
        // attachToRoot true, the inflated view is also added to root.
        return (ActivityCloudRecycleBinLayoutBinding)inflateInternal(inflater, R.layout.activity_cloud_recycle_bin_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCloudRecycleBinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCloudRecycleBinLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the root view.
        return (ActivityCloudRecycleBinLayoutBinding)inflateInternal(inflater, R.layout.activity_cloud_recycle_bin_layout, null, false, component);
    }
    /**
     * The view passed in must be the root of an inflated activity_cloud_recycle_bin_layout for the
     * cast in the two-argument overload to succeed.
     */
    public static ActivityCloudRecycleBinLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCloudRecycleBinLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCloudRecycleBinLayoutBinding)bind(component, view, R.layout.activity_cloud_recycle_bin_layout);
    }
}
