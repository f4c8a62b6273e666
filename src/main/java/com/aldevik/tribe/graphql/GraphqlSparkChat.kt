package com.aldevik.tribe.graphql

/**
 * Milliseconds per second, e.g. 5 * SECOND is 5000.
 */
private const val SECOND = 1000L
