/*
 * Shows the choices of a vote as a list from which the user picks one row, with checkedPosition
 * holding the picked index and -1 meaning no vote yet. onBindViewHolder draws each row as picked
 * or unpicked from that index, and it wires a click listener only while nothing is picked. A click
 * stores the index, redraws every row through notifyDataSetChanged and then reports the choice to
 * onItemClickListener. After that, every rebound row drops its listener. Each ViewHolder loads the
 * user's small profile image into its avatar once, so binding only has to show or hide it.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.base.OnItemClickListener

/**
 * 图文トーク : 投票
 * 投票Listアダプター
 */
class TalkRoomVoteSelectionAdapter(
    private val activity: Activity,
    /**投票先Listデータ*/
    private val data: List<TalkRoomVoteSelectionData>,
    /**投票済番号*/
    private var checkedPosition: Int = -1
) :
        RecyclerView.Adapter<TalkRoomVoteSelectionAdapter.ViewHolder>() {

    /** inflater */
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**投票用クリックListener*/
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = inflater.inflate(R.layout.item_talk_room_vote_select, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.content.text = data[position].content

        // The picked row swaps its letter for a mark icon and shows the avatar. Both branches set
        // all five properties, so a recycled holder never keeps the look of its earlier row.
        if (checkedPosition == position) {
            holder.num.text = ""
            holder.num.setBackgroundResource(R.drawable.icon_talk_room_vote_selection_mark)
            holder.avatar.show()
            holder.content.setTextColorRes(R.color.white)
            holder.container.setBackgroundResource(R.drawable.talk_room_vote_selection_checked)
        } else {
            // Rows are lettered by character code: position 0 gives 65, which is 'A', and position
            // 2 gives 67, which is 'C'.
            holder.num.text = (position + 65).toChar().toString()
            holder.num.setBackgroundResource(R.drawable.talk_room_vote_selection_circle_black)
            holder.avatar.hide()
            holder.content.setTextColorRes(R.color.black)
            holder.container.setBackgroundResource(R.drawable.talk_room_vote_selection_unchecked)
        }

        //投票済の場合、クリックイベント無効にする
        if (checkedPosition == -1) {
            // Only the content text takes the tap, so touching the rest of the row does nothing.
            holder.content.setOnClickListener {
                checkedPosition = position
                // The redraw is queued before the callback runs, so the listener is told of a vote
                // the adapter already records.
                notifyDataSetChanged()
                onItemClickListener?.onItemClick(it, position)
            }
        } else {
            // Holders are recycled, so without this a row would keep a listener from an earlier
            // bind and allow a second vote.
            holder.content.setOnClickListener(null)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**背景カード*/
        val container: View = itemView.findViewById<LinearLayout>(R.id.item_talk_room_vote_selection_container)
        /**事項数字*/
        val num: TextView = itemView.findViewById(R.id.item_talk_room_vote_selection_num)
        /**内容*/
        val content: TextView = itemView.findViewById(R.id.item_talk_room_vote_selection_content)
        /**自分のアイコン*/
        val avatar: ImageView = itemView.findViewById(R.id.item_talk_room_vote_selection_avatar)

        /**
         * This runs once per holder, not on every bind, and the avatar stays hidden until a bind
         * marks its row as picked.
         */
        init {
            val profileCommon = UserStorage.getProfileCommon()
            avatar.asProfile(profileCommon?.profileImageSmall)
            avatar.hide()
        }
    }
}
