/*
 * Lets ViewModelProvider build VerificationViewModel: create returns a new instance when the
 * requested class is VerificationViewModel or a supertype, and throws IllegalArgumentException
 * otherwise.
 */
package com.aldevik.tribe.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VerificationViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VerificationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VerificationViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
