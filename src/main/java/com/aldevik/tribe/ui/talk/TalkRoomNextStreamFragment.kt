/*
 * Shows an upcoming talk with its title and speaker avatars, cancel and join actions, and a
 * countdown ring. newInstance stores the talk as a Parcelable under "nextStreamInfo", and
 * onActivityCreated reads it back and fills the views. The click handlers pass control to
 * TalkRoomNextStreamDialog. The countdown lives in countTime, which a once-per-second timer
 * decrements on the UI thread until it reaches zero and the ring is hidden.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.widget.CircleProgressView
import java.util.Date
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

class TalkRoomNextStreamFragment : BaseFragment(R.layout.talk_room_next_stream) {
    var nextStreamInfo: ConferenceTalkData? = null
    var countTime = 0
    var visible = false
    lateinit var jumpListener: ((conferenceId: Int?) -> Unit)
    lateinit var closeListener: () -> Unit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // requireArguments throws if the fragment has no arguments, so the fragment has to be
        // built through newInstance.
        nextStreamInfo = requireArguments().getParcelable("nextStreamInfo")

        nextStreamInfo?.let {
            requireView().findViewById<TextView>(R.id.talk_room_next_stream_title).text = it.title
            val m = requireView().findViewById<RecyclerView>(R.id.talk_room_next_stream_user)
            m.adapter = UserAdapter(requireActivity(), it.speakers)

            // The countdown starts at 8 only when talk data exists. With no data, countTime stays
            // 0 and startTimer creates no timer.
            countTime = 8
            requireView().findViewById<CircleProgressView>(R.id.talk_room_next_stream_progress).setProgress(countTime, 0, countTime)
        }

        requireView().findViewById<TextView>(R.id.talk_room_next_stream_cancel).setOnClickListener {
            TalkRoomNextStreamDialog.close()
        }

        requireView().findViewById<RelativeLayout>(R.id.talk_room_next_stream_join).setOnClickListener {
            try {
                // Any exception thrown while switching meetings is caught here, so it does not
                // leave the click handler.
                TalkRoomNextStreamDialog.dialog.switchMeeting(nextStreamInfo)
            } catch (e: Exception) {
            }
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // visible is updated only here, from the setUserVisibleHint callback.
        visible = isVisibleToUser
    }

    class UserAdapter(private val activity: Activity, private var data: List<SpeakerData>) :
        RecyclerView.Adapter<UserAdapter.ViewHolder>() {
        val inflater = LayoutInflater.from(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(R.layout.item_talk_room_next_stream_user, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The avatar is loaded only when the speaker has a profile image URL. Otherwise the
            // holder's image view is left untouched.
            data[position].userData.profileImageUrl?.let {
                holder.avatar.asProfile(it)
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val avatar: ImageView = itemView.findViewById(R.id.item_talk_room_next_stream_user_avatar)
        }
    }

    /**
     * Cancels the running countdown and clears the reference. When no timer exists, this does
     * nothing.
     */
    internal fun endTimer() {
        mFetchStartTimer?.cancel()
        mFetchStartTimer = null
    }

    private var mFetchStartTimer: Timer? = null

    private fun startTimer() {
        // Any previous timer is stopped first, so repeated calls never run two countdowns against
        // the same countTime.
        endTimer()
        if (countTime <= 0) return
        val name = "FETCH_NEXT_STREAM_TIMER_NAME"
        // Daemon timer whose first tick is now (Date()), then every 1000 ms. Starting from 8,
        // ticks at 0, 1, …, 7 seconds bring countTime to 0 at about 7 seconds.
        mFetchStartTimer = fixedRateTimer(name, true, Date(), 1000L) {
            // Ticks arrive on the timer's thread, so the counter change and the view update are
            // posted to the UI thread.
            runOnUiThread {
                countTime--
                requireView().findViewById<CircleProgressView>(R.id.talk_room_next_stream_progress).setProgress(countTime)
                // Once the count reaches zero, the timer is cancelled and the progress ring is
                // hidden through timeComplete.
                if (countTime <= 0) {
                    endTimer()
                    timeComplete()
                }
            }
        }
    }

    internal fun timeComplete() {
        requireView().findViewById<CircleProgressView>(R.id.talk_room_next_stream_progress).gone()
    }

    companion object {
        /**
         * Stores the talk under the same "nextStreamInfo" key that onActivityCreated reads.
         */
        fun newInstance(bean: ConferenceTalkData): TalkRoomNextStreamFragment {
            val fragment = TalkRoomNextStreamFragment()
            val args = Bundle()
            args.putParcelable("nextStreamInfo", bean)
            fragment.arguments = args

            return fragment
        }
    }
}
