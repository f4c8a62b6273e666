/*
 * Wraps ConferenceMeetingFragment.invoke as a function object, so it can be passed wherever a
 * (ResponseReader) -> ConferenceMeetingFragment parser is expected.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment

internal object ConferenceMeetingFragmentReader : (ResponseReader) -> ConferenceMeetingFragment {
    override fun invoke(reader: ResponseReader): ConferenceMeetingFragment = ConferenceMeetingFragment.invoke(reader)
}
