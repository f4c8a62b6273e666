// Stand-in for Agora RTM's RtmMessage (io.agora.rtm.RtmMessage), because the Agora RTM SDK is not served by Maven
// Central here. A text message sent to a channel.
package io.agora.rtm;


public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
