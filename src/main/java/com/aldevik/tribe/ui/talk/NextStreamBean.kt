/*
 * A Parcelable that holds poll users, a title and a time value. writeToParcel writes the user
 * count, then each user, then the title, then the time, and createFromParcel must read them back
 * in exactly that order.
 */
package com.aldevik.tribe.ui.talk

import android.os.Parcel
import android.os.Parcelable

data class NextStreamBean(
    var users: List<PollUser>,
    var title: String,
    var time: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(users.size)
        users.forEach {
            parcel.writeParcelable(it, 0)
        }
        parcel.writeString(title)
        parcel.writeInt(time)
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object CREATOR : Parcelable.Creator<NextStreamBean> {
        override fun createFromParcel(parcel: Parcel): NextStreamBean {
            return NextStreamBean(
                arrayListOf<PollUser>().apply {
                    // The count is read once as the loop bound; for example, a count of 2 reads
                    // two PollUser entries before the title.
                    for (i in 0 until parcel.readInt()) {
                        this.add(parcel.readParcelable<PollUser>(PollUser::class.java.classLoader)!!)
                    }
                },
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NextStreamBean?> {
            return arrayOfNulls(size)
        }
    }
}
