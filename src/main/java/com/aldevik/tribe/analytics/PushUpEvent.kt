package com.aldevik.tribe.analytics

import com.aldevik.tribe.analytics.PushUpPage.*
import com.aldevik.tribe.analytics.PushUpPageElement.APP_LOGO
import com.aldevik.tribe.analytics.PushUpPageElement.BACKGROUND
import com.aldevik.tribe.analytics.PushUpPageElement.BACK_BUTTON
import com.aldevik.tribe.analytics.PushUpPageElement.HEADER_TITLE
import com.aldevik.tribe.analytics.PushUpPageElement.LOGOUT_BUTTON
import com.aldevik.tribe.analytics.PushUpPageElement.PROFILE_PHOTO

/**
 * Each constant carries its analytics identifier in id. Apart from APPLICATION_STARTED, every id
 * is built from a PushUpPage plus a label, either free text or a shared PushUpPageElement. The
 * same label therefore recurs on many pages ("Save", "Check In", "Talk Hints", "User Name",
 * BACKGROUND, HEADER_TITLE), and only the page it is built on tells those events apart.
 */
enum class PushUpEvent(val id: String) {
    /**
     * This is the only id given as a plain literal rather than built from a page, so it belongs to
     * no screen.
     */
    APPLICATION_STARTED("Application Started"),

    // Login / Register
    LOGIN_PAGE_CLICK_SIGN_UP(LOGIN_PAGE.click("Sign Up")),
    LOGIN_PAGE_CLICK_SIGN_IN(LOGIN_PAGE.click("Sign In")),
    LOGIN_PAGE_CLICK_FORGOT_PASSWORD(LOGIN_PAGE.click("Forgot Password")),
    LOGIN_PAGE_CLICK_EMAIL_TEXTBOX(LOGIN_PAGE.click("Email Textbox")),
    LOGIN_PAGE_CLICK_PASSWORD_TEXTBOX(LOGIN_PAGE.click("Password Textbox")),
    LOGIN_PAGE_CLICK_TERMS_OF_SERVICE(LOGIN_PAGE.click("Terms of Service")),
    LOGIN_PAGE_CLICK_PRIVACY_POLICY(LOGIN_PAGE.click("Privacy Policy")),
    LOGIN_PAGE_CLICK_VERIFY_CODE_SUCCESSFULLY(LOGIN_PAGE.click("Verify successfully")),
    /**
     * APP_LOGO is a shared PushUpPageElement, also used on the conference selection page, so the
     * label text stays identical wherever the logo is tracked.
     */
    LOGIN_PAGE_CLICK_APP_LOGO(LOGIN_PAGE.click(APP_LOGO)),
    LOGIN_PAGE_INPUT_PASSWORD(LOGIN_PAGE.click("Input password")),
    LOGIN_PAGE_INPUT_VERIFICATION_CODE(LOGIN_PAGE.click("Input verification code")),
    LOGIN_PAGE_INPUT_EMAIL(LOGIN_PAGE.click("Input email")),
    LOGIN_PAGE_REGISTER_ACCOUNT_SUCCEEDED(LOGIN_PAGE.click("Register Account Succeeded")),
    LOGIN_PAGE_REGISTER_ACCOUNT_FAILED(LOGIN_PAGE.click("Register Account Failed")),
    LOGIN_PAGE_RESET_PASSWORD_SUCCEEDED(LOGIN_PAGE.click("Reset Password Succeeded")),
    LOGIN_PAGE_RESET_PASSWORD_FAILED(LOGIN_PAGE.click("Reset Password Failed")),
    LOGIN_PAGE_CLICK_ENTER_EMAIL(LOGIN_PAGE.click("Confirm Email Entered")),
    LOGIN_PAGE_CLICK_CREATE_PASSWORD(LOGIN_PAGE.click("Confirm Create Password")),
    LOGIN_PAGE_CLICK_RESET_PASSWORD(LOGIN_PAGE.click("Confirm Reset Password")),

    // Onboard Screen
    ONBOARD_PAGE_CLICK_EMAIL_INPUT(ONBOARD_PAGE.click("Email Input")),
    // Reverse Verification Screen
    REVERSE_VERIFICATION_VERIFY_BUTTON_CLICK(REVERSE_VERIFICATION_PAGE.click("Verify Button")),

