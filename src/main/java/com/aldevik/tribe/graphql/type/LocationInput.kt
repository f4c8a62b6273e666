/*
 * Serializes a partial location as a GraphQL input object, writing each of its three optional
 * fields only when the caller defined it.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LocationInput(
  val zipCode: Input<String> = Input.absent(),
  val city: Input<String> = Input.absent(),
  val country: Input<String> = Input.absent()
) : InputType {
  /**
   * LocationInput(city = Input.optional("Oslo")) writes only city; zipCode and country stay
   * absent, which omits their keys instead of sending null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (zipCode.defined) {
      writer.writeString("zipCode", zipCode.value)
    }
    if (city.defined) {
      writer.writeString("city", city.value)
    }
    if (country.defined) {
      writer.writeString("country", country.value)
    }
  }
}
