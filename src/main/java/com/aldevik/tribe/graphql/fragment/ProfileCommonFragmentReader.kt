/*
 * Wraps ProfileCommonFragment's companion invoke as a plain Kotlin function object from
 * ResponseReader to ProfileCommonFragment.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileCommonFragmentReader : Function1<ResponseReader, ProfileCommonFragment> {
    override fun invoke(reader: ResponseReader): ProfileCommonFragment =
        ProfileCommonFragment.invoke(reader)
}
