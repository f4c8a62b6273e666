/*
 * Android Service that reads the stored common profile and passes start commands to the base
 * Service unchanged.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.aldevik.tribe.data.storage.UserStorage

class VideoCallService : Service() {
    /**
     * Read once per service instance, when it is constructed, not on each start command.
     */
    private val commonProfileData = UserStorage.getProfileCommon()

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val profileData = commonProfileData

        return super.onStartCommand(intent, flags, startId)
    }
}
