package com.aldevik.tribe.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions and reports once whether all of them are granted. Permissions
 * already granted are not asked again; with all granted the callback runs at once.
 */
object AppPermission {

    private const val FRAGMENT_TAG = "AppPermissionRequest"
    private const val REQUEST_CODE = 4101

    fun granted(context: Context, permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The answer reaches the callback through a headless fragment added to the activity. An
     * activity that cannot hold fragments gets the current grant state without a prompt.
     */
    fun request(activity: Activity, permissions: Array<String>, callback: (Boolean) -> Unit) {
        if (granted(activity, permissions)) {
            callback(true)
            return
        }
        if (activity !is FragmentActivity) {
            callback(false)
            return
        }
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        val fragment = RequestFragment()
        fragment.pending = missing to callback
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, FRAGMENT_TAG)
            .commitNowAllowingStateLoss()
    }

    class RequestFragment : Fragment() {

        internal var pending: Pair<Array<String>, (Boolean) -> Unit>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val permissions = pending?.first
            // A fragment restored without its request has nothing to ask.
            if (permissions == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val callback = pending?.second
            pending = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }
}
