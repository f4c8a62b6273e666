package com.aldevik.tribe.common

import android.content.Context
import android.os.Build
import com.aldevik.tribe.R
import splitties.systemservices.connectivityManager

object NetworkUtil {

    fun isNetworkConnected(): Boolean {

        val result: Boolean

        // activeNetwork requires API 23, hence the check for anything above LOLLIPOP_MR1 (22).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.activeNetwork ?: return false
            val networkCapability = connectivityManager.getNetworkCapabilities(networkCapabilities) ?: return false

            // Connected means the active network uses an accepted transport. Actual internet
            // reachability is not checked.
            result = validTransportTypes.any { networkCapability.hasTransport(it) }

        } else {

            val networkInfo = connectivityManager.activeNetworkInfo

            result = if (networkInfo?.run { isConnected && validNetworkTypes.contains(type) } == true)
                true

            else false
        }
        return result
    }

    fun noNetwork(): Boolean {
        return !isNetworkConnected()
    }

    /** - parameter: isNone:  not-null(if no network), null - default */
    fun maybeShowNoNetworkToast(context: Context, isNone: (() -> Unit)? = null): Boolean {

        // Returns true only when offline, after showing the toast and invoking isNone.
        return if (isNetworkConnected())
            false
        else {
            Toaster.error(context, R.string.error_no_network_cannot_connect)
            isNone?.invoke()
            true
        }
    }
}
