/*
 * Shows SearchSocialConnectionsQuery.SocialConnection results in a RecyclerView with a single row
 * type and no footer. addItem replaces the contents of the featured list in place and then asks
 * RecyclerView to rebind everything. onBindViewHolder fills each row with a photo, name, verified
 * badge and headline. Clicks report the user's id and last name to the listener given to
 * setOnItemClickListener.
 */
package com.aldevik.tribe.ui.profile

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
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery

/**
 * featured must be mutable, because addItem clears and refills it in place.
 */
class UsersSearchAdapter(val activity: Activity,  var featured: MutableList<SearchSocialConnectionsQuery.SocialConnection> = mutableListOf<SearchSocialConnectionsQuery.SocialConnection>()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
private var onItemClickListener: OnItemClickListener? = null

  /**
   * There is one view type, so every holder inflates the same row layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
            val infoView = inflater.inflate(R.layout.fragment_agenda_attendee_item, parent, false)
        return ItemViewHolder(infoView)
    }

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun getView(): View = this.view
    }

  /**
   * Every row is a user row; no extra footer position is counted.
   */
  override fun getItemCount(): Int {
      return featured.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // With no footer, this guard only skips positions outside the current list.
      if (position >= featured.size)
        return

      // Circle-cropped cover photo, cached on disk by DiskCacheStrategy.ALL, with the dark
      // foreground color while loading and on failure.
      Glide.with(activity)
          .load(featured[position].coverImage?.url)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .transform(CircleCrop())
          .placeholder(R.color.colorDarkForeground)
          .error(R.color.colorDarkForeground)
        .into(holder.itemView.findViewById<ImageView>(R.id.agenda_speaker_list_photo))

    holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_name).text = featured[position].firstName + " " + featured[position].lastName
    holder.itemView.findViewById<ImageView>(R.id.superStarBadge).visibility = if ( featured[position].isVerifiedUser ) View.VISIBLE else View.GONE

      holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_headline).text = featured[position].headline

      // The listener gets userId and lastName, which arrives as its userName argument.
      holder.itemView.setOnClickListener({ onItemClickListener?.onItemClick(featured[position].userId,
              featured[position].lastName ) })
    }


  interface OnItemClickListener {
      fun onItemClick( userid: Int, userName: String )
    }

  /**
   * Clearing first and then adding leaves featured holding exactly the new results in their given
   * order; an empty users list empties the view.
   */
  fun addItem(users: MutableList<SearchSocialConnectionsQuery.SocialConnection>) {
      featured.clear()
      featured.addAll(users) ;
      notifyDataSetChanged()
    }

  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
