/*
 * Lists attendees in a RecyclerView. Rows with a complete profile show the name, headline, photo
 * and a verified badge, and a tap is forwarded to the listener. Any row whose profile is
 * incomplete shows a count message instead. setData replaces the list and sorts it, and both
 * setData and setBottomUi append one shared placeholder at the end when the count is positive. The
 * values list passed in is changed in place, so the caller's list changes too.
 */
package com.aldevik.tribe.ui.agenda

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.ui.profile.AttendeeData

/**
 * [RecyclerView.Adapter] that can display a [AttendeeData] and makes a call to the
 * specified [AgendaAttendeeItemFragment.OnAgendaAttendeeItemFragmentInteractionListener].
 *
 */
class AgendaAttendeeItemRecyclerViewAdapter(
    private var values: MutableList<AttendeeData>,
    private val listener: AgendaAttendeeItemFragment.OnAgendaAttendeeItemFragmentInteractionListener?,
    private val context: Context
) : RecyclerView.Adapter<AgendaAttendeeItemRecyclerViewAdapter.ViewHolder>() {

    private var newData: ArrayList<AttendeeData> = ArrayList()
    /**
     * The count shown in the message: above 1 picks the plural string, otherwise the singular one,
     * including 0.
     */
    private var isShowBottomNum: Int = 0
    /**
     * A single shared instance, compared by identity so that setBottomUi adds it at most once at
     * the tail.
     */
    private val placeholder = AttendeeData()
    /**
     * One listener serves all rows and finds the attendee through the row view's tag.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as AttendeeData
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            listener?.onListFragmentInteraction(v, item)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_agenda_attendee_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = values[position]

        val isProfileComplete = item.isProfileComplete
        // Only this flag picks the layout, so a real attendee with an incomplete profile also
        // renders as the count message.
        if (isProfileComplete) {
            holder.container.show()
            holder.badge.visibility = if (!item.common.userData.isVerifyUser) View.GONE else View.VISIBLE
            holder.noprofile.gone()


        holder.name.text = item.name
        holder.headline.text = item.headline

        holder.coverPhotoView.asProfile(item.profileImageSmall)

        with(holder.view) {
            // The tag carries the item to the shared click listener.
            tag = item
            setOnClickListener(mOnClickListener)
        }
        }else{
            holder.container.gone()
            holder.noprofile.show()
            // For example, with a count of 3 the plural string is formatted with "3", and with 1
            // the singular string is formatted with "1".
            if (isShowBottomNum > 1)
                holder.noprofile.text = context.resources.getString(R.string.agenda_noprofile_message_many, isShowBottomNum.toString())
            else
                holder.noprofile.text = context.resources.getString(R.string.agenda_noprofile_message_one, isShowBottomNum.toString())
        }
    }

    override fun getItemCount(): Int = values.size

    /**
     * Calling this twice with 2 appends one placeholder, because the second call finds it already
     * last.
     */
    fun setBottomUi(num: Int) {
        isShowBottomNum = num
        if (isShowBottomNum > 0 && values.lastOrNull() !== placeholder) {
            values.add(values.size, placeholder)  // null data
        }
        notifyDataSetChanged()
    }

    /**
     * Each holder looks up its child views once, and rebinding reuses them.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.agenda_speaker_list_name)
        val headline: TextView = view.findViewById(R.id.agenda_speaker_list_headline)
        val coverPhotoView: ImageView = view.findViewById(R.id.agenda_speaker_list_photo)
        val container = view.findViewById<ConstraintLayout>(R.id.attendee_container)
        val noprofile = view.findViewById<TextView>(R.id.tv_noprofile)
        val badge = view.findViewById<ImageView>(R.id.superStarBadge)

        override fun toString(): String {
            return super.toString() + '\'' + name.text + ' ' + headline.text
        }
    }

    fun setData(newData: List<AttendeeData>) {
        values.clear()
        values.addAll(newData)
        // Sorting runs before the placeholder is appended, so the placeholder stays in the last
        // position.
        sort()
        if (isShowBottomNum > 0) {
            values.add(values.size, placeholder)  // null data
        }
        notifyDataSetChanged()
    }

    fun sort(notifyChange: Boolean = false) {
        // The sort key is only the first character of the trimmed name, and Char comparison goes
        // by code, so "Zed" sorts before "amy". Ties keep their order, and a null or blank name
        // throws.
        values.sortBy { it.name!!.trim()[0] }
        if (notifyChange)
            notifyDataSetChanged()
    }
}
