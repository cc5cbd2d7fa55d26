/*
 * Binds the cloud file management screen's views to a CloudFileManageViewModel and a
 * CloudFileManageActivity. Setters and change callbacks from observed objects only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes a snapshot of those bits, clears
 * them, and refreshes only the parts of the screen whose bits are set. The LiveData from
 * getCloundFileBean() drives which controls are visible through isBath(), while
 * cloudFileManageViewModelBeanMutableLiveData supplies the keyword text, which the inverse
 * listener writes back as the user types. The activity is wrapped in one shared click listener
 * attached to nine views.
 */
package com.solbeto.kefubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileManageViewModelBean;
import com.solbeto.kefubao.viewmodel.CloudFileManageViewModel;

public class ActivityCloudFileManageLayoutBindingImpl extends ActivityCloudFileManageLayoutBinding  {

    /**
     * No included layout needs its own binding, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id rather than by binding tag, each mapped to its index in the
        // bindings array; these take indexes 12 to 17, after the tagged views at 0 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 12);
        sViewsWithIds.put(R.id.ivBack, 13);
        sViewsWithIds.put(R.id.tvTitle, 14);
        sViewsWithIds.put(R.id.rvFiles, 15);
        sViewsWithIds.put(R.id.llBottom, 16);
        sViewsWithIds.put(R.id.tvUploadManage, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mCloudFileManageActivityOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    // writes the edited keyword text back into the view model bean
    private InverseBindingListener keywordandroidTextAttrChanged = new InverseBindingListener() {
        // Each level can be null while the view model is unset or its LiveData is empty, and then
        // the typed text is dropped. The text is written into the current bean in place, so the
        // LiveData itself does not emit a new value.
        @Override
        public void onChange() {
            java.lang.String keywordText = TextViewBindingAdapter.getTextString(keyword);
            CloudFileManageViewModel cloudFileManageViewModel = mCloudFileManageViewModel;
            if (cloudFileManageViewModel != null) {
                MutableLiveData<CloudFileManageViewModelBean> beanLiveData = cloudFileManageViewModel.cloudFileManageViewModelBeanMutableLiveData;
                if (beanLiveData != null) {
                    CloudFileManageViewModelBean bean = beanLiveData.getValue();
                    if (bean != null) {
                        bean.setKeyWord(keywordText);
                    }
                }
            }
        }
    };
    /**
     * Bits: 0x1 and 0x2 are the getCloundFileBean LiveData and its bean, 0x4 and 0x8 the keyword
     * bean and its LiveData, 0x10 the view model, 0x20 the activity, 0x40 the bath property, and
     * 0x80 a full rebind. The all-ones start value is replaced by 0x80 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCloudFileManageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, indexes 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCloudFileManageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, ids 0 to 3, that onFieldChange handles; each
        // cast takes a view from its slot, for example keyword from slot 5 and ibSync from slot 3.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags that marked the bound views in the layout leaves those tags free for
        // other code.
        this.ibAllChose.setTag(null);
        this.ibMenu.setTag(null);
        this.ibSync.setTag(null);
        this.keyword.setTag(null);
        this.llBathOperation.setTag(null);
        this.llUploadManage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBathDelete.setTag(null);
        this.tvBathDownload.setTag(null);
        this.tvBathOperation.setTag(null);
        this.tvCancel.setTag(null);
        this.tvUploadNewFile.setTag(null);
        // Stores this binding on the root view, so a later bind on that view returns this
        // instance.
        setRootTag(root);
        // Schedules the first pass, and that pass refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 falls inside every mask tested in executeBindings,
                // so it alone makes every section run, including the text watcher setup.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including bits set by observed objects since the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 5 or 4 returns false, so a caller can tell that the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // 5: cloudFileManageViewModel
        if (5 == variableId) {
            setCloudFileManageViewModel((com.solbeto.kefubao.viewmodel.CloudFileManageViewModel) variable);
        }
        // 4: cloudFileManageActivity
        else if (4 == variableId) {
            setCloudFileManageActivity((com.solbeto.kefubao.activity.CloudFileManageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCloudFileManageViewModel(@Nullable com.solbeto.kefubao.viewmodel.CloudFileManageViewModel CloudFileManageViewModel) {
        // The field is written before the dirty bit so that the scheduled pass reads the new
        // value; requestRebind schedules executeBindings rather than running it now, so several
        // setter calls fold into one pass.
        this.mCloudFileManageViewModel = CloudFileManageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setCloudFileManageActivity(@Nullable com.solbeto.kefubao.activity.CloudFileManageActivity CloudFileManageActivity) {
        this.mCloudFileManageActivity = CloudFileManageActivity;
        synchronized(this) {
            // Only 0x20 is set, and 0x20 lies outside 0xdf, so replacing the activity rebinds the
            // click listeners without recomputing visibility or the keyword text.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered object reports a change; localFieldId is the slot given to
        // updateLiveDataRegistration or updateRegistration, and returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCloudFileManageViewModelCloundFileBean((androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CloudFileManageViewModelBean>) object, fieldId);
            case 1 :
                return onChangeCloudFileManageViewModelCloundFileBeanGetValue((com.solbeto.kefubao.bean.CloudFileManageViewModelBean) object, fieldId);
            case 2 :
                return onChangeCloudFileManageViewModelCloudFileManageViewModelBeanMutableLiveDataGetValue((com.solbeto.kefubao.bean.CloudFileManageViewModelBean) object, fieldId);
            case 3 :
                return onChangeCloudFileManageViewModelCloudFileManageViewModelBeanMutableLiveData((androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CloudFileManageViewModelBean>) object, fieldId);
        }
        return false;
    }
    // field id 0 is any property, 23 is "bath"
    private boolean onChangeCloudFileManageViewModelCloundFileBean(androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CloudFileManageViewModelBean> CloudFileManageViewModelCloundFileBean, int fieldId) {
        // Handles the getCloundFileBean LiveData itself; a bath change maps to 0x40, which only
        // the visibility section tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudFileManageViewModelCloundFileBeanGetValue(com.solbeto.kefubao.bean.CloudFileManageViewModelBean CloudFileManageViewModelCloundFileBeanGetValue, int fieldId) {
        // Same mapping for the bean that LiveData holds: any change sets 0x2 and a bath change
        // sets 0x40, and both bits fall in 0xd3, so visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudFileManageViewModelCloudFileManageViewModelBeanMutableLiveDataGetValue(com.solbeto.kefubao.bean.CloudFileManageViewModelBean CloudFileManageViewModelCloudFileManageViewModelBeanMutableLiveDataGetValue, int fieldId) {
        // Keyword bean: only a general change (id 0) counts, setting 0x4 so the keyword text is
        // applied again; any other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudFileManageViewModelCloudFileManageViewModelBeanMutableLiveData(androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CloudFileManageViewModelBean> CloudFileManageViewModelCloudFileManageViewModelBeanMutableLiveData, int fieldId) {
        // Keyword LiveData: a new value sets 0x8, which falls in 0x9c and makes the pass read the
        // keyword again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cloudFileManageViewModelShowBathOperationIbAllChoseAndroidViewViewGONEAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        com.solbeto.kefubao.viewmodel.CloudFileManageViewModel cloudFileManageViewModel = mCloudFileManageViewModel;
        java.lang.String cloudFileManageViewModelKeyWord = null;
        int cloudFileManageViewModelShowBathOperationTvBathOperationAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE = 0;
        com.solbeto.kefubao.activity.CloudFileManageActivity cloudFileManageActivity = mCloudFileManageActivity;
        OnClickListenerImpl cloudFileManageActivityOnClickAndroidViewViewOnClickListener = null;

        // 0xdf covers every bit except 0x20, so a change to the activity alone skips all view
        // model reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: a bath change sets 0x40; 0x40 & 0xd3 is nonzero, so this block runs, while
            // 0x40 & 0x9c is zero, so the keyword block is skipped.
            if ((dirtyFlags & 0xd3L) != 0) {
                MutableLiveData<CloudFileManageViewModelBean> cloudFileManageViewModelCloundFileBean = null;
                CloudFileManageViewModelBean cloudFileManageViewModelCloundFileBeanGetValue = null;
                boolean cloudFileManageViewModelCloundFileBeanBath = false;
                if (cloudFileManageViewModel != null) {
                    cloudFileManageViewModelCloundFileBean = cloudFileManageViewModel.getCloundFileBean();
                }
                // Called even with null, so that observation moves from any earlier LiveData to
                // the current one or is dropped; slot 1 does the same for the bean from getValue.
                updateLiveDataRegistration(0, cloudFileManageViewModelCloundFileBean);
                if (cloudFileManageViewModelCloundFileBean != null) {
                    cloudFileManageViewModelCloundFileBeanGetValue = cloudFileManageViewModelCloundFileBean.getValue();
                }
                updateRegistration(1, cloudFileManageViewModelCloundFileBeanGetValue);
                if (cloudFileManageViewModelCloundFileBeanGetValue != null) {
                    cloudFileManageViewModelCloundFileBeanBath = cloudFileManageViewModelCloundFileBeanGetValue.isBath();
                }
                if (cloudFileManageViewModelCloundFileBeanBath) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }
                // batch mode shows the batch controls and hides menu and sync
                cloudFileManageViewModelShowBathOperationIbAllChoseAndroidViewViewGONEAndroidViewViewGONEAndroidViewViewVISIBLE = cloudFileManageViewModelCloundFileBeanBath ? View.VISIBLE : View.GONE;
                // With a null view model, LiveData or bean, isBath stays false, so ibMenu and
                // ibSync show while ibAllChose, llBathOperation and tvCancel are hidden.
                cloudFileManageViewModelShowBathOperationTvBathOperationAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE = cloudFileManageViewModelCloundFileBeanBath ? View.GONE : View.VISIBLE;
            }
            // 0x9c covers the view model, the keyword LiveData, its bean and a full rebind.
            if ((dirtyFlags & 0x9cL) != 0) {
                MutableLiveData<CloudFileManageViewModelBean> cloudFileManageViewModelBeanMutableLiveData = null;
                CloudFileManageViewModelBean cloudFileManageViewModelBeanMutableLiveDataGetValue = null;
                if (cloudFileManageViewModel != null) {
                    cloudFileManageViewModelBeanMutableLiveData = cloudFileManageViewModel.cloudFileManageViewModelBeanMutableLiveData;
                }
                // Slot 3 watches the LiveData field and slot 2 its current bean, so either a new
                // value or a change inside the bean leads back here.
                updateLiveDataRegistration(3, cloudFileManageViewModelBeanMutableLiveData);
                if (cloudFileManageViewModelBeanMutableLiveData != null) {
                    cloudFileManageViewModelBeanMutableLiveDataGetValue = cloudFileManageViewModelBeanMutableLiveData.getValue();
                }
                updateRegistration(2, cloudFileManageViewModelBeanMutableLiveDataGetValue);
                if (cloudFileManageViewModelBeanMutableLiveDataGetValue != null) {
                    cloudFileManageViewModelKeyWord = cloudFileManageViewModelBeanMutableLiveDataGetValue.getKeyWord();
                }
            }
        }
        // Without an activity the local listener stays null, and the 0xa0 block below attaches
        // null, which removes earlier click handling.
        if ((dirtyFlags & 0xa0L) != 0 && (cloudFileManageActivity) != null) {
            // read cloudFileManageActivity::onClick
            if (this.mCloudFileManageActivityOnClickAndroidViewViewOnClickListener == null) {
                this.mCloudFileManageActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the shared instance itself, so the same object goes to every
            // clickable view.
            cloudFileManageActivityOnClickAndroidViewViewOnClickListener = this.mCloudFileManageActivityOnClickAndroidViewViewOnClickListener.setValue(cloudFileManageActivity);
        }
        if ((dirtyFlags & 0x9cL) != 0) {

            // If the view model, LiveData or bean is null, the keyword stays null and is passed
            // through as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyword, cloudFileManageViewModelKeyWord);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only when 0x80 is set, which only invalidateAll does, so the watcher feeding
            // keywordandroidTextAttrChanged is installed on full rebinds and not on every keyword
            // change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.keyword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, keywordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // One listener serves all nine views, so the activity's onClick must tell them apart
            // by the View it receives.
            this.ibAllChose.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.ibMenu.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.ibSync.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.llUploadManage.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.tvBathDelete.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.tvBathDownload.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.tvBathOperation.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.tvCancel.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
            this.tvUploadNewFile.setOnClickListener(cloudFileManageActivityOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xd3L) != 0) {

            // ibAllChose, llBathOperation and tvCancel take one value and ibMenu and ibSync the
            // opposite one, so only one of the two groups shows at a time.
            this.ibAllChose.setVisibility(cloudFileManageViewModelShowBathOperationIbAllChoseAndroidViewViewGONEAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.ibMenu.setVisibility(cloudFileManageViewModelShowBathOperationTvBathOperationAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE);
            this.ibSync.setVisibility(cloudFileManageViewModelShowBathOperationTvBathOperationAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE);
            this.llBathOperation.setVisibility(cloudFileManageViewModelShowBathOperationIbAllChoseAndroidViewViewGONEAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.tvCancel.setVisibility(cloudFileManageViewModelShowBathOperationIbAllChoseAndroidViewViewGONEAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Reassigned on each pass that has an activity, so the shared listener forwards to the
         * most recent one.
         */
        private com.solbeto.kefubao.activity.CloudFileManageActivity value;
        public OnClickListenerImpl setValue(com.solbeto.kefubao.activity.CloudFileManageActivity value) {
            this.value = value;
            // Returning null for a null activity gives the caller null to attach, which clears the
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the activity.
            this.value.onClick(arg0);
        }
    }

}
