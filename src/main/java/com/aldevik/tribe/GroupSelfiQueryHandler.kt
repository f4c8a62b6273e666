/*
 * Callback for an ongoing group photo result that only refreshes the fragment's groupCount,
 * reached through the GroupSelfiSecondStep parent.
 */
package com.aldevik.tribe

import com.aldevik.tribe.graphql.OngoingMeetingGroupPhotoQuery

internal class GroupSelfiQueryHandler(
    private val parent: GroupSelfiSecondStep
) : (OngoingMeetingGroupPhotoQuery.OngoingMeetingGroupPhoto) -> Unit {
    override fun invoke(photo: OngoingMeetingGroupPhotoQuery.OngoingMeetingGroupPhoto) {
        parent.fragment.groupCount = photo.photoCount
    }
}
