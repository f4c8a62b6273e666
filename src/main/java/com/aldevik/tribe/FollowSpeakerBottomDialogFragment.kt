/*
 * Shows a full-height bottom sheet with one speaker's profile, a follow toggle and, in some cases,
 * a button to end that speaker's co-hosting. The companion's instance packs the speaker, the
 * sourse string and the speaker list into arguments, which onCreateView unpacks before
 * onViewCreated fills the views. onCreateDialog registers initDialog to run when the sheet is
 * shown, and that call sets behavior, which the arrow's click handler later uses. The toggle's
 * starting state comes from queryFolloing and is changed by follow and unFollow. Each of those
 * GraphQL callbacks returns early if the fragment is detached or not added, and touches views only
 * on the UI thread.
 */
package com.aldevik.tribe

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.dealWithException
import com.aldevik.tribe.common.launchDialog
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.video.agora.AgoraUtil
import com.aldevik.tribe.widget.CheckableTextView
import com.aldevik.tribe.widget.CommonDialog
import com.aldevik.tribe.widget.SuperTextView

class FollowSpeakerBottomDialogFragment : BottomSheetDialogFragment() {
    private lateinit var rootView: View
    private lateinit var activity: Activity
    private lateinit var mDialog: Dialog
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Speaker being shown. It is filled from the "speaker" argument in onCreateView and read by
     * the handlers below, which use safe calls on it.
     */
    var speakData: SpeakerData? = null
    /**
     * Passed to followMutation with each follow request; it stays an empty string until
     * onCreateView reads the argument.
     */
    private var sourse = ""
    /**
     * All speakers of the session, used here only to decide the username label and whether the
     * disconnect button appears.
     */
    private var speakers: List<SpeakerData>? = null

