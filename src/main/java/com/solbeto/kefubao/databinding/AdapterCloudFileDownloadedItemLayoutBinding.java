/*
 * Holds the view references and the File variable for a downloaded-file row, and offers the static
 * inflate and bind entry points for adapter_cloud_file_downloaded_item_layout. inflate and bind
 * delegate to the data binding library, which returns the concrete subclass. That subclass fills
 * the view fields through the protected constructor and implements setFile. getFile returns
 * whatever setFile last stored, or null before the first call.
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
import java.io.File;

/**
 * Base binding for one downloaded local file row: file icon, selection image, name and the size/time line.
 */
public abstract class AdapterCloudFileDownloadedItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivItemSelection;

  @NonNull
  public final TextView tvFileMessage;

  @NonNull
  public final TextView tvFileName;

  /**
   * Kept here so getFile can return it; the subclass reads it during binding to fill the name and
   * message texts.
   */
  @Bindable
  protected File mFile;

  /**
   * Only the subclass calls this, after locating the four views, and passes them in order: icon,
   * selection, message, name.
   */
  protected AdapterCloudFileDownloadedItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFileIcon, ImageView ivItemSelection,
      TextView tvFileMessage, TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFileIcon = ivFileIcon;
    this.ivItemSelection = ivItemSelection;
    this.tvFileMessage = tvFileMessage;
    this.tvFileName = tvFileName;
  }

  public abstract void setFile(@Nullable File File);

  @Nullable
  public File getFile() {
    return mFile;
  }

  /**
   * With a parent and attachToRoot false, the row gets layout parameters from the parent without
   * being added to it.
   */
  @NonNull
  public static AdapterCloudFileDownloadedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudFileDownloadedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudFileDownloadedItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_file_downloaded_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCloudFileDownloadedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudFileDownloadedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudFileDownloadedItemLayoutBinding>inflateInternal(inflater, R.layout.adapter_cloud_file_downloaded_item_layout, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of creating a new one.
   */
  public static AdapterCloudFileDownloadedItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCloudFileDownloadedItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCloudFileDownloadedItemLayoutBinding)bind(component, view, R.layout.adapter_cloud_file_downloaded_item_layout);
  }
}
