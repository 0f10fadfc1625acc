// Stand-in for com.aliyun.player.source.UrlSource (Aliyun player SDK, not served by any registry): a media to play, by address or file path.
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
