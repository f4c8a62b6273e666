/*
 * Bottom dialog that lists cover images as string pairs and reports the one the user taps.
 * newInstance stores the list in the arguments, and viewInit reads it back and builds the adapter
 * once. A tap looks up the pair by the tapped holder's position, passes it to onItemSelected if
 * one is set, and closes the dialog.
 */
package com.aldevik.tribe.ui.event.createevent

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment

class EventCoverImageBottomDialog : BaseBottomDialogFragment() {

    private lateinit var imageList: List<Pair<String,String>>

    private var eventCoverAdapter: EventCoverAdapter? = null

    internal var onItemSelected: ((Pair<String, String>) -> (Unit))? = null

    fun setItemClickListener(onItemSelected: ((Pair<String, String>) -> (Unit))) {
        this.onItemSelected = onItemSelected
    }

    override fun getViewLayout() = R.layout.bottom_dialog_create_event_cover

    override fun viewInit() {
        // The arguments must hold KEY_IMAGE_LIST, because the cast to a non-null List fails if the
        // entry is absent.
        imageList = arguments?.getSerializable(KEY_IMAGE_LIST) as List<Pair<String, String>>
        initAdapter(imageList)
        eventCoverAdapter?.setOnItemClickListener(View.OnClickListener {
            // The listener expects the clicked view's tag to be the EventViewHolder that holds it,
            // so that adapterPosition can index imageList.
            val holder = it.tag as EventCoverAdapter.EventViewHolder
            onItemSelected?.let {
                it(imageList[holder.adapterPosition])
            }
            dismiss()
        })
    }


    /**
     * This needs the view to exist because of requireView. The null check keeps a repeat call from
     * replacing the adapter already set on the RecyclerView.
     */
    fun initAdapter(imageList: List<Pair<String, String>>) {
        if (eventCoverAdapter == null) {
            eventCoverAdapter = EventCoverAdapter(imageList)
            requireView().findViewById<RecyclerView>(R.id.coverImageRV).apply {
                adapter = eventCoverAdapter
            }
        }
    }

    companion object {

        const val KEY_IMAGE_LIST = "image list"

        @JvmStatic
        fun newInstance(
            imageList: List<Pair<String, String>>,
        ): EventCoverImageBottomDialog {
            val fragment = EventCoverImageBottomDialog()
            val bundle = Bundle()
            // The list is copied into an ArrayList so it can be stored with putSerializable.
            bundle.putSerializable(KEY_IMAGE_LIST, ArrayList(imageList))
            fragment.arguments = bundle
            return fragment
        }
    }

}
