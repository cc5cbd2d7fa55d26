/*
 * Binds one download traffic combo row. setDownloadTrafficComboBean marks dirty bit 0x1 and
 * requests a rebind, and executeBindings then copies the bean's bytes description into tvContent.
 * ivSelectIcon is located by id but never changed here. A null bean does not skip the update:
 * tvContent is set to null text, which shows as empty.
 */
package com.solbeto.kefubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.DownloadTrafficComboBean;

/**
 * Generated row binding for a download traffic combo. Only the content text depends on the bean;
 * the bean is a plain object, so it is read on each rebind and not observed.
 */
public class AdapterCloudDownloadTrafficCombosItemLayoutBindingImpl extends AdapterCloudDownloadTrafficCombosItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSelectIcon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterCloudDownloadTrafficCombosItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses three slots: 0 is the root, 1 is tvContent found by its binding tag, and 2 is
        // ivSelectIcon found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterCloudDownloadTrafficCombosItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because the bean is not registered for change notifications. Edits
        // to a bean that is already set do not refresh the row until the bean is set again or
        // invalidateAll runs.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so tvContent is bound even before any bean arrives.
        invalidateAll();
    }

    /**
     * Bit 0x2 lies within the 0x3 mask used by both checks in executeBindings, so this forces the
     * text to be recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This generic path and the typed setter both end in setDownloadTrafficComboBean. Any id other
     * than 18 returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18: downloadTrafficComboBean
        if (18 == variableId) {
            setDownloadTrafficComboBean((com.solbeto.kefubao.bean.DownloadTrafficComboBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same bean again still marks it dirty, so this is how a row refreshes after the
     * bean's fields change.
     */
    @Override
    public void setDownloadTrafficComboBean(@Nullable DownloadTrafficComboBean DownloadTrafficComboBean) {
        this.mDownloadTrafficComboBean = DownloadTrafficComboBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a set made during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String downloadTrafficComboBeanBytesDescription = null;
        com.solbeto.kefubao.bean.DownloadTrafficComboBean downloadTrafficComboBean = mDownloadTrafficComboBean;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves the description null.
                if (downloadTrafficComboBean != null) {
                    // read downloadTrafficComboBean.bytes_description
                    downloadTrafficComboBeanBytesDescription = downloadTrafficComboBean.getBytes_description();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text matches what is
            // shown, so rebinding an unchanged bean does not touch the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, downloadTrafficComboBeanBytesDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadTrafficComboBean
        flag 1 (0x2L): null
    flag mapping end*/
}
