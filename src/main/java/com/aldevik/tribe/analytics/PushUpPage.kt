/*
 * Lists tracked screens with their display names and builds page-scoped event names by putting the
 * page id in front of an action. The click overloads go through PushUpBaseAction, so a click name
 * is the page id, a space, "Click", then the element.
 */
package com.aldevik.tribe.analytics

enum class PushUpPage(val id: String) {
    LOGIN_PAGE("Login Page"),
    ONBOARD_PAGE("Onboard Page"),
    EMAIL_VERIFICATION_PAGE("Email Verification"),
    RESET_PASSWORD_PAGE("Reset Password"),
    REVERSE_VERIFICATION_PAGE("Reverse Verification"),

    PASSWORD_PAGE("Password"),

    COMMON_PROFILE_PAGE("Common Profile"),
    CONFERENCE_PROFILE_PAGE("Conference Profile"),
    CONFERENCE_PROFILE_PARTIAL_PAGE("Conference Profile Partial"),
    UPLOAD_PROFILE_VIDEO_PAGE("Upload Profile Video"),
    RECORD_PROFILE_VIDEO_PAGE("Record Profile Video"),

    CHAT_THREADS_LIST_PAGE("Chat Threads List"),

    CHAT_THREAD_PAGE("Chat Thread"),

    EXPLORE_PEOPLE_PAGE("Explore People"),

    HOME_ACTIVITY("Home Activity"),

    CONFERENCE_AGENDA_PAGE("Conference Agenda"),
    CONFERENCE_TALK_PAGE("Conference Talk"),
    CONFERENCE_WATCH_RECORDING_PAGE("Conference Watch Recording"),
    CONFERENCE_SELECTION_PAGE("My Conference Selection"),
    CONFERENCE_EXPLORE_PAGE("Conference Explore"),
    CONFERENCE_CHECK_IN_PAGE("Conference Check In"),
    CONFERENCE_TALK_TO_SPEAKERS("Conference talk to speakers"),

    SPARK_CHAT_CHECK_IN_PAGE("Spark Chat Check In"),
    SPARK_CHAT_WAITING_PAGE("Spark Chat Waiting"),
    SPARK_CHAT_MATCHING_PAGE("Spark Chat Matching"),
    SPARK_CHAT_CALL_PAGE("Spark Chat Call"),
    SPARK_CHAT_INTRO_PAGE("Spark Chat Intro"),
    SPARK_CHAT_SUMMARY_PAGE("Spark Chat Summary"),

    TALK_ATTENDEE_LIST_PAGE("Talk Attendee List"),
    TALK_SPONSOR_LIST_PAGE("Talk Sponsor List"),

    PROFILE_EDIT_PAGE("Profile Edit"),
    PROFILE_VIDEO_RECORD("Profile Video record"),
    PROFILE_VIDEO_PREVIEW("Profile Video preview"),

    VIDEO_CHAT_PAGE("Video Chat Page");
    /**
     * All names pass through here; for example,
     * CONFERENCE_TALK_PAGE.click(PushUpPageElement.BACK_BUTTON) gives "Conference Talk Click Back
     * Button".
     */
    private fun event(eventId: String) = "$id $eventId"
    /**
     * The parameter id hides the page's id here; it holds the action text, and event still adds
     * the page id in front.
     */
    fun on(id: String) = event(id)
    fun click(id: String) = on(PushUpBaseAction.click(id))
    fun click(id: PushUpPageElement) = on(PushUpBaseAction.click(id))

    /**
     * Returns the display id, not the constant name, so string templates such as those in LogEvent
     * embed "Conference Talk", not CONFERENCE_TALK_PAGE.
     */
    override fun toString(): String {
        return id
    }
}
