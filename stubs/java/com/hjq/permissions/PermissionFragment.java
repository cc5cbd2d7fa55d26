// Stand-in for XXPermissions' request fragment: a view-less fragment added to the activity that
// asks the platform for the missing permissions, sorts the result into granted and refused, hands
// it to the callback and removes itself.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;

    private List<String> all;
    private List<String> missing;
    private OnPermissionCallback callback;

    static void request(Activity activity, List<String> all, List<String> missing, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.all = all;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-created by the system after the process was restored: the caller is gone.
            remove();
            return;
        }
        requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>(all);
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : missing) {
            int i = Arrays.asList(names).indexOf(permission);
            if (i < 0 || i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                granted.remove(permission);
                denied.add(permission);
                // A refusal the platform will not ask about again: no rationale is offered any more.
                if (i >= 0 && i < results.length && !shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
        }
        OnPermissionCallback target = callback;
        callback = null;
        remove();
        if (!granted.isEmpty()) {
            target.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            target.onDenied(denied, never);
        }
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
