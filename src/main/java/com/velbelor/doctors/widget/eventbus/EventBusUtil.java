/*
 * Static wrappers over the default EventBus for registering, unregistering and posting.
 */
package com.velbelor.doctors.widget.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : EventBus 的注册、注销和发送
 */
public final class EventBusUtil {

    private EventBusUtil() {}

    public static void register(Object subscriber) {
        // EventBus rejects registering the same subscriber twice, so this check lets callers
        // register again without an exception.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
