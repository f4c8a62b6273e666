/*
 * Holds one image at up to three resolutions and picks one per use through fixed fallback orders.
 * The factory fills the slots from an image fragment's url and thumbnail list. Each getter returns
 * the first non-null slot in its order, or null if all are empty.
 */
package com.aldevik.tribe.ui.agenda

import android.net.Uri
import android.os.Parcelable
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.graphql.fragment.ImageFragment
import com.aldevik.tribe.graphql.type.ThumbnailSize
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Thumbnails(
    internal val resOrigin: Uri?,
    internal val resMedium: Uri? = null,
    internal val resLow: Uri? = null
) : Parcelable {


    /**
     * Prefers the largest slot: with only resLow set, this still returns resLow.
     */
    val thumbnail: Uri? get() = resOrigin ?: resMedium ?: resLow

    val mediumOrOrigin: Uri? get() = resMedium ?: resOrigin ?: resLow

    val smallSize: Uri? get() = resLow ?: mediumSize

    val mediumSize: Uri? get() = resMedium ?: resOrigin


    companion object {

        /**
         * Builds the thumbnails from an image: its url is the origin, S500 the medium and S150 the low resolution.
         */
        fun from(image: ImageFragment?): Thumbnails {

            var resOrigin = image?.url.asUri()
            var resMedium: Uri? = null
            var resLow: Uri? = null

            // A repeated size keeps its last entry.
            image?.thumbnails?.forEach {
                when (it.size) {
                    ThumbnailSize.S150 -> resLow = it.url.asUri()
                    ThumbnailSize.S500 -> resMedium = it.url.asUri()
                    else -> {}
                }
            }

            return Thumbnails(resOrigin, resMedium, resLow)
        }
    }
}
