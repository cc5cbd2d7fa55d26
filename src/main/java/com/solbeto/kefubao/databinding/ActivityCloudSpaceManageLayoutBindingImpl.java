/*
 * Binds the cloud-space layout to its CloudSpaceManageActivity and view model. Setting the
 * activity marks bit 0x1 and requests a rebind, and setting the view model only stores it.
 * executeBindings then installs one shared OnClickListenerImpl on tvExpansion and tvSync whenever
 * the activity bit or the full-invalidate bit is set. The view lookup, dirty-bit handling and
 * listener reuse follow the same pattern as the recycle-bin binding.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;

/**
 * Implementation for the cloud space screen. Only the click handlers of tvExpansion and tvSync are
 * bound; the figure texts are written by the activity's observer, so the view model is only held.
 */
public class ActivityCloudSpaceManageLayoutBindingImpl extends ActivityCloudSpaceManageLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are the bound texts tvExpansion and tvSync (tags binding_1, binding_2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvName, 6);
        sViewsWithIds.put(R.id.tvExpireAt, 7);
        sViewsWithIds.put(R.id.tvSpace, 8);
        sViewsWithIds.put(R.id.tvUpload, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mCloudSpaceManageActivityOnClickAndroidViewViewOnClickListener;

    public ActivityCloudSpaceManageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9: the root, the two bound texts and the seven views listed in the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCloudSpaceManageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the base-constructor parameters. ivBack takes slot 4, rlTop 3,
        // tvExpansion 1, tvExpireAt 7, tvName 6, tvSpace 8, tvSync 2, tvTitle 5 and tvUpload 9,
        // which agrees with the id table above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // Only the root and the two bound texts carry binding tags, so only their tags are
        // cleared. The id-only views were found by their ids.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvExpansion.setTag(null);
        this.tvSync.setTag(null);
        // Stores this binding on the root view so that a later bind on it returns this instance.
        setRootTag(root);
        // Sets up the first pass, which installs null listeners until an activity is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the full-invalidate bit 0x2, which
                // still passes the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, such as 0x2 after invalidateAll or 0x1 after the activity
            // is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 12 and 21 are the only variables this layout declares. Any other id returns false,
        // and nothing is stored.
        boolean variableSet = true;
        // 12: cloudSpaceManageActivity
        if (12 == variableId) {
            setCloudSpaceManageActivity((com.solbeto.kefubao.activity.CloudSpaceManageActivity) variable);
        }
        // 21: ViewModel
        else if (21 == variableId) {
            setViewModel((com.solbeto.kefubao.viewmodel.CloudSpaceManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloudSpaceManageActivity(@Nullable com.solbeto.kefubao.activity.CloudSpaceManageActivity CloudSpaceManageActivity) {
        // The field is written before the dirty bit is set, so the next pass reads the new
        // activity.
        this.mCloudSpaceManageActivity = CloudSpaceManageActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property id 12 changed, then schedules a rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solbeto.kefubao.viewmodel.CloudSpaceManageViewModel ViewModel) {
        // No expression reads the view model, so it is stored without a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a concurrent setter sets fresh
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solbeto.kefubao.activity.CloudSpaceManageActivity cloudSpaceManageActivity = mCloudSpaceManageActivity;
        OnClickListenerImpl cloudSpaceManageActivityOnClickAndroidViewViewOnClickListener = null;

        // For example, after invalidateAll the flags are 0x2, 0x2 & 0x3 = 2, and the listener is
        // rebuilt even if the activity did not change.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null activity the local listener stays null, so both click listeners are
                // removed below.
                if (cloudSpaceManageActivity != null) {
                    // read cloudSpaceManageActivity::onClick
                    cloudSpaceManageActivityOnClickAndroidViewViewOnClickListener = (((mCloudSpaceManageActivityOnClickAndroidViewViewOnClickListener == null) ? (mCloudSpaceManageActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCloudSpaceManageActivityOnClickAndroidViewViewOnClickListener).setValue(cloudSpaceManageActivity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // tvExpansion and tvSync share one listener, so the activity's onClick must branch on
            // the view it receives.
            this.tvExpansion.setOnClickListener(cloudSpaceManageActivityOnClickAndroidViewViewOnClickListener);
            this.tvSync.setOnClickListener(cloudSpaceManageActivityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solbeto.kefubao.activity.CloudSpaceManageActivity value;
        /**
         * Returns null for a null value, so a listener with no target is never installed. The
         * cached instance is retargeted on each pass.
         */
        public OnClickListenerImpl setValue(com.solbeto.kefubao.activity.CloudSpaceManageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because this instance is installed only after setValue has
            // received an activity.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudSpaceManageActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
