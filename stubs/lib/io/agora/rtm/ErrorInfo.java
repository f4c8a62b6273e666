// Stand-in for Agora RTM's ErrorInfo (io.agora.rtm.ErrorInfo), because the Agora RTM SDK is not served by Maven
// Central here. Why a call failed.
package io.agora.rtm;


public class ErrorInfo {
    private final int errorCode;

    ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
