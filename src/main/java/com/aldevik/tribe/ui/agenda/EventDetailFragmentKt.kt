/*
 * Holds constants for the event detail page; each invitation base URL adds "/invitation/" to the
 * dev, staging or production organizer URL.
 */
package com.aldevik.tribe.ui.agenda

import com.aldevik.tribe.common.AldeVikLinks

private const val MAX_ATTENDEE_AVATAR_DISPLAY = 5

private const val SATURATION_RATION = 0.6F

val DEV_RTW_DOMAIN_INVITATION = "${AldeVikLinks.RUN_THE_WORLD_ORGANIZER_DEV_URL}/invitation/"
val STAGING_RTW_DOMAIN_INVITATION = "${AldeVikLinks.RUN_THE_WORLD_ORGANIZER_STAGING_URL}/invitation/"
val PROD_RTW_DOMAIN_INVITATION = "${AldeVikLinks.RUN_THE_WORLD_ORGANIZER_URL}/invitation/"

private const val DEBUG_TAG = "AgendaFragment"
