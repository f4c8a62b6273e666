/*
 * Shows the members of a chat thread as a searchable list, with a note about members who have no
 * profile card. The companion's instance() writes the profile list as JSON into the default MMKV
 * store and puts only the real member count in the arguments bundle. onViewCreated reads that JSON
 * back with a matching Uri deserializer, then initView builds the adapter, the missing-profile tip
 * and the search box. Typing filters a separate full copy of the list and passes the result to the
 * adapter's changeData.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.aldevik.tribe.R
import com.aldevik.tribe.common.TypeUtil
import com.aldevik.tribe.common.UriDeserializer
import com.aldevik.tribe.common.UriSerializer
import com.aldevik.tribe.common.rightDrawable
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.ui.UserListAdapter
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.tencent.mmkv.MMKV
import java.util.ArrayList

private const val DEBUG_TAG = "ChatThreadMemberListFrag"
/**
 * MMKV key for the JSON profile list; instance() and onViewCreated must use the same key.
 */
private const val KEY_FOR_PROFILE_LIST="profile list"
/**
 * Arguments key for the thread's total member count, which can exceed the number of profiles
 * shown.
 */
private const val KEY_MEMBER_SIZE="member size"

class ChatThreadMemberListFragment : BaseFragment(R.layout.fragment_chat_thread_member_list) {
    inner class ChatUserListAdapter(activity: Activity, data: ArrayList<CommonProfileData>) : UserListAdapter(activity, data) {
        /**
         * The whole row, the button's parent view, takes the click and passes the bound position
         * and false.
         */
        override fun setupOnClickEvent(position: Int, holder: UserViewHolder) {
            (holder.button.parent as View).setOnClickListener { onProfilePhotoClick(position, false) }
        }

        /**
         * Turns the row button into a bare arrow: its background and text are transparent, so only
         * the right-hand icon shows.
         */
        override fun setupButtonUi(position: Int, button: Button) {
            button.run {
                rightDrawable(R.drawable.ic_back_arrow_right, R.dimen.icon_small_button)
                setBackgroundResource(R.color.transparent)
                setTextColorRes(R.color.transparent)
            }
        }
        /**
         * Replaces the adapter's contents in place and redraws every row; the elements are copied
         * in, and the caller's list object is not kept.
         */
        fun changeData(list: ArrayList<CommonProfileData>) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    private lateinit var mProfileData: ArrayList<CommonProfileData>
    private lateinit var adapter: ChatUserListAdapter
    /**
     * Unfiltered copy of the profiles; every search runs against it, so results don't shrink as
     * changeData rewrites the adapter's list.
     */
    private var searchList= ArrayList<CommonProfileData>()
    private var memberActualSize=0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mmkv=MMKV.defaultMMKV()
        val profileListType=TypeUtil.genericType<ArrayList<CommonProfileData>>()
        val valueString=mmkv.decodeString(KEY_FOR_PROFILE_LIST)
        val gson=GsonBuilder().registerTypeAdapter(Uri::class.java, UriDeserializer()).create()
        // With no MMKV entry this gives null and the non-null declaration throws, so the fragment
        // must be created through instance().
        val list: List<CommonProfileData> = gson.fromJson(valueString, profileListType)
        mProfileData= ArrayList(list)
        // Absent arguments give 0, which makes the missing count negative and hides the tip.
        memberActualSize=arguments?.getInt(KEY_MEMBER_SIZE) ?: 0
        initView()
    }

    private fun initView(){
        searchList.clear()
        searchList.addAll(mProfileData)
        adapter=ChatUserListAdapter(activity!!, mProfileData)
        // For example, 7 members with 5 profiles gives 2 and the plural message; 6 members with 5
        // profiles gives the singular one; 0 or less hides the tip.
        val numberOfMissingProfileCard=memberActualSize-mProfileData.size
        if(numberOfMissingProfileCard==1){
            requireView().findViewById<TextView>(R.id.guestTip).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.guestTip).text=context!!.resources.getString(
                    R.string.agenda_noprofile_message_one, 1)
        }else if(numberOfMissingProfileCard>1){
            requireView().findViewById<TextView>(R.id.guestTip).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.guestTip).text=context!!.resources.getString(
                    R.string.agenda_noprofile_message_many, numberOfMissingProfileCard)
        }else
            requireView().findViewById<TextView>(R.id.guestTip).visibility=View.GONE

        requireView().findViewById<RecyclerView>(R.id.chat_thread_member_list_view).layoutManager=
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.chat_thread_member_list_view).adapter=adapter

        requireView().findViewById<EditText>(R.id.search_attend).addTextChangedListener(object
            : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The cancel button appears on every edit. Filtering is a case-insensitive substring
            // match on name, and a null name is treated as empty.
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextView>(R.id.tv_cancel).visibility=View.VISIBLE
                val filteredList = ArrayList<CommonProfileData>()
                if(s!!.equals(""))
                    filteredList.addAll(searchList)
                else{
                    for(list in searchList){
                        if(list.name.orEmpty().contains(s, true))
                            filteredList.add(list)
                    }
                }
                adapter.changeData(filteredList)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // setText fires the watcher, which shows the cancel button again and restores the full
            // list, so hiding the button must come after it.
            requireView().findViewById<EditText>(R.id.search_attend).setText("")
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility=View.GONE
        }
    }

    companion object{
        fun instance(profileData: List<CommonProfileData>, memberActualSize: Int): ChatThreadMemberListFragment{
            val fragment= ChatThreadMemberListFragment()
            val mmkv=MMKV.defaultMMKV()
            val gsonBuilder=GsonBuilder().registerTypeAdapter(Uri::class.java,
                UriSerializer()).create()
            mmkv.encode(KEY_FOR_PROFILE_LIST, gsonBuilder.toJson(profileData))
            val args=Bundle()
            args.putInt(KEY_MEMBER_SIZE, memberActualSize)
            fragment.arguments=args
            return fragment
        }
    }

}
