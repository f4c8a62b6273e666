// Stand-in for Agora RTM's RtmClient (io.agora.rtm.RtmClient), because the Agora RTM SDK is not
// served by Maven Central here. A signalling client in this process: it logs in as a user id, and
// the channels it creates are shared, by name, with every other client in the process, so a text
// message sent to a channel reaches the other members' listeners. Answers come on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class RtmClient {
    static final int CONNECTION_STATE_DISCONNECTED = 1;
    static final int CONNECTION_STATE_CONNECTED = 3;
    static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    static final int CONNECTION_CHANGE_REASON_LOGOUT = 8;
    static final int LOGIN_ERR_INVALID_ARGUMENT = 3;

    private final RtmClientListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RtmChannel> channels = new ArrayList<>();
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.isEmpty()) {
            post(() -> callback.onFailure(new ErrorInfo(LOGIN_ERR_INVALID_ARGUMENT)));
            return;
        }
        this.userId = userId;
        post(() -> {
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            callback.onSuccess(null);
        });
    }

    /** Leaves every channel this client joined, then logs out. */
    public void logout(ResultCallback<Void> callback) {
        for (RtmChannel channel : new ArrayList<>(channels)) {
            channel.release();
        }
        userId = null;
        post(() -> {
            listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        RtmChannel channel = new RtmChannel(this, channelId, channelListener);
        channels.add(channel);
        return channel;
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    String getUserId() {
        return userId;
    }

    void forget(RtmChannel channel) {
        channels.remove(channel);
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }
}
