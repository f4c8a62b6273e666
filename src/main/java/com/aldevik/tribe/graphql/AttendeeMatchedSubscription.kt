/*
 * Describes one GraphQL subscription that, given a meeting id, asks the server for that meeting's
 * attendee-matching event and turns each response into immutable Kotlin objects. The outer class
 * gives the Apollo client the query text, the variables and the request body. Its parse overloads
 * hand response bytes to Apollo's parser, which walks the tree through Data,
 * AttendeeMeetingMatched and the nested Profile, MatchedUser and CurrentTime types. Each nested
 * type keeps a private RESPONSE_FIELDS array, and its invoke reader and its marshaller writer must
 * index that array in the same order. Profile and MatchedUser leave their content to the shared
 * fragment classes.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.MatchedUsers
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only meetingId is a constructor property, so data-class equality, hashing and copy depend on it
 * alone. The variables object below is built from it during construction and is not part of
 * equals.
 */
data class AttendeeMatchedSubscription(val meetingId:String):Subscription<AttendeeMatchedSubscription.Data, AttendeeMatchedSubscription.Data, Operation.Variables> {
    /**
     * Returns the fixed identifier constant from the companion, which Apollo uses to identify the
     * operation, for instance when autoPersistQueries is requested in composeRequestBody.
     */
    override fun operationId() = OPERATION_ID

    /**
     * The text is minified once, when the companion object is initialized, so every call returns
     * the same string.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the single instance built at construction. Its values always match meetingId because
     * that property is immutable.
     */
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Each call creates a new mapper, which reads the top-level object by delegating to
     * Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * Data is both the response data type and the wrapped type in the Subscription generics, so no
     * conversion is needed and null passes through unchanged.
     */
    override fun wrapData(data: Data?) = data

