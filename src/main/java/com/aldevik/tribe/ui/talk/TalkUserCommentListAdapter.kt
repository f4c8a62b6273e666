/*
 * Feeds a list view with comment rows, each drawn by a TalkUserCommentViewController built from
 * the comment, its question flag and the map of referenced messages. getView binds into a given
 * convertView or else inflates a new row. It then reattaches click handlers that pass the row's
 * position and comment to callbacks set through the chainable setters. Changing the data, the map
 * or screenOrientation redraws the whole list.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.CommonListAdapter
import com.aldevik.tribe.data.TalkUserCommentData

/**
 * コメントリストアダプター
 */
class TalkUserCommentListAdapter(
    override var data: ArrayList<TalkUserCommentData> = ArrayList(),
    private val context: Context
    , private var listener: () -> Unit
) :
    CommonListAdapter<TalkUserCommentData>() {
    //キー：コメントのID、値：reffereMessageの値
    private var parentIdhashMap: HashMap<String, MessageVo>? = null
    /**
     * Called with position and comment when the reply text or reply name is long-pressed.
     */
    private var longClickListener: ((Int, TalkUserCommentData) -> Unit)? = null
    /**
     * Called with position and comment when the comment text or name is tapped.
     */
    private var selecClickListener: ((Int, TalkUserCommentData) -> Unit)? = null
    var screenOrientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            // Rows are laid out by orientation, so every change redraws all rows.
            field = value
            notifyDataSetChanged()
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A position past the end yields an empty ViewStub instead of throwing.
        if (position >= data.size) return ViewStub(context)
        val currentItem = data[position]

        // A recycled view gets a fresh controller that rebinds it in place, and the same view is
        // returned.
        return if (convertView != null) {
            TalkUserCommentViewController(
                currentItem,
                currentItem.isQuestion,
                parentIdhashMap = parentIdhashMap
            ).apply {
                setupCommentView(convertView, screenOrientation)
            }
            convertView
        } else {
            TalkUserCommentViewController(currentItem, currentItem.isQuestion, parentIdhashMap).inflate(
                context,
                screenOrientation
            )
        }
            .apply {
                // A tap on the row calls listener only in landscape; in portrait it does nothing
                // here.
                setOnClickListener {
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        listener.invoke()
                    }

                }

                // Handlers are set again on each call because the view may come from another
                // position. Returning true marks the long press as handled.
                findViewById<TextView>(R.id.item_comment_list_replay_text).setOnLongClickListener {
                    longClickListener?.invoke(position, currentItem)

                    true
                }
                findViewById<TextView>(R.id.item_comment_list_replay_name).setOnLongClickListener {
                    longClickListener?.invoke(position, currentItem)
                    true
                }
                findViewById<TextView>(R.id.item_comment_list_text).setOnClickListener {

                    selecClickListener?.invoke(position, currentItem)
                }

                findViewById<TextView>(R.id.item_comment_list_name).setOnClickListener {
                    selecClickListener?.invoke(position, currentItem)
                }

            }
    }

    fun setData(data: ArrayList<TalkUserCommentData> = ArrayList()): TalkUserCommentListAdapter {
        this.data = data
        this.notifyDataSetChanged()
        return this
    }

    /**
     * The map is kept by reference and passed to each controller as rows are built; until it is
     * set, controllers get null.
     */
    fun setPareIdData(parentIdhashMap: HashMap<String, MessageVo>): TalkUserCommentListAdapter {
        this.parentIdhashMap = parentIdhashMap
        this.notifyDataSetChanged()
        return this
    }

    fun setPosClickCallback(longClickListener: (Int, TalkUserCommentData) -> Unit): TalkUserCommentListAdapter {
        this.longClickListener = longClickListener
        return this
    }

    fun setSelecClickListener(selecClickListener: (Int, TalkUserCommentData) -> Unit): TalkUserCommentListAdapter {
        this.selecClickListener = selecClickListener
        return this
    }


}
