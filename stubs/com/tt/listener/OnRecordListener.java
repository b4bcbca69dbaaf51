// Stand-in for OnRecordListener of the com.tt speech evaluation SDK (hosted, not published): the events of
// one SkEgnManager recording; onRecordEnd carries the result JSON.
package com.tt.listener;

public interface OnRecordListener {
    void onRecordStart();

    void onRecording(int vadStatus, int soundIntensity);

    void onRecordEnd(String resultJson);
}
