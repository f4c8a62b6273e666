/*
 * Shows a full-screen thank-you dialog for the user passed in its arguments, and lets the viewer
 * send a thanks mutation for the current conference. Android calls onCreateDialog, then
 * onCreateView, then onViewCreated: the dialog is kept, the window is styled and the layout
 * inflated, then the views are bound. On a successful mutation the button turns into a thanked
 * label with an emoji. The companion builds instances and remembers the last one so close() can
 * dismiss it from elsewhere.
 */
package com.aldevik.tribe.ui.sparkchat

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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.str
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.AttendeeThanksToOrganizerMutation
import com.aldevik.tribe.graphql.GraphQLClient

class SayThankDialog : DialogFragment() {

    private lateinit var mDialog: Dialog
    private lateinit var rootView: View
    private lateinit var mContext: Context
    private lateinit var mActivity: FragmentActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the dialog created by the base class as it is returned.
        return super.onCreateDialog(savedInstanceState).also { this.mDialog = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Styles the window before inflation; at this point the fragment's dialog already exists.
        initDialog()
        mActivity = requireActivity()
        mContext = requireContext()
        // Inflates with no parent, so the container's layout params are not applied to the root.
        return inflater.inflate(R.layout.dialog_say_thanks, null).also { this.rootView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The user arrives as a Parcelable under DATA, put there by instance(); a missing entry
        // leaves data null and every field below reads null.
        val data = this.requireArguments().getParcelable<UserTemp>(DATA)
        this.requireView().findViewById<TextView>(R.id.head).text = data?.headline
        data?.coverImage?.let {
            this.requireView().findViewById<ImageView>(R.id.headimg).asProfile(it)
        }
        this.requireView().findViewById<TextView>(R.id.name).text = "${data?.firstName} ${data?.lastName}"

        this.requireView().findViewById<TextView>(R.id.thankword).text =
            str(R.string.cocktail_say_thanks_tip, data?.firstName)
        this.requireView().findViewById<TextView>(R.id.saythanks)
            .setOnClickListener {
                // Requires a stored current conference; the non-null assertion throws when none is
                // set.
                val conference = UserStorage.currentConference!!
                GraphQLClient.mutate(AttendeeThanksToOrganizerMutation(conference.id)) {
                    // The button changes only when a result came back and its flag is true; any
                    // other response leaves it untouched.
                    if (it != null && it.attendeeThanksToOrganizer) {
                        runOnUiThread {
                            // Uses the nullable view because the dialog may be gone by the time
                            // the response arrives, and then the update is skipped.
                            this.view?.findViewById<TextView>(R.id.saythanks)?.also {
                                it.text = it.context.getString(R.string.cocktail_say_thanks_description)
                                // Clearing the background turns the button into plain text.
                                it.background = null
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // the emoji is given a 100 by 100 pixel box first.
                                val drawable = ContextCompat.getDrawable(it.context, R.drawable.emojithanks)?.also { emoji ->
                                    emoji.setBounds(0, 0, 100, 100)
                                }
                                it.setCompoundDrawables(drawable, null, null, null)
                            }
                        }
                    }
                }
            }

        // A tap outside the inner card dismisses, even if the fragment state was already saved.
        this.requireView().findViewById<RelativeLayout>(R.id.outcaontainer).setOnClickListener {
            dismissAllowingStateLoss()
        }

        this.requireView().findViewById<LinearLayout>(R.id.container).setOnClickListener {
            // prevent propagating to outer
        }
    }

    private fun initDialog() {
        try {
            // This is the fragment's own dialog, not the companion's instance.
            this.dialog?.window?.also { window ->
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.decorView?.setPadding(0, 0, 0, 0)
                window.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } catch (ignored: Throwable) {
            // survive on errors
        }
    }

    /**
     * The DialogFragment can only be shown after instance() builds it with its arguments.
     */
    companion object {

        const val TAG = "SayThankDialog"
        const val DATA = "data"

        /**
         * Holds only the latest instance built, replacing any earlier one.
         */
        lateinit var dialog: SayThankDialog

        fun instance(data: UserTemp): SayThankDialog {
            dialog = SayThankDialog().also {
                it.arguments = Bundle().apply {
                    putParcelable(DATA, data)
                }
            }
            return dialog
        }

        fun close() {
            // Skips dismissal when instance() has never been called, which would otherwise throw
            // on access.
            if (Companion::dialog.isInitialized) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
