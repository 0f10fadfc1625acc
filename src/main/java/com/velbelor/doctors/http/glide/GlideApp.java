/*
 * Static entry points that mirror Glide.with for each kind of owner. Each one casts the
 * RequestManager that Glide returns to this app's GlideRequests.
 */
package com.velbelor.doctors.http.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * desc   : 本 App 的 Glide 入口，with(..) 得到本 App 的 GlideRequests
 *          （Glide 注解处理器为 GlideConfig 生成的类型，这里手写）
 */
public final class GlideApp {

    /**
     * The class has only static methods, so no instances are made.
     */
    private GlideApp() {}

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only when Glide is set up to create GlideRequests; any other
        // RequestManager fails here with ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
