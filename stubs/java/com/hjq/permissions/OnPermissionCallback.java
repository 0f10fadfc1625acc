// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions library, not served by any registry).
package com.hjq.permissions;

import java.util.List;

/** Told which of the requested permissions were granted and which denied. */
public interface OnPermissionCallback {

    /** @param all true when every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when Android will not ask again for one of them */
    default void onDenied(List<String> permissions, boolean never) {}
}
