/*
 * Backs a profile pager where position 0 plays a handshake video and position 1 shows the profile
 * image. It drops to a single image page when the profile is not the user's own and has no video.
 * One SimpleExoPlayer is created when the first video holder is inflated, and it reads media
 * through a SimpleCache-backed data source. The adapter's control methods and the holder's mute
 * button share that player. setData rebinds and so re-prepares the video; after releaseVideo a new
 * player is built only when a video holder is created again.
 */
package com.aldevik.tribe.ui.profile

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.aldevik.tribe.R
import com.aldevik.tribe.common.ExoplayerUtil
import com.aldevik.tribe.common.addRoundClipBg
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.onState
import com.aldevik.tribe.common.play
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.toStart

class HandshakeListAdapter(val context: Context, val isAdded:Boolean,private val isMe:Boolean,val addVideo: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),CacheDataSource.EventListener,Player.EventListener{
    private var imageUri: Uri? = null

    private var videoUri: Uri? = null

    private var videoThumbnails:Uri? = null

    /**
     * Most recently created video holder. playVideo and mute use it to keep the mute button's
     * selected state in step with the player volume, where selected means sound on.
     */
    private var videoViewHolder:HandshakeVideoViewHolder ?=null

    /**
     * Sound setting read by playVideo: exactly 1 starts playback at VOLUME, and any other value
     * starts muted. A change takes effect only at the next playVideo.
     */
    private var voice:Int = 0

    private val simpleCache = SimpleCacheInstance.getInstance(context)

    /**
     * Single player shared by the video holder and the control methods. It is null until
     * setupInitialPageView runs and again after releaseVideo.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * True only when a player exists, its state is neither ENDED nor IDLE, and playWhenReady is
     * set, so BUFFERING with playWhenReady counts as playing.
     */
    private fun isPlaying(): Boolean {
        return player != null && player?.playbackState != Player.STATE_ENDED && player?.playbackState != Player.STATE_IDLE && player?.playWhenReady!!
    }

