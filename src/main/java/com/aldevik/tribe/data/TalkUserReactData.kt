/*
 * Holds per-type counts for three reactions as an immutable value whose operations each return a
 * new instance, so merging snapshots, measuring growth and picking a type never change the
 * receiver.
 */
package com.aldevik.tribe.data

import com.aldevik.tribe.ui.talk.TalkReactButtonType
import kotlin.random.Random

data class TalkUserReactData(
    val clapCount: Int = 0,
    val confusedCount: Int = 0,
    val mindBlownCount: Int = 0
) {
    /**
     * Keeps the larger count per type, so an older snapshot cannot lower counts; e.g. (3,0,5)
     * updated with (1,2,5) gives (3,2,5).
     */
    fun update(data: TalkUserReactData = TalkUserReactData()): TalkUserReactData {
        return this.copy(
            clapCount = maxOf(this.clapCount, data.clapCount),
            confusedCount  = maxOf(this.confusedCount, data.confusedCount),
            mindBlownCount  = maxOf(this.mindBlownCount, data.mindBlownCount)
        )
    }

    /**
     * Counts reactions added since oldData, never below zero; e.g. (5,1,2) against (3,4,2) gives
     * (2,0,0).
     */
    fun difference(oldData: TalkUserReactData): TalkUserReactData {
        return TalkUserReactData(
            clapCount = maxOf(0, this.clapCount - oldData.clapCount),
            confusedCount  = maxOf(0, this.confusedCount - oldData.confusedCount),
            mindBlownCount  = maxOf(0, this.mindBlownCount - oldData.mindBlownCount)
        )
    }

    fun increment(type: TalkReactButtonType): TalkUserReactData {
        return when (type) {
            TalkReactButtonType.CLAP -> this.copy(clapCount = clapCount + 1)
            TalkReactButtonType.CONFUSED -> this.copy(confusedCount = confusedCount + 1)
            TalkReactButtonType.MIND_BLOWN -> this.copy(mindBlownCount = mindBlownCount + 1)
        }
    }

    /**
     * Counts are not clamped here, so decrementing a zero count gives -1.
     */
    fun decrement(type: TalkReactButtonType): TalkUserReactData {
        return when (type) {
            TalkReactButtonType.CLAP -> this.copy(clapCount = clapCount - 1)
            TalkReactButtonType.CONFUSED -> this.copy(confusedCount = confusedCount - 1)
            TalkReactButtonType.MIND_BLOWN -> this.copy(mindBlownCount = mindBlownCount - 1)
        }
    }

    /**
     * Picks uniformly among the types with a positive count, and returns null when no count is
     * positive.
     */
    fun randomAvailableType(): TalkReactButtonType? {
        if (clapCount <= 0 && confusedCount <= 0 && mindBlownCount <= 0) return null
        val availableTypes = arrayListOf<TalkReactButtonType>()
        if (clapCount > 0) availableTypes.add(TalkReactButtonType.CLAP)
        if (confusedCount > 0) availableTypes.add(TalkReactButtonType.CONFUSED)
        if (mindBlownCount > 0) availableTypes.add(TalkReactButtonType.MIND_BLOWN)
        return availableTypes.random(Random)
    }

    fun isEmpty(): Boolean {
        // True only when all three counts are zero, by data class equality with the default
        // instance.
        return this == TalkUserReactData()
    }
}