    // Common Profile Screen
    COMMON_PROFILE_PAGE_CLICK_HEADER_TITLE(COMMON_PROFILE_PAGE.click(HEADER_TITLE)),
    /**
     * The photo image and the upload button are separate constants, so taps on either target of
     * the same upload action are counted apart.
     */
    COMMON_PROFILE_PAGE_CLICK_UPLOAD_PHOTO_IMAGE(COMMON_PROFILE_PAGE.click("Upload Photo Image")),
    COMMON_PROFILE_PAGE_CLICK_UPLOAD_PHOTO_BUTTON(COMMON_PROFILE_PAGE.click("Upload Photo Button")),
    COMMON_PROFILE_PAGE_CLICK_SAVE_BUTTON(COMMON_PROFILE_PAGE.click("Save")),
    COMMON_PROFILE_PAGE_CLICK_FIRST_NAME_INPUT(COMMON_PROFILE_PAGE.click("First Name")),
    COMMON_PROFILE_PAGE_CLICK_LAST_NAME_INPUT(COMMON_PROFILE_PAGE.click("Last Name")),
    COMMON_PROFILE_PAGE_CLICK_HEADLINE_INPUT(COMMON_PROFILE_PAGE.click("Headline")),
    COMMON_PROFILE_PAGE_CLICK_BIO_INPUT(COMMON_PROFILE_PAGE.click("Bio")),
    /**
     * BACKGROUND is the shared element for taps outside any control. Most pages that track such
     * taps define their own constant for it.
     */
    COMMON_PROFILE_PAGE_CLICK_BACKGROUND(COMMON_PROFILE_PAGE.click(BACKGROUND)),

    // Conference Profile Screen
    CONFERENCE_PROFILE_PAGE_CLICK_MESSAGE(CONFERENCE_PROFILE_PAGE.click("Message User")),
    CONFERENCE_PROFILE_PAGE_CLICK_EDIT_BUTTON(CONFERENCE_PROFILE_PAGE.click("Edit Profile")),
    CONFERENCE_PROFILE_PAGE_CLICK_SAVE_BUTTON(CONFERENCE_PROFILE_PAGE.click("Save Profile")),
    CONFERENCE_PROFILE_PAGE_CLICK_NAME(CONFERENCE_PROFILE_PAGE.click("User Name")),
    CONFERENCE_PROFILE_PAGE_CLICK_HEADLINE(CONFERENCE_PROFILE_PAGE.click("User Headline")),
    CONFERENCE_PROFILE_PAGE_CLICK_BIO(CONFERENCE_PROFILE_PAGE.click("User Bio")),
    CONFERENCE_PROFILE_PAGE_CLICK_PLAY_VIDEO(CONFERENCE_PROFILE_PAGE.click("Play Video Button")),
    CONFERENCE_PROFILE_PAGE_CLICK_PAUSE_VIDEO(CONFERENCE_PROFILE_PAGE.click("Pause Video Button")),
    CONFERENCE_PROFILE_PAGE_CLICK_VIDEO_OVERLAY_PLAY(CONFERENCE_PROFILE_PAGE.click("Video Overlay Play")),
    CONFERENCE_PROFILE_PAGE_CLICK_VIDEO_OVERLAY_PAUSE(CONFERENCE_PROFILE_PAGE.click("Video Overlay Pause")),
    CONFERENCE_PROFILE_PAGE_CLICK_EDIT_VIDEO(CONFERENCE_PROFILE_PAGE.click("Edit Video Button")),
    /**
     * The logout tap uses the shared LOGOUT_BUTTON element, while the confirmation below uses free
     * text. Opening the prompt and confirming it are therefore two distinct events.
     */
    CONFERENCE_PROFILE_PAGE_CLICK_LOGOUT_BUTTON(CONFERENCE_PROFILE_PAGE.click(LOGOUT_BUTTON)),
    CONFERENCE_PROFILE_PAGE_CLICK_LOGOUT_CONFIRM(CONFERENCE_PROFILE_PAGE.click("Logout Confirm")),

