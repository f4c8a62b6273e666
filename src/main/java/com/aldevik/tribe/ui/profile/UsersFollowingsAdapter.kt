/*
 * Shows a list of FollowingsQuery.Node1 users in a RecyclerView, with an optional footer view
 * added as one extra last row. mFooterView, which is read through the footerView property, decides
 * both getItemCount and whether the last position is TYPE_FOOTER. setFooterView and removeFooter
 * change that field before they notify RecyclerView, so the notified index follows the new count.
 * onBindViewHolder fills only user rows, and clicks pass the user's id and last name to the
 * listener.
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
import com.aldevik.tribe.graphql.FollowingsQuery

/**
 * featured is a public var, so it can be replaced from outside; addItem then rebinds from whatever
 * list it holds.
 */
class UsersFollowingsAdapter(val activity: Activity, var featured: List<FollowingsQuery.Node1> = mutableListOf<FollowingsQuery.Node1>()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
/**
 * View type codes: 0 marks the footer row and 1 a user row.
 */
private var TYPE_FOOTER: Int = 0
private val TYPE_INFO: Int = 1
/**
 * Stays null until setFooterView gets a non-null view; while it is null, no footer row exists.
 */
private var mFooterView: View? = null
private var onItemClickListener: OnItemClickListener? = null

  override fun getItemViewType(position: Int): Int {
    // Example: 2 users plus a footer give itemCount 3, so position 2 is TYPE_FOOTER.
    if (footerView != null) {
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
            // Reuses the stored footer view itself, and builds no holder if it is null.
            TYPE_FOOTER -> semanticsViewHolder = footerView?.let { FooterViewHolder(it) }
            else -> {
                val infoView = inflater.inflate(R.layout.fragment_agenda_attendee_item, parent, false)
                semanticsViewHolder = ItemViewHolder(infoView)
            }
        }
        // The holder can be null only on the footer branch with no footer stored, and !! then
        // throws a NullPointerException.
        return semanticsViewHolder!!
    }

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun getView(): View = this.view
    }

    inner class FooterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun getView(): View = this.view
    }

  /**
   * Example: 4 users without a footer give 4 rows, and with one they give 5.
   */
  override fun getItemCount(): Int {
      return if (mFooterView == null) {
          featured.size
      } else {
          featured.size + 1
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // Skips the footer row at index featured.size, which holds no user data.
      if (position >= featured.size)
        return
      // Circle-cropped cover photo, cached on disk by DiskCacheStrategy.ALL, with the dark
      // foreground color shown while loading and when the load fails.
      Glide.with(activity)
          .load(featured[position].coverImage?.url)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .transform(CircleCrop())
          .placeholder(R.color.colorDarkForeground)
          .error(R.color.colorDarkForeground)
        .into(holder.itemView.findViewById<ImageView>(R.id.agenda_speaker_list_photo))

    holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_name).text = featured[position].firstName + " " + featured[position].lastName
    // Shown only for verified users and GONE otherwise, so no stale badge survives recycling.
    holder.itemView.findViewById<ImageView>(R.id.superStarBadge).visibility = if ( featured[position].isVerifiedUser ) View.VISIBLE else View.GONE

      holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_headline).text = featured[position].headline

      // Passes userId, with lastName as the userName argument.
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
   * Only notifies RecyclerView; the list is not touched.
   */
  fun addItem() {
      notifyDataSetChanged()
    }

  val footerView: View?
        get() = mFooterView

  /**
   * Once the field is cleared, itemCount has already dropped by one and equals the old footer
   * index. Example: with 3 users the footer was at 3, and itemCount is now 3, so
   * notifyItemRemoved(3) removes that row.
   */
  fun removeFooter() {
        if (mFooterView != null) {
            mFooterView = null
            notifyItemRemoved(itemCount)
        }
    }

  /**
   * Stores the footer first so itemCount includes it when the insert (or, for a replaced footer,
   * the change) at itemCount - 1 is announced.
   */
  fun setFooterView(footerView: View?) {
        if (footerView != null) {
            val replaced = mFooterView != null
            mFooterView = footerView
            if (replaced) notifyItemChanged(itemCount - 1) else notifyItemInserted(itemCount - 1)
        }
    }
}
