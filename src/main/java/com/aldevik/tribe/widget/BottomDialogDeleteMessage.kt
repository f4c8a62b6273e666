/*
 * A bottom sheet offering delete, reply and copy for one comment at a given list position. The
 * caller builds it with instance(position) and chains the setters to attach callbacks, the comment
 * and a speaker flag before showing it. onCreateView reads the position back from the arguments,
 * and onViewCreated decides whether delete is shown and wires the buttons. The dialog's show
 * listener then stretches the sheet to the full screen height. Each action hands the position to
 * its callback and dismisses the sheet.
 */
package com.aldevik.tribe.widget

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.login.LoginStatus
import kotlinx.android.synthetic.main.bottom_delete_message_layout.*

class BottomDialogDeleteMessage : BottomSheetDialogFragment() {
    private lateinit var hostActivity: Activity

    private lateinit var behavior: BottomSheetBehavior<View>

    private lateinit var rootView: View

    private lateinit var mDialog: Dialog

    // The three callbacks, the comment and the speaker flag are plain fields filled by the chained
    // setters. They are not kept in the arguments bundle or in saved state.
    private var onDeleteListener: ((Int)->Unit)? = null

    private var onReplyListener: ((Int)->Unit)? = null

    private var onCopyListener: ((Int)->Unit)? = null

    // Stays -1 until onCreateView reads the argument. The click handlers skip their callbacks
    // while it is negative but still dismiss.
    private var position: Int = -1

    private var commentData: TalkUserCommentData? = null

    private var speaker: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        hostActivity = requireActivity()
        // The !! throws when the fragment was created without instance() and so has no arguments.
        position = arguments!!.getInt(POSITION)
        rootView = inflater.inflate(R.layout.bottom_delete_message_layout, container, false)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        mDialog = dialog
        // initDialog needs rootView's parent, the sheet container, so it runs from the show
        // listener rather than here.
        mDialog.setOnShowListener {
            initDialog()
        }
        return mDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val oldConfig = this.resources.configuration

        // Speakers and the organizer see delete on any comment. Others see it only when the
        // comment's user id equals the logged-in id, so a null comment hides it for them.
        if(isSpeaker().not()) {
            if (commentData?.user?.userId?.equals(
                    LoginStatus.userId) == true) {
                textDelete.visibility = View.VISIBLE
            } else {
                textDelete.visibility = View.GONE
            }
        } else {
            textDelete.visibility = View.VISIBLE
        }


        textDelete.setOnClickListener {
            if(position > -1) {
                onDeleteListener?.invoke(position)
            }
            this.dismiss()
        }

        textReply.setOnClickListener {
           if(position > -1) {
               onReplyListener?.invoke(position)
           }
            this.dismiss()
        }

        textCopy.setOnClickListener {
            if(position > -1) {
                onCopyListener?.invoke(position)
            }
            this.dismiss()
        }

        arrow_image.setOnClickListener {
            this.dismiss()
        }

    }

    private fun initDialog() {
        val view: View = rootView.parent as View
        // The sheet container is set to the full display height with a transparent background, so
        // only the inflated layout's own background shows.
        val height = hostActivity.resources.displayMetrics.heightPixels
        val parent = view.layoutParams
        parent.height = height
        view.setBackgroundResource(R.color.transparent)
        view.layoutParams = parent

        behavior = BottomSheetBehavior.from(view)
        // With fit-to-contents off and a peek height of 0, the sheet opens fully expanded and has
        // no visible collapsed height.
        behavior.isFitToContents = false
        behavior.peekHeight = 0
        behavior.state = BottomSheetBehavior.STATE_EXPANDED


        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Skip the half-expanded state and close the sheet instead
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
    }

    fun setOndeleteCallback(onDeleteListener: (Int)->Unit) : BottomDialogDeleteMessage {
        this.onDeleteListener = onDeleteListener
        return this
    }

    fun setOnreplyCallback(onReplyListener: (Int)->Unit) : BottomDialogDeleteMessage {
        this.onReplyListener = onReplyListener
        return this
    }

    fun setOnCopyListenerCallback(onCopyListener: (Int) -> Unit)  : BottomDialogDeleteMessage {
        this.onCopyListener = onCopyListener
        return this
    }

    fun setIsSpeaker(isSpeaker:Boolean = false)  : BottomDialogDeleteMessage  {
        this.speaker = isSpeaker
        return this
    }

    fun setCommentData(commentData: TalkUserCommentData) :BottomDialogDeleteMessage {
        this.commentData = commentData
        return this
    }

    // Any configuration change, such as a rotation, closes the sheet instead of laying it out
    // again.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.dismiss()
    }

    companion object {
        const val TAG: String = "BottomDialogDeleteMessage"

        const val POSITION: String = "position"


        /**
         * The position goes into the arguments bundle under POSITION, which is where onCreateView
         * reads it.
         */
        fun instance(
            position:Int
        ): BottomDialogDeleteMessage {
            val args = Bundle()
            args.putInt(POSITION, position)

            val fragment = BottomDialogDeleteMessage()
            fragment.arguments = args
            return fragment
        }

    }

    // True when the speaker flag was set or when the logged-in user id equals the stored organizer
    // profile's user id.
    private fun isSpeaker() : Boolean {
        val organizer = UserStorage.organizerProfile()
        return speaker || (organizer.userId == LoginStatus.userId)
    }
}
