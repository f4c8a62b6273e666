/*
 * Declares a log tag string that is private to this file.
 */
package com.aldevik.tribe.graphql.model

private const val DEBUG_TAG = "GraphqlConferenceData"
