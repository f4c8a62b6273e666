/*
 * Callbacks for the network status dialog: automatic dismissal only logs, while manual dismissal
 * first records through AppStorage that the talk room network tip was handled, then logs.
 */
package com.aldevik.tribe.video.agora

import android.util.Log
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.ui.talk.NetworkConnectionStatusDialog

class NetworkDialogActionImpl : NetworkConnectionStatusDialog.NetworkDialogAction {
    override fun dismissAutomatically() {
        Log.d("changeNetWorkStatus", "dismissAutomatically")
    }

    override fun dismissManual() {
        AppStorage.storeTalkRoomNetworkTip(true)
        Log.d("changeNetWorkStatus", "dismissManual")
    }
}
