/*
 * Shows the result screen after a matching session: the talk's cover and title, then either an
 * empty state with the attendee count or the list of matched people with follow and unfollow
 * buttons. The talk arrives through MMKV rather than the intent. launch also posts a "final round
 * finish" event. Once the list is built, the screen may ask the user to thank the conference
 * organizer. A gate-keeper flag controls a share card whose group photo and link come from a
 * one-time query or a subscription.
 */
package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.common.GlideUtil
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.ApolloSubscriptionCall
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.BaseActivity
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.convertLayoutToBitmap
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.insertBitmapToAlbum
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.launchDialog
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.px
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.data.RemoteResource
import com.aldevik.tribe.data.debug.SPARK_CHAT_FEEDBACK_FAKE_DATA
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.CocktailGroupfieGeneratedSubscription
import com.aldevik.tribe.graphql.ConferenceOrganizerQuery
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlGateKeeper
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.IsAttendeeSaidThanksQuery
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.ActivityManagers
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.feedback.Feedback
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter
import com.aldevik.tribe.ui.talk.ConferenceTalkContainerActivity
import com.aldevik.tribe.widget.CheckableTextView
import com.aldevik.tribe.widget.CustomShapeTransformation
import com.tencent.mmkv.MMKV
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject

private val SUMMARY_EMPTY_BACKGROUND_IMAGE: String = GlideUtil.asset("spark_chat_summary_empty_state_v2_3x.png")
private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"

class SparkChatSummaryActivity : BaseActivity(),LoadingScreen{

