/*
 * A callback that receives the SpeakerData of a clicked video item.
 */
package com.aldevik.tribe.ui.talk

import com.aldevik.tribe.ui.profile.SpeakerData

interface OnVideoItemClickListener {
    fun onVideoItemClick(speakData: SpeakerData)
}
