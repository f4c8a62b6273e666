// Stand-in for mobile-ffmpeg's Statistics (com.arthenica.mobileffmpeg.Statistics), because
// mobile-ffmpeg is not served by Maven Central here. time is the output written so far, in
// milliseconds, read from the "time=" field of ffmpeg's progress line.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
