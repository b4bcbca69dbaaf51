// Stand-in for AudioRecoderUtils of the com.tt speech evaluation SDK (hosted, not published): the local
// recorder that runs beside the engine. There is no microphone here, so it only tracks whether it is
// recording.
package com.tt.widget;

public class AudioRecoderUtils {
    private boolean recording;

    public void startRecord() {
        recording = true;
    }

    public void stopRecord() {
        recording = false;
    }
}
