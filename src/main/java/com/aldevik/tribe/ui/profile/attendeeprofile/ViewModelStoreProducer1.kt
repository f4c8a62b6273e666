/*
 * Returns the view-model store of the owner that ownerProducer supplies, calling the producer
 * again on every invocation.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer1(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
