package com.aldevik.tribe.ui.talk.joinasspeaker

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The camera preview surface of the fragment_camera2_basic layout (FragmentCamera2BasicBinding).
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr)