    companion object {
        /**
         * Builds the fragment with its arguments; the keys written here must match those read back
         * in onCreateView.
         */
        fun instance(speakData: SpeakerData, sourse: String = "", speakers:ArrayList<SpeakerData>): FollowSpeakerBottomDialogFragment {
            val bundle = Bundle().apply {
                putParcelable("speaker", speakData)
                putString(SOURSE_NAME, sourse)
                putParcelableArrayList("speakers", speakers)
            }
            return FollowSpeakerBottomDialogFragment().also { it.arguments = bundle }
        }

        const val TAG = "UnFollowBottomDialogFragment"
        const val SOURSE_NAME = "sourse"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ) : View {

        // Arguments are read here, before the view exists, so onViewCreated can rely on speakData,
        // sourse and speakers being set.
        activity = requireActivity()
        speakData = arguments?.getParcelable("speaker")
        sourse = arguments?.getString(SOURSE_NAME, "").toString()
        speakers = arguments?.getParcelableArrayList("speakers")

        rootView = inflater.inflate(R.layout.bottom_unfollow_speaker_layout, container, false)
        return rootView
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        // The sheet container is reachable as rootView's parent only once the dialog is shown, so
        // sizing and behavior setup wait for that event.
        mDialog.setOnShowListener { initDialog() }
        return mDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        speakData?.let {
            requireView().findViewById<ImageView>(R.id.superStarBadge).visibility =
                    if (it.userData.isVerifyUser) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.speaker_name).text = it.fullName ?: it.name
            requireView().findViewById<TextView>(R.id.speaker_headline).text = it.headline
            requireView().findViewById<TextView>(R.id.speaker_bio).text = it.userData.bio

            requireView().findViewById<ImageView>(R.id.speaker_photo)
                    .asProfile(it.profileImageUrl)

            // The follow toggle is hidden when isSelfAfterTransform reports that the shown
            // speaker's userId and userRID belong to the signed-in user.
            requireView().findViewById<CheckableTextView>(R.id.text_follow).visibility =
                    if (DataTransformer.isSelfAfterTransform(
                                    it.userId.toString(),
                                    it.userData.userRID ?: ""
                            )
                    ) View.GONE else View.VISIBLE

            // temps keeps the speakers whose userId equals the shown speaker's. If the organizer
            // profile is the shown speaker, it keeps every speaker. For example, speakers with ids
            // 1 and 2 and a shown speaker with id 3 give an empty temps unless the organizer's id
            // is 3.
            val user = UserStorage.organizerProfile()
            var temps = speakers?.filter {
                (it.userId == speakData?.userId ||
                        (user.userId == speakData?.userId))
            }
            // selfSpeakerCheck is non-empty when some speaker is flagged isMe, or when the
            // organizer's userId equals LoginStatus.userId, in which case every speaker matches.
            var selfSpeakerCheck = speakers?.filter {
                (it.isMe ||
                        (user.userId == LoginStatus.userId))
            }
            // When the shown speaker is not among the session's speakers, the username label shows
            // the profile tab title instead.
            if (temps!!.isEmpty()) {
                requireView().findViewById<SuperTextView>(R.id.text_username).setText(
                        context!!.resources.getString(
                                R.string.text_tab_title_profile))
            }
            // The disconnect button and its divider appear together only for a speaker outside the
            // list while the current user counts as one of the speakers; otherwise both are
            // hidden.
            if (temps!!.isEmpty() && !selfSpeakerCheck!!.isEmpty()){
                requireView().findViewById<AppCompatButton>(R.id.btnSpeakerDisconnect).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.followDivider).visibility = View.VISIBLE
            }else{
                requireView().findViewById<AppCompatButton>(R.id.btnSpeakerDisconnect).visibility = View.GONE
                requireView().findViewById<View>(R.id.followDivider).visibility = View.GONE
            }

        }
        // Sets the toggle from the server's answer; this call is made even when speakData is null.
        queryFolloing(
                DataTransformer.getUserId(speakData?.userData),
                DataTransformer.getUserRId(speakData?.userData)
        )
        requireView().findViewById<CheckableTextView>(R.id.text_follow).apply {
            setOnClickListener {
                val userId = DataTransformer.getUserId(speakData?.userData)
                val userRId = DataTransformer.getUserRId(speakData?.userData)
                // A checked toggle means the user already follows the speaker. Unfollowing goes
                // through a confirmation sheet and happens only on confirm, while following is
                // sent at once. If firstName is null no sheet is built and the tap does nothing.
                if (isChecked) {
                    val dialog = speakData?.firstName?.let { UnFollowBottomDialogFragment.instance(it) }
                    dialog?.setOnconfirmListener(object :
                            UnFollowBottomDialogFragment.onConfirmListener {
                        override fun onClick() {
                            unFollow(userId, userRId)
                        }

                    })
                    dialog?.let { launchDialog(this@FollowSpeakerBottomDialogFragment, it) }
                } else {
                    follow(userId, userRId)
                }
            }
        }
        rootView.findViewById<ImageView>(R.id.arrow_image).setOnClickListener {
            // Uses behavior, which initDialog sets when the dialog is shown, so this handler
            // depends on the show event having happened first.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            mDialog.dismiss()
        }
        // Taps that reach the root view act like a tap on the arrow and close the sheet.
        view.setOnClickListener {
            rootView.findViewById<ImageView>(R.id.arrow_image).performClick()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnSpeakerDisconnect).setOnClickListener{
            // The button acts only when AgoraUtil.coHostingIds holds an entry for the speaker's
            // userId. That entry's value is the co-hosting id to end, and the request is sent only
            // after the user confirms in the CommonDialog.
            speakData?.userId?.let { userId -> AgoraUtil.coHostingIds[userId] }?.let {coHostId->
                CommonDialog(requireContext())
                        .setTitle(context!!.resources.getString(R.string.cohost_disconnect_popup_confirm))
                        .setContent(context!!.resources.getString(R.string.mobileSpeaker_alert_disconnect_desc, speakData?.firstName))
                        .setNegativeText(context!!.resources.getString(R.string.cohost_disconnect_popup_cancel))
                        .setPositiveText(context!!.resources.getString(R.string.cohost_disconnect_popup_confirm))
                        .setPositiveCallback {
                            endCoHosting(coHostId)
                        }
                        .show()
            }

        }

    }

    // Stretches the sheet to the screen height and hides it once it is dragged to half-expanded.
    private fun initDialog() {
        val parent: View = rootView.parent as View
        val params: ViewGroup.LayoutParams = parent.layoutParams
        // The sheet is made as tall as the display. With isFitToContents off and a zero peek
        // height, it opens fully expanded.
        val bottomSheetHeight: Int = activity.resources.displayMetrics.heightPixels
        params.height = bottomSheetHeight
        parent.setBackgroundResource(
                R.color.transparent
        )
        parent.layoutParams = params
        behavior = BottomSheetBehavior.from(parent)
        behavior.isFitToContents = false
        behavior.setPeekHeight(0)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reaching the half-expanded state while dragging down is treated as a close: the
                // sheet is moved to collapsed and then hidden.
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }


    fun follow(userId: String, userRid: String) {
        // The mutation is given requireActivity(), so no request is sent while the fragment has no
        // context.
        if (context != null) {
            val following = GraphqlUserProfile()
            following.followMutation(
                userId,
                userRid, requireActivity(), sourse
            ) { response ->
                if (isDetached || !isAdded) {
                    return@followMutation
                }
                runOnUiThread(this) {
                    try {
                        if (!isAdded) return@runOnUiThread

                        // On success the toggle is checked and a tip naming the speaker is shown;
                        // otherwise the server's message, if any, is shown as an error.
                        if (response.follow.status == ResponseStatus.SUCCESS) {
                            Toaster.infoTop(
                                requireContext(), getString(
                                    R.string.profile_follow_tip, speakData?.firstName
                                )
                            )
                            val schedule = requireView().findViewById<CheckableTextView>(
                                R.id.text_follow
                            )
                            schedule?.let {
                                it.isChecked = true
                            }
                        }else{
                            context?.let { ctx -> response.follow.message?.let { Toaster.error(ctx, it) } }
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    fun unFollow(userId: String, userRid: String) {
        val following = GraphqlUserProfile()
        following.unFollowMutation(
            userId,
            userRid
        ) { response ->
            if (isDetached || !isAdded) {
                return@unFollowMutation
            }
            runOnUiThread(this) {
                // Success unchecks the toggle; failure leaves it as it was and shows the server's
                // message if there is one.
                if (response.unfollow.status == ResponseStatus.SUCCESS) {
                    requireView().findViewById<CheckableTextView>(
                            R.id.text_follow
                    ).isChecked = false
                }else{
                    context?.let { ctx -> response.unfollow.message?.let { Toaster.error(ctx, it) } }
                }
            }
        }
    }

    private fun queryFolloing(userId: String, userRId: String) {
        val following = GraphqlUserProfile()
        following.followingQuery(
            userId,
            userRId
        ) { response ->
            if (isDetached || !isAdded) {
                return@followingQuery
            }
            runOnUiThread(this) {
                // Sets the toggle to the server's isFollowing flag, which later taps read through
                // isChecked to choose between follow and unFollow.
                if (requireView().findViewById<CheckableTextView>(
                                R.id.text_follow
                        ) != null
                ) {
                    requireView().findViewById<CheckableTextView>(
                            R.id.text_follow
                    ).isChecked = response.isFollowing.isFollowing
                }
            }
        }
    }
    fun endCoHosting(coHostingId: String) {
        // A successful end dismisses the whole sheet. On failure the exception goes to
        // dealWithException with the current context, and nothing happens if the fragment has no
        // context.
        GraphqlConferenceTalkAttendee.endCoHosting(coHostingId) { result ->
            if (result.isSuccess) {
                dismiss()
            }
            else{
                context?.let { dealWithException(it, result.exceptionOrNull(), true) }
            }
        }
    }
}
