// Stand-in for com.aliyun.player.source.VidAuth (Aliyun player SDK, not served by any registry): the play-auth credential of a VID source.
package com.aliyun.player.source;

public class VidAuth {

    private String playAuth;

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayAuth() {
        return playAuth;
    }
}
