/*
 * Holds a fixed placeholder string in LiveData, exposed read-only so only this ViewModel can
 * change it.
 */
package com.aldevik.tribe.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ConferenceProfileViewModel : ViewModel() {

  private val _text = MutableLiveData<String>().apply {
    value = "This is the dashboard Fragment"
  }
  val text: LiveData<String> = _text
}
