/*
 * Tracks the pending handshake video edit for the profile sheet. Each generated output path is
 * pushed on a stack, and the top entry is the current video or thumbnail. `needUpdate` marks that
 * these local paths replace the profile's saved video. popRecent and resetLocalVideo unwind the
 * stacks. The class also records whether window touches are blocked.
 */
package com.aldevik.tribe.ui.profile.handshakevideo

import android.content.Context

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

import com.aldevik.tribe.common.clearDisableTouchWindowFlag
import com.aldevik.tribe.common.disableTouchWindow
import com.aldevik.tribe.common.generateProfileHandshakeVideoPath
import com.aldevik.tribe.common.generateProfileHandshakeVideoThumbnailPath

import java.util.Stack

class VideoEditViewModel : ViewModel() {
    private var outputVideoStack = Stack<String>()
    /**
     * Peeks the top path; on an empty stack java.util.Stack throws EmptyStackException, so check
     * hasVideos first.
     */
    val outputVideoPath: String
        get() = outputVideoStack.peek()

    private var outputVideoThumbnailStack = Stack<String>()
    val outputThumbnailPath: String
        get() = outputVideoThumbnailStack.peek()

    fun hasVideos(): Boolean {
        return outputVideoStack.isNotEmpty()
    }

    fun generateOutputVideoPath(context: Context): String {
        val outputVideoPath = context.generateProfileHandshakeVideoPath()
        outputVideoStack.push(outputVideoPath)
        return outputVideoPath
    }

    fun generateOutputThumbnailPath(context: Context): String {
        val outputThumbnailVideoPath =
            context.generateProfileHandshakeVideoThumbnailPath()
        outputVideoThumbnailStack.push(outputThumbnailVideoPath)
        return outputThumbnailVideoPath
    }

    var needUpdate = false
    var couldTouchable = true

    fun disableWindowTouchState(dialogFragment: DialogFragment) {
        dialogFragment.disableTouchWindow()
        couldTouchable = false
    }

    fun clearDisableWindowTouchState(dialogFragment: DialogFragment) {
        dialogFragment.clearDisableTouchWindowFlag()
        couldTouchable = true
    }

    /**
     * Drops the local edit, so the profile's own video fields count again.
     */
    fun resetLocalVideo() {
        needUpdate = false
        outputVideoStack.clear()
        outputVideoThumbnailStack.clear()
    }

    /**
     * Pops one video and one thumbnail, so both stacks must be non-empty; generate paths in pairs
     * to keep them aligned.
     */
    fun popRecent() {
        outputVideoStack.pop()
        outputVideoThumbnailStack.pop()
    }
}
