/*
 * Shows a talk's live poll in a full-screen dialog, sends the option the user taps, then hands the
 * returned counts to a result dialog. The poll travels as a parcelable TalkRoomVoteData in the
 * fragment arguments, and onCreateDialog reads it before any view exists. After the view is built,
 * initView hides the body, loadData shows a loader and waits until the window is visible, and
 * showData then fills in the title and options. setupOrientationView sets margins, padding and
 * background on creation and again on each configuration change. The companion keeps the most
 * recently built instance so other code can dismiss it or show it again.
 */
package com.aldevik.tribe.ui.talk

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.graphql.GetPollOptionQuery
import com.aldevik.tribe.graphql.MeetingPollCreatedSubscription
import com.aldevik.tribe.graphql.SubmitVoteMutation
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.base.OnItemClickListener
import com.wang.avi.AVLoadingIndicatorView

class TalkRoomVoteFragment : DialogFragment(), LoadingScreen {

    companion object {
        const val TAG = "TalkRoomVoteFragment"
        /**
         * Both factories overwrite this, so close and show act only on the newest instance, and
         * the isInitialized checks cover calls made before any instance exists.
         */
        lateinit var dialog: TalkRoomVoteFragment

        const val TALK_POLL_DATA_KEY = "TALK_POLL_DATA_KEY"

        /**
         * dismissAllowingStateLoss avoids the state-loss exception that a plain dismiss raises
         * after the host has saved its state.
         */
        fun close() {
            if (::dialog.isInitialized) {
                try {
                    dialog.dismissAllowingStateLoss()
                } catch (e: Exception) {
                    // Dismissing may fail if the fragment is no longer attached
                }
            }
        }

        /**
         * Brings back the Dialog that the back key or a title tap hid, keeping the same fragment
         * and its loaded poll.
         */
        fun show() {
            if (::dialog.isInitialized) {
                dialog.dialog?.show()
            }
        }

        /**
         * The poll question becomes the title, the meeting id is turned into a string, and the
         * options are converted and sorted before they are parceled.
         */
        fun instance(
            talkData: ConferenceTalkData,
            meetingPollCreated: MeetingPollCreatedSubscription.MeetingPollCreated
        ): TalkRoomVoteFragment {
            val bundle = Bundle()
            bundle.putParcelable(
                TALK_POLL_DATA_KEY,
                TalkRoomVoteData(
                    talkData.meetingId.toString(),
                    meetingPollCreated.poll.id,
                    meetingPollCreated.poll.question,
                    "",
                    changeOptionsSub(meetingPollCreated.options),
                    talkData.title
                )
            )
            dialog = TalkRoomVoteFragment()
            dialog.arguments = bundle
            dialog.isCancelable = true
            return dialog
        }

        /**
         * The bundle must hold a TalkRoomVoteData under TALK_POLL_DATA_KEY, or the non-null
         * assertion in onCreateDialog throws.
         */
        fun instance(bundle: Bundle): TalkRoomVoteFragment {
            dialog = TalkRoomVoteFragment()
            dialog.arguments = bundle
            dialog.isCancelable = true
            return dialog
        }

        private fun changeOptionsSub(options: List<MeetingPollCreatedSubscription.Option>): List<TalkRoomVoteSelectionData> {
            val list = mutableListOf<TalkRoomVoteSelectionData>()
            options.forEach {
                list.add(
                    TalkRoomVoteSelectionData(
                        id = it.id,
                        content = it.optionText
                    )
                )
            }
            // Options are ordered by ascending id, so options that arrive with ids 3 then 1 are
            // listed as 1 then 3; empty and one-item lists are returned as they are.
            if (list.size > 1) {
                list.sortBy { it.id }
            }
            return list
        }
    }

    /**
     * These are assigned in onCreateView; data is assigned earlier, in onCreateDialog.
     */
    private lateinit var mActivity: FragmentActivity
    private lateinit var mContext: Context
    private lateinit var mDialog: Dialog
    private lateinit var rootView: View

