/*
 * Concrete binding for the cloud-activate screen: it resolves views into fixed slots, watches the
 * view model's LiveData, the bean it holds and that bean's advanced combo, and pushes formatted
 * expiry, price and discount texts plus the submit click listener into the views. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose masks they hit. The observable slot
 * numbers 0 to 2 handled in onFieldChange must match those passed to the registration calls in
 * executeBindings.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;

public class ActivityCloudActivateLayoutBindingImpl extends ActivityCloudActivateLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slots 1 to 5 are not
     * listed because those views carry binding expressions and are found through their binding
     * tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.tvCapacityNote1, 9);
        sViewsWithIds.put(R.id.tvCapacityNote2, 10);
        sViewsWithIds.put(R.id.rvCapacityCombos, 11);
        sViewsWithIds.put(R.id.tvDownloadTrafficNote1, 12);
        sViewsWithIds.put(R.id.tvDownloadTrafficNote2, 13);
        sViewsWithIds.put(R.id.rvDownloadTrafficCombos, 14);
        sViewsWithIds.put(R.id.llExpire, 15);
        sViewsWithIds.put(R.id.line1, 16);
        sViewsWithIds.put(R.id.llZheKou, 17);
        sViewsWithIds.put(R.id.line2, 18);
        sViewsWithIds.put(R.id.llPrice, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mCloudActivateActivityOnClickAndroidViewViewOnClickListener;

    public ActivityCloudActivateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, one for each index 0 to 19 used below; a view added to the map
        // needs a matching slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityCloudActivateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots registered in executeBindings: the LiveData, its
        // bean and the bean's combo.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that were read during mapping. setRootTag then tags the root
        // with this binding so that bind() can find it later.
        this.mboundView0.setTag(null);
        this.tvExpireAt.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvYingFuPrice.setTag(null);
        this.tvYuanYouPrice.setTag(null);
        this.tvZheKou.setTag(null);
        setRootTag(root);
        // Sets flag 6, which every mask in executeBindings includes, so the first pass fills every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with flag 6 alone. That one bit is enough
                // because 0x6f, 0x4b and 0x50 all contain it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one raised by a change callback whose rebind
        // has not run yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare. For a known id, a wrongly typed
        // object fails the cast with ClassCastException.
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((com.solbeto.kefubao.viewmodel.CloudActivateViewModel) variable);
        }
        else if (2 == variableId) {
            setCloudActivateActivity((com.solbeto.kefubao.activity.CloudActivateActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solbeto.kefubao.viewmodel.CloudActivateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 falls inside masks 0x6f and 0x4b but not 0x50, so a new model recomputes
            // every text and leaves the click listener alone. notifyPropertyChanged also informs
            // outside observers of this binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setCloudActivateActivity(@Nullable com.solbeto.kefubao.activity.CloudActivateActivity CloudActivateActivity) {
        this.mCloudActivateActivity = CloudActivateActivity;
        synchronized(this) {
            // Flag 4 only hits mask 0x50, so swapping the activity rebinds just the submit
            // listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration calls in executeBindings: 0 is the
        // LiveData, 1 its current bean and 2 the bean's advanced combo. Returning true tells the
        // superclass to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCloudActivateBean((androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CloudActivateBean>) object, fieldId);
            case 1 :
                return onChangeViewModelCloudActivateBeanGetValue((com.solbeto.kefubao.bean.CloudActivateBean) object, fieldId);
            case 2 :
                return onChangeViewModelCloudActivateBeanAdvancedCloudCombo((com.solbeto.kefubao.bean.AdvancedCloudComboBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCloudActivateBean(androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CloudActivateBean> ViewModelCloudActivateBean, int fieldId) {
        // Only the whole-object id marks the LiveData dirty; any other field id is ignored and
        // reported as no change.
        if (fieldId == com.solbeto.kefubao.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCloudActivateBeanGetValue(com.solbeto.kefubao.bean.CloudActivateBean ViewModelCloudActivateBeanGetValue, int fieldId) {
        if (fieldId == com.solbeto.kefubao.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCloudActivateBeanAdvancedCloudCombo(com.solbeto.kefubao.bean.AdvancedCloudComboBean ViewModelCloudActivateBeanAdvancedCloudCombo, int fieldId) {
        if (fieldId == com.solbeto.kefubao.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during binding
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCloudActivateBeanGetValueGetCloudExportJavaLangString = null;
        com.solbeto.kefubao.viewmodel.CloudActivateViewModel viewModel = mViewModel;
        com.solbeto.kefubao.activity.CloudActivateActivity cloudActivateActivity = mCloudActivateActivity;
        com.solbeto.kefubao.bean.AdvancedCloudComboBean viewModelCloudActivateBeanAdvancedCloudCombo = null;
        androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CloudActivateBean> viewModelCloudActivateBean = null;
        java.lang.String viewModelCloudActivateBeanGetValueGetShiFuPriceJavaLangString = null;
        com.solbeto.kefubao.bean.CloudActivateBean viewModelCloudActivateBeanGetValue = null;
        java.lang.String viewModelCloudActivateBeanAdvancedCloudComboGetZheKouPriceJavaLangString = null;
        java.lang.String viewModelCloudActivateBeanGetValueGetYingFuPriceJavaLangString = null;
        OnClickListenerImpl cloudActivateActivityOnClickAndroidViewViewOnClickListener = null;

        // 0x6f is every flag except the activity's 0x10. For example, setCloudActivateActivity
        // alone sets 0x10, and 0x10 & 0x6f is 0, so this whole block is skipped.
        if ((dirtyFlags & 0x6fL) != 0) {

                if (viewModel != null) {
                    // read viewModel.cloudActivateBean
                    viewModelCloudActivateBean = viewModel.getCloudActivateBean();
                }
                // Registering before reading keeps slot 0 on the current LiveData. A null argument
                // drops the previous observer, so a replaced model stops delivering updates.
                updateLiveDataRegistration(0, viewModelCloudActivateBean);


                if (viewModelCloudActivateBean != null) {
                        // read viewModel.cloudActivateBean.getValue()
                        viewModelCloudActivateBeanGetValue = viewModelCloudActivateBean.getValue();
                }
                // Slot 1 follows whichever bean the LiveData holds now, so a replaced bean is
                // observed and the old one is released.
                updateRegistration(1, viewModelCloudActivateBeanGetValue);


                // 0x4b covers flags 0, 1, 3 and 6 but not flags 2 or 5, so combo-only changes skip
                // these three formatter calls. When the bean is null, the formatters still run and
                // receive null.
                if ((dirtyFlags & 0x4bL) != 0) {
                        // read com.solbeto.kefubao.utils.DataBindHelper.getShiFuPrice(viewModel.cloudActivateBean.getValue())
                        viewModelCloudActivateBeanGetValueGetShiFuPriceJavaLangString = com.solbeto.kefubao.utils.DataBindHelper.getShiFuPrice(viewModelCloudActivateBeanGetValue);
                        // read com.solbeto.kefubao.utils.DataBindHelper.getYingFuPrice(viewModel.cloudActivateBean.getValue())
                        viewModelCloudActivateBeanGetValueGetYingFuPriceJavaLangString = com.solbeto.kefubao.utils.DataBindHelper.getYingFuPrice(viewModelCloudActivateBeanGetValue);
                        // read com.solbeto.kefubao.utils.DataBindHelper.getCloudExport(viewModel.cloudActivateBean.getValue())
                        viewModelCloudActivateBeanGetValueGetCloudExportJavaLangString = com.solbeto.kefubao.utils.DataBindHelper.getCloudExport(viewModelCloudActivateBeanGetValue);
                }
                if (viewModelCloudActivateBeanGetValue != null) {

                        // read viewModel.cloudActivateBean.getValue().advanced_cloud_combo
                        viewModelCloudActivateBeanAdvancedCloudCombo = viewModelCloudActivateBeanGetValue.getAdvanced_cloud_combo();
                }
                // Slot 2 follows the combo of the current bean, or nothing when there is no bean.
                // Without a combo, the discount formatter below still runs, with a remaining worth
                // of 0.
                updateRegistration(2, viewModelCloudActivateBeanAdvancedCloudCombo);


                // read com.solbeto.kefubao.utils.DataBindHelper.getZheKouPrice(viewModel.cloudActivateBean.getValue().advanced_cloud_combo.remaining_worth)
                viewModelCloudActivateBeanAdvancedCloudComboGetZheKouPriceJavaLangString = com.solbeto.kefubao.utils.DataBindHelper.getZheKouPrice((viewModelCloudActivateBeanAdvancedCloudCombo != null) ? viewModelCloudActivateBeanAdvancedCloudCombo.getRemaining_worth() : 0);
        }
        // Both a dirty bit and a non-null activity are needed. With a null activity the local
        // listener stays null, and the block further down then removes any click listener from
        // tvSubmit.
        if ((dirtyFlags & 0x50L) != 0 && cloudActivateActivity != null) {

                // read cloudActivateActivity::onClick
                if (mCloudActivateActivityOnClickAndroidViewViewOnClickListener == null) {
                    mCloudActivateActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the shared instance only when the activity is non-null.
                cloudActivateActivityOnClickAndroidViewViewOnClickListener = mCloudActivateActivityOnClickAndroidViewViewOnClickListener.setValue(cloudActivateActivity);
        }
        // tvYingFuPrice receives the getShiFuPrice text and tvYuanYouPrice receives the
        // getYingFuPrice text, in that pairing.
        if ((dirtyFlags & 0x4bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpireAt, viewModelCloudActivateBeanGetValueGetCloudExportJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYingFuPrice, viewModelCloudActivateBeanGetValueGetShiFuPriceJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYuanYouPrice, viewModelCloudActivateBeanGetValueGetYingFuPriceJavaLangString);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Runs for flag 4 or 6. A null listener here removes whatever listener was installed
            // before.
            this.tvSubmit.setOnClickListener(cloudActivateActivityOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6fL) != 0) {

            // Uses the same mask as the block that computed this text, so a change to the model,
            // bean, combo or remaining worth refreshes the discount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvZheKou, viewModelCloudActivateBeanAdvancedCloudComboGetZheKouPriceJavaLangString);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solbeto.kefubao.activity.CloudActivateActivity value;
        public OnClickListenerImpl setValue(com.solbeto.kefubao.activity.CloudActivateActivity value) {
            this.value = value;
            // Returning null for a null activity means the caller installs no listener, rather
            // than one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards every click to the activity captured by the latest setValue call.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cloudActivateBean
        flag 1 (0x2L): viewModel.cloudActivateBean.value
        flag 2 (0x4L): viewModel.cloudActivateBean.value.advanced_cloud_combo
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): cloudActivateActivity
        flag 5 (0x20L): viewModel.cloudActivateBean.value.advanced_cloud_combo.remaining_worth
        flag 6 (0x40L): null
    flag mapping end*/
}
