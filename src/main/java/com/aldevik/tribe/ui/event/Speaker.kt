/*
 * Pairs a speaker's display name with the Uri of their image.
 */
package com.aldevik.tribe.ui.event

import android.net.Uri

data class Speaker (
    val name: String,
    val image: Uri
)
