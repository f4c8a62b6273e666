package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.ui.profile.Gender

private val FAKE_NAME = mapOf(
    Gender.MALE to arrayListOf("Daniel P. Harlow", "Victor M. Renwick", "Owen T. Castell", "Henrik Falstad", "Marcus L. Brenton"),
    Gender.FEMALE to arrayListOf("Nora B. Whitlow", "Clara Dunmore", "Iris Penhale", "Greta Vollmer", "Linh Thanh Vy")
)

/**
 * Equals the length of each name list above.
 */
private const val MAX_FAKE_PROFILE_NUMBER = 5
