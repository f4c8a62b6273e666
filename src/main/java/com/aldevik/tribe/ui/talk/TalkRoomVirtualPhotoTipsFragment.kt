/*
 * Shows a full-screen tips dialog offered before taking a virtual photo in a talk room meeting.
 * The companion's instance builds the fragment with the meeting id in its arguments and keeps the
 * newest one in a static field, which close and IsInitialized then act on. onCreateView styles the
 * window and inflates the layout, and onViewCreated wires the clicks. Join logs an event, notifies
 * the listener, opens TalkRoomVirtualPhotoFragment with the same meeting id and listener, then
 * dismisses this dialog. The listener is cleared when the view is destroyed.
 */
package com.aldevik.tribe.ui.talk

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent

class TalkRoomVirtualPhotoTipsFragment : DialogFragment() {

    private lateinit var mContext: Context
    private lateinit var mActivity: FragmentActivity
    private lateinit var rootView: View

    private lateinit var mDialog: Dialog
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        return mDialog
    }

    companion object {
        const val TAG = "TalkRoomVirtualPhotoTipsFragment"
        const val KEYMEETINGID = "meetingid"

        /**
         * Holds only the most recent fragment, since each instance call overwrites it, so close
         * and IsInitialized affect that one and not earlier ones.
         */
        lateinit var dialog: TalkRoomVirtualPhotoTipsFragment
        fun instance(meetingId: String): TalkRoomVirtualPhotoTipsFragment {
            dialog = TalkRoomVirtualPhotoTipsFragment()
            val bundle = Bundle()
            bundle.putString(KEYMEETINGID, meetingId)
            dialog.arguments = bundle
            return dialog
        }

        fun close() {
            // The guard is needed because reading an uninitialized lateinit throws, so close does
            // nothing before the first instance call.
            if (::dialog.isInitialized) {
                dialog.dismissAllowingStateLoss()
            }
        }

        /**
         * True only when an instance has been created and is currently added to a fragment
         * manager.
         */
        fun IsInitialized(): Boolean {
            return if (!::dialog.isInitialized) {
                false
            } else {
                dialog.isAdded
            }
        }
    }

    /**
     * Optional: when it is null, Join still opens the next dialog but nobody is told.
     */
    private var takeVirtualListener: TakeVirtualPhotoListener? = null

    fun setTakeVirtualListener(takeVirtualListener: TakeVirtualPhotoListener) {
        this.takeVirtualListener = takeVirtualListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window styling runs before inflation so the dialog comes up full screen with a
        // transparent background and no title.
        initDialog()

        this.mActivity = requireActivity()
        this.mContext = requireContext()

        //这个页面要全屏；
        val rootView = inflater.inflate(R.layout.fragment_talk_room_virtual_photo_tips, null)
        this.rootView = rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // view is non-null here because initView runs only from onViewCreated.
        Glide.with(mContext)
            .load(R.drawable.ic_swipe_down)
            .into(view!!.findViewById<ImageView>(R.id.talkVirtualPhotoTitleArrow))

        view!!.findViewById<LinearLayout>(R.id.talkVirtualPhotoTitleContainer)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }

        view!!.findViewById<TextView>(R.id.talkVirtualPhotoCancel)
            .setOnClickListener {
                AmplitudeUtils.event(LogEvent.GROUPSELF_NOT_NOW)
                dismissAllowingStateLoss()
            }

        view!!.findViewById<TextView>(R.id.talkVirtualPhotoJoin)
            .setOnClickListener {
                AmplitudeUtils.event(LogEvent.GROUPSELF_GO)
                takeVirtualListener?.startTakeVirtualPhoto()

                // Throws if the fragment was built without instance(), since the meeting id
                // argument would be missing.
                val meetingid = requireArguments().getString(KEYMEETINGID)!!
                val fragment = TalkRoomVirtualPhotoFragment.instance(meetingid)
                // Passing the same listener lets the photo dialog report to whoever was listening
                // here.
                fragment.setTakeVirtualListener(takeVirtualListener)
                fragment.show(
                    mActivity.supportFragmentManager,
                    "TalkRoomVirtualPhotoFragment"
                )
                // This dialog is dismissed only after the next one has been shown, so the two swap
                // without a gap.
                dismissAllowingStateLoss()
            }
    }

    private fun initDialog() {
        // Any throwable during window setup is swallowed so view creation still goes ahead.
        try {
            val window = dialog?.window
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        } catch (e: Throwable) {
            // Window setup failures are ignored
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the caller's listener once the view is gone, so a later setTakeVirtualListener
        // is needed if the fragment is reused.
        takeVirtualListener = null
    }
}
