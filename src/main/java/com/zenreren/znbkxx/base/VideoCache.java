package com.zenreren.znbkxx.base;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The one media cache of the app (a cache folder may have only one SimpleCache).
 */
public class VideoCache {
    private static Cache cache;

    public static synchronized Cache getInstance(Context context) {
        if (cache == null) {
            File dir = new File(context.getCacheDir(), "media");
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024));
        }
        return cache;
    }
}