    private val context: Context = this
    private val activity: Activity = this
    private lateinit var talkData: ConferenceTalkData
    private var profileData = UserStorage.profileCommonOrDefault()
    private var conferenceData = UserStorage.currentConferenceOrDefault()
    /**
     * Created in setContentData. setupFeedBackUi runs only after that, so this lateinit is set
     * when it is read.
     */
    private lateinit var adapter: SparkChatSummaryUserListAdapter
    private var matchCount: Int = 0
    companion object {
        private const val CHAT_DURATION = 5

        /**
         * Stores the talk in MMKV under the key onCreate decodes, tells listeners the final round
         * finished, then starts this screen.
         */
        fun launch(context: Context, talkData: ConferenceTalkData) {
            MMKV.defaultMMKV().encode("ConferenceTalkDataExtraId", talkData)
            LiveEventBus.get<Unit>("final round finish").post(Unit)
            context.startActivity(Intent(context, SparkChatSummaryActivity::class.java))
        }
    }
    /**
     * Read once in onCreate; it decides where back goes.
     */
    private var isCocktailFromTalkRoom: Boolean = false
    override fun setLoading(show: Boolean) {
        runOnUiThread {
            findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).show(show)
        }
    }
    /**
     * Ids and rIds of the matched users, filled in the same order from the match list and passed
     * to the batch follow query.
     */
    var userIdsList = ArrayList<String>()
    var userRIdsList = ArrayList<String>()
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Share link and image url, filled by queryCocktailGroupfie or the groupfie subscription. The
     * share card subscribes while the image url is still empty.
     */
    var shareUrl = ""
    var shareIamgeUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // !! throws if launch did not store a talk first.
        talkData = MMKV.defaultMMKV()
            .decodeParcelable("ConferenceTalkDataExtraId", ConferenceTalkData::class.java)!!
        isCocktailFromTalkRoom = AppStorage.isCocktailFromTalkRoom
        setContentView(R.layout.activity_spark_chat_summary)
        setupSummaryViews()
        requestSparkChatHistory()
        checkIfSayThanks()
        logScreenView(this, PushUpPage.SPARK_CHAT_SUMMARY_PAGE)
        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * When the user came from a talk room, back unwinds to ConferenceTalkContainerActivity instead
     * of going back normally. Either way the stored flag is cleared afterwards.
     */
    override fun onBackPressed() {
        if (!isCocktailFromTalkRoom) {
            super.onBackPressed()
        } else {
            ActivityManagers.removeLastTo(ConferenceTalkContainerActivity::class.java)
        }
        AppStorage.clearKey(AppStorage.StorageKey.IS_COCKTAIL_FROM_TALK_ROOM)
    }

    /**
     * The loading indicator starts here and is turned off by the empty view or the match list. The
     * share button is debounced and opens the share card when the gate is on.
     */
    private fun setupSummaryViews() {
        findViewById<TextView>(R.id.spark_chat_summary_title).text = talkData.title
        val corners = px(this@SparkChatSummaryActivity, R.dimen.element_spacing_20dp)
        val transformation = CustomShapeTransformation(context, corners)
        transformation.setBottomOval(true)
        // Without a talk photo, a fixed remote cover is used.
        val url = talkData.getPhoto() ?: RemoteResource.CHILD_COCKTAIL_PARTY_COVER
        Glide.with(context)
            .load(url)
            .transform(transformation)
            .into(findViewById<ImageView>(R.id.spark_chat_summary_cover_image))
        setLoading(true)
        findViewById<TextView>(R.id.shareExperience).setOnClickListener {
            if (it.isOverheated()) return@setOnClickListener
            getGkState()
        }
    }

    /**
     * Fetches this user's past matches for the talk. With none, it shows the empty view. Otherwise
     * it starts loading the groupfie, collects ids and rIds, and queries follow states to build
     * the list. It also shows the share button if the gate allows, and with two or more matches it
     * shows the feedback dialog.
     */
    private fun requestSparkChatHistory() {
        GraphqlSparkChat.myPastMatches(
            meeting = talkData.id
        )
        { dataUsers, saidHiTimeMap ->
            runOnUiThread {
                if (dataUsers.isEmpty()) {
                    setupEmptyView()
                } else {
                    queryCocktailGroupfie(talkData.id)
                    userIdsList.clear()
                    userRIdsList.clear()
                    dataUsers.forEach {
                        val user: String = it.id
                        userIdsList.add(user)
                    }
                    dataUsers.forEach {
                        // A missing rId still adds an entry, so both id lists keep the same length
                        // and order.
                        val userR: String = it.userData.userRID ?: ""
                        userRIdsList.add(userR)
                    }
                    followingBatchQuery(dataUsers, saidHiTimeMap)
                    getGkState(true)
                    if (dataUsers.size >= 2) {
                        Feedback.showHappyWithAppDialog(
                            this,
                            LoginStatus.userId.toString(),
                            LoginStatus.userEmail,
                            talkData.id,
                            talkData.title,
                            true,
                            false
                        )
                    }
                }
            }
        }

    }
    /**
     * The feedback item is added only when the list already has rows.
     */
    private fun setupFeedBackUi() {
        GraphqlSparkChat.getSparkChatFeedback(talkData.id) { enjoy ->
            runOnUiThread {
                if (adapter.itemCount > 0) {
                    adapter.addFakeItem(SPARK_CHAT_FEEDBACK_FAKE_DATA, enjoy)
                }
            }
        }
    }
    /**
     * Builds the empty state from the attendee count. Under 2 shows the no-match text, for example
     * with 1 attendee; 5 attendees show the count string. The share button is hidden here.
     */
    internal fun setupEmptyView() {
        GraphqlSparkChat.getAttendeeCount(meeting = talkData.id) { attendeeCount ->
            runOnUiThread {
                findViewById<TextView>(R.id.shareExperience).visibility = View.GONE
                val hintStringID = if (AppStorage.isEventNoAlcohol) {
                    R.string.cocktail_summary_party_is_over_text_no_alcohol
                } else {
                    R.string.cocktail_summary_party_is_over_text
                }
                findViewById<Button>(R.id.spark_chat_summary_empty_hint).setText(hintStringID)
                if (attendeeCount < 2) {
                    findViewById<TextView>(R.id.spark_chat_summary_empty_attendee_count).text =
                        resources.getString(
                            R.string.cocktail_summary_no_match_text
                        )
                } else {
                    findViewById<TextView>(R.id.spark_chat_summary_empty_attendee_count).text =
                        resources.getString(
                            R.string.cocktail_summary_attendees_count,
                            attendeeCount
                        )
                }
                findViewById<LinearLayout>(R.id.spark_chat_summary_empty_layout).show()
                findViewById<TextView>(R.id.spark_chat_summary_subtitle).gone()
                findViewById<TextView>(R.id.spark_chat_summary_empty_date).text =
                    AgendaItemListAdapter.formatItemDateYear(talkData.startTime)
                findViewById<TextView>(R.id.spark_chat_summary_empty_time).text =
                    AgendaItemListAdapter.formatItemTimes(
                        talkData.startTime, talkData.endTime
                    )
                findViewById<ImageView>(R.id.spark_chat_summary_empty_background).loadImageSimple(
                    SUMMARY_EMPTY_BACKGROUND_IMAGE
                )
                setLoading(false)
            }
        }
    }
    /**
     * Builds the share bottom sheet on the first call and reuses it afterwards, so its preview and
     * listeners are set up only once. The save icon stays hidden and the spinner shows until the
     * preview image loads.
     */
    @SuppressLint("ResourceType")
    private fun showShareCard() {
        if(isDestroyed){
            return
        }
        if (null == bottomSheetDialog) {
            bottomSheetDialog = BottomSheetDialog(this, R.style.TransparentDialogStyle)
            val root = layoutInflater.inflate(R.layout.share_card, null)
            AppStorage.isEventNoAlcohol
            bottomSheetDialog!!.setContentView(root)
            root.findViewById<AVLoadingIndicatorView>(R.id.shareLoadingIndicator).show()
            root.findViewById<AppCompatImageView>(R.id.saveImage).hide()
            Glide.with(root.context)
                .load(shareIamgeUrl)
                .centerCrop()
                .placeholder(R.color.colorDarkThinOverlay)
                .error(R.color.colorDarkThinOverlay)
                .transform(CenterCrop(), RoundedCorners(60), GlideUtil.color(root.context, R.color.colorDarkThinOverlay))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        root.findViewById<AVLoadingIndicatorView>(R.id.shareLoadingIndicator).hide()
                        root.findViewById<AppCompatImageView>(R.id.saveImage).show()
                        return false
                    }
                })
                .into(root.findViewById<ImageView>(R.id.userImageBlurPreview))
            root.findViewById<AppCompatImageView>(R.id.saveImage).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    // Saving needs write-storage permission; a denial shows a warning instead.
                    PermissionUtil.requestWriteStorage(activity) {
                        if (it) {
                            if (v.isOverheated()) return@requestWriteStorage
                            val image = root.findViewById<ImageView>(R.id.userImageBlurPreview)
                            // The preview drawable is read as a bitmap and saved to the album
                            // under a name made of the share-card label and the current
                            // milliseconds; a successful save shows a toast and closes the sheet.
                            val drawable = (image.drawable as BitmapDrawable)
                            val bmp = drawable.bitmap
                            if(bmp!=null) {
                                val path =  insertBitmapToAlbum(contentResolver,
                                    bmp,
                                    "${root.context.getString(R.string.cocktail_share_card)}_${System.currentTimeMillis()}",
                                    talkData.title
                                )
                                if (path != null) {
                                    Toaster.success(
                                        root.context,
                                        getString(R.string.cocktail_share_image_saved)
                                    )
                                    bottomSheetDialog?.dismiss()
                                }
                            }
                        } else {
                            Toaster.warning(this@SparkChatSummaryActivity,R.string.app_permission_select_image)
                        }
                    }


                }
            })
            root.findViewById<LinearLayout>(R.id.shareCardBtn).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    // Analytics is sent before the debounce check, and the shared text adds
                    // tracking query parameters to shareUrl.
                    val dataDetails = JSONObject()
                    dataDetails.put("user_id", UserStorage.getProfileCommon()?.userId)
                    dataDetails.put("share_item", "cocktail_party")
                    dataDetails.put("conference_id", UserStorage.getCurrentConference()?.id)
                    AmplitudeUtils.event(LogEvent.CLICK_SHARE, dataDetails)
                    if (v.isOverheated()) return
                    val shareLink = shareUrl + "?utm_medium=share_landing_page&utm_campaign=share_cockatil_party_result"
                    // The prefill text depends on the no-alcohol setting and is followed by the
                    // link on a new line.
                    val shareTextPrefill = if (AppStorage.isEventNoAlcohol) root.context.resources.getString(R.string.cocktail_share_no_alcohol_prefill_text) + "\n" + shareLink else root.context.resources.getString(com.aldevik.tribe.R.string.cocktail_share_prefill_text) + "\n" + shareLink
                    AmplitudeUtils.event(LogEvent.SAVE_COCKTAIL_SHARE, JSONObject())
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareTextPrefill)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(intent, null)
                    startActivity(shareIntent)
                }
            })
            // Without an image url yet, the groupfie subscription fills the preview and makes the
            // share button clickable later.
            if(shareIamgeUrl.isEmpty()){
               subcriptionCocktailGroupfie(talkData.id,root)
            }else{
                root.findViewById<LinearLayout>(R.id.shareCardBtn).setClickable(true)
            }

        }
        // The sheet is shown only while the activity is not finishing.
        if (!isFinishing)
            bottomSheetDialog?.show()
    }
    /**
     * Captures a view into a bitmap. From Android O it makes a square width × width ARGB_8888
     * bitmap and reports it only when PixelCopy succeeds; older versions convert synchronously.
     */
    private fun generateImage(layout: View, window: Window, result:(bmp:Bitmap)->Unit){
        with(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (this){
                val bmp = Bitmap.createBitmap(layout.width, layout.width, Bitmap.Config.ARGB_8888)
                layout.convertLayoutToBitmap(window, bmp, PixelCopy.OnPixelCopyFinishedListener {
                    if (it == PixelCopy.SUCCESS) {
                        result(bmp)
                    }
                })
            }else{
                result(layout.convertLayoutToBitmap(window))
            }
        }

    }
    private fun checkIfSayThanks() {
    }
    /**
     * Looks up follow state for the matched users. The list is built only when the batch result
     * has entries and the activity is not destroyed. Each user is marked as follow-type and takes
     * isFollowing from the result entry with the same user id.
     */
    internal fun followingBatchQuery(
        dataUsers: List<CommonProfileData>,
        saidHiTimeMap: Map<Int, Int?>
    ) {
        GraphqlUserProfile().followingBatchQuery(
            userIdsList, userRIdsList,
            { result ->
                if (result.isFollowingBatch == null || result.isFollowingBatch.isEmpty() || this@SparkChatSummaryActivity.isDestroyed) {
                    return@followingBatchQuery
                }
                dataUsers.forEach {
                    it.followType = true
                    result!!.isFollowingBatch.forEach { items ->
                        if (items.userID == it.userId.toString()) {
                            it.follow = items.isFollowing
                        }
                    }
                }
                try {
                    setContentData(dataUsers, saidHiTimeMap)
                } catch (e: Exception) {

                }

            },
        )
    }

    /**
     * The adapter gets a copy of the list, while the click handlers index into dataUsers; both
     * keep the same order, so positions agree. The count text uses the plural resource for any
     * non-zero count and the no-match text for 0.
     */
    private fun setContentData(
        dataUsers: List<CommonProfileData>,
        saidHiTimeMap: Map<Int, Int?>
    ) {
        val users = ArrayList<CommonProfileData>(dataUsers)
        adapter = SparkChatSummaryUserListAdapter(activity, users, talkData.id)
        matchCount = dataUsers.size
        val matchCountText = if (matchCount == 0) {
            resources.getString(R.string.cocktail_summary_no_match_text)
        } else {
            resources.getQuantityString(
                R.plurals.cocktail_summary_match_count_text, matchCount, matchCount
            )
        }
        runOnUiThread {
            findViewById<TextView>(R.id.spark_chat_summary_subtitle).show()
            findViewById<TextView>(R.id.spark_chat_summary_match_count).text = matchCountText
            findViewById<RecyclerView>(R.id.spark_chat_summary_user_list).layoutManager =
                LinearLayoutManager(activity)
            findViewById<RecyclerView>(R.id.spark_chat_summary_user_list).adapter = adapter
            adapter.setupButtonState(saidHiTimeMap)
            val currentConference = UserStorage.getCurrentConference()
            currentConference?.let {
                adapter.setGreetingInfo(it.title, talkData.title)
            }
            adapter.notifyDataSetChanged()
            adapter.setOnItemClickListener(object : SparkChatSummaryUserListAdapter.OnItemClickListener {
                override fun unFollow(position: Int, userid: String) {
                    val item = dataUsers[position]
                    val sheetDialog = UnFollowBottomDialogFragment.instance(item.firstName)
                    sheetDialog.setOnconfirmListener(object  : UnFollowBottomDialogFragment.onConfirmListener {
                        override fun onClick() {
                            unFollowUser( userid,
                                dataUsers[position].userData.userRID ?: "", position, dataUsers,

                            )
                        }

                    })
                    launchDialog(sheetDialog)
                }

                override fun Follow(position: Int, userid: String) {
                    follow(userid,
                        dataUsers[position].userData.userRID ?: "", position, dataUsers)
                }

            })
            setLoading(false)
            // After the list appears, asks whether the user has thanked the organizer. If not, and
            // the organizer is someone else, it shows SayThankDialog with the organizer's profile.
            // A destroyed fragment manager, a null answer or thanks already given fall through to
            // getGkState, which opens the share card when the gate is on. An organizer who is the
            // current user gets neither.
            currentConference?.let { conference ->
                GraphQLClient.queryNetworkOnly(IsAttendeeSaidThanksQuery(conferenceID = conference.id)) { data ->
                    runOnUiThread {
                        if (data != null) {
                         if (!data.isAttendeeSaidThanks) {
                             GraphQLClient.queryNetworkOnly(ConferenceOrganizerQuery(conferenceID = conference.id)){organizerData->
                                 organizerData?.let {
                                     runOnUiThread {
                                         if (organizerData.conferenceOrganizer?.fragments?.profileCommonFragment?.userId.toString() != UserStorage.getProfileCommon()?.id) {
                                             if (!supportFragmentManager.isDestroyed) {
                                                 try {
                                                     val userId = organizerData.conferenceOrganizer?.fragments?.profileCommonFragment?.userId.toString()
                                                     val firstName = organizerData.conferenceOrganizer?.fragments?.profileCommonFragment?.firstName.orEmpty()
                                                     val lastName = organizerData.conferenceOrganizer?.fragments?.profileCommonFragment?.lastName.orEmpty()
                                                     val headline = organizerData.conferenceOrganizer?.fragments?.profileCommonFragment?.headline.orEmpty()
                                                     val bio = organizerData.conferenceOrganizer?.fragments?.profileCommonFragment?.bio.orEmpty()
                                                     val imageUrl = organizerData.conferenceOrganizer?.fragments?.profileCommonFragment?.coverImage?.fragments?.imageFragment?.url.orEmpty()
                                                     SayThankDialog.instance(UserTemp(userId, firstName, lastName, headline, bio, imageUrl))
                                                         .show(supportFragmentManager, "SayThankDialog")
                                                 } catch (e: Exception) {
                                                     Log.e("SayThankDialog", "show dialog Failed")
                                                 }
                                             } else {
                                                 getGkState()
                                             }
                                         }
                                     }
                                 }
                             }
                           }else{
                              getGkState()
                            }
                        }else{
                           getGkState()
                        }
                    }
                }
            }
        }

        setupFeedBackUi()
    }


    /**
     * On success, checks the follow box of the visible row and sets the model flag; a row scrolled
     * off screen has no holder, so only the model changes. Failures show the server's message.
     */
    internal fun follow(userId: String, userR: String, position: Int, users: List<CommonProfileData>) {
        GraphqlUserProfile().followMutation(userId, userR, activity,talkData.title) { result ->
            if (result.follow.status == ResponseStatus.SUCCESS) {
                runOnUiThread {
                    val holder =
                        findViewById<RecyclerView>(R.id.spark_chat_summary_user_list).findViewHolderForAdapterPosition(
                            position
                        )
                    holder?.itemView?.findViewById<CheckableTextView>(R.id.text_follow)?.isChecked =
                        true
                    users[position].follow = true
                }
            } else {
                result.follow.message?.let { Toaster.error(context, it) }
            }
        }
    }

    /**
     * Mirror of follow for unfollowing; the model flag is cleared before the row's box.
     */
    internal fun unFollowUser(userId: String, userR: String, position: Int, users: List<CommonProfileData>) {
        GraphqlUserProfile().unFollowMutation( userId, userR) { result ->
            runOnUiThread {
                if (result.unfollow.status == ResponseStatus.SUCCESS) {
                    runOnUiThread {
                        users[position].follow = false
                        val holder =
                            findViewById<RecyclerView>(R.id.spark_chat_summary_user_list).findViewHolderForAdapterPosition(
                                position
                            )
                        holder?.itemView?.findViewById<CheckableTextView>(R.id.text_follow)?.isChecked =
                            false
                    }
                } else {
                    result.unfollow.message?.let { Toaster.error(context, it) }
                }
            }
        }
    }
    /**
     * Stores the share link and image url on the UI thread unless the activity is destroyed.
     */
    internal fun queryCocktailGroupfie( meetingID:String){
        GraphqlSparkChat.queryCocktailGroupfie( meetingID, { obj ->
            if(!isDestroyed) {
                runOnUiThread {
                    shareUrl = obj.shareURL
                    shareIamgeUrl = obj.photo.url
                }
            }
        })

    }
    private var subcriptionCocktailGroupFile: ApolloSubscriptionCall<CocktailGroupfieGeneratedSubscription.Data>? = null
    /**
     * Replaces any earlier groupfie subscription. Each event updates the share values, loads the
     * preview with FitCenter into the given sheet, hides the spinner once loaded and makes the
     * share button clickable.
     */
    private fun subcriptionCocktailGroupfie(meetingID: String,root:View) {
        subcriptionCocktailGroupFile?.cancel()
        subcriptionCocktailGroupFile = GraphqlSparkChat.subscriptionCocktailGroupfieGenerated( meetingID, { obj ->
            if(!isDestroyed) {
                runOnUiThread {
                    shareUrl = obj.shareURL
                    shareIamgeUrl = obj.photo.url
                    Glide.with(context)
                        .load(shareIamgeUrl)
                        .centerCrop()
                        .placeholder(R.color.colorDarkThinOverlay)
                        .error(R.color.colorDarkThinOverlay)
                        .transform(
                            FitCenter(),
                            RoundedCorners(60),
                            GlideUtil.color(context, R.color.colorDarkThinOverlay)
                        )
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                root.findViewById<AVLoadingIndicatorView>(R.id.shareLoadingIndicator)
                                    .hide()
                                root.findViewById<AppCompatImageView>(R.id.saveImage).show()
                                return false
                            }
                        })
                        .into(root.findViewById<ImageView>(R.id.userImageBlurPreview))
                    root.findViewById<LinearLayout>(R.id.shareCardBtn).setClickable(true)
                }
            }
        })

    }
    /**
     * Reads the share gate. With it on, an init call shows the share button and other calls open
     * the share card; with it off, nothing happens.
     */
    internal fun getGkState(init:Boolean = false ){
        GraphqlGateKeeper.isTargetGKEnable("meetings.format.cocktail_hour.share") { on ->
            if(on){
                if (init) {
                    findViewById<TextView>(R.id.shareExperience).visibility = View.VISIBLE
                } else {
                    showShareCard()
                }
            }
        }
    }

    /**
     * Dismisses the share sheet and stops the groupfie subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        bottomSheetDialog?.dismiss()
        subcriptionCocktailGroupFile?.cancel()
    }
}
