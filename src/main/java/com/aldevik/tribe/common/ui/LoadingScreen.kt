/*
 * Lets a screen show or hide its loading indicator on request.
 */
package com.aldevik.tribe.common.ui

interface LoadingScreen {
    fun setLoading(isShow: Boolean)
}
