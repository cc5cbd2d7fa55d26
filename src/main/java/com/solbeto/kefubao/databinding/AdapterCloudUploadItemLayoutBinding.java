/*
 * Declares the typed handle for an upload list row: final references to a progress bar, container,
 * file icon, selection button and two text views, plus the bound CloudUpLoadBean. The inflate and
 * bind factories pass adapter_cloud_upload_item_layout to ViewDataBinding and return the concrete
 * subclass. That subclass's constructor hands over the views in this constructor's order, and it
 * implements setCloudUpLoadBean.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudUpLoadBean;

public abstract class AdapterCloudUploadItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageButton ivItemSelection;

  @NonNull
  public final TextView tvFileMessage;

  @NonNull
  public final TextView tvFileName;

  /**
   * Null until setCloudUpLoadBean runs; only that setter writes it.
   */
  @Bindable
  protected CloudUpLoadBean mCloudUpLoadBean;

  /**
   * The two TextView arguments would still compile if swapped, so their order must match the
   * subclass: slot 3 becomes tvFileMessage and slot 1 becomes tvFileName.
   */
  protected AdapterCloudUploadItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar ProgressBar, ConstraintLayout clParent, ImageView ivFileIcon,
      ImageButton ivItemSelection, TextView tvFileMessage, TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ProgressBar = ProgressBar;
    this.clParent = clParent;
    this.ivFileIcon = ivFileIcon;
    this.ivItemSelection = ivItemSelection;
    this.tvFileMessage = tvFileMessage;
    this.tvFileName = tvFileName;
  }

  public abstract void setCloudUpLoadBean(@Nullable CloudUpLoadBean cloudUpLoadBean);

  @Nullable
  public CloudUpLoadBean getCloudUpLoadBean() {
    return mCloudUpLoadBean;
  }

  @NonNull
  public static AdapterCloudUploadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static AdapterCloudUploadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudUploadItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_upload_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCloudUploadItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static AdapterCloudUploadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudUploadItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_upload_item_layout, null, false, component);
  }

  /**
   * Wraps an existing root view of adapter_cloud_upload_item_layout instead of inflating a new
   * one.
   */
  public static AdapterCloudUploadItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static AdapterCloudUploadItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCloudUploadItemLayoutBinding)bind(component, view, R.layout.adapter_cloud_upload_item_layout);
  }
}
