// Stand-in for Agora RTM's RtmChannel (io.agora.rtm.RtmChannel), because the Agora RTM SDK is not
// served by Maven Central here. One client's handle on a channel of the in-process registry: joining
// makes its user a member (the others hear onMemberJoined), a sent text message reaches every other
// member's onMessageReceived, and release() leaves (the others hear onMemberLeft).
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    private static final int JOIN_CHANNEL_ERR_NOT_LOGGED_IN = 102;
    private static final int CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL = 5;
    /** channel id -> joined handles, in joining order */
    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private RtmChannelMember member;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        synchronized (JOINED) {
            if (client.getUserId() == null) {
                client.post(() -> callback.onFailure(new ErrorInfo(JOIN_CHANNEL_ERR_NOT_LOGGED_IN)));
                return;
            }
            if (member == null) {
                member = new RtmChannelMember(client.getUserId(), channelId);
                List<RtmChannel> joined = JOINED.computeIfAbsent(channelId, id -> new ArrayList<>());
                joined.add(this);
                int count = joined.size();
                for (RtmChannel other : joined) {
                    if (other != this) {
                        RtmChannelMember newcomer = member;
                        other.client.post(() -> other.listener.onMemberJoined(newcomer));
                    }
                    other.client.post(() -> other.listener.onMemberCountUpdated(count));
                }
            }
        }
        client.post(() -> callback.onSuccess(null));
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (JOINED) {
            if (member == null) {
                client.post(() -> callback.onFailure(new ErrorInfo(CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL)));
                return;
            }
            RtmChannelMember sender = member;
            for (RtmChannel other : JOINED.get(channelId)) {
                if (other != this) {
                    other.client.post(() -> other.listener.onMessageReceived(message, sender));
                }
            }
        }
        client.post(() -> callback.onSuccess(null));
    }

    /** Leaves the channel if joined; the handle is done with. */
    public void release() {
        synchronized (JOINED) {
            client.forget(this);
            if (member == null) {
                return;
            }
            List<RtmChannel> joined = JOINED.get(channelId);
            joined.remove(this);
            int count = joined.size();
            RtmChannelMember leaver = member;
            member = null;
            for (RtmChannel other : joined) {
                other.client.post(() -> {
                    other.listener.onMemberLeft(leaver);
                    other.listener.onMemberCountUpdated(count);
                });
            }
            if (joined.isEmpty()) {
                JOINED.remove(channelId);
            }
        }
    }
}
