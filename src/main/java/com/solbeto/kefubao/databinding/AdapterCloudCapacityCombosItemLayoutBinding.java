/*
 * Holds the two named views of the adapter_cloud_capacity_combos_item_layout item, a select icon
 * and a content text, plus a bindable CapacityComboBean, and offers static inflate and bind
 * factories for that layout. A concrete subclass implements the setter and shows the bean's bytes
 * description in tvContent.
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
import com.solbeto.kefubao.bean.CapacityComboBean;

public abstract class AdapterCloudCapacityCombosItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final TextView tvContent;

  /**
   * Backing field read by the getter. The subclass setter writes it and also starts observing the
   * bean.
   */
  @Bindable
  protected CapacityComboBean mCapacityComboBean;

  /**
   * Views arrive already resolved by the subclass. ivSelectIcon has no binding expression, so
   * callers set its state directly.
   */
  protected AdapterCloudCapacityCombosItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelectIcon, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectIcon = ivSelectIcon;
    this.tvContent = tvContent;
  }

  public abstract void setCapacityComboBean(
      @Nullable CapacityComboBean CapacityComboBean);

  @Nullable
  public CapacityComboBean getCapacityComboBean() {
    return mCapacityComboBean;
  }

  /**
   * Delegates with the default component. attachToRoot decides whether the item is added to root.
   */
  @NonNull
  public static AdapterCloudCapacityCombosItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudCapacityCombosItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates by resource id through inflateInternal, which creates the binding for the inflated
    // root.
    return ViewDataBinding.<AdapterCloudCapacityCombosItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_capacity_combos_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCloudCapacityCombosItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudCapacityCombosItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudCapacityCombosItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_capacity_combos_item_layout, null, false, component);
  }

  /**
   * Wraps an existing view that was inflated from this layout, using the default component.
   */
  public static AdapterCloudCapacityCombosItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCloudCapacityCombosItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view comes from adapter_cloud_capacity_combos_item_layout.
    return (AdapterCloudCapacityCombosItemLayoutBinding)bind(component, view, R.layout.adapter_cloud_capacity_combos_item_layout);
  }
}
