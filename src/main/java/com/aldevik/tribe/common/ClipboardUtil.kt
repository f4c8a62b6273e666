/*
 * Reads and writes plain text on the system clipboard through the splitties clipboardManager.
 */
package com.aldevik.tribe.common

import android.content.ClipData

import splitties.systemservices.clipboardManager

object ClipboardUtil{

    fun get(): String {
        val clipData = clipboardManager.primaryClip
        // The result stays empty when there is no clip or the clip has no items.
        var result = ""
        if (clipData != null && clipData.itemCount !=0){
            // Only the first item of the clip is read.
            result = clipData.getItemAt(0)?.text.toString()
        }
        return result
    }

    fun copy(label: String, text: String) {
        val replyClipboardData = ClipData.newPlainText(label, text)
        clipboardManager.setPrimaryClip(replyClipboardData)
    }
}
