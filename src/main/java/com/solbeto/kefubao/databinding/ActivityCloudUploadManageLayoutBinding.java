/*
 * Declares the view references and the two bindable variables of the upload management layout,
 * along with the static entry points that inflate or bind that layout. Callers get an instance
 * from inflate or bind, which pass this layout's resource to the data binding library. The library
 * returns the concrete subclass, which fills the view fields through the protected constructor and
 * implements both setters. The getters return whatever the setters last stored, so they give null
 * until a setter has run.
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
import com.solbeto.kefubao.activity.CloudUploadManageActivity;
import com.solbeto.kefubao.viewmodel.CloudUpLoadViewModel;

/**
 * Base binding for the upload queue screen: the upload list, the clear action and the title bar,
 * plus the activity (click handler) and view model variables.
 */
public abstract class ActivityCloudUploadManageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvUpLoads;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held for the subclass, which turns this object's onClick into tvClear's click listener when
   * bindings run.
   */
  @Bindable
  protected CloudUploadManageActivity mCloudUploadManageActivity;

  @Bindable
  protected CloudUpLoadViewModel mCloudUpLoadViewModel;

  /**
   * Only the concrete subclass calls this, after it has located the views. _localFieldCount tells
   * the base class how many observable fields the subclass will register; the subclass in this
   * document passes 0.
   */
  protected ActivityCloudUploadManageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, RelativeLayout rlTop, RecyclerView rvUpLoads,
      TextView tvClear, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rlTop = rlTop;
    this.rvUpLoads = rvUpLoads;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  public abstract void setCloudUploadManageActivity(
      @Nullable CloudUploadManageActivity cloudUploadManageActivity);

  @Nullable
  public CloudUploadManageActivity getCloudUploadManageActivity() {
    return mCloudUploadManageActivity;
  }

  public abstract void setCloudUpLoadViewModel(@Nullable CloudUpLoadViewModel CloudUpLoadViewModel);

  @Nullable
  public CloudUpLoadViewModel getCloudUpLoadViewModel() {
    return mCloudUpLoadViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated root is added to root;
   * with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityCloudUploadManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudUploadManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudUploadManageLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_upload_manage_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and the caller
   * must attach it.
   */
  @NonNull
  public static ActivityCloudUploadManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudUploadManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudUploadManageLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_upload_manage_layout, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_cloud_upload_manage_layout instead of
   * inflating a new one.
   */
  public static ActivityCloudUploadManageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudUploadManageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCloudUploadManageLayoutBinding)bind(component, view, R.layout.activity_cloud_upload_manage_layout);
  }
}
