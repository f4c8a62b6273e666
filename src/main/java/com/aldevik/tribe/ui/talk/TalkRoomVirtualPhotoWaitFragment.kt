/*
 * Shows a full-screen dialog with a Lottie animation, an avatar loaded from an image path passed
 * as an argument, a tips text, and a title row that closes the dialog when tapped. The companion
 * keeps the most recently created instance, so other code can close it or check whether it is
 * showing without holding a reference. onCreateView adjusts the window and inflates the layout.
 * onViewCreated then fills in the views and applies the layout for the current orientation. The
 * orientation layout is applied again on each configuration change, using layout-param objects
 * that are built once per fragment and reused.
 */
package com.aldevik.tribe.ui.talk

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.widget.dip2px

class TalkRoomVirtualPhotoWaitFragment : DialogFragment() {

    companion object {
        const val TAG = "TalkRoomVirtualPhotoWaitFragment"
        /**
         * Assigned only by instance(), so each call replaces the previous reference, and close()
         * and IsInitialized() act only on the newest instance.
         */
        lateinit var dialog: TalkRoomVirtualPhotoWaitFragment

        /**
         * The path goes into the arguments bundle under "onlineImg", which the framework restores
         * if the fragment is recreated. initView reads it back from there.
         */
        fun instance(imagePath : String): TalkRoomVirtualPhotoWaitFragment {
            dialog = TalkRoomVirtualPhotoWaitFragment()
            val bundle = Bundle()
            bundle.putString("onlineImg", imagePath)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Does nothing if instance() was never called. dismissAllowingStateLoss avoids the
         * exception a plain dismiss throws after the host has saved its state.
         */
        fun close(){
            if (::dialog.isInitialized) {
                dialog.dismissAllowingStateLoss()
            }
        }

        /**
         * Returns true only when an instance exists and is currently added to a FragmentManager.
         * Before the first instance() call it returns false.
         */
        fun IsInitialized(): Boolean {
            if (::dialog.isInitialized) {
                return dialog.isAdded
            }
            return false
        }


    }

    private lateinit var mActivity: FragmentActivity
    private lateinit var mContext: Context
    private lateinit var rootView: View
    private lateinit var mDialog: Dialog

    /**
     * Portrait animation area: a 527dp square, centred horizontally and placed under the title
     * text. Being lazy, it reads context on first use, which happens in setupOrientationView after
     * the view exists.
     */
    private val lottieParamV by lazy {
        ConstraintLayout.LayoutParams(
            context.dip2px(527F).toInt(),
            context.dip2px(527F).toInt()
        ).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoWaitTitleText
        }
    }


