/*
 * Lists the check-in states: uninitialized, checked in and checked out.
 */
package com.aldevik.tribe.ui.sparkchat

enum class CheckedInType {
    UNINITIALIZED, CHECKIN, CHECKOUT
}
