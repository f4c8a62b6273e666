/*
 * Property reference tied to one AgoraCallManager; get and set pass through to its rtcEngine,
 * while name, signature and owner identify that property for reflection.
 */
package com.aldevik.tribe.video.agora

import io.agora.rtc.RtcEngine
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AgoraCallManagerLeaveMeetingRtcEngineProperty(manager: AgoraCallManager) : MutablePropertyReference0(
  manager) {

  override fun get(): Any? {
    return (this.receiver as AgoraCallManager).rtcEngine
  }

  /**
   * The cast throws for null or a wrong type, so set only ever stores an RtcEngine.
   */
  override fun set(value: Any?) {
    (this.receiver as AgoraCallManager).rtcEngine = value as RtcEngine
  }

  override val name: String get() = "rtcEngine"

  override fun getSignature(): String = "getRtcEngine()Lio/agora/rtc/RtcEngine;"

  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(
      AgoraCallManager::class.java)
}
