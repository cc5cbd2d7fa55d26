/*
 * Exposes the views of the activity_cloud_activate_layout screen and its two bindable variables, a
 * CloudActivateViewModel and a CloudActivateActivity, as one typed handle. Every static inflate
 * and bind overload routes to ViewDataBinding with this layout's id and returns the concrete
 * subclass behind this abstract type. That subclass resolves each view and passes it into the
 * constructor, and it also implements the two abstract setters. The getters return whatever the
 * last setter stored, or null before any call.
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
import com.solbeto.kefubao.activity.CloudActivateActivity;
import com.solbeto.kefubao.viewmodel.CloudActivateViewModel;

public abstract class ActivityCloudActivateLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final LinearLayout llExpire;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout llZheKou;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerView rvCapacityCombos;
    @NonNull
    public final RecyclerView rvDownloadTrafficCombos;
    @NonNull
    public final TextView tvCapacityNote1;
    @NonNull
    public final TextView tvCapacityNote2;
    @NonNull
    public final TextView tvDownloadTrafficNote1;
    @NonNull
    public final TextView tvDownloadTrafficNote2;
    @NonNull
    public final TextView tvExpireAt;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvYingFuPrice;
    @NonNull
    public final TextView tvYuanYouPrice;
    @NonNull
    public final TextView tvZheKou;
    /**
     * Last model passed to setViewModel. The subclass reads it when it recomputes the expiry,
     * price and discount texts; it is null until set.
     */
    @Bindable
    protected CloudActivateViewModel mViewModel;
    /**
     * Last activity passed to setCloudActivateActivity. The subclass wraps it as the click
     * listener of tvSubmit.
     */
    @Bindable
    protected CloudActivateActivity mCloudActivateActivity;

    /**
     * Only stores views the subclass has already resolved. _localFieldCount is the number of
     * observable slots the subclass registers, so it must match the slot ids used there.
     */
    protected ActivityCloudActivateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, View line1, View line2, LinearLayout llExpire, LinearLayout llPrice,
            LinearLayout llZheKou, RelativeLayout rlTop, RecyclerView rvCapacityCombos,
            RecyclerView rvDownloadTrafficCombos, TextView tvCapacityNote1, TextView tvCapacityNote2,
            TextView tvDownloadTrafficNote1, TextView tvDownloadTrafficNote2, TextView tvExpireAt, TextView tvSubmit,
            TextView tvTitle, TextView tvYingFuPrice, TextView tvYuanYouPrice, TextView tvZheKou) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.line1 = line1;
        this.line2 = line2;
        this.llExpire = llExpire;
        this.llPrice = llPrice;
        this.llZheKou = llZheKou;
        this.rlTop = rlTop;
        this.rvCapacityCombos = rvCapacityCombos;
        this.rvDownloadTrafficCombos = rvDownloadTrafficCombos;
        this.tvCapacityNote1 = tvCapacityNote1;
        this.tvCapacityNote2 = tvCapacityNote2;
        this.tvDownloadTrafficNote1 = tvDownloadTrafficNote1;
        this.tvDownloadTrafficNote2 = tvDownloadTrafficNote2;
        this.tvExpireAt = tvExpireAt;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
        this.tvYingFuPrice = tvYingFuPrice;
        this.tvYuanYouPrice = tvYuanYouPrice;
        this.tvZheKou = tvZheKou;
    }

    /**
     * Implementations store the model and schedule a rebind. A null model is accepted and triggers
     * the same rebind.
     */
    public abstract void setViewModel(@Nullable CloudActivateViewModel ViewModel);

    @Nullable
    public CloudActivateViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the activity and schedule a rebind of the submit listener; null is
     * accepted.
     */
    public abstract void setCloudActivateActivity(@Nullable CloudActivateActivity CloudActivateActivity);

    @Nullable
    public CloudActivateActivity getCloudActivateActivity() {
        return mCloudActivateActivity;
    }

    /**
     * Uses the default binding component. With attachToRoot true the inflated layout is added to
     * root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityCloudActivateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCloudActivateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                             @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.solbeto.kefubao.R.layout.activity_cloud_activate_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root view gets no container layout parameters until it is
     * attached somewhere.
     */
    @NonNull
    public static ActivityCloudActivateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCloudActivateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.solbeto.kefubao.R.layout.activity_cloud_activate_layout, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout using the default component, instead of
     * inflating a new one.
     */
    public static ActivityCloudActivateLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCloudActivateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCloudActivateLayoutBinding)bind(component, view, com.solbeto.kefubao.R.layout.activity_cloud_activate_layout);
    }
}
