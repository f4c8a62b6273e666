/*
 * Reads and writes a sponsor-shown flag kept in UserStorage.isShowSponsor, so the value lives
 * there rather than in this object.
 */
package com.aldevik.tribe.ui.event

import com.aldevik.tribe.data.storage.UserStorage

object EventCache {

    private val viewedSponsorEvents = mutableSetOf<String>()

    fun hasShownSponsors(): Boolean {
        return UserStorage.isShowSponsor
    }

    fun setSponsorsShown(isShow: Boolean) {
        UserStorage.isShowSponsor = isShow
    }

}
