package com.aldevik.tribe.video.agora

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the receiver's lateinit viewWaitingFor View. get and set read and write it
 * directly.
 */
internal class AgoraCallManagerUpdateVideoStreamsProperty(receiver: AgoraCallManager) :
    MutablePropertyReference0(receiver) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(AgoraCallManager::class.java)
    }

    override val name: String get() {
        return "viewWaitingFor"
    }

    override fun getSignature(): String {
        return "getViewWaitingFor()Landroid/view/View;"
    }

    override fun get(): Any? {
        return (this.receiver as AgoraCallManager).viewWaitingFor
    }

    /**
     * A value that is not a View, null included, throws.
     */
    override fun set(value: Any?) {
        (this.receiver as AgoraCallManager).viewWaitingFor = value as View
    }
}
