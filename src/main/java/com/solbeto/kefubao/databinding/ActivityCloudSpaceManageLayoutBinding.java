/*
 * Declares the cloud-space screen binding: its nine views as public final fields, the bindable
 * activity and view model, and the abstract setters that a subclass implements. The static inflate
 * and bind helpers create or attach the binding for R.layout.activity_cloud_space_manage_layout.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the component
 * overloads, which are deprecated.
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

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudSpaceManageActivity;
import com.solbeto.kefubao.viewmodel.CloudSpaceManageViewModel;

/**
 * Base binding for the cloud space screen: the four figure lines and the two action texts, plus
 * the activity (click handler) and view model variables.
 */
public abstract class ActivityCloudSpaceManageLayoutBinding extends ViewDataBinding {
  /**
   * The views are non-null finals filled once by the subclass constructor from the mapped slots,
   * so they can be used straight after inflate or bind.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvExpansion;

  @NonNull
  public final TextView tvExpireAt;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpload;

  /**
   * Holds the click handler. Subclasses write it in setCloudSpaceManageActivity, and the getter
   * below returns it.
   */
  @Bindable
  protected CloudSpaceManageActivity mCloudSpaceManageActivity;

  /**
   * Holds the view model. It is written only through setViewModel and read back by getViewModel.
   */
  @Bindable
  protected CloudSpaceManageViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it for the number of observed local
   * fields. The view parameters must arrive in this exact order, because the subclass passes them
   * by position.
   */
  protected ActivityCloudSpaceManageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, RelativeLayout rlTop, TextView tvExpansion,
      TextView tvExpireAt, TextView tvName, TextView tvSpace, TextView tvSync, TextView tvTitle,
      TextView tvUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rlTop = rlTop;
    this.tvExpansion = tvExpansion;
    this.tvExpireAt = tvExpireAt;
    this.tvName = tvName;
    this.tvSpace = tvSpace;
    this.tvSync = tvSync;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
  }

  /**
   * Implementations store the activity and decide whether a rebind follows.
   */
  public abstract void setCloudSpaceManageActivity(
      @Nullable CloudSpaceManageActivity cloudSpaceManageActivity);

  @Nullable
  public CloudSpaceManageActivity getCloudSpaceManageActivity() {
    return mCloudSpaceManageActivity;
  }

  public abstract void setViewModel(@Nullable CloudSpaceManageViewModel ViewModel);

  @Nullable
  public CloudSpaceManageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates into root, attaching only when attachToRoot is true, and uses the default binding
   * component.
   */
  @NonNull
  public static ActivityCloudSpaceManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * R.layout.activity_cloud_space_manage_layout fixes which layout is inflated, so this helper
   * cannot be reused for another screen.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudSpaceManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudSpaceManageLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_space_manage_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudSpaceManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent. See the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudSpaceManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the caller must add the returned root view to
    // a container.
    return ViewDataBinding.<ActivityCloudSpaceManageLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_space_manage_layout, null, false, component);
  }

  /**
   * Attaches a binding to a view that has already been inflated, using the default component.
   */
  public static ActivityCloudSpaceManageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudSpaceManageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, and the layout id tells the framework which binding class
    // to build for the view.
    return (ActivityCloudSpaceManageLayoutBinding)bind(component, view, R.layout.activity_cloud_space_manage_layout);
  }
}
