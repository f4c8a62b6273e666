/*
 * Runs when a group photo session starts. It marks the fragment as in a group photo, closes all
 * four virtual photo screens, reopens the tips through showVirtualPhotoTips and calls
 * subscribPhoto. It then makes the group photo button visible with its label text.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoFragment
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoResultFragment
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoTipsFragment
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoWaitFragment
import com.aldevik.tribe.widget.SuperTextView

internal class GroupSelfiStartedAction(
        private val parent: GroupSelfiSecondStep
) : () -> Unit {
    override fun invoke() {
        // isGroupFile is set before any screen or subscription work, whereas GroupSelfiListener
        // sets it only after subscribPhoto.
        parent.fragment.isGroupFile = true

        TalkRoomVirtualPhotoTipsFragment.close()
        TalkRoomVirtualPhotoWaitFragment.close()
        TalkRoomVirtualPhotoFragment.close()
        TalkRoomVirtualPhotoResultFragment.close()
        parent.fragment.showVirtualPhotoTips()
        parent.fragment.subscribPhoto()
        // The button is looked up twice, and view!! throws in both places if the fragment has no
        // view.
        parent.fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText) .visibility = View.VISIBLE


        parent.fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText)
            .text = parent.fragment.getString(R.string.talk_room_virtual_group_photo)

    }
}
