/*
 * Floats bubble views up a fixed wavy path from the bottom centre of a FrameLayout, fading them as
 * they rise. Models given to addBubbles wait in bubbleQueue, and getBubbleView turns them into
 * hidden child views held in visibleBubbleQueue. Every 600 ms, BubbleHandler takes one of those
 * views, scales it in, then sends it along the path. When a rise ends, AnimationListenerInside
 * detaches the view and prepares the next one from the model queue. addSelfBubble skips both
 * queues, and removeAllMessages is the only shown way to stop the timer and the tracked rises.
 */
package com.aldevik.tribe.ui.talk.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.aldevik.tribe.R
import java.lang.ref.WeakReference
import java.util.Random
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.min

class BubbleContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Scratch arrays shared by every running rise; each update reads pos right after getPosTan
     * fills it.
     */
    private val pos = FloatArray(2)
    private val tan = FloatArray(2)
    /**
     * Reused by createLeftPath for its first control point and overwritten on every call.
     */
    private val controlPointOne = Point()
    private val controlPointTwo = Point()
    /**
     * Models not yet turned into views, kept in arrival order.
     */
    private var bubbleQueue: LinkedBlockingQueue<BubbleModel> = LinkedBlockingQueue()
    /**
     * Views already attached to the layout but still GONE, waiting for the handler; the head is
     * shown next.
     */
    private var visibleBubbleQueue: LinkedBlockingQueue<BubbleView> = LinkedBlockingQueue()
    /**
     * Created during construction, so its messages run on the looper of the thread that builds the
     * view.
     */
    private var bubbleHandler: BubbleHandler = BubbleHandler(this)
    /**
     * Rise animators kept so removeAllMessages can cancel them; entries are cleared only there,
     * not when an animation ends.
     */
    private var animationInsideList: MutableList<ValueAnimator> = ArrayList()
    /**
     * viewWidth sets the sideways swing of the path, with control points at plus or minus
     * viewWidth/2.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    init {
        viewWidth = context.resources.getDimensionPixelSize(R.dimen.element_height_40dp)
        viewHeight = context.resources.getDimensionPixelSize(R.dimen.dp_46dp)
        // Starts the show loop as soon as the view exists; with no prepared views, each tick only
        // reschedules itself.
        bubbleHandler.sendEmptyMessage(BUBBLE_GET)
    }

    /**
     * Appends the models, and only when no prepared view is waiting does it build a first batch
     * right away. Otherwise the new models become views one at a time as earlier rises end.
     */
    fun addBubbles(bubbleList: List<BubbleModel>) {
        bubbleQueue.addAll(bubbleList)
        if (visibleBubbleQueue.isEmpty()) {
            // The range is inclusive and sized from the queue after addAll; once bubbleQueue runs
            // dry, getBubbleView returns null and nothing is added.
            for (i in 0..min(MAX_VISIBLE_SIZE, bubbleQueue.size)) {
                getBubbleView()?.let {
                    visibleBubbleQueue.add(
                        it
                    )
                }
            }
        }
    }

    /**
     * Shows the given bubble at once, without entering either queue, over SELF_ANIMATION_DURATION
     * instead of ANIMATION_DURATION. Its end still runs AnimationListenerInside, which prepares
     * one view from bubbleQueue.
     */
    fun addSelfBubble(bubbleModel: BubbleModel) {
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val bubble = BubbleView(context)
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        bubble.visibility = GONE
        bubble.initBubble(bubbleModel)
        addView(bubble, layoutParams)

        showBubbleAnimation(bubble, SELF_ANIMATION_DURATION)
    }

    /**
     * Runs in two stages: a 200 ms scale from 0 to 1 on both axes, then the rise, started from the
     * scale set's end callback. The view is made VISIBLE first because prepared views are attached
     * GONE.
     */
    private fun showBubbleAnimation(bubble: BubbleView, duration: Long) {
        bubble.visibility = VISIBLE
        ObjectAnimator.ofFloat(bubble, "translationY", 0f, -height.toFloat())
        ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f)
        // Scale the bubble in before it starts floating up
        val animatorSetScaleX = ObjectAnimator.ofFloat(bubble, "scaleX", 0f, 1f)
        val animatorSetScaleY = ObjectAnimator.ofFloat(bubble, "scaleY", 0f, 1f)
        val animatorSetScale = AnimatorSet()
        animatorSetScale.playTogether(animatorSetScaleX, animatorSetScaleY)
        animatorSetScale.setDuration(200)

        animatorSetScale.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                Log.d("showBubble", "animatorSetScale end")
                startTranslationAnimator(bubble, duration)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animatorSetScale.start()
    }

    /**
     * Plays the path backwards: the value runs from 1 to 0, so the bubble starts at the path's end
     * (0,0), its resting spot, and finishes at (0,-height). Alpha follows the same value. For
     * example, at 0.25 the bubble sits a quarter of the path length from the top at alpha 0.25.
     */
    private fun startTranslationAnimator(bubble: BubbleView, duration: Long) {
        val isLeft = Math.random()
        val path = createLeftPath()
        val mPathMeasure = PathMeasure(path, false)
        val valueAnim = ValueAnimator.ofFloat(1f, 0f)
        valueAnim.duration = duration
        valueAnim.interpolator = LinearInterpolator()
        valueAnim.addUpdateListener { animation ->
            val percent = animation.animatedValue as Float
            mPathMeasure.getPosTan(mPathMeasure.length * percent, pos, tan)
            bubble.translationX = pos[0]
            bubble.translationY = pos[1]
            bubble.alpha = percent
        }
        // The listener holds only weak references to the bubble and the container; the animator is
        // also recorded so it can be cancelled.
        val animatorListener = AnimationListenerInside(WeakReference(bubble), this@BubbleContainer)
        animationInsideList.add(valueAnim)
        valueAnim.addListener(animatorListener)
        valueAnim.start()
    }

    /**
     * Builds the path in the bubble's translation space, starting at (0,-height) and ending at
     * (0,0). It passes through x=0 at every fifth of the height, with bends pulled to
     * -viewWidth/2, then +viewWidth/2 three times, then -viewWidth/2. Integer division comes
     * first: with height 95, the first control point is at -81 and the next on-curve point at -72,
     * while the start stays at -95. Height is read at call time, so before layout (height 0) the
     * path only sways sideways.
     */
    private fun createLeftPath(): Path {
        val path = Path()
        val direction = Random().nextFloat()
        path.moveTo(0f, -height.toFloat())
        controlPointOne.apply {
            this.x = -viewWidth / 2
            this.y = -height / 10 * 9
        }
        path.quadTo(
            controlPointOne.x.toFloat(),
            controlPointOne.y.toFloat(),
            0f,
            -(height / 10 * 8).toFloat()
        )
        path.quadTo(
            viewWidth / 2f,
            -(height / 10 * 7).toFloat(),
            0f,
            -(height / 10 * 6).toFloat()
        )
        path.quadTo(
            viewWidth / 2f,
            -(height / 10 * 5).toFloat(),
            0f,
            -(height / 10 * 4).toFloat()
        )
        path.quadTo(
            viewWidth / 2f,
            -(height / 10 * 3).toFloat(),
            0f,
            -(height / 10 * 2).toFloat()
        )
        path.quadTo(
            -viewWidth / 2f,
            -(height / 10).toFloat(),
            0f,
            0f
        )

        return path
    }

    /**
     * Polls one model and returns null when bubbleQueue is empty. The new view is attached at
     * once, GONE and anchored at bottom centre, so path translations are measured from that spot.
     */
    private fun getBubbleView(): BubbleView? {
        val bubbleModel = bubbleQueue.poll()
        if (bubbleModel != null) {
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            val bubble = BubbleView(context)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bubble.visibility = GONE
            bubble.initBubble(bubbleModel)
            addView(bubble, layoutParams)
            return bubble
        }
        return null
    }

    /**
     * Removing with a null token clears every pending message and runnable, which stops the 600 ms
     * loop. Each tracked rise is cancelled before its listeners are stripped, so its end listener
     * still runs once for the cancel. Scale-ins still running are not tracked and will start their
     * rise afterwards.
     */
    fun removeAllMessages() {
        try {
            bubbleHandler.removeCallbacksAndMessages(null)
            for (i in animationInsideList) {
                i.cancel()
                i.removeAllUpdateListeners()
                i.removeAllListeners()
            }

            animationInsideList.clear()
            Log.d("removeAllMessage", "animationInsideList:${animationInsideList.isEmpty()}")
        } catch (e: Exception) {

        }
    }

    /**
     * Keeps only a weak reference, so a queued message does not keep the container alive; once the
     * container is gone, nothing reschedules and the loop ends.
     */
    class BubbleHandler(bubbleContainer: BubbleContainer) : Handler() {
        private var bubbleContainer: WeakReference<BubbleContainer> = WeakReference(bubbleContainer)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val container = bubbleContainer.get()
            if (container != null) {
                // Takes at most one prepared view per tick and reschedules before showing it, so
                // ticks continue every 600 ms even while the queue is empty.
                if (msg.what == BUBBLE_GET) {
                    val bubbleView = container.visibleBubbleQueue.poll()
                    container.bubbleHandler.postDelayed({
                        sendEmptyMessage(BUBBLE_GET)
                    }, 600)
                    if (bubbleView != null) {
                        container.showBubbleAnimation(bubbleView, ANIMATION_DURATION)
                    }
                }
            }
        }
    }

    /**
     * Runs when a rise ends or is cancelled, and keeps the pool of prepared views topped up.
     */
    inner class AnimationListenerInside(val bubble: WeakReference<BubbleView>, bubbleContainer: BubbleContainer) : AnimatorListenerAdapter() {

        private var bubbleContainer: WeakReference<BubbleContainer> = WeakReference(bubbleContainer)

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            val container = bubbleContainer.get()
            if (container != null) {
                Log.d("showBubble", "animatorSet end")
                // 10 matches MAX_VISIBLE_SIZE. With the pool full, the oldest prepared view is
                // dropped from the queue instead of a new one being built, and the finished bubble
                // is removed through the view found by R.id.bubbleContainer.
                if (container.visibleBubbleQueue.size == 10) {
                    container.visibleBubbleQueue.remove()
                    val bubbleView = bubble.get()
                    if (bubbleView != null) {
                        container.findViewById<BubbleContainer>(R.id.bubbleContainer).removeView(bubbleView)
                    }
                } else {
                    // The finished view is detached, and one model from bubbleQueue, if any is
                    // left, becomes a new prepared view.
                    bubble.get()?.let { container.removeView(it) }
                    val bubbleView = container.getBubbleView()
                    if (bubbleView != null) {
                        container.visibleBubbleQueue.add(bubbleView)
                    }
                }

            }
        }
    }

    /**
     * BUBBLE_GET is the handler's message code, the durations are in milliseconds, and
     * MAX_VISIBLE_SIZE caps the first batch built by addBubbles.
     */
    companion object {
        const val BUBBLE_GET = 1000
        const val ANIMATION_DURATION = 10000L
        const val SELF_ANIMATION_DURATION = 6000L
        const val MAX_VISIBLE_SIZE = 10
    }

}
