/*
 * Shows a list of sponsors in a bottom sheet dialog that fills the screen height, with an optional
 * star animation overlay. A caller builds it through instance, which packs the sponsor list, star
 * flag and conference id into the arguments bundle. onCreateView unpacks them and stores the host
 * activity, and onViewCreated then sets up the list adapter and the overlay. Sheet sizing and drag
 * behavior are applied by initDialog when the dialog is shown and again on each configuration
 * change, so both paths need rootView to be inflated and attached under the sheet container.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.data.SponsorData
import com.wang.avi.AVLoadingIndicatorView

/**
 * Read back in onCreateView, while instance writes the same key as a literal string.
 */
private const val CONFERENCE_ID = "conference_id"

private const val DEBUG_TAG = "TalkRoomSponsorListFrag"

private const val KEY_SHOW_STARS = "KEY_SHOW_STARS"

private const val KEY_SPONSOR_LIST = "KEY_SPONSOR_LIST"

private const val USING_TEST_DATA = true

private val STAR_ANIMATION: Uri? = GlideUtil.asset("animation/sponsored_list_star_overlay.json").asUri()

class TalkRoomSponsorListFragment : BottomSheetDialogFragment(), LoadingScreen {

    private var showStars = false
    private var conferenceId = ""
    private lateinit var mDialog: Dialog
    private lateinit var sponsorListAdapter: TalkRoomSponsorListAdapter
    private lateinit var sponsors: List<SponsorData>
    private lateinit var mContext: Context
    private lateinit var rootView: View
    private lateinit var behavior: BottomSheetBehavior<View>

    companion object {
        const val TAG = "TalkRoomSponsorListFragment"

        // The list is copied into an ArrayList because the bundle stores parcelable lists only as
        // ArrayList. showStars is false when the caller leaves it out.
        fun instance(data: List<SponsorData>, showStars: Boolean = false, conference_id: String): TalkRoomSponsorListFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_SPONSOR_LIST, ArrayList(data))
            bundle.putBoolean(KEY_SHOW_STARS, showStars)
            bundle.putString("conference_id",conference_id)
            return TalkRoomSponsorListFragment().apply { arguments = bundle }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    // The indicator is looked up through requireView on every call, so this may only run while the
    // fragment's view exists.
    override fun setLoading(show: Boolean) {
        if (show) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.talkSponsorListLoadingIndicator).show()
        } else {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.talkSponsorListLoadingIndicator).gone()
        }
    }

    // Every resume clears the loading indicator.
    override fun onResume() {
        super.onResume()
        setLoading(false)
    }

    // The show listener delays initDialog until the dialog is on screen, when rootView has a
    // parent sheet container to resize. The screen view is logged once for each dialog created.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Create a new instance of Dialog
        mDialog = super.onCreateDialog(savedInstanceState)

        // Expand bottom sheet dialog by default
        mDialog.setOnShowListener { dialogInterface ->
            initDialog()
        }
        // Analytics - Record page view
        logScreenView(PushUpPage.TALK_SPONSOR_LIST_PAGE)
        return mDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Get Sponsors parcel from Bundle
        sponsors = arguments?.getParcelableArrayList(KEY_SPONSOR_LIST)!!
        showStars = arguments?.getBoolean(KEY_SHOW_STARS) ?: false
        conferenceId = arguments?.getString(CONFERENCE_ID)!!

        // The activity is stored in the class's own field; initDialog reads display metrics from
        // it, and initSponsorList checks that it is set.
        activity = requireActivity()
        rootView = inflater.inflate(R.layout.fragment_talk_sponsor_list, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSponsorList()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initDialog()
    }

    private fun initDialog() {
        // Height is in pixels from the activity's display metrics, so the sheet spans the full
        // screen height.
        val dialogHeight = if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) activity.resources.displayMetrics.heightPixels else activity.resources.displayMetrics.heightPixels

        (rootView.parent as View).apply {
            val parent = layoutParams
            parent.height = dialogHeight
            setBackgroundResource(R.color.transparent)
            // The params are assigned back so the new height takes effect on the next layout.
            layoutParams = parent
            behavior = BottomSheetBehavior.from<View>(this)
            // With fit-to-contents off and a peek height of 0, the sheet gains a half-expanded
            // position and shows nothing when collapsed.
            behavior.isFitToContents = false
            behavior.peekHeight = 0
            behavior.state = STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == STATE_HALF_EXPANDED) {
                        // Skip the half-expanded state and hide the sheet
                        behavior.state = STATE_COLLAPSED
                        // For a BottomSheetDialog, moving to the hidden state also dismisses the
                        // dialog.
                        behavior.state = STATE_HIDDEN
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    // Called from onViewCreated. It returns without binding anything if onCreateView has not
    // stored the activity.
    private fun initSponsorList() {
        // Nothing to set up until the activity has been stored
        if (!::activity.isInitialized) return

        // Set Swipe Down Handle
        requireView().findViewById<ImageView>(R.id.talkSponsorListSwipeDown).apply {
            setImageResource(R.drawable.ic_swipe_down)
        }

        // Create Sponsor List Adapter
        sponsorListAdapter = TalkRoomSponsorListAdapter(sponsors.toMutableList(),"talkroom",conferenceId)

        // Set Sponsor List Adapter
        requireView().findViewById<RecyclerView>(R.id.talkSponsorListView).apply {
            // The vertical list uses the context captured in onAttach.
            layoutManager = LinearLayoutManager(mContext)
            adapter = sponsorListAdapter
        }

        // Shower stars animation
        if (showStars) {
            // The overlay plays only when showStars is set; otherwise it is removed from the
            // layout.
            requireView().findViewById<LottieAnimationView>(R.id.talkSponsorListStarOverlay).apply {
                playAnimation()
            }
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.talkSponsorListStarOverlay).gone()
        }
    }

    // Assigned in onCreateView and read by initDialog and initSponsorList.
    private lateinit var activity: Activity

}
