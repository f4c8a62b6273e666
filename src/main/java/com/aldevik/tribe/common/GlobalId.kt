/*
 * Holds fixed request codes for permission prompts, activity results, data import and Google
 * one-tap, so result callbacks can tell requests apart.
 */
package com.aldevik.tribe.common

object GlobalId {

    /** permission */
    const val REQUEST_READ_STORAGE_ID = 60000
    const val REQUEST_WRITE_STORAGE_ID = 60001
    const val REQUEST_CAMERA_ID = 60002
    const val REQUEST_RECORD_AUDIO = 60003

    /** request activity result */
    const val SELECT_IMAGE_ACTIVITY_ID = 60100
    const val SELECT_VIDEO_ACTIVITY_ID = 60101
    const val RECORD_VIDEO_ACTIVITY_ID = 60102

    /** data import */
    const val IMPORT_DATA_ID = 60103

    /** google onetap id */
    const val GOOGLE_ONETAP_ID = 60104
}
