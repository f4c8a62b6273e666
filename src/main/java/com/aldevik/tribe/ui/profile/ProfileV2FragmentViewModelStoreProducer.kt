/*
 * Calls the owner producer on each invoke and returns that owner's ViewModelStore, so the owner is
 * resolved lazily.
 */
package com.aldevik.tribe.ui.profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ProfileV2FragmentViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
