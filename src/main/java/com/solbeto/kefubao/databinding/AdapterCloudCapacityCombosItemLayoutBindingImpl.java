/*
 * Binds a CapacityComboBean to a list item and shows the bean's bytes description in tvContent.
 * The setter registers the bean as an observable at local field 0. Any change the bean reports,
 * either as a whole or for its bytes_description property, sets a dirty flag and requests a
 * rebind. executeBindings then reads and clears the flags under a lock and refreshes the text.
 */
package com.solbeto.kefubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CapacityComboBean;

public class AdapterCloudCapacityCombosItemLayoutBindingImpl extends AdapterCloudCapacityCombosItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only ivSelectIcon is found by id, at slot 2; tvContent (slot 1) and the root (slot 0)
        // are found by their tags.
        sViewsWithIds.put(R.id.ivSelectIcon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterCloudCapacityCombosItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterCloudCapacityCombosItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the views that were found by tag.
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) falls inside the 0x7 mask, so the first pass always sets tvContent.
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
        boolean variableSet = true;
        // Id 1 matches the id the setter passes to notifyPropertyChanged. Any other id returns
        // false.
        if (1 == variableId) {
            setCapacityComboBean((com.solbeto.kefubao.bean.CapacityComboBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCapacityComboBean(@Nullable CapacityComboBean CapacityComboBean) {
        // Registering before storing moves observation from the old bean to the new one. A null
        // bean only removes the old registration.
        updateRegistration(0, CapacityComboBean);
        this.mCapacityComboBean = CapacityComboBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCapacityComboBean((com.solbeto.kefubao.bean.CapacityComboBean) object, fieldId);
        }
        return false;
    }
    /**
     * Per the flag mapping, fieldId 24 is the property id for bytes_description. Any other
     * property id returns false and leaves the text unchanged.
     */
    private boolean onChangeCapacityComboBean(CapacityComboBean CapacityComboBean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are swapped out under the lock so that changes made during this pass schedule
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bytesDescription = null;
        com.solbeto.kefubao.bean.CapacityComboBean capacityComboBean = mCapacityComboBean;

        // 0x7 covers all three flags, so any recorded change causes the description to be read
        // again. A null bean gives null text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (capacityComboBean != null) {
                    // read capacityComboBean.bytes_description
                    bytesDescription = capacityComboBean.getBytes_description();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, bytesDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): capacityComboBean
        flag 1 (0x2L): capacityComboBean.bytes_description
        flag 2 (0x4L): null
    flag mapping end*/
}
