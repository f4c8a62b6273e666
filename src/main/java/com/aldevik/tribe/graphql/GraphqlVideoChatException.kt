package com.aldevik.tribe.graphql

/**
 * The failure of a 1:1 video call step; the message says which step (see
 * VideoChatStartVideoCallViewModelKt) or is the server's own.
 */
class GraphqlVideoChatException(errorMessage: String?) : Throwable(errorMessage)
