package com.aldevik.tribe

import com.aldevik.tribe.ui.agenda.ConferenceTalkData

/**
 * Reads and writes the talk data of the given fragment.
 */
internal class EndEverythingTalkDataAccessor(private val fragment: com.aldevik.tribe.ConferenceTalkFragment) {
    /**
     * Holds no copy; reads and writes go straight to the fragment's mTalkData.
     */
    fun get(): ConferenceTalkData = fragment.mTalkData
    fun set(value: ConferenceTalkData) {
        fragment.mTalkData = value
    }
}
