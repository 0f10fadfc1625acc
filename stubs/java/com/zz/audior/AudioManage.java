// Stand-in for com.zz.audior.AudioManage (audio recorder library, not served by any registry): records one
// clip at a time with Android's MediaRecorder (AAC in an .m4a file) into a folder.
package com.zz.audior;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioManage {

    private final File mDir;
    private MediaRecorder mRecorder;
    private File mFile;

    public AudioManage(File dir) {
        mDir = dir;
    }

    /** Starts a new clip; false when the microphone can't be had. */
    public boolean start() {
        release();
        mDir.mkdirs();
        mFile = new File(mDir, UUID.randomUUID() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mFile.createNewFile();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            cancel();
            return false;
        }
    }

    /** Ends the clip and returns its file. */
    public String stop() {
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
            // stopped right after start: the file holds no audio
        }
        String path = mFile.getAbsolutePath();
        release();
        return path;
    }

    /** Ends the clip and deletes it. */
    public void cancel() {
        release();
        if (mFile != null) {
            mFile.delete();
            mFile = null;
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
