/*
 * Immutable: the type is fixed in the constructor and only read back through getType.
 */
package com.velbelor.doctors.http.rxhttp.request.event;

/**
 * desc   : EventBus 事件（type 区分动作）
 */
public class MainActivityEvent {

    private final int type;

    public MainActivityEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
