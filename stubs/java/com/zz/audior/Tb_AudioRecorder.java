// Stand-in for com.zz.audior.Tb_AudioRecorder (audio recorder library, not served by any registry):
// one voice clip, its file (or address) and its length in seconds.
package com.zz.audior;

public class Tb_AudioRecorder {

    private final String audioFilePath;
    private final int audioLength;
    private boolean player;

    public Tb_AudioRecorder(String audioFilePath, int audioLength) {
        this.audioFilePath = audioFilePath;
        this.audioLength = audioLength;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public int getAudioLength() {
        return audioLength;
    }

    /** Whether the clip is playing now. */
    public boolean isPlayer() {
        return player;
    }

    public void setPlayer(boolean player) {
        this.player = player;
    }
}
