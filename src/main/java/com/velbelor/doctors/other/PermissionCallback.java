/*
 * Base permission callback that only handles denial: onDenied shows one toast when the refusal is
 * permanent (never is true) and another for an ordinary refusal. Subclasses supply onGranted.
 */
package com.velbelor.doctors.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;
import com.velbelor.doctors.R;

import java.util.List;

/**
 * desc   : 权限申请回调封装：子类只处理授予，拒绝时统一提示
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.show(never ? R.string.common_permission_never : R.string.common_permission_fail);
    }
}
