package com.aldevik.tribe.common

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.aldevik.tribe.ui.verification.ClickableColorSpan

import io.sentry.core.Sentry

import splitties.resources.color
import splitties.resources.drawable

/**
 * Is the text selectable? Setting it makes the text selectable or not.
 */
var TextView.selectable: Boolean
    get() = isTextSelectable
    set(value) {
        // Besides selection, this also changes the view's focusable, clickable and long-clickable
        // state.
        this.setTextIsSelectable(value)
    }

/**
 * Text resource for TextView. Works with binding.
 *
 * Example: ```binding.adminStatusText.textRes = R.string.airing_soon```
 *
 * The getter always returns 0.
 */
var TextView.textRes: Int
    get() = 0
    set(value) {
        // getText keeps any styling spans from the resource; an unknown id throws
        // Resources.NotFoundException.
        text = context.resources.getText(value)
    }

/**
 * Sets the text size by resource id.
 */
var TextView.textSizeRes: Int
    get() = this.textSize.toInt()
    set(value) {
        // getDimension already returns pixels
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(value))
    }

/**
 * Function form of [textSizeRes].
 */
@JvmName("setTextSizeResOf")
fun TextView.setTextSizeRes(value: Int) {
    textSizeRes = value
}

/**
 * Clear all the drawables.
 */
fun TextView.clearDrawables() {
    // Zero ids clear all four compound drawables, including ones set with setCompoundDrawables.
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0)
}

/**
 * Drawable resource for TextView. Works with binding.
 *
 * Example: ```binding.forward.leftDrawable(R.drawable.forward_fill)```
 *
 * Only sets the left drawable.
 *
 * Leaves the size and color unchanged.
 */
fun TextView.leftDrawable(@DrawableRes id: Int = 0) =
    this.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)

/**
 * Drawable resource for TextView. Works with binding.
 *
 * Example: ```binding.forward.leftDrawable(R.drawable.forward, R.dimen.action_bar_button_size, R.color.white, R.id.white)```
 *
 * Only sets the left drawable.
 */
fun TextView.leftDrawable(@DrawableRes id: Int, @DimenRes sizeRes: Int = 0, @ColorInt color: Int = 0, @ColorRes colorRes: Int = 0) =
    leftDrawable(createDrawable(context, id), sizeRes, color, colorRes)

/**
 * Drawable resource for TextView. Works with binding.
 *
 * Example: ```binding.forward.leftDrawable(R.drawable.forward, R.dimen.action_bar_button_size, R.color.white, R.id.white)```
 *
 * Only sets the left drawable.
 */
fun TextView.leftDrawable(drawable: Drawable? = null, @DimenRes sizeRes: Int = 0, @ColorInt color: Int = 0, @ColorRes colorRes: Int = 0) =
    setCompoundDrawables(modifyDrawable(drawable, context, sizeRes, color, colorRes), null, null, null)

/**
 * Drawable resource for TextView. Works with binding.
 *
 * Example: ```binding.forward.rightDrawable(R.drawable.forward_fill, R.dimen.action_bar_button_size, R.color.white, R.id.white)```
 *
 * Only sets the right drawable.
 *
 * Leaves the size and color unchanged.
 */
fun TextView.rightDrawable(@DrawableRes id: Int = 0) =
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)

/**
 * Drawable resource for TextView. Works with binding.
 *
 * Example: ```binding.forward.rightDrawable(R.drawable.forward_fill, R.dimen.action_bar_button_size, R.color.white, R.id.white)```
 *
 * @param id resource id of the drawable
 * @param sizeRes size resource for the drawable
 * @param color color int for the drawable
 * @param colorRes color resource for the drawable
 */
fun TextView.rightDrawable(@DrawableRes id: Int = 0, @DimenRes sizeRes: Int = 0, @ColorInt color: Int = 0, @ColorRes colorRes: Int = 0) =
    setCompoundDrawables(null, null,
        modifyDrawable(createDrawable(context, id), context, sizeRes, color, colorRes),
        null)

private fun createDrawable(context: Context, @DrawableRes id: Int = 0) : Drawable? =
    context.drawable(id)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

/**
 * setCompoundDrawables draws with the drawable's current bounds, so with sizeRes 0 the drawable
 * must already have bounds set.
 */
private fun modifyDrawable(drawable: Drawable?, context: Context, @DimenRes sizeRes: Int = 0, @ColorInt color: Int = 0, @ColorRes colorRes: Int = 0):Drawable? {
    if (sizeRes != 0) {
        val size = context.resources.getDimensionPixelSize(sizeRes)
        // Bounds are square in pixels: a 24dp dimension at density 2 gives 48 by 48.
        drawable?.setBounds(0, 0, size, size)
    }

    // A non-zero color wins over colorRes, and 0 means unset, so fully transparent black cannot be
    // passed as color. SRC_ATOP tints only where the drawable already has alpha.
    if (color != 0) {
        drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    } else if (colorRes != 0) {
        val cl = ContextCompat.getColor(context, colorRes)
        drawable?.setColorFilter(cl, PorterDuff.Mode.SRC_ATOP)
    }
    return drawable
}


/**
 * Set text color resource for TextView. Works with binding.
 *
 * Example: ```binding.adminStatusText.setTextColorRes(R.color.coinmasters_green)```
 */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) = this.setTextColor(context.color(colorRes))

/**
 * Text color for TextView. Works with binding.
 *
 * Example: ```binding.adminStatusText.textColor = R.color.coinmasters_green.colorOfId()```
 */
var TextView.textColor
    get() =  this.currentTextColor
    set(@ColorInt color) = this.setTextColor(color)

/**
 * Function form of [textColor]; TextView's own setTextColor is the one a call reaches.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
@JvmName("setTextColorOf")
fun TextView.setTextColor(@ColorInt color: Int) {
    textColor = color
}

/**
 * Colors a part of the text as a clickable link and calls [onLinkClick] when it is clicked.
 */
fun TextView.setLinkTextColorRes(@ColorRes colorRes: Int, start: Int, length: Int, onLinkClick: () -> Unit) {
    // The span end is exclusive, so this covers length characters: start 4, length 5 spans
    // indices 4 to 8.
    val linkEnd = start + length

    // An out-of-range span makes setSpan throw; it is reported to Sentry and the text stays
    // unchanged.
    try {
        // Copying the current text keeps its existing spans alongside the new one.
        val spannableString = SpannableStringBuilder(this.text)

        val clickableSpan = ClickableColorSpan(
            ContextCompat.getColor(context, colorRes))
        clickableSpan.setOnClickListener {
            onLinkClick()
        }

        spannableString.setSpan(clickableSpan, start, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight hides the pressed background LinkMovementMethod draws behind the
        // tapped link.
        this.setHighlightColor(Color.TRANSPARENT)
        // Without LinkMovementMethod the clickable span never receives taps.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    } catch (e: Exception) {
        Sentry.captureException(e)
    }

}
