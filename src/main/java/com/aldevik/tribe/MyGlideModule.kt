/*
 * Glide's generated app module calls this module, so GlideUrl loads go through an OkHttp client
 * with 60 s connect and read timeouts and a 120 s write timeout.
 */
package com.aldevik.tribe

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

@GlideModule
class MyGlideModule: AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient =  unsafeOkHttpClient() // Create custom OkHttp instance here
        // replace drops every loader registered for GlideUrl to InputStream before adding this
        // one.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }

    fun unsafeOkHttpClient(): OkHttpClient {

        val builder = OkHttpClient.Builder()
        builder
            .connectTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(120L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
         return  builder.build()
    }
}
