/*
 * Builds a profile photo view and a name view for the matching room and gives each a three-step
 * downward slide. The start, middle, end and final Y values are read from views in the activity's
 * root layout. createMoveDownAnimation chains three TranslateAnimations through
 * ConsistentAnimationListener, so each step starts when the one before it ends. After the last
 * step, the view removes itself from its parent. Callers must add the returned view to a parent,
 * and the layout must already be measured, because top, bottom and measuredWidth are 0 before
 * layout.
 */
package com.aldevik.tribe.ui.sparkchat

import android.app.Activity
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.getRootView
import com.aldevik.tribe.common.px
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.setTextSizeRes

object AnimUtil {
    fun createPhotoView(profileUri: Uri?, activity: Activity): ImageView {
        val rootView = activity.getRootView()

        val photoView = ImageView(activity)

        // The four Y values are in order: the pager top, the middle of the loading image, the
        // pager bottom and the background bottom.
        val profilePhotoStartY = rootView.findViewById<ViewPager2>(R.id.person_info_viewpage).top
        val profilePhotoEndY = rootView.findViewById<ViewPager2>(R.id.person_info_viewpage).bottom
        val profilePhotoSlateY = (rootView.findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).top +
                rootView.findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).bottom) / 2f
        val profilePhotoCommandY = rootView.findViewById<View>(R.id.sparkChatMatchingRoomBackground).bottom
        // The photo is a square at 85% of the loading image's measured width, so a width of 200 px
        // gives 170 px.
        val profilePhotoSize = (rootView.findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast)
            .measuredWidth * 0.85).toInt()

        val moveDown = createMoveDownAnimation(photoView,
            profilePhotoStartY.toFloat(), profilePhotoSlateY,
            profilePhotoEndY.toFloat(), profilePhotoCommandY.toFloat())

        photoView.asProfile(profileUri)
        photoView.layoutParams = RelativeLayout.LayoutParams(profilePhotoSize, profilePhotoSize)
        // This subtracts half the photo size so the photo starts centred on the pager top. The
        // animation's Y values are applied as offsets added to this y.
        photoView.y = profilePhotoStartY - profilePhotoSize.toFloat() / 2
        photoView.startAnimation(moveDown)

        return photoView
    }

    fun createNameView(name: String?, activity: Activity): TextView {
        val rootView = activity.getRootView()

        val nameView = TextView(activity)

        // The name starts one text-size height above the origin, measured in pixels from the same
        // dimension used for its font size.
        val nameStartY = -activity.px(SCROLL_NAME_SIZE)
        val nameEndY = rootView.findViewById<ViewPager2>(R.id.person_info_viewpage).bottom
        // This target is relative to the pager bottom. With the linear layout top at 900, the
        // pager bottom at 600 and the dimension at 40 px, the target is 340 and the midpoint step
        // is 170.
        val nameTargetY = rootView.findViewById<LinearLayout>(R.id.sparkChatMatchingRoomLinearLayout).top -
                nameEndY + activity.px(SCROLL_NAME_SIZE)
        val nameCommandY = rootView.findViewById<View>(R.id.sparkChatMatchingRoomBackground).bottom -
                nameEndY

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        val moveDown = createMoveDownAnimation(nameView,
            0f, (0f + nameTargetY) / 2, nameTargetY.toFloat(), nameCommandY.toFloat())

        nameView.text = name
        nameView.setTextColorRes(R.color.text_dark_primary)
        nameView.setTextSizeRes(SCROLL_NAME_SIZE)
        nameView.gravity = Gravity.CENTER_HORIZONTAL
        nameView.layoutParams = params
        nameView.y = nameStartY.toFloat()
        nameView.startAnimation(moveDown)

        return nameView
    }

    private fun createMoveDownAnimation(
        view: View,
        fromY: Float,
        slateY: Float,
        toY: Float,
        commandY: Float
    ): Animation {
        // The X delta is the same at both ends of every step, so each step moves the view only
        // vertically.
        val x = view.x
        val moveDown1 = TranslateAnimation(x, x, fromY, slateY)
        val moveDown2 = TranslateAnimation(x, x, slateY, toY)
        val moveDown3 = TranslateAnimation(x, x, toY, commandY)

        moveDown1.duration = REPEATING_ANIMATION_TIMER_MS
        // fillAfter keeps the view at the step's final offset. Without it, the view would jump
        // back between chained steps.
        moveDown1.fillAfter = true
        // Each step's listener starts the next step on end, so the whole slide takes three
        // REPEATING_ANIMATION_TIMER_MS steps, which is 3 seconds.
        moveDown1.setAnimationListener(ConsistentAnimationListener {
            moveDown2.duration = REPEATING_ANIMATION_TIMER_MS
            moveDown2.fillAfter = true
            view.startAnimation(moveDown2)
        })
        moveDown2.setAnimationListener(ConsistentAnimationListener {
            moveDown3.duration = REPEATING_ANIMATION_TIMER_MS
            moveDown3.fillAfter = true
            view.startAnimation(moveDown3)
        })
        moveDown3.setAnimationListener(ConsistentAnimationListener {
            // The view is only removed if it was attached to a parent.
            if (view.parent != null) {
                val parent = view.parent as ViewGroup
                parent.removeView(view)
            }
        })

        // Only the first step is returned, and starting it triggers the rest of the chain.
        return moveDown1
    }
}
