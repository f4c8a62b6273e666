package com.aldevik.tribe.ui.profile.profileedit

class VideoEditNavigationCallback(
    internal val callback: VideoScaleCallback
) : (Boolean) -> Unit {
    /**
     * A finished edit becomes the local video that the form shows and the save uploads. A
     * cancelled one gives back the output paths made for it.
     */
    override fun invoke(isEdited: Boolean) {
        val fragment = callback.callback.selector.fragment
        if (isEdited) {
            fragment.videoEditViewModel.needUpdate = true
            fragment.updateVideoImageByLocal()
        } else {
            fragment.videoEditViewModel.popRecent()
        }
    }
}
