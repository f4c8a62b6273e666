/*
 * Five-star rating control that inflates layout_star_rating into itself and wires a click handler
 * to each of five ImageViews. Clicking star N marks stars 1 through N selected and the rest
 * unselected, then reports N to the single listener set through setStarListener. The rating is
 * kept only as the selected state of those views.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aldevik.tribe.R

class StarRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setStarListener is called; clicks before then still update the stars but report
     * nothing.
     */
    private var starListener: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_star_rating, this, true)
        // Must come after the inflate, because the lookups find the star views among the children
        // it adds.
        setListener()
    }

    private fun setListener() {
        // Each handler sets every other star's state explicitly, so going from 4 stars to 2 clears
        // stars 3 and 4 as well.
        findViewById<ImageView>(R.id.imageView1).setOnClickListener {
            it.isSelected = true
            findViewById<ImageView>(R.id.imageView2).isSelected = false
            findViewById<ImageView>(R.id.imageView3).isSelected = false
            findViewById<ImageView>(R.id.imageView4).isSelected = false
            findViewById<ImageView>(R.id.imageView5).isSelected = false
            starListener?.invoke(1)
        }

        findViewById<ImageView>(R.id.imageView2).setOnClickListener {
            findViewById<ImageView>(R.id.imageView1).isSelected = true
            findViewById<ImageView>(R.id.imageView3).isSelected = false
            findViewById<ImageView>(R.id.imageView4).isSelected = false
            findViewById<ImageView>(R.id.imageView5).isSelected = false
            it.isSelected = true
            starListener?.invoke(2)
        }

        findViewById<ImageView>(R.id.imageView3).setOnClickListener {
            findViewById<ImageView>(R.id.imageView1).isSelected = true
            findViewById<ImageView>(R.id.imageView2).isSelected = true
            findViewById<ImageView>(R.id.imageView4).isSelected = false
            findViewById<ImageView>(R.id.imageView5).isSelected = false
            it.isSelected = true
            starListener?.invoke(3)
        }

        findViewById<ImageView>(R.id.imageView4).setOnClickListener {
            findViewById<ImageView>(R.id.imageView1).isSelected = true
            findViewById<ImageView>(R.id.imageView2).isSelected = true
            findViewById<ImageView>(R.id.imageView3).isSelected = true
            findViewById<ImageView>(R.id.imageView5).isSelected = false
            it.isSelected = true
            starListener?.invoke(4)
        }

        // Star 5 has no star above it to clear, so its handler only selects.
        findViewById<ImageView>(R.id.imageView5).setOnClickListener {
            findViewById<ImageView>(R.id.imageView1).isSelected = true
            findViewById<ImageView>(R.id.imageView2).isSelected = true
            findViewById<ImageView>(R.id.imageView3).isSelected = true
            findViewById<ImageView>(R.id.imageView4).isSelected = true
            it.isSelected = true
            starListener?.invoke(5)
        }
    }

    /**
     * Replaces any earlier listener and returns this so the call can be chained after
     * construction.
     */
    fun setStarListener(starListener: (Int) -> Unit) : StarRatingView {
        this.starListener = starListener
        return this
    }
}
