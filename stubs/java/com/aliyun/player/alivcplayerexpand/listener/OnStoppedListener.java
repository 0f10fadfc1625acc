// Stand-in for com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener (Aliyun player SDK view module, not served by any registry).
package com.aliyun.player.alivcplayerexpand.listener;

/** Told that playback was stopped. */
public interface OnStoppedListener {
    void onStop();
}
