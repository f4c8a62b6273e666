/*
 * Callbacks an implementer receives when follow or unfollow is clicked.
 */
package com.aldevik.tribe.chat

interface FollowClickListener {
    fun onClickFollow()
    fun onClickUnFollow()
}
