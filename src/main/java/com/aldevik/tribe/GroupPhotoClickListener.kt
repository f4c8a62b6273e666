/*
 * On tap, fetches the group selfie for the talk's meeting and updates the photo button on the UI
 * thread. A null result hides the button. Otherwise the group id and photo count are stored on the
 * fragment. If the user has a photo, it is shown as pending, with a photo subscription and a
 * rendering label; if not, the tips are shown.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GetGroupData
import com.aldevik.tribe.widget.SuperTextView

internal class GroupPhotoClickListener(
    private val fragment: ConferenceTalkFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        GetGroupData.queryGroupselfi(fragment.mTalkData.meetingId.toString()) {
            fragment.runOnUiThread {
                // The result arrives asynchronously, so the fragment's view may already be gone.
                if (fragment.view == null) return@runOnUiThread
                if (it != null) {
                    fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText).visibility = View.VISIBLE
                    fragment.groupId = it.id
                    fragment.groupCount = it.photoCount
                    if (it.userPhoto != null) {
                        val url = it.userPhoto.photo.url
                        fragment.showWaitingPhoto(url)
                        fragment.subscribPhoto()
                        fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText).text =
                            fragment.getString(R.string.talk_rendering_photo)
                    } else {
                        fragment.showVirtualPhotoTips()
                    }
                } else {
                    fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText).visibility = View.GONE
                }
            }
        }
    }
}
