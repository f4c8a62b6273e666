/*
 * Inflates a three-avatar layout but drives only its first image slot. That slot shows the first
 * URI when the list is non-empty and is hidden otherwise.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import kotlinx.android.synthetic.main.view_horizontal_3avatar_list.view.*

private const val MAX_MEMBERS_TAB_AVATAR_COUNT: Int = 3

class AvatarsContainer2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_3avatar_list, this, true)
    }

    /**
     * Nullable URIs are passed to asProfile as they are. Only index 0 is checked, so a list of
     * three still shows one avatar.
     */
    fun setUpAvatars(avatarsUri: List<Uri?>) {
        listOf(
            attendee_avatar1
        ).forEachIndexed { index, imageView ->
            if(index < avatarsUri.size) {
                imageView.show()
                imageView.asProfile(avatarsUri[index])
            } else {
                imageView.gone()
            }
        }


    }


}
