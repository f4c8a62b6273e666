/*
 * Failure type that the talk callbacks wrap in Result.
 */
package com.aldevik.tribe.graphql

class GraphqlConferenceTalkException(errorMessage: String?) : Throwable(errorMessage)
