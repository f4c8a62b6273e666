/*
 * Runs when a group photo session ends. It closes the tips, wait and photo screens, shows the
 * end-of-group toast, and hides the group photo button in the fragment it reaches through the
 * GroupSelfiSecondStep parent.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoFragment
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoTipsFragment
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoWaitFragment
import com.aldevik.tribe.widget.SuperTextView

internal class GroupSelfiEndedAction(
        private val parent: GroupSelfiSecondStep
) : () -> Unit {
    override fun invoke() {
        // Unlike GroupSelfiStartedAction, this does not close the result screen.
        TalkRoomVirtualPhotoTipsFragment.close()
        TalkRoomVirtualPhotoWaitFragment.close()
        TalkRoomVirtualPhotoFragment.close()
        Toaster.normal(parent.fragment.requireContext(), parent.fragment.requireContext().getString(R.string.talk_end_group))
        parent.fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText).visibility =
                View.GONE
    }
}
