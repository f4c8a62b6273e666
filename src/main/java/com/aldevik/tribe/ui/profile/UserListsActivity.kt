/*
 * Shows one user's followings, followers or contacts as a paged list, with a search box that can
 * swap a results list in for it. launch packs the user ids, a header count and the list kind (as
 * an enum ordinal) into the Intent, and onCreate unpacks them to choose one query path. Each query
 * path shows the spinner and sends the shared cursor to GraphqlUserProfile. On the UI thread it
 * then appends the page to its list, advances the cursor, builds or updates the adapter, and sets
 * a load-more footer or removes it. Typing in the search box sends a search request. Clearing the
 * box puts back the stored adapter, and the initSearch flag with the box text drops late
 * responses.
 */
package com.aldevik.tribe.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.graphql.ContactsQuery
import com.aldevik.tribe.graphql.FollowersQuery
import com.aldevik.tribe.graphql.FollowingsQuery
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery
import com.aldevik.tribe.graphql.type.SocialConnectionType
import com.wang.avi.AVLoadingIndicatorView
import timber.log.Timber

class UserListsActivity: AppCompatActivity() {
    /**
     * The endCursor of the last page received, or null before the first page. All three query
     * paths share it, which works because one activity instance only ever runs one kind of list.
     */
    private var cursor: String? = null
    private var followingsAdapter: UsersFollowingsAdapter? = null
    private var followersAdapter: UsersFollowersAdapter? = null
    private var contactsAdapter: UsersContactsAdapter? = null
    private var searchAdapter: UsersSearchAdapter? = null
    /**
     * Holds every page loaded so far. This same list object is passed to the adapter when the
     * adapter is first built.
     */
    private var featuredFollowings = mutableListOf<FollowingsQuery.Node1>()
    private var featuredFollowers = mutableListOf<FollowersQuery.Node1>()
    private var featuredContacts = mutableListOf<ContactsQuery.Node1>()
    /**
     * True while a search result may be shown. The watcher sets it false when the box is emptied
     * so that pending search responses are ignored.
     */
    private var initSearch: Boolean = true

    companion object{
        private const val USER_ID: String = "user_id"
        private const val USER_RID: String = "user_rid"
        private const val USER_NUM: String = "user_num"
        
        /**
         * userNum is shown only in the header text. It defaults to 0 when the caller does not pass
         * it.
         */
        fun launch(context: Context, userId: String, userRId: String, type: USERSTYPE, userNum: Int = 0){
            val intent = Intent(context, UserListsActivity::class.java)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(USER_NUM, userNum)
            intent.putExtra(USER_RID, userRId)
            // The list kind travels as its ordinal, keyed by the enum's qualified name. onCreate
            // turns it back into the enum through values(), so the enum's order links the two
            // sides.
            intent.putExtra(USERSTYPE::class.qualifiedName, type.ordinal)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_lists)
        val userId = intent.getStringExtra(USER_ID) ?: ""
        val userRId = intent.getStringExtra(USER_RID) ?: ""
        val userNum = intent.getIntExtra(USER_NUM, 0)
        // -1 means the extra was missing. It yields a null type, which falls to the contacts
        // branch below and skips search setup.
        val index = intent.getIntExtra(USERSTYPE::class.qualifiedName, -1)
        // Example: CONTACTS was stored as ordinal 2, and values()[2] returns CONTACTS.
        val userstype = if (index == -1) null else USERSTYPE.values()[index]
        when(userstype){
            USERSTYPE.FOLLOWING -> {
                findViewById<TextView>(R.id.tv_users_num).text = resources.getString(R.string.profile_followings_num, userNum.toString())
                queryDataFollowings(userId, userRId)
            }

            USERSTYPE.FOLLOWERS -> {
                findViewById<TextView>(R.id.tv_users_num).text = resources.getString(R.string.profile_followers_num, userNum.toString())
                queryDataFollowers(userId, userRId)
            }
            else -> {
                findViewById<TextView>(R.id.tv_users_num).text = resources.getString(R.string.profile_contacts_num, userNum.toString())
                // The tip line is shown only on the contacts (else) branch, which also covers a
                // missing type.
                findViewById<TextView>(R.id.text_tip).visibility = View.VISIBLE
                queryDataContacts(userId, userRId)
            }
        }

        findViewById<ImageButton>(R.id.toolbar_back_button).setOnClickListener {
            finish()
        }
        // The search box is wired only when the list kind is known, because initSearch needs a
        // non-null type to map to a SocialConnectionType.
        if (userstype != null) {
            initSearch(userstype, userId)
        }
    }

