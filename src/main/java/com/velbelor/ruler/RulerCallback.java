package com.velbelor.ruler;

/** Told the reading under the ruler's centre line each time it moves. */
public interface RulerCallback {
    void onScaleChanging(float scale);
}
