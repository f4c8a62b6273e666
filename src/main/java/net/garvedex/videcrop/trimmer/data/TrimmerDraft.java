package net.garvedex.videcrop.trimmer.data;

/**
 * The range picked in a VideoTrimmerView, in milliseconds of the source video.
 */
public class TrimmerDraft {
    private final long rawStartMillis;
    private final long rawEndMillis;

    public TrimmerDraft(long rawStartMillis, long rawEndMillis) {
        this.rawStartMillis = rawStartMillis;
        this.rawEndMillis = rawEndMillis;
    }

    public long getRawStartMillis() {
        return rawStartMillis;
    }

    public long getRawEndMillis() {
        return rawEndMillis;
    }
}
