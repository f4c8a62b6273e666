package com.aldevik.tribe.common

import android.net.Uri

import java.io.File

/**
 * Does the file Uri exist?
 */
val Uri?.exists: Boolean
    get() = if (this == null) false else this.asFile().exists()

/**
 * Returns File from a Uri.
 *
 * Example: ```File(uri.path)```
 */
fun Uri.asFile() = File(this.path ?: this.toString())
