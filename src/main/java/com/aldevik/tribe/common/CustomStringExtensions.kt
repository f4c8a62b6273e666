package com.aldevik.tribe.common

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import java.io.File

/**
 * Checks if the String has text (not null and not blank)
 */
fun String?.hasText(): Boolean = !(this == null || isBlank())

/**
 * Creates a uri from the string, if possible.
 */
fun String?.asUri(): Uri? =
    if (this == null || length == 0) {
        null
    } else {
        // Any parse exception becomes null, as do null and empty strings; a blank string is still
        // parsed.
        try {
            Uri.parse(this)
        } catch (e: Exception) {
            null
        }
    }

/**
 * Creates a [File] representing the string path.
 */
fun String.asFile() = File(this)

/**
 * Extension open this uri in a browser.
 * Example: ```uri.openInBrowser(view.context)```
 */
fun Uri?.openInBrowser(context: Context) {
    // A null uri is ignored; with no activity able to handle ACTION_VIEW, startActivity throws
    // ActivityNotFoundException.
    if (this != null) {
        ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, this), null)
    }
}

@JvmName("hasTextOf")
fun hasText(text: String?): Boolean = text.hasText()

@JvmName("openInBrowserOf")
fun openInBrowser(uri: Uri?, context: Context) = uri.openInBrowser(context)
