// Stand-in for OnInitEngineListener of the com.tt speech evaluation SDK (hosted, not published): told
// when SkEgnManager.initCloudEngine starts and how it ends.
package com.tt.listener;

public interface OnInitEngineListener {
    void onStartInitEngine();

    void onInitEngineSuccess();

    void onInitEngineFailed();
}
