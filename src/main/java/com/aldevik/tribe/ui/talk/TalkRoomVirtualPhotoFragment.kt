/*
 * Shows a full-screen camera dialog for a circular group photo that belongs to a meeting, then
 * uploads the confirmed photo. The capture button starts the camera, and the listener set up in
 * initCamera receives the picture. toCircleBitmap mirrors and crops it on a worker thread, then
 * posts the result back through the main-thread Handler to takeBitmapSuccess, which stores it in
 * resultBitmap and shows the confirm and retake buttons. Confirming writes resultBitmap to a PNG
 * file, looks up the group selfie for the stored meeting id, uploads the file, and on success
 * opens the waiting fragment. The layout swaps between two sets of lazily built constraint params
 * according to the current orientation.
 */
package com.aldevik.tribe.ui.talk

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.apollographql.apollo.api.FileUpload
import com.bumptech.glide.Glide
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.internal.WorkerHandler
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.addRoundClipBg
import com.aldevik.tribe.common.asFile
import com.aldevik.tribe.common.getSize
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.graphql.GetGroupData
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.widget.dip2px
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

class TalkRoomVirtualPhotoFragment : DialogFragment() {

    companion object {
        /**
         * Holds only the instance most recently made by instance(), so close() and IsInitialized()
         * act on that one instance and ignore any earlier ones.
         */
        lateinit var dialog: TalkRoomVirtualPhotoFragment
        /**
         * The meeting id goes into the fragment arguments rather than a field, and
         * uploadImageSuccess later reads it back with a non-null assertion.
         */
        fun instance(meetingId: String): TalkRoomVirtualPhotoFragment {
            dialog = TalkRoomVirtualPhotoFragment()
            val bundle = Bundle()
            bundle.putString(KEYMEETINGID, meetingId)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * The isInitialized check keeps this from throwing when instance() was never called, and
         * dismissAllowingStateLoss still works after the activity has saved its state.
         */
        fun close() {
            if (::dialog.isInitialized) {
                dialog.dismissAllowingStateLoss()
            }
        }

        /**
         * Returns true only when an instance exists and is currently added to an activity.
         */
        fun IsInitialized(): Boolean {
            return if (::dialog.isInitialized) dialog.isAdded else false
        }

        /**
         * The same key is used both to write the arguments in instance() and to read them in
         * uploadImageSuccess, so both sides must use this constant.
         */
        const val KEYMEETINGID = "meeetingid"
        const val TAG = "TalkRoomVirtualPhotoFragment"
    }

    /**
     * Set through setTakeVirtualListener and told about the end of the flow from onDestroyView.
     */
    private var takeVirtualListener: TakeVirtualPhotoListener? = null
    private lateinit var mActivity: FragmentActivity
    private lateinit var mContext: Context
    private lateinit var rootView: View
    /**
     * Holds the circular crop made by the last capture and stays null until the first picture
     * arrives, so confirming before any capture does nothing.
     */
    private var resultBitmap: Bitmap? = null
    private lateinit var mDialog: Dialog

    /**
     * Created in onCreateView on the main thread, so the runnables that worker tasks post to it
     * run on the main thread, where views may be touched.
     */
    private lateinit var ui: Handler

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        return mDialog
    }

    /**
     * Releases the camera on every dismiss. The try block covers the case where the view is
     * already gone, because requireView throws then.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).destroy()
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // initDialog runs first, before the layout is inflated and handed to the dialog, because
        // window features such as no-title must be requested before any content is set.
        initDialog()
        mActivity = requireActivity()
        mContext = requireContext()
        ui = Handler()
        // The layout is inflated with a null parent, so the layout params of its root are not
        // resolved against a container here.
        rootView = inflater.inflate(R.layout.fragment_talk_room_virtual_photo, null)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The first layout is chosen from the current orientation. Later rotations go through
        // onConfigurationChanged.
        setupOrientationView()
    }

    private fun initView() {

        Glide.with(mContext).load(R.drawable.ic_swipe_down)
            .into(requireView().findViewById(R.id.virtualPhotoTitleArrow))

        requireView().findViewById<LinearLayout>(R.id.virtualPhotoTitleContainer)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
        requireView().findViewById<ImageView>(R.id.virtualPhotoTake)
            .setOnClickListener {
                AmplitudeUtils.event(LogEvent.GROUPSELF_TAKE_PHOTO)
                // The capture result does not come back here. It arrives asynchronously in the
                // CameraListener registered in initCamera.
                requireView().findViewById<CameraView>(R.id.virtualPhotoCamera)
                    .takePicture()
            }
        requireView().findViewById<ImageView>(R.id.virtualPhotoCancel)
            .setOnClickListener {
                AmplitudeUtils.event(LogEvent.GROUPSELF_RETAKE_PHOTO)
                retakePicture()
            }

        requireView().findViewById<ImageView>(R.id.virtualPhotoOk)
            .setOnClickListener {
                AmplitudeUtils.event(LogEvent.GROUPSELF_CONFIRMED_PHOTO)
                selectPictureOk()
            }
        initCamera()

    }
    fun setTakeVirtualListener(takeVirtualListener: TakeVirtualPhotoListener?) {
        this.takeVirtualListener = takeVirtualListener
    }
    /**
     * Undoes the visibility changes made by takeBitmapSuccess, bringing back the live preview
     * border and the capture button and hiding retake and confirm.
     */
    private fun retakePicture() {
        requireView().findViewById<ImageView>(R.id.virtualPhotoCameraResult).gone()
        requireView().findViewById<RelativeLayout>(R.id.virtualPhotoCameraBorder).show()
        requireView().findViewById<ImageView>(R.id.virtualPhotoTake).show()
        requireView().findViewById<ImageView>(R.id.virtualPhotoCancel).gone()
        requireView().findViewById<ImageView>(R.id.virtualPhotoOk).gone()
    }

