/*
 * Wraps an EZDialog.Builder in a chainable API for dark-themed dialogs. The constructor makes one
 * builder with header, background and text colours taken from app resources. Each setter forwards
 * to that builder and returns this, so calls can be chained, and show() calls build(). Int
 * overloads resolve string resources through the same context before passing the text on. Because
 * one builder is held per instance, settings pile up across calls, and dialog() exposes the
 * builder for options the wrapper does not cover.
 */
package com.aldevik.tribe.common

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import spencerstudios.com.ezdialoglib.EZDialog
import spencerstudios.com.ezdialoglib.EZDialogListener

class DialogUtil(val context: Context) {

    companion object {
        private fun builder(context: Context): EZDialog.Builder {
            // Header and background share this colour, so the dialog reads as one dark panel, and
            // title, message and buttons all use the single text colour.
            val backgroundColor = ContextCompat.getColor(context, com.aldevik.tribe.R.color.colorDarkForeground)
            val textColor = ContextCompat.getColor(context, com.aldevik.tribe.R.color.text_dark_primary)
            return EZDialog.Builder(context)
                    .setHeaderColor(backgroundColor)
                    .setBackgroundColor(backgroundColor)
                    .setTitleTextColor(textColor)
                    .setMessageTextColor(textColor)
                    .setButtonTextColor(textColor)
        }
    }

    /**
     * Created once per instance, so every setter below changes this same builder, and show()
     * builds whatever has been set by then.
     */
    private val builder = DialogUtil.builder(context)

    fun showTitleDivider(divider: Boolean = true): DialogUtil {
        builder.showTitleDivider(divider)
        return this
    }

    fun setCancelableOnTouchOutside(can: Boolean): DialogUtil {
        builder.setCancelableOnTouchOutside(can)
        return this
    }

    fun title(string: Int): DialogUtil {
        builder.setTitle(getString(string))
        return this
    }

    fun title(string: String): DialogUtil {
        builder.setTitle(string)
        return this
    }

    fun message(string: Int): DialogUtil {
        // Resolves the resource and then delegates to the String overload, so both paths end in
        // the same setMessage call.
        return message(getString(string))
    }

    fun message(string: String): DialogUtil {
        builder.setMessage(string)
        return this
    }

    fun positiveText(string: Int): DialogUtil {
        builder.setPositiveBtnText(getString(string))
        return this
    }

    fun neutralText(string: Int): DialogUtil {
        builder.setNeutralBtnText(getString(string))
        return this
    }

    fun negativeText(string: Int): DialogUtil {
        builder.setNegativeBtnText(getString(string))
        return this
    }

    fun onPositive(callback: () -> Unit): DialogUtil {
        // The Kotlin lambda is wrapped in the library's listener interface, and the callback gets
        // no arguments.
        builder.OnPositiveClicked(EZDialogListener { callback() })
        return this
    }

    fun onNeutral(callback: () -> Unit): DialogUtil {
        builder.OnNeutralClicked(EZDialogListener { callback() })
        return this
    }

    fun onNegative(callback: () -> Unit): DialogUtil {
        builder.OnNegativeClicked(EZDialogListener { callback() })
        return this
    }

    fun dialog(): EZDialog.Builder = builder

    fun show() {
        builder.build()
    }

    /**
     * Throws Resources.NotFoundException if the id does not name a string resource in this
     * context.
     */
    private fun getString(@StringRes string: Int): String {
        return context.resources.getString(string)
    }

    fun dark(): DialogUtil {
        return this
    }
}
