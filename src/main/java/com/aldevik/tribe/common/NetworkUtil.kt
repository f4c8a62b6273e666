/*
 * Reports whether the device has an active network of an accepted kind, and can show an error
 * toast when it has none. API 23 and above use network capabilities, and older versions use legacy
 * network info.
 */
package com.aldevik.tribe.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.aldevik.tribe.R
import splitties.systemservices.connectivityManager

object NetworkUtil {

    fun isNetworkConnected(): Boolean {

        val result: Boolean

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.activeNetwork ?: return false
            val networkCapability = connectivityManager.getNetworkCapabilities(networkCapabilities) ?: return false

            // Only the transport type is checked, so for example a Wi-Fi network counts as
            // connected whether or not it reaches the internet.
            result = validTransportTypes.any { networkCapability.hasTransport(it) }

        } else {

            val networkInfo = connectivityManager.activeNetworkInfo

            // A null networkInfo makes the run block yield null, which is not true, so result
            // becomes false.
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

        // Returns true when offline, after showing the toast and then running isNone; when online
        // it returns false and does nothing else.
        return if (isNetworkConnected())
            false
        else {
            Toaster.error(context, R.string.error_no_network_cannot_connect)
            isNone?.invoke()
            true
        }
    }
}

/**
 * Legacy type codes accepted on API 22 and below; any other type, such as Bluetooth, counts as
 * offline.
 */
internal val validNetworkTypes = setOf(
        ConnectivityManager.TYPE_WIFI,
        ConnectivityManager.TYPE_MOBILE,
        ConnectivityManager.TYPE_ETHERNET,
        ConnectivityManager.TYPE_MOBILE_HIPRI,
        ConnectivityManager.TYPE_VPN,
        ConnectivityManager.TYPE_WIMAX,
        ConnectivityManager.TYPE_MOBILE_SUPL
)

internal val validTransportTypes = setOf(
        NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_WIFI,
        NetworkCapabilities.TRANSPORT_ETHERNET,
        NetworkCapabilities.TRANSPORT_VPN
)
