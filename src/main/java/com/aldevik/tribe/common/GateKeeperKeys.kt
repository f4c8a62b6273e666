/*
 * Compile-time string keys, so callers share one spelling for the onboarding, survey, speaker,
 * app-rating, meeting, cocktail-hour and web-domain settings they look up.
 */
package com.aldevik.tribe.common

object GateKeeperKeys {
    const val KEY_ONBOARDING = "user.new_onbaord_20200327"

    const val KEY_USER_SURVEY = "new-user-survey"

    const val KEY_MOBILE_SPEAKER = "mobile-speaker"

    const val KEY_APP_RATING_INTERVAL = "app_rating_interval"

    const val KEY_MEETING_SESSION_ACCESS = "meetings.session_access"

    const val KEY_WEB_URL = "domain_migrate"

    const val WHITE_LIST_ALCOHOL_COCK_TAIL = "cocktail_hour.alcohol_free_conferences"

    const val KEY_MEETING_COCKTAIL_HOUR_SHARE = "meetings.format.cocktail_hour.share"

    const val KYE_MEETING_CO_HOSTING = "meeting.co_hosting"

}
