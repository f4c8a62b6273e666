/*
 * Extends the shared conference fields with host information as a distinct profile item class.
 */
package com.aldevik.tribe.ui.profileeventlist

import android.net.Uri

/**
 * Data model of profile event.
 */
class ProfileConferenceDataItem(
    conferenceId: String,
    coverUri: Uri,
    time: String,
    timeColorResourceId: Int,
    title: String,
    price: String,
    priceStateFlag: Int,
    needToShowPriceView: Boolean,
    needToShowPastEventTag: Boolean,
    val hostInfo: String
) : ConferenceDataItem(
    conferenceId,
    coverUri,
    time,
    timeColorResourceId,
    title,
    price,
    priceStateFlag,
    needToShowPriceView,
    needToShowPastEventTag
) {

    /**
     * Copies every base field of an existing item one by one and adds the given hostInfo,
     * re-typing any ConferenceDataItem as a profile item. New base fields must be added here too.
     */
    constructor(conferenceDataItem: ConferenceDataItem, hostInfo: String) : this(
        conferenceDataItem.conferenceId,
        conferenceDataItem.coverUri,
        conferenceDataItem.time,
        conferenceDataItem.timeColorResourceId,
        conferenceDataItem.title,
        conferenceDataItem.price,
        conferenceDataItem.priceStateFlag,
        conferenceDataItem.needToShowPriceView,
        conferenceDataItem.needToShowPastEventTag,
        hostInfo
    )
}
