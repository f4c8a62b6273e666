/*
 * Runs the chats tab. It pages the current user's messaging channels from the GetStream
 * ChatClient, keeps every loaded channel in allChannels, and pushes the search-filtered subset
 * into ChatThreadListAdapter, which sorts and renders it. The first page replaces allChannels;
 * later pages, asked for when the list is scrolled to its end, are merged by id. Rows come first
 * from the adapter's shared previous list, then from the disk cache, then from the network, and
 * the query repeats on resume once a first page has arrived. Delayed handler tasks end the refresh
 * spinner and retry the first query, and they are cancelled along with the view.
 */
package com.aldevik.tribe.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AbsListView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.GetStreamObject
import com.aldevik.tribe.analytics.TimeCost
import com.aldevik.tribe.chat.chatthreadmessage.ChannelVo
import com.aldevik.tribe.chat.chatthreadmessage.transformGetsStreamChannelsToChannelVos
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.done
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.show
import com.aldevik.tribe.databinding.FragmentChatThreadListBinding
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.login.LoginStatus
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.api.models.QuerySort
import io.getstream.chat.android.client.models.Filters

private const val DEBUG_TAG = "ChatThreadListFrag"

/**
 * Page size for channel queries, and also the number of messages fetched per channel.
 */
private const val LIMIT_SIZE = 30

/**
 * In milliseconds.
 */
private const val BACKUP_THREAD_LIST_REQUEST_DELAY_MS = 5000L

/**
 * In milliseconds.
 */
private const val LOADING_INDICATOR_RETAINING_MS = 4000L

//region Test
private const val DEBUG_TEST_NOTIFICATION = true
//endregion
val NO_MESSAGE_IMAGE = GlideUtil.asset("message_tab_empty_state_3x.png")

/**
 * The chats tab: the user's messaging channels, newest first, with their unread counts. Taps open
 * the single or group chat through ChatThreadListAdapter.
 */
class ChatThreadListFragment : BaseFragment(R.layout.fragment_chat_thread_list) {

    enum class LaunchSource {
        CONFERENCE
    }

    private lateinit var binding: FragmentChatThreadListBinding
    private lateinit var adapter: ChatThreadListAdapter
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Every channel loaded; the search bar shows the ones matching its text.
     */
    private val allChannels = mutableListOf<ChannelVo>()
    // Becomes true after the first successful page. Until then, scroll paging and resume refreshes
    // are off, while the backup request and the connect event may still query.
    private var isLoaded = false
    // Keeps a second page request from starting while one is in flight.
    private var isLoadingMore = false
    // True when the last page came back full: 30 results mean there may be more, while 12 mean the
    // end was reached.
    private var hasMoreChannels = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentChatThreadListBinding.bind(view)
        adapter = ChatThreadListAdapter(mutableListOf(), mContext, hostActivity)
        binding.chatThreadListListView.adapter = adapter
        // The adapter's constructor may already have restored the previous rows for the current
        // conference. Copying them here lets search work before any query answers.
        allChannels.addAll(adapter.adapterData)
        showEmptyView()

