// Stand-in for com.aliyun.player.nativeclass.MediaInfo (Aliyun player SDK, not served by any registry): what the player knows of a prepared media.
package com.aliyun.player.nativeclass;

import java.util.List;

public class MediaInfo {

    private final String videoId;
    private final int totalBitrate;
    private final List<TrackInfo> trackInfos;

    public MediaInfo(String videoId, int totalBitrate, List<TrackInfo> trackInfos) {
        this.videoId = videoId;
        this.totalBitrate = totalBitrate;
        this.trackInfos = trackInfos;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getTotalBitrate() {
        return totalBitrate;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
