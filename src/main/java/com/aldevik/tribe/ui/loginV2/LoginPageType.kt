/*
 * Names the two pages the login screen opens on: login, registration.
 */
package com.aldevik.tribe.ui.loginV2

enum class LoginPageType {
    LOGIN, REGISTER
}
