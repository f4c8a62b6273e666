/*
 * Exposes ConferenceFragment.Logo parsing as a ResponseFieldMapper by forwarding each map call's
 * reader to the Logo companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class LogoMapper : ResponseFieldMapper<ConferenceFragment.Logo>
{
    public override fun map(responseReader: ResponseReader): ConferenceFragment.Logo =
        ConferenceFragment.Logo.invoke(responseReader)
}
