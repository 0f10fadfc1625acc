// Stand-in for com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig (Aliyun player SDK view module, not served by any registry):
// the settings shared by every player screen.
package com.aliyun.player.alivcplayerexpand.constants;

import com.aliyun.player.IPlayer;

public class GlobalPlayerConfig {

    /** Where the played media comes from. */
    public enum PLAYTYPE { DEFAULT, URL, STS, AUTH, LIVE_STS }

    /** The bandwidth a player starts with, in kbps; AUTO lets it choose. */
    public enum MutiRate {
        RATE_AUTO(-1);

        private final int value;

        MutiRate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Sub-folder of the app's files where the cache goes. */
    public static final String CACHE_DIR_PATH = "save_cache";

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;
    public static String mUrlPath = "";
    public static boolean mEnableHardDecodeType = true;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    public static MutiRate mCurrentMutiRate = MutiRate.RATE_AUTO;

    // credentials of VID and live sources
    public static String mLiveExpiration = "";
    public static String mLivePlayAuth = "";
    public static String mLiveStsAccessKeyId = "";
    public static String mLiveStsAccessKeySecret = "";
    public static String mLiveStsSecurityToken = "";

    /** Buffering (ms), network and playback settings. */
    public static class PlayConfig {
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static String mReferrer = "";
        public static String mHttpProxy = "";
        public static int mNetworkRetryCount = 2;
        public static boolean mEnableSei = false;
        public static boolean mEnableClearWhenStop = false;
        public static boolean mEnablePlayBackground = false;
    }

    /** The cache of played media. */
    public static class PlayCacheConfig {
        public static boolean mEnableCache = false;
        public static String mDir = "";
        public static long mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}
