// Stand-in for XXPermissions' OnPermissionCallback: the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** granted: the permissions granted; all: whether every requested permission is among them. */
    void onGranted(List<String> granted, boolean all);

    /** denied: the permissions refused; never: at least one of them was refused for good ("don't ask again"). */
    void onDenied(List<String> denied, boolean never);
}
