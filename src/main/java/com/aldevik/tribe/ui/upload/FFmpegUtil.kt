/*
 * Runs FFmpeg jobs on video files and passes the outcome to a callback. compressVideo re-encodes
 * to H.264 into a temp .mp4 on an IO coroutine. scaleAndRotateVideo rewrites only videos whose
 * rotation metadata is 90 or 270, scaling them to a portrait frame with the rotation tag cleared.
 * Each call yields either the new output or a fallback, which is null for compression and the
 * original path for rotation.
 */
package com.aldevik.tribe.ui.upload

import android.content.Context
import android.media.MediaMetadataRetriever

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.aldevik.tribe.common.asFile

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import net.garvedex.videcrop.ffmpeg.DoFFmpegTask
import net.garvedex.videcrop.ffmpeg.ExecuteBinaryResponseHandler

object FFmpegUtil {
    private const val DEBUG_TAG = "FFmpegUtil"

    /**
     * 壓縮影片
     */
    fun compressVideo(context: Context, oldFile: File, callback: (File?) -> Unit) {
        // Output goes to a temp path from ImageUriUtil; -y lets FFmpeg overwrite the file if it
        // already exists.
        val newFile = ImageUriUtil.getTempFilePath(context, ".mp4").asFile()

        // FFmpeg compress
        // -i input file name
        // -b:v video bitrate
        // -crf the range of the CRF scale is 0–51, where 0 is lossless (for 8 bit only,
        //      for 10 bit use -qp 0), 23 is the default, and 51 is worst quality possible.
        // -c:v video encoder (libx264)
        // -y overwrite to output file
        // -strict experimental
        // -preset
        //      ultrafast ***
        //      superfast
        //      veryfast
        //      faster
        //      fast
        //      medium
        //      slow
        //      slower
        val command = arrayOf("-i", oldFile.absolutePath, "-c:v", "libx264", "-strict", "experimental", "-preset", "ultrafast", "-y",
                "-crf", "22", newFile.absolutePath)

        // GlobalScope ties the job to no lifecycle, and FFmpeg.execute blocks this IO thread until
        // it finishes; the callback also runs on that thread.
        GlobalScope.launch(Dispatchers.IO) {
            val rc = FFmpeg.execute(command)
            // Cancel and every other failure code both pass null, so the caller cannot tell them
            // apart.
            if (rc == Config.RETURN_CODE_SUCCESS) {
                callback.invoke(newFile)
            } else if (rc == Config.RETURN_CODE_CANCEL) {
                callback.invoke(null)
            } else {
                callback.invoke(null)
            }
        }
    }

    /**
     * 影片方向不正確時，影片大小縮放，旋轉影片
     */
    fun scaleAndRotateVideo(inputPath: String, context: Context, filePathInvoke: (String) -> Unit) {
        val metaRetriever = MediaMetadataRetriever()
        metaRetriever.setDataSource(inputPath)
        // Missing rotation metadata makes the !! throw NullPointerException, and a non-numeric
        // value throws NumberFormatException.
        val rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!.toInt()
        //原始影片寬高
        val videoWidth: Int = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
        // Integer.valueOf throws NumberFormatException if the metadata is missing.
        val videoHeight: Int = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))

        // Rotations of 0 and 180 return the input path untouched.
        if (rotation == 90 || rotation == 270) {
            //旋轉90度，或270度。角度影片實際為橫向，需調整
            val scale = if (videoHeight < videoWidth) {
                "$videoHeight:$videoWidth"
            } else {
                "$videoWidth:$videoHeight"
            }
            val cacheDir = context.cacheDir
            val outpath = cacheDir.path + File.separator + "tempRotation.mp4"
            val f = File(outpath)
            // The fixed name is deleted first because FFmpeg, run without -y, does not overwrite
            // an existing output.
            if (f.exists()) f.delete()
            // The scale is always short side then long side; for example, 1920x1080 gives
            // scale=1080:1920, and rotate=0 clears the rotation tag on the output.
            val cmd = arrayOf("-i", inputPath, "-vf", "scale=$scale", "-metadata:s:v", "rotate=0", outpath)
            DoFFmpegTask().rotate(cmd, object : ExecuteBinaryResponseHandler() {
                override fun onProgress(message: String?) {}

                override fun onFailure(message: String?) {
                    // On failure the caller still gets a usable path, the unrotated input.
                    filePathInvoke(inputPath)
                }

                override fun onFinish() {}

                override fun onSuccess(message: String?) {
                    super.onSuccess(message)
                    filePathInvoke(outpath)
                }
            })
        } else {
            filePathInvoke(inputPath)
        }
    }
}
