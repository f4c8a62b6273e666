/*
 * Binds speaker items to list rows. values is read live, so changes made to that list by its owner
 * appear after a notify. A row tap passes the item stored in the view's tag to the fragment
 * listener. The follow button calls the follow or unfollow handler depending on the item's current
 * flag. The button is hidden when the id pair is judged to be the current user.
 */
package com.aldevik.tribe.ui.agenda

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.widget.CheckableTextView

/**
 * [RecyclerView.Adapter] that can display the [AgendaSpeakerItem].
 */
class AgendaSpeakerRecyclerViewAdapter(
        private val values: List<AgendaSpeakerItem>,
        private val listener: AgendaSpeakerFragment.OnAgendaSpeakerFragmentInteractionListener?)
    : RecyclerView.Adapter<AgendaSpeakerRecyclerViewAdapter.ViewHolder>() {

    /**
     * One listener shared by all rows. It finds the speaker through the tag that onBindViewHolder
     * puts on each row view.
     */
    private val mOnClickListener: View.OnClickListener


    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as AgendaSpeakerItem
            listener?.onSpeakerFragmentClickSpeaker(v, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_agenda_speaker, parent, false)
        return ViewHolder(view)
    }

   /**
    * Null until setOnFollowClickListener is called. Until then, follow taps do nothing.
    */
   private var onFollowClick:OnFollowClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.fullnameView.text = item.fullname
        holder.superStartBadge.visibility = if(item.isVerifyUser) View.VISIBLE else View.GONE  // 认证图标
        holder.headline.text = item.headline
        holder.descriptionView.text = item.description


        val itemView = holder.itemView
        val button: CheckableTextView = itemView.findViewById(R.id.text_follow)
        // Recycled rows take their checked state only from item.follow, so that flag must match
        // what the server reports.
        button.setChecked(item.follow)

        val imageView = holder.coverPhotoView
        GlideUtil.loadIntoImageView(item.coverPhoto, imageView, round = true)

        with(holder.view) {
            tag = item
            setOnClickListener(mOnClickListener)
        }

        // 是不是自己
        if (DataTransformer.isSelfAfterTransform(item.userId,item.userRid)) {
            // Both branches set visibility because a recycled holder may still carry the value
            // from an earlier item.
            holder.text_follow?.visibility=View.GONE
        }else{
            holder.text_follow?.visibility=View.VISIBLE
        }



        // The listener keeps the item and position from this bind. It reads item.follow at tap
        // time, so a flag changed after binding picks the other action.
        holder.text_follow?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (item.follow) {
                            onFollowClick?.unFollow(position, item.userId)    // 取消关注
                        } else
                            onFollowClick?.Follow(position, item.userId) // 关注
                    }
                })


    }
    interface OnFollowClickListener{
       fun Follow(position:Int,userid:String);//关注接口
        fun unFollow(position:Int,userid: String);//取消关注接口
    }


    /**
     * The fragment calls this on each setContentData, replacing the earlier handler.
     */
    fun setOnFollowClickListener(onFollowClick: OnFollowClickListener){
        this.onFollowClick=onFollowClick
    }

    override fun getItemCount(): Int = values.size

    fun notifySomeoneItem(position: Int) {
        // The adapter only overrides the two-argument bind, and RecyclerView's payload bind
        // defaults to it. So this row is fully rebound.
        notifyItemChanged(position, "payload")     // 向holder里面更新payload
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val fullnameView: TextView = view.findViewById(R.id.agenda_speaker_list_name)
        /**
         * Nullable because the lookup may find no follow button in the row layout. Every use goes
         * through a safe call.
         */
        val text_follow: CheckableTextView? = view.findViewById(R.id.text_follow)          // 关注
        val headline: TextView = view.findViewById(R.id.agenda_speaker_list_headline)
        val descriptionView: TextView = view.findViewById(R.id.agenda_speaker_list_description)
        val coverPhotoView: ImageView = view.findViewById(R.id.agenda_speaker_list_photo)
        val superStartBadge: ImageView = view.findViewById(R.id.superStarBadge)

        override fun toString(): String {
            return super.toString() + '\'' + fullnameView.text + ' ' + headline.text + ' ' + descriptionView.text
        }
    }
}
