package com.aldevik.tribe.graphql

/**
 * Top-level but private, so this tag is visible only within this file.
 */
private const val DEBUG_TAG = "GraphqlExploreEvents"
