/*
 * Runs a full-height bottom sheet where the signed-in user edits their common profile: names,
 * headline, bio, photo and handshake video. The form is filled either from instance state saved on
 * recreation or from a server query, and `profileData` holds that baseline. Photo picks, file
 * imports and video picks come back through onActivityResult. A pending local video lives in
 * VideoEditViewModel, whose `needUpdate` flag makes its newest paths replace the profile's cover
 * video fields. Saving gathers the fields into a CommonProfileData with getInputValues, validates
 * them in order, sends a mutation, and reports to OnProfileEditInteraction.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.net.Uri

import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.asUri

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.common.asFile
import com.aldevik.tribe.common.asNoCacheProfile
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.size
import com.aldevik.tribe.common.exists
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.logClick
import com.aldevik.tribe.common.multilineDone
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.str
import com.aldevik.tribe.common.DialogUtil
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.debug.DEFAULT_PROFILE_DATA
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.base.BaseBottomSheetDialogFragment
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ImportFileDataActivity
import com.aldevik.tribe.ui.profile.SelectedFilePath
import com.aldevik.tribe.ui.profile.handshakevideo.HandshakeVideoPreviewActivity
import com.aldevik.tribe.ui.profile.handshakevideo.VideoEditViewModel
import com.aldevik.tribe.ui.upload.ImageUriUtil
import com.wang.avi.AVLoadingIndicatorView

import java.util.Arrays

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val DEBUG_TAG = "ProfileCommonFrag"
private const val KEY_SAVED_INPUT = "keySavedInput"
/**
 * Shared by gallery picks and camera recordings, so both kinds of video reach the same branch of
 * onActivityResult.
 */
private const val REQUEST_GALLERY_VIDEO = 60101

private val UPLOAD_IMAGE_ICON =
    "https://lh3.googleusercontent.com/UEhZQtc_3LCwkKIayRjHG63EfC9bsXvJjuWiFMvVRAe_tHyk0pW4ZmCBJQCENxmYlYk=s360".asUri()

/**
 * Sentinel for no photo: updateProfileImage compares against it by equality to hide the change
 * button and show the upload prompt.
 */
internal val UPLOAD_PHOTO_ICON = GlideUtil.asset("upload_profile_photo_suggestion_3x.png").asUri()

/**
 * Remote avatar URI that updateProfileImage treats exactly like having no photo, swapping it for
 * UPLOAD_PHOTO_ICON.
 */
internal val INVALID_DEFAULT_PHOTO =
    "https://ui-avatars.com/api/?name=+".asUri()

/** Handles all user logic for the common profile's edit state UI. */
class ProfileEditFragment : BaseBottomSheetDialogFragment(R.layout.fragment_profile_edit) {
  // Size and name of the newest local video file, refreshed by updateVideoImageByLocal while a
  // local edit is pending.
  private var fileSize = 0.0
  private var fileName = ""

  // Passed to instance as an ordinal. SIGN_UP relabels the save button and logs an extra event
  // after a successful save.
  enum class LaunchSource {
    DIRECT, // Launched directly by user.
    HOME,
    SIGN_UP // First time profile set up comes from user sign up.
  }

  private val profileV2ViewModel by viewModels<ProfileV2ViewModel>()

  // Scoped to this fragment itself through the owner lambda, so its stacks and flags survive
  // configuration changes together with the sheet.
  internal val videoEditViewModel by viewModels<VideoEditViewModel>({ this })

  /** Invokes a callback when the user finishes editing their common profile. */
  interface OnProfileEditInteraction {
    /** Called when the edit sheet should be dismissed. */
    fun onPressDismiss()
    /** Takes action after the user saved the profile, using `profileChanged` to filter. */
    fun onProfileSaved(profileChanged: Boolean)
  }

  companion object {
    const val TAG = "ProfileEditFragment"

    fun instance(source: LaunchSource): ProfileEditFragment {
      // The enum's qualified class name is the bundle key and the ordinal is the value;
      // onViewCreated reverses this.
      val bundle = Bundle().apply { putInt(LaunchSource::class.qualifiedName, source.ordinal) }
      return ProfileEditFragment().apply { arguments = bundle }
    }
  }

