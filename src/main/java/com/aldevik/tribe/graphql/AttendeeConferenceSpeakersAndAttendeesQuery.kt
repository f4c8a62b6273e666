/*
 * Describes one GraphQL query that fetches the speakers and attendees of a single conference, each
 * with a profile, an optional location and an optional cover image, and turns the JSON reply into
 * immutable Kotlin data classes. The outer query class supplies the document text, the operation
 * id and name, and a variables object holding conferenceId; request composition reads these. On
 * the way back, parse or responseFieldMapper hands a ResponseReader to Data.invoke, which walks
 * down through AttendeeConferenceSpeakersAndAttendee, Profile, Location and CoverImage. Each type
 * reads and writes its fields by position in its own RESPONSE_FIELDS array, so its reader, its
 * marshaller, that array and QUERY_DOCUMENT must change together.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ImageFragment
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.SpeakerOrAttendee
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * conferenceId is the only constructor property, so equality, hashCode and copy depend on it
 * alone. Data serves as both the raw and the wrapped result type.
 */
data class AttendeeConferenceSpeakersAndAttendeesQuery(val conferenceId: String) :
        Query<AttendeeConferenceSpeakersAndAttendeesQuery.Data, AttendeeConferenceSpeakersAndAttendeesQuery.Data, Operation.Variables> {
    /**
     * Returns the fixed OPERATION_ID constant, which is the same for every conferenceId.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            return mutableMapOf<String, Any?>().apply {
                this["conferenceId"] = conferenceId
            }
        }

        // Writes conferenceId as the ID custom scalar, matching the ID! type declared for the
        // variable in QUERY_DOCUMENT.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("conferenceId", CustomType.ID, conferenceId)
        }
    }

    /**
     * The raw and wrapped types are both Data, so the value passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }

    /**
     * Every parse overload ends here. SimpleOperationResponseParser is passed this operation
     * together with the scalar adapters used to read custom types such as ID.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into a fresh okio Buffer so that the ByteString path reuses the
        // BufferedSource parser.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * The overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The short overloads fix autoPersistQueries to false and withQueryDocument to true, so
        // the request body always carries the full query text.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Passes the caller's two flags straight through to the composer.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * The list is null when the reply holds null for this top-level field, which RESPONSE_FIELDS
     * marks as optional. An empty reply list stays empty.
     */
    data class Data(val attendeeConferenceSpeakersAndAttendees: List<AttendeeConferenceSpeakersAndAttendee>?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // list?.forEach writes no items for a null list. Each entry is written as a nested
            // object through its own marshaller.
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeList(RESPONSE_FIELDS[0], attendeeConferenceSpeakersAndAttendees, { list, listItemWriter ->
                    list?.forEach { it.marshaller().let { listItemWriter.writeObject(it) } }
                })
            }
        }

        companion object {
            /**
             * Reads the list item by item. The trailing map with !! turns List<Entry?> into
             * List<Entry> and throws NullPointerException if any single item is null, while a null
             * list stays null.
             */
            operator fun invoke(responseReader: ResponseReader): Data = responseReader.run {
                Data(
                    attendeeConferenceSpeakersAndAttendees = readList<AttendeeConferenceSpeakersAndAttendee>(RESPONSE_FIELDS[0]) { listItemReader ->
                        listItemReader.readObject<AttendeeConferenceSpeakersAndAttendee> { responseReader -> AttendeeConferenceSpeakersAndAttendee.invoke(responseReader) }
                    }?.map { it!! }
                )
            }
            /**
             * Does the same mapping as invoke, wrapped as a ResponseFieldMapper for callers that
             * need one.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

            /**
             * The argument map marks conferenceId as a reference to the operation variable of that
             * name rather than a literal value. The true flag makes the field nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("attendeeConferenceSpeakersAndAttendees", "attendeeConferenceSpeakersAndAttendees", mapOf("conferenceId" to mapOf("kind" to "Variable", "variableName" to "conferenceId")), true, null)
            )
        }
    }

    /**
     * __typename has a default, but invoke always overwrites it with the value the reply carries.
     */
    data class AttendeeConferenceSpeakersAndAttendee(val __typename: String = "SpeakersAndAttendees",
        val type: SpeakerOrAttendee,
        val profile: Profile) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@AttendeeConferenceSpeakersAndAttendee.__typename)
                // The enum is written as its rawValue, which is the string form that invoke reads
                // back.
                writer.writeString(RESPONSE_FIELDS[1], type.rawValue)
                writer.writeObject(RESPONSE_FIELDS[2], this@AttendeeConferenceSpeakersAndAttendee.profile.marshaller())
            }
        }

        companion object {
            /**
             * All three fields are non-optional, so a missing or null value throws
             * NullPointerException at the matching !!. The type string is converted by
             * SpeakerOrAttendee.safeValueOf.
             */
            operator fun invoke(responseReader: ResponseReader): AttendeeConferenceSpeakersAndAttendee = responseReader.run {
                AttendeeConferenceSpeakersAndAttendee(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    type = SpeakerOrAttendee.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
                    profile = readObject<Profile>(RESPONSE_FIELDS[2]) { responseReader -> Profile.invoke(responseReader) }!!
                )
            }
            fun Mapper(): ResponseFieldMapper<AttendeeConferenceSpeakersAndAttendee> = ResponseFieldMapper { responseReader -> AttendeeConferenceSpeakersAndAttendee.invoke(responseReader) }

            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("type", "type", null, false, null),
                ResponseField.forObject("profile", "profile", null, false, null)
            )
        }
    }

    /**
     * The first seven properties are non-null and the last three are nullable, mirroring the
     * optional flags at indices 7 to 9 of RESPONSE_FIELDS.
     */
    data class Profile(val __typename: String = "Profile",
        val userId: Int,
        val userRID: String,
        val isVerifiedUser: Boolean,
        val firstName: String,
        val lastName: String,
        val headline: String,
        val location: Location?,
        val bio: String?,
        val coverImage: CoverImage?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Profile.__typename)
                writer.writeInt(RESPONSE_FIELDS[1], this@Profile.userId)
                // userRID is an ID custom scalar, so its field has to be cast to CustomTypeField
                // for writeCustom; invoke reads it back with the same cast.
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Profile.userRID)
                writer.writeBoolean(RESPONSE_FIELDS[3], this@Profile.isVerifiedUser)
                writer.writeString(RESPONSE_FIELDS[4], this@Profile.firstName)
                writer.writeString(RESPONSE_FIELDS[5], this@Profile.lastName)
                writer.writeString(RESPONSE_FIELDS[6], this@Profile.headline)
                // When location is absent, ?. passes null to writeObject. coverImage below works
                // the same way.
                writer.writeObject(RESPONSE_FIELDS[7], this@Profile.location?.marshaller())
                writer.writeString(RESPONSE_FIELDS[8], this@Profile.bio)
                writer.writeObject(RESPONSE_FIELDS[9], this@Profile.coverImage?.marshaller())
            }
        }

        companion object {
            /**
             * The indices must line up with RESPONSE_FIELDS; for example, readInt uses index 1,
             * which is userId. Reordering the array without updating both invoke and the
             * marshaller would read values into the wrong properties. Optional fields skip !! and
             * keep null.
             */
            operator fun invoke(responseReader: ResponseReader): Profile = responseReader.run {
                Profile(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    userId = readInt(RESPONSE_FIELDS[1])!!,
                    userRID = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                    isVerifiedUser = readBoolean(RESPONSE_FIELDS[3])!!,
                    firstName = readString(RESPONSE_FIELDS[4])!!,
                    lastName = readString(RESPONSE_FIELDS[5])!!,
                    headline = readString(RESPONSE_FIELDS[6])!!,
                    location = readObject<Location>(RESPONSE_FIELDS[7]) { responseReader -> Location.invoke(responseReader) },
                    bio = readString(RESPONSE_FIELDS[8]),
                    coverImage = readObject<CoverImage>(RESPONSE_FIELDS[9]) { responseReader -> CoverImage.invoke(responseReader) }
                )
            }
            fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper { responseReader -> Profile.invoke(responseReader) }

            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("userId", "userId", null, false, null),
                ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID, null),
                ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
                ResponseField.forString("firstName", "firstName", null, false, null),
                ResponseField.forString("lastName", "lastName", null, false, null),
                ResponseField.forString("headline", "headline", null, false, null),
                ResponseField.forObject("location", "location", null, true, null),
                ResponseField.forString("bio", "bio", null, true, null),
                ResponseField.forObject("coverImage", "coverImage", null, true, null)
            )
        }
    }

    /**
     * Holds a cover photo whose fields, apart from __typename, come from the ImageFragment spread.
     */
    data class CoverImage(val __typename: String = "Photo",
        val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverImage.__typename)
                // The fragment writes onto the same writer rather than into a nested object,
                // because the fragment's selections sit directly inside coverImage in the reply.
                this@CoverImage.fragments.marshaller().marshal(writer)
            }
        }

        /**
         * Wraps the ImageFragment that is read from the same coverImage object.
         */
        data class Fragments(val imageFragment: ImageFragment) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(imageFragment.marshaller())
                }
            }

            companion object {
                /**
                 * readFragment gets the forFragment field, which has null conditions. A null
                 * result throws NullPointerException at !!.
                 */
                operator fun invoke(responseReader: ResponseReader): Fragments = responseReader.run {
                    Fragments(
                        imageFragment = readFragment<ImageFragment>(RESPONSE_FIELDS[0]) { responseReader -> ImageFragment.invoke(responseReader) }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader -> Fragments.invoke(responseReader) }

                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
            }
        }

        companion object {
            /**
             * Fragments.invoke receives this same responseReader, so the fragment's fields are
             * read from the coverImage object itself rather than from a child object.
             */
            operator fun invoke(responseReader: ResponseReader): CoverImage = responseReader.run {
                CoverImage(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(responseReader)
                )
            }
            fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { responseReader -> CoverImage.invoke(responseReader) }

            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }
    }

    /**
     * Only __typename is required; each address part may be missing.
     */
    data class Location(val __typename: String = "Location",
        val zipCode: String?,
        val city: String?,
        val country: String?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Location.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Location.zipCode)
                writer.writeString(RESPONSE_FIELDS[2], this@Location.city)
                writer.writeString(RESPONSE_FIELDS[3], this@Location.country)
            }
        }

        companion object {
            /**
             * The optional strings are read without !!, so zipCode, city and country can each be
             * null independently.
             */
            operator fun invoke(responseReader: ResponseReader): Location = responseReader.run {
                Location(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    zipCode = readString(RESPONSE_FIELDS[1]),
                    city = readString(RESPONSE_FIELDS[2]),
                    country = readString(RESPONSE_FIELDS[3])
                )
            }
            fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { responseReader -> Location.invoke(responseReader) }

            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("zipCode", "zipCode", null, true, null),
                ResponseField.forString("city", "city", null, true, null),
                ResponseField.forString("country", "country", null, true, null)
            )
        }
    }

    companion object {
        const val OPERATION_ID: String = "838f5e4a13fd19018916b80ddcaf96194e646c1525fe988ec81b9d2547266ed5"
        /**
         * ${'$'} produces a literal dollar sign, because a bare $ in a Kotlin string starts a
         * template. trimMargin strips everything up to each leading '|', and minify then compacts
         * the text. The fragment definition follows the query so that the ...ImageFragment spread
         * resolves within the same document.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """query AttendeeConferenceSpeakersAndAttendees(${'$'}conferenceId: ID!) {
          |  attendeeConferenceSpeakersAndAttendees(conferenceId: ${'$'}conferenceId) {
          |    __typename
          |    type
          |    profile {
          |      __typename
          |      userId
          |      userRID
          |      isVerifiedUser
          |      firstName
          |      lastName
          |      headline
          |      location {
          |        __typename
          |        zipCode
          |        city
          |        country
          |      }
          |      bio
          |      coverImage {
          |        __typename
          |        ...ImageFragment
          |      }
          |    }
          |  }
          |}
          |fragment ImageFragment on Photo {
          |  __typename
          |  url
          |  thumbnails {
          |    __typename
          |    size
          |    url
          |  }
          |}""".trimMargin())

        /**
         * Returns the name written after "query" in QUERY_DOCUMENT, and the two must stay equal
         * when either is renamed.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "AttendeeConferenceSpeakersAndAttendees"
            }
        }
    }
}
