package com.aldevik.tribe.ui.profile

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.aldevik.tribe.common.getRecordHandshakeVideoPath
import net.garvedex.videcrop.VideoCropActivity

fun ComponentActivity.navigateToVideoEditActivity(
    outputPath: String,
    thumbnailpath: String,
    inputPath: String? = null,
    finishCrop: ((Boolean) -> Unit)? = null
) {
    // A null inputPath falls back to the recorded handshake video.
    val videoPathTperd = inputPath ?: getRecordHandshakeVideoPath(this)
    val intent = VideoCropActivity.createIntent(this, videoPathTperd, outputPath, thumbnailpath)
    // Registered on the registry under one key, as a started activity may register there; each
    // call replaces the callback of the one before.
    val resultLauncher =
        activityResultRegistry.register("navigateToVideoEditActivity", ActivityResultContracts.StartActivityForResult()) { result ->
            finishCrop?.invoke(result.resultCode == Activity.RESULT_OK)
        }
    resultLauncher.launch(intent)
}
