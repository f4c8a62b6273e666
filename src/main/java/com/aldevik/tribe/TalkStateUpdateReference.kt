package com.aldevik.tribe

/**
 * Forwards the timer's talk state updates to [ConferenceTalkFragment.onTalkStateUpdate].
 */
internal class TalkStateUpdateReference(private val fragment: ConferenceTalkFragment) : (Boolean, Boolean, Boolean) -> Unit {
    override operator fun invoke(firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean) {
        // The three flags pass through in the same order, unchanged and unchecked.
        fragment.onTalkStateUpdate(firstFlag, secondFlag, thirdFlag)
    }
}
