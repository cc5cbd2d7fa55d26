/*
 * Declares the typed handle for the staff-permission list row: public final references to the
 * row's container, divider lines, grouped layouts, three switch buttons and two text views, plus
 * the bound CloudPowerBean. Instances come from the inflate and bind factories, which pass
 * adapter_cloud_power_item_layout to ViewDataBinding and get back the concrete subclass. That
 * subclass's constructor supplies every view in the order this constructor expects, and it
 * implements setCloudPowerBean. This class updates no views itself.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudPowerBean;
import com.suke.widget.SwitchButton;

public abstract class AdapterCloudPowerItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llDeleteOrRecover;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final LinearLayout llStaffName;

  @NonNull
  public final LinearLayout llStaffPower;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final RelativeLayout rlUpload;

  /**
   * No binding expression writes the state of the three switch buttons.
   * AdapterCloudPowerItemLayoutBindingImpl only looks them up by id, so toggling and reading them
   * is left to whoever holds the binding.
   */
  @NonNull
  public final SwitchButton sbDelete;

  @NonNull
  public final SwitchButton sbDownload;

  @NonNull
  public final SwitchButton sbUpload;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvStaffName;

  /**
   * Written only by the subclass setter, which also registers for the bean's change events. It
   * stays null until that setter runs.
   */
  @Bindable
  protected CloudPowerBean mCloudPowerBean;

  /**
   * Argument order must match the casts in the subclass constructor. That constructor passes slot
   * 0 as clParent, slots 4, 6 and 12 as the three lines, and slots 1 and 2 as tvNumber and
   * tvStaffName. Swapping two arguments of the same type would still compile but would wire the
   * wrong views.
   */
  protected AdapterCloudPowerItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clParent, View line1, View line2, View line3,
      LinearLayout llDeleteOrRecover, LinearLayout llNumber, LinearLayout llStaffName,
      LinearLayout llStaffPower, RelativeLayout rlDelete, RelativeLayout rlDownload,
      RelativeLayout rlUpload, SwitchButton sbDelete, SwitchButton sbDownload, SwitchButton sbUpload,
      TextView tvNumber, TextView tvStaffName) {
    // _localFieldCount is the number of observed objects, which is 1 here for the bean.
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llDeleteOrRecover = llDeleteOrRecover;
    this.llNumber = llNumber;
    this.llStaffName = llStaffName;
    this.llStaffPower = llStaffPower;
    this.rlDelete = rlDelete;
    this.rlDownload = rlDownload;
    this.rlUpload = rlUpload;
    this.sbDelete = sbDelete;
    this.sbDownload = sbDownload;
    this.sbUpload = sbUpload;
    this.tvNumber = tvNumber;
    this.tvStaffName = tvStaffName;
  }

  public abstract void setCloudPowerBean(@Nullable CloudPowerBean cloudPowerBean);

  @Nullable
  public CloudPowerBean getCloudPowerBean() {
    return mCloudPowerBean;
  }

  @NonNull
  public static AdapterCloudPowerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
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
  public static AdapterCloudPowerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudPowerItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_power_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCloudPowerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static AdapterCloudPowerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudPowerItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_power_item_layout, null, false, component);
  }

  /**
   * Wraps an already inflated root view of adapter_cloud_power_item_layout instead of inflating a
   * new one.
   */
  public static AdapterCloudPowerItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static AdapterCloudPowerItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCloudPowerItemLayoutBinding)bind(component, view, R.layout.adapter_cloud_power_item_layout);
  }
}
