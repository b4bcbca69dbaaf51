/*
 * Callback interface with a single no-argument method, onCancelProgress; each implementer decides
 * what a cancel does.
 */
package com.zenreren.znbkxx.net;

public interface ProgressCancelListener {
    void onCancelProgress();
}
