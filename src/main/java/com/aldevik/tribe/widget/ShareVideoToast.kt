/*
 * An overlay that shows a short playback notice for a shared video and hides itself after a delay.
 * The constructor inflates one layout into this view, and showVideoToast picks which part of it to
 * show: the icon-and-text row for PAUSE, PLAY and REPLAY, or the progress row for PROGRESS. Every
 * call, whatever the type, schedules the inflated view to become GONE after showtime seconds.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.aldevik.tribe.R
import com.aldevik.tribe.ui.sparkchat.CallUtil

class ShareVideoToast : RelativeLayout {
    var view: View? = null
    /**
     * Seconds the notice stays visible; the hide delay is showtime * 1000L milliseconds, 2000 by
     * default.
     */
    var showtime = 2

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()

    }

    fun init() {
        var li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = li.inflate(R.layout.sharevideo_toast_text, null)
        // Inflating with a null root attaches no layout params, so they are set here before the
        // view is added.
        view?.setLayoutParams(LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(view)
    }

    fun showVideoToast(type: Int, speakerName: String, currentTime: Int, totalTime: Int) {
        when (type) {
            PAUSE -> {
                if (view != null) {
                    view?.visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.videocontainer).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.videocontainer_progress).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.ivvideo).background =
                    context.getDrawable(R.drawable.pause)
                // speakerName fills the resource's format string; REPLAY and PROGRESS ignore it.
                findViewById<TextView>(R.id.videotext).text =
                    String.format(context.getString(R.string.talk_sharing_video_pause), speakerName)
            }
            PLAY -> {
                if (view != null) {
                    view?.visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.videocontainer).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.videocontainer_progress).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.ivvideo).background =
                    context.getDrawable(R.drawable.play)
                findViewById<TextView>(R.id.videotext).text =
                    String.format(context.getString(R.string.talk_sharing_video_play), speakerName)

            }
            REPLAY -> {
                if (view != null) {
                    view?.visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.videocontainer).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.videocontainer_progress).visibility =
                    View.GONE
                // REPLAY only swaps the icon and leaves whatever text an earlier call set.
                findViewById<ImageView>(R.id.ivvideo).background =
                    context.getDrawable(R.drawable.replay)
            }
            PROGRESS -> {
                if (view != null) {
                    view?.visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.videocontainer).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.videocontainer_progress).visibility =
                    View.VISIBLE
                findViewById<ProgressBar>(R.id.videoprogress).max = totalTime
                // Max is set first because ProgressBar clamps progress to its max; with an old max
                // of 60 and currentTime 90, the bar would stop at 60.
                findViewById<ProgressBar>(R.id.videoprogress).progress = currentTime
            var totalcall =    CallUtil.getCallDisplay(totalTime.toLong())
                var totalm=   totalcall.first
                var totals=totalcall.second

                var currentcall= CallUtil.getCallDisplay(currentTime.toLong())
                var currentm= currentcall.first
                var currents=currentcall.second

                // The two pairs from CallUtil.getCallDisplay are joined as
                // first:second/first:second, with the current time before the total.
                findViewById<TextView>(R.id.videotext_progress).text =
                    currentm+":"+currents+"/"+totalm+":"+totals
            }
        }

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, usually the UI thread; a type outside the four constants changes no views but still
        // schedules this hide.
        Handler().postDelayed({
            view?.visibility = View.GONE

        }, showtime * 1000L)
    }

    companion object {
        const val PAUSE = 0
        const val PLAY = 1
        const val REPLAY = 2
        const val PROGRESS = 3
    }

}
