/*
 * Takes a granted flag from a permission request. When the flag is true, it dismisses the bottom
 * sheet and launches the video recorder activity for a result, which
 * ProfileV2FragmentVideoResultCallback handles. When it is false, it shows an error toast.
 */
package com.aldevik.tribe.ui.profile

import androidx.activity.result.contract.ActivityResultContracts
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.ui.profile.handshakevideo.ProfileVideoRecorderActivity

internal class OpenVideoRecorderCallback(
    private val fragment: ProfileV2Fragment,
    private val dismissBottomSheetDialog: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            dismissBottomSheetDialog()
            // The key-based register overload on the activity's registry takes no lifecycle owner,
            // so it can be called here at click time.
            val resultLauncher = fragment.requireActivity().activityResultRegistry.register("openVideoRecorder",
                ActivityResultContracts.StartActivityForResult(),
                ProfileV2FragmentVideoResultCallback(fragment)
            )
            // The output paths are generated before launch, and the result callback later reads
            // the view model's outputVideoPath and outputThumbnailPath to upload.
            resultLauncher.launch(
                ProfileVideoRecorderActivity.getIntent(
                    fragment.requireContext(),
                    fragment.profileData,
                    fragment.videoEditViewModel.generateOutputVideoPath(fragment.requireContext()),
                    fragment.videoEditViewModel.generateOutputThumbnailPath(fragment.requireContext())
                )
            )
        } else {
            Toaster.error(fragment.requireContext(), R.string.app_permission_required_dialog_message)
        }
    }
}
