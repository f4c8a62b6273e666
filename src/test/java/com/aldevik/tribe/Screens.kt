package com.aldevik.tribe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.aldevik.tribe.ui.profile.ImportFileDataActivity
import com.aldevik.tribe.ui.talk.above
import com.aldevik.tribe.ui.talk.onScreen
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The activity the app started next (waiting for answers that start it), built and shown as the system would. */
fun <T : Activity> startedNext(cls: Class<T>): T = Robolectric.buildActivity(cls, nextStart(cls)).setup().get()

/** The intent of the app's next start of [cls], once answers from the backend have led to it. */
fun nextStart(cls: Class<out Activity>): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    waitUntil { app.peekNextStartedActivity() != null }
    return app.nextStartedActivity.also { assertEquals(cls.name, it.component?.className) }
}

/** Hands [parent] the result [child] finished with, for the [request] that started it. */
fun handBack(parent: Activity, request: Intent, child: Activity) =
    shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)

/** Runs the import page the app started next to its end and hands its result back to [parent], which asked for it. */
fun finishImport(parent: Activity) {
    val request = nextStart(ImportFileDataActivity::class.java)
    val import = Robolectric.buildActivity(ImportFileDataActivity::class.java, request).setup().get()
    waitUntil { import.isFinishing }
    handBack(parent, request, import)
}

/** Turns a LaunchDarkly flag on or off in the local setting the flags are read from. */
fun setFlag(name: String, on: Boolean) {
    RuntimeEnvironment.getApplication().getSharedPreferences("launchdarkly-flags", Context.MODE_PRIVATE).edit().putBoolean(name, on).commit()
}

/** Where [v] lies in its window. */
fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

/** [views] each lie wholly on screen with a size, one under the other in that order. */
fun readDown(views: List<View>): Boolean = views.all(::onScreen) && views.zipWithNext().all { (a, b) -> above(a, b) }

/** The views of [ids] in [root] read down: see [readDown]. */
fun readDown(root: View, vararg ids: Int): Boolean = readDown(ids.map { root.findViewById<View>(it) })

/** A finger's tap at [v]'s centre, given to its window (a view drawn over [v] would take it). */
fun tap(v: View) {
    val at = box(v)
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, at.exactCenterX(), at.exactCenterY(), 0)) }
}

/** [container] holds each of [ids] (found in it) and is laid out with a size, as the code shows it, hides it or takes taps on it. */
fun holds(container: View, vararg ids: Int): Boolean =
    container.width > 0 && container.height > 0 && ids.all { id -> container.findViewById<View>(id).let { it != null && it !== container } }

/** [row]'s follow button shows at a size with its word (Follow, its state in its colour), after the name [nameId]. */
fun followShownAfter(row: View, nameId: Int): Boolean {
    val follow = row.findViewById<TextView>(R.id.text_follow)
    return follow.isShown && follow.width > 0 && follow.text == follow.context.getString(R.string.label_follow) &&
        box(row.findViewById(nameId)).right <= box(follow).left
}

/** A 1x1 PNG, for profile pictures. */
val PNG: ByteArray = java.util.Base64.getDecoder()
    .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==")