  private var inflatedOutsideMainNav = false
  // Receives dismiss and save outcomes. When it is null, back press and saves that change data
  // leave the sheet open.
  internal var onProfileEditCallback: OnProfileEditInteraction?= null

  private var launchSource = LaunchSource.DIRECT

  // Baseline profile. It starts from storage, then is replaced by restored state, the server fetch
  // or an import. Save and hasChangedData compare fresh input against it, and video deletion edits
  // it in place.
  internal var profileData = UserStorage.profileCommonOrDefault()
  // Display name of the chosen import source, shown in the success toast of setResultData.
  private var importName = ""

  // Photo the user picked in this session. When it is set, getInputValues turns it into a file
  // path that replaces the profile's image URL.
  internal var mImageUri: Uri? = null

  fun setOnProfileEditInteractionListener(listener: OnProfileEditInteraction) {
    onProfileEditCallback = listener
  }

  // Back press goes to the listener's onPressDismiss. This lambda never calls triggerOnBackPress,
  // so the dialog's default back handling is skipped.
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    ProfileEditBottomSheetDialog(
      requireContext(),
      theme
    ) {
      onProfileEditCallback?.onPressDismiss()
    }

  // Keeps the unsaved input so it can be restored when the view is recreated.
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Reads live view fields through getInputValues, so the view must still exist when state is
    // saved.
    outState.putParcelable("keySavedInput", getInputValues())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Example: ordinal 2 gives SIGN_UP. A missing argument or an out-of-range ordinal such as 7
    // falls back to DIRECT.
    launchSource = arguments
      ?.getInt(LaunchSource::class.qualifiedName, LaunchSource.DIRECT.ordinal)
      ?.let { LaunchSource.values().getOrNull(it) }
      ?: LaunchSource.DIRECT

    // Restored input wins over the server, so unsaved edits survive recreation. Without it, the
    // form stays empty until the asynchronous fetch fills it.
    savedInstanceState?.getParcelable<CommonProfileData>("keySavedInput")?.let {
      profileData = it
      setupCommonProfileContent()
      setupCommonProfileInput()

    } ?: run {
      fetchServerValues()
    }

