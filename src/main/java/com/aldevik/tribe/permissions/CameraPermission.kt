package com.aldevik.tribe.permissions

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the device can record with a camera at all, before any permission is asked.
 */
object CameraPermission {

    fun hasCamera(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
