/*
 * Each click shows the vote result screen and then the vote screen, in that order.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.ui.talk.TalkRoomVoteFragment
import com.aldevik.tribe.ui.talk.TalkRoomVoteResultFragment

internal object SetupPollClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        TalkRoomVoteResultFragment.show()
        TalkRoomVoteFragment.show()
    }
}
