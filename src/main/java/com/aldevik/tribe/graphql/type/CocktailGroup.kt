/*
 * Maps cocktail group strings to GROUP_A, GROUP_B, or the UNKNOWN__ fallback that safeValueOf
 * returns for unmatched input.
 */
package com.aldevik.tribe.graphql.type

enum class CocktailGroup(val rawValue: String) {
    /**
     *  | グループ A
     */
    GROUP_A("GROUP_A"),

    /**
     *  | グループ B
     */
    GROUP_B("GROUP_B"),

    UNKNOWN__("UNKNOWN__");

    companion object {

        fun safeValueOf(rawValue: String): CocktailGroup = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
