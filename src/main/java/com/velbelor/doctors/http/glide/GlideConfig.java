package com.velbelor.doctors.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * desc   : 本 App 的 Glide 模块：Glide 通过 com.bumptech.glide.GeneratedAppGlideModuleImpl 找到它，
 *          并用它创建 GlideRequests
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
