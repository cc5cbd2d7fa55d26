/*
 * Binds one recycle-bin list row. A bean passed to setCloudFileRecycleBinBean or setVariable is
 * observed, and every change sets bits in mDirtyFlags and schedules a rebind. executeBindings
 * later takes and clears those bits under the object lock, reads the bean's name and a
 * helper-built message, and writes them into the two text views. The constructor must call
 * invalidateAll after the views are located, so the first pass fills the row even before a bean is
 * set; with no bean, both texts are bound from null inputs.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.DataBindHelper;

public class AdapterCloudFileRecycleBinItemLayoutBindingImpl extends AdapterCloudFileRecycleBinItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag. Each number is the view's slot
        // in the array handed to the private constructor, so slots 3 and 4 become the two image
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFileIcon, 3);
        sViewsWithIds.put(R.id.ivItemSelection, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterCloudFileRecycleBinItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the highest index used (4) plus one. Slots 0 to 2 hold the root and the
        // two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterCloudFileRecycleBinItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the layout tags that mapping used to locate the bound views.
        this.llFileMessage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileName.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, which lies inside the 0x3 mask in executeBindings, so the first pass
        // writes both texts.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6: binding variable id of cloudFileRecycleBinBean
        if (6 == variableId) {
            setCloudFileRecycleBinBean((com.solbeto.kefubao.bean.CloudFileRecycleBinBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloudFileRecycleBinBean(@Nullable com.solbeto.kefubao.bean.CloudFileRecycleBinBean CloudFileRecycleBinBean) {
        // Moves the change listener in local slot 0 from the previous bean to this one, so later
        // property changes reach onFieldChange. The slot count of 1 passed to super makes 0 the
        // only valid slot.
        updateRegistration(0, CloudFileRecycleBinBean);
        this.mCloudFileRecycleBinBean = CloudFileRecycleBinBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCloudFileRecycleBinBean((com.solbeto.kefubao.bean.CloudFileRecycleBinBean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with field id 0 marks the row dirty. Any other field id returns false
     * and leaves the views as they are.
     */
    private boolean onChangeCloudFileRecycleBinBean(com.solbeto.kefubao.bean.CloudFileRecycleBinBean CloudFileRecycleBinBean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing happen together under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cloudFileRecycleBinBeanName = null;
        com.solbeto.kefubao.bean.CloudFileRecycleBinBean cloudFileRecycleBinBean = mCloudFileRecycleBinBean;
        java.lang.String cloudFileRecycleBinAdapterMessageCloudFileRecycleBinBean = null;

        // Either bit leads to the same work: a new bean (0x1) or invalidateAll (0x2) makes this
        // pass re-read both values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (cloudFileRecycleBinBean != null) {
                    // read cloudFileRecycleBinBean.name
                    cloudFileRecycleBinBeanName = cloudFileRecycleBinBean.getName();
                }
                // read DataBindHelper.getCloudFileRecycleBinAdapterMessage(cloudFileRecycleBinBean)
                cloudFileRecycleBinAdapterMessageCloudFileRecycleBinBean = DataBindHelper.getCloudFileRecycleBinAdapterMessage(cloudFileRecycleBinBean);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.llFileMessage, cloudFileRecycleBinAdapterMessageCloudFileRecycleBinBean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, cloudFileRecycleBinBeanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudFileRecycleBinBean
        flag 1 (0x2L): null
    flag mapping end*/
}