    /**
     * Same size as the portrait version, but also pinned to the parent bottom, so it is centred
     * vertically between the title and the bottom edge.
     */
    private val lottieParamH by lazy {
        ConstraintLayout.LayoutParams(
            context.dip2px(527F).toInt(),
            context.dip2px(527F).toInt()
        ).apply {
            topToBottom = R.id.virtualPhotoWaitTitleText
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Constraining all four edges to virtualPhotoWaitBg centres the avatar on the animation. It is
     * 200dp in portrait and 250dp in landscape.
     */
    private val avatarParamV by lazy {
        val size = context.dip2px(200F).toInt()
        ConstraintLayout.LayoutParams(size, size).apply {
            leftToLeft = R.id.virtualPhotoWaitBg
            rightToRight = R.id.virtualPhotoWaitBg
            bottomToBottom = R.id.virtualPhotoWaitBg
            topToTop = R.id.virtualPhotoWaitBg
        }
    }
    private val avatarParamH by lazy {
        val size = context.dip2px(250F).toInt()
        ConstraintLayout.LayoutParams(size, size).apply {
            leftToLeft = R.id.virtualPhotoWaitBg
            rightToRight = R.id.virtualPhotoWaitBg
            bottomToBottom = R.id.virtualPhotoWaitBg
            topToTop = R.id.virtualPhotoWaitBg
        }
    }

    /**
     * Portrait tips span the width with 20dp side margins, sit 40dp below the avatar and keep 50dp
     * from the parent bottom.
     */
    private val tipParamV by lazy {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = context.dip2px(20F).toInt()
            rightMargin = leftMargin
            topMargin = context.dip2px(40F).toInt()
            bottomMargin = context.dip2px(50F).toInt()
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoWaitAvatar
        }
    }
    /**
     * Landscape tips have a fixed 330dp width, are centred horizontally and sit between the avatar
     * and the parent bottom, with no margins.
     */
    private val tipParamH by lazy {
        ConstraintLayout.LayoutParams(
            context.dip2px(330F).toInt(),
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoWaitAvatar
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        return mDialog
    }

    /**
     * By this point the dialog from onCreateDialog exists, so initDialog can reach its window.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initDialog()
        mActivity = requireActivity()
        mContext = requireContext()

        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied. setupOrientationView later sets the container's params in code.
        rootView = inflater.inflate(R.layout.fragment_talk_room_virtual_photo_wait, null)


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run before setupOrientationView only for readability. Both need
        // requireView(), which is valid from here on.
        initView()
        setupOrientationView()
    }


    /**
     * The avatar is set only when an "onlineImg" argument is present; otherwise it keeps whatever
     * the layout defines. Tapping the title container dismisses the dialog.
     */
    private fun initView() {
        Glide.with(mContext).load(R.drawable.ic_swipe_down).into(requireView().findViewById<ImageView>(R.id.virtualPhotoWaitTitleArrow))
        val onlineImg = arguments?.getString("onlineImg")
        if(onlineImg!=null) {
            val avatar = requireView().findViewById<ImageView>(R.id.virtualPhotoWaitAvatar)
            avatar.asProfile(onlineImg)
        }
        requireView().findViewById<LinearLayout>(R.id.virtualPhotoWaitTitleContainer).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<LottieAnimationView>(R.id.virtualPhotoWaitBg).setAnimation(R.raw.group_selfi_lottie)
    }


    /**
     * Makes the window fullscreen, transparent and untitled, with zero decor padding and
     * match-parent size, so the layout's own backgrounds decide what shows. runCatching swallows
     * any exception, and every step after the failing one is then skipped.
     */
    private fun initDialog() {
        runCatching {
            val window = this.dialog?.window
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Called only when a configuration change reaches this fragment without it being recreated.
     * The new orientation is then applied to the existing views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupOrientationView()
    }

    /**
     * Landscape gives the container full height, side margins from element_spacing_90dp, a solid
     * colour background and a hidden arrow. Any other orientation, including undefined, gets
     * wrap-content height, no margins, the drawable background and a visible arrow. Each branch
     * swaps in the matching lazy params, and the same objects are reused on every call.
     */
    private fun setupOrientationView() {
        val orientation = resources.configuration.orientation
        if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            val topLayoutParams = requireView().findViewById<ConstraintLayout>(
                R.id.virtualPhotoWaitContainer).layoutParams as ViewGroup.MarginLayoutParams
            topLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            topLayoutParams.leftMargin = context!!.resources.getDimensionPixelSize(R.dimen.element_spacing_90dp)
            topLayoutParams.rightMargin = topLayoutParams.leftMargin
            // Assigning layoutParams again, rather than only changing the fetched object, makes
            // the view request a new layout.
            requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoWaitContainer).layoutParams = topLayoutParams
            requireView().findViewById<ConstraintLayout>(
                R.id.virtualPhotoWaitContainer).setBackgroundResource(R.color.spark_chat_group_role_bottom_sheet_background)
            requireView().findViewById<ImageView>(R.id.virtualPhotoWaitTitleArrow).gone()
            requireView().findViewById<LottieAnimationView>(R.id.virtualPhotoWaitBg).layoutParams = lottieParamH
            requireView().findViewById<ImageView>(R.id.virtualPhotoWaitAvatar).layoutParams = avatarParamH
            requireView().findViewById<TextView>(R.id.virtualPhotoWaitTips).layoutParams = tipParamH
        } else {
            val topLayoutParams = requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoWaitContainer).layoutParams as ViewGroup.MarginLayoutParams
            topLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            topLayoutParams.leftMargin = 0
            // Mirrors leftMargin, so both side margins are 0 in portrait, just as both are the
            // 90dp dimension in landscape.
            topLayoutParams.rightMargin = topLayoutParams.leftMargin
            requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoWaitContainer).layoutParams = topLayoutParams

            requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoWaitContainer).setBackgroundResource(R.drawable.talk_room_vote_background)
            requireView().findViewById<ImageView>(R.id.virtualPhotoWaitTitleArrow).show()
            requireView().findViewById<LottieAnimationView>(R.id.virtualPhotoWaitBg).layoutParams = lottieParamV
            requireView().findViewById<ImageView>(R.id.virtualPhotoWaitAvatar).layoutParams = avatarParamV
            requireView().findViewById<TextView>(R.id.virtualPhotoWaitTips).layoutParams = tipParamV
        }
    }
}
