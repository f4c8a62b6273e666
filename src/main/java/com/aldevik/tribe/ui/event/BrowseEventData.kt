/*
 * Describes one list entry: an optional conference, its status, and flags for featured or
 * load-more entries.
 */
package com.aldevik.tribe.ui.event

import com.aldevik.tribe.data.ConferenceData

data class BrowseEventData(
    val conference: ConferenceData?,
    val status: ConferenceStatus,
    val isFeatured: Boolean = false,
    val isLoadMoreButton: Boolean = false
) {
    /**
     * Recomputed on each read.
     */
    val isDataNode get() = conference != null
}
