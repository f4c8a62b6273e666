/*
 * A ConstraintLayout tile for one video-call participant: init inflates user_video_view, then
 * setupVideoUserView or setupShareVideoView swaps the placeholder player view for a supplied
 * stream view. Fields keep the user id, photo URL and the last name and photo visibility, so later
 * setters can compare the tile's user with LoginStatus.userId or reapply state. Status overlays
 * such as mute, disconnect, poor network and speaker highlight are toggled by separate setters.
 */
package com.aldevik.tribe.common

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.talk.OnVideoItemClickListener
import com.aldevik.tribe.ui.talk.ShareVideoInfomationDialog
import com.aldevik.tribe.video.VideoUser
import io.agora.rtc.RtcEngine
import kotlinx.android.synthetic.main.user_video_view.view.*

class UserVideoView(context: Context) : ConstraintLayout(context) {

    private var videoStreamView: View? = null

    private var onVideoItemClickListener: OnVideoItemClickListener? = null
    private var imageUrl: Uri? = null
    // Guards a single image load: the first showPhoto call loads whatever imageUrl holds at that
    // moment, and later calls never reload it, even if setupVideoUserView changes the URL.
    private var loadedPhoto = false
    private var showPhoto =true
    private var showName =true
    private var title: String? = ""
    private var content: String? = ""
    // Stays -1 until setupVideoUserView receives non-null user data; showCamera, showPhoto and
    // showDisconnect compare it with LoginStatus.userId.
    private var userID = -1

    fun setupVideoUserView(
        user: VideoUser?, videoView: View? = null, rtcEngine: RtcEngine
    ) {
            iv_video_more.visibility = View.GONE

            imageUrl = user?.data?.userData?.thumbnails?.mediumSize
            user_video_view_user_name.text = user?.data?.name ?: ""
            user?.data?.let { userID = it.userId }
            // Reapplies the remembered name visibility, which starts as true, instead of always
            // showing the name.
            showName(showName)
            if (user?.data?.isMe == true){
                user_video_view_user_camera.show()
                user_video_view_user_camera.setOnClickListener {
                    rtcEngine.switchCamera()
                }
                // A stored camera type of "0" switches the camera once, then is cleared
                if ((AppStorage.getString(AppStorage.StorageKey.CAMERA_TYPE).isNotEmpty()) && (AppStorage.getString(
                        AppStorage.StorageKey.CAMERA_TYPE
                    ) == "0")){
                    // The click listener must be set just above, because performClick runs it and
                    // so calls switchCamera once.
                    user_video_view_user_camera.performClick()
                    AppStorage.clearKey(AppStorage.StorageKey.CAMERA_TYPE)
                }
            }
        if (videoView == null) {
            // Without a stream view the photo is shown using the remembered flag; with the default
            // show=true, the camera button then appears only on the own tile and only when the
            // photo is hidden.
            showPhoto(showPhoto)
        } else {
            // The listener field is read at click time, so setOnVideoItemClickListener may be
            // called after setup.
            videoView.setOnClickListener {
                user?.data?.let { it1 ->
                    onVideoItemClickListener?.onVideoItemClick(
                        it1
                    )
                }
            }
            this.videoStreamView = videoView
            // The stream view takes the placeholder's id and child index, so layout constraints
            // tied to that id apply to it.
            replaceView(user_video_view_player_view, videoView)

        }
    }


    fun setOnVideoItemClickListener(onVideoItemClickListener: OnVideoItemClickListener?) {
        this.onVideoItemClickListener = onVideoItemClickListener
    }

    fun setupShareVideoView(
        videoView: View,
        fragmentManager: FragmentActivity
    ) {
        this.videoStreamView = videoView
            iv_video_0rientation.setOnClickListener {
                // This handler only ever requests landscape and nothing here switches back.
                fragmentManager.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

        fragmentManager.requestedOrientation

        replaceView(user_video_view_player_view, videoView)
    }

    // The dialog shows the title and content captured when this was called, with null turned into
    // an empty string.
    fun setVideoInfomation(title: String?, content: String?, fragmentManager: FragmentManager ){
        this.title = title
        this.content = content
        iv_video_more.setOnClickListener {
            ShareVideoInfomationDialog.instance(title.orEmpty(), content.orEmpty()).show(fragmentManager, ShareVideoInfomationDialog::class.java.simpleName)
        }
    }

    fun setVideoOrientation(orientation: Int, isShare: Boolean = false){

        // Portrait shows the camera button unless isShare is true, without checking whose tile
        // this is; any other orientation hides it.
        when(orientation){
            Configuration.ORIENTATION_PORTRAIT -> {
                if (!isShare) {
                    user_video_view_user_camera.visibility = View.VISIBLE
                }
            }
            else ->{
                user_video_view_user_camera.visibility = View.GONE

            }
        }
    }

    fun showName(visible: Boolean) {
        showName = visible
        user_video_view_user_name.show(visible)
    }

    fun showCamera(show: Boolean = true){
        Log.e("9999",show.toString())
        // The button is visible only when this tile belongs to the logged-in user and show is
        // true; otherwise it is hidden.
        user_video_view_user_camera.show(userID == LoginStatus.userId && show)
    }

    fun goneCamera(){
        user_video_view_user_camera.hide()
    }

    fun showPhoto(visible: Boolean = true, show: Boolean = true) {
        showPhoto = visible
        user_video_view_user_photo.show(visible)
        // The camera button is the inverse of the photo: showPhoto(false) on the own tile reveals
        // it, and showPhoto(true) hides it.
        user_video_view_user_camera.show(userID == LoginStatus.userId && show && !visible)
        if (!loadedPhoto) {
            loadedPhoto = true
            user_video_view_user_photo.loadImage(imageUrl)
        }
    }

    fun showMuteAudio(visible: Boolean = false) {
        if (visible) {
            user_video_view_user_name.leftDrawable(R.drawable.ic_svg_speake_mute_audio)
        } else {
            user_video_view_user_name.leftDrawable(null)
        }
    }

    fun showDisconnect(visible: Boolean = false) {
        // On the logged-in user's own tile the disconnect indicator is left unchanged.
        if (userID != LoginStatus.userId) {
            user_disconnect.show(visible)
        }
    }

    fun changeNetWorkStatus(agoraNetworkStatus: AgoraNetworkStatus){
        when(agoraNetworkStatus){
            AgoraNetworkStatus.POOR ->{
                // Showing is posted to the view's message queue and so runs later, while the
                // NORMAL and GOOD branches hide the indicator immediately.
                user_network.post {
                    user_network.show()
                }
                Log.d("changeNetWorkStatus","poor")
            }
            AgoraNetworkStatus.NORMAL -> {
                user_network.hide()
                Log.d("changeNetWorkStatus","normal")
            }
            AgoraNetworkStatus.GOOD ->   {
                user_network.hide()
                Log.d("changeNetWorkStatus","good")
            }
        }
    }

    fun setActiveSpeaker(active: Boolean = false) {
        user_video_view_active_highlight.show(active)
    }

    init {
        try {
            inflate(context, R.layout.user_video_view, this)
        } catch (ex: Exception) {
            // Inflation failures are ignored
        }
    }

    private fun replaceView(oldView: View, newView: View) {
        newView.id = R.id.user_video_view_player_view
        val indexOfViewToReplace: Int = indexOfChild(oldView)
        // The old view is removed before the new one is added at the same index, so its drawing
        // order relative to the overlay children is kept.
        removeViewAt(indexOfViewToReplace)
        addView(newView, indexOfViewToReplace)
    }
}

private const val DEBUG_TAG = "UserVideoView"
