/*
 * Hosts a horizontally swipeable pager of live talk fragments for the current conference. It is
 * opened through the companion launch, which asks for audio and video permission, stores the talk
 * in MMKV and waits for a result. onCreate restores that talk and builds the pager over the shared
 * list. initData then fills list and fragmentMap from the ongoing-talk query, while two GraphQL
 * subscriptions add newly started meetings and remove ended ones. Fragments call back through
 * InteractWithTalkConferenceFragmentListener to lock paging and orientation, and the stay and mic
 * times they report go back to launch, which may show a feedback dialog.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.ConferenceTalkFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.BaseActivity
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.ConferenceMeetingStartedSubscription
import com.aldevik.tribe.graphql.ConferenceMeetingStatusChangedSubscription
import com.aldevik.tribe.graphql.GraphqlConcurrenSession
import com.aldevik.tribe.graphql.type.MeetingAccessType
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.ConferenceStatus
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.event.EventCache
import com.aldevik.tribe.ui.feedback.Feedback
import com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel
import com.aldevik.tribe.widget.ScrollStateViewPager
import com.tencent.mmkv.MMKV
import splitties.resources.color

private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"

class ConferenceTalkContainerActivity : BaseActivity(), InteractWithTalkConferenceFragmentListener {
    /**
     * While true, the orientation listener pins the screen to portrait on every sensor event.
     */
    private var needToBePortrait = false
    /**
     * Second, independent portrait lock; the listener forces portrait while either this or
     * needToBePortrait is true.
     */
    private var needToBePortraitByRoundTableStart = false
    /**
     * Last orientation the listener requested; it starts at -1, so the first reading inside a band
     * always differs and is applied.
     */
    private var lastOrientation = -1
    /**
     * Each subscription is cancelled in onStop and replaced on every subscripListener call, so at
     * most one of each is live.
     */
    private var meetingStartdSubscription: ApolloSubscriptionCall<ConferenceMeetingStartedSubscription.Data>? =
        null
    private var meetingStatusSubscription: ApolloSubscriptionCall<ConferenceMeetingStatusChangedSubscription.Data>? =
        null
    private lateinit var mOrientationEventListener: OrientationEventListener
    /**
     * The talk this screen was launched for; it stays in the pager even when the ongoing-talk
     * query leaves it out, and every other talk copies its useAgora value.
     */
    private lateinit var mTalkData: ConferenceTalkData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStorage.init(this)
        LoginStatus(this).maybeOpenCorrectCheckinPage()
        val kv = MMKV.defaultMMKV()
        // The companion's intent() adds no extras and writes the talk to MMKV under this key
        // instead, so the MMKV copy fills mTalkData when the extra is absent.
        val extraData = intent?.getParcelableExtra<Parcelable>("ConferenceTalkDataExtraId") as? ConferenceTalkData
        val mkkvData = kv.decodeParcelable(
            "ConferenceTalkDataExtraId",
            ConferenceTalkData::class.java
        )
        mTalkData = extraData ?: mkkvData

        setContentView(R.layout.activity_conference_takl_container)
        // Draws pages in reverse order with layer type 0 (View.LAYER_TYPE_NONE); PagerTrans
        // shrinks the pages beside the centred one.
        findViewById<ScrollStateViewPager>(R.id.talk_room_vp).setPageTransformer(
            true,
            PagerTrans(),
            0
        )
        // The adapter holds this same list object, so later in-place edits to list, followed by
        // notifyDataSetChanged, are what change the pages.
        findViewById<ScrollStateViewPager>(R.id.talk_room_vp).adapter =
            ContentAdapter(list, supportFragmentManager)

        findViewById<ScrollStateViewPager>(R.id.talk_room_vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                //currentmeetingid
                try {
                    // Publishes the selected talk to the companion fields that launch's result
                    // callback reads for the feedback dialog; an out-of-range position lands in
                    // the empty catch.
                    meetingName = list[position].mTalkData.title
                    meetingId = list[position].mTalkData.id
                } catch (e: Exception) {
                }

                Log.d(TAG, "onPageSelected meetingId:${meetingId} meetingName:${meetingName}")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Runs after the adapter is set, because its callback uses adapter!! and switchPager on
        // this pager.
        initData()

        initOrientationListener()
        logScreenView(this, PushUpPage.CONFERENCE_TALK_PAGE)
        window.statusBarColor = color(R.color.colorDarkGradientTop)
        maybeShowSponsors()
        // Start point for the stay time that finishConferenceTalkActivity reports.
        launchTime = System.currentTimeMillis()
    }

    private fun maybeShowSponsors() {
        // A single currentsponsor wins over the sponsorData list; with neither, or with an empty
        // list, no dialog opens.
        val sponsors = mTalkData.currentsponsor?.let {
            listOf(it)
        } ?: mTalkData.sponsorData ?: return

        if (sponsors.isEmpty()) return
        val chatId = mTalkData.id
        // The flag is set before the dialog launches, so later calls skip it for as long as
        // EventCache keeps the flag set.
        if (!EventCache.hasShownSponsors()) {
            EventCache.setSponsorsShown(true)
            launchDialog(TalkRoomSponsorListFragment.instance(sponsors, true, chatId))
        }
    }

    /**
     * Mirrors the last grabMic value; while true, paging stays locked and no next-stream dialog is
     * offered.
     */
    var isOnCoHosting: Boolean = false
    private var joinAsSpeakerViewModel: JoinAsSpeakerViewModel? = null

    fun launchDialog(fragment: DialogFragment) {
        try {
            // Tags by class name; any exception from show, such as one thrown after state is
            // saved, is ignored.
            if (fragment.isAdded) return
            val tag = fragment.javaClass.simpleName
            fragment.show(supportFragmentManager, tag)
        } catch (e: Exception) {
        }
    }

    /**
     * Does not call super: back is only forwarded to fragments that implement OnBackPressed, so
     * leaving the screen depends on them.
     */
    override fun onBackPressed() {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is OnBackPressed) {
                fragment.onActivityBackPressed()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onResume, which recreates both subscriptions when the screen returns.
        meetingStartdSubscription?.cancel()
        meetingStatusSubscription?.cancel()
    }

    override fun onResume() {
        super.onResume()
        subscripListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        destoryOrientationListener()
    }

    private fun initOrientationListener() {
        mOrientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                val lastProtrait = lastOrientation
                // While a portrait lock is set, every sensor event re-requests portrait and
                // records it, so it becomes the baseline for the next comparison.
                if (needToBePortrait || needToBePortraitByRoundTableStart) {
                    lastOrientation = SCREEN_ORIENTATION_PORTRAIT
                    requestedOrientation = lastOrientation
                    return
                }
                if (orientation == ORIENTATION_UNKNOWN) return
                // Only readings within about 10 degrees of an axis count; 180 maps to portrait,
                // not reverse portrait. For example, 85 gives reverse landscape, and 45 returns
                // with nothing changed.
                lastOrientation = when {
                    ((orientation in 0..10) || (orientation in 350..360)) -> SCREEN_ORIENTATION_PORTRAIT
                    orientation in 80..100 -> SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    orientation in 170..190 -> SCREEN_ORIENTATION_PORTRAIT
                    orientation in 260..280 -> SCREEN_ORIENTATION_LANDSCAPE
                    else -> return
                }
                // The orientation is requested only when it changes, so small movement inside one
                // band causes no repeated requests.
                if (lastProtrait != lastOrientation) {
                    requestedOrientation = lastOrientation
                }
            }

        }
        mOrientationEventListener.enable()
    }

    private fun destoryOrientationListener() {
        // Only called from onDestroy; the listener is enabled in onCreate.
        mOrientationEventListener.disable()
    }

    fun switchPager(mTalkData: ConferenceTalkData?) {
        // !! throws on a null argument; if the meeting is not a key in fragmentMap, the pager
        // stays where it is.
        if (fragmentMap.containsKey(mTalkData!!.meetingId.toString())) {
            findViewById<ScrollStateViewPager>(R.id.talk_room_vp).currentItem =
                list.indexOf(fragmentMap.get(mTalkData.meetingId.toString()))
            findViewById<ScrollStateViewPager>(R.id.talk_room_vp).offscreenPageLimit = 0
        }
        // The swipe hint only matters when there is another page to swipe to.
        if (list.size > 1) {
            initGuide()
        }
    }

    fun initGuide() {
        // Shows the hand-guide overlay once, as tracked by UserStorage; any touch on it hides it
        // and consumes the touch.
        if (!UserStorage.getIsGuide()) {
            findViewById<RelativeLayout>(R.id.rl_handguide).visibility = View.VISIBLE
            UserStorage.setIsGuide(true)
            findViewById<RelativeLayout>(R.id.rl_handguide).setOnTouchListener(View.OnTouchListener { view, motionEvent ->
                findViewById<RelativeLayout>(R.id.rl_handguide).visibility = View.GONE
                true
            })
        } else {
            findViewById<RelativeLayout>(R.id.rl_handguide).visibility = View.GONE
        }

    }

    private fun initData() {
        // The result arrives in a callback and is handled on the UI thread, because it rebuilds
        // the pager's list.
        GraphqlConcurrenSession.getOnGoingTalking(UserStorage.currentConferenceOrDefault().id) {
            runOnUiThread {
                if (it != null) {
                    fragmentMap.clear()
                    list.clear()
                    for (agendaTalk in it) {
                        // Only talks whose access type is NONE and whose format is not
                        // COCKTAIL_HOUR get a page; the same filter applies to started meetings in
                        // subscripListener.
                        if (agendaTalk.accessType != MeetingAccessType.NONE || agendaTalk.format == MeetingFormatType.COCKTAIL_HOUR) {
                            continue
                        }
                        // !! throws if basicData returns null.
                        val talkData = agendaTalk.basicData()!!
                        talkData.useAgora = mTalkData.useAgora
                        ConferenceTalkFragment.newInstance(talkData).apply {
                            interactWithTalkConferenceFragmentListener =
                                this@ConferenceTalkContainerActivity
                            // Keyed by meetingId text, so a duplicate meeting keeps only the last
                            // fragment created for it.
                            fragmentMap.put(
                                agendaTalk.meetingId.toString(),
                                this
                            )
                        }
                    }
                    // Keeps the launched talk reachable even when the query omits it or it failed
                    // the filter.
                    if (!fragmentMap.containsKey(mTalkData.meetingId.toString())) {
                        ConferenceTalkFragment.newInstance(mTalkData).apply {
                            interactWithTalkConferenceFragmentListener =
                                this@ConferenceTalkContainerActivity
                            fragmentMap.put(
                                mTalkData.meetingId.toString(),
                                this
                            )
                        }
                    }
                    // mutableMapOf keeps insertion order, so pages follow the query order, with
                    // the launched talk last when it was added separately.
                    list.addAll(fragmentMap.values)
                    findViewById<ScrollStateViewPager>(R.id.talk_room_vp).adapter!!.notifyDataSetChanged()
                } else {
                    // With a null result, the pager shows just the launched talk.
                    ConferenceTalkFragment.newInstance(mTalkData).apply {
                        interactWithTalkConferenceFragmentListener =
                            this@ConferenceTalkContainerActivity
                        list.add(this)

                        ConferenceTalkFragment.newInstance(mTalkData).apply {
                            interactWithTalkConferenceFragmentListener =
                                this@ConferenceTalkContainerActivity
                            fragmentMap.put(mTalkData.meetingId.toString(), this)
                        }

                        findViewById<ScrollStateViewPager>(R.id.talk_room_vp).adapter!!.notifyDataSetChanged()
                    }
                }
                switchPager(mTalkData)
            }
        }
        // onResume subscribes again right after onCreate; the cancel at the top of
        // subscripListener leaves one live pair.
        subscripListener()
    }

    private fun subscripListener() {
        meetingStartdSubscription?.cancel()
        meetingStartdSubscription =
            GraphqlConcurrenSession.subscribOngoingMeeting(UserStorage.currentConferenceOrDefault().id) {
                runOnUiThread {
                    if (it == null || it.accessType != MeetingAccessType.NONE || it.format == MeetingFormatType.COCKTAIL_HOUR) {
                        return@runOnUiThread
                    }
                    val temData = it.basicData()!!
                    temData.useAgora = mTalkData.useAgora
                    // A newly started meeting is appended as the last page; a known meeting adds
                    // no page.
                    if (!fragmentMap.containsKey(temData.meetingId.toString())) {
                        ConferenceTalkFragment.newInstance(temData).apply {
                            interactWithTalkConferenceFragmentListener =
                                this@ConferenceTalkContainerActivity
                            fragmentMap.put(it.meetingId.toString(), this)
                            list.add(this)

                            findViewById<ScrollStateViewPager>(R.id.talk_room_vp).adapter!!.notifyDataSetChanged()
                        }
                    }

                    try {
                        // The current page offers the new stream only to a viewer who is neither
                        // co-hosting nor the launched talk's speaker; this runs even for a meeting
                        // already paged. An empty list or a bad index falls into the empty catch.
                        if (!isOnCoHosting && !mTalkData.isSpeaker()) {
                            list[findViewById<ScrollStateViewPager>(R.id.talk_room_vp).currentItem].showNextStreamDialog(
                                temData
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }

        meetingStatusSubscription?.cancel()
        meetingStatusSubscription =
            GraphqlConcurrenSession.subscribMeetingStatus(UserStorage.currentConferenceOrDefault().id) {
                runOnUiThread {
                    // An ended meeting closes its dialog and loses its page; the lookups here use
                    // it.id, not meetingId text.
                    if (it.meetingStatus == MeetingStatusType.ENDED) {
                        if (fragmentMap.containsKey(it.id)) {
                            if (fragmentMap.containsKey(it.id)) {
                                fragmentMap.get(it.id)?.closeNextStreamDialog(it.id)
                            }

                            list.remove(fragmentMap.get(it.id))
                            fragmentMap.remove(it.id)

                            try {
                                findViewById<ScrollStateViewPager>(R.id.talk_room_vp).adapter!!.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                        }
                    } else if (it.meetingStatus == MeetingStatusType.NOT_START) {
                        // A meeting that is not started only closes its dialog and keeps its page;
                        // other statuses are ignored.
                        if (fragmentMap.containsKey(it.id)) {
                            fragmentMap.get(it.id)?.closeNextStreamDialog(it.id)
                        }
                    }
                }

            }

    }

    override fun needToBePortrait(needToBePortrait: Boolean, isSpeaker: Boolean) {
        // true pins portrait and sets the flag the listener checks. false clears the flag, keeping
        // speakers in portrait and giving others the full sensor. The listener still re-forces
        // portrait while the round-table flag is set.
        if (needToBePortrait) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            this.needToBePortrait = true
        } else {
            if (isSpeaker) {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = SCREEN_ORIENTATION_FULL_SENSOR
            }
            this.needToBePortrait = needToBePortrait
        }
    }

    override fun needToBePortraitByRoundTableStartTip(needToBePortrait: Boolean, isSpeaker: Boolean) {
        // Same rule as needToBePortrait, but for the round-table flag.
        if (needToBePortrait) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            this.needToBePortraitByRoundTableStart = true
        } else {
            if (isSpeaker) {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = SCREEN_ORIENTATION_FULL_SENSOR
            }
            this.needToBePortraitByRoundTableStart = needToBePortrait
        }
    }

    /**
     * Mic start time and the length of the most recent self-ended session, in milliseconds.
     */
    private var grabMicStartTime = 0L
    private var grabMicLastTime = 0L
    override fun isCoHostingAsSpeaker(
        grabMic: Boolean,
        isSpeaker: Boolean,
        isEndByMyself: Boolean
    ) {
        isOnCoHosting = grabMic
        if (grabMic) {
            grabMicStartTime = System.currentTimeMillis()
        }
        if (isEndByMyself) {
            // Overwrites rather than adds up: starting at 1000 and ending at 61000 gives 60000,
            // and only the last session is reported.
            grabMicLastTime = System.currentTimeMillis() - grabMicStartTime
        }
        // Speakers can never swipe; other users can swipe only while not co-hosting.
        if (isSpeaker) {
            findViewById<ScrollStateViewPager>(R.id.talk_room_vp).setScrollState(false)
        } else {
            findViewById<ScrollStateViewPager>(R.id.talk_room_vp).setScrollState(
                !isOnCoHosting
            )
        }
    }

    override fun isLaunchEmoji(isLaunching: Boolean, isSpeaker: Boolean) {
        // For non-speakers who are not co-hosting, swiping is disabled while the emoji panel is
        // launching and enabled again after.
        if (!isOnCoHosting && !isSpeaker)
            findViewById<ScrollStateViewPager>(R.id.talk_room_vp).setScrollState(
                !isLaunching
            )
    }

    private var stayTime = 0L
    private var launchTime = 0L
    override fun finishConferenceTalkActivity() {
        // Sets only the result, in milliseconds; this method does not finish the activity.
        stayTime = System.currentTimeMillis() - launchTime
        val intent = Intent()
        intent.apply {
            putExtra(KEY_LAST_TIME, stayTime)
            putExtra(KEY_GRAB_MIC_TIME, grabMicLastTime)
        }
        setResult(Activity.RESULT_OK, intent)
    }

    override fun needToOpenImmersionBar(): Boolean {
        return false
    }

    /**
     * fragmentMap and list are kept in step: every map change is mirrored in list, which backs the
     * adapter.
     */
    var fragmentMap = mutableMapOf<String, ConferenceTalkFragment>()
    var list = arrayListOf<ConferenceTalkFragment>()

    class ContentAdapter(var data: List<Fragment>, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // An out-of-range position falls back to the first page; with empty data getCount is
            // 0.
            return if (data.size > position) {
                data[position]
            } else {
                data[0]
            }
        }

        override fun getCount(): Int {
            return data.size
        }

    }

    class PagerTrans : ViewPager.PageTransformer {
        val mMaxScale: Float = 0.5f
        /**
         * Scale is max(0.5, 1 - |position|): for example, -0.3 gives 0.7, 0.6 gives 0.5, and pages
         * a full width or more away stay at 0.5.
         */
        override fun transformPage(page: View, position: Float) {
            when {
                position < -1 -> other(page, position)
                position >= 1 -> other(page, position)
                position > -1 && position < 0 -> touch2Left(page, position)
                else -> touch2Right(page, position)
            }
        }

        private fun touch2Right(page: View, position: Float) {
            try {
                page.scaleX = if (1 - Math.abs(position) < mMaxScale)
                    mMaxScale
                else
                    1 - Math.abs(position)
                page.scaleY = if (1 - Math.abs(position) < mMaxScale)
                    mMaxScale
                else
                    1 - Math.abs(position)
            } catch (E: Exception) {

            }
        }

        private fun touch2Left(page: View, position: Float) {
            try {
                page.scaleX = if (1 - Math.abs(position) < mMaxScale)
                    mMaxScale
                else
                    1 - Math.abs(position)
                page.scaleY = if (1 - Math.abs(position) < mMaxScale)
                    mMaxScale
                else
                    1 - Math.abs(position)
            } catch (E: Exception) {

            }
        }

        private fun other(page: View, position: Float) {
            page.scaleX = (mMaxScale)
            page.scaleY = (mMaxScale)
        }
    }

    companion object {
        const val KEY_LAST_TIME = "key_last_time"
        const val KEY_GRAB_MIC_TIME = "key_grab_mic_time"
        var TAG = "ConferenceTaklContainerActivity"
            private set
        /**
         * Shared between launch and onPageSelected, so the result callback sees the last page
         * selected rather than the talk that was launched.
         */
        var meetingName: String = ""
        var meetingId: String = ""
        fun launch(context: Context, talkData: ConferenceTalkData) {
            // A context that is not a FragmentActivity returns without launching.
            if (context !is FragmentActivity) return
            PermissionUtil.requestAudioVideo(context) { success ->
                if (success) {
                    meetingName = talkData.title
                    meetingId = talkData.id
                    ConferenceStatus.shouldUseAgora { useAgora ->
                        val data = if (useAgora) talkData.copy(useAgora = true) else talkData
                        // Registered on the registry under one key, as a started activity may register there.
                        val launcher =
                            context.activityResultRegistry.register(TAG, ActivityResultContracts.StartActivityForResult()) { result ->
                                //用户停留时间
                                val stayTime = (result?.data?.getLongExtra(KEY_LAST_TIME, 0L) ?: 0L)
                                // Both durations arrive in milliseconds and are compared in whole
                                // seconds.
                                val realTime = stayTime / 1000
                                val grabMicTime = ((result?.data?.getLongExtra(
                                    KEY_GRAB_MIC_TIME,
                                    0L
                                ) ?: 0L) / 1000)
                                // Asks for feedback after more than 600 s (10 minutes) on the
                                // screen or more than 60 s on the mic; for example, 700000 ms
                                // gives 700 and shows the dialog.
                                if (realTime > 600 || grabMicTime > 60) {
                                    Feedback.showHappyWithAppDialog(
                                        context as Activity,
                                        LoginStatus.userId.toString(),
                                        LoginStatus.userEmail,
                                        meetingId,
                                        meetingName,
                                        false,
                                        grabMicTime > 60
                                    )
                                }
                                Log.d(TAG, "stayTime:${realTime} grabMicTime:${grabMicTime}")
                            }
                        launcher.launch(
                            intent(
                                context,
                                data
                            )
                        )
                    }
                }
            }
        }

        fun intent(context: Context, talkData: ConferenceTalkData): Intent {
            val intent = Intent(context, ConferenceTalkContainerActivity::class.java)
            val mmkv = MMKV.defaultMMKV()
            mmkv.apply {
                // A single MMKV key holds the talk, so each launch overwrites the previous one;
                // onCreate reads it back.
                encode("ConferenceTalkDataExtraId", talkData as Parcelable)
            }

            return intent
        }
    }
}
