package com.aldevik.tribe.ui.profile

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The one SimpleCache of handshake videos. ExoPlayer allows one SimpleCache per folder, so every
 * player shares this one; it lives as long as the app.
 */
object SimpleCacheInstance {
    /**
     * Least recently used videos are dropped once the cache holds more than this.
     */
    private const val MAX_CACHE_BYTES = 100L * 1024 * 1024

    private var simpleCache: SimpleCache? = null

    @Synchronized
    fun getInstance(context: Context): SimpleCache {
        return simpleCache ?: SimpleCache(
            File(context.applicationContext.cacheDir, "handshake_video"),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            ExoDatabaseProvider(context.applicationContext)
        ).also { simpleCache = it }
    }
}
