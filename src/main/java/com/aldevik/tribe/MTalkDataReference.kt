/*
 * Bound mutable property reference to one fragment's mTalkData, kept as the receiver. get and set
 * cast the receiver and read or write the field directly, while name, owner and signature supply
 * reflection metadata.
 */
package com.aldevik.tribe

import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class MTalkDataReference(fragment: ConferenceTalkFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as ConferenceTalkFragment).mTalkData
    }

    /**
     * A value that is not a ConferenceTalkData, including null, fails the cast with an exception.
     */
    override fun set(value: Any?) {
        (receiver as ConferenceTalkFragment).mTalkData = value as ConferenceTalkData
    }

    override val name: String get() {
        return "mTalkData"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ConferenceTalkFragment::class.java)
    }

    override fun getSignature(): String {
        return "getMTalkData()Lcom/aldevik/tribe/ui/agenda/ConferenceTalkData;"
    }
}
