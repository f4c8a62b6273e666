/*
 * The three reaction buttons a talk offers: clap, confused and mind blown.
 */
package com.aldevik.tribe.ui.talk

enum class TalkReactButtonType {
    CLAP,
    CONFUSED,
    MIND_BLOWN,
}
