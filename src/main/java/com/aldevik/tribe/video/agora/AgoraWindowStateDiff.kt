/*
 * isSame uses data-class equality over all five fields. The flags are computed once, when the diff
 * is built.
 */
package com.aldevik.tribe.video.agora

/**
 * Compare two [AgoraWindowState] to get the diff
 */
data class AgoraWindowStateDiff(val old: AgoraWindowState, val new: AgoraWindowState) {

    val isSame: Boolean = old == new
    val shareStateChanged: Boolean   = new.hasShare      != old.hasShare
    /**
     * Also true when one share replaces another, for example id 4 to 9.
     */
    val shareIdChanged: Boolean      = old.shareId       != new.shareId
    val shareVideoStateChanged: Boolean = new.hasShareVideo != old.hasShareVideo

}
