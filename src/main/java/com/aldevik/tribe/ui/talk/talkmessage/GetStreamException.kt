/*
 * A Throwable with no message or cause, posted inside failed Results.
 */
package com.aldevik.tribe.ui.talk.talkmessage

class GetStreamException : Throwable()
