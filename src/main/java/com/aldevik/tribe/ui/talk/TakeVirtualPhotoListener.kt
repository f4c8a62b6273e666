/*
 * Callbacks marking the start and the finish of taking a virtual photo.
 */
package com.aldevik.tribe.ui.talk

interface TakeVirtualPhotoListener {

    fun startTakeVirtualPhoto()

    fun finishTakeVirtualPhoto()
}
