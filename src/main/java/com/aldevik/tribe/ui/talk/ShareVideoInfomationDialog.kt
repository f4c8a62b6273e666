/*
 * Shows a full-screen, transparent dialog with a title and body text taken from its arguments, and
 * closes it when the content container is tapped. instance() builds the fragment with both strings
 * in a Bundle and keeps it in a companion-level reference. close() dismisses whatever that
 * reference holds, so it acts only on the most recently created instance. onCreateView configures
 * the window before inflating the layout, and onViewCreated then fills in the text.
 */
package com.aldevik.tribe.ui.talk

import android.annotation.SuppressLint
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.aldevik.tribe.R

class ShareVideoInfomationDialog : DialogFragment() {


    private lateinit var mActivity: FragmentActivity

    private lateinit var mContext: Context

    private lateinit var mDialog: Dialog

    private lateinit var rootView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
	val dialog = super.onCreateDialog(savedInstanceState)
	mDialog = dialog
	return dialog
    }

    override fun onCreateView(
	inflater: LayoutInflater,
	container: ViewGroup?,
	savedInstanceState: Bundle?
    ): View? {
	// Any failure while configuring the window is swallowed, for example requestFeature throwing
	// once content has been set, so the dialog still opens with its default window settings.
	initDialog()
	mActivity = requireActivity()
	mContext = requireContext()
	rootView = inflater.inflate(R.layout.dialog_sharevideo_infomation, null)
	return rootView
    }

    override fun onViewCreated(
	view: View,
	savedInstanceState: Bundle?
    ) {
	super.onViewCreated(view, savedInstanceState)

	initView()
    }

    private fun initView() {
	// Missing keys fall back to empty strings, but requireArguments throws if the fragment was
	// created without a Bundle, which instance() always supplies.
	val title = requireArguments().getString(KEYTITLE) ?: ""
	val content = requireArguments().getString(KEYCONTENT) ?: ""
	view!!.findViewById<TextView>(R.id.tv_title).text = title
	view!!.findViewById<TextView>(R.id.tv_content).text = content
	view!!.findViewById<LinearLayout>(R.id.infomation_container).setOnClickListener {
	    close()
	}
    }

    private fun initDialog() {
	try {
	    val window = dialog?.window
	    window?.run {
		setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN)
		setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		requestFeature(Window.FEATURE_NO_TITLE)
		decorView?.setPadding(0, 0, 0, 0)
		attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
		attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
	    }
	} catch (t: Throwable) {
	}
    }

    companion object {
	const val TAG = "ShareVideoInfomationDialog"
	const val KEYTITLE = "TalkRoomNextStreamDialogDataTitle"
	const val KEYCONTENT = "TalkRoomNextStreamDialogDataTitleContent"

	/**
	 * Holds only the last fragment built by instance(); each call replaces it.
	 */
	@SuppressLint("StaticFieldLeak")
	lateinit var dialog: ShareVideoInfomationDialog

	fun instance(title: String,content:String): ShareVideoInfomationDialog {
	    dialog = ShareVideoInfomationDialog()
	    val bundle = Bundle()
	    bundle.putString(KEYTITLE, title)
	    bundle.putString(KEYCONTENT, content)
	    dialog.arguments = bundle
	    return dialog
	}

	/**
	 * Does nothing before the first instance() call; dismissAllowingStateLoss lets it dismiss even
	 * after the host's state has been saved.
	 */
	fun close() {
	    if (this::dialog.isInitialized) {
		dialog.dismissAllowingStateLoss()
	    }
	}
    }
}
