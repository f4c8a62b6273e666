/*
 * Maps a talk's state to an analytics status label, checking ended before ongoing so ended wins.
 */
package com.aldevik.tribe.analytics

import com.aldevik.tribe.ui.agenda.ConferenceTalkData

object AmplitudeHelpMethod {
    fun getMeetingStatus(conferenceTalkData: ConferenceTalkData): String {
        return if(conferenceTalkData.hasEnded) "ended"
        else if(conferenceTalkData.ongoing) "started"
        else "not_started"
    }
}
