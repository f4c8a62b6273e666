/*
 * Lifecycle hooks for the whole app: foreground changes reach a callback through an observer on
 * the process lifecycle, and a count of started activities signals when the app stops.
 */
package com.aldevik.tribe.common

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.aldevik.tribe.MainApplication
import timber.log.Timber

object ApplicationUtil {
    var applicaton: MainApplication? = null

    fun getCurrentApplication() {

    }

    fun registerForegroundListener(isForeground: (Boolean) -> Unit) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleChecker(isForeground))
    }

    fun registerApplicationLifecycleListener(application: Application, isApplicationStop: (Boolean) -> Unit) {
        var startCount = 0

        application.registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallback() {
            override fun onActivityStarted(activity: Activity) {
                startCount++
            }

            override fun onActivityStopped(activity: Activity) {
                startCount--
                Timber.i("ApplicationUtil startcout:${startCount}")
                // Zero means no activity is started: A starts (1), B starts (2), A stops (1), B
                // stops (0) and the callback gets true.
                if (startCount == 0) {
                    isApplicationStop(true)
                }
            }


        })
    }


}
