package net.garvedex.videcrop.ffmpeg;

/**
 * Callbacks of one DoFFmpegTask run, all delivered on the main thread: onStart, then any number of
 * onProgress and onProgressPercent, then onSuccess or onFailure, and onFinish last. Every method
 * does nothing here, so a caller overrides only the ones it needs.
 */
public class ExecuteBinaryResponseHandler {

    /**
     * message is FFmpeg's output of the run.
     */
    public void onSuccess(String message) {
    }

    /**
     * message is one line of FFmpeg's log.
     */
    public void onProgress(String message) {
    }

    /**
     * message is FFmpeg's output of the run, or the reason it did not run to the end.
     */
    public void onFailure(String message) {
    }

    /**
     * 0 to 100, the share of the expected output length written so far.
     */
    public void onProgressPercent(float percent) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
