/*
 * Declares the calls an implementer must supply to show, hide or request an update of a meeting
 * window.
 */
package com.aldevik.tribe.video

interface VideoWindowInterface {
    fun showMeetingWindow()
    fun hideMeetingWindow()
    fun requestUpdate()
}
