/*
 * Declares the typed binding for the activity_cloud_file_manage_layout layout. It holds the
 * layout's views as public final fields and two bindable variables, a CloudFileManageViewModel and
 * a CloudFileManageActivity. A concrete subclass passes the views in through the constructor and
 * implements the abstract setters, which store each variable and schedule a rebind. The static
 * inflate and bind methods pass the layout id to ViewDataBinding, which builds or locates the view
 * tree and returns the binding for it, so callers reach every view without id lookups.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.solbeto.kefubao.activity.CloudFileManageActivity;
import com.solbeto.kefubao.viewmodel.CloudFileManageViewModel;

public abstract class ActivityCloudFileManageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibAllChose;

  @NonNull
  public final ImageButton ibMenu;

  @NonNull
  public final ImageButton ibSync;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final LinearLayout llBathOperation;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout llUploadManage;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final TextView tvBathDelete;

  @NonNull
  public final TextView tvBathDownload;

  @NonNull
  public final TextView tvBathOperation;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadManage;

  @NonNull
  public final TextView tvUploadNewFile;

  /**
   * Backs the view model getter and stays null until setCloudFileManageViewModel runs; the
   * implementing subclass reads it on each binding pass.
   */
  @Bindable
  protected CloudFileManageViewModel mCloudFileManageViewModel;

  /**
   * Backs the activity getter; the implementing subclass wraps it in the click listener it
   * attaches to the clickable views.
   */
  @Bindable
  protected CloudFileManageActivity mCloudFileManageActivity;

  protected ActivityCloudFileManageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibAllChose, ImageButton ibMenu, ImageButton ibSync,
      ImageView ivBack, EditText keyword, LinearLayout llBathOperation, LinearLayout llBottom,
      RelativeLayout llUploadManage, RelativeLayout rlTop, RecyclerView rvFiles,
      TextView tvBathDelete, TextView tvBathDownload, TextView tvBathOperation, TextView tvCancel,
      TextView tvTitle, TextView tvUploadManage, TextView tvUploadNewFile) {
    // _localFieldCount tells the base class how many observable objects the subclass will
    // register, and each view reference is then copied into its public field as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.ibAllChose = ibAllChose;
    this.ibMenu = ibMenu;
    this.ibSync = ibSync;
    this.ivBack = ivBack;
    this.keyword = keyword;
    this.llBathOperation = llBathOperation;
    this.llBottom = llBottom;
    this.llUploadManage = llUploadManage;
    this.rlTop = rlTop;
    this.rvFiles = rvFiles;
    this.tvBathDelete = tvBathDelete;
    this.tvBathDownload = tvBathDownload;
    this.tvBathOperation = tvBathOperation;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvUploadManage = tvUploadManage;
    this.tvUploadNewFile = tvUploadNewFile;
  }

  /**
   * Abstract so that the implementing class can also mark the variable dirty and request a rebind
   * when it stores it; a null argument is accepted and stored as null.
   */
  public abstract void setCloudFileManageViewModel(
      @Nullable CloudFileManageViewModel cloudFileManageViewModel);

  /**
   * Returns whatever was last passed to the setter, or null before the first call.
   */
  @Nullable
  public CloudFileManageViewModel getCloudFileManageViewModel() {
    return mCloudFileManageViewModel;
  }

  public abstract void setCloudFileManageActivity(
      @Nullable CloudFileManageActivity cloudFileManageActivity);

  @Nullable
  public CloudFileManageActivity getCloudFileManageActivity() {
    return mCloudFileManageActivity;
  }

  @NonNull
  public static ActivityCloudFileManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which is null unless one has been
    // set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<ActivityCloudFileManageLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_file_manage_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudFileManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root view comes back detached and without layout parameters
    // from any container, ready to be set as content.
    return ViewDataBinding.<ActivityCloudFileManageLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_file_manage_layout, null, false, component);
  }

  public static ActivityCloudFileManageLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; it binds to that view instead of inflating a
    // new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudFileManageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static bind in ViewDataBinding looks up or creates the binding for this layout id, and
    // the cast narrows it to this type.
    return (ActivityCloudFileManageLayoutBinding)bind(component, view, R.layout.activity_cloud_file_manage_layout);
  }
}
