// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg.FFmpeg), because mobile-ffmpeg is
// not served by Maven Central here and its FFmpeg is native Android code. execute hands the
// arguments to this machine's ffmpeg (Debian package) and answers its exit code; cancel stops the
// running one, which then answers Config.RETURN_CODE_CANCEL. Each output line goes to Config's log
// callback, and each progress line's time= to its statistics callback.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final String FFMPEG = "ffmpeg";
    private static volatile Process running;
    private static volatile boolean cancelled;
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Runs ffmpeg with the arguments and waits for it; one run at a time, as in mobile-ffmpeg. */
    public static synchronized int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        // A child process has no console: ffmpeg must not wait for keys on its standard input.
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        try {
            cancelled = false;
            running = new ProcessBuilder(command).redirectErrorStream(true).start();
            report(new InputStreamReader(running.getInputStream(), StandardCharsets.UTF_8));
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

    /** ffmpeg ends its progress lines with a carriage return, its other lines with a newline. */
    private static void report(Reader output) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = output.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
            } else if (line.length() > 0) {
                String text = line.toString();
                line.setLength(0);
                LogCallback log = Config.logCallback;
                if (log != null) log.apply(new LogMessage(text));
                Matcher time = TIME.matcher(text);
                StatisticsCallback statistics = Config.statisticsCallback;
                if (statistics != null && time.find()) {
                    double seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                            + Double.parseDouble(time.group(3));
                    statistics.apply(new Statistics((int) (seconds * 1000)));
                }
            }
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
