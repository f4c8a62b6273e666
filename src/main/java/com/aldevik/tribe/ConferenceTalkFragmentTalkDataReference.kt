/*
 * Returns a bound reference to the fragment's mTalkData, so callers can read or replace it.
 */
package com.aldevik.tribe

internal fun talkDataReference(fragment: ConferenceTalkFragment) = fragment::mTalkData
