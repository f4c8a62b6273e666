/*
 * Mutable property reference bound to one AgoraCallManager and describing its rtcEngine property.
 * Owner, name and getter signature describe the property to Kotlin reflection, while get and set
 * cast the stored receiver and go straight to that property.
 */
package com.aldevik.tribe.video.agora

import io.agora.rtc.RtcEngine
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AgoraCallManagerSetVideoContainersProperty(receiver: AgoraCallManager) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AgoraCallManager::class.java)
    }

    override val name: String get() {
        return "rtcEngine"
    }

    override fun getSignature(): String {
        // Getter descriptor: it takes no arguments and returns io.agora.rtc.RtcEngine.
        return "getRtcEngine()Lio/agora/rtc/RtcEngine;"
    }

    override fun get(): Any? {
        return (this.receiver as AgoraCallManager).rtcEngine
    }

    /**
     * A value that is not an RtcEngine, null included, throws.
     */
    override fun set(value: Any?) {
        (this.receiver as AgoraCallManager).rtcEngine = value as RtcEngine
    }
}
