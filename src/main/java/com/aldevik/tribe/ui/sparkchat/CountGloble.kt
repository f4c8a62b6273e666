/*
 * Holds a process-wide match round counter shared by all callers.
 */
package com.aldevik.tribe.ui.sparkchat

object CountGloble {

    var matchRountCount = 0;

    /**
     * This increments the counter before returning it, so the first call returns 1.
     */
    public fun getMatchRount(): Int {
        this.matchRountCount += 1;
        return matchRountCount;
    }

    /**
     * This reads the counter without changing it, and it returns 0 before any round is taken.
     */
    public fun getCurrentRound(): Int{

        return matchRountCount
    }
}
