/*
 * Gives the shared conference fields a distinct explorer class, adding no fields of its own.
 */
package com.aldevik.tribe.ui.profileeventlist

import android.net.Uri

/**
 * Data model of explorer event.
 */
class ExplorerConferenceDataItem(
    conferenceId: String,
    coverUri: Uri,
    time: String,
    timeColorResourceId: Int,
    title: String,
    price: String,
    priceStateFlag: Int,
    needToShowPriceView: Boolean,
    needToShowPastEventTag: Boolean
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
     * Copies every field of an existing item one by one, so any ConferenceDataItem, including
     * another subclass, can be re-typed as an explorer item. Fields added to the base class must
     * be added here too.
     */
    constructor(conferenceDataItem: ConferenceDataItem) : this(
        conferenceDataItem.conferenceId,
        conferenceDataItem.coverUri,
        conferenceDataItem.time,
        conferenceDataItem.timeColorResourceId,
        conferenceDataItem.title,
        conferenceDataItem.price,
        conferenceDataItem.priceStateFlag,
        conferenceDataItem.needToShowPriceView,
        conferenceDataItem.needToShowPastEventTag
    )
}
