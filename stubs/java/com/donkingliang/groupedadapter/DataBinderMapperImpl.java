// Stand-in for the data-binding mapper that the Android build generates for the
// GroupedRecyclerViewAdapter library module (library not served here). The module has no
// binding layouts; it only names its BR ids, which the app's own mapper collects.
package com.donkingliang.groupedadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static SparseArray<String> brNames;

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** Name of a BR id of this module, or null for an unknown id. */
    @Override
    public String convertBrIdToString(int localId) {
        if (brNames == null) {
            SparseArray<String> names = new SparseArray<>();
            for (Field field : BR.class.getFields()) {
                try {
                    names.put(field.getInt(null), field.getName());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            brNames = names;
        }
        return brNames.get(localId);
    }
}
