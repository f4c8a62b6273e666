package com.aldevik.tribe.manager

import android.app.Activity

/**
 * The app's live activities in the order they were created (MyActivityLifecycleCallback adds and
 * removes them).
 */
object ActivityManagers {

    private val activities = mutableListOf<Activity>()

    @Synchronized
    fun add(activity: Activity) {
        activities.add(activity)
    }

    @Synchronized
    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * The newest activity that is not finishing, or null.
     */
    @Synchronized
    fun currentActivity(): Activity? = activities.lastOrNull { !it.isFinishing }

    /**
     * Finishes, from the newest down, every activity above the newest one of the given class,
     * which stays. With none of that class alive, every activity is finished.
     */
    @Synchronized
    fun removeLastTo(activityClass: Class<out Activity>) {
        for (activity in activities.reversed()) {
            if (activityClass.isInstance(activity)) return
            activity.finish()
        }
    }
}
