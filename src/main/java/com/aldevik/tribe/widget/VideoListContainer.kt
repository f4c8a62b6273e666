/*
 * Arranges its children as video tiles, picking the pattern by whether its measured box is wider
 * than tall. onMeasure and onLayout both read isLandscape, so they take the same branch. Portrait
 * uses an n×n grid, where n is the smallest value with n*n >= childCount, and centres the last
 * partial row. Landscape uses fixed splits for one to three children and two rows for four or
 * more.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class VideoListContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    private val isLandscape: Boolean
        get() = measuredWidth > measuredHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure sets this view's own measured size first, and every child spec below is
        // derived from it.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec)

        if(childCount > 0){
            if(isLandscape){
                measureLandscape()
            }else{
                measurePortrait()
            }
        }
    }

    // count
    // 1 -> 1
    // 4 -> 2
    // 9 -> 3

    private fun measurePortrait(){
        // Every child gets the same square spec. For example, 5 children give a 3-wide grid, so a
        // 900 px width gives each child 300×300.
        val side = measuredWidth / findPortraitRightSize()
        val spec = View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY)
        for(i in 0 until childCount){
            measureChild(getChildAt(i),spec,spec)
        }
    }

    private fun findPortraitRightSize(): Int{
        var rightSize = 1
        // Finds the smallest n with n*n >= childCount: 1 gives 1, 2..4 give 2, and 5..9 give 3.
        while (childCount > rightSize * rightSize){
            rightSize++
        }
        return rightSize
    }

    private fun measureLandscape(){
        when(childCount){
            1->{
                val widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth,View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight,View.MeasureSpec.EXACTLY)
                measureChild(getChildAt(0), widthSpec, heightSpec)
            }

            2->{
                val widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth/2,View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight,View.MeasureSpec.EXACTLY)
                measureChild(getChildAt(0), widthSpec, heightSpec)
                measureChild(getChildAt(1), widthSpec, heightSpec)
            }
            3 ->{
                val widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth/2,View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight,View.MeasureSpec.EXACTLY)
                measureChild(getChildAt(0), widthSpec, heightSpec)

                val smallHeight = View.MeasureSpec.makeMeasureSpec(measuredHeight/2,View.MeasureSpec.EXACTLY)
                measureChild(getChildAt(1), widthSpec, smallHeight)
                measureChild(getChildAt(2), widthSpec, smallHeight)
            }
            else -> {
                // The top row takes the rounded-down half and the bottom row takes the rest. For
                // example, 5 children give 2 tiles of width/2 above and 3 of width/3 below; an
                // even count gives two equal rows.
                val dividend = childCount /2
                val divisor = if ((childCount and 1) == 1){
                    dividend + 1
                }else{
                    dividend
                }
                val widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth / dividend,View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight / 2,View.MeasureSpec.EXACTLY)
                for(i in 0 until dividend){
                    measureChild(getChildAt(i), widthSpec, heightSpec)
                }

                val divisorWidthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth / divisor,View.MeasureSpec.EXACTLY)
                for(i in dividend until childCount){
                    measureChild(getChildAt(i),divisorWidthSpec,heightSpec)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if(childCount > 0){
            if(isLandscape){
                layoutLandscape()
            }else{
                layoutPortrait()
            }
        }
    }

    private fun layoutPortrait(){
        // Uses the first child's measured height as both the row height and the horizontal step
        // for the centring below.
        val maxWidth = getChildAt(0).measuredHeight
        val rowCount = findPortraitRightSize()
        var leftLines = rowCount
        // Counts the full rows. With 5 children and rowCount 3, leftLines steps 3, 2, 1, since 5 <
        // 9 and 5 < 6 but not 5 < 3.
        while (childCount < leftLines * rowCount){
            leftLines--
        }

        for(i in 0 until leftLines){
            val start = i * rowCount
            val end = start + rowCount
            val left = 0
            val top = i * maxWidth
            layoutPortrait(start, end, left, top)
        }

        // The remaining children form a last row centred horizontally. With 5 children of side 300
        // on 900 px, children 3 and 4 start at x = (900 - 600) / 2 = 150. When every row is full,
        // start equals end and nothing is placed.
        val start = leftLines * rowCount
        var end = start + rowCount
        if(end > childCount){
            end = childCount
        }
        val half = (measuredWidth - (end - start) * maxWidth) / 2
        val top = leftLines * maxWidth
        layoutPortrait(start,end, half,top)
    }

    /**
     * Places children from startPosition up to but excluding endPosition side by side in one row
     * starting at (startX, startY), each at its measured size; the landscape layout reuses it for
     * single cells and rows.
     */
    private fun layoutPortrait(startPosition: Int, endPosition: Int, startX: Int, startY: Int){
        var startX = startX
        for(i in startPosition until endPosition){
            val childView = getChildAt(i)
            childView.layout(startX, startY, startX + childView.measuredWidth, startY + childView.measuredHeight)
            startX += childView.measuredWidth
        }
    }

    private fun layoutLandscape(){
        when(childCount){
            1->{
                layoutPortrait(0,1,0,0)
            }

            2->{
                layoutPortrait(0,2,0,0)
            }
            3 ->{
                layoutPortrait(0,1,0,0)
                layoutPortrait(1,2,getChildAt(0).measuredWidth,0)
                // Child 0 fills the left half; children 1 and 2 stack in the right half, with the
                // second placed below the first by its height.
                layoutPortrait(2,3,getChildAt(0).measuredWidth,getChildAt(1).measuredHeight)
            }
            else -> {
                val dividend = childCount /2
                layoutPortrait(0,dividend,0,0)
                val childHeight = getChildAt(0).measuredHeight
                layoutPortrait(dividend,childCount,0,childHeight)
            }
        }
    }
}
