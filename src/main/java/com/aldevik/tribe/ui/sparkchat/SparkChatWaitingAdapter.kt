/*
 * Shows attendee profiles as pages, one per entry, each with photo, name, headline, a blurred and
 * tinted cover image, and a greeting button styled by the entry's sayHi flag. The adapter owns its
 * list, and setData copies entries into it and redraws every page. A tap is passed to the single
 * registered listener with the entry, its bind-time position and the adapter's own list. The
 * listener can then set sayHi on that list in place and call notifyDataSetChanged to restyle the
 * button.
 */
package com.aldevik.tribe.ui.sparkchat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.clearDrawables
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.GlideUtil

class SparkChatWaitingAdapter :
  RecyclerView.Adapter<SparkChatWaitingAdapter.BaseViewHolder>() {

  /**
   * Owned by the adapter. Callers' lists are copied in by setData, so a later change to a caller's
   * list shows only after another setData. A change made through the list handed to the tap
   * listener shows once notifyDataSetChanged is called.
   */
  private var currentAttendeeProfiles = mutableListOf<SparkChatAttendeeProfile>()

  interface OnWaitingSayHiOnclick {
    fun onItemClick(itemdata:
                    SparkChatAttendeeProfile, position:
                    Int, currentAttendeeProfiles:
                    MutableList<SparkChatAttendeeProfile>)
  }

  /**
   * Stays null until setOnWaitingSayHiOnclick is called. The safe call in the tap handler then
   * makes taps do nothing.
   */
  private var onWaitingSayHiOnclick: OnWaitingSayHiOnclick? = null

  override fun getItemCount() = currentAttendeeProfiles.size
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

    val itemData = currentAttendeeProfiles[position]
    holder.imageView.asProfile(itemData.profileUri)
    holder.nameOfTalker.text = (itemData.name)
    holder.titleOfTalker.text = (itemData.headline)


    // The lambda keeps the position from this bind, and a full rebind after notifyDataSetChanged
    // replaces it.
    holder.waitingSayHiBtn.setOnClickListener {
      onWaitingSayHiOnclick?.onItemClick(
          itemData,
          position,
          currentAttendeeProfiles
      )
    }
    when {
      // setOnClickListener above marks the view clickable, so the isClickable assignments in both
      // branches must come after it to take effect.
      itemData.sayHi -> {

        // A greeted entry gets the gray sent-confirmation style with a check icon, and its button
        // stops reacting to taps.
        holder.waitingSayHiBtn.setText(R.string.cocktail_wave_message_sent_confirmation)
        holder.waitingSayHiBtn.setTextColorRes(R.color.gray_80)
        holder.waitingSayHiBtn.setBackgroundResource(R.drawable.user_list_item_gray_round_button)
        holder.waitingSayHiBtn.leftDrawable(
          R.drawable.ic_check_white_24dp, R.dimen.icon_small_button, color= R.color.gray_80,
          )
        holder.waitingSayHiBtn.isClickable = false
      }
      else -> {
        holder.waitingSayHiBtn.setText(R.string.cocktail_summary_wave_action)
        holder.waitingSayHiBtn.setTextColorRes(R.color.text_main)
        holder.waitingSayHiBtn.setTextColorRes(R.color.white)
        holder.waitingSayHiBtn.setBackgroundResource(R.drawable.spark_chat_greeting_round_button)
        // Clearing the drawables is needed because holders are reused, and a recycled holder may
        // still carry the check icon from a greeted entry.
        holder.waitingSayHiBtn.clearDrawables()
        holder.waitingSayHiBtn.isClickable = true
      }
    }

    // Loads the same profile image into the cover view, centre-cropped, blurred and then tinted by
    // the overlay colour, with a transparent placeholder and error image.
    Glide.with(holder.imageView.context)
        .load(itemData.profileUri)
        .placeholder(R.color.transparent)
        .error(R.color.transparent)
        .transform(
            CenterCrop(),
                GlideUtil.blur(),
                GlideUtil.color(holder.imageView.context, R.color.colorDarkThinOverlay)
                              )
        .into(holder.sparkChatMatchingRoomCoverImage)

  }

  /**
   * attachToRoot is false because RecyclerView adds the item view to the parent itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
      LayoutInflater.from(parent.context)
          .inflate(R.layout.adapter_spark_chat_waiting_item, parent, false)
          .let(::BaseViewHolder)

  /**
   * Looks up each child view once per holder, so binding does no view searches.
   */
  class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: AppCompatImageView = view.findViewById(R.id.user_image)
    val nameOfTalker: TextView = view.findViewById(R.id.nameOfTalker)
    val titleOfTalker: TextView = view.findViewById(R.id.titleOfTalker)
    val waitingSayHiBtn: TextView = view.findViewById(R.id.waitingSayHiBtn)
    val sparkChatMatchingRoomCoverImage = view.findViewById<ImageView>(R.id.sparkChatMatchingRoomCoverImage)
  }

  fun setOnWaitingSayHiOnclick(onWaitingSayHiOnclick: OnWaitingSayHiOnclick) {
    this.onWaitingSayHiOnclick = onWaitingSayHiOnclick
  }

  /**
   * Clears before adding, so the result holds exactly the passed entries. An empty list leaves the
   * adapter with zero items.
   */
  fun setData(currentAttendeeProfiles: MutableList<SparkChatAttendeeProfile>) {
    this.currentAttendeeProfiles.clear()
    this.currentAttendeeProfiles.addAll(currentAttendeeProfiles)
    this.notifyDataSetChanged()
  }
}
