package com.aldevik.tribe.ui.talk

import com.squareup.moshi.JsonClass

/**
 * 動画や、画像を共有時
 * Resで返すJsonData
 */
@JsonClass(generateAdapter = true)
data class VideoInfo(
        val title: String? = "" ,
        val description: String? = ""
)
