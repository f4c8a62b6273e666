/*
 * Maps matching mode strings to constants; safeValueOf returns UNKNOWN__ instead of throwing when
 * no rawValue equals the input.
 */
package com.aldevik.tribe.graphql.type

enum class CocktailMatchingType(val rawValue: String) {
    /**
     *  | １グループモード
     */
    ONE_GROUP("ONE_GROUP"),

    /**
     *  | ２グループモード
     */
    TWO_GROUPS("TWO_GROUPS"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        fun safeValueOf(rawValue: String): CocktailMatchingType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
