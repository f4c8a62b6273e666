/*
 * Keeps one process-wide ExoPlayer SimpleCache in a "video" folder of the external cache directory
 * and creates it on the first call.
 */
package com.aldevik.tribe.ui.talk

import android.annotation.SuppressLint
import android.content.Context

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import java.io.File

/**
 * Video Cash ( exoPlayer )
 * CacheにてFile形式でVideoを保存
 */
@SuppressLint("StaticFieldLeak")
object VideoCache {

    private var sDownloadCache: SimpleCache? = null


    fun getInstance(context: Context): SimpleCache {
        if (sDownloadCache == null) {
            // Caps the cache at 512L * 1024 * 1024 bytes, 512 MiB, evicting least recently used
            // data first.
            val evictor = LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024)
            // Throws here if externalCacheDir is null.
            val cacheDir = File(context.externalCacheDir!!.absolutePath, "video")
            sDownloadCache = SimpleCache(cacheDir, evictor)
        }
        return sDownloadCache!!
    }
}
