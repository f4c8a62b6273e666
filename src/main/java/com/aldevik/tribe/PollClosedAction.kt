/*
 * Closes the poll when run: isPoll is cleared, both the vote screen and the vote result screen are
 * closed, and the poll text label is set to GONE.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.ui.talk.TalkRoomVoteFragment
import com.aldevik.tribe.ui.talk.TalkRoomVoteResultFragment
import com.aldevik.tribe.widget.SuperTextView

internal class PollClosedAction(private val fragment: ConferenceTalkFragment): () -> Unit {
    override fun invoke() {
        fragment.isPoll = false
        TalkRoomVoteFragment.close()
        TalkRoomVoteResultFragment.close()
        fragment.view!!.findViewById<SuperTextView>(R.id.polltext)
            .setVisibility(View.GONE)
    }
}
