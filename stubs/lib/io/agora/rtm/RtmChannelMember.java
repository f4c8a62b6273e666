// Stand-in for Agora RTM's RtmChannelMember (io.agora.rtm.RtmChannelMember), because the Agora RTM SDK is not served by Maven
// Central here. Who sent a channel message.
package io.agora.rtm;


public class RtmChannelMember {
    private final String userId;
    private final String channelId;

    RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }
}
