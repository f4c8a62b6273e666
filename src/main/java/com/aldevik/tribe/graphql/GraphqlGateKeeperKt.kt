/*
 * Shared string constants; isAgoraWhitelisted sends KEY_WHITELIST_AGORA as its whitelist key.
 */
@file:JvmName("GraphqlGateKeeperKt")

package com.aldevik.tribe.graphql

const val KEY_ONBOARDING = "user.new_onbaord_20200327"
const val KEY_WHITELIST_AGORA = "agora.conferences"
