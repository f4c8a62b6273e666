/*
 * Resolves the owner through its producer at every call and returns that owner's ViewModelStore.
 */
package com.aldevik.tribe.ui.profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ProfileV2FragmentViewModelStoreProducer2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
