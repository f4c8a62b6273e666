package com.aldevik.tribe.ui.profileeventlist

/**
 * Data model of "load more" button.
 * @property conferenceTag Marking which type of list is the "load more" belongs to.
 */
internal class LoadMoreItem(val conferenceTag: ConferenceTag) : CommonItem()
