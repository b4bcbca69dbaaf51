// Stand-in for LiveDataBus (com.androidbbq:livedatabus, not served by any registry): one shared
// MutableLiveData per key. with() is not generic because Kotlin callers could not infer a type argument.
package com.androidbbq.livedatabus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataBus {
    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    private LiveDataBus() {
    }

    public static synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            CHANNELS.put(key, channel);
        }
        return channel;
    }
}