    /**
     * The ordinal order is part of the Intent contract between launch and onCreate, and initSearch
     * maps each constant.
     */
    enum class USERSTYPE{
        FOLLOWING,
        FOLLOWERS,
        CONTACTS
    }

    /**
     * Fetches the page after the current cursor. The callback returns early without touching the
     * UI when the response has no nodes.
     */
    private fun queryDataFollowings(userId: String, userRId: String){
        findViewById<AVLoadingIndicatorView>(R.id.indicator).show()
        GraphqlUserProfile().followingsQuery(userId, userRId, cursor) { followings ->
            if (followings.nodes == null) return@followingsQuery

            runOnUiThread {
                val indicator = findViewById<AVLoadingIndicatorView>(R.id.indicator)
                indicator.hide()

                // The list is appended to before the adapter check, so a freshly built adapter
                // already sees the first page.
                featuredFollowings.addAll(followings.nodes as MutableList<FollowingsQuery.Node1>)
                cursor = followings.pageInfo.endCursor
                indicator.hide()
                val usersListView = findViewById<RecyclerView>(R.id.usersListView)
                // An existing followings adapter means this is a later page. Otherwise this is the
                // first page, and the layout manager and adapter are set up.
                if(usersListView.adapter is UsersFollowingsAdapter){
                    (usersListView.adapter as UsersFollowingsAdapter).addItem()
                }else {
                    usersListView.layoutManager =
                        LinearLayoutManager(this)
                    followingsAdapter = UsersFollowingsAdapter(this, featuredFollowings)
                    usersListView.adapter = followingsAdapter
                }
                // A new footer is inflated for each page. Its button calls this method again, and
                // the updated cursor makes it fetch the next page.
                val footerView = LayoutInflater.from(this).inflate(R.layout.explore_event_load_more_button,
                    usersListView, false)
                footerView.findViewById<AppCompatButton>(R.id.explore_event_load_more_button).setOnClickListener {
                    queryDataFollowings(userId, userRId)
                }

                // hasNextPage decides whether the load-more footer stays or is removed, so the
                // last page shows no button.
                if (followings.pageInfo.hasNextPage)
                    (usersListView.adapter as UsersFollowingsAdapter).setFooterView(footerView) else
                    (usersListView.adapter as UsersFollowingsAdapter).removeFooter()
                (usersListView.adapter as UsersFollowingsAdapter).setOnItemClickListener(object : UsersFollowingsAdapter.OnItemClickListener {
                    override fun onItemClick(userid: Int, userName: String) {
                        openUserProfile(userid, userName)
                    }

                })
            }
        }
    }

