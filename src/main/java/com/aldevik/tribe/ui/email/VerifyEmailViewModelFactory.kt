/*
 * Builds VerifyEmailViewModel instances carrying the given Context for a ViewModelProvider, and
 * throws IllegalArgumentException for any other requested class.
 */
package com.aldevik.tribe.ui.email

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VerifyEmailViewModelFactory(val context: Context) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself.
        if (modelClass.isAssignableFrom(VerifyEmailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VerifyEmailViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
