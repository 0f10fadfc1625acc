/*
 * Request options for this app. It overrides apply only to narrow the return type, so chained
 * calls keep GlideOptions.
 */
package com.velbelor.doctors.http.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * desc   : 本 App 的 Glide 请求选项（Glide 注解处理器为 GlideConfig 生成的类型，这里手写）
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
