/*
 * Mutable property reference bound to one AgoraCallManager and describing its
 * primaryVideoContainer property. Owner, name and getter signature describe the property to Kotlin
 * reflection, while get and set cast the stored receiver and read or write that property directly.
 */
package com.aldevik.tribe.video.agora

import android.view.ViewGroup
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AgoraCallManagerUpdateVideoStreamsUiThreadProperty(receiver: AgoraCallManager) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AgoraCallManager::class.java)
    }

    override val name: String get() {
        return "primaryVideoContainer"
    }

    override fun getSignature(): String {
        // Getter descriptor: it takes no arguments and returns android.view.ViewGroup.
        return "getPrimaryVideoContainer()Landroid/view/ViewGroup;"
    }

    override fun get(): Any? {
        return (this.receiver as AgoraCallManager).primaryVideoContainer
    }

    /**
     * A value that is not a ViewGroup, null included, throws.
     */
    override fun set(value: Any?) {
        (this.receiver as AgoraCallManager).primaryVideoContainer = value as ViewGroup
    }
}
