/*
 * Shows a list of FollowersQuery.Node1 users in a RecyclerView, with an optional footer view added
 * as one extra last row. getItemCount and getItemViewType both read mFooterView, so setFooterView
 * and removeFooter change the row count and the type of the last position together.
 * onCreateViewHolder inflates a row layout for TYPE_INFO and wraps the stored footer view for
 * TYPE_FOOTER. onBindViewHolder fills only rows inside featured with a circle-cropped photo, name,
 * verified badge and headline. Row clicks go to the listener given to setOnItemClickListener.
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
import com.aldevik.tribe.graphql.FollowersQuery

/**
 * featured is set only through this constructor; addItem rebinds from it but never replaces it.
 */
class UsersFollowersAdapter(private val activity: Activity, private var featured: List<FollowersQuery.Node1> = mutableListOf<FollowersQuery.Node1>()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
/**
 * View type codes: 0 marks the footer row and 1 a user row.
 */
private var TYPE_FOOTER: Int = 0
private val TYPE_INFO: Int = 1
/**
 * Null means no footer row; a non-null view adds exactly one row after the users.
 */
private var mFooterView: View? = null
private var onItemClickListener: OnItemClickListener? = null

  override fun getItemViewType(position: Int): Int {
    // Example: 3 users plus a footer give itemCount 4, so position 3 is TYPE_FOOTER and positions
    // 0 to 2 are TYPE_INFO; with no footer every position is TYPE_INFO.
    if (mFooterView != null) {
        // the last position holds the footer
        return if (position == itemCount - 1) {
            TYPE_FOOTER
        } else TYPE_INFO
    }
    return TYPE_INFO
}

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var semanticsViewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            TYPE_INFO -> {
                val infoView = inflater.inflate(R.layout.fragment_agenda_attendee_item, parent, false)
                semanticsViewHolder = ItemViewHolder(infoView)
            }
            // The footer holder wraps the one stored view instead of inflating a new one, and no
            // holder is built if the footer is null at this point.
            TYPE_FOOTER -> semanticsViewHolder = getFooterView()?.let { FooterViewHolder(it) }
            else -> {
                val infoView = inflater.inflate(R.layout.activity_user_lists, parent, false)
                semanticsViewHolder = ItemViewHolder(infoView)
            }
        }
        // Only the TYPE_FOOTER branch can leave the holder null, when no footer view is stored,
        // and !! turns that into a NullPointerException.
        return semanticsViewHolder!!
    }

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun getView(): View = this.view
    }

  inner class FooterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
      fun getView(): View = this.view
    }

  /**
   * Example: 5 users with a footer give 6 rows.
   */
  override fun getItemCount(): Int {
      return if (mFooterView == null) {
          featured.size
      } else {
          featured.size + 1
      }
    }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // The footer row sits at index featured.size, so binding stops here for it; its content is
      // whatever view the caller supplied.
      if (position >= featured.size)
        return
      // Glide loads the cover image URL into the photo view, circle-cropped and cached on disk by
      // DiskCacheStrategy.ALL, and shows the dark foreground color while loading or when the load
      // fails.
      Glide.with(activity)
          .load(featured[position].coverImage?.url)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .transform(CircleCrop())
          .placeholder(R.color.colorDarkForeground)
          .error(R.color.colorDarkForeground)
        .into(holder.itemView.findViewById<ImageView>(R.id.agenda_speaker_list_photo))

    holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_name).text = featured[position].firstName + " " + featured[position].lastName
    // The badge is set both ways on every bind, so a recycled row never keeps the previous user's
    // badge.
    holder.itemView.findViewById<ImageView>(R.id.superStarBadge).visibility = if ( featured[position].isVerifiedUser ) View.VISIBLE else View.GONE

      holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_headline).text = featured[position].headline

      // The listener receives userId and lastName, and lastName arrives as its userName argument.
      holder.itemView.setOnClickListener({ onItemClickListener?.onItemClick(featured[position].userId,
              featured[position].lastName ) })
    }


  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

  interface OnItemClickListener {
      fun onItemClick( userid: Int, userName: String )
    }

  /**
   * Changes no data; it only makes RecyclerView rebind every row from featured.
   */
  fun addItem() {
      notifyDataSetChanged()
    }

  fun getFooterView(): View? {
        return mFooterView
    }

  /**
   * Clears the footer and tells RecyclerView that its row, at the new itemCount, is gone.
   */
  fun removeFooter() {
        if (mFooterView != null) {
            mFooterView = null
            notifyItemRemoved(itemCount)
        }
    }

  /**
   * A null footer is ignored. The footer is stored before notifying, so itemCount already counts
   * it and itemCount - 1 is its index; a replaced footer changes that row, a new one is inserted.
   */
  fun setFooterView(footerView: View?) {
        if (footerView != null) {
            val replaced = mFooterView != null
            mFooterView = footerView
            if (replaced) notifyItemChanged(itemCount - 1) else notifyItemInserted(itemCount - 1)
        }
    }
}
