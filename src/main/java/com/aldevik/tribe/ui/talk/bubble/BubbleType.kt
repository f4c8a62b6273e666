/*
 * Lists the five kinds a bubble model can carry, three of them emoji kinds.
 */
package com.aldevik.tribe.ui.talk.bubble

/**
 * 获取Bubble资源类型
 */
enum class BubbleType {
    EMOJI_CLAP, EMOJI_INSPIRED, EMOJI_LOL, COMMENT, GRAB_MIC
}
