// Stand-in for Agora RTM's RtmImageMessage (io.agora.rtm.RtmImageMessage), because the Agora RTM SDK is not served by Maven
// Central here. Only named by the listeners' signatures: this stand-in sends text messages only.
package io.agora.rtm;


public class RtmImageMessage {
}
