/*
 * Holds one speaker row's data. follow is its only mutable field, set from follow lookups and
 * follow actions.
 */
package com.aldevik.tribe.ui.agenda

data class AgendaSpeakerItem(
        val userId: String,
        val userRid: String,
        val fullname: String,
        val coverPhoto: String,
        val headline: String,
        val description: String,
        val isVerifyUser: Boolean,
        var follow: Boolean = false)