    /**
     * Registers the capture listener before binding the camera to this fragment's lifecycle, which
     * opens and closes the preview along with the fragment, and sets picture mode.
     */
    private fun initCamera() {
        requireView().findViewById<CameraView>(R.id.virtualPhotoCamera)
            .addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    super.onPictureTaken(result)
                    // toBitmap decodes asynchronously and may hand back null. A null bitmap is
                    // skipped, so the screen stays in preview mode.
                    result.toBitmap { bitmap ->
                        try {
                            if (bitmap != null) {
                                toCircleBitmap(bitmap)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).setLifecycleOwner(this)
        requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).setMode(Mode.PICTURE)
        requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).addRoundClipBg()
    }

    // Mirrors the picture horizontally and crops it to a centered circle
    internal fun toCircleBitmap(t: Bitmap) {
        // The mirroring and masking run on the camera library's worker thread, and only the
        // finished bitmap is posted back through ui.
        WorkerHandler.execute {
            val matrix = Matrix()
            // A scale of -1 on x flips the image left to right, and createBitmap applies that
            // matrix with filtering while keeping the width and height.
            matrix.postScale(-1f, 1f)

            val bitmap = Bitmap.createBitmap(
                t,
                0,
                0,
                t.width,
                t.height,
                matrix,
                true
            )

            val paint = Paint()
            paint.isAntiAlias = true

            // The square output takes the shorter side. A 1080x1920 portrait picture gives a
            // 1080x1080 output with radius 540.
            if (bitmap.height > bitmap.width) {
                val output = Bitmap.createBitmap(
                    bitmap.width, bitmap.width,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(output)

                val r = bitmap.width / 2f
                // The circle must be drawn before the xfermode is set. SRC_IN then keeps bitmap
                // pixels only where the circle is already opaque, leaving the corners transparent.
                canvas.drawCircle(r, r, r, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                // The negative top offset centers the picture vertically. For 1080x1920 it is
                // -(1920-1080)/2 = -420, so source rows 420 to 1499 fall inside the circle.
                canvas.drawBitmap(
                    bitmap, 0f,
                    (-((bitmap.height - bitmap.width) / 2f)),
                    paint
                )
                ui.post {
                    takeBitmapSuccess(output)
                }
            } else {
                // This branch also covers square pictures, where the horizontal offset works out
                // to 0. A 1920x1080 picture is shifted left by 420.
                val output = Bitmap.createBitmap(
                    bitmap.height, bitmap.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(output)
                val r = bitmap.height / 2f
                canvas.drawCircle(r, r, r, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(
                    bitmap, (-((bitmap.width - bitmap.height) / 2f)),
                    0f, paint
                )
                ui.post {
                    takeBitmapSuccess(output)
                }
            }
        }
    }

    /**
     * Runs on the main thread through ui.post and switches the screen from preview to review: the
     * circular result is shown and the preview border and capture button are hidden.
     */
    internal fun takeBitmapSuccess(result: Bitmap) {
        resultBitmap = result
        requireView().findViewById<ImageView>(R.id.virtualPhotoCameraResult)?.setImageBitmap(result)
        requireView().findViewById<ImageView>(R.id.virtualPhotoCameraResult)?.show()
        requireView().findViewById<RelativeLayout>(R.id.virtualPhotoCameraBorder)?.gone()
        requireView().findViewById<ImageView>(R.id.virtualPhotoTake)?.gone()
        requireView().findViewById<ImageView>(R.id.virtualPhotoCancel)?.show()
        requireView().findViewById<ImageView>(R.id.virtualPhotoOk)?.show()
    }

    private fun selectPictureOk() {
        // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
        resultBitmap?.apply {
            WorkerHandler.execute {
                val filePath = mContext.filesDir.absolutePath
                // The name joins the filesDir path string with the current time in milliseconds,
                // so two confirms within the same millisecond would target the same name.
                val picFile = "$filePath${System.currentTimeMillis()}.png"
                val file = File(picFile)
                // An existing file with the same name is removed before writing.
                if (file.exists()) file.delete()
                try {
                    FileOutputStream(file).use { fos ->
                        compress(
                            Bitmap.CompressFormat.PNG,
                            90,
                            fos
                        )
                        fos.flush()
                        fos.close()
                        // The upload is posted to the main thread only after compress and flush
                        // finish. Any throwable during the write skips the upload and leaves the
                        // dialog open.
                        ui.post {
                            uploadImage(picFile)
                        }
                    }
                } catch (throwable: Throwable) {
                }
            }
        }
    }

    internal fun uploadImage(picFile: String) {
        // Delegates straight to uploadImageSuccess with the path of the written file.
        uploadImageSuccess(picFile)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is told every time the view is destroyed, whether the dialog closed by
        // confirm, by a tap on the title or by the companion close().
        takeVirtualListener?.finishTakeVirtualPhoto()
    }
    /**
     * Shows the spinner, looks up the group selfie for this meeting, then posts the PNG under that
     * group's id. SUCCESS and FAIL each hide the spinner. Any other status leaves it showing.
     */
    private fun uploadImageSuccess(picFile: String) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator_photo)?.show()
        val meetingId = requireArguments().getString(KEYMEETINGID)!!
        GetGroupData.queryGroupselfi(
            meetingId = meetingId
        ) { groupselfi ->
            GetGroupData.postGroupPhoto(
                groupId = groupselfi.id,
                file = FileUpload("png", picFile)
            ) { response ->
                if (response.status == ResponseStatus.SUCCESS) {
                    runOnUiThread {
                        // view is read null-safely here because the fragment may have been
                        // dismissed while the upload was running.
                        view?.findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator_photo)
                            ?.hide()
                        try {
                            // The waiting fragment is shown with the same file path before this
                            // dialog dismisses itself. An exception from either call is only
                            // logged.
                            TalkRoomVirtualPhotoWaitFragment.instance(picFile).show(
                                mActivity.supportFragmentManager,
                                "TalkRoomVirtualPhotoWaitFragment"
                            )
                            dismissAllowingStateLoss()
                        } catch (e: Exception) {
                            Log.e("talkroomvphf", e.toString())
                        }
                    }
                } else if (response.status == ResponseStatus.FAIL) {
                    // In this branch the spinner, the toast and the analytics event run on
                    // whatever thread delivers the response.
                    view?.findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator_photo)
                        ?.hide()
                    Toaster.info(mActivity, "Fail to upload")
                    var json = JSONObject()
                    // The analytics payload records the status, the file size, the file name under
                    // the key file_format, and a fixed source tag.
                    json.put("reason", response.status.rawValue)
                    json.put("file_size", picFile.asFile().getSize())
                    json.put("file_format", picFile.asFile().name)
                    json.put("source", "groupselfie")
                    AmplitudeUtils.event(
                        LogEvent.UPLOAD_IMAGE_FILE_FAIL,
                        json
                    )
                }
            }
        }
    }

