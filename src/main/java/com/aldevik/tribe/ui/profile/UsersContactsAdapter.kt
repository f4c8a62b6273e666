/*
 * Shows contact nodes from a GraphQL contacts query as rows with a round cover photo, a name, a
 * headline and a verified badge, optionally followed by one footer row. A non-null mFooterView
 * adds one to getItemCount, getItemViewType marks the last position as the footer, and
 * onBindViewHolder leaves that row alone. Row taps go to the single registered OnItemClickListener
 * with the node's userId and lastName. setFooterView and removeFooter update the footer field
 * before notifying the RecyclerView, so their index math depends on that order.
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
import com.aldevik.tribe.graphql.ContactsQuery

class UsersContactsAdapter(private val activity: Activity, private var featured: List<ContactsQuery.Node1> = ArrayList()): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var mFooterView: View? = null
    private var TYPE_FOOTER = 0
    private val TYPE_INFO = 1

    /**
     * Example: three contacts with a footer give itemCount 4, so positions 0 to 2 are info rows
     * and position 3 is the footer; with no footer, every position is an info row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mFooterView == null) {
            TYPE_INFO
        } else if (position == itemCount - 1) {
            TYPE_FOOTER
        } else {
            TYPE_INFO
        }
    }

    /**
     * A footer holder wraps the stored footer view itself rather than inflating one. If
     * mFooterView is null when a footer type is requested, holder stays null and the final line
     * throws NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        holder = if (viewType == TYPE_INFO) {
            val v = inflater.inflate(R.layout.fragment_agenda_attendee_item, parent, false)
            ItemViewHolder(v)
        } else if (viewType == TYPE_FOOTER) {
            val footerView = getFooterView()
            if (footerView != null) FooterViewHolder(footerView) else null
        } else {
            val v = inflater.inflate(R.layout.activity_user_lists, parent, false)
            ItemViewHolder(v)
        }
        return holder ?: throw NullPointerException()
    }

    override fun getItemCount() = if (mFooterView == null) featured.size else featured.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions at or past featured.size can only be the footer row, which needs no binding.
        if (position >= featured.size) return

        Glide.with(activity)
                .load(featured[position].coverImage?.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(CircleCrop())
                .placeholder(R.color.colorDarkForeground)
                .error(R.color.colorDarkForeground)
                .into(holder.itemView.findViewById<ImageView>(R.id.agenda_speaker_list_photo))
        holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_name).text = "${featured[position].firstName} ${featured[position].lastName}"
        holder.itemView.findViewById<ImageView>(R.id.superStarBadge).visibility = if (featured[position].isVerifiedUser) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.agenda_speaker_list_headline).text = featured[position].headline
        // The click lambda captures the bound position and reads featured at click time, passing
        // lastName as the userName argument.
        holder.itemView.setOnClickListener { if (onItemClickListener != null) onItemClickListener?.onItemClick(featured[position].userId, featured[position].lastName) }
    }

    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    inner class FooterViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    interface OnItemClickListener {
        fun onItemClick(userid: Int, userName: String)
    }

    /**
     * Adds nothing itself; it only forces a full rebind, so it shows changes the caller has made
     * to the list passed in.
     */
    fun addItem() {
        notifyDataSetChanged()
    }

    fun getFooterView(): View? = mFooterView

    /**
     * A null argument is ignored, so removeFooter is the only way to drop the footer.
     */
    fun setFooterView(footerView: View?) {
        if (footerView != null) {
            val replaced = mFooterView != null
            mFooterView = footerView
            // itemCount is read after mFooterView is set, so it already counts the footer and
            // itemCount - 1 is the footer's index: a replaced footer changes that row, a new one
            // is inserted there.
            if (replaced) notifyItemChanged(itemCount - 1) else notifyItemInserted(itemCount - 1)
        }
    }

    fun removeFooter() {
        if (mFooterView != null) {
            mFooterView = null
            // itemCount no longer counts the footer, so it is the footer's old index.
            notifyItemRemoved(itemCount)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

}
