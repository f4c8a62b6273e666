/*
 * Backs a RecyclerView list of co-hosting entries, one row per MeetingCoHosting, showing the
 * user's profile photo, first name and headline beside an action button. The rows come from the
 * constructor's data list, which the caller may share. removeItem and clear change that list in
 * place and then tell the view to redraw every row. A tap on a row's button passes the user id,
 * the entry id and a trimmed full name to the listener set through setAcceptCoHostingListener.
 * Until a listener is set, taps do nothing.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting

class MicUserListAdapter(val context: Context, val data: MutableList<MeetingCoHosting> = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds a single listener; each call to the setter replaces the previous one.
     */
    private var acceptCoHostingListener: AcceptCoHostingListener? = null

    /**
     * Looks up the four row views once per inflated row, so binding does not search the view tree
     * again.
     */
    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.mic_user_profile_photo)
        val mainTitle: TextView = itemView.findViewById(R.id.mic_user_list_item_title)
        val subTitle: TextView = itemView.findViewById(R.id.mic_user_list_item_subtitle)
        val button: ImageView = itemView.findViewById(R.id.mic_user_list_item_action_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.user_list_mic, null, false)
        return UserViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // The cast holds because onCreateViewHolder only ever creates UserViewHolder.
        val userViewHolder = holder as UserViewHolder
        // The photo is set only when every link in the image chain is non-null; otherwise the icon
        // is left as it was.
        item.coHostingUserProfile.fragments.profileCommonFragment.coverImage?.fragments?.imageFragment?.url?.let {
            userViewHolder.icon.asProfile(it)
        }

        userViewHolder.mainTitle.text = item.coHostingUserProfile.fragments.profileCommonFragment.firstName
        userViewHolder.mainTitle.setTextColorRes(R.color.text_dark_primary)
        userViewHolder.mainTitle.show()

        userViewHolder.subTitle.text = item.coHostingUserProfile.fragments.profileCommonFragment.headline
        userViewHolder.subTitle.setTextColorRes(R.color.text_dark_secondary)
        userViewHolder.subTitle.show()

        // The listener captures this item, and binding the row again replaces the listener, so a
        // recycled row reports its current entry.
        userViewHolder.button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val firstName = item.coHostingUserProfile.fragments.profileCommonFragment.firstName
                val lastName = item.coHostingUserProfile.fragments.profileCommonFragment.lastName
                // Each name is trimmed, then the two are joined with a space and the result
                // trimmed again, so first name " Ana " with an empty last name gives "Ana" rather
                // than "Ana ".
                val fullName = "${(firstName as CharSequence).trim()} ${(lastName as CharSequence).trim()}".trim()
                acceptCoHostingListener?.onItemClick(item.coHostingUserProfile.fragments.profileCommonFragment.userId, item.id, fullName)
            }
        })
    }

    fun removeItem(coHostingId: String) {
        // An iterator lets entries be removed mid-loop; every entry with the id is dropped, not
        // just the first, and the whole list is redrawn even when nothing matched.
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == coHostingId) {
                iterator.remove()
            }
        }
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setAcceptCoHostingListener(acceptCoHostingListener: AcceptCoHostingListener) {
        this.acceptCoHostingListener = acceptCoHostingListener
    }
}
