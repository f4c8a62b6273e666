/*
 * Turns co-hosting records into user view models for list display.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import androidx.lifecycle.MutableLiveData
import com.aldevik.tribe.common.ui.BaseUserViewModel
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.CoHostingStatus

fun convertMeetingCoHostingListToBaseUserListVo(meetingCoHostingList: List<MeetingCoHosting>): List<BaseUserViewModel> {
    return meetingCoHostingList.map {
        val commonProfileFragment = it.coHostingUserProfile.fragments.profileCommonFragment
        val profile = GraphqlUserProfileData.commonProfile(commonProfileFragment)
        // Items keep their input order, and an empty input gives an empty list. The last flag
        // starts true only for CONNECTED status, while the one before it always starts false.
        BaseUserViewModel(
            profile.userId,
            profile.profileImageUrl,
            profile.name,
            profile.headline,
            null,
            "",
            MutableLiveData(false),
            MutableLiveData(it.status == CoHostingStatus.CONNECTED)
        )
    }
}
