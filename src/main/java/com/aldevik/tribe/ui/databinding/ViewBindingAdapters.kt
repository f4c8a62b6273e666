/*
 * Data binding adapters that let layout XML set compound drawables and their padding, the selected
 * state, and images loaded from strings or URIs. Two adapters share the imageUrl attribute. Data
 * binding picks one by the bound value's type: a String is loaded through Glide with a circle
 * crop, and a Uri is passed to asProfile. Blurring and corner rounding are handed to extension
 * functions from the common package.
 */
package com.aldevik.tribe.ui.databinding

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.aldevik.tribe.common.addRoundCornerBg
import com.aldevik.tribe.common.asBlurImage
import com.aldevik.tribe.common.asProfile

@BindingAdapter("android:textDrawablePadding")
fun setCompoundDrawablePadding(view: TextView, padding: Int) {
    // The value is applied as given, in pixels.
    view.compoundDrawablePadding = padding
}

@BindingAdapter("app:imageUrl")
fun ImageView.loadImage(url: String?) {
    Glide.with(context)
        .load(url)
        .circleCrop()
        .into(this)
}

@BindingAdapter("app:is_selected")
fun View.setSelected(value: Boolean) {
    isSelected = value
}

@BindingAdapter("app:imageUrl")
fun ImageView.loadImage(url: Uri?) {
    asProfile(url)
}

@BindingAdapter("app:blurImageUrl")
fun ImageView.loadBlurImage(url: Uri?) {
    asBlurImage(url)
}

@BindingAdapter("app:blurRoundedImageUrl")
fun ImageView.loadBlurRoundedImage(url: Uri?) {
    asBlurImage(url)
    // Applied after asBlurImage on the same view.
    addRoundCornerBg()
}

@BindingAdapter("app:imageRes")
fun TextView.loadImageForText(res: Int?) {
    // A null resource leaves the existing drawables untouched.
    if (res == null) return
    // The drawable goes on the start side only, at its intrinsic size.
    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, res), null, null, null)
}
