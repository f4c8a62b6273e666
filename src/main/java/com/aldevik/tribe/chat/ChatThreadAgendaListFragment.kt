/*
 * Lists a conference's agenda talks as chat-thread rows, each showing the title, up to four
 * speaker photos and a join-discussion label; tapping a row opens that talk's thread chat.
 * instance() writes the conference and the profile list into the default MMKV store, and
 * onViewCreated reads them back before querying the agenda over GraphQL. So instance() must run
 * first, and the most recent call's data is what every new fragment sees. Agenda results become
 * ChatAgendaItem rows carrying the thread channel's URL and type, and initView then shows either
 * the empty state or a fresh adapter.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.aldevik.tribe.R
import com.aldevik.tribe.common.CommonListAdapter
import com.aldevik.tribe.common.UriDeserializer
import com.aldevik.tribe.common.UriSerializer
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.DataHolder
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.tencent.mmkv.MMKV
import splitties.init.appCtx

private const val DEBUG_TAG = "ChatThreadAgendaListFrag"

private const val KEY_FOR_PROFILE_LIST = "profile list"
private const val KEY_FOR_CONFERENCE_DATA = "conference data key"

private const val MIN_CLICK_INTERVAL = 3000L

class ChatThreadAgendaListFragment : BaseFragment(R.layout.fragment_chat_thread_agenda_list) {

    /**
     * Rows built from the latest non-empty agenda answer; each such answer clears and refills the
     * list.
     */
    val agendaData = arrayListOf<ChatAgendaItem>()
    private lateinit var conferenceData: ConferenceData
    private lateinit var adapter: ChatThreadAgendaListAdapter
    private lateinit var profileData: List<CommonProfileData>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMMKVData()
        fetchConferenceAgenda()
    }

    /**
     * Reads back what instance() stored: the profile list as JSON, with Uri fields rebuilt by
     * UriDeserializer, and the conference as a Parcelable. The keys must match the ones instance()
     * writes.
     */
    private fun initMMKVData() {
        val mmkv = MMKV.defaultMMKV()
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Uri::class.java, UriDeserializer())
            .create()
        profileData = gson.fromJson(mmkv.decodeString("profile list"),
            object : TypeToken<ArrayList<CommonProfileData>>() {}.type)
        conferenceData = mmkv.decodeParcelable("conference data key", ConferenceData::class.java)
    }

    /**
     * Queries the agenda by the conference id. A null or empty answer leaves the rows and the view
     * as they were.
     */
    private fun fetchConferenceAgenda() {
        GraphqlConferenceAgenda.queryAgendaData(conferenceData.id.toInt()) {
            if (it.isNullOrEmpty()) return@queryAgendaData
            agendaData.clear()
            // The lambda parameter shadows the field, so this.agendaData below is the fragment's
            // row list. The run block executes only when cocktailData is null.
            it.forEach { agendaData ->
                agendaData.cocktailData ?: run {
                    // Skip cocktail items
                    val channelUrl = conferenceData.threadChannels
                        ?.get(agendaData.meetingId.toString())?.channel_url ?: ""
                    // Both lookups key threadChannels by the meetingId as text: for meetingId 42,
                    // the entry under "42" supplies URL and type. A missing entry gives empty
                    // strings for both.
                    val channelType = conferenceData.threadChannels
                        ?.get(agendaData.meetingId.toString())?.channel_type ?: ""
                    this.agendaData.add(ChatAgendaItem(agendaData, channelUrl, channelType))
                }
            }
            // Binding is posted to the UI thread and skipped if the view has been destroyed by
            // then.
            runOnUiThread {
                if (view != null) initView()
            }
        }
    }

    fun initView() {
        // Returns early when the layout has no empty container.
        val emptyContainer = requireView().findViewById<View>(R.id.emptyContainer) ?: return
        if (agendaData.isEmpty()) {
            emptyContainer.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.thread_messages_empty_image)
                .loadImageSimple(NO_MESSAGE_IMAGE)
            requireView().findViewById<TextView>(R.id.thread_messages_empty_subtitle).text =
                context!!.resources.getString(R.string.im_noThread)
            requireView().findViewById<TextView>(R.id.thread_messages_empty_description).text =
                context!!.resources.getString(R.string.im_noThread_tip)
        } else {
            emptyContainer.visibility = View.GONE
            // A new adapter is made for every answer. Profile data is handed over right after,
            // before any row tap can read it.
            adapter = ChatThreadAgendaListAdapter(agendaData, mContext)
            requireView().findViewById<ListView?>(R.id.chat_thread_agenda_list_view)?.adapter = adapter
            adapter.setProfileData(profileData)
        }
    }

    /**
     * Binds agenda rows to a ListView, reusing row views through the holder kept in each view's
     * tag.
     */
    class ChatThreadAgendaListAdapter(
        override val data: ArrayList<ChatAgendaItem> = arrayListOf(),
        val context: Context
    ): CommonListAdapter<ChatAgendaItem>() {

        /**
         * Set by setProfileData and read only when a row is tapped, so it must be set before then.
         */
        private lateinit var profileData: List<CommonProfileData>

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView: View
            val viewHolder: ChatAgendaItemViewHolder
            // A recycled row already carries its holder in its tag.
            if (convertView != null) {
                itemView = convertView
                viewHolder = convertView.tag as ChatAgendaItemViewHolder
            } else {
                itemView = View.inflate(context, R.layout.chat_thread_agenda_list_item, null)
                viewHolder = ChatAgendaItemViewHolder(
                    itemView.findViewById(R.id.chat_thread_agenda_list_item_avatar_group),
                    itemView.findViewById(R.id.chat_thread_agenda_list_item_title),
                    itemView.findViewById(R.id.chat_thread_agenda_list_item_discussion),
                    itemView.findViewById(R.id.chat_thread_agenda_list_message_item_avatar),
                    itemView.findViewById(R.id.chat_thread_agenda_list_message_item_content),
                )
                itemView.tag = viewHolder
            }

            // The click listener is rebound on every call because a recycled row may now show a
            // different position.
            setOnItemClickEvent(position, viewHolder)

            setupViewContents(position, viewHolder)
            return itemView
        }

        private fun setupViewContents (
            position: Int,
            viewHolder: ChatAgendaItemViewHolder
        ) {
            val item = getItem(position)
            viewHolder.title.text = item.agendaData.title
            viewHolder.discussion.text = appCtx.resources.getString(R.string.im_chat_multiple_thread_agenda_join_discussions)

            renderSpeakerPhoto(position, viewHolder)
        }

        /**
         * Lays the avatars out in two columns. The grid adapter gets at most four photo URLs plus
         * the full speaker count, which can be larger.
         */
        private fun renderSpeakerPhoto(position: Int, viewHolder: ChatAgendaItemViewHolder) {
            val item = getItem(position)
            val recyclerView = viewHolder.avatarGroup.findViewById<View>(R.id.recyclerView) as RecyclerView
            val layoutManager = GridLayoutManager(context, 2)
            val data = getSpeakerWithPhoto(speakerData = item.agendaData.speakers)
            val totalSpeakerCount = item.agendaData.speakers.size
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = ThreadAvatarGridAdapter(context, data, totalSpeakerCount)
            recyclerView.suppressLayout(false)
            recyclerView.isNestedScrollingEnabled = false
        }

        fun setProfileData(profileData: List<CommonProfileData>) {
            this.profileData = profileData
        }

        inner class ThreadAvatarGridAdapter(
            context: Context,
            data: List<String>? = null,
            speakersCount: Int = 1
        ): AvatarGridAdapter(context, data, speakersCount) {
            /**
             * Sizes each avatar container by how many avatars the grid holds: one or two get the
             * large dimension, three or more the small one. With no items, the layout is left
             * unchanged.
             */
            override fun setupContainerSizeByCount(holder: AvatarGridAdapter.AvatarGridHolder) {
                if (itemCount == 0) return
                val widthHeight = when (itemCount) {
                    1, 2 -> appCtx.resources.getDimensionPixelSize(R.dimen.chat_thread_agenda_list_avatar_large_size)
                    else -> appCtx.resources.getDimensionPixelSize(R.dimen.chat_thread_agenda_list_avatar_small_size)
                }
                holder.container.layoutParams = RelativeLayout.LayoutParams(
                    widthHeight,
                    widthHeight
                )
            }
        }

        /**
         * Keeps, in order, the speakers that have a small profile image, as strings, capped at
         * maxAllowed. With six speakers of whom five have photos, the first four of those five are
         * kept.
         */
        private fun getSpeakerWithPhoto(speakerData: List<SpeakerData>, maxAllowed: Int = 4): List<String> {
            return speakerData.filter { it.profileImageSmall != null }
                .map { it.profileImageSmall.toString() }
                .take(maxAllowed)
        }

        /**
         * Before the thread screen launches, the agenda and profile data are put into DataHolder.
         * If the stream client is not connected, the launch waits in the connect callback.
         */
        private fun setOnItemClickEvent(position: Int, viewHolder: ChatAgendaItemViewHolder) {
            val item = getItem(position)
            (viewHolder.avatarGroup.parent as ViewGroup).setOnClickListener {
                DataHolder.getInstance()?.setData("agenda_data", item.agendaData)
                DataHolder.getInstance()?.setData("profile_data", profileData)
                if (!GetStreamManager.instance.isConnected) {
                    GetStreamManager.instance.tryToConnectGetStream {
                        AgendaChatThreadActivity.launch(context, item.channelType, item.channelUrl)
                    }
                } else {
                    AgendaChatThreadActivity.launch(context, item.channelType, item.channelUrl)
                }
            }
        }
    }

    /**
     * One agenda row. channelUrl and channelType are empty when the conference has no thread
     * channel for the talk.
     */
    data class ChatAgendaItem(
        val agendaData: ConferenceTalkAgendaData,
        val channelUrl: String,
        val channelType: String,
    )

    data class ChatAgendaItemViewHolder(
        val avatarGroup: View,
        val title: TextView,
        val discussion: TextView,
        val messageAvatar: ImageView,
        val messageContent: TextView
    )

    companion object {
        /**
         * Passes data through the default MMKV store rather than the arguments bundle, which stays
         * empty. Profiles are serialized with UriSerializer so initMMKVData can restore Uri
         * fields. Each call overwrites the stored values for every fragment.
         */
        fun instance(conferenceData: ConferenceData, profileData: List<CommonProfileData>): ChatThreadAgendaListFragment {
            val args = Bundle()
            MMKV.defaultMMKV().apply {
                val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(Uri::class.java, UriSerializer())
                    .create()
                encode("profile list", gson.toJson(profileData))
                encode("conference data key", conferenceData)
            }
            val fragment = ChatThreadAgendaListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