    // Conference Profile partial editing screen
    CONFERENCE_PROFILE_PARTIAL_PAGE_CLICK_SAVE(CONFERENCE_PROFILE_PARTIAL_PAGE.click("Save")),
    /**
     * These labels name input positions on the partial editing page, not specific profile fields.
     */
    CONFERENCE_PROFILE_PARTIAL_PAGE_CLICK_INPUT_1(CONFERENCE_PROFILE_PARTIAL_PAGE.click("Input 1")),
    CONFERENCE_PROFILE_PARTIAL_PAGE_CLICK_INPUT_2(CONFERENCE_PROFILE_PARTIAL_PAGE.click("Input 2")),
    CONFERENCE_PROFILE_PARTIAL_PAGE_CLICK_HEADER_TITLE(CONFERENCE_PROFILE_PARTIAL_PAGE.click(HEADER_TITLE)),
    CONFERENCE_PROFILE_PARTIAL_PAGE_CLICK_BACKGROUND(CONFERENCE_PROFILE_PARTIAL_PAGE.click(BACKGROUND)),

    // Conference check in screen
    CONFERENCE_CHECK_IN_PAGE_CLICK_CHECK_IN(CONFERENCE_CHECK_IN_PAGE.click("Check In")),
    CONFERENCE_CHECK_IN_PAGE_CLICK_CHECK_IN_HINT(CONFERENCE_CHECK_IN_PAGE.click("Check In Hint")),
    CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_TITLE(CONFERENCE_CHECK_IN_PAGE.click("Conference Title")),
    CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_PHOTO(CONFERENCE_CHECK_IN_PAGE.click("Conference Photo")),
    CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_DATES(CONFERENCE_CHECK_IN_PAGE.click("Conference Dates")),
    CONFERENCE_CHECK_IN_PAGE_CLICK_ATTENDEE_COUNT(CONFERENCE_CHECK_IN_PAGE.click("Attendee Count")),
    /**
     * "Conference Background" is its own label, distinct from the shared BACKGROUND used in the
     * next constant, so the two yield different events on the same page.
     */
    CONFERENCE_CHECK_IN_PAGE_CLICK_CONFERENCE_BACKGROUND(CONFERENCE_CHECK_IN_PAGE.click("Conference Background")),
    CONFERENCE_CHECK_IN_PAGE_CLICK_BACKGROUND(CONFERENCE_CHECK_IN_PAGE.click(BACKGROUND)),

    // Conference agenda screen
    AGENDA_PAGE_CLICK_CONFERENCE_HEADER(CONFERENCE_AGENDA_PAGE.click("Conference Header")),
    AGENDA_PAGE_CLICK_SWITCH_CONFERENCE_BUTTON(CONFERENCE_AGENDA_PAGE.click("Switch Conference Button")),
    AGENDA_PAGE_CLICK_AGENDA_ITEM(CONFERENCE_AGENDA_PAGE.click("Agenda Item")),

    // Explore People Screen
    EXPLORE_PEOPLE_PAGE_CLICK_HEADER_TITLE(EXPLORE_PEOPLE_PAGE.click(HEADER_TITLE)),
    EXPLORE_PEOPLE_PAGE_CLICK_SEARCH_INPUT(EXPLORE_PEOPLE_PAGE.click("Search Input")),
    EXPLORE_PEOPLE_PAGE_CLICK_PERSON_LIST_ITEM(EXPLORE_PEOPLE_PAGE.click("Person Item")),
    /**
     * This is built with on(PushUpBaseAction.submit(...)) instead of click. Submitting a search is
     * recorded as a different action from tapping the field, even though both use the "Search
     * Input" label.
     */
    EXPLORE_PEOPLE_PAGE_SUBMIT_SEARCH_INPUT(EXPLORE_PEOPLE_PAGE.on(PushUpBaseAction.submit("Search Input"))),

    // Messaging Screen
    CHAT_THREADS_LIST_PAGE_CLICK_HEADER_TITLE(CHAT_THREADS_LIST_PAGE.click(HEADER_TITLE)),
    CHAT_THREADS_LIST_PAGE_CLICK_THREAD_LIST_ITEM(CHAT_THREADS_LIST_PAGE.click("Thread Item")),

