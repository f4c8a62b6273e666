/*
 * Holds one conference row's display fields as a list item; the explorer, my-conference and
 * profile item classes extend it.
 */
package com.aldevik.tribe.ui.profileeventlist

import android.net.Uri

open class ConferenceDataItem(
    val conferenceId: String,
    val coverUri: Uri,
    val time: String,
    val timeColorResourceId: Int,
    val title: String,
    val price: String,
    val priceStateFlag: Int,
    val needToShowPriceView: Boolean,
    val needToShowPastEventTag: Boolean
) : CommonItem()
