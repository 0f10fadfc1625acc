// Stand-in for com.aliyun.player.nativeclass.CacheConfig (Aliyun player SDK, not served by any registry): the player's cache settings.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