    /**
     * Reads the JSON response from the stream and builds a Response whose data comes from
     * responseFieldMapper. Custom scalars, such as the INT64 fields, are converted with the
     * supplied adapters.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer so the stream-based overload can do the parsing.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Falls back to ScalarTypeAdapters.DEFAULT, so custom scalar adapters registered elsewhere are
     * not applied on this path.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource):Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Chains to the ByteString overload above, which in turn wraps the bytes in a Buffer.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString):Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passing false then true asks for no automatic persisted query and includes the full query
     * document, following the parameter order of the three-argument overload below.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        this,
        false,
        true,
        scalarTypeAdapters
    )

    /**
     * Builds the same body as the overload above but with the default scalar adapters, so
     * meetingId is encoded by the default conversion for the ID type.
     */
    override fun composeRequestBody():ByteString = OperationRequestBodyComposer.compose(
        this,
        false,
        true,
        ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller choose both flags. For example, withQueryDocument false leaves the query
     * text out of the body, and the operation is then identified by operationId.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object :Operation.Variables() {
        // Builds a fresh map on each call, so callers that change the returned map do not affect
        // later calls.
        override fun valueMap():Map<String, Any?> {
            val result= mutableMapOf<String, Any?>()
            // The key must match the $meetingId variable name in QUERY_DOCUMENT and the
            // variableName in Data's argument map; the value itself can be any string the caller
            // passed.
            result["meetingId"] = meetingId
            return result
        }

        // Writes meetingId as the ID custom scalar under the same key as valueMap, so the request
        // body and the value map agree.
        override fun marshaller(): InputFieldMarshaller = com.apollographql.apollo.api.internal.InputFieldMarshaller { writer ->
            writer.writeCustom("meetingId", CustomType.ID, meetingId) }
    }

    /**
     * Root of the parsed response. The subscription payload must contain attendeeMeetingMatched,
     * or invoke throws.
     */
    data class Data(
        val attendeeMeetingMatched: AttendeeMeetingMatched
    ):Operation.Data {
        /**
         * Writes the nested object under the single field descriptor and lets
         * AttendeeMeetingMatched write its own fields.
         */
        override fun marshaller(): ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingMatched.marshaller()) }
        companion object {
            /**
             * The argument map binds the server argument meetingID to the variable meetingId. The
             * two names differ only in case, and both must stay spelled as they are in the query
             * text. The false argument marks the field as non-null.
             */
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(ResponseField.forObject("attendeeMeetingMatched", "attendeeMeetingMatched", mapOf("meetingID" to mapOf("kind" to "Variable","variableName" to "meetingId")), false, null)
            )

            /**
             * readObject yields null when the field is missing or null. The !! then throws
             * NullPointerException instead of building a Data with no payload.
             */
            operator fun invoke(reader:ResponseReader):Data= Data (
               attendeeMeetingMatched = reader.readObject(RESPONSE_FIELDS[0]) { listItemReader ->
                AttendeeMeetingMatched.invoke(
                    listItemReader
                )
             }!!
            )
            fun Mapper(): ResponseFieldMapper<AttendeeMatchedSubscription.Data> = object :ResponseFieldMapper<AttendeeMatchedSubscription.Data> {
                // Ignores any state and simply forwards the reader, so one mapper instance can be
                // reused for any number of responses.
                override fun map(responseReader: ResponseReader): AttendeeMatchedSubscription.Data = Data.invoke(responseReader)
            }

        }

    }

    /**
     * One matching event. The nullable properties are exactly those whose descriptors below pass
     * true for optional; the others are read with !! and fail the parse when absent.
     * zoomMeetingNumber and agoraUID are typed Any because they are INT64 custom scalars whose
     * Kotlin type depends on the scalar adapter in use.
     */
    data class AttendeeMeetingMatched(
        val __typename: String = "AttendeeMatching",
        val matchedTime: Int?,
        val profiles: List<Profile>,
        val matchedUsers: List<MatchedUser>,
        val roundID: Int,
        val zoomMeetingNumber: Any,
        val channelName: String?,
        val agoraToken: String?,
        val agoraUID: Any?,
        val currentTime: CurrentTime,
        val callTime: Int?
    ) {
        /**
         * Writes the fields in descriptor order 0 to 10. Adding a field therefore means inserting
         * it at the same index in RESPONSE_FIELDS, in this writer and in invoke.
         */
        fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
            writer.writeString(AttendeeMeetingMatched.RESPONSE_FIELDS[0], this.__typename)
            writer.writeInt(AttendeeMeetingMatched.RESPONSE_FIELDS[1], this.matchedTime)
            // Each list item is cast back to its element type and written through its own
            // marshaller. The null check skips item writing when no list is given.
            writer.writeList(AttendeeMeetingMatched.RESPONSE_FIELDS[2], this.profiles) { value, listItemWriter -> if (value != null) {
                val iterator: Iterator<*> = value.iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next() as Profile
                    listItemWriter.writeObject(it.marshaller())
                }
            }
            }
            writer.writeList(AttendeeMeetingMatched.RESPONSE_FIELDS[3], this.matchedUsers) { value, listItemWriter -> if (value != null) {
                val iterator: Iterator<*> = value.iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next() as MatchedUser
                    listItemWriter.writeObject(it.marshaller())
                }
            }
            }
            writer.writeInt(AttendeeMeetingMatched.RESPONSE_FIELDS[4], this.roundID)
            // The cast is valid only because index 5 was built with forCustomType. The same holds
            // for index 8, and casting any other index this way would throw ClassCastException.
            writer.writeCustom(AttendeeMeetingMatched.RESPONSE_FIELDS[5] as com.apollographql.apollo.api.ResponseField.CustomTypeField, this.zoomMeetingNumber)
            writer.writeString(AttendeeMeetingMatched.RESPONSE_FIELDS[6], this.channelName)
            writer.writeString(AttendeeMeetingMatched.RESPONSE_FIELDS[7], this.agoraToken)
            writer.writeCustom(AttendeeMeetingMatched.RESPONSE_FIELDS[8] as com.apollographql.apollo.api.ResponseField.CustomTypeField, this.agoraUID)
            // currentTime is non-null, so it is always written as a nested object.
            writer.writeObject(AttendeeMeetingMatched.RESPONSE_FIELDS[9], this.currentTime.marshaller())
            writer.writeInt(AttendeeMeetingMatched.RESPONSE_FIELDS[10], this.callTime)
        }

        companion object {
            /**
             * Index order is 0 __typename, 1 matchedTime, 2 profiles, 3 matchedUsers, 4 roundID, 5
             * zoomMeetingNumber, 6 channelName, 7 agoraToken, 8 agoraUID, 9 currentTime and 10
             * callTime. The boolean after the argument map is the optional flag, and it is true
             * only for indices 1, 6, 7, 8 and 10.
             */
            private val RESPONSE_FIELDS = arrayOf(com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forInt("matchedTime", "matchedTime", null as Map<String, Any>?, true, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forList("profiles", "profiles", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forList("matchedUsers", "matchedUsers", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forInt("roundID", "roundID", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forCustomType("zoomMeetingNumber", "zoomMeetingNumber", null as Map<String, Any>?, false, CustomType.INT64, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forString("channelName", "channelName", null as Map<String, Any>?, true, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forString("agoraToken", "agoraToken", null as Map<String, Any>?, true, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forCustomType("agoraUID", "agoraUID", null as Map<String, Any>?, true, CustomType.INT64, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forObject("currentTime", "currentTime", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forInt("callTime", "callTime", null as Map<String, Any>?, true, null as List<ResponseField.Condition>?))

            /**
             * Each list is read as objects, then !!.map { it!! } rejects both a null list and any
             * null item. For example, a profiles array of [p, null] throws NullPointerException on
             * the second element. Non-null scalars such as roundID and zoomMeetingNumber use !!
             * the same way, while optional fields keep null.
             */
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): AttendeeMeetingMatched = AttendeeMeetingMatched(__typename = reader.readString(RESPONSE_FIELDS[0])!!, matchedTime = reader.readInt(RESPONSE_FIELDS[1]), profiles = reader.readList(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Profile>{reader -> Profile(reader)} }!!.map { it!! }, matchedUsers = reader.readList(RESPONSE_FIELDS[3]) { reader -> reader.readObject<MatchedUser> {reader -> MatchedUser(reader)}}!!.map { it!! }, roundID = reader.readInt(RESPONSE_FIELDS[4])!!, zoomMeetingNumber = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as com.apollographql.apollo.api.ResponseField.CustomTypeField)!!, channelName = reader.readString(RESPONSE_FIELDS[6]), agoraToken = reader.readString(RESPONSE_FIELDS[7]), agoraUID = reader.readCustomType<Any>(RESPONSE_FIELDS[8] as com.apollographql.apollo.api.ResponseField.CustomTypeField), currentTime = reader.readObject<CurrentTime>(RESPONSE_FIELDS[9]) { CurrentTime.invoke(it) }!!, callTime = reader.readInt(RESPONSE_FIELDS[10]))


            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<AttendeeMeetingMatched> =
                object : com.apollographql.apollo.api.internal.ResponseFieldMapper<AttendeeMeetingMatched> {
                    // Forwards to invoke, so parsing through a mapper and calling invoke directly
                    // give the same result.
                    override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): AttendeeMeetingMatched {
                        return AttendeeMeetingMatched
                            .invoke(responseReader)
                    }
                }
        }
    }


    /**
     * One matched user. Only the type name is read directly; the rest of its content comes from
     * the MatchedUsers fragment.
     */
    data class MatchedUser(
        val __typename: String = "AttendeeMatchingUser",
        val fragments: Fragments
    ) {
        fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
            writer.writeString(MatchedUser.RESPONSE_FIELDS[0], this.__typename)
            // The fragment writes into the same writer rather than into a nested object, because a
            // fragment's fields sit at the same JSON level as __typename.
            this.fragments.marshaller().marshal(writer)
        }

        /**
         * Holds the fragment view of the same JSON object that MatchedUser reads.
         */
        data class Fragments(
            val matchedUsers: MatchedUsers
        ) {
            fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
                writer.writeFragment(this.matchedUsers.marshaller())
            }

            companion object {
                /**
                 * A fragment descriptor keyed on __typename with no type conditions attached.
                 */
                private val RESPONSE_FIELDS = arrayOf(com.apollographql.apollo.api.ResponseField.forFragment("__typename", "__typename", null as List<ResponseField.Condition>?))

                /**
                 * The !! makes a missing fragment fail the parse rather than leave matchedUsers
                 * unset.
                 */
                operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Fragments = Fragments(matchedUsers = reader.readFragment(RESPONSE_FIELDS[0]) { reader -> MatchedUsers.invoke(reader) }!!)
                fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Fragments> = object :
                    com.apollographql.apollo.api.internal.ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): Fragments = Fragments
                        .invoke(responseReader)
                }
            }
        }

        companion object {
            /**
             * Only index 0 is read or written below.
             */
            private val RESPONSE_FIELDS = arrayOf(com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?))

            /**
             * Both calls read from the same reader: first the type name, then the fragment fields
             * of the same object.
             */
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): MatchedUser = MatchedUser(__typename = reader.readString(RESPONSE_FIELDS[0])!!, fragments = Fragments
                .invoke(reader))


            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<MatchedUser> = object : com.apollographql.apollo.api.internal.ResponseFieldMapper<MatchedUser> {
                override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): MatchedUser {
                    return MatchedUser
                        .invoke(responseReader)
                }
            }
        }
    }

    /**
     * Server time sent with the event, both as a string and as an Int.
     */
    data class CurrentTime(
        val __typename: String = "CurrentTime",
        val timestamp: String,
        val unix: Int
    ) {
        fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
            writer.writeString(CurrentTime.RESPONSE_FIELDS[0], this.__typename)
            writer.writeString(CurrentTime.RESPONSE_FIELDS[1], this.timestamp)
            writer.writeInt(CurrentTime.RESPONSE_FIELDS[2], this.unix)
        }

        companion object {
            /**
             * All three fields are non-null, so invoke reads each one with !!, and a missing one
             * fails the parse.
             */
            private val RESPONSE_FIELDS = arrayOf(com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forString("timestamp", "timestamp", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forInt("unix", "unix", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?))

            /**
             * The argument order must follow the indices 0, 1 and 2 used by the marshaller above.
             */
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): CurrentTime = CurrentTime(__typename = reader.readString(RESPONSE_FIELDS[0])!!, timestamp = reader.readString(RESPONSE_FIELDS[1])!!, unix = reader.readInt(RESPONSE_FIELDS[2])!!)


            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<CurrentTime> =
                object : com.apollographql.apollo.api.internal.ResponseFieldMapper<CurrentTime> {
                    override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): CurrentTime {
                        return CurrentTime
                            .invoke(responseReader)
                    }
                }
        }
    }

    /**
     * Built like MatchedUser, except that its body comes from ProfileCommonFragment.
     */
    data class Profile(
        val __typename: String = "Profile",
        val fragments: Fragments
    ) {
        fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
            writer.writeString(Profile.RESPONSE_FIELDS[0], this.__typename)
            // Writes the fragment's fields at the same level as __typename, just as MatchedUser
            // does.
            this.fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val profileCommonFragment: ProfileCommonFragment
        ) {
            fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller { writer ->
                writer.writeFragment(this.profileCommonFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(com.apollographql.apollo.api.ResponseField.forFragment("__typename", "__typename", null as List<ResponseField.Condition>?))

                /**
                 * The !! makes a missing fragment fail the parse rather than leave
                 * profileCommonFragment unset.
                 */
                operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Fragments = Fragments(profileCommonFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader -> ProfileCommonFragment.invoke(reader) }!!)
                fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Fragments> = object :
                    com.apollographql.apollo.api.internal.ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): Fragments = Fragments
                        .invoke(responseReader)
                }
            }
        }

        companion object {
            /**
             * Only index 0 is read or written below.
             */
            private val RESPONSE_FIELDS = arrayOf(com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?), com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null as Map<String, Any>?, false, null as List<ResponseField.Condition>?))

            /**
             * Reads the type name, then the fragment fields from the same reader and object.
             */
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Profile = Profile(__typename = reader.readString(RESPONSE_FIELDS[0])!!, fragments = Fragments
                .invoke(reader))



            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Profile> =
                object : com.apollographql.apollo.api.internal.ResponseFieldMapper<Profile> {
                    override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): Profile {
                        return Profile
                            .invoke(responseReader)
                    }
                }
        }
    }


    companion object {
        /**
         * Returned by operationId. It is a fixed constant that is not recomputed from
         * QUERY_DOCUMENT here, so editing the query text leaves it unchanged.
         */
        const val OPERATION_ID = "b57ce4f88954aeffe71f5da756123daf956257db5e4385b98b55df135343ac35"
        /**
         * Every fragment spread in the subscription has its definition appended to the same
         * string, including ImageFragment and VideoFragment, which are used inside
         * ProfileCommonFragment; GraphQL requires this for a standalone document. The field names
         * here must stay in step with the RESPONSE_FIELDS arrays, because the readers look up
         * response values by those names.
         */
        val QUERY_DOCUMENT: kotlin.String = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify(
            "subscription AttendeeMatched(\$meetingId: ID!) {\n" +
                "  attendeeMeetingMatched(meetingID: \$meetingId) {\n" +
                "    __typename\n" +
                "    matchedTime\n" +
                "    profiles {\n" +
                "      __typename\n" +
                "      ...ProfileCommonFragment\n" +
                "    }\n" +
                "    matchedUsers {\n" +
                "      __typename\n" +
                "      ...MatchedUsers\n" +
                "    }\n" +
                "    roundID\n" +
                "    zoomMeetingNumber\n" +
                "    channelName\n" +
                "    agoraToken\n" +
                "    agoraUID\n" +
                "    currentTime {\n" +
                "      __typename\n" +
                "      timestamp\n" +
                "      unix\n" +
                "    }\n" +
                "    callTime\n" +
                "  }\n" +
                "}\n" +
                "fragment ProfileCommonFragment on Profile {\n" +
                "  __typename\n" +
                "  userRID\n" +
                "  userId\n" +
                "  firstName\n" +
                "  lastName\n" +
                "  headline\n" +
                "  bio\n" +
                "  isVerifiedUser\n" +
                "  coverImage {\n" +
                "    __typename\n" +
                "    ...ImageFragment\n" +
                "  }\n" +
                "  coverVideo {\n" +
                "    __typename\n" +
                "    ...VideoFragment\n" +
                "  }\n" +
                "  coverVideoThumbnail {\n" +
                "    __typename\n" +
                "    ...ImageFragment\n" +
                "  }\n" +
                "}\n" +
                "fragment ImageFragment on Photo {\n" +
                "  __typename\n" +
                "  url\n" +
                "  thumbnails {\n" +
                "    __typename\n" +
                "    size\n" +
                "    url\n" +
                "  }\n" +
                "}\n" +
                "fragment VideoFragment on Video {\n" +
                "  __typename\n" +
                "  url\n" +
                "}\n" +
                "fragment MatchedUsers on AttendeeMatchingUser {\n" +
                "  __typename\n" +
                "  userID\n" +
                "  videoEnabled\n" +
                "  group\n" +
                "}"
        )
        /**
         * Matches the name after the subscription keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName { override fun name() = "AttendeeMatched" }

    }


}
