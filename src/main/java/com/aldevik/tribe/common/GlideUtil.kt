/*
 * Starts image loads through Glide and offers helpers that build Glide transformations or fetch
 * remote images as BitmapDrawables. The three ImageView loaders share one flow. They check the
 * view's context with safeContext, start a request for the URL, and add center-crop, circle-crop
 * and a placeholder as asked. The placeholder also serves as the error image. The request then
 * goes into the view, and any exception thrown while building it is logged rather than rethrown.
 * The remoteBitmap variants suspend on the IO dispatcher and return null when no bitmap is
 * produced, while the rounded variant reports through a callback.
 */
package com.aldevik.tribe.common

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.sentry.core.Sentry
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * asset() appends the filename directly, so this prefix must keep its trailing slash.
 */
private const val BASE_ASSET_URL = "https://static.assets.example/app_assets/"
private const val DEBUG_TAG = "GlideUtil"

object GlideUtil {

    private const val DEFAULT_SAMPLE = 6
    private const val DEFAULT_RADIUS = 25

    fun asset(filename: String): String {
        return "$BASE_ASSET_URL$filename"
    }

    /**
     * Callers pass sample first, but the transformation's constructor takes radius first, so the
     * two are swapped on the way in; the defaults give radius 25 and sample 6.
     */
    fun blur(
        sample: Int = DEFAULT_SAMPLE,
        radius: Int = DEFAULT_RADIUS
    ): BlurTransformation {
        return BlurTransformation(radius, sample)
    }

    fun color(
        color: Int
    ): ColorFilterTransformation {
        return ColorFilterTransformation(color)
    }

    fun color(
        context: Context,
        @ColorRes
        colorRes: Int
    ): ColorFilterTransformation {
        return color(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Tints the given drawable in place and returns the same instance; SRC_IN keeps the drawable's
     * alpha shape and replaces its colors with the given color.
     */
    fun color(
        drawable: Drawable,
        color: Int
    ): Drawable {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        return drawable
    }

    fun loadIntoImageView(
        imageUrl: String,
        view: ImageView,
        @DrawableRes
        placeholder: Int? = null,
        round: Boolean = false,
        crop: Boolean = true
    ) {
        val context = view.context
        // Glide.with throws for a destroyed Activity, so a load for a view whose Activity is gone
        // or finishing is dropped silently.
        if (!safeContext(context))
            return
        try {
            val option = Glide.with(context)
                .load(imageUrl)

            // The builder's return values are ignored, so each option must take effect on option
            // itself.
            if (crop)
                option.centerCrop()
            if (round)
                option.circleCrop()
            if (placeholder != null)
                // The same resource is shown while loading and kept if the load fails.
                option.placeholder(placeholder).error(placeholder)

            option.into(view)
        } catch (e: Exception) {
            Log.e(DEBUG_TAG, "Failed to load imageUrlL$imageUrl with error:$e")
        }
    }

    fun loadIntoImageViewResize(
        imageUrl: String,
        imageView: ImageView,
        @DrawableRes
        placeholder: Int? = null,
        round: Boolean = false,
        crop: Boolean = true,
        loadStatus: ((Boolean) -> Unit)? = null
    ) {
        val context = imageView.context
        if (!safeContext(context))
            return
        try {
            val option = Glide.with(context)
                .load(imageUrl)
                .addListener(object : RequestListener<Drawable?> {
                    // Returning false lets Glide still apply its error drawable to the view after
                    // loadStatus is told false.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadStatus?.invoke(false)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (imageView == null)
                            return false

                        // Returning false lets Glide still set the drawable into the view;
                        // loadStatus only observes the outcome.
                        loadStatus?.invoke(true)
                        return false

                    }
                })

            if (crop)
                option.centerCrop()
            if (round)
                option.circleCrop()
            if (placeholder != null)
                option.placeholder(placeholder).error(placeholder)

            option.into(imageView)
        } catch (e: Exception) {
            Log.e(DEBUG_TAG, "Failed to load imageUrlL$imageUrl with error:$e")
        }
    }

    fun loadIntoImageViewWithNoCache(
        imageUrl: String,
        view: ImageView,
        @DrawableRes
        placeholder: Int? = null,
        round: Boolean = false,
        crop: Boolean = true
    ) {
        val context = view.context
        if (!safeContext(context))
            return
        try {
            // Skipping both the disk and memory caches makes every call fetch the URL again, for
            // images whose content can change at the same address.
            val option = Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)

            if (crop)
                option.centerCrop()
            if (round)
                option.circleCrop()
            if (placeholder != null)
                option.placeholder(placeholder).error(placeholder)

            option.into(view)
        } catch (e: Exception) {
            Log.e(DEBUG_TAG, "Failed to load imageUrlL$imageUrl with error:$e")
        }
    }

    /**
     * Contexts that are not an Activity, such as the application context, are always treated as
     * usable.
     */
    private fun safeContext(context: Context): Boolean {
        return when {
            context is Activity -> !context.isDestroyed && !context.isFinishing
            else -> true
        }
    }

    /**
     * Uses OkHttp directly, wrapped for Firebase performance tracing, instead of Glide; network
     * exceptions from execute propagate to the caller.
     */
    suspend fun remoteBitmap(url: String, resources: Resources): BitmapDrawable? {
        return withContext(Dispatchers.IO) {
            val request = Request
                .Builder()
                .url(url)
                .build()
            val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
            val body = response.body()
            // The HTTP status is not checked; an empty body or a non-image body decodes to null,
            // and the function then returns null.
            val image = BitmapFactory.decodeStream(body?.byteStream())

            var bitmapDrawable: BitmapDrawable? = null

            if(image != null)
                bitmapDrawable = BitmapDrawable(resources, image)

            return@withContext bitmapDrawable
        }
    }

    suspend fun remoteBitmap(url: String, context: Context): BitmapDrawable? {
        return withContext(Dispatchers.IO) {

            // submit() starts the load without a view, and get() blocks this IO thread until it
            // completes, throwing if the load fails.
            val futureTarget = Glide.with(context).asBitmap().load(url).submit()
            val bitmap = futureTarget.get()
            // Clearing the target after reading the bitmap ends the request with Glide.
            Glide.with(context).clear(futureTarget)

            return@withContext if (bitmap != null)
                BitmapDrawable(context.resources, bitmap)

            else
                null
        }
    }

    fun remoteBitmapRoundedAsync(url: String, context: Context, callback: (BitmapDrawable?) -> Unit) {

        // A blank URL answers at once with null on the calling thread, without starting Glide.
        if(url.isBlank()) {
            callback(null)
            return
        }

        Glide
            .with(context)
            .asBitmap()
            .centerCrop()
            .circleCrop()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

                    var drawable: BitmapDrawable? = null

                    // A failure while wrapping the bitmap is reported to Sentry and the callback
                    // still runs with null.
                    try {
                        drawable = BitmapDrawable(context.resources, bitmap)
                    } catch (e: Exception) {
                        Sentry.captureException(e)
                    }
                    callback(drawable)
                }

                // Runs when Glide clears this target, and the callback then receives null.
                override fun onLoadCleared(placeholder: Drawable?) {
                    callback(null)
                }
            })
    }
}
