package com.aldevik.tribe.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that can show an extra line under its text, smaller and lighter, e.g. a name with
 * the headline below it. setText replaces both; setExtText replaces only the extra line.
 */
class SuperTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mainText: CharSequence? = null
    private var composedText: String? = null

    fun setExtText(extText: CharSequence?) {
        // The main text is what precedes the extra line this view last added, if the text is
        // still that one.
        val current = text
        val main = if (composedText != null && current.toString() == composedText) mainText else current
        val builder = SpannableStringBuilder(main ?: "")
        if (!extText.isNullOrBlank()) {
            builder.append("\n")
            val start = builder.length
            builder.append(extText)
            builder.setSpan(RelativeSizeSpan(EXT_TEXT_SIZE), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                ForegroundColorSpan(currentTextColor and 0x00ffffff or EXT_TEXT_ALPHA),
                start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mainText = main
        composedText = builder.toString()
        text = builder
    }

    companion object {
        private const val EXT_TEXT_SIZE = 0.8f
        private const val EXT_TEXT_ALPHA = 0x99 shl 24
    }
}