    // Talk
    CONFERENCE_TALK_PAGE_CLICK_REACT_CLAP(CONFERENCE_TALK_PAGE.click("React Clap")),
    CONFERENCE_TALK_PAGE_CLICK_REACT_CONFUSED(CONFERENCE_TALK_PAGE.click("React Confused")),
    CONFERENCE_TALK_PAGE_CLICK_REACT_MIND_BLOWN(CONFERENCE_TALK_PAGE.click("React Mind Blown")),
    CONFERENCE_TALK_PAGE_CLICK_LIVE_VIEW_COUNT(CONFERENCE_TALK_PAGE.click("Live View Count")),
    CONFERENCE_TALK_PAGE_CLICK_LIVE_INDICATOR(CONFERENCE_TALK_PAGE.click("Live Indicator")),
    CONFERENCE_TALK_PAGE_CLICK_TALK_TITLE(CONFERENCE_TALK_PAGE.click("Talk Title")),
    CONFERENCE_TALK_PAGE_CLICK_SPEAKER_NAME(CONFERENCE_TALK_PAGE.click("Speaker Name")),
    CONFERENCE_TALK_PAGE_CLICK_SEND_COMMENT(CONFERENCE_TALK_PAGE.click("Send Comment")),
    CONFERENCE_TALK_PAGE_CLICK_ASK_QUESTION(CONFERENCE_TALK_PAGE.click("Ask Question")),
    CONFERENCE_TALK_PAGE_CLICK_COMMENT_INPUT(CONFERENCE_TALK_PAGE.click("Comment Input")),
    CONFERENCE_TALK_PAGE_CLICK_QUESTION_INPUT(CONFERENCE_TALK_PAGE.click("Question Input")),
    CONFERENCE_TALK_PAGE_CLICK_COMMENT_TOGGLE(CONFERENCE_TALK_PAGE.click("Comment/Question Toggle")),
    CONFERENCE_TALK_PAGE_CLICK_COMMENT_PROFILE_PHOTO(CONFERENCE_TALK_PAGE.click("Comment Profile Photo")),
    CONFERENCE_TALK_PAGE_CLICK_COMMENT_USER_NAME(CONFERENCE_TALK_PAGE.click("Comment User Name")),
    CONFERENCE_TALK_PAGE_CLICK_COMMENT_USER_HEADLINE(CONFERENCE_TALK_PAGE.click("Comment User Headline")),
    CONFERENCE_TALK_PAGE_CLICK_COMMENT_TEXT(CONFERENCE_TALK_PAGE.click("Comment Text")),
    CONFERENCE_TALK_PAGE_CLICK_COMMENT_BODY(CONFERENCE_TALK_PAGE.click("Comment Body")),
    CONFERENCE_TALK_PAGE_CLICK_QUESTION_PROFILE_PHOTO(CONFERENCE_TALK_PAGE.click("Question Profile Photo")),
    CONFERENCE_TALK_PAGE_CLICK_QUESTION_USER_NAME(CONFERENCE_TALK_PAGE.click("Question User Name")),
    CONFERENCE_TALK_PAGE_CLICK_QUESTION_USER_HEADLINE(CONFERENCE_TALK_PAGE.click("Question User Headline")),
    CONFERENCE_TALK_PAGE_CLICK_QUESTION_TEXT(CONFERENCE_TALK_PAGE.click("Question Text")),
    CONFERENCE_TALK_PAGE_CLICK_QUESTION_BODY(CONFERENCE_TALK_PAGE.click("Question Body")),
    CONFERENCE_TALK_PAGE_CLICK_QUESTION_MARK_ANSWERED(CONFERENCE_TALK_PAGE.click("Question Mark Answered")),
    CONFERENCE_TALK_PAGE_CLICK_ATTENDEE_LIST(CONFERENCE_TALK_PAGE.click("Attendee List")),

    // Talk Attendee list
    ATTENDEE_LIST_PAGE_CLICK_ATTENDEE_PROFILE(TALK_ATTENDEE_LIST_PAGE.click("Attendee Profile Photo")),
    ATTENDEE_LIST_PAGE_CLICK_ATTENDEE_SAY_HI(TALK_ATTENDEE_LIST_PAGE.click("Say Hi")),
    ATTENDEE_LIST_PAGE_CLICK_DIRECT_MESSAGE(TALK_ATTENDEE_LIST_PAGE.click("Direct Message")),

