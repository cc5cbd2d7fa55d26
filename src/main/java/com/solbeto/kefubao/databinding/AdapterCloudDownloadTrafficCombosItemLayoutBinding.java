/*
 * Holds the select icon and content text of adapter_cloud_download_traffic_combos_item_layout plus
 * a bindable DownloadTrafficComboBean, and provides static inflate and bind factories for that
 * layout. A concrete subclass implements setDownloadTrafficComboBean and decides how the bean
 * reaches the views; the getter just returns the last value set.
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
import com.solbeto.kefubao.bean.DownloadTrafficComboBean;

public abstract class AdapterCloudDownloadTrafficCombosItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final TextView tvContent;

  /**
   * Backing field that is null until the setter runs.
   */
  @Bindable
  protected DownloadTrafficComboBean mDownloadTrafficComboBean;

  /**
   * The views are passed in already resolved. The fields are final, so they cannot be swapped
   * after construction.
   */
  protected AdapterCloudDownloadTrafficCombosItemLayoutBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageView ivSelectIcon, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectIcon = ivSelectIcon;
    this.tvContent = tvContent;
  }

  public abstract void setDownloadTrafficComboBean(
      @Nullable DownloadTrafficComboBean DownloadTrafficComboBean);

  @Nullable
  public DownloadTrafficComboBean getDownloadTrafficComboBean() {
    return mDownloadTrafficComboBean;
  }

  /**
   * Uses the default component. root supplies layout params and becomes the parent only when
   * attachToRoot is true.
   */
  @NonNull
  public static AdapterCloudDownloadTrafficCombosItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudDownloadTrafficCombosItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates by this layout's resource id and returns the binding created for it.
    return ViewDataBinding.<AdapterCloudDownloadTrafficCombosItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_download_traffic_combos_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached.
   */
  @NonNull
  public static AdapterCloudDownloadTrafficCombosItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudDownloadTrafficCombosItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudDownloadTrafficCombosItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_download_traffic_combos_item_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static AdapterCloudDownloadTrafficCombosItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCloudDownloadTrafficCombosItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view comes from adapter_cloud_download_traffic_combos_item_layout.
    return (AdapterCloudDownloadTrafficCombosItemLayoutBinding)bind(component, view, R.layout.adapter_cloud_download_traffic_combos_item_layout);
  }
}
