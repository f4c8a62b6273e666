// Stand-in for the Stream chat client's Flag model (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. Records who flagged which message.
package io.getstream.chat.android.client.models

import java.util.Date

class Flag internal constructor(internal val userId: String, internal val targetMessageId: String, internal val createdAt: Date)
