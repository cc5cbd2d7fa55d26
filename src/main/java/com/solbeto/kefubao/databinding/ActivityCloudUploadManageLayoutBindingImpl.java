/*
 * Connects the upload management layout to its variables in two steps. A setter records a dirty
 * bit and asks for a rebind; executeBindings later reads the bits and pushes values into views.
 * Only the activity affects a view: it becomes the click target of tvClear through a reused
 * OnClickListenerImpl. Nothing is observed, so onFieldChange always reports no change. Dirty state
 * lives in mDirtyFlags and is guarded by the instance lock, so a setter and executeBindings never
 * interleave on it.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;

/**
 * Implementation for the upload queue screen. tvClear gets the activity's onClick; the list is
 * filled by the activity, so the view model is only held.
 */
public class ActivityCloudUploadManageLayoutBindingImpl extends ActivityCloudUploadManageLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is the bound tvClear (tag binding_1); the id-only views follow at 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.rvUpLoads, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mCloudUploadManageActivityOnClickAndroidViewViewOnClickListener;

    public ActivityCloudUploadManageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a six-slot array. Slot 0 is the root,
        // tagged views take their tag index, and the id-only views take the indices listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCloudUploadManageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no variable here is observable. The array indices
        // must agree with sViewsWithIds; for example, ivBack is slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the binding tags frees the views' tags for other use once the views have been
        // collected.
        this.mboundView0.setTag(null);
        this.tvClear.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so tvClear gets its listener, or none, even if no setter is
        // ever called.
        invalidateAll();
    }

    /**
     * Setting only bit 0x2 is enough for a full pass because every test in executeBindings uses
     * mask 0x3, which contains it. This call also replaces the all-ones value that the field
     * initializer gave mDirtyFlags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15: cloudUploadManageActivity
        if (15 == variableId) {
            setCloudUploadManageActivity((com.solbeto.kefubao.activity.CloudUploadManageActivity) variable);
        }
        // 14: cloudUpLoadViewModel
        else if (14 == variableId) {
            setCloudUpLoadViewModel((com.solbeto.kefubao.viewmodel.CloudUpLoadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1, notifies property listeners on the binding for id 15, then schedules a
     * rebind. The new listener only reaches tvClear when executeBindings runs, not during this
     * call.
     */
    @Override
    public void setCloudUploadManageActivity(@Nullable com.solbeto.kefubao.activity.CloudUploadManageActivity CloudUploadManageActivity) {
        this.mCloudUploadManageActivity = CloudUploadManageActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCloudUpLoadViewModel(@Nullable com.solbeto.kefubao.viewmodel.CloudUpLoadViewModel CloudUpLoadViewModel) {
        // No expression reads the view model, so it is stored without a rebind.
        this.mCloudUpLoadViewModel = CloudUpLoadViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter called during this pass
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solbeto.kefubao.activity.CloudUploadManageActivity cloudUploadManageActivity = mCloudUploadManageActivity;
        OnClickListenerImpl cloudUploadManageActivityOnClickAndroidViewViewOnClickListener = null;

        // With a null activity the listener stays null, and tvClear is given no click listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // A single OnClickListenerImpl is created on first need and then reused; each pass
                // only swaps its target activity.
                if (cloudUploadManageActivity != null) {
                    // read cloudUploadManageActivity::onClick
                    cloudUploadManageActivityOnClickAndroidViewViewOnClickListener = (((mCloudUploadManageActivityOnClickAndroidViewViewOnClickListener == null) ? (mCloudUploadManageActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCloudUploadManageActivityOnClickAndroidViewViewOnClickListener).setValue(cloudUploadManageActivity));
                }
        }
        // Both tests use the same mask, so the listener set here is always the one computed just
        // above.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvClear.setOnClickListener(cloudUploadManageActivityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solbeto.kefubao.activity.CloudUploadManageActivity value;
        /**
         * Returns null for a null activity, so the result can go straight to setOnClickListener
         * and clear the listener.
         */
        public OnClickListenerImpl setValue(com.solbeto.kefubao.activity.CloudUploadManageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's onClick. executeBindings only calls
            // setValue with a non-null activity, so value is set whenever this listener is
            // attached.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudUploadManageActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