    // Email Verification
    EMAIL_VERIFICATION_PAGE_CLICK_HEADER_TITLE(EMAIL_VERIFICATION_PAGE.click(HEADER_TITLE)),
    EMAIL_VERIFICATION_PAGE_CLICK_BODY_TEXT(EMAIL_VERIFICATION_PAGE.click("Body Text")),
    EMAIL_VERIFICATION_PAGE_CLICK_CODE_INPUT(EMAIL_VERIFICATION_PAGE.click("Code Input")),
    EMAIL_VERIFICATION_PAGE_CLICK_ERROR_MESSAGE(EMAIL_VERIFICATION_PAGE.click("Error Message")),
    EMAIL_VERIFICATION_PAGE_CLICK_RESEND_EMAIL(EMAIL_VERIFICATION_PAGE.click("Resend Email")),
    EMAIL_VERIFICATION_PAGE_CLICK_CHANGE_EMAIL(EMAIL_VERIFICATION_PAGE.click("Change Email")),
    EMAIL_VERIFICATION_PAGE_CLICK_BACKGROUND(EMAIL_VERIFICATION_PAGE.click(BACKGROUND)),
    /**
     * This follows the same on/submit pattern as the people search. Submitting a code from the
     * clipboard is kept apart from the CODE_INPUT tap.
     */
    EMAIL_VERIFICATION_PAGE_SUBMIT_CLIPBOARD_CODE(EMAIL_VERIFICATION_PAGE.on(PushUpBaseAction.submit("Clipboard Code"))),
    EMAIL_VERIFICATION_PAGE_CLICK_ALTERNATIVE(LOGIN_PAGE.click("Use an Alternative")),
    EMAIL_VERIFICATION_PAGE_CLICK_CONTACT(LOGIN_PAGE.click("Contact Us For Help")),


    // Reset Password
    RESET_PASSWORD_PAGE_CLICK_HEADER_TITLE(RESET_PASSWORD_PAGE.click(HEADER_TITLE)),
    RESET_PASSWORD_PAGE_CLICK_PASSWORD_INPUT(RESET_PASSWORD_PAGE.click("Password Input")),
    RESET_PASSWORD_PAGE_CLICK_PASSWORD_CONFIRM_INPUT(RESET_PASSWORD_PAGE.click("Password Confirm Input")),
    RESET_PASSWORD_PAGE_CLICK_ERROR_MESSAGE(RESET_PASSWORD_PAGE.click("Error Message")),
    RESET_PASSWORD_PAGE_CLICK_RESET_BUTTON(RESET_PASSWORD_PAGE.click("Reset Button")),
    RESET_PASSWORD_PAGE_CLICK_BACKGROUND(RESET_PASSWORD_PAGE.click(BACKGROUND)),

    // Profile Video capture
    UPLOAD_PROFILE_VIDEO_PAGE_CLICK_CAMERA_ROLL(UPLOAD_PROFILE_VIDEO_PAGE.click("Camera Roll")),
    UPLOAD_PROFILE_VIDEO_PAGE_CLICK_RECORD_NOW(UPLOAD_PROFILE_VIDEO_PAGE.click("Record Now")),
    UPLOAD_PROFILE_VIDEO_PAGE_CLICK_POST_VIDEO(UPLOAD_PROFILE_VIDEO_PAGE.click("Post Video")),
    UPLOAD_PROFILE_VIDEO_PAGE_CLICK_TALK_HINTS(UPLOAD_PROFILE_VIDEO_PAGE.click("Talk Hints")),
    UPLOAD_PROFILE_VIDEO_PAGE_CLICK_SEE_EXAMPLE(UPLOAD_PROFILE_VIDEO_PAGE.click("See Example")),
    UPLOAD_PROFILE_VIDEO_PAGE_CLICK_SKIP_VIDEO_UPLOAD(UPLOAD_PROFILE_VIDEO_PAGE.click("Skip Video Upload")),

