/*
 * Clamps volume × 100 to 0–10000, so 37 gives 3700, 150 gives 10000 and -5 gives 0.
 */
package com.zenreren.klgcourseware.utils;

/**
 * 训练相关的工具方法
 */
public class KlgTrainUtils {

    /**
     * 录音音量（0~100）换算为话筒图标音量层的 level（0~10000）
     */
    public static int getAudioDBLevel(int volume) {
        return Math.max(0, Math.min(10000, volume * 100));
    }
}
