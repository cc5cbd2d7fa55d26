// Stand-in for EasyFloat's com.lzf.easyfloat.interfaces.OnInvokeView (library not served here).
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Called once with the float's inflated layout, before it is shown. */
public interface OnInvokeView {
    void invoke(View view);
}
