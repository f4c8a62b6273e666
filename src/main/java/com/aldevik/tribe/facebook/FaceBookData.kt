package com.aldevik.tribe.facebook

/**
 * The Facebook Graph "me" answer as Gson reads it; only the profile picture is used.
 */
data class FaceBookData(
    val picture: Picture? = null,
) {
    data class Picture(
        val data: PictureData? = null,
    )

    data class PictureData(
        val url: String? = null,
    )
}
