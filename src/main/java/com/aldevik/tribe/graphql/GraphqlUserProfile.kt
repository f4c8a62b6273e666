package com.aldevik.tribe.graphql

/**
 * File-private, so it does not clash with GraphqlUserLogin's tag of the same name.
 */
private const val DEBUG_TAG = "GraphqlUserProfile"
