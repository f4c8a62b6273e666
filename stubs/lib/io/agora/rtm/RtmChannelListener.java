// Stand-in for Agora RTM's RtmChannelListener (io.agora.rtm.RtmChannelListener), because the Agora RTM SDK is not served by Maven
// Central here. Events of one joined channel: members coming and going, and messages.
package io.agora.rtm;


import java.util.List;

public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember);

    void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
