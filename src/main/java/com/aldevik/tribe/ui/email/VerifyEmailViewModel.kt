/*
 * Exposes two read-only LiveData streams backed by private mutable ones: the model is filled
 * asynchronously from a reverse-verification request, and the state is set by callers through
 * updateState.
 */
package com.aldevik.tribe.ui.email

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.graphql.GraphqlReverseVerification

class VerifyEmailViewModel(val context: Context) : ViewModel() {

    private val mVerifyEmailModel = MutableLiveData<VerifyEmailModel>()
    val verifyEmailModel: LiveData<VerifyEmailModel> = mVerifyEmailModel
    /**
     * Holds no value until updateState is first called, so observers get nothing before then.
     */
    private val mVerifyEmailState = MutableLiveData<VerifyEmailState>()
    val verifyEmailState: LiveData<VerifyEmailState> = mVerifyEmailState

    fun requestVerifiedCodeAndRecipient(email: String) {
        // postValue works from any thread, and LiveData hands observers only the latest value.
        GraphqlReverseVerification.reverseVerification(email) { model ->
            mVerifyEmailModel.postValue(model)
        }
    }

    fun updateState(state: VerifyEmailState) {
        mVerifyEmailState.postValue(state)
    }
}
