/*
 * Extends TextView with a two-line collapsed state and an expanded state with no line limit,
 * tracked in expandableStatus.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextView(context, attrs, defStyleAttr){
    private var maxShowLines = 2
    /**
     * The explicit getter below is renamed for the JVM because this property's own getter already
     * takes the name getExpandableStatus.
     */
    var expandableStatus: Boolean = false
        private set

    /**
     * Function form of expandableStatus, as callers call it.
     */
    @JvmName("expandableStatusOf")
    fun getExpandableStatus(): Boolean = expandableStatus

    /**
     * Records the flag without touching maxLines, unlike setExpandable, which changes both.
     */
    fun updateExpandableStatus(expand: Boolean) {
        expandableStatus = expand
    }
    fun setExpandable(isExpand: Boolean) {
        maxLines = if(isExpand) Int.MAX_VALUE else maxShowLines
        expandableStatus = isExpand
    }
}
