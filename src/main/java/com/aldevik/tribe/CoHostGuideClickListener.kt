/*
 * Handles taps on the co-host guide. A user already connected to a speaker is offered the
 * stop-co-hosting dialog. Otherwise audio and video permission is requested, and only when it is
 * granted is the screen locked to portrait and a speaker list sheet shown on the talk fragment's
 * child manager.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.ui.talk.joinasspeaker.ConnectToSpeakerListFragment

internal class CoHostGuideClickListener(
    private val fragment: ConferenceTalkFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.joinAsSpeakerViewModel.connectedToSpeaker.value == true) {
            fragment.showStopCoHostingDialog()
        } else {
            PermissionUtil.requestAudioVideo(fragment.requireActivity()) {
                if (it) {
                    fragment.interactWithTalkConferenceFragmentListener?.needToBePortrait(
                        true,
                        fragment.isSpeaker
                    )
                    // A new list fragment is made on each granted tap and given the talk
                    // fragment's listener, so its callbacks reach the same host.
                    fragment.connectToSpeakerListFragment =
                        ConnectToSpeakerListFragment.newInstance(
                            false
                        )
                    fragment.connectToSpeakerListFragment
                        ?.interactWithTalkConferenceFragmentListener =
                        fragment.interactWithTalkConferenceFragmentListener
                    fragment.connectToSpeakerListFragment?.show(
                        fragment.childFragmentManager, fragment.javaClass.simpleName
                    )
                }
            }
        }
    }
}
