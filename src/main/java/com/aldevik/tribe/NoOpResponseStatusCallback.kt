/*
 * Response-status callback whose body does nothing with the status it receives.
 */
package com.aldevik.tribe

import com.aldevik.tribe.graphql.type.ResponseStatus

private object NoOpResponseStatusCallback : (ResponseStatus) -> Unit {
    override fun invoke(it: ResponseStatus) {
    }
}
