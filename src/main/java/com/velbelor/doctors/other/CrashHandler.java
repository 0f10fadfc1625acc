/*
 * Logs each uncaught exception through Timber, tagged with the thread name, and then passes it to
 * the default handler that was installed before register ran.
 */
package com.velbelor.doctors.other;

import android.app.Application;

import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 * desc   : 本地异常捕捉：记录未捕获的异常后交给系统原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static void register(Application application) {
        // The current default is captured before it is replaced. Calling register twice chains two
        // instances, so each crash would be logged twice.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    private final Thread.UncaughtExceptionHandler mNextHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Timber.e(throwable, "crash in %s", thread.getName());
        // With no earlier handler, the exception is only logged here.
        if (mNextHandler != null) {
            mNextHandler.uncaughtException(thread, throwable);
        }
    }
}
