/*
 * Data-binding base for one recycle bin list row. It holds the four views found in the
 * adapter_cloud_file_recycle_bin_item_layout layout and the bound CloudFileRecycleBinBean. Every
 * static inflate and bind method ends in ViewDataBinding.inflateInternal or bind with that layout
 * id. The concrete subclass that the binding framework returns implements the setter that pushes
 * the bean into the views.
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
import com.solbeto.kefubao.bean.CloudFileRecycleBinBean;

/**
 * Base binding for one recycle bin row: file icon, selection image, name and the deletion line.
 */
public abstract class AdapterCloudFileRecycleBinItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivItemSelection;

  @NonNull
  public final TextView llFileMessage;

  @NonNull
  public final TextView tvFileName;

  /**
   * Read by getCloudFileRecycleBinBean. Assigning it is left to the subclass's setter, so it stays
   * null until that setter stores a bean.
   */
  @Bindable
  protected CloudFileRecycleBinBean mCloudFileRecycleBinBean;

  /**
   * Receives views the subclass has already looked up and keeps them final, so each row view is
   * resolved once per binding rather than on every bind.
   */
  protected AdapterCloudFileRecycleBinItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFileIcon, ImageView ivItemSelection,
      TextView llFileMessage, TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileIcon = ivFileIcon;
    this.ivItemSelection = ivItemSelection;
    this.llFileMessage = llFileMessage;
    this.tvFileName = tvFileName;
  }

  public abstract void setCloudFileRecycleBinBean(@Nullable CloudFileRecycleBinBean CloudFileRecycleBinBean);

  @Nullable
  public CloudFileRecycleBinBean getCloudFileRecycleBinBean() {
    return mCloudFileRecycleBinBean;
  }

  @NonNull
  public static AdapterCloudFileRecycleBinItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component. Root supplies layout params and, when attachToRoot
    // is true, also becomes the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudFileRecycleBinItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudFileRecycleBinItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_file_recycle_bin_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCloudFileRecycleBinItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudFileRecycleBinItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row root gets no layout params from a container.
    return ViewDataBinding.<AdapterCloudFileRecycleBinItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_file_recycle_bin_item_layout, null, false, component);
  }

  public static AdapterCloudFileRecycleBinItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCloudFileRecycleBinItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, since the result of bind is cast to this binding
    // type.
    return (AdapterCloudFileRecycleBinItemLayoutBinding)bind(component, view, R.layout.adapter_cloud_file_recycle_bin_item_layout);
  }
}
