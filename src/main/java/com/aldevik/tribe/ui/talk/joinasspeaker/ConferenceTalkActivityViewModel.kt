/*
 * Holds one success flag that survives configuration changes as ViewModel state.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import androidx.lifecycle.ViewModel

class ConferenceTalkActivityViewModel : ViewModel(){
    var handsUpSuccess:Boolean = false
}
