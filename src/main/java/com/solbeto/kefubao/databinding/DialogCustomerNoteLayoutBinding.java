/*
 * Data-binding class for the dialog_customer_note_layout layout, exposing its scroll container and
 * content text view as public final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that is already
 * inflated. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.solbeto.kefubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;

public abstract class DialogCustomerNoteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  /**
   * Receives views the subclass has already found and stores them; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected DialogCustomerNoteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogCustomerNoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so both paths share one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomerNoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomerNoteLayoutBinding>inflateInternal(inflater, R.layout.dialog_customer_note_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomerNoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomerNoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<DialogCustomerNoteLayoutBinding>inflateInternal(inflater, R.layout.dialog_customer_note_layout, null, false, component);
  }

  public static DialogCustomerNoteLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomerNoteLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, so the view passed in must be the root of this
    // same layout.
    return (DialogCustomerNoteLayoutBinding)bind(component, view, R.layout.dialog_customer_note_layout);
  }
}
