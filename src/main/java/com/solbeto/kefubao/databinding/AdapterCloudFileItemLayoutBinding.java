/*
 * Declares the views and the CloudFileBean variable of one cloud file row, along with the static
 * inflate and bind entry points for adapter_cloud_file_item_layout. The library's inflateInternal
 * and bind return the concrete subclass. That subclass hands the located views to the protected
 * constructor and implements setCloudFileBean. getCloudFileBean returns the last bean passed to
 * that setter, or null before any.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileBean;

/**
 * Base binding for one cloud file row: file icon, selection image, name and the upload line.
 */
public abstract class AdapterCloudFileItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivItemSelection;

  /**
   * A TextView that the subclass fills with the message from
   * DataBindHelper.getCloudFileAdapterMessage.
   */
  @NonNull
  public final TextView llFileMessage;

  @NonNull
  public final TextView tvFileName;

  /**
   * The subclass registers this bean for change events, so changes reported by the bean can update
   * the row without calling the setter again.
   */
  @Bindable
  protected CloudFileBean mCloudFileBean;

  /**
   * The subclass passes 1 for _localFieldCount, reserving one slot for the observed bean.
   */
  protected AdapterCloudFileItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFileIcon, ImageView ivItemSelection,
      TextView llFileMessage, TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileIcon = ivFileIcon;
    this.ivItemSelection = ivItemSelection;
    this.llFileMessage = llFileMessage;
    this.tvFileName = tvFileName;
  }

  public abstract void setCloudFileBean(@Nullable CloudFileBean CloudFileBean);

  @Nullable
  public CloudFileBean getCloudFileBean() {
    return mCloudFileBean;
  }

  /**
   * With a parent and attachToRoot false, the row gets the parent's layout parameters without
   * being added to it.
   */
  @NonNull
  public static AdapterCloudFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudFileItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_file_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCloudFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudFileItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_file_item_layout, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of creating a new one.
   */
  public static AdapterCloudFileItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCloudFileItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCloudFileItemLayoutBinding)bind(component, view, R.layout.adapter_cloud_file_item_layout);
  }
}
