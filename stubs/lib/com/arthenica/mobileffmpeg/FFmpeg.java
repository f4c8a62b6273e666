// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg.FFmpeg), because mobile-ffmpeg is
// not served by Maven Central here and its FFmpeg is native Android code. execute hands the
// arguments to this machine's ffmpeg (Debian package) and answers its exit code; cancel stops the
// running one, which then answers Config.RETURN_CODE_CANCEL.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final String FFMPEG = "ffmpeg";
    private static volatile Process running;
    private static volatile boolean cancelled;

    /** Runs ffmpeg with the arguments and waits for it; one run at a time, as in mobile-ffmpeg. */
    public static synchronized int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        // A child process has no console: ffmpeg must not wait for keys on its standard input.
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        try {
            cancelled = false;
            running = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            int exitCode = running.waitFor();
            return cancelled ? Config.RETURN_CODE_CANCEL : exitCode;
        } catch (IOException e) {
            return 1;
        } catch (InterruptedException e) {
            running.destroy();
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        } finally {
            running = null;
        }
    }

    public static void cancel() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }
}
