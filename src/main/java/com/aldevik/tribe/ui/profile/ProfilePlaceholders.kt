/*
 * Holds asset paths for placeholder avatars and call-screen icons, each built once through
 * GlideUtil.asset when the object is first used. The avatar map ties each path to a Gender, so
 * callers can pick a placeholder by gender.
 */
package com.aldevik.tribe.ui.profile

import com.aldevik.tribe.common.GlideUtil

object ProfilePlaceholders {
    /**
     * Keys are file names without the .png extension, which is appended below. Seven entries are
     * FEMALE and five are MALE.
     */
    private val PROFILE_IMAGE_URL_LIST = mapOf(
        "emoji_avatar_1_3x" to Gender.FEMALE,
        "emoji_avatar_2_3x" to Gender.FEMALE,
        "emoji_avatar_3_3x" to Gender.MALE,
        "emoji_avatar_4_3x" to Gender.MALE,
        "emoji_avatar_5_3x" to Gender.MALE,
        "emoji_avatar_6_3x" to Gender.FEMALE,
        "emoji_avatar_7_3x" to Gender.MALE,
        "emoji_avatar_8_3x" to Gender.FEMALE,
        "emoji_avatar_9_3x" to Gender.FEMALE,
        "emoji_avatar_10_3x" to Gender.MALE,
        "emoji_avatar_11_3x" to Gender.FEMALE,
        "emoji_avatar_12_3x" to Gender.FEMALE
    )

    /**
     * Each key is turned into a path, e.g. "emoji_avatar_1_3x" becomes
     * GlideUtil.asset("emoji_avatar_1_3x.png") mapped to FEMALE; toMap keeps the last entry if two
     * names yield the same path.
     */
    val PROFILE_IMAGE_ASSETS: Map<String, Gender> =
        PROFILE_IMAGE_URL_LIST.map { GlideUtil.asset(it.key + ".png") to it.value }.toMap()

    /**
     * The remaining paths are built the same way but are given the full file name, extension
     * included.
     */
    val SPARK_CHAT_INTRO_PROFILE_ASSET: String =
        GlideUtil.asset("example_spark_chat_profile_image_3x.png")

    val SPARK_CHAT_MUTE_ICON: String =
        GlideUtil.asset("mute_icon_3x.png")

    val SPARK_CHAT_UNMUTE_ICON: String =
        GlideUtil.asset("unmute_icon_3x.png")

    val SPARK_CHAT_SPEAKER_ON_ICON: String =
        GlideUtil.asset("speaker_on_icon_3x.png")

    val SPARK_CHAT_SPEAKER_OFF_ICON: String =
        GlideUtil.asset("speaker_off_icon_3x.png")

    val SPARK_CHAT_LOAD_CIRCLE_ICON: String =
        GlideUtil.asset("spark_chat_load_circle_3x.png")

    val SPARK_CHAT_END_CALL_ICON: String =
        GlideUtil.asset("end_call_icon_3x.png")
}
