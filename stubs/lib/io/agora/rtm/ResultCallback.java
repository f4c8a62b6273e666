// Stand-in for Agora RTM's ResultCallback (io.agora.rtm.ResultCallback), because the Agora RTM SDK is not served by Maven
// Central here. The answer to an asynchronous call, given on the main thread.
package io.agora.rtm;


public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
