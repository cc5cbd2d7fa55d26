/*
 * Implements the folder-chat binding. It maps the inflated views into an array and records what
 * changed as bits in mDirtyFlags. On each rebind it copies the view model's keyword into etKeyword
 * and installs the activity as the click handler on five views. The setters and the LiveData
 * observer only set flags and request a rebind; executeBindings later reads and clears the flags
 * under a lock and updates only the views whose inputs changed. Text typed into etKeyword flows
 * back through an inverse listener into the CreateFileBean held by the view model's fileChatBean
 * LiveData, which makes the keyword a two-way binding.
 */
package com.solbeto.kefubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.solbeto.kefubao.R;

public class ActivityCreateFolderChatLayoutBindingImpl extends ActivityCreateFolderChatLayoutBinding {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, each mapped to its slot in the
        // bindings array. Slots 0 to 6 are filled from view tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.tvTitleNote, 10);
        sViewsWithIds.put(R.id.llTitle, 11);
        sViewsWithIds.put(R.id.tvFileNote, 12);
        sViewsWithIds.put(R.id.clFile, 13);
        sViewsWithIds.put(R.id.ivFileIcon, 14);
        sViewsWithIds.put(R.id.llFileMessage, 15);
        sViewsWithIds.put(R.id.tvFileName, 16);
        sViewsWithIds.put(R.id.tvFileSize, 17);
        sViewsWithIds.put(R.id.tvFileStatus, 18);
        sViewsWithIds.put(R.id.tvNote, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mCreateFileActivityOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener etKeywordandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the current text of etKeyword and writes it into the bean's keyword. The write is
        // skipped without error if the view model, its fileChatBean LiveData or that LiveData's
        // value is null.
        @Override
        public void onChange() {
            // Inverse of mCreateFileViewModel.fileChatBean.keyword
            //         is mCreateFileViewModel.fileChatBean.setKeyword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etKeyword);
            // localize variables for thread safety
            // mCreateFileViewModel != null
            boolean mCreateFileViewModelJavaLangObjectNull = false;
            // mCreateFileViewModel.fileChatBean.getValue()
            com.solbeto.kefubao.bean.CreateFileBean mCreateFileViewModelFileChatBean = null;
            // mCreateFileViewModel.fileChatBean != null
            boolean mCreateFileViewModelFileChatBeanJavaLangObjectNull = false;
            // mCreateFileViewModel.fileChatBean.getValue() != null
            boolean mCreateFileViewModelFileChatBeanValueJavaLangObjectNull = false;
            // mCreateFileViewModel
            com.solbeto.kefubao.viewmodel.CreateFileChatViewModel mCreateFileViewModel = ActivityCreateFolderChatLayoutBindingImpl.this.mCreateFileViewModel;
            // mCreateFileViewModel.fileChatBean
            androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CreateFileBean> mCreateFileViewModelFileChatBean2 = null;

            mCreateFileViewModelJavaLangObjectNull = (mCreateFileViewModel) != (null);
            if (mCreateFileViewModelJavaLangObjectNull) {

                mCreateFileViewModelFileChatBean2 = mCreateFileViewModel.getFileChatBean();

                mCreateFileViewModelFileChatBeanJavaLangObjectNull = (mCreateFileViewModelFileChatBean2) != (null);
                if (mCreateFileViewModelFileChatBeanJavaLangObjectNull) {

                    mCreateFileViewModelFileChatBean = mCreateFileViewModelFileChatBean2.getValue();

                    mCreateFileViewModelFileChatBeanValueJavaLangObjectNull = (mCreateFileViewModelFileChatBean) != (null);
                    if (mCreateFileViewModelFileChatBeanValueJavaLangObjectNull) {

                        // The binding observes only the LiveData, not the bean, so this write does
                        // not by itself schedule a rebind of etKeyword.
                        mCreateFileViewModelFileChatBean.setKeyword(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 20-slot array (slots 0 through 19) using the view tags
     * and sViewsWithIds.
     */
    public ActivityCreateFolderChatLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Picks views out by slot, for example bindings[13] is clFile and bindings[1] is tvSubmit. The
     * local field count of 1 is for the one observed LiveData, fileChatBean, at local id 0.
     */
    private ActivityCreateFolderChatLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views, so the tags are free for
        // other use.
        this.clSelectedFile.setTag(null);
        this.etKeyword.setTag(null);
        this.ivFileCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChoseFile.setTag(null);
        this.tvKeywordColor.setTag(null);
        this.tvSubmit.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings installs the text watcher and
        // evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3. It falls inside both masks, 0xb and 0xc, and also passes the 0x8
                // check, so every branch of executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 17 and 16 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and leaves the binding unchanged.
        if (17 == variableId) {
            setCreateFileViewModel((com.solbeto.kefubao.viewmodel.CreateFileChatViewModel) variable);
        }
        else if (16 == variableId) {
            setCreateFileActivity((com.solbeto.kefubao.activity.CreateFileChatActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 1 (0x2). The view model itself is not observed; only its fileChatBean LiveData is,
     * and executeBindings registers that.
     */
    public void setCreateFileViewModel(@Nullable com.solbeto.kefubao.viewmodel.CreateFileChatViewModel CreateFileViewModel) {
        this.mCreateFileViewModel = CreateFileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Sets flag 2 (0x4), which makes executeBindings point the click listener at the new activity
     * and reattach it to all five clickable views.
     */
    public void setCreateFileActivity(@Nullable com.solbeto.kefubao.activity.CreateFileChatActivity CreateFileActivity) {
        this.mCreateFileActivity = CreateFileActivity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches change events from observed objects. Local field 0 is the fileChatBean
        // LiveData, the only object registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCreateFileViewModelFileChatBean((androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CreateFileBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCreateFileViewModelFileChatBean(androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CreateFileBean> CreateFileViewModelFileChatBean, int fieldId) {
        // For LiveData, fieldId 0 means a new value was posted. That sets flag 0 so the keyword is
        // read again.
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
        // Flags are copied and cleared inside the lock, so a change that arrives during this pass
        // sets fresh flags and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solbeto.kefubao.viewmodel.CreateFileChatViewModel createFileViewModel = mCreateFileViewModel;
        java.lang.String keyword = null;
        androidx.lifecycle.MutableLiveData<com.solbeto.kefubao.bean.CreateFileBean> createFileViewModelFileChatBean = null;
        com.solbeto.kefubao.bean.CreateFileBean createFileViewModelFileChatBeanValue = null;
        com.solbeto.kefubao.activity.CreateFileChatActivity createFileActivity = mCreateFileActivity;
        OnClickListenerImpl createFileActivityOnClickAndroidViewViewOnClickListener = null;

        // 0xb covers flags 0, 1 and 3: a new LiveData value, a new view model, or a full
        // invalidate. For example, after only setCreateFileViewModel, dirtyFlags is 0x2 and 0x2 &
        // 0xb is 0x2, so the keyword is read again while the click branch (0xc) is skipped.
        if ((dirtyFlags & 0xbL) != 0) {

                if (createFileViewModel != null) {
                    // read createFileViewModel.fileChatBean
                    createFileViewModelFileChatBean = createFileViewModel.getFileChatBean();
                }
                // Called even with null, which stops observing a previously registered LiveData
                // when the view model is removed or replaced.
                updateLiveDataRegistration(0, createFileViewModelFileChatBean);


                if (createFileViewModelFileChatBean != null) {
                    // read createFileViewModel.fileChatBean.getValue()
                    createFileViewModelFileChatBeanValue = createFileViewModelFileChatBean.getValue();
                }


                // keyword stays null if any link in the chain is null, and setText then receives
                // null.
                if (createFileViewModelFileChatBeanValue != null) {
                    // read createFileViewModel.fileChatBean.keyword
                    keyword = createFileViewModelFileChatBeanValue.getKeyword();
                }
        }
        // 0xc covers flags 2 and 3: a change of activity or a full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null activity the listener variable stays null, so null is set as the
                // click listener and click handling is removed from all five views.
                if (createFileActivity != null) {
                    // read createFileActivity::onClick
                    createFileActivityOnClickAndroidViewViewOnClickListener = (((mCreateFileActivityOnClickAndroidViewViewOnClickListener == null) ? (mCreateFileActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCreateFileActivityOnClickAndroidViewViewOnClickListener).setValue(createFileActivity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // One listener serves all five views; the activity's onClick receives the clicked view
            // and has to tell them apart.
            this.clSelectedFile.setOnClickListener(createFileActivityOnClickAndroidViewViewOnClickListener);
            this.ivFileCheck.setOnClickListener(createFileActivityOnClickAndroidViewViewOnClickListener);
            this.tvChoseFile.setOnClickListener(createFileActivityOnClickAndroidViewViewOnClickListener);
            this.tvKeywordColor.setOnClickListener(createFileActivityOnClickAndroidViewViewOnClickListener);
            this.tvSubmit.setOnClickListener(createFileActivityOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text already matches,
            // which keeps the cursor in place when the value came from the user's own typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etKeyword, keyword);
        }
        // Runs only on a full invalidate (flag 3), so the watcher is installed once. Only its
        // change callback is set, and that callback feeds etKeywordandroidTextAttrChanged.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etKeyword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etKeywordandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that receives clicks. Each rebind replaces it instead of allocating a new
         * listener.
         */
        private com.solbeto.kefubao.activity.CreateFileChatActivity value;
        public OnClickListenerImpl setValue(com.solbeto.kefubao.activity.CreateFileChatActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the click listeners instead
            // of installing one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createFileViewModel.fileChatBean
        flag 1 (0x2L): createFileViewModel
        flag 2 (0x4L): createFileActivity
        flag 3 (0x8L): null
    flag mapping end*/
}
