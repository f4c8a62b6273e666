/*
 * A RecyclerView inside a FrameLayout that is always VISIBLE_ITEMS rows tall, padded by two rows
 * above and below so that the first and last items can reach the middle row, with a
 * LinearSnapHelper so that every scroll ends with one row centred. Each scroll step recomputes the
 * alpha of every visible row from its distance to the middle. When scrolling goes idle, settle
 * asks the snap helper which row is centred and calls the listener only if that row differs from
 * selectedPosition. A WheelAdapter is wrapped in an inner RecyclerView adapter that gives every
 * row the fixed height.
 */
package com.aldevik.tribe.widget.wheel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.widget.dip2px
import kotlin.math.abs
import kotlin.math.max

/**
 * A vertical wheel picker: VISIBLE_ITEMS rows of itemHeight, the middle row being the selected
 * one. A fling or drag settles on a row, and the listener then gets its position; rows fade with
 * their distance from the middle.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Items of the wheel, created and bound like a RecyclerView adapter's.
     */
    abstract class WheelAdapter<VH : RecyclerView.ViewHolder> {
        abstract fun getItemCount(): Int
        abstract fun onCreateViewHolder(inflater: LayoutInflater, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH?, position: Int)
        open fun getItemViewType(position: Int): Int = 0
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    private val itemHeight = dip2px(context, ITEM_HEIGHT_DP)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    private val snapHelper = LinearSnapHelper()
    private val recyclerView = RecyclerView(context)
    /**
     * The row last reported by settle or set by scrollPosition, or NO_POSITION when neither has
     * happened for the current items.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    var onItemSelectedListener: OnItemSelectedListener? = null

    var adapter: WheelAdapter<*>? = null
        set(value) {
            field = value
            // Cleared so that the first settle on the new items is reported, even when it lands on
            // the same position number as before.
            selectedPosition = RecyclerView.NO_POSITION
            recyclerView.adapter = value?.let { ItemsAdapter(it) }
        }

    init {
        // With VISIBLE_ITEMS 5, integer division gives 2, so there are two rows of padding on each
        // side, 80dp at 40dp rows, and item 0 can sit in the middle row.
        val sidePadding = itemHeight * (VISIBLE_ITEMS / 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Rows are drawn over the padding too, so the neighbours above and below the middle row
        // stay visible.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, sidePadding, 0, sidePadding)
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                fadeRows()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The position is read only once motion has stopped, after the snap has finished,
                // so the listener hears one position per gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) settle()
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * VISIBLE_ITEMS))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to five rows whatever the parent offers; the width spec is passed
        // through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY))
    }

    /**
     * Puts the position in the middle row at once; the listener is not called.
     */
    fun scrollPosition(position: Int) {
        selectedPosition = position
        // Because the padding is two rows high, offset 0 from the padded start puts the item's top
        // at the top of the middle row.
        layoutManager.scrollToPositionWithOffset(position, 0)
        // Posted so that it runs after the layout pass that places rows at the new position;
        // fading now would use the old children.
        recyclerView.post { fadeRows() }
    }

    /**
     * Scrolls the position into the middle row; the listener is called when the wheel settles.
     */
    fun smoothScrollToPosition(position: Int) {
        val scroller = object : LinearSmoothScroller(context) {
            // SNAP_TO_START aligns the target with the padded start, which is the middle row; the
            // idle state at the end then triggers settle.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
    }

    private fun settle() {
        // There is no snap view when there are no rows, for example with an empty adapter, and
        // then nothing is reported.
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(view)
        if (position != selectedPosition) {
            selectedPosition = position
            onItemSelectedListener?.onItemSelected(position)
        }
    }

    private fun fadeRows() {
        val middle = recyclerView.height / 2f
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            // Distance in rows from the middle. With 40dp rows the view is 200dp tall and the
            // middle is at 100dp, so a row centred at 180dp is 2 rows away and gets alpha 1 - 0.7
            // = 0.3; at 3 rows, 1 - 1.05 falls below MIN_ALPHA, so it gets 0.2.
            val distance = abs((child.top + child.bottom) / 2f - middle) / itemHeight
            child.alpha = max(MIN_ALPHA, 1f - distance * ALPHA_STEP)
        }
    }

    private inner class ItemsAdapter(private val wheelAdapter: WheelAdapter<*>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The wheel adapter's holder type is not known here; RecyclerView only hands back holders
         * that this adapter's onCreateViewHolder got from it, so the cast matches them.
         */
        @Suppress("UNCHECKED_CAST")
        private val items get() = wheelAdapter as WheelAdapter<RecyclerView.ViewHolder>

        override fun getItemCount(): Int = items.getItemCount()

        override fun getItemViewType(position: Int): Int = items.getItemViewType(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = items.onCreateViewHolder(LayoutInflater.from(parent.context), viewType)
            // Items are inflated without a parent, so each row is given its size here.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            items.onBindViewHolder(holder, position)
        }
    }

    companion object {
        private const val VISIBLE_ITEMS = 5
        private const val ITEM_HEIGHT_DP = 40f
        private const val MIN_ALPHA = 0.2f
        private const val ALPHA_STEP = 0.35f
    }
}
