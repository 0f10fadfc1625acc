// Stand-in for com.aliyun.player.bean.ErrorCode (Aliyun player SDK, not served by any registry): the kinds of playback error.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(1), ERROR_LOADING_TIMEOUT(2), ERROR_SERVER_POP_UNKNOWN(3);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