    private fun queryDataFollowers(userId: String, userRId: String){
        findViewById<AVLoadingIndicatorView>(R.id.indicator).show()
        // followersQuery takes the cursor as its second argument, unlike followingsQuery, which
        // takes userRId second.
        GraphqlUserProfile().followersQuery(userId, cursor, userRId) { followers ->
            if (followers.nodes == null) return@followersQuery

            runOnUiThread {
                findViewById<AVLoadingIndicatorView>(R.id.indicator).hide()

                cursor = followers.pageInfo.endCursor
                featuredFollowers.addAll(followers.nodes as MutableList<FollowersQuery.Node1>)

                val inflater = LayoutInflater.from(this)
                val usersListView = findViewById<RecyclerView>(R.id.usersListView)

                if(usersListView.adapter is UsersFollowersAdapter){
                    (usersListView.adapter as UsersFollowersAdapter).addItem()
                }else {
                    usersListView.layoutManager =
                        LinearLayoutManager(this)
                    followersAdapter = UsersFollowersAdapter(this, featuredFollowers)
                    usersListView.adapter = followersAdapter
                }
                // The footer is attached right away and then kept or removed by the hasNextPage
                // check below.
                val footerView = inflater.inflate(R.layout.explore_event_load_more_button,
                    usersListView, false)

                (usersListView.adapter as UsersFollowersAdapter).setFooterView(footerView)
                footerView.findViewById<AppCompatButton>(R.id.explore_event_load_more_button).setOnClickListener {
                    queryDataFollowers(userId, userRId)
                }

                if (followers.pageInfo.hasNextPage)
                    (usersListView.adapter as UsersFollowersAdapter).setFooterView(footerView) else
                    (usersListView.adapter as UsersFollowersAdapter).removeFooter()
                (usersListView.adapter as UsersFollowersAdapter).setOnItemClickListener(object : UsersFollowersAdapter.OnItemClickListener {
                    override fun onItemClick(userid: Int, userName: String) {
                        openUserProfile(userid, userName)
                    }

                })
            }
        }
    }

    private fun queryDataContacts(userId: String, userRId: String){
        findViewById<AVLoadingIndicatorView>(R.id.indicator).show()
        GraphqlUserProfile().contactsQuery(userId, userRId, cursor) { contacts ->
            if (contacts.nodes == null) return@contactsQuery

            runOnUiThread {
                findViewById<AVLoadingIndicatorView>(R.id.indicator).hide()
                // pageInfo can be null for contacts. In that case the cursor becomes null and the
                // hasNextPage test below is false, so the footer is removed.
                cursor = contacts.pageInfo?.endCursor

                featuredContacts.addAll(contacts.nodes as MutableList<ContactsQuery.Node1>)
                val inflater = LayoutInflater.from(this)
                val usersListView = findViewById<RecyclerView>(R.id.usersListView)

                if(usersListView.adapter is UsersContactsAdapter){
                    (usersListView.adapter as UsersContactsAdapter).addItem()
                }else {
                    usersListView.layoutManager =
                        LinearLayoutManager(this)
                    contactsAdapter = UsersContactsAdapter(this, featuredContacts)
                    usersListView.adapter = contactsAdapter
                }
                val footerView = inflater.inflate(R.layout.explore_event_load_more_button,
                    usersListView, false)

                (usersListView.adapter as UsersContactsAdapter).setFooterView(footerView)
                footerView.findViewById<AppCompatButton>(R.id.explore_event_load_more_button).setOnClickListener {
                    queryDataContacts(userId, userRId)
                }

                if (contacts.pageInfo?.hasNextPage == true)
                    (usersListView.adapter as UsersContactsAdapter).setFooterView(footerView) else
                    (usersListView.adapter as UsersContactsAdapter).removeFooter()
                (usersListView.adapter as UsersContactsAdapter).setOnItemClickListener(object : UsersContactsAdapter.OnItemClickListener{
                    override fun onItemClick(userid: Int, userName: String) {
                        openUserProfile(userid, userName)
                    }

                })
            }
        }
    }

    /**
     * Asks the backend whether a common profile exists for the id. If it does,
     * ConferenceProfileActivity opens with an empty second argument. If not, a toast names the
     * user and the failure is logged.
     */
    private fun openUserProfile(userId: Int, userName: String) {

        GraphqlUserProfile().isCommonProfileValid(userId.toString(), "") { profileExists ->
            if (profileExists) {
                ConferenceProfileActivity.launch(this, userId.toString(), "")
            } else {
                // The warning toast and the log are sent to the UI thread from the query callback.
                runOnUiThread {
                    val warningMessage = resources.getString(R.string.im_message_load_profile_error_name, userName)
                    Toaster.warningLong(this, warningMessage)
                    Timber.w("${Companion::class.java.simpleName} : ::openUserProfile failed, $userId")
                }
            }

        }
    }

