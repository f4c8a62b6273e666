/*
 * Holds what one bubble needs: its kind, its size and an image Uri.
 */
package com.aldevik.tribe.ui.talk.bubble

import android.net.Uri

class BubbleModel(
    val type: BubbleType,
    val bubbleSize: BubbleSize,
    val userImage: Uri
)
