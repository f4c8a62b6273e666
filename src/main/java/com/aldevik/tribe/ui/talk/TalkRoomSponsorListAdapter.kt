/*
 * Lists a talk room's sponsors, one row each showing a logo, a name and an optional message.
 * Clicking a row first logs an analytics event tagged with the source and conference_id given to
 * the constructor. It then opens the sponsor's link in a browser. All rows use the single
 * SponsorListItemHolder type.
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
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.openInBrowser
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.SponsorData
import org.json.JSONObject

open class TalkRoomSponsorListAdapter(private val data: List<SponsorData> = emptyList(),
                                       private var source: String,
                                       private var conference_id: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.talk_sponsor_list_item, parent, false)
        return SponsorListItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SponsorListItemHolder.
        setupSponsorListItem(position, holder as SponsorListItemHolder)
    }

    private fun setupSponsorListItem(position: Int, holder: SponsorListItemHolder) {
        val sponsorData = data[position]
        // Clearing the image first keeps a recycled row from showing the previous sponsor's logo
        // while the new one loads.
        holder.image.clearImage()
        holder.image.loadImageSimple(sponsorData.logo.mediumSize.toString())
        holder.title.text = sponsorData.name

        holder.container.setOnClickListener {
            // The event payload carries the adapter's source and conference_id plus this sponsor's
            // id, name and link. The event is logged before the browser opens.
            val bean = JSONObject()
            bean.put("source", source)
            bean.put("conference_id", conference_id)
            bean.put("sponsor_id", sponsorData.id)
            bean.put("sponsor_name", sponsorData.name)
            bean.put("sponsor_link", sponsorData.link)
            AmplitudeUtils.event(LogEvent.CLICK_SPONSOR_LINK, bean)
            sponsorData.link.openInBrowser(holder.context)
        }

        // The description is shown only when the message is non-null and hidden otherwise, so a
        // recycled row never keeps an earlier sponsor's message visible.
        sponsorData.message?.let {
            holder.description.text = it
            holder.description.show()
        } ?: holder.description.gone()
    }

    inner class SponsorListItemHolder(val container: View) :
        RecyclerView.ViewHolder(container) {
        val image: ImageView = container.findViewById(R.id.talkSponsorListItemImage)
        val title: TextView = container.findViewById(R.id.talkSponsorListItemTitle)
        /**
         * The context is read lazily from the row view the first time the click handler uses it.
         */
        val context: Context by lazy { container.context }
        val description: TextView = container.findViewById(R.id.talkSponsorListItemDescription)
    }
}
