/*
 * Binds the cloud file selection layout to a CloudFileSelectionViewModel and a
 * CloudFileSelectionActivity. The keyword text moves both ways: executeBindings copies the keyWord
 * of the LiveData bean into the keyword EditText, and keywordandroidTextAttrChanged copies edits
 * back into that bean. The setters and the LiveData change callback OR bits into mDirtyFlags while
 * holding this object's lock, then request a rebind. executeBindings takes and clears those bits
 * in one step and refreshes only the views whose bits are set. Clicks on four views are forwarded
 * to the activity through one reused OnClickListenerImpl.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.CloudFileSelectionActivity;
import com.solbeto.kefubao.bean.CloudFileSelectionViewModelBean;
import com.solbeto.kefubao.viewmodel.CloudFileSelectionViewModel;

public class ActivityCloudFileSelectionLayoutBindingImpl extends ActivityCloudFileSelectionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with the slot that the private constructor reads from the bindings
        // array, so ivBack at 7 becomes the ImageView argument. Slots 0 to 5, the root and the
        // views set up in this class, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.rvFiles, 9);
        sViewsWithIds.put(R.id.llBottom, 10);
        sViewsWithIds.put(R.id.tvUploadManage, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mCloudFileSelectionActivityOnClickListener;
    // Inverse Binding Event Handlers

    private InverseBindingListener keywordandroidTextAttrChanged = new InverseBindingListener() {
        // The current text is read first. The code then walks from the view model to its LiveData
        // to the stored bean and stops quietly at the first null. An edit made before a view model
        // or a bean exists is therefore dropped, not kept.
        @Override
        public void onChange() {
            // Writes the edited text back into the view model bean's keyWord
            String callbackArg_0 = TextViewBindingAdapter.getTextString(keyword);
            // localize variables for thread safety
            // cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData : MutableLiveData<CloudFileSelectionViewModelBean>
            MutableLiveData<CloudFileSelectionViewModelBean> cloudFileSelectViewModelCloudFileSelectionViewModelBean = null;
            // cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData.getValue() : CloudFileSelectionViewModelBean
            CloudFileSelectionViewModelBean cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue = null;
            // cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData != null
            boolean cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNull = false;
            // cloudFileSelectViewModel != null
            boolean cloudFileSelectViewModelJavaLangObjectNull = false;
            // cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData.getValue() != null
            boolean cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNullCloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValueJavaLangObjectNull = false;
            // cloudFileSelectViewModel
            CloudFileSelectionViewModel cloudFileSelectViewModel = mCloudFileSelectViewModel;

            cloudFileSelectViewModelJavaLangObjectNull = (cloudFileSelectViewModel) != (null);
            if (cloudFileSelectViewModelJavaLangObjectNull) {


                cloudFileSelectViewModelCloudFileSelectionViewModelBean = cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData;

                cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNull = (cloudFileSelectViewModelCloudFileSelectionViewModelBean) != (null);
                if (cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNull) {


                    cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue = cloudFileSelectViewModelCloudFileSelectionViewModelBean.getValue();

                    cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNullCloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValueJavaLangObjectNull = (cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue) != (null);
                    if (cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNullCloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValueJavaLangObjectNull) {




                        // The bean is changed in place and setValue is never called on the
                        // LiveData here, so this write does not by itself mark flag 0x1 dirty.
                        cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue.setKeyWord(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };


    public ActivityCloudFileSelectionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots, the root at 0 and views 1 to 11, and the private constructor
        // casts and unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCloudFileSelectionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the LiveData, which is registered as local
        // field 0 in executeBindings. The view arguments must follow the parameter order of the
        // superclass constructor.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            );
        // Each view kept in a field has its tag cleared once it is held.
        this.FileManagementCenter.setTag(null);
        this.keyword.setTag(null);
        this.llUploadManage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvUploadNewFile.setTag(null);
        // The binding is attached to the root view, and invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 is the flag mapped to null below. It falls in both masks, 0x8 & 0xb and 0x8 & 0xc,
        // so a full invalidate rereads the keyword and rebuilds the listeners. It is also the only
        // path that installs the text watcher.
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Only ids 7 and 8 are handled. Any other id returns false so the caller can tell the
        // variable is not part of this layout, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setCloudFileSelectViewModel((CloudFileSelectionViewModel) variable);
        }
        else if (8 == variableId) {
            setCloudFileSelectionActivity((CloudFileSelectionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloudFileSelectViewModel(@Nullable CloudFileSelectionViewModel CloudFileSelectViewModel) {
        // The field is stored before the flag is raised. 0x2 & 0xb is nonzero, so the next pass
        // moves the LiveData registration to the new view model and rereads the keyword.
        this.mCloudFileSelectViewModel = CloudFileSelectViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCloudFileSelectionActivity(@Nullable CloudFileSelectionActivity CloudFileSelectionActivity) {
        // 0x4 matches mask 0xc but not 0xb, so only the click listeners are rebuilt and the
        // keyword text is left alone.
        this.mCloudFileSelectionActivity = CloudFileSelectionActivity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData passed to updateLiveDataRegistration(0, ...). No other id
        // is registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCloudFileSelectViewModelCloudFileSelectionViewModelBean((MutableLiveData<CloudFileSelectionViewModelBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCloudFileSelectViewModelCloudFileSelectionViewModelBean(MutableLiveData<CloudFileSelectionViewModelBean> CloudFileSelectViewModelCloudFileSelectionViewModelBean, int fieldId) {
        // Setting 0x1, which 0xb includes, makes the next pass read the new bean's keyWord.
        // Returning true reports the change as relevant.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        CloudFileSelectionViewModel cloudFileSelectViewModel = mCloudFileSelectViewModel;
        CloudFileSelectionActivity cloudFileSelectionActivity = mCloudFileSelectionActivity;

        // expressionLocalsRegistration
        View.OnClickListener cloudFileSelectionActivityOnClickListenerAndroidViewViewOnClickListener = null;
        String cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValueKeyWord = null;
        MutableLiveData<CloudFileSelectionViewModelBean> cloudFileSelectViewModelCloudFileSelectionViewModelBean = null;
        CloudFileSelectionViewModelBean cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue = null;


        // 0xb covers flags 0, 1 and 3: a new LiveData value, a new view model, or a full
        // invalidate.
        if ((dirtyFlags & 0xbL) != 0) {
                // progress cloudFileSelectViewModel != null
                boolean cloudFileSelectViewModelJavaLangObjectNull = false;
                // progress cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData.getValue() != null
                boolean cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNull = false;

                cloudFileSelectViewModelJavaLangObjectNull = (cloudFileSelectViewModel) != (null);
                if (cloudFileSelectViewModelJavaLangObjectNull) {


                    cloudFileSelectViewModelCloudFileSelectionViewModelBean = cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData;
                }
                // This is called even when the LiveData is null, so the observed slot always
                // follows the current view model and never keeps watching one that was replaced.
                updateLiveDataRegistration(0, cloudFileSelectViewModelCloudFileSelectionViewModelBean);


                if (cloudFileSelectViewModelCloudFileSelectionViewModelBean != null) {
                    // read cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData.getValue()
                    cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue = cloudFileSelectViewModelCloudFileSelectionViewModelBean.getValue();
                }


                // With no view model, no LiveData or no bean, the keyword stays null and setText
                // below receives null.
                cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNull = (cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue) != (null);
                if (cloudFileSelectViewModelCloudFileSelectionViewModelBeanJavaLangObjectNull) {


                    // read cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData.getValue().getKeyWord()
                    cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValueKeyWord = cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValue.getKeyWord();
                }
        }
        // 0xc covers flag 2 (a new activity) and flag 3 (a full invalidate).
        if ((dirtyFlags & 0xcL) != 0) {
                // progress cloudFileSelectionActivity != null
                boolean cloudFileSelectionActivityJavaLangObjectNull = false;

                cloudFileSelectionActivityJavaLangObjectNull = (cloudFileSelectionActivity) != (null);
                if (cloudFileSelectionActivityJavaLangObjectNull) {


                    // The listener is created on first use and then repointed at each new
                    // activity. When the activity is null this branch is skipped, the local stays
                    // null, and the four views lose their click handler.
                    cloudFileSelectionActivityOnClickListenerAndroidViewViewOnClickListener = (((mCloudFileSelectionActivityOnClickListener == null) ? (mCloudFileSelectionActivityOnClickListener = new OnClickListenerImpl()) : mCloudFileSelectionActivityOnClickListener).setValue(cloudFileSelectionActivity));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.FileManagementCenter.setOnClickListener(cloudFileSelectionActivityOnClickListenerAndroidViewViewOnClickListener);
            this.llUploadManage.setOnClickListener(cloudFileSelectionActivityOnClickListenerAndroidViewViewOnClickListener);
            this.tvSubmit.setOnClickListener(cloudFileSelectionActivityOnClickListenerAndroidViewViewOnClickListener);
            this.tvUploadNewFile.setOnClickListener(cloudFileSelectionActivityOnClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // TextViewBindingAdapter leaves the EditText alone when its text already matches. This
            // keeps a write-back from the watcher from resetting the text while the user types.
            TextViewBindingAdapter.setText(this.keyword, cloudFileSelectViewModelCloudFileSelectionViewModelBeanGetValueKeyWord);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The watcher field never changes, so it is installed only on a full invalidate and
            // not on every pass.
            TextViewBindingAdapter.setTextWatcher(this.keyword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, keywordandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private CloudFileSelectionActivity value;
        /**
         * Returns this only for a non-null activity, so a null target gives a null listener
         * instead of a stub.
         */
        public OnClickListenerImpl setValue(CloudFileSelectionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The clicked view is passed through, so one activity handler serves all four views.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudFileSelectViewModel.cloudFileSelectionViewModelBeanMutableLiveData
        flag 1 (0x2L): cloudFileSelectViewModel
        flag 2 (0x4L): cloudFileSelectionActivity
        flag 3 (0x8L): null
    flag mapping end*/
}
