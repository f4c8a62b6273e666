package com.aldevik.tribe.common

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Legacy ConnectivityManager.TYPE_* constants; pairs with validTransportTypes, which uses
 * NetworkCapabilities transport constants instead.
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

/**
 * Transport constants counterpart of validNetworkTypes above.
 */
internal val validTransportTypes = setOf(
        NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_WIFI,
        NetworkCapabilities.TRANSPORT_ETHERNET,
        NetworkCapabilities.TRANSPORT_VPN
)
