/*
 * Converts a meeting co-hosting record between Apollo's response reader/writer and a typed Kotlin
 * value, including two nested profile objects that each carry a ProfileCommonFragment. Reading
 * starts at the companion invoke, which pulls each field by its index in RESPONSE_FIELDS and hands
 * the nested objects to CoHostingUserProfile.invoke or SpeakerProfile.invoke, which then read the
 * shared fragment through their Fragments. Writing mirrors that path: each marshaller writes the
 * same indexed fields and calls the nested marshallers. Every RESPONSE_FIELDS array is addressed
 * by position, so its entry order, the reader and the marshaller must stay aligned.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.type.CoHostingEndReason
import com.aldevik.tribe.graphql.type.CoHostingStatus
import com.aldevik.tribe.graphql.type.CustomType

/**
 * Nullable properties here match the entries flagged optional (true) in RESPONSE_FIELDS; the two
 * time values are typed Any? because they are read as INT64 custom scalars with no concrete Kotlin
 * type.
 */
data class MeetingCoHosting(
  val __typename: String = "MeetingCoHosting",
  val id: String,
  val meetingID: String,
  val coHostingUserProfile: CoHostingUserProfile,
  val speakerProfile: SpeakerProfile?,
  val speakerGrantedTime: Any?,
  val grantedTimeoutTime: Any?,
  val status: CoHostingStatus,
  val endReason: CoHostingEndReason?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The cast is needed because writeCustom takes a CustomTypeField; if the entry at this index
    // were built with anything other than forCustomType, the cast would throw ClassCastException.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
    writer.writeObject(RESPONSE_FIELDS[3], coHostingUserProfile.marshaller())
    // A null speakerProfile passes a null marshaller, so the object field is written as null.
    writer.writeObject(RESPONSE_FIELDS[4], speakerProfile?.marshaller())
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, speakerGrantedTime)
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, grantedTimeoutTime)
    // Enums are written as their rawValue strings, which invoke turns back into enums with
    // safeValueOf.
    writer.writeString(RESPONSE_FIELDS[7], status.rawValue)
    writer.writeString(RESPONSE_FIELDS[8], endReason?.rawValue)
  }

  data class CoHostingUserProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment marshaller writes into this same writer, so the profile's fragment fields sit
      // beside __typename on one level rather than in a further nested object.
      this.fragments.marshaller().marshal(writer)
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

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes the fragment required: if the reader yields null here, reading fails with
          // NullPointerException.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment.invoke(it)
          }!!
          return Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoHostingUserProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The same reader is passed on, so the fragment's fields are read at this profile object's
        // level.
        val fragments = Fragments.invoke(reader)
        return CoHostingUserProfile(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<CoHostingUserProfile> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Same shape and read/write path as CoHostingUserProfile; the difference lies in the parent,
   * where this object is optional.
   */
  data class SpeakerProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      this.fragments.marshaller().marshal(writer)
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

        operator fun invoke(reader: ResponseReader): Fragments {
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment.invoke(it)
          }!!
          return Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): SpeakerProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return SpeakerProfile(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<SpeakerProfile> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * The query text's field selection follows the same order as the parent RESPONSE_FIELDS array
     * below.
     */
    val FRAGMENT_DEFINITION: String =
        """fragment MeetingCoHosting on MeetingCoHosting {
        |  __typename
        |  id
        |  meetingID
        |  coHostingUserProfile {
        |    __typename
        |    ...ProfileCommonFragment
        |  }
        |  speakerProfile {
        |    __typename
        |    ...ProfileCommonFragment
        |  }
        |  speakerGrantedTime
        |  grantedTimeoutTime
        |  status
        |  endReason
        |}""".trimMargin()

    /**
     * Index order: 0 __typename, 1 id, 2 meetingID, 3 coHostingUserProfile, 4 speakerProfile, 5
     * speakerGrantedTime, 6 grantedTimeoutTime, 7 status, 8 endReason; the boolean argument marks
     * whether the field may be null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
      ResponseField.forObject("coHostingUserProfile", "coHostingUserProfile", null, false, null),
      ResponseField.forObject("speakerProfile", "speakerProfile", null, true, null),
      ResponseField.forCustomType("speakerGrantedTime", "speakerGrantedTime", null, true,
          CustomType.INT64, null),
      ResponseField.forCustomType("grantedTimeoutTime", "grantedTimeoutTime", null, true, CustomType.INT64, null),
      ResponseField.forEnum("status", "status", null, false, null),
      ResponseField.forEnum("endReason", "endReason", null, true, null)
    )

    operator fun invoke(reader: ResponseReader): MeetingCoHosting {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // Fields declared non-null are forced with !!, so a missing value throws instead of
      // producing a partly filled object.
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
      val coHostingUserProfile = reader.readObject<CoHostingUserProfile>(RESPONSE_FIELDS[3]) {
        CoHostingUserProfile.invoke(it)
      }!!
      // No !! here, since speakerProfile is optional and a null object stays null.
      val speakerProfile = reader.readObject<SpeakerProfile>(RESPONSE_FIELDS[4]) {
        SpeakerProfile.invoke(it)
      }
      // Read as Any and left nullable; whatever value the reader produces for the INT64 scalar is
      // stored unchanged.
      val speakerGrantedTime = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
      val grantedTimeoutTime = reader.readCustomType<Any>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)
      // Enums are read as plain strings and converted below, e.g. a status string goes through
      // CoHostingStatus.safeValueOf.
      val status = reader.readString(RESPONSE_FIELDS[7])!!
      val endReason = reader.readString(RESPONSE_FIELDS[8])
      return MeetingCoHosting(
        __typename = __typename,
        id = id,
        meetingID = meetingID,
        coHostingUserProfile = coHostingUserProfile,
        speakerProfile = speakerProfile,
        speakerGrantedTime = speakerGrantedTime,
        grantedTimeoutTime = grantedTimeoutTime,
        status = CoHostingStatus.safeValueOf(status),
        endReason = endReason?.let { CoHostingEndReason.safeValueOf(it) }
      )
    }

    /**
     * Wraps invoke as a ResponseFieldMapper so Apollo can build this fragment from a reader.
     */
    fun Mapper(): ResponseFieldMapper<MeetingCoHosting> = ResponseFieldMapper { invoke(it) }
  }
}
