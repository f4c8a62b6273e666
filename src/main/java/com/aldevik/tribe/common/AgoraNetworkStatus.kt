/*
 * Three network quality levels, declared from worst to best.
 */
package com.aldevik.tribe.common

enum class AgoraNetworkStatus {
    POOR, NORMAL, GOOD
}
