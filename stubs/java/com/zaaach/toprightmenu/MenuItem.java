// Stand-in for TopRightMenu's com.zaaach.toprightmenu.MenuItem (library not served here).
package com.zaaach.toprightmenu;

/** One text entry of a TopRightMenu. */
public class MenuItem {
    final String text;

    public MenuItem(String text) {
        this.text = text;
    }
}
