/*
 * Replaces Timber's default class-name tag, which is used when no explicit tag is given, with the
 * calling file and line, e.g. "(MainActivity.java:42)".
 */
package com.velbelor.doctors.other;

import timber.log.Timber;

/**
 * desc   : 自定义日志打印规则：标签带上调用处的文件和行号
 */
public final class DebugLoggerTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
