/*
 * Sorts vote selection items by ascending id.
 */
package com.aldevik.tribe

import com.aldevik.tribe.ui.talk.TalkRoomVoteSelectionData

class ChangeOptionsIdComparator<T> : Comparator<T> {
    /**
     * Both arguments are cast, so items of another type throw ClassCastException.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((a as TalkRoomVoteSelectionData).id, (b as TalkRoomVoteSelectionData).id)
}
