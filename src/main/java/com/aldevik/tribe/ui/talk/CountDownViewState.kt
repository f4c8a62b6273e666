/*
 * Saves and restores the countdown across a Parcel: writeToParcel adds startDuration,
 * currentDuration and the running flag after the superclass state, and the private constructor,
 * reached through CREATOR, reads them back in that order.
 */
package com.aldevik.tribe.ui.talk

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state of MyCountTimeVIew: the start and remaining durations in milliseconds and whether
 * the countdown was running.
 */
class CountDownViewState : View.BaseSavedState {
    var startDuration: Long = 0
    var currentDuration: Long = 0
    var timerRunning = false

    constructor(superState: Parcelable?) : super(superState)

    /**
     * Reads must follow the write order exactly, or the two durations would swap.
     */
    private constructor(source: Parcel) : super(source) {
        startDuration = source.readLong()
        currentDuration = source.readLong()
        timerRunning = source.readInt() != 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeLong(startDuration)
        out.writeLong(currentDuration)
        out.writeInt(if (timerRunning) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountDownViewState> {
            override fun createFromParcel(source: Parcel): CountDownViewState = CountDownViewState(source)

            override fun newArray(size: Int): Array<CountDownViewState?> = arrayOfNulls(size)
        }
    }
}
