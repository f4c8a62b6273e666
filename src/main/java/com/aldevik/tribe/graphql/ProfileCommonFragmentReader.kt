/*
 * Wraps ProfileCommonFragment.invoke as a (ResponseReader) -> ProfileCommonFragment function, so
 * the parser can be passed around as a value.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment

internal object ProfileCommonFragmentReader : (ResponseReader) -> ProfileCommonFragment {
    override fun invoke(reader: ResponseReader): ProfileCommonFragment = ProfileCommonFragment.invoke(reader)
}
