/*
 * Shows a full-screen, transparent dialog with one button for leaving a group chat. Tapping the
 * button opens LeaveGroupConfirmDialog, passes the setConfirm callback to it as its positive
 * callback, and closes this dialog. One fragment is kept in the companion and handed out by
 * instance(), so calling setConfirm on it replaces any earlier listener. The window is styled in
 * onCreateView before the layout is inflated, and the click handlers are bound in onViewCreated.
 * Tapping either background container dismisses the dialog.
 */
package com.aldevik.tribe.chat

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
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.aldevik.tribe.R

class ChatLogoutGroupDialog : DialogFragment() {
    private var onConfirmListener: ((View) -> Unit)? = null
    private lateinit var mActivity: FragmentActivity
    private lateinit var mContext: Context
    private lateinit var mDialog: Dialog
    private lateinit var rootView: View
    companion object {
        const val TAG: String = "ChatLogoutGroupDialog"
        /**
         * The single shared fragment. The first instance() call creates it, and later calls reuse
         * it, even after it has been dismissed.
         */
        lateinit var dialog: ChatLogoutGroupDialog
        fun instance(): ChatLogoutGroupDialog {
            if (!::dialog.isInitialized) {
                dialog = ChatLogoutGroupDialog()
                val bundle = Bundle()
                dialog.arguments = bundle
            }
            return dialog
        }

        /**
         * Dismisses the shared fragment if one was ever created. It allows state loss, so it still
         * works after the host has saved its state.
         */
        fun close() {
            if (::dialog.isInitialized) {
                dialog?.dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            mDialog = this
        }
    }

    /**
     * Stores the callback and returns this so the call can be chained. The callback receives the
     * view that the confirmation dialog's positive callback passes on.
     */
    fun setConfirm(onConfirmListener: (View) -> Unit): ChatLogoutGroupDialog {
        this.onConfirmListener = onConfirmListener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initDialog()
        mActivity = requireActivity()
        mContext = requireContext()
        rootView = inflater.inflate(R.layout.dialog_chatlogout, null)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val btLeaveGroupChat = view!!.findViewById<Button>(R.id.bt_leave_groupchat)
        btLeaveGroupChat.setOnClickListener {
            LeaveGroupConfirmDialog(requireContext())
                .setPositiveCallback { onConfirmListener?.invoke(it) }
                .show()
            close()
        }
        view!!.findViewById<LinearLayout>(R.id.dialog_container).setOnClickListener {
            // Inside the fragment, dialog resolves to the DialogFragment's own Dialog, not to the
            // companion's shared fragment.
            this@ChatLogoutGroupDialog.dialog?.dismiss()
        }
        view!!.findViewById<FrameLayout>(R.id.fl_container).setOnClickListener {
            this@ChatLogoutGroupDialog.dialog?.dismiss()
        }
    }

    private fun initDialog() {
        // Any Throwable raised while styling the window is swallowed, so the dialog still opens
        // with default window settings. As in initView, this.dialog is the framework Dialog here.
        try {
            this.dialog?.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                requestFeature(Window.FEATURE_NO_TITLE)
                decorView?.setPadding(0, 0, 0, 0)
                attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            }
        } catch (e: Throwable) {

        }
    }
}
