// Stand-in for mobile-ffmpeg's StatisticsCallback (com.arthenica.mobileffmpeg.StatisticsCallback),
// because mobile-ffmpeg is not served by Maven Central here. Gets each progress report of ffmpeg.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
