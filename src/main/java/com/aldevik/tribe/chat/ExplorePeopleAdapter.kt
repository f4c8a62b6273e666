/*
 * Shows attendee records as rows in a list view, reusing row views through a holder kept in each
 * view's tag. getView inflates or reuses a row, then fills in the name, headline, small profile
 * image and, for speakers, a verified icon. setData and addData change the backing list and tell
 * the view to redraw.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.CommonListAdapter
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.rightDrawable
import com.aldevik.tribe.graphql.type.SpeakerOrAttendee
import com.aldevik.tribe.ui.profile.AttendeeData

class ExplorePeopleAdapter(
    override val data: ArrayList<AttendeeData> = ArrayList(), private var context: Context
) : CommonListAdapter<AttendeeData>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder? = null
        // A reused view must carry the ViewHolder tag that was set when it was first inflated, or
        // the cast below fails.
        val convert = if (convertView == null) {
            val view = View.inflate(context, R.layout.explore_people_list_item, null)
            val icon =
                view.findViewById<ImageView>(R.id.explore_people_item_profile_photo)
            val title = view.findViewById<TextView>(R.id.explore_people_item_title)
            val subtitle =
                view.findViewById<TextView>(R.id.explore_people_item_subtitle)
            holder = ViewHolder(icon, title, subtitle)
            view.tag = holder
            view
        } else {
            holder = convertView.tag as ViewHolder
            convertView
        }

        val item = getItem(position)
        holder.title.text = item.name
        holder.subtitle.text = item.common.headline
        holder.icon.asProfile(item.profileImageSmall)
        // The else branch clears the drawable because a reused row may still show the speaker icon
        // from its last item.
        if (item.participantType == SpeakerOrAttendee.IS_SPEAKER) {
            holder.title.rightDrawable(R.mipmap.icon_verified, R.dimen.text_icon_medium)
        } else {
            holder.title.rightDrawable()
        }

        return convert
    }

    /**
     * Replaces the contents in place, so data stays the same list instance.
     */
    fun setData(profiles: List<AttendeeData>) {
        data.clear()
        data.addAll(profiles)
        notifyDataSetChanged()
    }

    fun addData(profile: AttendeeData) {
        data.add(profile)
        notifyDataSetChanged()
    }

    data class ViewHolder(val icon: ImageView, val title: TextView, val subtitle: TextView)
}
