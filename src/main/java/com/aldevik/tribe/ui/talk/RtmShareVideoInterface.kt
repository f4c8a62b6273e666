/*
 * Declares the calls a shared-video view receives: information text, progress, loading a video by
 * position and URL, and play, pause and end per speaker.
 */
package com.aldevik.tribe.ui.talk

interface RtmShareVideoInterface {

    fun setInformation(title:String?,content:String?)

    fun setProgress(progress:Int)

    fun setVideo(position:Int,url:String,speakerName:String,type:String?)

    fun playVideo(speakerName:String,progress:Int)

    fun pauseVideo(speakerName:String,progress:Int)

    fun endVideo(speakerName:String)

}
