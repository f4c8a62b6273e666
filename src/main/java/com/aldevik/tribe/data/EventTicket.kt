/*
 * Carries one event ticket as a Parcelable so it can be passed in Android bundles and intents.
 * Both enums are written by name and restored with valueOf, so the order id, type, price, status
 * in writeToParcel must match the reading constructor exactly.
 */
package com.aldevik.tribe.data

import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.graphql.type.TicketInventoryStatus
import com.aldevik.tribe.graphql.type.TicketType

/**
 * Event ticket with inventory status included, no sales status
 */
data class EventTicket(
    val id: String,
    val type: TicketType,
    val price: Double,
    val status: TicketInventoryStatus,
): Parcelable {
    /**
     * If a parcelled name is not in the current enum, valueOf throws while unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        TicketType.valueOf(parcel.readString()!!),
        parcel.readDouble(),
        TicketInventoryStatus.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type.name)
        parcel.writeDouble(price)
        parcel.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventTicket> {
        override fun createFromParcel(parcel: Parcel): EventTicket {
            return EventTicket(parcel)
        }

        override fun newArray(size: Int): Array<EventTicket?> {
            return arrayOfNulls(size)
        }
    }
}
