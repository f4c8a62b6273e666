/*
 * Puts a verb in front of an id; for example, click("Share") returns "Click Share".
 */
package com.aldevik.tribe.analytics

object PushUpBaseAction {
    fun click(id: String): String {
        return "Click $id"
    }

    fun click(element: PushUpPageElement): String {
        return click(element.id)
    }

    fun submit(id: String): String {
        return "Submit $id"
    }
}
