/*
 * Shows cover image pairs in a RecyclerView and loads each pair's URL into the item preview. Each
 * holder's root view stores the holder as its tag and gets the shared click listener, so the
 * listener can find the clicked row through that tag.
 */
package com.aldevik.tribe.ui.event.createevent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.common.asProfileSquare
import com.aldevik.tribe.databinding.ItemCoverImageBinding

class EventCoverAdapter(private val imageCoverList: List<Pair<String,String>>) :
    RecyclerView.Adapter<EventCoverAdapter.EventViewHolder>() {

    private var onItemClickListener: View.OnClickListener? = null

    /**
     * Must be called before holders are created, because each holder copies the listener once at
     * construction. Later calls do not reach rows that already exist.
     */
    fun setOnItemClickListener(onClickListener: View.OnClickListener) {
        this.onItemClickListener = onClickListener
    }

    inner class EventViewHolder(val binding: ItemCoverImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Storing the holder as the tag lets a single View.OnClickListener recover the holder,
            // and from it the position, of the tapped row.
            binding.root.tag = this
            binding.root.setOnClickListener(onItemClickListener)
        }

        fun bind(imageUri: Pair<String,String>) {
            // Only the URL (second) is shown. The ID (first) is left for the click handling.
            binding.coverPreview.asProfileSquare(imageUri.second)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemCoverImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EventViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return imageCoverList.count()
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(imageCoverList[position])
    }

}