    /**
     * Maps the list kind to the matching SocialConnectionType for search requests. The safe call
     * leaves search unwired if the layout has no listSearch view.
     */
    private fun initSearch(userstype: USERSTYPE, userId: String){
        val connectionType: SocialConnectionType = when (userstype) {
            USERSTYPE.FOLLOWING -> SocialConnectionType.FOLLOWING
            USERSTYPE.FOLLOWERS -> SocialConnectionType.FOLLOWER
            USERSTYPE.CONTACTS -> SocialConnectionType.CONTACT
        }
        val listSearch = findViewById<EditText>(R.id.listSearch)
        listSearch?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, so each keystroke sends its own request. Typing "ab" sends a
            // request for "a" and then one for "ab".
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Logs the text and edit positions at error level.
                Log.e("eeeeetext", text.toString())
                Log.e("eeeeestart", start.toString())
                Log.e("eeeeebefore", before.toString())
                Log.e("eeeeecount", count.toString())
                // An empty box restores the full list
                if (text.isNullOrEmpty()){
                    initSearch = false
                    when(userstype){
                        USERSTYPE.FOLLOWING -> {
                            Log.e("eeeeeadapter", "adapter")
                            // This puts back the stored adapter. If the first page has not arrived
                            // yet, it is still null and the list shows nothing.
                            findViewById<RecyclerView>(R.id.usersListView).adapter = followingsAdapter
                        }
                        USERSTYPE.FOLLOWERS -> {
                            findViewById<RecyclerView>(R.id.usersListView).adapter = followersAdapter
                        }
                        USERSTYPE.CONTACTS -> {
                            findViewById<RecyclerView>(R.id.usersListView).adapter = contactsAdapter
                        }
                    }


                }else{
                    // Set before the request is sent, so that the response for this text is
                    // accepted when it arrives.
                    initSearch = true
                    searchLists(text.toString(), connectionType, userId)
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })
    }


    /**
     * Searches the connections of the given type by name and shows the socialConnections result in
     * the list.
     */
    private fun searchLists(name: String, connectionType: SocialConnectionType, userId: String){
        GraphqlUserProfile().followsSearchQuery(connectionType, name, userId){
            // The flag and the box text are read on the UI thread when the response arrives, so
            // only a response for the current text counts.
            runOnUiThread {
                // Example: the response for "a" arrives after the box reads "ab". The texts
                // differ, so it is dropped and only the "ab" response is shown.
                if (!initSearch || findViewById<EditText>(R.id.listSearch)?.text?.toString() != name)
                    return@runOnUiThread
                if (searchAdapter == null){
                    // The layout manager is set again before the results adapter goes into the
                    // list.
                    findViewById<RecyclerView>(R.id.usersListView).layoutManager =
                        LinearLayoutManager(this)
                    // Builds a fresh UsersSearchAdapter over this response's connections and puts
                    // it into the list view, replacing the paged adapter. The paged adapter stays
                    // stored in its field.
                    findViewById<RecyclerView>(R.id.usersListView).adapter = UsersSearchAdapter(this, it.socialConnections as MutableList<SearchSocialConnectionsQuery.SocialConnection>)
                }else{
                    Log.e("eeeeeadapter", "adapter1111")
                    searchAdapter!!.addItem(it.socialConnections as MutableList<SearchSocialConnectionsQuery.SocialConnection>)
                }
                (findViewById<RecyclerView>(R.id.usersListView).adapter as UsersSearchAdapter).setOnItemClickListener(object : UsersSearchAdapter.OnItemClickListener {
                    override fun onItemClick(userid: Int, userName: String) {
                        openUserProfile(userid, userName)
                    }

                })
            }
        }

    }
}
