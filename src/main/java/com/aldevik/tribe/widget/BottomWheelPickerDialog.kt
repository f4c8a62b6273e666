/*
 * A bottom dialog showing a wheel of string items, starting at selectPos. When done is tapped, it
 * reports the chosen index and its text. The wheel's selection listener keeps pos in step with
 * scrolling. The next and previous buttons scroll one step from pos and do nothing at either end.
 */
package com.aldevik.tribe.widget

import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.aldevik.tribe.R
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment
import com.aldevik.tribe.ui.event.createevent.CreateEventViewModel
import com.aldevik.tribe.ui.event.createevent.TextSelectAdapter
import com.aldevik.tribe.widget.wheel.WheelView
import kotlinx.android.synthetic.main.bottom_dialog_wheel_picker.*

class BottomWheelPickerDialog(private val itemList: ArrayList<String>, var selectPos : Int = 0) : BaseBottomDialogFragment() {

    private var onSelectListener : OnSelectItemClickListener? = null
    // Holds the selected index. It is copied from selectPos in viewInit and reset to 0 after done.
    private var pos = 0
    override fun viewInit() {
        this.pos = selectPos
        val viewModel = ViewModelProvider(requireParentFragment()).get(CreateEventViewModel::class.java)
        wheelPicker.adapter = TextSelectAdapter(itemList)
        wheelPicker.onItemSelectedListener = object: WheelView.OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                Log.e("ppppp", position.toString())
              pos = position
            }

        }
        btnDone.setOnClickListener {
            onSelectListener?.onItemSelected(pos,itemList[pos])
            pos = 0
            dismiss()
        }
        wheelPicker.scrollPosition(pos)

        pickNext.setOnClickListener {
            // The bound check uses pos, not the wheel. At the last index the tap is ignored;
            // otherwise the wheel scrolls to pos+1, and pos changes only when the listener reports
            // the new item.
            if(pos == itemList.size - 1){
                return@setOnClickListener
            }
            wheelPicker.smoothScrollToPosition(pos+1)
        }

        pickPrevious.setOnClickListener {
            if(pos == 0){
                return@setOnClickListener
            }
            wheelPicker.smoothScrollToPosition(pos-1)
        }

    }
    // Only one listener is held, so a later call replaces the earlier one.
    fun setOnSelectItemClickListener(onSelectItemClickListener : OnSelectItemClickListener){
        this.onSelectListener = onSelectItemClickListener
    }
    interface OnSelectItemClickListener{

        fun onItemSelected(position: Int, title: String)
    }
    override fun getViewLayout() = R.layout.bottom_dialog_wheel_picker


}
