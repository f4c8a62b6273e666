package net.garvedex.videcrop.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Runs one FFmpeg command off the main thread and reports it to an ExecuteBinaryResponseHandler on
 * the main thread. FFmpeg runs one command at a time, so a second task waits for the first.
 */
public class DoFFmpegTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder output = new StringBuilder();

    /**
     * Crops and trims with the given arguments. duration is the length of the output in seconds;
     * FFmpeg's time written so far, set against it, gives the percentages.
     */
    public void doCrop(String[] command, float duration, ExecuteBinaryResponseHandler handler) {
        execute(command, duration, handler);
    }

    /**
     * Runs a command given as its arguments.
     */
    public void rotate(String[] command, ExecuteBinaryResponseHandler handler) {
        execute(command, 0f, handler);
    }

    private void execute(String[] arguments, float duration, ExecuteBinaryResponseHandler handler) {
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            int returnCode = run(arguments, duration, handler);
            String message = output.toString();
            mainHandler.post(() -> {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    handler.onSuccess(message);
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    handler.onFailure("cancelled");
                } else {
                    handler.onFailure(message.isEmpty() ? "ffmpeg failed with return code " + returnCode : message);
                }
                handler.onFinish();
            });
        }).start();
    }

    /**
     * The log and statistics callbacks are FFmpeg-wide, so they are set and the command run under
     * one lock.
     */
    private int run(String[] arguments, float duration, ExecuteBinaryResponseHandler handler) {
        synchronized (DoFFmpegTask.class) {
            Config.enableLogCallback(logMessage -> {
                String text = logMessage.getText();
                output.append(text);
                mainHandler.post(() -> handler.onProgress(text));
            });
            Config.enableStatisticsCallback(statistics -> {
                if (duration > 0) {
                    // Statistics time is in milliseconds of output written; 100 at most.
                    float percent = Math.min(100f, statistics.getTime() / (duration * 1000f) * 100f);
                    mainHandler.post(() -> handler.onProgressPercent(percent));
                }
            });
            return FFmpeg.execute(arguments);
        }
    }
}
