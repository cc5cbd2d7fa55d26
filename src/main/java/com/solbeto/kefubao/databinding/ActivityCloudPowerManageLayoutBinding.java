/*
 * Declares the typed view fields, the one bindable CloudPowerManageActivity variable and the
 * factory methods for the cloud power manage layout. Subclasses supply the setter. Each inflate
 * overload without a component calls the matching overload with the default component, which
 * inflates activity_cloud_power_manage_layout and casts the result. The bind overloads do the same
 * for a view that is already inflated.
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
import com.solbeto.kefubao.activity.CloudPowerManageActivity;

public abstract class ActivityCloudPowerManageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerView rvStaffs;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvTitle;
    /**
     * Set only through the subclass setter. The getter returns null until that setter runs.
     */
    @Bindable
    protected CloudPowerManageActivity mCloudPowerManageActivity;

    /**
     * _localFieldCount is the number of observed fields. ActivityCloudPowerManageLayoutBindingImpl
     * passes 0 because it observes nothing.
     */
    protected ActivityCloudPowerManageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack
        , RelativeLayout rlTop
        , RecyclerView rvStaffs
        , TextView tvNote
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rlTop = rlTop;
        this.rvStaffs = rvStaffs;
        this.tvNote = tvNote;
        this.tvTitle = tvTitle;
    }
    public abstract void setCloudPowerManageActivity(@Nullable com.solbeto.kefubao.activity.CloudPowerManageActivity cloudPowerManageActivity);

    @Nullable
    public com.solbeto.kefubao.activity.CloudPowerManageActivity getCloudPowerManageActivity() {
        return mCloudPowerManageActivity;
    }

    @NonNull
    public static ActivityCloudPowerManageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCloudPowerManageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because this layout resource maps to this binding class. With
        // attachToRoot true, the view is added to root.
        return (ActivityCloudPowerManageLayoutBinding)inflateInternal(inflater, R.layout.activity_cloud_power_manage_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCloudPowerManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCloudPowerManageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false inflates the layout without adding it anywhere.
        return (ActivityCloudPowerManageLayoutBinding)inflateInternal(inflater, R.layout.activity_cloud_power_manage_layout, null, false, component);
    }
    /**
     * The view must be the root of an inflated activity_cloud_power_manage_layout.
     */
    public static ActivityCloudPowerManageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCloudPowerManageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCloudPowerManageLayoutBinding)bind(component, view, R.layout.activity_cloud_power_manage_layout);
    }
}
