/*
 * Shows each vote option with its text, vote count, percentage and a progress bar scaled against
 * the total vote count. append swaps in the full option list and the total together, then redraws.
 * onBindViewHolder reads both, so the total should come in the same call as the list it belongs
 * to. Options the user voted for get a checked bar and a mark icon in place of their letter.
 * getChoicePosition lets another adapter turn a choice id back into that option's row index.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R

class TalkRoomVoteResultSelectionAdapter(private val activity: Activity, private var data: MutableList<TalkRoomVoteSelectionData>): RecyclerView.Adapter<TalkRoomVoteResultSelectionAdapter.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Used as the maximum of every row's progress bar; stays 0 until append is called.
     */
    private var allVotes: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_talk_room_vote_result_select, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView.findViewById<FrameLayout>(R.id.item_talk_room_vote_result_selection_container)
        val progress = itemView.findViewById<ProgressBar>(R.id.item_talk_room_vote_result_selection_progress)
        val num = itemView.findViewById<TextView>(R.id.item_talk_room_vote_result_selection_num)
        val content = itemView.findViewById<TextView>(R.id.item_talk_room_vote_result_selection_content)
        val votePercent = itemView.findViewById<TextView>(R.id.item_talk_room_vote_result_percent)
        val voteCount = itemView.findViewById<TextView>(R.id.item_talk_room_vote_result_count)
    }

    /**
     * Replaces rather than adds: the old rows are cleared first, so each call must carry the whole
     * option list.
     */
    fun append(list: List<TalkRoomVoteSelectionData>, allVotes: Int) {
        data.clear()
        data.addAll(list)
        this.allVotes = allVotes
        notifyDataSetChanged()
    }

    /**
     * Scans every option and keeps the index of the last id match; when nothing matches, including
     * a null choiceId, the result stays 0.
     */
    fun getChoicePosition(choiceId: String?): Int {
        var position: Int = 0
        data.forEach {
            if(it.id == choiceId)
                position = data.indexOf(it)
        }
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.content.text = data[position].content
        holder.voteCount.text = activity.resources.getString(R.string.talk_vote_result_item_count, data[position].voteCount)
        // votePercent is a fraction: 0.256 is shown as "25.60%".
        holder.votePercent.text = "${String.format("%.2f", data[position].votePercent * 100)}%"
        holder.progress.max = allVotes
        if(data[position].isVoted) {
            val progressDrawable = activity.getDrawable(R.drawable.talk_room_vote_result_progress_drawable_checked)
            // Copying the old drawable's bounds keeps the swapped-in bar drawn at the same size.
            progressDrawable?.bounds = holder.progress.progressDrawable.bounds
            holder.progress.progressDrawable = progressDrawable
            // Text and background are set in both branches because a recycled row keeps the
            // previous option's state.
            holder.num.text = ""
            holder.num.setBackgroundResource(R.drawable.icon_talk_room_vote_selection_mark)
        } else {
            val progressDrawable = activity.getDrawable(R.drawable.talk_room_vote_result_progress_drawable_unchecked)
            progressDrawable?.bounds = holder.progress.progressDrawable.bounds
            holder.progress.progressDrawable = progressDrawable
            // Letter label for the choice: A, B, C, ...
            val num = (position + 65).toChar()
            holder.num.text = "$num"
            holder.num.setBackgroundResource(R.drawable.talk_room_vote_selection_circle_white)
        }
        // With allVotes 8 and voteCount 2 the bar is a quarter full.
        holder.progress.progress = data[position].voteCount
    }

}
