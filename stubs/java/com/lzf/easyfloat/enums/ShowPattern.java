// Stand-in for EasyFloat's com.lzf.easyfloat.enums.ShowPattern (library not served here).
package com.lzf.easyfloat.enums;

/**
 * Where a float is shown: ALL_TIME is a system overlay window that stays over every app,
 * CURRENT_ACTIVITY is a window of the creating activity that goes away with it.
 */
public enum ShowPattern {
    /**
     * EasyFloat also has FOREGROUND and BACKGROUND; this stub has only these two.
     */
    ALL_TIME,
    CURRENT_ACTIVITY
}
