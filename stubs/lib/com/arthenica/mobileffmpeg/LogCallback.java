// Stand-in for mobile-ffmpeg's LogCallback (com.arthenica.mobileffmpeg.LogCallback), because
// mobile-ffmpeg is not served by Maven Central here. Gets each line the machine's ffmpeg writes.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
