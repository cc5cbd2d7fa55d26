/*
 * Fills a downloaded-file row from a java.io.File. setFile records dirty bit 0x1 and requests a
 * rebind. executeBindings then sets tvFileName from the file's name and tvFileMessage from
 * DataBindHelper.getCloudFileDownloadedAdapterMessage. Both texts sit under one mask, so every set
 * or invalidate refreshes both. The two image views are found by id and never changed here.
 */
package com.solbeto.kefubao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.DataBindHelper;

/**
 * Row binding for a downloaded local file: the name comes from the file and the line below it from
 * DataBindHelper.getCloudFileDownloadedAdapterMessage. A File is not observable, so it is only read
 * again when a new one is set.
 */
public class AdapterCloudFileDownloadedItemLayoutBindingImpl extends AdapterCloudFileDownloadedItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are tvFileName and tvFileMessage (tags binding_1, binding_2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFileIcon, 3);
        sViewsWithIds.put(R.id.ivItemSelection, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterCloudFileDownloadedItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses five slots: the root at 0, the two tagged texts at 1 and 2, and the images at 3 and
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterCloudFileDownloadedItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because a File has no change notifications to register.
        // tvFileMessage comes from slot 2 and tvFileName from slot 1, matching their tags.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
                this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileMessage.setTag(null);
        this.tvFileName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 falls in the 0x3 mask, so this re-reads the name and recomputes the message for the
     * current file.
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
        // 20: File
        if (20 == variableId) {
            setFile((java.io.File) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A File does not announce changes, so setting the same file again is the way to refresh the
     * row. The call marks bit 0x1 and notifies id 20.
     */
    @Override
    public void setFile(@Nullable java.io.File File) {
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
            // Copying and clearing under the lock keeps any set made during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fileName = null;
        java.lang.String cloudFileDownloadedAdapterMessageFile = null;
        java.io.File file = mFile;

        if ((dirtyFlags & 0x3L) != 0) {

                // Only the name read is guarded. The helper call after this block is not, so
                // DataBindHelper.getCloudFileDownloadedAdapterMessage receives null when no file
                // is set, and its own handling decides the message.
                if (file != null) {
                    // read File.name
                    fileName = file.getName();
                }
                // read DataBindHelper.getCloudFileDownloadedAdapterMessage(File)
                cloudFileDownloadedAdapterMessageFile = DataBindHelper.getCloudFileDownloadedAdapterMessage(file);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts go through TextViewBindingAdapter.setText, which leaves a view alone when
            // its text is unchanged; a null text shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileMessage, cloudFileDownloadedAdapterMessageFile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, fileName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): File
        flag 1 (0x2L): null
    flag mapping end*/
}
