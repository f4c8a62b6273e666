/*
 * Shows a list of user profiles, each row with a circle-cropped photo, a name, a headline and a
 * follow toggle. Taps on the toggle go to the registered OnItemClickListener. The adapter itself
 * never changes a user's follow state, so the listener has to update the list entry and refresh
 * the row for the toggle to change.
 */
package com.aldevik.tribe.ui.sparkchat

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.aldevik.tribe.R
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.widget.CheckableTextView

class ChatSummaryUserAdaper(
    private val activity: Activity,
    private var userinfos: ArrayList<CommonProfileData> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    inner class ItemViewHolder(val view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * Follow is called for rows that are not followed, and unFollow for rows that are, with the
     * bound position and the user id as a string.
     */
    interface OnItemClickListener {
        fun Follow(position: Int, userid: String)
        fun unFollow(position: Int, userid: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.follow_user_list_item, parent, false)

        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return userinfos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position beyond the list leaves the row unbound.
        if (position >= userinfos.size) return

        // While the image loads, or if it fails, the dark foreground colour is shown.
        Glide.with(activity)
            .load(userinfos[position].profileImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CircleCrop())
            .placeholder(R.color.colorDarkForeground)
            .error(R.color.colorDarkForeground)
            .into(holder.itemView.findViewById<ImageView>(R.id.user_list_item_profile_photo))

        holder.itemView.findViewById<TextView>(R.id.user_list_item_title).text =
            userinfos[position].name
        holder.itemView.findViewById<TextView>(R.id.user_list_item_subtitle).text =
            userinfos[position].headline
        holder.itemView.findViewById<CheckableTextView>(R.id.text_follow).isChecked =
            userinfos[position].follow

        holder.itemView.findViewById<CheckableTextView>(R.id.text_follow).setOnClickListener{
            // This reads the follow flag at click time, so an updated list entry decides which
            // callback is made.
            if (userinfos[position].follow) {
                onItemClickListener?.unFollow(position,userinfos[position].userId.toString())
            } else {
                onItemClickListener?.Follow(position,userinfos[position].userId.toString())
            }
        }
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.onItemClickListener = onItemClickListener
    }

}
