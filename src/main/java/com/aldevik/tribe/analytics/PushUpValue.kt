/*
 * Property keys for PushUp.event; ERROR puts its value under the key "error".
 */
package com.aldevik.tribe.analytics

enum class PushUpValue(val id: String) {
    ERROR("error")
}
