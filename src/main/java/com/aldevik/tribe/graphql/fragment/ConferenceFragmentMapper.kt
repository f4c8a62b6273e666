/*
 * Adapts ConferenceFragment.invoke to Apollo's ResponseFieldMapper, building the whole fragment
 * from a reader and handing it back typed only as Any.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ConferenceFragmentMapper : ResponseFieldMapper<Any> {
    override fun map(responseReader: ResponseReader): Any = ConferenceFragment.invoke(responseReader)
    
}
