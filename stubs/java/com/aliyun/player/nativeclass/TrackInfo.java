// Stand-in for com.aliyun.player.nativeclass.TrackInfo (Aliyun player SDK, not served by any registry): one track of a media.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    public int videoBitrate;
    private final Type type;
    private final String description;

    public TrackInfo(Type type, int videoBitrate, String description) {
        this.type = type;
        this.videoBitrate = videoBitrate;
        this.description = description;
    }

    public Type getType() {
        return type;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /** Definitions name the quality of VID sources; a URL source has none. */
    public String getVodDefinition() {
        return "";
    }

    public String getDescription() {
        return description;
    }
}
