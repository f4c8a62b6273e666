package com.aldevik.tribe.ui.upload

import android.hardware.Camera

/**
 * Camera setup for CameraPreview, defaulting to the back camera with flash off and continuous
 * video focus.
 */
data class CameraParams(
    val cameraId: Int = Camera.CameraInfo.CAMERA_FACING_BACK,
    val flashMode: String = Camera.Parameters.FLASH_MODE_OFF,
    val focusMode: String = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
)