    /**
     * Portrait camera params. Like every lazy params block below, it is built once on first use
     * and then reused on each rotation, and it reads context, so it must first be read while the
     * fragment is attached. It gives a 340dp square centered below the title.
     */
    private val cameraParamsV by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 340f),
            dip2px(context, 340f)
        ).apply {
            topMargin = dip2px(context, 40f)
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoTitle
            dimensionRatio = "1:1"
        }
    }

    /**
     * Landscape camera params: a 250dp square pinned to the left with a 55dp margin and placed
     * vertically between the title and the bottom.
     */
    private val cameraParamsH by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 250f),
            dip2px(context, 250f)
        ).apply {
            topToBottom = R.id.virtualPhotoTitle
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = dip2px(context, 55f)
            dimensionRatio = "1:1"
        }
    }

    /**
     * Portrait capture button below the camera. The bottom margin is a third of the top margin
     * using integer division, so a top margin of 270 px gives 90 px.
     */
    private val takeParamV by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 100f),
            dip2px(context, 100f)
        ).apply {
            topMargin = dip2px(context, 90f)
            bottomMargin = (topMargin / 3)
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoCamera
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Landscape capture button in the space right of the camera, centered vertically below the
     * title.
     */
    private val takeParamH by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 100f),
            dip2px(context, 100f)
        ).apply {
            leftToRight = R.id.virtualPhotoCamera
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoTitle
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Portrait retake button at the left below the camera. The confirm button mirrors it on the
     * right with the same size and margins.
     */
    private val cancelParamV by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 72f),
            dip2px(context, 72f)
        ).apply {
            leftMargin = dip2px(context, 30f)
            topMargin = dip2px(context, 110f)
            bottomMargin = dip2px(context, 40f)
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoCamera
        }
    }

    /**
     * In landscape the retake and confirm buttons constrain to each other, so they stack one above
     * the other in the column right of the camera.
     */
    private val cancelParamH by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 72f),
            dip2px(context, 72f)
        ).apply {
            leftToRight = R.id.virtualPhotoCamera
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoTitle
            bottomToTop = R.id.virtualPhotoOk
        }
    }

    private val okParamV by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 72f),
            dip2px(context, 72f)
        ).apply {
            topMargin = dip2px(context, 110f)
            rightMargin = dip2px(context, 30f)
            bottomMargin = dip2px(context, 40f)
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoCamera
        }
    }

    private val okParamH by lazy {
        ConstraintLayout.LayoutParams(
            dip2px(context, 72f),
            dip2px(context, 72f)
        ).apply {
            leftToRight = R.id.virtualPhotoCamera
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoCancel
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Makes the dialog window full screen, transparent and without a title or padding. Any failure
     * here is ignored, and the dialog keeps its default window.
     */
    private fun initDialog() {
        try {
            val window = dialog?.window
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)

            val layoutParams = window?.attributes
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        } catch (throwable: Throwable) {
        }
    }

    /**
     * This is only called when the activity handles orientation changes itself. After the
     * relayout, the camera is closed and reopened so the preview restarts for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupOrientationView()
        requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).close()
        requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).open()
    }

    private fun setupOrientationView() {
        // The value read is the screen orientation. Only landscape gets its own layout, and every
        // other value, undefined included, uses the portrait layout.
        val currentNightMode = resources.configuration.orientation
        when (currentNightMode) {

            Configuration.ORIENTATION_LANDSCAPE -> {
                requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoContainer)
                    .also {
                        // In landscape the container fills the height with 90dp side margins and a
                        // flat color background. The portrait branch goes back to wrap-content
                        // height, no margins and the drawable background.
                        val lp = (it.layoutParams as ViewGroup.MarginLayoutParams)
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                        lp.leftMargin =
                            context!!.resources.getDimensionPixelSize(R.dimen.element_spacing_90dp)
                        lp.rightMargin = lp.leftMargin
                        requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoContainer).layoutParams =
                            lp
                        requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoContainer)
                            .setBackgroundResource(R.color.spark_chat_group_role_bottom_sheet_background)
                    }
                // The swipe-down arrow is hidden in landscape and shown again in portrait.
                requireView().findViewById<ImageView>(R.id.virtualPhotoTitleArrow)
                    .gone()

                requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).apply {
                    layoutParams = cameraParamsH
                }

                requireView().findViewById<ImageView>(R.id.virtualPhotoTake).apply {
                    layoutParams = takeParamH
                }

                requireView().findViewById<ImageView>(R.id.virtualPhotoCancel).apply {
                    layoutParams = cancelParamH
                }
                requireView().findViewById<ImageView>(R.id.virtualPhotoOk).apply {
                    layoutParams = okParamH
                }
            }
            else -> {
                requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoContainer)
                    .also {
                        val lp = (it.layoutParams as ViewGroup.MarginLayoutParams)
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        lp.leftMargin = 0
                        lp.rightMargin = lp.leftMargin
                        requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoContainer).layoutParams =
                            lp
                        requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoContainer)
                            .setBackgroundResource(R.drawable.talk_room_vote_background)
                    }

                requireView().findViewById<ImageView>(R.id.virtualPhotoTitleArrow)
                    .show()

                requireView().findViewById<CameraView>(R.id.virtualPhotoCamera).apply {
                    layoutParams = cameraParamsV
                }

                requireView().findViewById<ImageView>(R.id.virtualPhotoTake).apply {
                    layoutParams = takeParamV
                }

                requireView().findViewById<ImageView>(R.id.virtualPhotoCancel).apply {
                    layoutParams = cancelParamV
                }
                requireView().findViewById<ImageView>(R.id.virtualPhotoOk).apply {
                    layoutParams = okParamV
                }
            }
        }
    }

}
