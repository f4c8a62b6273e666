/*
 * Lists the three sizes a bubble model can take.
 */
package com.aldevik.tribe.ui.talk.bubble

enum class BubbleSize {
    LARGE, MEDIUM, SMALL
}
