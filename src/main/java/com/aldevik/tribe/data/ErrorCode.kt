/*
 * Integer status codes kept as constants, with zero meaning no error.
 */
package com.aldevik.tribe.data

object ErrorCode {
    const val NO_ERROR = 0
    const val UNKNOW = -1000
    const val ABORTED = 10
    const val UNAUTHENTICATED = 16
    const val PERMISSIONDENIED = 7
}