    /**
     * RECORD_PROFILE_VIDEO_PAGE and PROFILE_VIDEO_RECORD further down are separate pages with
     * overlapping labels such as switching camera and starting a recording. Events built on one
     * never share a page with the other.
     */
    RECORD_PROFILE_VIDEO_PAGE_CLICK_START_RECORDING(RECORD_PROFILE_VIDEO_PAGE.click("Start Recording")),
    RECORD_PROFILE_VIDEO_PAGE_CLICK_STOP_RECORDING(RECORD_PROFILE_VIDEO_PAGE.click("Stop Recording")),
    RECORD_PROFILE_VIDEO_PAGE_CLICK_SWITCH_CAMERA(RECORD_PROFILE_VIDEO_PAGE.click("Switch Camera")),
    RECORD_PROFILE_VIDEO_PAGE_CLICK_FLASH_MODE(RECORD_PROFILE_VIDEO_PAGE.click("Flash Mode")),
    /**
     * "Talk Hints" is also used on UPLOAD_PROFILE_VIDEO_PAGE. The two events differ only by page.
     */
    RECORD_PROFILE_VIDEO_PAGE_CLICK_TALK_HINTS(RECORD_PROFILE_VIDEO_PAGE.click("Talk Hints")),
    RECORD_PROFILE_VIDEO_PAGE_CLICK_CAMERA_FRAME(RECORD_PROFILE_VIDEO_PAGE.click("Camera Frame")),

    // Conferences selection
    CONFERENCE_SELECTION_PAGE_CLICK_CONFERENCE_ITEM(CONFERENCE_SELECTION_PAGE.click("Conference Item")),
    CONFERENCE_SELECTION_PAGE_CLICK_HEADER_TITLE(CONFERENCE_SELECTION_PAGE.click(HEADER_TITLE)),
    CONFERENCE_SELECTION_PAGE_CLICK_APP_LOGO(CONFERENCE_SELECTION_PAGE.click(APP_LOGO)),
    CONFERENCE_SELECTION_PAGE_CLICK_LOGOUT_BUTTON(CONFERENCE_SELECTION_PAGE.click(LOGOUT_BUTTON)),
    CONFERENCE_SELECTION_PAGE_CLICK_EXPECTED_TICKET(CONFERENCE_SELECTION_PAGE.click("Expected Ticket")),
    CONFERENCE_SELECTION_PAGE_CLICK_VIEW_CONFERENCES(CONFERENCE_SELECTION_PAGE.click("View Conferences")),
    CONFERENCE_SELECTION_PAGE_CLICK_NO_TICKET_TEXT(CONFERENCE_SELECTION_PAGE.click("No Ticket Text")),
    CONFERENCE_SELECTION_PAGE_CLICK_MY_EMAIL_TEXT(CONFERENCE_SELECTION_PAGE.click("My Email")),
    CONFERENCE_SELECTION_PAGE_CLICK_EMAIL_SUPPORT(CONFERENCE_SELECTION_PAGE.click("Email Support")),


    // Talk direct message
    CHAT_THREAD_PAGE_CLICK_HEADER_TITLE(CHAT_THREAD_PAGE.click(HEADER_TITLE)),
    CHAT_THREAD_PAGE_CLICK_MESSAGE_INPUT(CHAT_THREAD_PAGE.click("Message Input")),
    CHAT_THREAD_PAGE_CLICK_SEND_MESSAGE(CHAT_THREAD_PAGE.click("Send Message")),
    CHAT_THREAD_PAGE_CLICK_MESSAGE(CHAT_THREAD_PAGE.click("Message")),
    CHAT_THREAD_PAGE_CLICK_EMPTY_THREAD_TEXT(CHAT_THREAD_PAGE.click("Empty Thread Text")),

    // Spark Chat

    SPARK_CHAT_CHECK_IN_PAGE_CLICK_CHECKIN(SPARK_CHAT_CHECK_IN_PAGE.click("Check In")),
    /**
     * Every Spark Chat page reuses the shared BACK_BUTTON and BACKGROUND elements, so these labels
     * are identical across the check-in, waiting, matching and call pages.
     */
    SPARK_CHAT_CHECK_IN_PAGE_CLICK_BACK_BUTTON(SPARK_CHAT_CHECK_IN_PAGE.click(BACK_BUTTON)),
    SPARK_CHAT_CHECK_IN_PAGE_CLICK_BACKGROUND(SPARK_CHAT_CHECK_IN_PAGE.click(BACKGROUND)),

