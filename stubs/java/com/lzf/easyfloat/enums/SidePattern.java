// Stand-in for EasyFloat's com.lzf.easyfloat.enums.SidePattern (library not served here).
package com.lzf.easyfloat.enums;

/**
 * Edge docking of a dragged float: LEFT and RIGHT keep it on that edge while it is dragged (it
 * only moves up and down), RESULT_RIGHT moves it to the right edge when the drag ends,
 * RESULT_HORIZONTAL moves it to the nearer of the left and right edges when the drag ends.
 */
public enum SidePattern {
    /**
     * EasyFloat has more values, such as DEFAULT, TOP, BOTTOM and RESULT_LEFT; this stub keeps
     * these four.
     */
    LEFT,
    RIGHT,
    RESULT_RIGHT,
    RESULT_HORIZONTAL
}
