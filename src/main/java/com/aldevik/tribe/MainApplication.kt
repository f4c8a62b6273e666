package com.aldevik.tribe

/**
 * File-private SendBird app ids for dev, staging and default, Loggly tags and token, and Segment
 * id.
 */
private const val DEV_SEND_BIRD_APP_ID = "YOUR_DEV_SEND_BIRD_APP_ID"
private const val LOGGLY_ANDROID_TAG = "android"
private const val LOGGLY_DEV_TAG = "dev"
private const val LOGGLY_PROD_TAG = "prod"
private const val LOGGLY_TOKEN = "YOUR_LOGGLY_TOKEN"
private const val SEGMENT_APP_ID = "YOUR_SEGMENT_APP_ID"
private const val SEND_BIRD_APP_ID = "YOUR_SEND_BIRD_APP_ID"
private const val STAGING_SEND_BIRD_APP_ID = "YOUR_STAGING_SEND_BIRD_APP_ID"
private const val TAG = "MainApplication"
