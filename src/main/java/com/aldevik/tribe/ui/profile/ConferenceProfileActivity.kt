/*
 * Hosts a single AttendeeProfileFragment that shows another user's profile inside a conference.
 * launch packs the user id, the rId, two button-visibility flags and an explore flag into the
 * Intent. onCreate and inflateProfileFragment read those extras back and pass them to
 * AttendeeProfileFragment.instance. The companion also offers a validity check that forwards to
 * GraphqlUserProfile, and helpers that show a warning toast on the UI thread when a profile cannot
 * be loaded.
 */
package com.aldevik.tribe.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.aldevik.tribe.R
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.ui.profile.attendeeprofile.AttendeeProfileFragment

class ConferenceProfileActivity : AppCompatActivity() {
    companion object {

        private const val USER_RID = "user_rid"
        private const val EXPLORE_EVENTS = "is_explore"

        const val DEBUG_TAG = "ConferenceProfileActiv"
        /**
         * The literal extra keys here, such as "userProfileIdExtra" and "need to show action btn",
         * are read back under the same strings in onCreate and inflateProfileFragment. A key
         * changed in only one place silently falls back to the default value there.
         */
        fun launch(context: Context, userId: String, userRId: String, needToShowActionBtn: Boolean = true,
                   needToShowVideoChatBtn: Boolean = true, isExplorEvents: Boolean = false) {
            val intent = Intent(context, ConferenceProfileActivity::class.java)
            intent.putExtra("userProfileIdExtra", userId)
            intent.putExtra(USER_RID, userRId)
            intent.putExtra("need to show action btn", needToShowActionBtn)
            intent.putExtra("need to show video btn", needToShowVideoChatBtn)
            intent.putExtra(EXPLORE_EVENTS, isExplorEvents)
            context.startActivity(intent)
        }

        fun ifValid(userId: String, callback: ((Boolean) -> Unit)? = null) {
            GraphqlUserProfile().isConferenceProfileValid(userId, callback)
        }

        /**
         * The toast is shown only while the fragment has a context. A detached fragment gets no
         * toast and no error.
         */
        fun showUserInvalidToast(fragment: Fragment, userName: String) {
            fragment.context?.let { context ->
                fragment.runOnUiThread {
                    Toaster.warningLong(context, context.resources.getString(R.string.im_message_load_profile_error_name, userName))
                }
            }
        }

        /**
         * Runs the toast through ThreadUtil.runOnUiThread, so callers on a background thread, such
         * as the ifValid callback, can call it directly.
         */
        fun showUserInvalidToast(context: Context, userName: String) {
            ThreadUtil.runOnUiThread {
                Toaster.warningLong(context, context.resources.getString(R.string.im_message_load_profile_error_name, userName))
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conference_profile)

        // Missing id extras become empty strings rather than null.
        val userProfileId = intent.getStringExtra("userProfileIdExtra") ?: ""
        val rId = intent.getStringExtra(USER_RID) ?: ""
        // On recreation, the fragment manager restores the fragment that was already added. Adding
        // it again only when there is no saved state keeps the container from holding two copies.
        if (savedInstanceState == null) {
            inflateProfileFragment(userProfileId, rId, intent.getBooleanExtra(EXPLORE_EVENTS, false))
        }
    }

    private fun inflateProfileFragment(userId: String, userRId: String, isExplorEvents: Boolean) {
        // isExplorEvents true selects PAGETYPE.EXPLORE_SPEAKER and false selects PAGETYPE.OTHER.
        // The two button flags default to true when the extra is missing.
        val pagetype = if(isExplorEvents) AttendeeProfileFragment.Companion.PAGETYPE.EXPLORE_SPEAKER else AttendeeProfileFragment.Companion.PAGETYPE.OTHER
        val needToShowActionButton = intent.getBooleanExtra("need to show action btn", true)
        val needToShowVideoButton = intent.getBooleanExtra("need to show video btn", true)
        val profileFragment = AttendeeProfileFragment.instance(userId, userRId, false, null, needToShowVideoButton, needToShowActionButton, 0,pagetype)
        profileFragment.let { fragment ->
            supportFragmentManager.beginTransaction().run {
                add(R.id.conferenceProfileActivityContainer, fragment)
                commit()
            }
        }
    }
}
