/*
 * Wraps Android runtime permission handling for microphone, camera and external storage. The
 * request helpers differ only in which Manifest permissions they pass to AppPermission.request,
 * along with the caller's activity and callback. The Boolean handed to the callback comes from
 * AppPermission, so its exact meaning is set there. The grant checks are synchronous: each asks
 * ContextCompat.checkSelfPermission and compares the answer with PERMISSION_GRANTED, so they do
 * not prompt the user and can be called from any Context.
 */
package com.aldevik.tribe.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.aldevik.tribe.permissions.AppPermission

object PermissionUtil {

    fun requestAudio(
        activity: Activity,
        callback: (Boolean) -> Unit,
    ) {
        AppPermission.request(
            activity = activity,
            permissions = arrayOf(Manifest.permission.RECORD_AUDIO),
            callback = callback
        )
    }

    /**
     * Both permissions go out in one request, so the user sees them together instead of in two
     * separate prompts.
     */
    fun requestAudioVideo(
        activity: Activity,
        callback: (Boolean) -> Unit,
    ) {
        AppPermission.request(
            activity = activity,
            permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
            callback = callback
        )
    }

    fun requestReadStorage(
        activity: Activity,
        callback: (Boolean) -> Unit
    ) {
        AppPermission.request(
            activity = activity,
            permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            callback = callback
        )
    }

    fun requestWriteStorage(
        activity: Activity,
        callback: (Boolean) -> Unit
    ) {
        AppPermission.request(
            activity = activity,
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            callback = callback
        )
    }

    fun requestReadAndWrite(
        activity: Activity,
        callback: (Boolean) -> Unit
    ) {
        AppPermission.request(
            activity = activity,
            permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ),
            callback = callback
        )
    }

    /**
     * This is the widest set here, asking for audio, camera and both storage permissions in one
     * call.
     */
    fun requestVideoPermissions(
        activity: Activity,
        callback: (Boolean) -> Unit
    ) {
        AppPermission.request(
            activity = activity,
            permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ),
            callback = callback
        )
    }

    fun cameraGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun audioGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both permissions must be granted; if audio is denied the camera is not checked, because &&
     * short-circuits.
     */
    fun audioVideoGranted(context: Context): Boolean {
        return audioGranted(context) && cameraGranted(context)
    }

    /**
     * Checks only the current grant state and never requests it, since no request helper covers
     * this permission.
     */
    fun networkListenerGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CHANGE_NETWORK_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
