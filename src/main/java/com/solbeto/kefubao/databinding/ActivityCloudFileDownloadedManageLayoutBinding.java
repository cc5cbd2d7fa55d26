/*
 * Gives typed access to the views of the activity_cloud_file_downloaded_manage_layout screen: a
 * top bar with a back button and title, and a file list inside a SmartRefreshLayout. Its single
 * bindable variable is a DownloadedActivity, stored by the abstract setter and read back by the
 * getter. Every static inflate and bind overload routes to ViewDataBinding with this layout's id
 * and returns the concrete subclass behind this type.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.DownloadedActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCloudFileDownloadedManageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerView rvFiles;
    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvTitle;
    /**
     * Holds whatever setDownloadedActivity last stored; it is null until then.
     */
    @Bindable
    protected DownloadedActivity mDownloadedActivity;

    /**
     * Stores views the subclass has already resolved. _localFieldCount is the number of observable
     * slots the subclass registers, and the subclass shown passes 0.
     */
    protected ActivityCloudFileDownloadedManageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, RelativeLayout rlTop, RecyclerView rvFiles, SmartRefreshLayout swipeRefreshLayout,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rlTop = rlTop;
        this.rvFiles = rvFiles;
        // swipeRefreshLayout is a SmartRefreshLayout, not the platform swipe layout, so its
        // refresh callbacks come from that library's API.
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvTitle = tvTitle;
    }

    public abstract void setDownloadedActivity(@Nullable DownloadedActivity DownloadedActivity);

    @Nullable
    public DownloadedActivity getDownloadedActivity() {
        return mDownloadedActivity;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityCloudFileDownloadedManageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCloudFileDownloadedManageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                                         @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.solbeto.kefubao.R.layout.activity_cloud_file_downloaded_manage_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root gets no container layout parameters until it is
     * attached.
     */
    @NonNull
    public static ActivityCloudFileDownloadedManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCloudFileDownloadedManageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Always passes a null root and attachToRoot false.
        return ViewDataBinding.inflateInternal(inflater, com.solbeto.kefubao.R.layout.activity_cloud_file_downloaded_manage_layout, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout using the default component.
     */
    public static ActivityCloudFileDownloadedManageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCloudFileDownloadedManageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCloudFileDownloadedManageLayoutBinding)bind(component, view, com.solbeto.kefubao.R.layout.activity_cloud_file_downloaded_manage_layout);
    }
}
