/*
 * Converts a GraphQL VideoCall fragment between Apollo's response reader and writer and an
 * immutable Kotlin data object. Reading starts at the companion invoke, which reads each field by
 * its index in RESPONSE_FIELDS and builds CallerProfile, CalleeProfile and CurrentTime through
 * their own invoke functions. Writing runs the other way: marshaller writes the same indices and
 * hands each nested object its own marshaller. Each nested type has its own private
 * RESPONSE_FIELDS array, so an index only has meaning inside its own type. The two profile types
 * hold no fields of their own apart from __typename; they pass their contents to
 * ProfileCommonFragment through a Fragments wrapper.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.VideoCallStatus

/**
 * Every property is non-null. __typename defaults to "VideoCall", so code that builds an instance
 * by hand can leave it out. startTime is typed Any because it is read as the INT64 custom type, so
 * its runtime class is whatever the reader returns for that scalar.
 */
data class VideoCallFragment(
  val __typename: String = "VideoCall",
  val id: String,
  val callerProfile: CallerProfile,
  val calleeProfile: CalleeProfile,
  val message: String,
  val status: VideoCallStatus,
  val startTime: Any,
  val durationSeconds: Int,
  val currentTime: CurrentTime
) : GraphqlFragment {
  /**
   * Writes the fields in the same index order that invoke reads them. Indices 1 and 6 are declared
   * with forCustomType, so they are cast to CustomTypeField before writeCustom.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeObject(RESPONSE_FIELDS[2], callerProfile.marshaller())
    writer.writeObject(RESPONSE_FIELDS[3], calleeProfile.marshaller())
    writer.writeString(RESPONSE_FIELDS[4], message)
    // status was declared with forEnum, so it is written as its raw string value.
    writer.writeString(RESPONSE_FIELDS[5], status.rawValue)
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, startTime)
    writer.writeInt(RESPONSE_FIELDS[7], durationSeconds)
    writer.writeObject(RESPONSE_FIELDS[8], currentTime.marshaller())
  }

  companion object {
    /**
     * This order is the contract shared by marshaller and invoke, running from index 0
     * (__typename) to index 8 (currentTime). If a field is inserted, every later index in both
     * methods has to shift with it.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forObject("callerProfile", "callerProfile", null, false, null),
      ResponseField.forObject("calleeProfile", "calleeProfile", null, false, null),
      ResponseField.forString("message", "message", null, false, null),
      ResponseField.forEnum("status", "status", null, false, null),
      ResponseField.forCustomType("startTime", "startTime", null, false, CustomType.INT64, null),
      ResponseField.forInt("durationSeconds", "durationSeconds", null, false, null),
      ResponseField.forObject("currentTime", "currentTime", null, false, null)
    )

    /**
     * This text spreads ProfileCommonFragment into both profiles. GraphQL requires that fragment's
     * definition to be sent in any operation that uses this one.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment VideoCallFragment on VideoCall {\n  __typename\n  id\n  callerProfile {\n    __typename\n    ...ProfileCommonFragment\n  }\n  calleeProfile {\n    __typename\n    ...ProfileCommonFragment\n  }\n  message\n  status\n  startTime\n  durationSeconds\n  currentTime {\n    __typename\n    unix\n    timestamp\n  }\n}"

    /**
     * Each !! turns a missing or null value into a NullPointerException, which matches the
     * non-null flag (false) on every entry in RESPONSE_FIELDS. A response that lacks any field
     * fails the whole read instead of producing a partial object.
     */
    operator fun invoke(reader: ResponseReader): VideoCallFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val callerProfile = readObject<CallerProfile>(RESPONSE_FIELDS[2]) {
        CallerProfile(it)
      }!!
      val calleeProfile = readObject<CalleeProfile>(RESPONSE_FIELDS[3]) {
        CalleeProfile(it)
      }!!
      val message = readString(RESPONSE_FIELDS[4])!!
      // The enum arrives as a raw string, and VideoCallStatus.safeValueOf converts it.
      val status = VideoCallStatus.safeValueOf(readString(RESPONSE_FIELDS[5])!!)
      val startTime = readCustomType<Any>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!
      val durationSeconds = readInt(RESPONSE_FIELDS[7])!!
      val currentTime = readObject<CurrentTime>(RESPONSE_FIELDS[8]) {
        CurrentTime(it)
      }!!
      VideoCallFragment(
        __typename = __typename,
        id = id,
        callerProfile = callerProfile,
        calleeProfile = calleeProfile,
        message = message,
        status = status,
        startTime = startTime,
        durationSeconds = durationSeconds,
        currentTime = currentTime
      )
    }

    /**
     * Wraps invoke in the ResponseFieldMapper interface, so Apollo can run the parsing through it.
     */
    fun Mapper(): ResponseFieldMapper<VideoCallFragment> = ResponseFieldMapper { invoke(it) }
  }

  /**
   * Apart from __typename, all profile data sits in fragments.profileCommonFragment.
   */
  data class CallerProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into the same writer rather than as a child object, so
      // they end up at the same level as __typename.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CallerProfile = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Fragments is built from this same reader because a fragment spread shares the fields of
        // the enclosing object rather than opening a nested one.
        val fragments = Fragments(this)
        CallerProfile(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<CallerProfile> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // If the reader returns null for the spread, the !! throws and the read of the whole
          // profile fails.
          val profileCommonFragment = readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment(it)
          }!!
          Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Has the same shape and the same read and write path as CallerProfile. It is a separate type
   * used only for the calleeProfile field.
   */
  data class CalleeProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CalleeProfile = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Shares this reader for the same reason as in CallerProfile: the spread's fields live on
        // the profile object itself.
        val fragments = Fragments(this)
        CalleeProfile(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<CalleeProfile> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val profileCommonFragment = readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment(it)
          }!!
          Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * unix is read as an Int and timestamp as a String. Both come from the same currentTime object
   * and are always present together.
   */
  data class CurrentTime(
    val __typename: String = "CurrentTime",
    val unix: Int,
    val timestamp: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], unix)
      writer.writeString(RESPONSE_FIELDS[2], timestamp)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("unix", "unix", null, false, null),
        ResponseField.forString("timestamp", "timestamp", null, false, null)
      )

      /**
       * Reads indices 0 to 2 in declaration order. Any null value throws, the same way it does in
       * the outer invoke.
       */
      operator fun invoke(reader: ResponseReader): CurrentTime = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val unix = readInt(RESPONSE_FIELDS[1])!!
        val timestamp = readString(RESPONSE_FIELDS[2])!!
        CurrentTime(
          __typename = __typename,
          unix = unix,
          timestamp = timestamp
        )
      }

      fun Mapper(): ResponseFieldMapper<CurrentTime> = ResponseFieldMapper { invoke(it) }
    }
  }
}
