/*
 * Shows a live Camera preview on a SurfaceView. The constructor locks the camera and reads its
 * supported preview sizes and the CameraInfo for mCameraParams.cameraId. onMeasure picks a preview
 * size for the measured width and sets a height matching that size's ratio. surfaceChanged then
 * stops any running preview, applies the size, flash and focus modes and a fixed 90 degree
 * orientation, and starts the preview again. The Camera comes from the caller, and this class
 * never releases it.
 */
package com.aldevik.tribe.ui.upload

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import kotlin.math.abs

private const val DEBUG_TAG = "CameraPreview"
/**
 * A fixed portrait rotation, not derived from mCameraInfo.orientation.
 */
private const val CAMERA_DISPLAY_ORIENTATION = 90
/**
 * The largest width/height ratio difference still counted as a match; for example, 1.78 against
 * 1.72 passes.
 */
private const val ASPECT_TOLERANCE = 0.1

/** A basic Camera preview class */
class CameraPreview(
    private val mContext: Context,
    private val mCamera: Camera,
    private val mCameraParams: CameraParams
) : SurfaceView(mContext), SurfaceHolder.Callback {

    /**
     * Registers this view for surface callbacks during construction, so surfaceChanged fires once
     * the surface has a size.
     */
    private val mHolder: SurfaceHolder = holder.apply { holder.addCallback(this@CameraPreview) }

    /**
     * Filled by Camera.getCameraInfo in init and read by getRecorderOrientation.
     */
    private val mCameraInfo: Camera.CameraInfo

    private var mSupportedPreviewSizes: List<Camera.Size>? = null
    /**
     * Chosen in onMeasure and read in surfaceChanged.
     */
    private var mPreviewSize: Camera.Size? = null

    init {
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS) // 由硬體或軟體建立緩衝
        mCameraInfo = Camera.CameraInfo()

        mCamera.apply {
            lock()
            mSupportedPreviewSizes = parameters.supportedPreviewSizes
            Camera.getCameraInfo(mCameraParams.cameraId, mCameraInfo)
        }
    }

    /**
     * Returns the sensor orientation in degrees as CameraInfo reports it.
     */
    fun getRecorderOrientation(): Int {
        mCameraInfo.also {
            Log.d(DEBUG_TAG, "${mCameraParams.cameraId} orientation [${it.orientation}]")
            return it.orientation
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        Log.d(DEBUG_TAG, "SurfaceChanged => width [$width], height [$height]")

        if (mHolder.surface == null) {
            // preview surface does not exist
            return
        }

        // stop preview before making changes
        try {
            mCamera.stopPreview()
        } catch (e: Exception) {
            // ignore: tried to stop a non-existent preview
        }

        mCamera.apply {
            try {
                lock()

                val params = parameters
                // If onMeasure has not chosen a size yet, the camera keeps its current preview
                // size.
                mPreviewSize?.also {
                    params.setPreviewSize(it.width, it.height)
                }

                // 前置鏡頭無法設定 flash & focus，會炸
                params.setFlashMode(mCameraParams.flashMode)
                params.setFocusMode(mCameraParams.focusMode)
                // Changes only take effect once the whole Parameters object is written back.
                parameters = params

                // 直式 portrait / 90 degree
                setDisplayOrientation(CAMERA_DISPLAY_ORIENTATION)

                // 連接/顯示 即時影類
                setPreviewDisplay(mHolder)

                // 開始使用 surface view 連接攝影機
                startPreview()
            } catch (e: Exception) {
                // Any failure here, such as an unsupported flash mode, leaves the preview stopped
                // and is only logged.
                Log.e(DEBUG_TAG, "Error starting camera preview: ${e.message}")
            }
        }

    }

    /**
     * Only logs; the preview is not stopped here.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        Log.d(DEBUG_TAG, "SurfaceDestroyed!")
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        Log.d(DEBUG_TAG, "SurfaceCreated => current cameraId [${mCameraParams.cameraId}]")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val minWidthSize = suggestedMinimumWidth + paddingLeft + paddingRight
        val minHeightSize = suggestedMinimumHeight + paddingTop + paddingBottom
        // resolveSize follows the parent spec: EXACTLY gives the spec size, and AT_MOST gives the
        // smaller of the minimum and the spec.
        val width = resolveSize(minWidthSize, widthMeasureSpec)
        val height = resolveSize(minHeightSize, heightMeasureSpec)

        mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, width, height)

        mPreviewSize?.also {
            // Both branches give long side over short side, so the height is always the taller
            // one; for example, a width of 1080 with a 1920x1080 size gives 1080*1920/1080=1920.
            // With no size, super's measurement stands.
            if (it.height > it.width) {
                setMeasuredDimension(width, (width * (it.height.toDouble() / it.width)).toInt())
            } else {
                setMeasuredDimension(width, (width * (it.width.toDouble() / it.height)).toInt())
            }
        }
    }

    /**
     * First tries sizes within ASPECT_TOLERANCE of the view ratio, and otherwise the size whose
     * height is nearest h, whatever its ratio; the result is null only for a null or empty list.
     */
    private fun getOptimalPreviewSize(
        sizes: List<Camera.Size>?, w: Int, h: Int
    ): Camera.Size? {
        // An h of 0 gives Infinity or NaN, so no ratio matches and the height fallback decides.
        val aspectRatio = w.toDouble() / h
        sizes ?: return null

        var optimalSize: Camera.Size? = findOptimalSizeByLeastRatio(sizes, aspectRatio, h)

        if (optimalSize == null) {
            var minDiff = Double.MAX_VALUE
            sizes.forEach {
                // The strict < means the first of several equally near heights wins.
                if (abs(it.height - h) < minDiff) {
                    optimalSize = it
                    minDiff = abs(it.height - h).toDouble()
                }
            }
        }

        return optimalSize
    }

    private fun findOptimalSizeByLeastRatio(
        sizes: List<Camera.Size>, aspectRatio: Double, h: Int
    ): Camera.Size? {
        var optimalSize: Camera.Size? = null
        var minDiff = Double.MAX_VALUE

        sizes.forEach {
            // Here width and height are the View's properties from the last layout, not the values
            // measured in onMeasure; before the first layout both are 0, so nothing matches.
            if (it.width == width && it.height == height) {
                return it
            }
            // Do not return sizes with aspect ratio different by TOLERANCE
            // Try to get a size with similar aspect ratio
            val absRatio = abs(it.width.toDouble() / it.height - aspectRatio)
            // For a 1080x1920 view (ratio 0.5625), a 1920x1080 size differs by about 1.21 and
            // fails; among passing sizes the closest ratio wins, and the earlier one wins a tie.
            if (absRatio <= ASPECT_TOLERANCE && absRatio < minDiff) {
                optimalSize = it
                minDiff = absRatio
            }
        }

        return optimalSize
    }
}