    /**
     * Reads try SimpleCache first and fall back to a DefaultDataSource. Fetched data is written
     * back through a cache sink whose file size limit is Long.MAX_VALUE, cached files are read
     * with a FileDataSource, the flags are 0, and this adapter receives the cache events.
     */
    private val cacheDataSourceFactory = CacheDataSourceFactory(
        simpleCache,
        DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, "aldevik"),
            DefaultBandwidthMeter()
        ),
        FileDataSourceFactory(), CacheDataSinkFactory(simpleCache, Long.MAX_VALUE), 0, this
    )

    /**
     * Replaces all three URIs at once, so a null argument clears that value. notifyDataSetChanged
     * rebinds every page, and with a video present onBindViewHolder prepares the player again from
     * the start.
     */
    fun setData(imageUri: Uri?, videoUri: Uri?,thumbnailImage:Uri?) {
        this.imageUri = imageUri
        this.videoUri = videoUri
        this.videoThumbnails = thumbnailImage
        notifyDataSetChanged()
    }

    fun setVoice(voice:Int) {
        this.voice = voice
    }

    /**
     * The video holder is wired to the shared player when it is created rather than when it is
     * bound, so the player exists before onBindViewHolder calls playVideo.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TAB_VIDEO) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.itemview_handshake_video, parent, false)
            HandshakeVideoViewHolder(view).apply {
                setupInitialPageView(this)
                videoViewHolder = this
            }
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.itemview_handshake_image, parent, false)
            HandshakeImageViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // Example: another user's profile with videoUri null gives 1 page (image only), while the
        // user's own profile always gives 2 so the empty video slot can offer an upload.
        return if (isMe || videoUri != null) TAB_SIZE else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TAB_VIDEO) {
            val viewHolder = holder as HandshakeVideoViewHolder

            // The empty placeholder and the video view are never shown together. The mute button
            // appears only when there is a video, and the two tips appear only on the user's own
            // profile.
            viewHolder.emptypVideoContainer.visibility = if (videoUri == null) View.VISIBLE else View.GONE
            viewHolder.videoView.visibility = if (videoUri != null) View.VISIBLE else View.GONE
            viewHolder.muteBtn.visibility = if (videoUri == null) View.GONE else View.VISIBLE
            viewHolder.videoTipTV.visibility = if (isMe) View.VISIBLE else View.GONE
            viewHolder.videoDurationTipTV.visibility = if (isMe) View.VISIBLE else View.GONE
            // Each bind with a video reloads the thumbnail and prepares the player again, and
            // onPlayerStateChanged hides the thumbnail once buffering starts.
            videoUri?.let {
                viewHolder.thumbnail.asProfile(videoThumbnails)
                playVideo(it)
            }


        } else {
            val viewHolder = holder as HandshakeImageViewHolder
            viewHolder.imageView.asProfile(imageUri)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With one page, position 0 must be the picture even though TAB_VIDEO is also 0. With two
        // pages, position 0 is the video and position 1 is the picture.
        val size = itemCount
        if (size == 1) {
            return TAB_PICTURE
        }

        return if (position == TAB_VIDEO) {
            TAB_VIDEO
        } else {
            TAB_PICTURE
        }
    }

    private fun setupInitialPageView(viewHolder: HandshakeVideoViewHolder) {
        // This guard keeps a single player: while one exists, a later video holder gets no player,
        // listener or round clip background.
        if (player == null) {
            viewHolder.videoView.hideController()
            player = ExoplayerUtil.attachToPlayer(viewHolder.videoView)
                .apply { repeatMode = Player.REPEAT_MODE_ALL }
                .play(true)
                .onState { state ->
                    if (!isAdded) return@onState
                    // Reached only when isAdded is true. On STATE_ENDED the player is rewound
                    // without autoplay through toStart(false).
                    when (state) {
                        Player.STATE_ENDED -> {
                            player.toStart(false)
                        }
                    }
                }
            // The holder, not the adapter, listens for BUFFERING and READY to switch the progress
            // bar and thumbnail.
            player?.addListener(viewHolder)
            viewHolder.videoView.addRoundClipBg()
        }
    }

    fun tryToResume() {
        // Resumes only when a video is set. It does not prepare the player again, so after
        // stopVideo the player stays idle until the next bind.
        videoUri?.let {
            player?.playWhenReady = true
        }
    }

    private fun playVideo(videoUri: Uri, playWhenReady: Boolean = true) {
        if(voice == 1) {
            videoViewHolder?.muteBtn?.isSelected = true
            player?.volume = VOLUME
        } else {
            videoViewHolder?.muteBtn?.isSelected = false
            player?.volume = 0F
        }

        // playWhenReady is set before prepare so playback starts as soon as enough media is
        // buffered. prepare replaces whatever source was loaded before.
        player?.playWhenReady = playWhenReady
        player?.prepare(
            ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(videoUri)
        )
    }

    /**
     * stop keeps the player instance but leaves it IDLE, and a later bind prepares it again.
     */
    fun stopVideo() {
        player?.stop()
    }

    /**
     * After this, the adapter's null-safe player calls do nothing until a new video holder is
     * created.
     */
    fun releaseVideo() {
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Mutes and deselects the button but leaves voice unchanged, so the next playVideo applies the
     * voice setting again.
     */
    fun mute() {
        videoViewHolder?.muteBtn?.isSelected = false
        player?.volume = 0F
    }

    fun pausePlayer() {
        player?.playWhenReady = false
    }

    /**
     * Inner so it can reach the adapter's shared player, isMe and the addVideo callback.
     */
    inner class HandshakeVideoViewHolder(val view: View) : RecyclerView.ViewHolder(view), Player.EventListener {

        val videoView = view.findViewById<SimpleExoPlayerView>(R.id.videoProfileVideoView)
        val muteBtn = view.findViewById<View>(R.id.btnMute)

        val emptypVideoContainer:View = view.findViewById<View>(R.id.emptypVideoContainer)
        val thumbnail = view.findViewById<ImageView>(R.id.thumbnailImage)
        val videoTipTV:TextView = view.findViewById(R.id.video_tip)
        val videoDurationTipTV:TextView = view.findViewById(R.id.video_duration_tip)
        private val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        init {

            // The selected state mirrors sound on: a tap flips it and sets the volume to 0 or
            // VOLUME to match.
            muteBtn.setOnClickListener {
                if (muteBtn.isSelected) {
                    muteBtn.isSelected = false
                    player?.volume = 0F
                } else {
                    muteBtn.isSelected = true
                    player?.volume = VOLUME
                }
            }
            // The placeholder offers an upload only on the user's own profile; for other profiles
            // the tap does nothing.
            emptypVideoContainer.setOnClickListener {
                if(isMe) {
                    addVideo()
                }
            }
        }

        /**
         * BUFFERING and READY both hide the thumbnail. The progress bar shows while buffering and
         * hides once ready, and other states leave the views as they are.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    progressBar.show()
                    thumbnail.hide()
                }
                Player.STATE_READY -> {
                    progressBar.hide()
                    thumbnail.hide()
                }
            }
        }

    }

    inner class HandshakeImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView = view.findViewById<ImageView>(R.id.videoProfileImageView)
    }

    /**
     * Cache callbacks required by CacheDataSource.EventListener; nothing is done with them.
     */
    override fun onCacheIgnored(reason: Int) {
    }

    override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
    }

    companion object {
        /**
         * Volume applied whenever sound is turned on.
         */
        const val VOLUME = 80F
        /**
         * TAB_VIDEO and TAB_PICTURE serve as both view types and page positions in the two-page
         * layout.
         */
        const val TAB_VIDEO = 0
        const val TAB_PICTURE = 1
        const val TAB_SIZE = 2
        const val KEY = "handshake"
    }

}
