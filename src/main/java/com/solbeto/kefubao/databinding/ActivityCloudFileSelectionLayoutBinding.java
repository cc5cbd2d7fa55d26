/*
 * Declares the typed binding for the activity_cloud_file_selection_layout layout. It exposes the
 * layout's views as public final fields and holds two bindable variables, a
 * CloudFileSelectionActivity and a CloudFileSelectionViewModel. The setters are abstract, so
 * storing either variable and refreshing the views is left to an implementing subclass, while the
 * getters return the stored fields directly. The static inflate and bind methods pass this layout
 * id to ViewDataBinding, which creates or locates the views and the binding together.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.solbeto.kefubao.activity.CloudFileSelectionActivity;
import com.solbeto.kefubao.viewmodel.CloudFileSelectionViewModel;

public abstract class ActivityCloudFileSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView FileManagementCenter;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout llUploadManage;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadManage;

  @NonNull
  public final TextView tvUploadNewFile;

  /**
   * Null until setCloudFileSelectionActivity is called; the getter returns it unchanged.
   */
  @Bindable
  protected CloudFileSelectionActivity mCloudFileSelectionActivity;

  /**
   * Held under the name cloudFileSelectViewModel, the same name its setter and getter use.
   */
  @Bindable
  protected CloudFileSelectionViewModel mCloudFileSelectViewModel;

  protected ActivityCloudFileSelectionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView FileManagementCenter, ImageView ivBack, EditText keyword,
      LinearLayout llBottom, RelativeLayout llUploadManage, RelativeLayout rlTop,
      RecyclerView rvFiles, TextView tvSubmit, TextView tvTitle, TextView tvUploadManage,
      TextView tvUploadNewFile) {
    // The view references arrive from the subclass in the constructor's parameter order and are
    // copied into the public fields as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.FileManagementCenter = FileManagementCenter;
    this.ivBack = ivBack;
    this.keyword = keyword;
    this.llBottom = llBottom;
    this.llUploadManage = llUploadManage;
    this.rlTop = rlTop;
    this.rvFiles = rvFiles;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvUploadManage = tvUploadManage;
    this.tvUploadNewFile = tvUploadNewFile;
  }

  /**
   * A null argument is accepted, so a caller can clear the activity reference.
   */
  public abstract void setCloudFileSelectionActivity(
      @Nullable CloudFileSelectionActivity cloudFileSelectionActivity);

  @Nullable
  public CloudFileSelectionActivity getCloudFileSelectionActivity() {
    return mCloudFileSelectionActivity;
  }

  /**
   * Abstract like the activity setter, so marking the view model dirty and scheduling a rebind
   * happen in the implementing class.
   */
  public abstract void setCloudFileSelectViewModel(
      @Nullable CloudFileSelectionViewModel cloudFileSelectViewModel);

  @Nullable
  public CloudFileSelectionViewModel getCloudFileSelectViewModel() {
    return mCloudFileSelectViewModel;
  }

  @NonNull
  public static ActivityCloudFileSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component from DataBindingUtil, which is null unless one
    // has been set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only provides layout parameters and the caller must
    // add the returned root view.
    return ViewDataBinding.<ActivityCloudFileSelectionLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_file_selection_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudFileSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudFileSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root view comes back detached and ready to be set as
    // content.
    return ViewDataBinding.<ActivityCloudFileSelectionLayoutBinding>inflateInternal(inflater, R.layout.activity_cloud_file_selection_layout, null, false, component);
  }

  public static ActivityCloudFileSelectionLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; it binds to that view instead of inflating a
    // new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudFileSelectionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for this layout id and narrows it to this type.
    return (ActivityCloudFileSelectionLayoutBinding)bind(component, view, R.layout.activity_cloud_file_selection_layout);
  }
}