    SPARK_CHAT_WAITING_PAGE_CLICK_CHECKOUT(SPARK_CHAT_WAITING_PAGE.click("Check Out")),
    SPARK_CHAT_WAITING_PAGE_CLICK_BACK_BUTTON(SPARK_CHAT_WAITING_PAGE.click(BACK_BUTTON)),
    SPARK_CHAT_WAITING_PAGE_CLICK_BACKGROUND(SPARK_CHAT_WAITING_PAGE.click(BACKGROUND)),

    /**
     * End-match confirm and cancel are separate constants, so either outcome of the prompt can be
     * counted on its own.
     */
    SPARK_CHAT_MATCHING_PAGE_CLICK_END_MATCH_CONFIRM(SPARK_CHAT_MATCHING_PAGE.click("End Match Confirm")),
    SPARK_CHAT_MATCHING_PAGE_CLICK_END_MATCH_CANCEL(SPARK_CHAT_MATCHING_PAGE.click("End Match Cancel")),
    SPARK_CHAT_MATCHING_PAGE_CLICK_BACK_BUTTON(SPARK_CHAT_MATCHING_PAGE.click(BACK_BUTTON)),
    SPARK_CHAT_MATCHING_PAGE_CLICK_BACKGROUND(SPARK_CHAT_MATCHING_PAGE.click(BACKGROUND)),

    SPARK_CHAT_CALL_PAGE_CLICK_PROFILE_PHOTO(SPARK_CHAT_CALL_PAGE.click(PROFILE_PHOTO)),
    SPARK_CHAT_CALL_PAGE_CLICK_USER_NAME(SPARK_CHAT_CALL_PAGE.click("User Name")),
    SPARK_CHAT_CALL_PAGE_CLICK_STAR_USER(SPARK_CHAT_CALL_PAGE.click("Star User")),
    SPARK_CHAT_CALL_PAGE_CLICK_END_CALL(SPARK_CHAT_CALL_PAGE.click("End Call")),
    /**
     * Ending a call has three constants: the initial tap and the two answers to the prompt.
     * Together they show whether a started end-call was carried through.
     */
    SPARK_CHAT_CALL_PAGE_CLICK_END_CALL_CONFIRM(SPARK_CHAT_CALL_PAGE.click("End Call Confirm")),
    SPARK_CHAT_CALL_PAGE_CLICK_END_CALL_CANCEL(SPARK_CHAT_CALL_PAGE.click("End Call Cancel")),
    SPARK_CHAT_CALL_PAGE_CLICK_BACK_BUTTON(SPARK_CHAT_CALL_PAGE.click(BACK_BUTTON)),
    SPARK_CHAT_CALL_PAGE_CLICK_CALL_STATE(SPARK_CHAT_CALL_PAGE.click("Call State")),
    SPARK_CHAT_CALL_PAGE_CLICK_TIME_REMAINING(SPARK_CHAT_CALL_PAGE.click("Time Remaining")),
    SPARK_CHAT_CALL_PAGE_CLICK_BACKGROUND(SPARK_CHAT_CALL_PAGE.click(BACKGROUND)),

    // Profile video recording
    PROFILE_VIDEO_RECORD_SWITCH_CAMERA(PROFILE_VIDEO_RECORD.click("Switch camera")),
    /**
     * This page is separate from RECORD_PROFILE_VIDEO_PAGE, and its label text differs in case
     * from the matching entries there ("Switch camera" vs "Switch Camera").
     */
    PROFILE_VIDEO_RECORD_START_RECORD(PROFILE_VIDEO_RECORD.click("Start Record")),
    PROFILE_VIDEO_RECORD_MANUAL_STOP(PROFILE_VIDEO_RECORD.click("Manual Stop")),

    // Video Chat
    VIDEO_CHAT_REQUEST_CLICK(VIDEO_CHAT_PAGE.click("Request Video Chat")),
    VIDEO_CHAT_END_CALL(VIDEO_CHAT_PAGE.click("End Video Chat")),
    VIDEO_CHAT_WAITING_TIME_UP(VIDEO_CHAT_PAGE.click(" Video Chat Wait time up"))
}
