/*
 * Bound property reference that reads and writes primaryVideoContainer on one AgoraCallManager;
 * get returns the current ViewGroup and set replaces it.
 */
package com.aldevik.tribe.video.agora

import android.view.ViewGroup
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AgoraCallManagerLeaveMeetingPrimaryVideoContainerProperty(manager: AgoraCallManager) : MutablePropertyReference0(
  manager) {

  override fun get(): Any? {
    return (this.receiver as AgoraCallManager).primaryVideoContainer
  }

  /**
   * A null or non-ViewGroup value makes the cast throw, leaving the field as it was.
   */
  override fun set(value: Any?) {
    (this.receiver as AgoraCallManager).primaryVideoContainer = value as ViewGroup
  }

  override val name: String get() = "primaryVideoContainer"

  /**
   * Descriptor of the getter: no arguments, returning android.view.ViewGroup.
   */
  override fun getSignature(): String = "getPrimaryVideoContainer()Landroid/view/ViewGroup;"

  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(
      AgoraCallManager::class.java)
}
