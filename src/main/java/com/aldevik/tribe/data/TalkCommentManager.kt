/*
 * Keeps an ordered list of talk comments that rejects any comment equal to one already accepted,
 * tracked in a side set. Each add method here records accepted comments in that set, so the list
 * and set must be reset together through clearAll.
 */
package com.aldevik.tribe.data

import java.util.ArrayList
import java.util.Collections

class TalkCommentManager: ArrayList<TalkUserCommentData>() {

    // Comments already in the list, used to skip duplicates
    private val hashes: MutableSet<TalkUserCommentData> = Collections.synchronizedSet(hashSetOf())

    override val size: Int
        get() = super.size

    override fun add(element: TalkUserCommentData): Boolean {
        // Equality is the data class equals, so a comment differing in any field, such as timeMs,
        // counts as new.
        if (hashes.contains(element)) {
            return false
        }
        hashes.add(element)
        return super.add(element)
    }

    override fun add(index: Int, element: TalkUserCommentData) {
        if (hashes.contains(element)) {
            return
        }
        hashes.add(element)
        super.add(index, element)
    }

    // Keeps only the comments not seen yet and marks them as seen
    private fun getNewList(elements: Collection<TalkUserCommentData>): Collection<TalkUserCommentData> {
        val newList = elements.filter { !hashes.contains(it) }
        newList.forEach {
            hashes.add(it)
        }
        return newList
    }

    override fun addAll(elements: Collection<TalkUserCommentData>): Boolean {
        return super.addAll(getNewList(elements))
    }

    /**
     * Puts the unseen comments at the front, in their given order, ahead of the existing ones.
     */
    fun insertMessages(elements: Collection<TalkUserCommentData>) {
        super.addAll(0, getNewList(elements))
    }

    override fun addAll(index: Int, elements: Collection<TalkUserCommentData>): Boolean {
        return super.addAll(index, getNewList(elements))
    }

    fun clearAll() {
        // Clearing only the list would leave the set full, and re-adding the same comments would
        // then be rejected.
        this.clear()
        hashes.clear()
    }
}
