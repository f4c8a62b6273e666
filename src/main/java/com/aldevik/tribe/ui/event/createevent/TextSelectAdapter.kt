/*
 * WheelView adapter that shows a list of strings. Each row inflates wheelview_item and puts the
 * string at its position into the tv_name TextView.
 */
package com.aldevik.tribe.ui.event.createevent

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.widget.wheel.WheelView

class TextSelectAdapter(val stringList: ArrayList<String>) :
    WheelView.WheelAdapter<TextSelectAdapter.TextViewHolder>() {

    override fun getItemCount(): Int {
        return stringList.size
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, viewType: Int): TextViewHolder {
        val view =
            inflater.inflate(R.layout.wheelview_item, null, false)
        return TextViewHolder(view)
    }

    /**
     * The holder parameter is nullable, and a null holder is skipped.
     */
    override fun onBindViewHolder(holder: TextViewHolder?, position: Int) {
        val day = stringList[position]
        holder?.tv_name?.text = day
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_name: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView

    }
}
