/*
 * Drives the upload row. It observes the CloudUpLoadBean given to setCloudUpLoadBean and on rebind
 * writes the upload progress, a styled message from DataBindHelper and the file name. Dirty bits
 * record why a pass is needed: 0x1 for a new bean or a field-0 notification, 0x2 for a
 * notification with field id 29, and 0x4 for invalidateAll. executeBindings takes and clears the
 * bits under the lock; progress and message follow mask 0x5 while the name follows 0x7, so a
 * field-29 notification rewrites only the name. The icon and selection button are located but not
 * written here.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.DataBindHelper;

public class AdapterCloudUploadItemLayoutBindingImpl extends AdapterCloudUploadItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon and selection button fill slots 4 and 5. Slots 0 to 3 are the container, name,
        // progress bar and message, so mapBindings is given 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFileIcon, 4);
        sViewsWithIds.put(R.id.ivItemSelection, 5);
    }

    public AdapterCloudUploadItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterCloudUploadItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the layout tags that mapping used to find these four views.
        this.ProgressBar.setTag(null);
        this.clParent.setTag(null);
        this.tvFileMessage.setTag(null);
        this.tvFileName.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which lies inside both masks, so the first pass sets the progress, the
        // message and the name.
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
        // 13: binding variable id of cloudUpLoadBean
        if (13 == variableId) {
            setCloudUpLoadBean((com.solbeto.kefubao.bean.CloudUpLoadBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloudUpLoadBean(@Nullable com.solbeto.kefubao.bean.CloudUpLoadBean CloudUpLoadBean) {
        // Moves the observer in slot 0 from the old bean to this one. A null argument only drops
        // the old listener.
        updateRegistration(0, CloudUpLoadBean);
        this.mCloudUpLoadBean = CloudUpLoadBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports variable 13 as changed to listeners of this binding object, apart from
        // scheduling the rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCloudUpLoadBean((com.solbeto.kefubao.bean.CloudUpLoadBean) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 sets 0x1 and field 29 sets 0x2. Any other field id returns false, so such
     * notifications cause no rebind.
     */
    private boolean onChangeCloudUpLoadBean(com.solbeto.kefubao.bean.CloudUpLoadBean CloudUpLoadBean, int fieldId) {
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
            // Reading and clearing the bits in one locked step keeps a change made during the pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cloudUpLoadBeanUploadProgress = 0;
        android.text.SpannableStringBuilder cloudFileAdapterMessageCloudUpLoadBean = null;
        java.lang.String cloudUpLoadBeanName = null;
        com.solbeto.kefubao.bean.CloudUpLoadBean cloudUpLoadBean = mCloudUpLoadBean;

        // For flags 0x2 this block runs but the inner 0x5 block does not, so only the name is
        // re-read. Flags 0x1 or 0x4 re-read all three values.
        if ((dirtyFlags & 0x7L) != 0) {


            // read DataBindHelper.getCloudFileAdapterMessage(cloudUpLoadBean)

            if ((dirtyFlags & 0x5L) != 0) {
                // With no bean the progress stays 0 and the name stays null.
                if(cloudUpLoadBean!= null) {
                    // read cloudUpLoadBean.uploadProgress
                    cloudUpLoadBeanUploadProgress = cloudUpLoadBean.getUploadProgress();
                }
                // Called even when the bean is null, so the helper receives null for an unset row.
                cloudFileAdapterMessageCloudUpLoadBean = DataBindHelper.getCloudFileAdapterMessage(cloudUpLoadBean);
            }

                if (cloudUpLoadBean != null) {
                    // read cloudUpLoadBean.name
                    cloudUpLoadBeanName = cloudUpLoadBean.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Progress and message are written together, and only when the 0x5 block recomputed
            // them, so a pass triggered only by field 29 leaves both unchanged.
            this.ProgressBar.setProgress(cloudUpLoadBeanUploadProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileMessage, cloudFileAdapterMessageCloudUpLoadBean);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, cloudUpLoadBeanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudUpLoadBean
        flag 1 (0x2L): cloudUpLoadBean field 29
    flag mapping end*/
}
