/*
 * Mirrors the device log into a file. It starts a logcat process with time-stamped output, then a
 * background thread copies that output into /sdcard/cocktaillog.txt in 1024-byte chunks, flushing
 * after each write, until the stream reports end of input. Failures to start the process or to
 * copy are only written to the debug log under the writelog tag.
 */
package com.aldevik.tribe.widget.Utiltools

import android.util.Log

import java.io.FileOutputStream
import java.io.IOException

fun saveLogFile() {
    try {
        val process = Runtime.getRuntime().exec("logcat -v time")
        val bufferedReader =
            process.inputStream
        Thread(Runnable {
            var fos: FileOutputStream? = null
            try {
                // Opening the stream this way, without append, overwrites whatever an earlier call
                // wrote to the file.
                fos = FileOutputStream("/sdcard/cocktaillog.txt")
                val bytes = ByteArray(1024)
                var read = bufferedReader.read(bytes)
                while (read != -1) {
                    fos.write(bytes, 0, read)
                    fos.flush()
                    read = bufferedReader.read(bytes)
                }
            } catch (e: java.lang.Exception) {
                Log.d("writelog", "read logcat process failed. message: " + e.message)
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                }
            }
        }).start()
    } catch (e: java.lang.Exception) {
        Log.d("writelog", "open logcat process failed. message: " + e.message)
    }
}