        binding.chatThreadListViewSwipeToRefresh.setOnRefreshListener { connectAndQuery() }
        binding.chatThreadListListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The next page is asked for once the last row shows.
                if (isLoaded && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    queryMoreChannels()
                }
            }
        })
        binding.chatThreadListSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showChannels()
            }
        })

        // Registers the conferences with the adapter so that group chat rows can be opened.
        GraphqlMyConferenceList().getMyConferenceListNetworkOnly { conferences ->
            activity?.runOnUiThread { adapter.setConferenceDataMap(conferences) }
        }

        // A channel the user left in the group chat screen disappears from the list.
        LiveEventBus.get<String>("id leave channel").observe(viewLifecycleOwner, Observer { channelId ->
            val channel = allChannels.firstOrNull { it.id == channelId }
            allChannels.remove(channel)
            // Recorded before removal, so later setData and updateData calls keep the channel out.
            // An unknown id yields null, which clears that record.
            adapter.addLeaveGroupChannel(channel)
            adapter.removeData(channel)
            showEmptyView()
        })
        LiveEventBus.get<Any>("connect to get stream").observe(viewLifecycleOwner, Observer {
            // Queries only when the event carries true and no page has loaded yet.
            if (it == true && !isLoaded) queryChannels()
        })

        // Cached rows are merged into the adapter first, then copied back so the search filter
        // covers them.
        adapter.loadCache { isCacheExist ->
            if (isCacheExist) {
                allChannels.clear()
                allChannels.addAll(adapter.adapterData)
                showChannels()
            }
        }
        connectAndQuery()
    }

    override fun onResume() {
        super.onResume()
        // Unread counts change while a chat is open, so the list is asked again on return.
        if (isLoaded) connectAndQuery()
    }

    override fun onPause() {
        super.onPause()
        // The list is written to disk each time the fragment pauses, for loadCache on the next
        // start.
        adapter.saveCache()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending spinner and retry tasks so they don't run after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun connectAndQuery() {
        // The spinner is shown, then forced off after four seconds even if no answer arrives.
        binding.chatThreadListViewSwipeToRefresh.show()
        handler.postDelayed({
            if (view != null) binding.chatThreadListViewSwipeToRefresh.done()
        }, LOADING_INDICATOR_RETAINING_MS)
        if (GetStreamManager.instance.isConnected) {
            queryChannels()
        } else {
            GetStreamManager.instance.tryToConnectGetStream { queryChannels() }
        }
        // A first answer that never comes is asked for once more.
        handler.postDelayed({
            if (view != null && !isLoaded && GetStreamManager.instance.isConnected) queryChannels()
        }, BACKUP_THREAD_LIST_REQUEST_DELAY_MS)
    }

    // Asks for messaging channels that include the current stream user, ordered by last_message_at
    // descending, starting at offset. With 60 channels loaded, the next request asks for positions
    // 60 to 89.
    private fun channelsRequest(offset: Int): QueryChannelsRequest {
        val filter = Filters.`in`("members", LoginStatus.getStreamId).put("type", GetStreamChannelType.MESSAGING)
        return QueryChannelsRequest(filter, offset, LIMIT_SIZE, QuerySort().desc("last_message_at"))
            .withMessages(LIMIT_SIZE)
    }

    /**
     * Loads the newest page, which replaces what the list showed.
     */
    private fun queryChannels() {
        // The timestamp makes each timing key unique, so overlapping queries are measured
        // separately.
        val qualifier = "queryChannels" + System.currentTimeMillis()
        TimeCost.recordStartTime(qualifier)
        ChatClient.instance().queryChannels(channelsRequest(0)).enqueue { result ->
            if (view == null) return@enqueue
            binding.chatThreadListViewSwipeToRefresh.done()
            // On error, the current list is kept.
            if (result.isError) {
                reportError(result.error().message)
                return@enqueue
            }
            AmplitudeTrigger.getStreamQueryChannelListCost(TimeCost.getCostTime(qualifier))
            isLoaded = true
            hasMoreChannels = result.data().size == LIMIT_SIZE
            allChannels.clear()
            allChannels.addAll(transformGetsStreamChannelsToChannelVos(result.data(), LoginStatus.getStreamId))
            showChannels()
        }
    }

    private fun queryMoreChannels() {
        if (isLoadingMore || !hasMoreChannels) return
        isLoadingMore = true
        // The offset is the number of channels already held, regardless of the search filter.
        ChatClient.instance().queryChannels(channelsRequest(allChannels.size)).enqueue { result ->
            isLoadingMore = false
            // isLoadingMore is cleared before the view check, so a response that arrives after the
            // view is gone still frees the next request.
            if (view == null) return@enqueue
            if (result.isError) {
                reportError(result.error().message)
                return@enqueue
            }
            hasMoreChannels = result.data().size == LIMIT_SIZE
            val channels = transformGetsStreamChannelsToChannelVos(result.data(), LoginStatus.getStreamId)
            // Older copies of the returned channels are dropped before appending, so a channel
            // that moved between pages appears only once.
            allChannels.removeAll { old -> channels.any { it.id == old.id } }
            allChannels.addAll(channels)
            showChannels()
        }
    }

    private fun reportError(errorDescription: String?) {
        Log.e(DEBUG_TAG, "queryChannels failed: $errorDescription")
        AmplitudeTrigger.getStreamErrorReport(
            GetStreamObject.ACTION_QUERYCHANNELS,
            GetStreamObject.SOURCE_MESSAGE,
            errorDescription
        )
    }

    /**
     * Shows the channels whose title or member names hold the search text, ignoring case.
     */
    private fun showChannels() {
        val searchText = binding.chatThreadListSearchBar.text.toString().trim()
        adapter.setData(
            if (searchText.isEmpty()) allChannels
            else allChannels.filter { channel ->
                channel.name.contains(searchText, true) || channel.members.any {
                    // The current user's own name is never matched. setData then re-sorts the
                    // result and drops any left channel.
                    it.user.id != LoginStatus.getStreamId && it.user.name.contains(searchText, true)
                }
            }
        )
        showEmptyView()
    }

    private fun showEmptyView() {
        // Counts what the adapter holds after filtering, so a search with no matches also shows
        // the empty view.
        val isEmpty = adapter.count == 0
        binding.chatThreadListEmptyView.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.chatThreadListListView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (isEmpty) {
            binding.chatThreadListEmptyView.threadMessagesEmptyImage.loadImageSimple(NO_MESSAGE_IMAGE)
            binding.chatThreadListEmptyView.threadMessagesEmptySubtitle.text =
                getString(R.string.im_noMessages_yet)
        }
    }
}
