package com.zenreren.znbkk.base.net;

/**
 * Told when the device connects or loses its connection.
 */
public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