    logScreenView(PushUpPage.COMMON_PROFILE_PAGE)
    // Each import button records its source name before launching the import screen, so the later
    // success toast can name it.
    requireView().findViewById<ImageView>(R.id.btnLinkedIn).setOnClickListener {
      importName = "LinkedIn"
      ImportFileDataActivity.launch(
        this,
        ImportFileDataActivity.LINKEDIN_TYPE
      )
    }
    requireView().findViewById<ImageView>(R.id.btnFacebook).setOnClickListener {
      importName = "FaceBook"
      ImportFileDataActivity.launch(
        this,
        ImportFileDataActivity.FACEBOOK_TYPE
      )
    }
    requireView().findViewById<ImageView>(R.id.btnGoogle).setOnClickListener {
      importName = "Google"
      ImportFileDataActivity.launch(
        this,
        ImportFileDataActivity.GOOGLE_TYPE
      )
    }
  }

  override fun onStart() {
    super.onStart()
    // Forces the sheet container to full screen height.
    dialog?.findViewById<View>(R.id.design_bottom_sheet)?.apply {
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
    view?.let {
      // Posted so it runs after layout, when the view's parent is the sheet whose behavior can be
      // expanded.
      it.post { BottomSheetBehavior.from(it.parent as View).state = BottomSheetBehavior.STATE_EXPANDED }
    }
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    // Outside taps do not cancel the dialog, so a stray tap cannot discard edits.
    dialog.setCanceledOnTouchOutside(false)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Canceled or failed results are ignored for every request code.
    if (resultCode != Activity.RESULT_OK) return
    when (requestCode) {
      // Image picked with the image selector
      60100 -> {
        // A missing result, or the photo already selected, ends here; `selectedUri` keeps the
        // picked form for the preview.
        var uri = data?.data ?: return
        if (uri == mImageUri) return
        val selectedUri = uri
        // When `exists` is false, the content is copied through an input stream to a path; a
        // failed conversion aborts the pick.
        if (!uri.exists) {
          Log.e("ProfileCommonFrag", "Attempting to load uri as remote: $uri")
          uri = ImageUriUtil(mContext, false).getPathFromInputStreamUri(uri).asUri() ?: return
          Log.e("ProfileCommonFrag", "Resulting uri is: $uri")
        }
        // Checked again because the converted uri may match the current selection even when the
        // picked one did not.
        if (uri == mImageUri) return
        if (ImageUriUtil.isLocal(uri)) {
          lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
              mImageUri = uri
              updateProfileImage(selectedUri)
            }
          }
        } else {
          // Both branches store the resolved uri for saving but preview the uri as it was picked.
          mImageUri = uri
          updateProfileImage(selectedUri)
        }
      }
      // Profile data imported from a file
      60103 -> {
        val result = data?.getParcelableExtra<CommonProfileData>(ImportFileDataActivity.RESULT_TYPE)
        // A missing extra is ignored; otherwise the import is merged field by field.
        result?.let { setResultData(it) }
      }
      // Video picked from the gallery or recorded by the camera: checked, scaled, then cropped
      REQUEST_GALLERY_VIDEO -> VideoPickResultCallback(VideoPermissionResultHandler(this) {}).onActivityResult(data?.data)
    }
  }

  //region Setup and update

  private fun setResultData(data: CommonProfileData) {
    // A blank imported name keeps the current one: importing firstName "" over "Ann" keeps "Ann".
    val firstName = if (TextUtils.isEmpty(data.firstName)) profileData.firstName else data.firstName
    val lastName = if (TextUtils.isEmpty(data.lastName)) profileData.lastName else data.lastName
    // Bio and headline fall back the same way, and a null on either side becomes an empty string.
    val bio = if (TextUtils.isEmpty(data.bio)) profileData.bio ?: "" else data.bio ?: ""
    val headline = if (TextUtils.isEmpty(data.headline)) profileData.headline ?: "" else data.headline ?: ""
    // Any non-null imported image replaces the current one. Location and cover video are always
    // kept from profileData.
    val url = if (data.profileImageUrl != null) data.profileImageUrl else profileData.profileImageUrl
    val commonProfileData = CommonProfileData.create(
        userId = profileData.userId,
        userRId = "${profileData.userData.userRID}",
        firstName = firstName,
        lastName = lastName,
        profileImageUrl = url,
        headline = headline,
        location = profileData.location,
        bio = bio,
      coverVideoUrl = profileData.coverVideoUrl,
      coverVideoThumbnail= profileData.coverVideoThumbnail
      )
    // Only the user's own profile is written back to local storage.
    if (commonProfileData.isMe) {
      UserStorage.setProfileCommon(commonProfileData)
    }
    profileData = commonProfileData
    // The form is rebuilt from the merged data on the UI thread before the toast.
    runOnUiThread {
      setupCommonProfileContent()
      setupCommonProfileInput()
      val bioTextEdit = requireView().findViewById<TextInputEditText>(R.id.bioTextEdit)
      commonProfileData.bio = "${bioTextEdit.text}"
      context?.let {
        Toaster.successLong(it, str(R.string.profile_import_file_success, importName))
      }
    }
  }

  /** Fetches the user's profile data from the server, then updates the UI. */
  private fun fetchServerValues() {
    GraphqlUserProfile().queryCommonProfile(
        "${LoginStatus.userId}",
        LoginStatus.userRID
    ){ runOnUiThread {
      // The reply can arrive after the sheet is gone, so a detached fragment ignores it.
      if (!isAdded) return@runOnUiThread
      // The first lambda handles failure, which is only logged; the form is set up only when a
      // profile arrives.
      it.fold({
        Log.e("ProfileCommonFrag", "Unable to fetch Server Data")
      }, { profile ->
        profileData = profile
        setupCommonProfileContent()
        setupCommonProfileInput()
      })
    } }
  }

  /** Populates the input models with the contents of the user's common profile. */
  internal fun setupCommonProfileContent() {
    // The photo preview shows the medium-size image.
    val thumbnailUri = profileData.profileImageMedium
    val commonProfileHeadline = requireView().findViewById<View>(R.id.profileCommonHeadline)
    val commonProfileHeadlineET =
      commonProfileHeadline.findViewById<EditText>(R.id.inline_title_edittext_textbox)
    commonProfileHeadlineET.multilineDone()
    setupEditText(
      editText = requireView().findViewById(R.id.profileCommonFirstName),
      text = profileData.firstName,
      title = R.string.profile_first_name_title,
      hint = R.string.profile_first_name_hint,
      pushupEvent = PushUpEvent.COMMON_PROFILE_PAGE_CLICK_FIRST_NAME_INPUT,
      maxLength = resources.getInteger(R.integer.profile_first_name_length)
    )

    setupEditText(
      editText = requireView().findViewById(R.id.profileCommonLastName),
      text = profileData.lastName,
      title = R.string.profile_last_name_title,
      hint = R.string.profile_last_name_hint,
      pushupEvent = PushUpEvent.COMMON_PROFILE_PAGE_CLICK_LAST_NAME_INPUT,
      maxLength = resources.getInteger(R.integer.profile_last_name_length)
    )

    setupEditText(
      editText = requireView().findViewById(R.id.profileCommonHeadline),
      text = profileData.headline,
      title = R.string.profile_common_headline_title,
      hint = R.string.profile_common_headline_hint,
      pushupEvent = PushUpEvent.COMMON_PROFILE_PAGE_CLICK_HEADLINE_INPUT,
      singleLine = false,
      maxLength = resources.getInteger(R.integer.profile_headline_max_length)
    )
    requireView().findViewById<TextInputEditText>(R.id.bioTextEdit).setText(
      profileData.bio
    )
    // Null uses updateProfileImage's default, the upload icon.
    if (thumbnailUri != null) {
      updateProfileImage(thumbnailUri)
    } else {
      updateProfileImage()
    }

    // Runs last so that a pending local video overrides the server video state.
    updateVideoImageByLocal()
  }

  // Appends a length cap while keeping existing filters: filters [A] become [A, LengthFilter(n)].
  // Every setup call adds one more.
  private fun setupEditTextMaxLengthFilter(et: EditText, maxLength: Int) {
    val filterArray = et.filters
    val newFilterArray = Arrays.copyOf<InputFilter>(filterArray, filterArray.size + 1)
    newFilterArray[filterArray.size] = InputFilter.LengthFilter(maxLength)
    et.filters = newFilterArray
  }

  private fun setupCommonProfileInput() {

    // Container visibility here follows only the server cover video URL.
    requireView().findViewById<FrameLayout>(R.id.emptyVideoContainer).visibility =
      if (profileData.coverVideoUrl == null) View.VISIBLE else View.GONE

    requireView().findViewById<FrameLayout>(R.id.filledVideoContainer).visibility =
      if (profileData.coverVideoUrl != null) View.VISIBLE else View.GONE

    val thumbnailUri = profileData.profileImageMedium
    updateProfileImage(thumbnailUri ?: UPLOAD_PHOTO_ICON)
    // The sign-up flow relabels the save button; other sources keep the layout's label.
    if (launchSource == LaunchSource.SIGN_UP) {
      requireView().findViewById<TextView>(R.id.profileSaveButton).setText(R.string.profile_save_and_continue)
    }
    requireView().findViewById<TextView>(R.id.profileCommonTitle).setOnClickListener {
      logEvent(PushUpEvent.COMMON_PROFILE_PAGE_CLICK_HEADER_TITLE)
    }
    requireView().findViewById<TextView>(R.id.profileSaveButton).setOnClickListener {
      maybeSaveInputValues()
      logEvent(PushUpEvent.COMMON_PROFILE_PAGE_CLICK_SAVE_BUTTON)
    }
    requireView().findViewById<ImageView>(R.id.profileCommonUploadImageView).setOnClickListener {
      openImageSelector()
      logEvent(PushUpEvent.COMMON_PROFILE_PAGE_CLICK_UPLOAD_PHOTO_IMAGE)
    }
    requireView().findViewById<ImageButton>(R.id.profileCommonUploadImageButton)
      .setOnClickListener {
        openImageSelector()
        logEvent(PushUpEvent.COMMON_PROFILE_PAGE_CLICK_UPLOAD_PHOTO_BUTTON)
      }

    requireView().findViewById<FrameLayout>(R.id.emptyVideoContainer)
      .setOnClickListener { showVideoBottomSheet() }

    requireView().findViewById<FrameLayout>(R.id.filledVideoContainer)
      .setOnClickListener {
        // With neither a server video nor a pending local one, tapping opens the source picker
        // instead of a preview.
        if ( profileData.coverVideoUrl == null && !videoEditViewModel.needUpdate){
          showVideoBottomSheet()
          return@setOnClickListener
        }

        // A pending local video is previewed from its newest output path. Otherwise the server URL
        // is used, which is non-null here because of the check above, so `!!` holds.
        val uri = if ( videoEditViewModel.needUpdate) Uri.parse(videoEditViewModel.outputVideoPath) else  profileData.coverVideoUrl
        HandshakeVideoPreviewActivity.launch(requireContext(), uri!!)
      }

    // Both video buttons open the same source picker.
    listOf(
      requireView().findViewById<ImageButton>(R.id.videoSelectorLauncher),
      requireView().findViewById<ImageButton>(R.id.emptyVideoLauncher),
    ).forEach { button ->
      button.setOnClickListener { showVideoBottomSheet() }
    }

  }

  private fun getInputValues(): CommonProfileData {
    // A picked photo is sent as a resolved file path; without one, the stored image URL is kept.
    val selectedImageUri = mImageUri
    val imageUri = if (selectedImageUri != null) {
      SelectedFilePath.getPath(mContext, selectedImageUri).asUri()
    } else profileData.profileImageUrl

    // Needs pushed paths whenever needUpdate is true, because the stack peek throws on an empty
    // stack.
    val videoUrl =  if ( videoEditViewModel.needUpdate) Uri.parse(videoEditViewModel.outputVideoPath) else profileData.coverVideoUrl
    val thumbnailUrl =  if ( videoEditViewModel.needUpdate) Uri.parse(videoEditViewModel.outputThumbnailPath) else profileData.coverVideoThumbnail
    val bio = "${requireView().findViewById<TextInputEditText>(R.id.bioTextEdit).text}"

    // Ids come from the login state, not from profileData. Name and headline text is read
    // untrimmed, while setupEditText loads it trimmed, so spaces typed around it count as a change
    // against profileData.
    return CommonProfileData.create(
      userId = LoginStatus.userId,
      userRId = LoginStatus.userRID,
      firstName = requireView().findViewById<View>(R.id.profileCommonFirstName)
        .findViewById<EditText>(R.id.inline_title_edittext_textbox).text.toString(),
      lastName = requireView().findViewById<View>(R.id.profileCommonLastName)
        .findViewById<EditText>(R.id.inline_title_edittext_textbox).text.toString(),
      profileImageUrl = imageUri,
      headline = requireView().findViewById<View>(R.id.profileCommonHeadline)
        .findViewById<EditText>(R.id.inline_title_edittext_textbox).text.toString(),
      location = profileData.location,
      bio = bio,
      coverVideoUrl = videoUrl,
      coverVideoThumbnail = thumbnailUrl,
      isVerifyUser = profileData.userData.isVerifyUser
    )
  }

  private fun maybeSaveInputValues() {
    // Checks run in order and stop at the first failure. With a photo set and first name "  ", the
    // first-name field gets focus and its warning.
    val inputData = getInputValues()
    when {
      inputData.profileImageUrl == null ->
        Toaster.warning(mContext, R.string.profile_please_upload_photo)
      inputData.firstName.isNullOrBlank() -> {
        requireView().findViewById<View>(R.id.profileCommonFirstName)
          .findViewById<EditText>(R.id.inline_title_edittext_textbox)
          .focus()
        Toaster.warning(mContext, R.string.profile_empty_field_first_name)
      }
      inputData.lastName.isNullOrBlank() -> {
        requireView().findViewById<View>(R.id.profileCommonLastName)
          .findViewById<EditText>(R.id.inline_title_edittext_textbox)
          .focus()
        Toaster.warning(mContext, R.string.profile_empty_field_last_name)
      }
      inputData.headline.isNullOrBlank() -> {
        requireView().findViewById<View>(R.id.profileCommonHeadline)
          .findViewById<EditText>(R.id.inline_title_edittext_textbox)
          .focus()
        Toaster.warning(mContext, R.string.profile_empty_field_headline)
      }
      launchSource == LaunchSource.SIGN_UP && inputData.profileImageUrl == null -> {
        showSkipProfilePhotoDialog(inputData)
      }
      else -> saveEditTextValues(inputData)
    }
  }

  private fun showSkipProfilePhotoDialog(data: CommonProfileData) {
    val builder = DialogUtil(mContext).apply {
      dark()
      title(R.string.profile_no_profile_photo_selected_title)
      message(R.string.profile_no_profile_photo_selected_message)
      positiveText(R.string.text_select)
      negativeText(R.string.text_action_cancel)
      onPositive { openImageSelector() }
    }
    builder.show()
  }

  /** Stores all the user input text to the backend. */
  private fun saveEditTextValues(data: CommonProfileData) {
    // Default data never reaches the backend; the host hears that nothing changed, and the sheet
    // closes.
    if (data == DEFAULT_PROFILE_DATA) {
      Log.e("ProfileCommonFrag", "Profile data is default, not updating backend")
      onProfileEditCallback?.onProfileSaved(false)
      dialog?.dismiss()
      return
    }
    Log.d("ProfileCommonFrag", "Profile data isMe: ${data.isMe}")
    // Only the user's own profile is sent; for anyone else nothing happens.
    if (data.isMe) {

      // A pending video shows the progress bar, otherwise the spinner. Success hides the matching
      // one; failure hides both.
      if (videoEditViewModel.needUpdate){
        requireView().findViewById<ProgressBar>(R.id.progressBar).show()
      } else {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()
      }
      // The save button stays disabled until the mutation replies, so the same save cannot be sent
      // twice.
      requireView().findViewById<TextView>(R.id.profileSaveButton).run {
        isEnabled = false
      }
      videoEditViewModel.disableWindowTouchState(this)
      GraphqlUserProfile().mutateCommonProfile(data) { it -> runOnUiThread {
        if (!isAdded) return@runOnUiThread

        // Touch is restored before either outcome is handled.
        videoEditViewModel.clearDisableWindowTouchState(this)
        it.fold({
          logEvent(PushUpEvent.COMMON_PROFILE_PAGE_SAVE_ERROR_FAILED_TO_UPDATE)

          // Failure re-enables saving and leaves the sheet open for another try.
          requireView().findViewById<TextView>(R.id.profileSaveButton)
            .isEnabled = true
          requireView().findViewById<ProgressBar>(R.id.progressBar).gone()
          requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
        }, {
          if (videoEditViewModel.needUpdate){

            requireView().findViewById<ProgressBar>(R.id.progressBar).gone()
          } else {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
          }

          logEvent(PushUpEvent.COMMON_PROFILE_PAGE_SAVE_SUCCESS)

          // Unchanged data dismisses without calling onProfileSaved.
          if (data == profileData) {
            // no changes made
            onProfileEditCallback?.onPressDismiss()
            dialog?.dismiss()
            return@fold
          }

          // Dismissal sits inside the listener block, so with no listener the sheet stays open
          // after a successful change.
          onProfileEditCallback?.run {
            onProfileSaved(true)
            if (launchSource == LaunchSource.SIGN_UP) {
              logEvent(PushUpEvent.SIGNIN_COMPLETE_UPDATE_USER_SUCCESS)
            }
            onPressDismiss()
            dialog?.dismiss()
          }
        })
      } }
    }
  }

  private fun openImageSelector() {
    // The picker opens only after read-storage permission is granted; its result returns with
    // request code 60100.
    PermissionUtil.requestReadStorage(requireActivity()) { permissionGranted ->
      if (permissionGranted) {
        val intent = Intent().apply {
          action = Intent.ACTION_GET_CONTENT
          type = "image/*"
        }
        startActivityForResult(intent, 60100)
      } else
        Toaster.warning(mContext, R.string.app_permission_select_image)
    }
  }

  private fun showVideoBottomSheet() {
    // A separate small sheet offering gallery, camera and, when a server video exists, deletion.
    val bottomSheetDialog = BottomSheetDialog(requireContext())
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_video_source_sheet, null)
    bottomSheetDialog.setContentView(view)

    view.findViewById<View>(R.id.photoFromLibrary).setOnClickListener {
      bottomSheetDialog.dismiss()
      openVideoSelector { bottomSheetDialog.dismiss() }
    }
    view.findViewById<View>(R.id.videoFromCamera).setOnClickListener {
      bottomSheetDialog.dismiss()
      openVideoRecorder { bottomSheetDialog.dismiss() }
    }

    view.findViewById<View>(R.id.deleteVideo).apply {
      // Delete is offered only for a server video, not for a pending local one.
      visibility = if (profileData.coverVideoUrl != null) View.VISIBLE else View.GONE
    }.setOnClickListener {
      bottomSheetDialog.dismiss()
      // Clears the video fields in place, so later saves and hasChangedData see no video. The
      // local edit is reset as well, so it cannot override the deletion. The server deletes its
      // copy here, since a save sends no video for a deletion.
      profileData.coverVideoUrl = null
      profileData.coverVideoThumbnail = null
      // Its reply is ignored; local state is cleared whatever the server answers.
      GraphqlUserProfile().deleteHandshakeVideo {}
      videoEditViewModel.resetLocalVideo()
      setupCommonProfileContent()
      setupCommonProfileInput()
    }
    bottomSheetDialog.show()
  }

  internal fun openVideoSelector(dismissBottomSheetDialog: () -> Unit){
    // Needs read and write permission; the source sheet is dismissed only once the picker has been
    // launched.
    PermissionUtil.requestReadAndWrite(requireActivity()){ permissionGranted ->
      if (permissionGranted) {
        val intent = Intent(Intent.ACTION_PICK).apply {
          type = "video/*"
        }
        startActivityForResult(intent, REQUEST_GALLERY_VIDEO)
        dismissBottomSheetDialog.invoke()
      } else {
        Toaster.warning(mContext, R.string.app_permission_camera)
      }
    }
  }

  internal fun openVideoRecorder(dismissBottomSheetDialog: () -> Unit){
    // Uses the same request code as the gallery pick, so a recording is handled exactly like a
    // picked video.
    PermissionUtil.requestVideoPermissions(requireActivity()){ permissionGranted ->
      if (permissionGranted) {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        startActivityForResult(intent, REQUEST_GALLERY_VIDEO)
        dismissBottomSheetDialog.invoke()
      } else {
        Toaster.warning(mContext, R.string.app_permission_camera)
      }
    }
  }

  // Equality against the two sentinel URIs picks the mode. No photo hides the change button and
  // shows the upload icon; any real photo shows the button with the change icon.
  private fun updateProfileImage(uri: Uri? = UPLOAD_PHOTO_ICON) {
    Log.e("ProfileCommonFrag", "uriUri:$uri")
    var uriUri = uri
    if (uriUri == INVALID_DEFAULT_PHOTO) uriUri = UPLOAD_PHOTO_ICON
    if (uriUri == UPLOAD_PHOTO_ICON) {
      requireView().findViewById<ImageButton>(R.id.profileCommonUploadImageButton).gone()
      // No placeholder: the layout's 'Add photo' background shows unless the upload icon loads over it.
      GlideUtil.loadIntoImageView(uriUri.toString(), requireView().findViewById(R.id.profileCommonUploadImageView), round = true)
    } else {
      requireView().findViewById<ImageButton>(R.id.profileCommonUploadImageButton).show()
      requireView().findViewById<ImageButton>(R.id.profileCommonUploadImageButton)
        .setImageResource(R.drawable.ic_change)
      requireView().findViewById<ImageView>(R.id.profileCommonUploadImageView)
        .asProfile(uriUri)
    }
  }

  internal fun updateVideoImageByLocal() {
    // A pending local edit wins: its newest thumbnail is shown, and the file's size and name are
    // recorded.
    if ( videoEditViewModel.needUpdate){
      requireView().findViewById<FrameLayout>(R.id.emptyVideoContainer).visibility = View.GONE
      requireView().findViewById<FrameLayout>(R.id.filledVideoContainer).visibility = View.VISIBLE

      val uri = videoEditViewModel.outputThumbnailPath
      requireView().findViewById<ImageView>(R.id.videoThumbnails).asNoCacheProfile(uri)
      fileSize = videoEditViewModel.outputVideoPath.asFile().size
      fileName = videoEditViewModel.outputVideoPath.asFile().name
      return
    }

    // Otherwise the server thumbnail, not the video URL, decides which container shows.
    if (profileData.coverVideoThumbnail != null){
      val uri = profileData.coverVideoThumbnail
      requireView().findViewById<ImageView>(R.id.videoThumbnails).asProfile(uri)
      requireView().findViewById<FrameLayout>(R.id.emptyVideoContainer).visibility = View.GONE
      requireView().findViewById<FrameLayout>(R.id.filledVideoContainer).visibility = View.VISIBLE
    } else {
      requireView().findViewById<FrameLayout>(R.id.emptyVideoContainer).visibility = View.VISIBLE
      requireView().findViewById<FrameLayout>(R.id.filledVideoContainer).visibility = View.GONE
    }
  }

  //endregion Setup and update

  //region Helpers

  private fun setupEditText(
    editText: View,
    text: String?,
    @StringRes title: Int,
    @StringRes hint: Int,
    pushupEvent: PushUpEvent,
    singleLine: Boolean = true,
    maxLength: Int = 0
  ) {
    editText.findViewById<TextView>(R.id.inline_title_edittext_title)
      .setText(title)
    editText.findViewById<EditText>(R.id.inline_title_edittext_textbox)
      .setHint(hint)
    editText.findViewById<EditText>(R.id.inline_title_edittext_textbox)
      .setText((text ?: "").trim())
    // Single-line fields are capped at one visible line; the headline passes false to allow
    // several.
    if (singleLine) editText.findViewById<EditText>(R.id.inline_title_edittext_textbox)
      .apply {
      maxLines = 1
    }
    // A maxLength of 0, the default, adds no filter.
    if (maxLength != 0) editText.findViewById<EditText>(R.id.inline_title_edittext_textbox)
      .apply {
        setupEditTextMaxLengthFilter(this, maxLength)
      }
    focusEditTextOnClick(editText, pushupEvent)
  }

  // Taps on the whole field container focus its text box and log the event; taps on the text box
  // itself are logged through logClick.
  private fun focusEditTextOnClick(view: View, pushupEvent: PushUpEvent) {
    view.setOnClickListener {
      focusEditText(view.findViewById(R.id.inline_title_edittext_textbox))
      logEvent(pushupEvent)
    }
    view.findViewById<EditText>(R.id.inline_title_edittext_textbox)
      .logClick(pushupEvent)
  }

  private fun focusEditText(editText: EditText) {
    // An already focused box is left alone, so the cursor stays where the user put it. Otherwise
    // the cursor goes to the end, for example position 3 for "Ann".
    if (editText.isFocused) return
    editText.focus()
    editText.setSelection(editText.text.length)
  }

  //endregion Helpers

  val hasChangedData: Boolean
    get() { return profileData != getInputValues() }
}
