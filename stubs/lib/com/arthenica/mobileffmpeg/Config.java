// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg.Config), because mobile-ffmpeg is
// not served by Maven Central here and its FFmpeg is native Android code. Holds the return codes
// FFmpeg.execute answers with.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
}
