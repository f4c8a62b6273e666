/*
 * Backs the chat list: renders each ChannelVo row with its title, last-message preview, time,
 * unread count and avatar grid, and opens the single or group chat on a tap. Mutations upsert or
 * remove rows, sort them newest first and store the list in the companion's previousData, so a new
 * adapter for the same conference starts with those rows. Group chats need conference data
 * registered through setConferenceDataMap and looked up by channel id. A channel given to
 * addLeaveGroupChannel is kept out of later setData and list updateData calls. loadCache and
 * saveCache move rows between ChatUtils' cache and this list on the IO dispatcher.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.chat.chatthreadmessage.ChannelVo
import com.aldevik.tribe.chat.chatthreadmessage.MemberVo
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.CleanStringUtil
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter
import kotlin.comparisons.compareValues
import kotlin.comparisons.nullsLast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.init.appCtx

private const val DEBUG_TAG = "ChatThreadListAdapter"

class ChatThreadListAdapter(
    val data: MutableList<ChannelVo>,
    private val context: Context,
    private val activity: Activity
) : BaseAdapter() {

    companion object {
        /**
         * Shared by all adapters: the last list a mutation stored and the conference id it belongs
         * to, where "-1" means none yet.
         */
        var previousData: MutableList<ChannelVo> = mutableListOf()
        var conferenceId = "-1"
        /**
         * Forgets the shared list, so the next adapter starts empty.
         */
        fun reset() {
            previousData = mutableListOf()
            conferenceId = "-1"
        }
    }

    /**
     * A channel the user left. setData drops it by equality, and the list form of updateData drops
     * it by id.
     */
    private var leaveGroupChannel: ChannelVo? = null
    fun addLeaveGroupChannel(channel: ChannelVo?) {
        leaveGroupChannel = channel
    }

    /**
     * The id is recorded only after the check, so the first adapter for a different conference
     * never restores the old conference's rows.
     */
    init {
        // only load old data when data is under same conference
        if (conferenceId == UserStorage.currentConferenceOrDefault().id && previousData.isNotEmpty()) {
            setData(previousData)
        }
        conferenceId = UserStorage.currentConferenceOrDefault().id
    }

    /**
     * Returns a copy, so callers can keep it while this list changes.
     */
    val adapterData: MutableList<ChannelVo> get() = data.toMutableList()

    data class ViewHolder(
        val container: ViewGroup,
        val avatar: View,
        val title: TextView,
        val content: TextView,
        val time: TextView,
        val count: TextView,
        val badge: ImageView
    )

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var view = convertView
        // A recycled view carries its ViewHolder in its tag; a new view is inflated and tagged.
        val holder = if (view == null) {
            view = View.inflate(context, R.layout.chat_thread_list_item, null)
            ViewHolder(
                view.findViewById<ConstraintLayout>(R.id.chat_thread_list_item_layout),
                view.findViewById<View>(R.id.chat_thread_list_item_avatar_group),
                view.findViewById<TextView>(R.id.chat_thread_list_item_title),
                view.findViewById<TextView>(R.id.chat_thread_list_item_subtitle),
                view.findViewById<TextView>(R.id.chat_thread_list_item_time),
                view.findViewById<TextView>(R.id.chat_thread_list_item_unread_count),
                view.findViewById(R.id.supperStarBadge)
            ).apply {
                view.tag = this
            }
        } else {
            view.tag as ViewHolder
        }

        val data = getItem(position)
        val lastMessageInfo = getLastMessageInfo(data)
        // Without messages, the time comes from lastMessageAt and stays blank when that is null or
        // 0, and the preview is blank.
        if (lastMessageInfo == null) {
            holder.time.text = data.lastMessageAt?.let {
                if (it == 0L) ""
                else AgendaItemListAdapter.formatThreadTime(it)
            } ?: ""

            holder.content.text = ""
        } else {
            val lastMessage = getLastMessage(position, lastMessageInfo)

            // The last message's time is preferred, then the channel's creation time, then 0.
            holder.time.text = AgendaItemListAdapter.formatThreadTime(
                lastMessageInfo.createdAt ?: data.createdAt ?: 0L
            )
            // In groups, the preview is prefixed with Me or the sender's name, as in "Me: first
            // line". Join messages are the exception, since their text already names the user.
            holder.content.text =
                if (data.isGroupChatChannel) {
                    if (lastMessageInfo.messageType == "join_channel") {
                        CleanStringUtil.firstLine(lastMessage)
                    } else {
                        val prefix =
                            if (lastMessageInfo.user.id == LoginStatus.userId.toString()) "Me" else lastMessageInfo.user.name
                        "$prefix: ${CleanStringUtil.firstLine(lastMessage)}"
                    }
                } else CleanStringUtil.firstLine(lastMessage)
        }
        holder.title.text = getItemTitle(position)
        // The verified badge shows only in two-member channels whose other member is a verified
        // user.
        holder.badge.visibility =
            if (data.memberCount == 2 && getTargetMember(data)?.user?.isVerifyUser == true) View.VISIBLE else View.GONE
        data.unReadMessageCount.let {
            if (it > 0) {
                holder.count.text = it.toString()
                holder.count.show()
            } else {
                holder.count.hide()
            }
        }

        renderingProfilePhoto(position, holder)

        holder.container.setOnClickListener {
            // Taps that isOverheated rejects are dropped.
            if (it.isOverheated()) return@setOnClickListener
            setOnItemClick(position)
        }

        return view!!
    }

    private fun getLastMessageInfo(channel: ChannelVo): MessageVo? {
        return channel.messages.lastOrNull()
    }

    /**
     * Turns the last message into preview text by its type. Follow and greeting messages read
     * differently depending on whether the current user sent them, using the row title as the
     * other party. Images and gifs become placeholders, and any other type shows its text.
     */
    private fun getLastMessage(position: Int, lastMessageInfo: MessageVo): String {
        return when (lastMessageInfo.messageType) {
            "follow" -> {
                if (lastMessageInfo.user.id != LoginStatus.userId.toString()) {
                    context.resources.getString(
                        R.string.text_user_followed_you,
                        getItemTitle(position)
                    )
                } else {
                    context.resources.getString(
                        R.string.profile_you_followed_user,
                        getItemTitle(position)
                    )
                }
            }

            "cocktail_met" -> context.getString(R.string.im_cocktail_met_preview_tip)
            "giphy" -> "/gif"
            "image" -> "/image"
            "greeting" -> {
                if (lastMessageInfo.user.id != LoginStatus.userId.toString()) {
                    appCtx.resources.getString(
                        R.string.im_chat_thread_message_greeting_text,
                        getItemTitle(position), "you"
                    )
                } else {
                    appCtx.resources.getString(
                        R.string.im_chat_thread_message_greeting_text_from_you,
                        "You", getItemTitle(position)
                    )
                }
            }
            "join_channel" -> {
                val message = lastMessageInfo.user.name +
                        " " + context.resources.getString(R.string.im_user_join_group_tip)
                message
            }

            else -> lastMessageInfo.text
        }
    }

    /**
     * Subtracts this channel's unread count from GetStreamManager's total before opening. If the
     * client is offline, it connects first.
     */
    private fun setOnItemClick(position: Int) {
        val channel = getItem(position)
        val conferenceData = getItemConference(position)
        GetStreamManager.getInstance().minusUnreadCount(channel.unReadMessageCount)

        if (!GetStreamManager.getInstance().isConnected) {
            GetStreamManager.getInstance().tryToConnectGetStream {
                jumpToActivity(channel, position)
            }
        } else {
            jumpToActivity(channel, position)
        }
    }

    /**
     * Single chats launch directly with the other member's profile. Group chats need an entry in
     * conferenceDataMap; without one, the method logs and returns before the unread count is
     * cleared. Otherwise the conference attendees are fetched, and the group screen launches on
     * the UI thread with attendee and speaker ids and RIDs.
     */
    private fun jumpToActivity(channel: ChannelVo, position: Int) {
        val conferenceData = getItemConference(position)
        if (!channel.isGroupChatChannel) {
            val profile = getOtherProfile(position)
            SingleChatThreadActivity.launchWithChannelInfo(
                activity,
                getItemTitle(position),
                channel.type,
                channel.id,
                true,
                profile
            )
            // The read event reports the unread count and the milliseconds since the last message,
            // or 0 when lastMessageAt is null.
            if (channel.unReadMessageCount > 0) {
                AmplitudeTrigger.getStreamReadMessage(
                    "",
                    "private_chat",
                    channel.id,
                    channel.unReadMessageCount,
                    profile?.id ?: "",
                    channel.lastMessageAt?.let { System.currentTimeMillis() - it } ?: 0
                )
            }
        } else {
            if (conferenceData == null) {
                Log.e(
                    "ChatThreadListAdapter",
                    "Cannot launch Multiple Chat Activity because of null conference data"
                )
                return
            }
            if (channel.unReadMessageCount > 0) {
                AmplitudeTrigger.getStreamReadMessage(
                    "",
                    "group_chat",
                    channel.id,
                    channel.unReadMessageCount,
                    "",
                    channel.lastMessageAt?.let { System.currentTimeMillis() - it } ?: 0
                )
            }
            val speakersChatToken = conferenceData.speakers
            GraphqlMyConferenceList()
                .getConferenceAttendees(conferenceData.id) { attendees ->
                    val confereeChatToken = attendees.map { it.userId.toString() }
                    // Attendee user ids come first, then speakers' ids. The RIDs follow the same
                    // order and skip null values.
                    val chatUserList = confereeChatToken + speakersChatToken.map {
                        it.userId.toString()
                    }

                    val confereeUserRids =
                        attendees.mapNotNull { it.common.userData.userRID }.toList()
                    val speakersUserRids = speakersChatToken.mapNotNull { it.userData.userRID }
                    val chatUserRids = confereeUserRids + speakersUserRids

                    ThreadUtil.runOnUiThread {
                        MultipleChatThreadActivity.launch(
                            activity,
                            channel.name,
                            "",
                            channel.type,
                            channel.id,
                            chatUserList,
                            chatUserRids,
                            conferenceData,
                            channel.memberCount
                        )
                    }
                }
        }
        // For group chats this runs before the attendee fetch answers. updateData re-sorts the
        // list and redraws the row with a zero count.
        channel.unReadMessageCount = 0
        updateData(channel)
        context.logEvent(PushUpEvent.CHAT_THREADS_LIST_PAGE_CLICK_THREAD_LIST_ITEM)
    }


    /**
     * A two-member channel shows just the other member's image, which may be null. Larger channels
     * show up to four members with a non-empty image, and memberCount is passed to
     * AvatarGridAdapter alongside.
     */
    private fun renderingProfilePhoto(position: Int, holder: ViewHolder) {
        val data = getItem(position)
        val recyclerView = holder.avatar.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = GridLayoutManager(context, 2)

        val profiles: List<String?> = if (data.members.size == 2) {
            val itemMember = data.members.firstOrNull { it.user.id != LoginStatus.userId.toString() }
            listOf(itemMember?.user?.image)
        } else {
            getMembersWithPhoto(data).map { it.user.image }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = AvatarGridAdapter(context, profiles, data.memberCount)
        recyclerView.suppressLayout(false)
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Only for non-group channels: returns the first member whose id differs from the current
     * stream id, or null.
     */
    private fun getTargetMember(channel: ChannelVo): MemberVo? {
        if (channel.isGroupChatChannel) return null
        return channel.members.firstOrNull() { it.user.id != LoginStatus.getStreamId }
    }

    private fun getMembersWithPhoto(channel: ChannelVo, max: Int = 4): List<MemberVo> {
        return channel.members.filter { it.user.image.isNotEmpty() }.take(max)
    }

    private fun getItemCover(position: Int): String {
        val data = getItem(position)
        val cover = getTargetMember(data)?.user?.image?.let { if (it.isBlank()) null else it }
            ?: data.image
        return cover ?: ""
    }

    /**
     * Returns null for channels of more than two members, for group channels, or when no other
     * member exists.
     */
    fun getOtherProfile(position: Int): CommonProfileData? {
        val conv = getItem(position)
        return if (conv.memberCount > 2) null
        else getTargetMember(conv)?.let { toCommonProfileData(it) }
    }

    /**
     * For more than two members, returns the channel name. Otherwise it returns the other member's
     * name unless blank, then the channel name, then an empty string.
     */
    fun getItemTitle(position: Int): String {
        val data = getItem(position)
        return if (data.memberCount > 2) data.name ?: ""
        else getTargetMember(data)?.user?.name?.let { if (it.isBlank()) null else it } ?: data.name
        ?: ""
    }

    override fun getItem(position: Int): ChannelVo = data[position]
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getCount(): Int = data.size

    private var conferenceDataMap: Map<String, ConferenceData> = mapOf()
    /**
     * Adds entries keyed by the conference's group channel URL, which getItemConference matches
     * against channel ids. Conferences without a URL are skipped, a repeated URL replaces the
     * earlier entry, and old entries are never removed.
     */
    fun setConferenceDataMap(conferenceDataArray: List<ConferenceData>) {
        conferenceDataArray.forEach {
            val channelId = it.groupChannel?.channel_url ?: ""
            if (channelId.isNotEmpty()) conferenceDataMap = conferenceDataMap + (channelId to it)
        }
    }

    private fun getItemConference(position: Int): ConferenceData? {
        val data = getItem(position)
        return conferenceDataMap[data.id]
    }

    /**
     * Replaces the rows. previousData then refers to this same list object, so later in-place
     * changes show up there too.
     */
    fun setData(newData: List<ChannelVo>) {
        data.clear()
        data.addAll(newData)
        leaveGroupChannel?.let { data.remove(it) }
        sort()
        previousData = data
        notifyDataSetChanged()
    }

    /**
     * Upserts one channel; null does nothing.
     */
    fun updateData(newData: ChannelVo?) {
        newData?.let {
            insert(it)
            sort()
            previousData = data
            notifyDataSetChanged()
        }
    }

    /**
     * Upserts each channel, then removes the left channel by id. If several rows share that id,
     * only the last one is removed.
     */
    fun updateData(newData: List<ChannelVo>) {
        newData.forEach { insert(it) }

        var channelIdPosition: Int = -1
        val leaveGroupChannelId = leaveGroupChannel?.id
        this.data.forEachIndexed { index, channel ->
            if (channel.id == leaveGroupChannelId) {
                channelIdPosition = index
            }
        }
        if (channelIdPosition >= 0) {
            data.removeAt(channelIdPosition)
        }

        sort()
        previousData = data
        notifyDataSetChanged()
    }

    /**
     * Channels whose id is already listed replace their rows in place, and the rest are appended.
     * newData is modified, since the matched channels are removed from it. With only replacements,
     * the list is re-sorted and previousData is not reassigned; with nothing to add or replace,
     * the list stays as it is.
     */
    fun updateDataSortPart(newData: MutableList<ChannelVo>) {
        val ifExistInOldDataList = mutableListOf<ChannelVo>()
        data.forEach {
            newData.forEach { channelVo ->
                if (channelVo.id == it.id) {
                    ifExistInOldDataList.add(channelVo)
                }
            }
        }
        ifExistInOldDataList.forEach { insert(it) }
        newData.removeAll(ifExistInOldDataList)
        when {
            newData.isEmpty() && ifExistInOldDataList.isEmpty() -> {
                //ignore
            }

            newData.isEmpty() && ifExistInOldDataList.isNotEmpty() -> {
                sort()
                notifyDataSetChanged()
            }

            else -> {
                data.addAll(newData)
                sortWithResult(data)
                previousData = data
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Sorts newest first by the last message time, falling back to the channel's creation time.
     * With a at 100 and b at 200, compareValues(200, 100) is positive, so b comes first. Rows with
     * no time at all sort after timed ones, because compareValues ranks null lowest.
     */
    fun sortWithResult(source: MutableList<ChannelVo>) {
        source.sortWith(nullsLast { a: ChannelVo, b: ChannelVo ->
            val bCreatedAt = getLastMessageInfo(b)?.createdAt ?: b.createdAt
            val aCreatedAt = getLastMessageInfo(a)?.createdAt ?: a.createdAt
            compareValues(bCreatedAt, aCreatedAt)
        })
    }

    /**
     * Uses the same order as sortWithResult, applied to this adapter's list, and redraws only when
     * notifyChanges is true.
     */
    fun sort(notifyChanges: Boolean = false) {
        data.sortWith(nullsLast { a: ChannelVo, b: ChannelVo ->
            val bCreatedAt = getLastMessageInfo(b)?.createdAt ?: b.createdAt
            val aCreatedAt = getLastMessageInfo(a)?.createdAt ?: a.createdAt
            compareValues(bCreatedAt, aCreatedAt)
        })

        if (notifyChanges) notifyDataSetChanged() else return
    }

    /**
     * Replaces the row at the index ChatUtils.getIndexOfChannel reports, or appends when it
     * reports -1.
     */
    private fun insert(newData: ChannelVo) {
        val index = ChatUtils.getIndexOfChannel(data, newData)
        if (index > -1) {
            data[index] = newData
        } else {
            data.add(newData)
        }
    }

    /**
     * Removes by equality, not by id.
     */
    fun removeData(data: MutableList<ChannelVo>) {
        this.data.removeAll(data)
        previousData = this.data
        notifyDataSetChanged()
    }

    /**
     * Removes the last row with this id, if any.
     */
    fun removeData(channelId: String) {
        var channelIdPosition: Int = -1
        this.data.forEachIndexed { index, channel ->
            if (channel.id == channelId) {
                channelIdPosition = index
            }
        }
        if (channelIdPosition >= 0) data.removeAt(channelIdPosition)
        // previousData usually is the same list as data, which is already updated
        if (previousData !== data) previousData.removeAll { it.id == channelId }
        notifyDataSetChanged()
    }

    /**
     * Removes by equality, and previousData is not reassigned here.
     */
    fun removeData(data: ChannelVo?) {
        this.data.remove(data)
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * The member's id must be numeric text, since toInt throws otherwise. The whole name goes into
     * firstName.
     */
    private fun toCommonProfileData(member: MemberVo): CommonProfileData {
        return CommonProfileData.create(
            userId = member.user.id.toInt(),
            userRId = member.user.userRid,
            firstName = member.user.name,
            lastName = "",
            profileImageUrl = member.user.image.asUri(),
            isVerifyUser = member.user.isVerifyUser
        )

    }

    /**
     * Reads the cache on the IO dispatcher and reports back on the main thread. It reports false
     * for a null or empty cache, and true after the cached channels are upserted through
     * updateData.
     */
    fun loadCache(isCacheExist: ((Boolean) -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            val cache = ChatUtils.loadChannelsFromCache(context)
            withContext(Dispatchers.Main) {
                if (cache.isNullOrEmpty()) {
                    isCacheExist?.invoke(false)
                } else {
                    updateData(cache)
                    isCacheExist?.invoke(true)
                }
            }
        }
    }

    /**
     * Writes the current rows on the IO dispatcher without waiting for the result.
     */
    fun saveCache() {
        GlobalScope.launch(Dispatchers.IO) {
            ChatUtils.saveChannelsToCache(context, data)
        }
    }
}
