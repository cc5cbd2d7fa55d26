/*
 * Binds the recycle-bin layout to a CloudRecycleBinActivity. The activity is set through
 * setCloudRecycleBinActivity or setVariable(11, …), which marks bit 0x1 as dirty and requests a
 * rebind. executeBindings then takes the dirty bits and, when the activity or a full invalidate is
 * pending, wraps the activity in one reusable OnClickListenerImpl and installs it on the three
 * action texts. Views are located once at construction through the id table and the binding slots,
 * and setRootTag ties this binding to its root view.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;

/**
 * Implementation for the recycle bin screen: the three action texts get the activity's onClick,
 * every other view is only looked up by id.
 */
public class ActivityCloudRecycleBinLayoutBindingImpl extends ActivityCloudRecycleBinLayoutBinding  {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots so that mapBindings can fill those slots from the
     * inflated tree.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are the bound action texts (tags binding_1 to binding_3); the id-only views
        // follow at 4 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvNote, 7);
        sViewsWithIds.put(R.id.rvCloudFiles, 8);
        sViewsWithIds.put(R.id.llBathOperation, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mCloudRecycleBinActivityOnClickAndroidViewViewOnClickListener;

    public ActivityCloudRecycleBinLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the slot count, slots 0 to 9: the root, three bound texts and six id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCloudRecycleBinLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root ConstraintLayout. Clearing its tag, and then the tags of the three
        // action texts, removes the binding tags that mapBindings used to find them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvClear.setTag(null);
        this.tvDelete.setTag(null);
        this.tvRecover.setTag(null);
        // Stores this binding on the root view so that a later bind or getBinding call on that
        // view returns this instance.
        setRootTag(root);
        // Forces a first pass even though no activity has been set yet. With no activity, that
        // pass installs null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate bit. It replaces the all-ones starting value, so
                // the first pass still meets the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed. That includes the starting all-ones value
            // and the 0x2 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell that the
        // variable was ignored.
        boolean variableSet = true;
        // 11: cloudRecycleBinActivity
        if (11 == variableId) {
            setCloudRecycleBinActivity((com.solbeto.kefubao.activity.CloudRecycleBinActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloudRecycleBinActivity(@Nullable com.solbeto.kefubao.activity.CloudRecycleBinActivity CloudRecycleBinActivity) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new activity.
        this.mCloudRecycleBinActivity = CloudRecycleBinActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property id 11 changed, then schedules a rebind.
        notifyPropertyChanged(11);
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
            // The bits are copied and cleared inside the lock, so a setter that runs during this
            // pass sets fresh bits and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solbeto.kefubao.activity.CloudRecycleBinActivity cloudRecycleBinActivity = mCloudRecycleBinActivity;
        OnClickListenerImpl cloudRecycleBinActivityOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the activity bit and the full-invalidate bit. For example, after
        // setCloudRecycleBinActivity alone, the flags are 0x1, 0x1 & 0x3 = 1, and the branch runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null activity leaves the local listener null, so the setters below clear all
                // three click listeners.
                if (cloudRecycleBinActivity != null) {
                    // read cloudRecycleBinActivity::onClick
                    cloudRecycleBinActivityOnClickAndroidViewViewOnClickListener = (((mCloudRecycleBinActivityOnClickAndroidViewViewOnClickListener == null) ? (mCloudRecycleBinActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCloudRecycleBinActivityOnClickAndroidViewViewOnClickListener).setValue(cloudRecycleBinActivity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three texts share one listener. The activity's onClick must tell the actions
            // apart by the view that is passed in.
            this.tvClear.setOnClickListener(cloudRecycleBinActivityOnClickAndroidViewViewOnClickListener);
            this.tvDelete.setOnClickListener(cloudRecycleBinActivityOnClickAndroidViewViewOnClickListener);
            this.tvRecover.setOnClickListener(cloudRecycleBinActivityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solbeto.kefubao.activity.CloudRecycleBinActivity value;
        /**
         * Returns null for a null value, so a listener that would call into nothing is never
         * installed. The same instance is reused across passes, and only its target changes.
         */
        public OnClickListenerImpl setValue(com.solbeto.kefubao.activity.CloudRecycleBinActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because an instance reaches a view only after setValue has
            // received an activity.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudRecycleBinActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
