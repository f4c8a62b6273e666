/*
 * Declares one click callback that carries a user id, a co-hosting id and a user name.
 */
package com.aldevik.tribe.ui.talk

interface AcceptCoHostingListener {
    fun onItemClick(userid: Int, coHostingId: String, userName: String)
}
