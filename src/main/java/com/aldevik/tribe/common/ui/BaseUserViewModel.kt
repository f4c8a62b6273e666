package com.aldevik.tribe.common.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared model for [BaseUserListAdapter]
 */
class BaseUserViewModel(
    val userId: Int,
    val userIcon: Uri?,
    val userName: String?,
    val userHeadline: String?,
    val actionIcon: Int?,
    val actionText: String,
    val actionBtnVisible: MutableLiveData<Boolean>,
    val hasJoinAsSpeaker: MutableLiveData<Boolean>,
) : ViewModel()
