package com.aldevik.tribe.widget

import android.content.Context
import android.util.AttributeSet
import com.otaliastudios.cameraview.CameraView

/**
 * The camera preview of the join-as-speaker sheet: a CameraView, bound to its owner's lifecycle
 * by setLifecycleOwner.
 */
class MyCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CameraView(context, attrs)
