/*
 * Shows up to seven avatar images in a row, inflated from its own layout. Slots with no URI are
 * hidden, and a count view appears once more URIs arrive than there are slots.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import kotlinx.android.synthetic.main.view_horizontal_7avatar_list.view.*

private const val MAX_MEMBERS_TAB_AVATAR_COUNT: Int = 7

class AvatarsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_7avatar_list, this, true)
    }

    /**
     * Slot i shows avatarsUri[i] when the list has that index and is gone otherwise, so an empty
     * list hides all seven. URIs past the seventh are not drawn here.
     */
    fun setUpAvatars(avatarsUri: List<Uri>) {
        listOf(
            attendee_avatar1,
            attendee_avatar2,
            attendee_avatar3,
            attendee_avatar4,
            attendee_avatar5,
            attendee_avatar6,
            attendee_avatar7
        ).forEachIndexed { index, imageView ->
            if(index < avatarsUri.size) {
                imageView.show()
                imageView.asProfile(avatarsUri[index])
            } else {
                imageView.gone()
            }
        }
        // The count view appears only past seven: with 7 URIs it stays gone, and with 8 it becomes
        // visible. Its text is not set here.
        attendee_avatar_count.visibility = if(avatarsUri.size <= MAX_MEMBERS_TAB_AVATAR_COUNT) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }


}
