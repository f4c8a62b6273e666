/*
 * Lists CommonProfileData users with an optional header view at adapter position 0; each row's
 * photo opens a profile and its action button moves through GreetingStatus states. Row state lives
 * in two parallel structures, the caller-supplied data list and the buttonState array, which share
 * data positions, and addUser and setUserData resize both together. While a header is set, adapter
 * positions run one ahead of data positions, so binding and setupButtonState convert before
 * indexing. Profile opens and direct-message launches share one CheckLastTimeExecutor, so each
 * throttles the other.
 */
package com.aldevik.tribe.common.ui

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.chat.SingleChatThreadActivity
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.graphql.GraphqlMessaging
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import splitties.init.appCtx
import splitties.resources.drawable
import com.aldevik.tribe.common.GlideUtil

private const val DEBUG_TAG = "UserListAdapter"
private val CHECKMARK_IMAGE = GlideUtil.asset("green_checkmark_3x.png")

open class UserListAdapter(
        val activity: Activity,
        val data: ArrayList<CommonProfileData> = ArrayList(),
        val loadingScreen: LoadingScreen? = null,
        val needToShowVideoChat: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Indexed by data position, not adapter position; each row starts as SAY_HI until
    // setupButtonState or a tap changes it.
    private var buttonState = Array(data.size, { GreetingStatus.SAY_HI })
    // Stays null until setGreetingInfo runs, and SAY_HI taps do nothing while it is null or empty.
    private var greetingInfo: String? = null
    // guards against opening several profile requests at once
    var isLoadingProfile = AtomicBoolean(false)
    // One throttle for both profile opens and message launches, so a message tap within the
    // default 1000 ms of a profile tap is dropped.
    private val checkLastTimeExecutor = CheckLastTimeExecutor()

    // TYPE_HEADER is 0 and TYPE_INFO is 1; any other view type falls back to a user row.
    private val TYPE_INFO: Int = 1
    private var TYPE_HEADER: Int = 0

    private var headerView: View? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LayoutInflater.from(parent.context)

        return when(viewType){
            TYPE_INFO -> UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, null, false))
            // getItemViewType returns TYPE_HEADER only while headerView is set, so the view exists
            // here.
            TYPE_HEADER -> HeaderViewHolder(getHeaderView()!!)
            else -> UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, null, false))
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With a header, adapter position 3 binds data position 2, and the header holder at
        // position 0 is left untouched.
        if (getHeaderView() != null) {
            if (position != 0) setupViewContent(position -1, holder as UserViewHolder)
        } else {
            setupViewContent(position, holder as UserViewHolder)
        }
    }

    // Sets text, colors, badge visibility and listeners on every bind, because holders are
    // recycled between users.
    private fun setupViewContent(position: Int, holder: UserViewHolder) {
        val userData = getItem(position)
        holder.icon.asProfile(userData.profileImageSmall)
        holder.mainTitle.text = userData.name
        holder.superStarBadge.visibility = if (userData.userData.isVerifyUser) View.VISIBLE else View.GONE
        holder.mainTitle.setTextColorRes(R.color.text_dark_primary)
        holder.mainTitle.show()

        holder.subTitle.text = userData.headline
        holder.subTitle.setTextColorRes(R.color.text_dark_secondary)
        holder.subTitle.show()

        setupButtonUi(position, holder.button)
        // The position passed on is already a data position, and the click lambdas capture it at
        // bind time.
        setupOnClickEvent(position,holder)
    }

    // Open so subclasses can wire their own click handling; receives the data position.
    open fun setupOnClickEvent(position: Int, holder: UserViewHolder){
        holder.icon.setOnClickListener { onProfilePhotoClick(position) }
        holder.button.setOnClickListener { onButtonClickEvent(position, holder) }
    }

    // Marks as SENT each listed user whose map value is non-null: for 12 to 5 and 34 to null, only
    // user 12 changes. States are only raised to SENT here, never reset, and an empty map returns
    // without a redraw.
    fun setupButtonState(saidHiTimeMap: Map<Int, Int?>, enableDirectMessage: Boolean = true) {
        if (saidHiTimeMap.isEmpty()) {
            return
        }
        // Ids are compared as strings against each row's userId converted to a string.
        val sentToSet = saidHiTimeMap.filterValues { it != null }.keys.map { it.toString() }.toSet()
        // Loops over data positions only, leaving the header row out of itemCount.
        for (i in 0 until when(headerView){
            null -> itemCount
            else -> itemCount - 1
        }) {
            val currentId = getItem(i).userId.toString()
            if (sentToSet.contains(currentId)) {
                buttonState[i] = GreetingStatus.SENT
            }
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = data[position]
    // One extra adapter row while a header is set.
    override fun getItemCount() = if (headerView == null) data.size else data.size + 1

    // Throttled first, then guarded by isLoadingProfile so only one profile request runs; the
    // analytics event fires only when the guard is taken, while the page click is logged on every
    // call, throttled ones included.
    fun onProfilePhotoClick(position: Int, currentConferenceOnly: Boolean = true) {
        checkLastTimeExecutor.executeIfLastTimeSafe {
            val currentUserData = data[position]
            val attendeeId = DataTransformer.getUserId(currentUserData)
            val rHash = DataTransformer.getUserRId(currentUserData)
            if (isLoadingProfile.compareAndSet(false, true)) {
                if (currentConferenceOnly) {
                    loadingScreen?.setLoading(true)
                    // Checks the attendee before opening, showing the loading screen meanwhile;
                    // the guard is released on the UI thread once the result arrives, valid or
                    // not.
                    ConferenceProfileActivity.ifValid(attendeeId) { isValid ->
                        ThreadUtil.runOnUiThread {
                            if (isValid) {
                                ConferenceProfileActivity.launch(activity, attendeeId, rHash, false, needToShowVideoChat, false)
                            } else {
                                ConferenceProfileActivity.showUserInvalidToast(activity, currentUserData.firstName)
                            }
                            loadingScreen?.setLoading(false)
                            isLoadingProfile.set(false)
                        }
                    }
                } else {
                    // Opens without a check, so the guard is released straight away.
                    ConferenceProfileActivity.launch(activity, attendeeId, rHash, needToShowVideoChat, false, false)
                    isLoadingProfile.set(false)
                }
                //amplitude event
                val amplitudeEventData = JSONObject()
                amplitudeEventData.put("source", "talkroom_attendee_list")
                AmplitudeUtils.event("check_user_profile", amplitudeEventData)
            }
        }
        activity.logEvent(PushUpEvent.ATTENDEE_LIST_PAGE_CLICK_ATTENDEE_PROFILE)
    }

    // SAY_HI sends the greeting once and turns the row to SENT; SEND_MESSAGE opens a direct chat
    // through the shared throttle; a SENT tap returns before any redraw.
    private fun onButtonClickEvent(position: Int, holder: UserViewHolder) {
        when (buttonState[position]) {
            GreetingStatus.SAY_HI -> {
                if (greetingInfo.isNullOrEmpty()) {
                    return
                }
                val currentUserData = data[position]
                GraphqlMessaging.updateUserSayHiStatus(currentUserData.userId.toString(), greetingInfo ?: "")
                //amplitude event
                val amplitudeEventData = JSONObject()
                amplitudeEventData.put("source", "talkroom_attendee_list")
                amplitudeEventData.put("target_user_id", currentUserData.userId.toString())
                AmplitudeUtils.event("say_hi", amplitudeEventData)
                // Stops further taps on this view before the button is redrawn below.
                holder.button.isClickable = false
                buttonState[position] = GreetingStatus.SENT
                activity.logEvent(PushUpEvent.ATTENDEE_LIST_PAGE_CLICK_ATTENDEE_SAY_HI)
                val fullName = data[position].firstName + " " + data[position].lastName
                Toaster.normalTop(activity, activity.resources.getString(R.string.cocktail_waiting_sayhi_tip, fullName))
            }
            GreetingStatus.SEND_MESSAGE -> {
                checkLastTimeExecutor.executeIfLastTimeSafe {
                    SingleChatThreadActivity.launchDirect(activity, data[position], needToShowVideoChat)
                }
                activity.logEvent(PushUpEvent.ATTENDEE_LIST_PAGE_CLICK_DIRECT_MESSAGE)
            }
            else -> return
        }
        // Redraws only this button for its new state instead of notifying the adapter.
        setupButtonUi(position, holder.button)
    }

    // Open for subclasses; the signed-in user's own row hides its button, and INVISIBLE keeps its
    // space in the layout.
    open fun setupButtonUi(position: Int, button: Button) {
        if (data[position].userId == LoginStatus.getUserId()) {
            button.visibility = View.INVISIBLE
            button.isClickable = false
            return
        }
        when (buttonState[position]) {
            GreetingStatus.SAY_HI -> {
                button.leftDrawable()
                button.setBackgroundResource(R.drawable.spark_chat_inactive_round_button)
                button.setText(R.string.cocktail_summary_wave_action)
                button.setTextColorRes(R.color.text_dark_primary)
            }
            GreetingStatus.SENT -> {
                button.setText(R.string.cocktail_wave_message_sent_confirmation)
                button.setTextColorRes(R.color.gray_80)
                button.setBackgroundResource(R.drawable.user_list_item_gray_round_button)
                button.leftDrawable(R.drawable.ic_check_white_24dp, R.dimen.icon_small_button, 0, R.color.gray_80)
            }
            GreetingStatus.SEND_MESSAGE -> {
                // A single-space string carrying an ImageSpan makes the button show only the send
                // icon, sized to icon_small_button; if the drawable is null, the button shows just
                // the space.
                val drawSpan = SpannableString(" ")
                val drawable = activity.drawable(R.mipmap.icon_send)
                drawable?.let {
                    it.setBounds(0, 0, appCtx.resources.getDimensionPixelSize(R.dimen.icon_small_button),
                            appCtx.resources.getDimensionPixelSize(R.dimen.icon_small_button))
                    drawSpan.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                button.text = drawSpan
                button.setBackgroundResource(R.drawable.user_list_item_blue_round_button)
            }
        }
        button.show()
    }

    // Looks up each child once per holder, so binding does not repeat the lookups.
    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.user_list_item_profile_photo)
        val mainTitle: TextView = itemView.findViewById(R.id.user_list_item_title)
        val superStarBadge: ImageView = itemView.findViewById(R.id.superStarBadge)
        val subTitle: TextView = itemView.findViewById(R.id.user_list_item_subtitle)
        val button: Button = itemView.findViewById(R.id.user_list_item_action_button)
    }

    inner class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    // Keeps only the meeting text, which SAY_HI taps send as the greeting.
    fun setGreetingInfo(conference: String, meeting: String) {
        greetingInfo = meeting
    }

    // Grows buttonState along with data, so the new last row starts as SAY_HI.
    fun addUser(user: CommonProfileData) {
        data.add(user)
        buttonState = buttonState + GreetingStatus.SAY_HI
        notifyDataSetChanged()
    }

    // An equal list returns early and keeps current button states; otherwise every state resets to
    // SAY_HI.
    fun setUserData(userList: List<CommonProfileData>) {
        if (userList == data) return
        data.clear()
        data.addAll(userList)
        buttonState = Array(data.size, { GreetingStatus.SAY_HI })
        notifyDataSetChanged()
    }


    fun clearData() {
        data.clear()
    }


    // Only adapter position 0 is the header, and only while a header view is set.
    override fun getItemViewType(position: Int): Int {
        return if (headerView != null) {
            when(position){
                0 -> TYPE_HEADER
                else -> TYPE_INFO
            }
        } else {
            return TYPE_INFO
        }
    }

    fun getHeaderView() = headerView

    // A null argument is ignored; removeHeader is what drops the header.
    fun setHeaderView(headerView: View?){
        headerView?.let {
            this.headerView = headerView
            notifyItemInserted(0)
        }
    }

    // Notifies the removal before clearing the field, and does nothing when no header is set.
    fun removeHeader(){
        headerView?.let {
            notifyItemRemoved(0)
            this.headerView = null
        }
    }
}
