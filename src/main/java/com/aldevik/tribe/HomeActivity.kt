package com.aldevik.tribe

/**
 * These constants are file-private, so they are visible only here.
 */
private const val REQUEST_CODE: Int = 200
private const val DEBUG_TAG :String = "HomeActivity"
