/*
 * Lists the users who voted, each with the letter of the option they picked and a wave button. The
 * letter comes from the selection adapter, so that adapter must already hold the option list when
 * these rows bind. append adds users and redraws, then asks GraphqlMessaging for chat records of
 * every held user. When the answer arrives, setupButtonState runs on the UI thread to update each
 * user's isSayHi and redraw.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.graphql.GraphqlMessaging
import com.aldevik.tribe.ui.base.OnItemClickListener

class TalkRoomVoteResultUserAdapter
/**
 * positonAdapter is only read to turn a user's choiceId into its option letter.
 */
constructor(private val activity: Activity, private var data: MutableList<PollUser>, private val positonAdapter: TalkRoomVoteResultSelectionAdapter) : RecyclerView.Adapter<TalkRoomVoteResultUserAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_talk_room_vote_result_user, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = data.size

    fun getItem(position: Int): PollUser = data[position]

    // ishead true puts the new users before the existing ones, false after them.
    fun append(users: List<PollUser>, ishead: Boolean) {
        if(!ishead)
            data.addAll(data.size, users)
        else
            data.addAll(0, users)
        // The lookup covers all held users, not just the new batch, so earlier rows are refreshed
        // too.
        var userIds = data.map { it.userId }
        var userRIds = data.map { it.userRId }
        GraphqlMessaging.requestUserChatRecord(userIds, userRIds) { _, saidHiTimeMap ->
            ThreadUtil.runOnUiThread {
                setupButtonState(saidHiTimeMap)
            }
        }
        // This redraw does not wait for the chat-record answer; setupButtonState redraws again
        // when it comes.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val avatar: ImageView = itemView.findViewById(R.id.id_talk_room_vote_result_avatar)
        val mark: TextView = itemView.findViewById(R.id.id_talk_room_vote_result_mark)
        val sayHi: TextView = itemView.findViewById(R.id.actionIcon)
        val name: TextView = itemView.findViewById(R.id.name)
        val email: TextView = itemView.findViewById(R.id.secondTitle)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null coverImage is passed on to the loader.
        holder.avatar.asProfile(data[position].coverImage?.toUri())
        holder.name.text = data[position].name
        holder.email.text = data[position].headline
        // Letter of the chosen option: A, B, C, ...
        holder.mark.text = "${(positonAdapter.getChoicePosition(data[position].choiceId) + 65).toChar()}"

        // Reset to visible first, because a recycled row may have been hidden for the current
        // user.
        holder.sayHi.visibility = View.VISIBLE
        if(data[position].isSayHi){
            holder.sayHi.setText(R.string.cocktail_wave_message_sent_confirmation)
            holder.sayHi.isClickable = false
            holder.sayHi.leftDrawable(R.drawable.ic_check_white_24dp, R.dimen.icon_small_button, color = R.color.gray_26)
            holder.sayHi.setOnClickListener {  }
        }else {
            holder.sayHi.leftDrawable()
            holder.sayHi.isClickable = true
            holder.sayHi.setText(R.string.cocktail_summary_wave_action)
            holder.sayHi.setOnClickListener {
                onItemClickListener?.onItemClick(holder.sayHi, position)
            }
        }

        // The stored user id is an Int and userId is a String, so it is converted before
        // comparing; the user's own row hides the button.
        val id = AppStorage.getInt(AppStorage.StorageKey.USER_ID).toString()
            if(data[position].userId == id)
                holder.sayHi.visibility = View.GONE
    }

    fun setupButtonState(saidHiTimeMap: Map<Int, Int?>) {
        if(saidHiTimeMap.isEmpty())
            return

        // An entry with a time value means a wave was sent; a null value means none was.
        val hiedMap = mutableMapOf<Int, Int?>(); saidHiTimeMap.forEach{(k, v) ->
            if(v != null)
                hiedMap[k] = v
        }
        val notHiedMap = mutableMapOf<Int, Int?>(); saidHiTimeMap.forEach{(k, v) ->
            if(v == null) notHiedMap[k] = v
        }

        // Keys are Ints and userId is a String, so the keys are turned into strings to match.
        val hiedIds = hiedMap.keys.map { it.toString() }
        val notHiedIds = notHiedMap.keys.map { it.toString() }

        // Example: {12 to 5, 30 to null} sets user "12" to waved and "30" to not waved; users
        // missing from the map keep their flag.
        data.forEach {
            if(hiedIds.contains(it.userId))
                it.isSayHi = true
            else if(notHiedIds.contains(it.userId))
                it.isSayHi = false
        }

        notifyDataSetChanged()
    }
}
