package com.aldevik.tribe.ui.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.io.IOException

/**
 * The host's media framework for tests that hand the app real videos: Robolectric's MediaMetadataRetriever knows no
 * media, so this one reads a file as a device's does, through the machine's ffprobe and ffmpeg (the Debian package the
 * mobile-ffmpeg stand-in also runs). Name it in the test's @Config(shadows = ...).
 */
@Implements(MediaMetadataRetriever::class)
class DeviceMediaRetriever {
    private var file: File? = null
    private val probe by lazy { DeviceMedia.probe(file!!) }

    @Implementation
    protected fun setDataSource(path: String) {
        val f = File(path)
        if (!f.isFile) throw IllegalArgumentException("No such file: $path")
        file = f
    }

    @Implementation
    protected fun setDataSource(context: Context, uri: Uri) {
        if (uri.scheme == null || uri.scheme == "file") return setDataSource(uri.path!!)
        val copy = File.createTempFile("media", null, context.cacheDir)
        (context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("No content: $uri"))
            .use { input -> copy.outputStream().use { input.copyTo(it) } }
        file = copy
    }

    @Implementation
    protected fun extractMetadata(keyCode: Int): String? = probe[keyCode]

    @Implementation
    protected fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = DeviceMedia.frame(file!!, maxOf(timeUs, 0))

    @Implementation
    protected fun getFrameAtTime(): Bitmap? = DeviceMedia.frame(file!!, 0)
}

/** ffmpeg and ffprobe for tests: making input videos, and reading what the app's code wrote. */
object DeviceMedia {
    /** A 20 frames a second test pattern; the default one's frames grow brighter one step a frame. */
    const val RAMP = "nullsrc=s=64x64:r=20,geq=lum='N*2':cb=128:cr=128"

    /** A video of the lavfi source, tagged with a display rotation. */
    fun video(file: File, seconds: Int = 4, rotation: Int = 0, source: String = RAMP): File {
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", source, "-t", "$seconds", "-pix_fmt", "yuv420p",
            "-metadata:s:v", "rotate=$rotation", file.path)
        return file
    }

    /** Width, height, rotation (clockwise, as Android reports it) and duration in ms, by MediaMetadataRetriever key. */
    fun probe(file: File): Map<Int, String> {
        val json = JSONObject(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
            "stream=width,height:stream_side_data=rotation:format=duration", "-of", "json", file.path))
        val stream = json.getJSONArray("streams").optJSONObject(0) ?: return emptyMap()
        val ccw = stream.optJSONArray("side_data_list")?.optJSONObject(0)?.optInt("rotation") ?: 0
        val ms = (json.getJSONObject("format").getString("duration").toDouble() * 1000).toLong()
        return mapOf(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to stream.getInt("width").toString(),
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to stream.getInt("height").toString(),
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to ((360 - ccw) % 360).toString(),
            MediaMetadataRetriever.METADATA_KEY_DURATION to ms.toString(),
            MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to "yes"
        )
    }

    fun frame(file: File, timeUs: Long): Bitmap? {
        val png = File.createTempFile("frame", ".png")
        return try {
            run("ffmpeg", "-y", "-v", "error", "-ss", "%.3f".format(timeUs / 1e6), "-i", file.path, "-frames:v", "1", png.path)
            BitmapFactory.decodeFile(png.path)
        } catch (e: IOException) {
            null
        } finally {
            png.delete()
        }
    }

    /** The luma of the frame shown at the time, one byte a pixel. */
    fun gray(file: File, atMs: Long = 0): ByteArray {
        val p = ProcessBuilder("ffmpeg", "-v", "error", "-ss", "%.3f".format(atMs / 1e3), "-i", file.path, "-frames:v", "1",
            "-f", "rawvideo", "-pix_fmt", "gray", "-").start()
        return p.inputStream.readBytes().also { p.waitFor() }
    }

    fun run(vararg command: String): String {
        val p = ProcessBuilder(*command).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        if (p.waitFor() != 0) throw IOException("${command.joinToString(" ")}: $out")
        return out
    }
}
