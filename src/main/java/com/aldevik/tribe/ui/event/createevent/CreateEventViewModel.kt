/*
 * Holds the draft event shared by both wizard pages and read on publish. Times are in seconds, and
 * selectImage pairs a cover ID with its URL. The empty name, the empty timezone and the zero times
 * fail submitRule until they are filled.
 */
package com.aldevik.tribe.ui.event.createevent

import androidx.lifecycle.ViewModel
import com.aldevik.tribe.graphql.type.CocktailMatchingType

class CreateEventViewModel: ViewModel(){
    var selectImage: Pair<String,String>? = null
    var cocktailName: String = ""
    var description: String = ""
    var durition: Int = 60
    var startTime: Long = 0
    var endTime: Long = 0
    var timezone: String = ""
    var matchingType: CocktailMatchingType = CocktailMatchingType.ONE_GROUP
    var topicstr: String = ""
    var groupAName: String = ""
    var groupBName: String = ""
    var seletType: SelectType? = null
    enum class SelectType{
        TIMEZONE,DURRATION,MATCHTYPE
    }
}
