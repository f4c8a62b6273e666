/*
 * Mutable property reference over panelVideoContainer of a single AgoraCallManager, so callers can
 * read or replace that VideoListContainer through get and set.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.widget.VideoListContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AgoraCallManagerLeaveMeetingPanelVideoContainerProperty(manager: AgoraCallManager) : MutablePropertyReference0(
  manager) {

  override fun get(): Any? {
    return (this.receiver as AgoraCallManager).panelVideoContainer
  }

  /**
   * The cast to the non-null VideoListContainer type throws on null or a differently typed value
   * instead of storing it.
   */
  override fun set(value: Any?) {
    (this.receiver as AgoraCallManager).panelVideoContainer = value as VideoListContainer
  }

  override val name: String get() = "panelVideoContainer"

  override fun getSignature(): String =
      "getPanelVideoContainer()Lcom/aldevik/tribe/widget/VideoListContainer;"

  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(
      AgoraCallManager::class.java)
}
