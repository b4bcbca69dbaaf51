// Stand-in for LoadSir (com.kingja.loadsir:loadsir, not served): a builder that registers the app's
// page-state callbacks as the default LoadSir configuration.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir defaultInstance = new LoadSir(new ArrayList<Callback>());

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = Collections.unmodifiableList(callbacks);
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Makes these callbacks the default configuration. */
        public void commit() {
            defaultInstance = new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
