/*
 * Builds the event site's web addresses, choosing between two host layouts through the Gk flag,
 * which is read from UserStorage once when the object is first used. Every Uri-valued property is
 * computed from Gk during that same initialization, so assigning Gk later does not change them.
 * forEvent picks the dev, staging or production organizer address from the build type, while
 * conference invite pages always use the production address.
 */
package com.aldevik.tribe.common

import android.net.Uri

import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.data.storage.UserStorage

object AldeVikLinks {

    const val DEV_INVITE_URL = "https://www-dev.eventsite.example/app/invitation/"
    const val STAGING_INVITE_URL = "https://www-staging.eventsite.example/app/invitation/"
    const val PROD_INVITE_URL = "https://eventsite.example/app/invitation/"

    /**
     * Must stay declared above the properties that read it, because Kotlin initializes object
     * properties in source order.
     */
    var Gk: Boolean = UserStorage.webUrlGk

    fun getConferenceInvitePageUrlAddress(conferenceId: String): Uri {
        // The build type is not consulted here, so debug and staging builds also link to the
        // production invite page.
        return "$PROD_INVITE_URL$conferenceId".asUri()!!
    }

    val RUN_THE_WORLD_ORGANIZER_URL = (if (Gk) "https://www.eventsite.example/app" else "https://organizer.eventsite.example").asUri()
    val RUN_THE_WORLD_ORGANIZER_STAGING_URL = (if (Gk) "https://www-staging.eventsite.example/app" else "https://organizer-staging.eventsite.example").asUri()
    val RUN_THE_WORLD_ORGANIZER_DEV_URL = (if (Gk) "https://www-dev.eventsite.example/app" else "https://organizer-dev.eventsite.example").asUri()

    val PRIVACY_POLICY_URL = "https://www.eventsite.example/privacy-policy.html".asUri()
    val TERMS_OF_SERVICE_URL = "https://www.eventsite.example/terms-of-use.html".asUri()
    /**
     * Unlike its neighbours this is a plain string with no scheme, not a Uri.
     */
    val EVENT_SHOW_URL = if (Gk) "www.eventsite.example/app/conferences" else "organizer.eventsite.example/conferences"
    val EVENT_ORGANIZER_URL = (if (Gk) "https://www.eventsite.example/app/conferences" else "https://organizer.eventsite.example/conferences").asUri()
    val EVENT_ORGANIZER_STAGING_URL = (if (Gk) "https://www-staging.eventsite.example/app/conferences" else "https://organizer-staging.eventsite.example/conferences").asUri()
    val EVENT_ORGANIZER_DEV_URL = (if (Gk) "https://www-dev.eventsite.example/app/conferences" else "https://organizer-dev.eventsite.example/conferences").asUri()

    fun forEvent(eventId: String): Uri {
        val organizerUrl = when (BuildConfig.BUILD_TYPE) {
            "debug" -> RUN_THE_WORLD_ORGANIZER_DEV_URL
            "staging" -> RUN_THE_WORLD_ORGANIZER_STAGING_URL
            else -> RUN_THE_WORLD_ORGANIZER_URL
        }
        return "$organizerUrl/invitation/$eventId".asUri()!!
    }
}