    private lateinit var data: TalkRoomVoteData

    /**
     * DialogFragment calls this before onCreateView, so data is ready by the time onViewCreated
     * starts loading.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        this.data = arguments?.getParcelable(TALK_POLL_DATA_KEY)!!
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(false)
        // Back key only hides the dialog so it can be shown again later
        mDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mDialog.hide()
                // Returning true consumes the key, so the default cancel never dismisses the
                // fragment.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation because window features must be requested before content is set,
        // and DialogFragment sets the content only after onCreateView returns.
        initDialog()
        mActivity = requireActivity()
        mContext = requireContext()
        // The view is inflated with no parent, so the root's own layout params are dropped, and
        // the MATCH_PARENT window attributes from initDialog set the size.
        rootView = inflater.inflate(R.layout.fragment_talk_room_vote, null)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
        setupOrientationView()
    }

    /**
     * The layout is applied again whenever a configuration change reaches this fragment, for
     * example after a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupOrientationView()
    }

    /**
     * Landscape uses side margins, no top margin, a flat colour, no tip and no container padding,
     * and portrait reverses each of these; every branch sets all values so that switching back and
     * forth leaves nothing from the other mode.
     */
    private fun setupOrientationView() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutParams =
                requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_body).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            layoutParams.leftMargin =
                requireContext().resources.getDimensionPixelSize(R.dimen.element_spacing_90dp)
            layoutParams.rightMargin = layoutParams.leftMargin
            // Assigning the params again requests a layout, which makes the changed margins take
            // effect.
            requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_body).layoutParams =
                layoutParams

            requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_body)
                .setBackgroundResource(R.color.spark_chat_group_role_bottom_sheet_background)

            requireView().findViewById<TextView>(R.id.talk_room_vote_tip).gone()

            requireView().findViewById<LinearLayout>(R.id.talk_room_vote_container)
                .setPadding(0, 0, 0, 0)
        } else {
            val layoutParams =
                requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_body).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin =
                requireContext().resources.getDimensionPixelSize(R.dimen.element_spacing_105dp)
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = layoutParams.leftMargin
            requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_body).layoutParams =
                layoutParams

            requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_body)
                .setBackgroundResource(R.drawable.talk_room_vote_background)

            requireView().findViewById<TextView>(R.id.talk_room_vote_tip).show()

            requireView().findViewById<LinearLayout>(R.id.talk_room_vote_container)
                .setPadding(
                    0,
                    requireContext().resources.getDimensionPixelSize(R.dimen.element_spacing_90dp),
                    0,
                    requireContext().resources.getDimensionPixelSize(R.dimen.element_spacing_90dp)
                )
        }
    }

    private fun loadData() {
        // The poll appears after 1000 ms. If the dialog was hidden during that time, the check
        // repeats until it is shown again.
        setLoading(true)
        // Show the poll after a short delay, only while the dialog is still visible
        rootView.postDelayed(object : Runnable {
            override fun run() {
                // Inside the class, dialog resolves to this fragment's own Dialog, not the
                // companion's instance. If the dialog is hidden at 0.5 s and shown again at 3.2 s,
                // checks at 1 s, 2 s and 3 s fail and the poll appears at the 4 s check.
                if (dialog?.isShowing == true) {
                    setLoading(false)
                    showData(data)
                } else {
                    rootView.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    private fun showData(data: TalkRoomVoteData) {
        setBody(true)
        requireView().findViewById<TextView>(R.id.talk_room_vote_title).text = data.title
        requireView().findViewById<RecyclerView>(R.id.talk_room_vote_selections).apply {
            adapter =
                TalkRoomVoteSelectionAdapter(mActivity, data.selections).apply {
                    onItemClickListener = (object : OnItemClickListener {
                        override fun onItemClick(v: View, position: Int) {
                            // The callback receives the server's total and per-option counts, and
                            // the clicked row's option id is sent as the choice.
                            GetPollOptionQuery.postPollOption(
                                data.pollId,
                                data.selections[position].id
                            ) {
                                // The chosen option id is kept so the result screen can mark it.
                                val dataResult = TalkRoomVoteResultData(
                                    pollId = data.pollId,
                                    title = data.title,
                                    voteCount = it.votes,
                                    selections = changeVoteList(it.options, it.votes),
                                    choiceOptionId = data.selections[position].id,
                                    meetingTitle = data.meetingTitle,
                                    meetingid = data.meetid,
                                    isResultAnimatioin = true
                                )
                                showVoteResult(dataResult)
                                // The result dialog is added before this one is dismissed, so the
                                // poll never closes without its result appearing.
                                dismissAllowingStateLoss()
                            }
                        }
                    })
                }
        }
    }

    /**
     * Each percentage is a fraction, not a value out of 100; an option with 3 of 12 votes gets
     * 0.25. The list is sorted the same way as changeOptionsSub, so results keep the order of the
     * poll.
     */
    fun changeVoteList(
        options: List<SubmitVoteMutation.Option>?,
        votes: Int?
    ): List<TalkRoomVoteSelectionData> {
        val list = mutableListOf<TalkRoomVoteSelectionData>()
        options!!.forEach {
            list.add(
                TalkRoomVoteSelectionData(
                    id = it.option.id,
                    content = it.option.optionText,
                    votePercent = it.votes.toFloat() / votes!!,
                    voteCount = it.votes,
                    isVoted = it.voted
                )
            )
        }
        if (list.size > 1) {
            list.sortBy { it.id }
        }
        return list
    }

    private fun initView() {
        // The body stays hidden until showData reveals it after the loader.
        setBody(false)
        requireView().findViewById<RecyclerView>(R.id.talk_room_vote_selections)
            .layoutManager = LinearLayoutManager(context)


        // Setting a null listener still makes the body clickable, so taps on it are consumed and
        // not passed to views behind it.
        requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_body)
            .setOnClickListener(null)
        // Tapping the title hides the dialog the same way the back key does, and the companion
        // show brings it back.
        requireView().findViewById<LinearLayout>(R.id.title_container).setOnClickListener {
            dialog?.hide()
        }
    }

    private fun setBody(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.talk_room_vote_container).show()
            requireView().findViewById<TextView>(R.id.talk_room_vote_tip).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.talk_room_vote_container).gone()
        }

        // When shown, the tip is visible only in portrait, which matches setupOrientationView;
        // when hidden, the tip is always gone.
        if (isShow) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requireView().findViewById<TextView>(R.id.talk_room_vote_tip).gone()
            } else {
                requireView().findViewById<TextView>(R.id.talk_room_vote_tip).show()
            }
        } else {
            requireView().findViewById<TextView>(R.id.talk_room_vote_tip).gone()
        }
    }

    /**
     * This is the LoadingScreen hook; loadData turns it on at start and off just before showData.
     */
    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).show()
        } else {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).gone()
        }
    }

    fun showVoteResult(data: TalkRoomVoteResultData) {
        val bundle = Bundle()
        bundle.putParcelable("TALK_POLL_RESULT_DATA_KEY", data)
        val resultFragment = TalkRoomVoteResultFragment.instance(bundle)
        // The result dialog is added through the activity's manager, not this fragment's child
        // manager, so it stays after this fragment is dismissed.
        mActivity.supportFragmentManager.beginTransaction()
            .add(resultFragment, "TalkRoomVoteResultFragment")
            .commitAllowingStateLoss()
    }


    private fun initDialog() {
        // runCatching suppresses any exception, such as requestFeature failing once content
        // exists, so a styling failure leaves the default window instead of crashing.
        kotlin.runCatching {
            dialog?.window?.apply {
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                // A transparent window background lets the layout's own background and margins
                // show around the body.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                requestFeature(Window.FEATURE_NO_TITLE)
                decorView.setPadding(0, 0, 0, 0)
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
