package com.aldevik.tribe.common

/**
 * A value posted through LiveData that is to be handled once, such as one batch of bubbles: the
 * first getContentIfNotHandled gets it, later ones get null; peekContent always gets it.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
