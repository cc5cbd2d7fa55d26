/*
 * Fills a cloud file row from a CloudFileBean that, unlike the other rows, is observed.
 * setCloudFileBean registers the bean as local field 0 and marks bit 0x1; later change events from
 * the bean arrive through onFieldChange, which turns them into dirty bits. executeBindings uses
 * the bits to decide which texts to recompute. A whole-bean change refreshes both texts, while a
 * name-only change refreshes only tvFileName. Bit 0x4 is the invalidate-all bit and is part of
 * every mask.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.DataBindHelper;

/**
 * Row binding for a cloud file: the name comes from the bean and the line below it from
 * DataBindHelper.getCloudFileAdapterMessage; icon and selection image are set by the adapters.
 */
public class AdapterCloudFileItemLayoutBindingImpl extends AdapterCloudFileItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are tvFileName and llFileMessage (tags binding_1, binding_2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFileIcon, 3);
        sViewsWithIds.put(R.id.ivItemSelection, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterCloudFileItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses five slots: the root at 0, tvFileName at 1, llFileMessage at 2, and the images at 3
        // and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterCloudFileItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the registration slot that updateRegistration(0, ...)
        // uses.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.llFileMessage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks, 0x7 and 0x5, so this recomputes both the name and the
                // message.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 3 returns false and leaves the row unchanged.
        boolean variableSet = true;
        // 3: cloudFileBean
        if (3 == variableId) {
            setCloudFileBean((com.solbeto.kefubao.bean.CloudFileBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloudFileBean(@Nullable com.solbeto.kefubao.bean.CloudFileBean CloudFileBean) {
        // Moves the change listener from the old bean to this one, so a replaced bean no longer
        // triggers rebinds. Passing null only removes the registration.
        updateRegistration(0, CloudFileBean);
        this.mCloudFileBean = CloudFileBean;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new bean refreshes both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The library calls this when an observed object reports a change; returning true tells it
        // to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCloudFileBean((com.solbeto.kefubao.bean.CloudFileBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCloudFileBean(com.solbeto.kefubao.bean.CloudFileBean CloudFileBean, int fieldId) {
        // fieldId 0 is the library's all-properties id and is treated like setting a new bean. Id
        // 29 sets bit 0x2, which the flag mapping ties to the name, and any other property is
        // ignored. Example: a change reporting id 29 leaves dirty = 0x2. Then 0x2 & 0x7 is
        // nonzero, so the name is reread, and 0x2 & 0x5 is zero, so the message is not recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change reported during this pass sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableStringBuilder cloudFileAdapterMessageCloudFileBean = null;
        java.lang.String cloudFileBeanName = null;
        com.solbeto.kefubao.bean.CloudFileBean cloudFileBean = mCloudFileBean;

        if ((dirtyFlags & 0x7L) != 0) {


            // The message depends on the whole bean, so it is skipped for a name-only change. The
            // helper is still called when the bean is null.
            if ((dirtyFlags & 0x5L) != 0) {
                // read DataBindHelper.getCloudFileAdapterMessage(cloudFileBean)
                cloudFileAdapterMessageCloudFileBean = DataBindHelper.getCloudFileAdapterMessage(cloudFileBean);
            }

                // The name is read whenever any bit is set, guarded against a null bean.
                if (cloudFileBean != null) {
                    // read cloudFileBean.name
                    cloudFileBeanName = cloudFileBean.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // llFileMessage receives the SpannableStringBuilder as a CharSequence, so any spans
            // the helper added are kept.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.llFileMessage, cloudFileAdapterMessageCloudFileBean);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, cloudFileBeanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudFileBean
        flag 1 (0x2L): cloudFileBean.name
        flag 2 (0x4L): null
    flag mapping end*/
}
