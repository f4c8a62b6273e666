/*
 * Holds a sponsor's id, name, optional link and message, and logo, parcelable for passing between
 * Android components.
 */
package com.aldevik.tribe.data

import android.net.Uri
import android.os.Parcelable
import com.aldevik.tribe.ui.agenda.Thumbnails
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SponsorData(
    val id: String,
    val name: String,
    val link: Uri?,
    val message: String?,
    val logo: Thumbnails
) : Parcelable
