/*
 * Applies an ongoing group photo result to the fragment on the UI thread. A non-null photo shows
 * the group photo button, stores its id and count, calls subscribPhoto and sets isGroupFile.
 * Otherwise the button is hidden and isGroupFile is cleared.
 */
package com.aldevik.tribe

import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.graphql.OngoingMeetingGroupPhotoQuery
import com.aldevik.tribe.widget.SuperTextView

internal class GroupSelfiListener(
        private val fragment: ConferenceTalkFragment
) : (OngoingMeetingGroupPhotoQuery.OngoingMeetingGroupPhoto) -> Unit {
    override fun invoke(photo: OngoingMeetingGroupPhotoQuery.OngoingMeetingGroupPhoto) {
        fragment.runOnUiThread {
            if (photo != null) {
                fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText)
                        ?.show()
                // groupId and groupCount are stored before subscribPhoto is called.
                fragment.groupId = photo.id
                fragment.groupCount=photo.photoCount

                fragment.subscribPhoto()

                fragment.isGroupFile = true

            } else {
                fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText)
                        ?.gone()
                fragment.isGroupFile = false

            }
        }
    }
}
