/*
 * Names of clickable elements; PushUpBaseAction.click uses the id, so PROFILE_PHOTO becomes "Click
 * Profile Photo".
 */
package com.aldevik.tribe.analytics

enum class PushUpPageElement(val id: String) {
    BACKGROUND("Background"),
    HEADER_TITLE("Header Title"),
    APP_LOGO("App Logo"),
    LOGOUT_BUTTON("Logout Button"),
    BACK_BUTTON("Back Button"),
    PROFILE_PHOTO("Profile Photo"),
}
