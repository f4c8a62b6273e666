/*
 * Binds a list of avatar URLs into a grid of up to two columns. Each bind clears the slot and
 * loads the URL if there is one. It then sizes the container from the number of items, may swap
 * the avatar for a "+N" member count, and sets the parent's gravity when there are two items. When
 * attached, the adapter installs a span lookup so that one or three items get special rows. data
 * drives the item count, while count is the member total used for the "+N" label.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.clearImage
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show

import splitties.init.appCtx

/************  *
 * Grid adapter for chat thread avatars
 ************/
open class AvatarGridAdapter( private val context: Context, open var data: List<String?>? = null, open val count: Int = 1) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
 companion object {
  const val COLUMN_NUMBER = 2
 }

 inner class AvatarGridHolder( itemView: View) : RecyclerView.ViewHolder(itemView)
 {
    val container: ViewGroup = itemView.findViewById(R.id.chat_thread_list_avatar_item_layout)

    val avatarView: ImageView = itemView.findViewById(R.id.avatar_view)

    val avatarCount: TextView = itemView.findViewById(R.id.avatar_count)
 }

 override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
 {
  val itemView = LayoutInflater.from(parent.context).inflate(R.layout.chat_thread_list_avatar_item, null, false)

  return AvatarGridHolder(itemView)
 }

 override fun getItemCount(): Int = data?.size ?: 0

 /**
  * The order matters: initAvatars shows the avatar and hides the count first, so
  * setupMemberCountView can then override both for the last visible slot.
  */
 override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
 {
  val holder = holder as AvatarGridHolder

  initAvatars(position, holder)

  setupContainerSizeByCount(holder)

  setupMemberCountView(position, holder)

  setupAvatarAlignment(position, holder)
 }

 private fun initAvatars(position: Int, holder: AvatarGridHolder)
 {
  val list = data ?: return
  val url = list[position]

  // Resets the views before loading, so nothing from the last binding is kept.
  clearImage(holder.avatarView)
  show(holder.avatarView)
  gone(holder.avatarCount)

  if (url.isNullOrEmpty())
   return

  asProfile(holder.avatarView, url)
 }

 open fun setupContainerSizeByCount(holder: AvatarGridHolder)
 {
  if (0 == itemCount)
   return

  // One or two items use the large icon dimension and three or more use the small one; the same
  // value is used for both sides of a square.
  val edge = when (itemCount)
  {
   1, 2 -> appCtx.resources.getDimensionPixelSize(R.dimen.icon_large_photo)

   else-> appCtx.resources.getDimensionPixelSize(R.dimen.icon_small_photo)
  }

  val params = RelativeLayout.LayoutParams(edge, edge)

  holder.container.layoutParams = params
 }

 private fun setupMemberCountView(position: Int, holder: AvatarGridHolder)
 {
  // With count 7, position 3 hides its avatar and shows "+4": three avatars are visible and four
  // members are not.
  if (AVATAR_DISPLAY_COUNT - 1 == position && AVATAR_DISPLAY_COUNT < count)// if location is the fourth item and there are more members than can be displayed
  {
   gone(holder.avatarView)

   holder.avatarCount.text = "+${count - AVATAR_DISPLAY_COUNT + 1}" // counter of the members not displayed

   show(holder.avatarCount)
  }
 }

 private fun setupAvatarAlignment(position: Int, holder: AvatarGridHolder)
 {
  // The container's parent must be a RelativeLayout, or the cast throws. Grids with other item
  // counts leave its gravity untouched.
  val parent: RelativeLayout = holder.container.parent as RelativeLayout

  // raw gravity values for the first and second item of a two-item grid
  if (2 == itemCount && 0 == position)
   parent.setGravity(6)
  else if (2 == itemCount && 1 == position)
   parent.setGravity(8)
 }

 // dynamic change span size by total count
 override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
 {
  super.onAttachedToRecyclerView(recyclerView)

  // Throws unless the RecyclerView already uses a GridLayoutManager when the adapter is attached.
  val manager = recyclerView.layoutManager as GridLayoutManager

  manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
   // One item spans both columns. With three items, positions 0 and 1 take one column each and
   // position 2 spans both. Two items, or four or more, take one column each.
   override fun getSpanSize(position: Int): Int = when
   {
    1 == itemCount ->
     COLUMN_NUMBER

    2 == itemCount || (3 == itemCount && position < 2) ->
     1

    3 == itemCount && 2 == position->
     COLUMN_NUMBER

    else -> 1
   }
  })
 }
}
