/*
 * States of a user row's action button: greet, greeting sent, or direct message.
 */
package com.aldevik.tribe.common.ui

enum class GreetingStatus {
    SAY_HI, SENT, SEND_MESSAGE
}
