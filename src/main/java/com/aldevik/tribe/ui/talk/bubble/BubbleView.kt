/*
 * Inflates bubble_view into this frame and, through initBubble, fills it from a BubbleModel: the
 * model's userImage goes to the userIcon avatar, its type picks the badge drawable for bubbleType,
 * and its bubbleSize sets the badge's square size. The inflation in init must run before
 * initBubble, because initBubble looks up both child views by id. A null model leaves the view
 * untouched.
 */
package com.aldevik.tribe.ui.talk.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile

class BubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // Passing true attaches the children straight under this FrameLayout, so their
        // layoutParams are FrameLayout.LayoutParams, which the cast on userIcon relies on.
        LayoutInflater.from(context).inflate(R.layout.bubble_view, this, true)
    }

    /**
     * Margins are written only in the SMALL case, so calling this again with another size keeps
     * whatever margins are already set.
     */
    fun initBubble(bubbleModel: BubbleModel?) {
        bubbleModel?.let { model ->
            findViewById<ImageView>(R.id.userIcon)
                .asProfile(model.userImage)

            when (model.type) {
                BubbleType.EMOJI_INSPIRED -> {
                    findViewById<ImageView>(R.id.bubbleType)
                        .setImageResource(R.drawable.ic_emoji_inspired_svg)
                }

                BubbleType.EMOJI_CLAP -> {
                    findViewById<ImageView>(R.id.bubbleType)
                        .setImageResource(R.drawable.ic_emoji_clap_svg)
                }

                BubbleType.EMOJI_LOL -> {
                    findViewById<ImageView>(R.id.bubbleType)
                        .setImageResource(R.drawable.ic_emoji_lol_svg)
                }

                BubbleType.COMMENT -> {
                    findViewById<ImageView>(R.id.bubbleType)
                        .setImageResource(R.drawable.ic_engagement_comment_svg)
                }

                BubbleType.GRAB_MIC -> {
                    findViewById<ImageView>(R.id.bubbleType)
                        .setImageResource(R.drawable.ic_engagement_grabmic_svg)
                }
            }

            // Every BubbleSize maps to one dimen, used as both width and height; for example,
            // MEDIUM gives the pixel size of dp24 on each side.
            val size = when (model.bubbleSize) {
                BubbleSize.LARGE -> context.resources.getDimensionPixelSize(R.dimen.dp32)
                BubbleSize.MEDIUM -> context.resources.getDimensionPixelSize(R.dimen.dp24)
                BubbleSize.SMALL -> context.resources.getDimensionPixelSize(R.dimen.dp16)
            }

            // New params replace the badge's old ones, and END gravity pins it to the trailing
            // edge of the frame.
            LayoutParams(size, size).apply {
                this.gravity = Gravity.END
                findViewById<ImageView>(R.id.bubbleType).layoutParams = this
            }

            // The avatar is shifted down and inward by the 6dp spacing.
            if (model.bubbleSize == BubbleSize.SMALL) {
                findViewById<ImageView>(R.id.userIcon)
                    .layoutParams = (findViewById<ImageView>(R.id.userIcon).layoutParams as LayoutParams)
                    .apply {
                        this.topMargin = context.resources.getDimensionPixelSize(R.dimen.element_spacing_6dp)
                        this.marginEnd = context.resources.getDimensionPixelSize(R.dimen.element_spacing_6dp)
                    }
            }
        }
    }
}
