/*
 * Models a sign-in response as an Apollo GraphQL fragment and converts it in both directions:
 * invoke reads a ResponseReader into the data class, and marshaller writes it back through a
 * ResponseWriter. Both sides look up fields by index in the shared RESPONSE_FIELDS array, so the
 * argument order in invoke, the writes in marshaller, the array entries and the field list in
 * FRAGMENT_DEFINITION must all stay aligned.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.type.ActiveStatus
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.UserSignAction
import com.aldevik.tribe.graphql.type.UserStatus

/**
 * The default __typename matches the type condition in FRAGMENT_DEFINITION; only status and
 * userActiveStatus are non-null, in line with the fields marked non-optional in RESPONSE_FIELDS.
 */
data class SignResponseFragment(
  val __typename: String = "UserLoginResponse",
  val status: ResponseStatus,
  val message: String?,
  val accessToken: String?,
  val userId: String?,
  val userRID: String?,
  val userStatus: UserStatus?,
  val userActiveStatus: ActiveStatus,
  val email: String?,
  val signAction: UserSignAction?
) : GraphqlFragment {
  /**
   * Enum properties are written as their rawValue strings; the nullable ones use ?. so that a
   * missing value is written as null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.status.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], this.message)
      writer.writeString(RESPONSE_FIELDS[3], this.accessToken)
      // userId and userRID are declared with CustomType.ID, so their entries are cast to
      // CustomTypeField for writeCustom; applying this cast to any other index would throw
      // ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this.userId)
      writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this.userRID)
      writer.writeString(RESPONSE_FIELDS[6], this.userStatus?.rawValue)
      writer.writeString(RESPONSE_FIELDS[7], this.userActiveStatus.rawValue)
      writer.writeString(RESPONSE_FIELDS[8], this.email)
      writer.writeString(RESPONSE_FIELDS[9], this.signAction?.rawValue)
    }

  companion object {
    /**
     * The fourth argument marks a field optional; index i here is what marshaller writes and what
     * invoke reads as constructor argument i.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forEnum("status", "status", null, false, null),
      ResponseField.forString("message", "message", null, true, null),
      ResponseField.forString("accessToken", "accessToken", null, true, null),
      ResponseField.forCustomType("userId", "userId", null, true, CustomType.ID,
      null),
      ResponseField.forCustomType("userRID", "userRID", null, true, CustomType.ID,
      null),
      ResponseField.forEnum("userStatus", "userStatus", null, true, null),
      ResponseField.forEnum("userActiveStatus", "userActiveStatus", null, false,
      null),
      ResponseField.forString("email", "email", null, true, null),
      ResponseField.forEnum("signAction", "signAction", null, true, null)
    )

    /**
     * Lists the same ten fields as RESPONSE_FIELDS, in the same order.
     */
    val FRAGMENT_DEFINITION: String =
      "fragment SignResponseFragment on UserLoginResponse {\n" +
          "  __typename\n" +
          "  status\n" +
          "  message\n" +
          "  accessToken\n" +
          "  userId\n" +
          "  userRID\n" +
          "  userStatus\n" +
          "  userActiveStatus\n" +
          "  email\n" +
          "  signAction\n" +
          "}"

    /**
     * Arguments are positional, so __typename comes first. The !! on indices 0, 1 and 7 throws
     * NullPointerException when a required field is absent, and enum strings are converted through
     * each enum's safeValueOf.
     */
    operator fun invoke(reader: ResponseReader): SignResponseFragment = SignResponseFragment(
      reader.readString(RESPONSE_FIELDS[0])!! ,
      reader.readString(RESPONSE_FIELDS[1])!!.let { ResponseStatus.safeValueOf(it) } ,
      reader.readString(RESPONSE_FIELDS[2]) ,
      reader.readString(RESPONSE_FIELDS[3]) ,
      reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField) ,
      reader.readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField) ,
      reader.readString(RESPONSE_FIELDS[6])?.let { UserStatus.safeValueOf(it) } ,
      reader.readString(RESPONSE_FIELDS[7])!!.let { ActiveStatus.safeValueOf(it) } ,
      reader.readString(RESPONSE_FIELDS[8]) ,
      reader.readString(RESPONSE_FIELDS[9])?.let { UserSignAction.safeValueOf(it) }
    )

    /**
     * Wraps invoke as a ResponseFieldMapper so Apollo can build this fragment from each reader it
     * passes in.
     */
    fun Mapper(): ResponseFieldMapper<SignResponseFragment> =
        ResponseFieldMapper { invoke(it) }
  }
}
