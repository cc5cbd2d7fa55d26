/*
 * Holds typed references to the views of the activity_create_folder_chat_layout layout and two
 * bindable variables, a CreateFileChatViewModel and a CreateFileChatActivity, and offers static
 * factories that inflate or bind that layout. A concrete subclass supplies the two setters.
 * Callers get an instance through inflate or bind, then set the view model and the activity so the
 * views can be filled and wired for clicks. The view fields are final and set once in the
 * constructor, so each one refers to the same view for the whole life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CreateFileChatActivity;
import com.solbeto.kefubao.viewmodel.CreateFileChatViewModel;

public abstract class ActivityCreateFolderChatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final ConstraintLayout clSelectedFile;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFileCheck;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final LinearLayout llFileMessage;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvChoseFile;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileNote;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileStatus;

  @NonNull
  public final TextView tvKeywordColor;

  @NonNull
  public final TextView tvNote;

  /**
   * Declared as an ImageView even though its name starts with tv.
   */
  @NonNull
  public final ImageView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNote;

  /**
   * Backing field for the view-model variable. The getter reads it, and the subclass setter writes
   * it and also schedules a rebind.
   */
  @Bindable
  protected CreateFileChatViewModel mCreateFileViewModel;

  /**
   * Backing field for the activity variable. The subclass uses it as the click target for several
   * views.
   */
  @Bindable
  protected CreateFileChatActivity mCreateFileActivity;

  /**
   * Receives views that the subclass has already located in the inflated hierarchy, in this fixed
   * parameter order. _localFieldCount tells the base class how many observable fields to track.
   */
  protected ActivityCreateFolderChatLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clFile, ConstraintLayout clSelectedFile,
      EditText etKeyword, ImageView ivBack, ImageView ivFileCheck, ImageView ivFileIcon,
      LinearLayout llFileMessage, LinearLayout llTitle, RelativeLayout rlTop, TextView tvChoseFile,
      TextView tvFileName, TextView tvFileNote, TextView tvFileSize, TextView tvFileStatus,
      TextView tvKeywordColor, TextView tvNote, ImageView tvSubmit, TextView tvTitle,
      TextView tvTitleNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFile = clFile;
    this.clSelectedFile = clSelectedFile;
    this.etKeyword = etKeyword;
    this.ivBack = ivBack;
    this.ivFileCheck = ivFileCheck;
    this.ivFileIcon = ivFileIcon;
    this.llFileMessage = llFileMessage;
    this.llTitle = llTitle;
    this.rlTop = rlTop;
    this.tvChoseFile = tvChoseFile;
    this.tvFileName = tvFileName;
    this.tvFileNote = tvFileNote;
    this.tvFileSize = tvFileSize;
    this.tvFileStatus = tvFileStatus;
    this.tvKeywordColor = tvKeywordColor;
    this.tvNote = tvNote;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvTitleNote = tvTitleNote;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty and requests a rebind.
   * Null is accepted and leads to a null keyword being shown.
   */
  public abstract void setCreateFileViewModel(@Nullable CreateFileChatViewModel CreateFileViewModel);

  /**
   * Returns the last value passed to the setter, or null if the setter has never been called.
   */
  @Nullable
  public CreateFileChatViewModel getCreateFileViewModel() {
    return mCreateFileViewModel;
  }

  public abstract void setCreateFileActivity(@Nullable CreateFileChatActivity CreateFileActivity);

  @Nullable
  public CreateFileChatActivity getCreateFileActivity() {
    return mCreateFileActivity;
  }

  /**
   * Uses the default binding component. The inflated layout is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityCreateFolderChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateFolderChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with this layout's resource id, which inflates
    // the layout and creates the binding for it.
    return ViewDataBinding.<ActivityCreateFolderChatLayoutBinding>inflateInternal(inflater, R.layout.activity_create_folder_chat_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityCreateFolderChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateFolderChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateFolderChatLayoutBinding>inflateInternal(inflater, R.layout.activity_create_folder_chat_layout, null, false, component);
  }

  /**
   * Binds a view hierarchy that was already inflated from this layout, using the default
   * component.
   */
  public static ActivityCreateFolderChatLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateFolderChatLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_create_folder_chat_layout,
    // since the base bind picks the binding class by that layout id.
    return (ActivityCreateFolderChatLayoutBinding)bind(component, view, R.layout.activity_create_folder_chat_layout);
  }
}
