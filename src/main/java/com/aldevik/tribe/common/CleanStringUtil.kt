/*
 * Normalizes whitespace in text, either collapsing blank-line runs or keeping only the first
 * non-blank line.
 */
package com.aldevik.tribe.common

object CleanStringUtil {

    private const val DOUBLE_NEWLINE = "\n\n"
    private const val SINGLE_NEWLINE = "\n"
    private const val CONTIGUOUS_WHITESPACE_REQUIRE_NEWLINE_REGEX_STRING =
        "[\\s\\r\\n]*\\n[\\s\\r\\n]*"
    private val CONTIGUOUS_WHITESPACE_REQUIRE_NEWLINE_REGEX = CONTIGUOUS_WHITESPACE_REQUIRE_NEWLINE_REGEX_STRING.toRegex()

    fun maxOneNewline(text: String): String {
        // Any whitespace run holding a newline becomes a single newline, so "a \n \n b" turns into
        // "a\nb".
        val result = text.replace(CONTIGUOUS_WHITESPACE_REQUIRE_NEWLINE_REGEX, SINGLE_NEWLINE)
        return result.trim()
    }

    fun firstLine(text: String): String {
        return text.trim().substringBefore(SINGLE_NEWLINE).trim()
    }
}
