/*
 * Declares a ViewModel subclass with no fields or methods of its own.
 */
package com.aldevik.tribe.chat.chatthreadmessage

import androidx.lifecycle.ViewModel

class ChatThreadMessageViewModel : ViewModel() {
}
