/*
 * A thin wrapper that sends named events, with or without JSON properties, through the shared
 * Amplitude client instance.
 */
package com.aldevik.tribe.analytics

import com.amplitude.api.Amplitude
import org.json.JSONObject

class AmplitudeUtils {

    companion object{

        fun event(eventName :String, jsonObject: JSONObject){
            Amplitude.getInstance().logEvent(eventName,jsonObject)
        }

        fun event(eventName: String){
            Amplitude.getInstance().logEvent(eventName)
        }

    }
}
