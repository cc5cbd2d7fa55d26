/*
 * Drives the staff-permission row: it locates sixteen views, observes the CloudPowerBean given to
 * setCloudPowerBean, and on rebind writes a number text and the staff name. Changes arrive as
 * dirty bits: 0x1 for a new bean or a field-0 notification, 0x2 for a notification with field id
 * 29, and 0x4 from invalidateAll. executeBindings takes and clears the bits under the lock and
 * checks two masks, so a field-29 notification refreshes the name without recomputing the number.
 * The switch buttons and layouts are looked up but never written here.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.DataBindHelper;

public class AdapterCloudPowerItemLayoutBindingImpl extends AdapterCloudPowerItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Thirteen views found by id fill slots 3 to 15. Slots 0 to 2 are the root and the two
        // text views, which gives the count of 16 in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llNumber, 3);
        sViewsWithIds.put(R.id.line1, 4);
        sViewsWithIds.put(R.id.llStaffName, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.llStaffPower, 7);
        sViewsWithIds.put(R.id.rlDownload, 8);
        sViewsWithIds.put(R.id.sbDownload, 9);
        sViewsWithIds.put(R.id.rlUpload, 10);
        sViewsWithIds.put(R.id.sbUpload, 11);
        sViewsWithIds.put(R.id.line3, 12);
        sViewsWithIds.put(R.id.llDeleteOrRecover, 13);
        sViewsWithIds.put(R.id.rlDelete, 14);
        sViewsWithIds.put(R.id.sbDelete, 15);
    }

    public AdapterCloudPowerItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AdapterCloudPowerItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.suke.widget.SwitchButton) bindings[15]
            , (com.suke.widget.SwitchButton) bindings[9]
            , (com.suke.widget.SwitchButton) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tags that mapping used to find the root and the two text views.
        this.clParent.setTag(null);
        this.tvNumber.setTag(null);
        this.tvStaffName.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which lies inside both the 0x7 and 0x5 masks, so the first pass writes
        // both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 9: binding variable id of cloudPowerBean
        if (9 == variableId) {
            setCloudPowerBean((com.solbeto.kefubao.bean.CloudPowerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloudPowerBean(@Nullable com.solbeto.kefubao.bean.CloudPowerBean CloudPowerBean) {
        // Moves the observer in slot 0 to the new bean. Passing null only drops the listener from
        // the old bean.
        updateRegistration(0, CloudPowerBean);
        this.mCloudPowerBean = CloudPowerBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding object that variable 9 changed. This is separate from
        // the rebind request that follows.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCloudPowerBean((com.solbeto.kefubao.bean.CloudPowerBean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps bean notifications to bits: field 0 sets 0x1 and field 29 sets 0x2. Any other field
     * returns false and leaves the row untouched.
     */
    private boolean onChangeCloudPowerBean(com.solbeto.kefubao.bean.CloudPowerBean CloudPowerBean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a notification arriving mid-pass
            // sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cloudPowerBeanName = null;
        java.lang.String dataBindHelperGetNumberTextCloudPowerBean = null;
        com.solbeto.kefubao.bean.CloudPowerBean cloudPowerBean = mCloudPowerBean;

        // The name is re-read for any bit. For example, a field-29 notification gives flags 0x2:
        // 0x2 & 0x7 = 0x2, so this block runs, but 0x2 & 0x5 = 0, so the number block below is
        // skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (cloudPowerBean != null) {
                    // read cloudPowerBean.name
                    cloudPowerBeanName = cloudPowerBean.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // read DataBindHelper.getNumberText(cloudPowerBean)
                dataBindHelperGetNumberTextCloudPowerBean = DataBindHelper.getNumberText(cloudPowerBean);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Written only when the number was recomputed, so a pass triggered only by field 29
            // keeps the old number text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, dataBindHelperGetNumberTextCloudPowerBean);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaffName, cloudPowerBeanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudPowerBean
        flag 1 (0x2L): cloudPowerBean field 29
    flag mapping end*/
}
