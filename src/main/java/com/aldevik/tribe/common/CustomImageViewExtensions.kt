package com.aldevik.tribe.common

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.aldevik.tribe.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Zeroes the view bounds until the next layout pass.
 */
fun ImageView.resetSize() = layout(0, 0, 0, 0)

/**
 * Cancels any pending Glide request for this view and returns it for chaining.
 */
fun ImageView.clearImage(): ImageView {
    Glide.with(context).clear(this)
    return this
}

fun ImageView.loadImageSimple(imageUrl: String, @DrawableRes placeholder: Int? = null) =
    GlideUtil.loadIntoImageView(imageUrl, this, placeholder, false, false)

fun ImageView.loadImage(imageUrl: String, @DrawableRes placeholder: Int? = null) =
    GlideUtil.loadIntoImageView(imageUrl, this, placeholder)

fun ImageView.loadImageWithResize(imageUrl: String, loadStatus: ((Boolean) -> Unit)? = null) =
    GlideUtil.loadIntoImageViewResize(imageUrl, this, null, false, false, loadStatus)

/**
 * A null Uri leaves the current image in place.
 */
fun ImageView.loadImage(imageUrl: Uri?) {
    imageUrl ?: return
    loadImage(imageUrl.toString())
}

/**
 * Both callbacks return false, so Glide still sets the GIF or the error result on the view.
 * loadStatus only reports the outcome.
 */
fun ImageView.loadGif(gifUrl: String?, loadStatus: ((Boolean) -> Unit)? = null) {
    Glide.with(this)
        .asGif()
        .load(gifUrl)
        .listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean
            ): Boolean {
                loadStatus?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?,
                dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                this@loadGif ?: return false
                loadStatus?.invoke(true)
                return false
            }
        })
        .into(this)
}

fun ImageView.asForeground(imageUrl: String) =
    GlideUtil.loadIntoImageView(imageUrl, this, R.color.colorDarkForeground)

fun ImageView.asForeground(imageUrl: Uri?) {
    imageUrl ?: return
    asForeground(imageUrl.toString())
}

fun ImageView.asProfile(imageUrl: String) =
    GlideUtil.loadIntoImageView(imageUrl, this, R.mipmap.default_avatar_round, true)

fun ImageView.asProfile(imageUrl: Uri?) {
    imageUrl ?: return
    asProfile(imageUrl.toString())
}

fun ImageView.asNoCacheProfile(imageUrl: String) =
    GlideUtil.loadIntoImageViewWithNoCache(imageUrl, this, R.mipmap.default_avatar_round, true)

fun ImageView.asNoCacheProfile(imageUrl: Uri?) {
    imageUrl ?: return
    asNoCacheProfile(imageUrl.toString())
}

fun ImageView.asProfileSquare(imageUrl: String) =
    GlideUtil.loadIntoImageView(imageUrl, this, R.mipmap.default_avatar)

fun ImageView.asProfileSquare(imageUrl: Uri?) {
    imageUrl ?: return
    asProfileSquare(imageUrl.toString())
}

fun ImageView.hasDrawable(): Boolean {
    return drawable != null
}

/**
 * Unlike the Uri overloads above, a null Uri is passed to Glide, which shows the error drawable.
 */
fun ImageView.asBlurImage(imageUrl: Uri?) {
    Glide.with(context)
        .load(imageUrl)
        .error(R.mipmap.default_avatar)
        .placeholder(R.mipmap.default_avatar)
        .transform(GlideUtil.blur())
        .into(this)
}

fun ImageView.asBgBlurImage(imageUrl: String) {

    Glide.with(context)
        .load(imageUrl)
        .placeholder(R.drawable.traslate_bg)
        .error(R.drawable.traslate_bg)
        .transform(GlideUtil.blur())
        .into(this)
}

/**
 * Corners are cut (radius 20, margin 0) before the blur runs.
 */
fun ImageView.asRoundedBlurImage(imageUrl: Uri?) {
    Glide.with(context)
        .load(imageUrl)
        .error(R.mipmap.default_avatar)
        .transform(RoundedCornersTransformation(20, 0), GlideUtil.blur())
        .into(this)
}

@JvmName("clearImageOf")
fun clearImage(imageView: ImageView): ImageView = imageView.clearImage()

@JvmName("asProfileOf")
fun asProfile(imageView: ImageView, imageUrl: String) = imageView.asProfile(imageUrl)

@JvmName("asProfileOf")
fun asProfile(imageView: ImageView, imageUrl: Uri?) = imageView.asProfile(imageUrl)
