/*
 * Names which conference list, profile, explore or mine, an item belongs to.
 */
package com.aldevik.tribe.ui.profileeventlist

enum class ConferenceType {
    ProfileConference,
    ExploreConference,
    MyConference
}
