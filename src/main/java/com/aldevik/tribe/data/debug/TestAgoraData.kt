/*
 * Fixed MeetingDetails for debug video sessions, naming channel demoChannel1.
 */
package com.aldevik.tribe.data.debug

import com.aldevik.tribe.video.MeetingDetails

val TEST_AGORA_MEETING = MeetingDetails("demoChannel1", "")
