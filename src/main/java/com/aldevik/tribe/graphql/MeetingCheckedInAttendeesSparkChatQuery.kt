/*
 * Defines an Apollo GraphQL query that fetches the checked-in attendees of one meeting, optionally
 * filtered by a CocktailGroup, and reads each attendee as a Profile through ProfileCommonFragment.
 * The constructor arguments become the request variables, both as a map and through a marshaller.
 * OperationRequestBodyComposer sends those variables together with the minified query document and
 * the operation id. On response, SimpleOperationResponseParser calls responseFieldMapper, which
 * builds Data, then each MeetingCheckedInAttendee, then its Fragments. Each level's marshaller
 * writes the same tree back out, using the same RESPONSE_FIELDS arrays as its reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingId is required. group defaults to Input.absent(), so it is left out of the variables
 * completely. A group given as a defined Input holding null is still sent, with a null value.
 */
data class MeetingCheckedInAttendeesSparkChatQuery
(
    val meetingId: String,
    val group: Input<CocktailGroup> = Input.absent()
) : Query<MeetingCheckedInAttendeesSparkChatQuery.Data, MeetingCheckedInAttendeesSparkChatQuery.Data, Operation.Variables>
{
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    // Both the response data type and the wrapped type are Data, so the data is returned
    // unchanged.
    override fun wrapData(data: Data?) = data

    // The field is built from the constructor properties and is marked transient for
    // serialization. It is not a primary-constructor property, so data-class equals and hashCode
    // ignore it.
    @Transient
    private val variables: Operation.Variables = object: Operation.Variables()
    {
        override fun valueMap() = mutableMapOf<String, Any?>().apply {
            this["meetingId"] = meetingId
            // The defined check separates "not sent" from "sent as null". When group is defined
            // but holds null, the map still gets a "group" key with value null.
            if (group.defined) this["group"] = group.value
        }

        override fun marshaller() = InputFieldMarshaller {
            writer: InputFieldWriter ->
            writer.writeCustom("meetingId", CustomType.ID, (meetingId as Any))
            if (group.defined)
                // The enum's rawValue is written as the string. A defined-but-null group writes
                // null here.
                writer.writeString("group", group.value?.rawValue)
        }

    }

    override fun variables(): Operation.Variables = variables

    // Entry point the parser uses to turn a response reader into Data.
    override fun responseFieldMapper() = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    // Wraps the bytes in an okio Buffer so the BufferedSource overload does the parsing.
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT )

    // Matching the named overload below, this passes autoPersistQueries = false and
    // withQueryDocument = true, so the full query text is always included.
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class Data
    (
        val meetingCheckedInAttendees: List<MeetingCheckedInAttendee>
    ) : Operation.Data
    {
        override fun marshaller() = ResponseFieldMarshaller {
            writer ->
            writer.writeList(RESPONSE_FIELDS[0], meetingCheckedInAttendees) {
                value: List<MeetingCheckedInAttendee>?, listItemWriter: ResponseWriter.ListItemWriter ->
                value?.forEach {
                    value: MeetingCheckedInAttendee ->
                    listItemWriter.writeObject(value.marshaller())
                }
            }
        }

        companion object
        {
            // The schema argument is named meetingID, while the query variable is meetingId. Each
            // argument maps to a variable reference that is resolved against variables() when the
            // field is read.
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList
                (
                    responseName = "meetingCheckedInAttendees",
                    fieldName = "meetingCheckedInAttendees",
                    arguments = mapOf("meetingID" to
                        mapOf(
                            "kind" to "Variable",
                            "variableName" to "meetingId"
                        )
                        ,
                        "group" to
                            mapOf(
                                "kind" to "Variable",
                                "variableName" to "group")

                    )
                    ,
                    optional = false, conditions = null)
            )

            // Reads the single non-optional list field and builds one attendee per list item from
            // that item's object reader.
            operator fun invoke(reader: ResponseReader): Data
            {
                return Data(
                    meetingCheckedInAttendees = reader.readList
                    (
                        field = RESPONSE_FIELDS[0]
                    )
                    {
                            reader: ResponseReader.ListItemReader -> reader.readObject<MeetingCheckedInAttendee> { reader -> MeetingCheckedInAttendee.invoke(reader) }
                    }!!.map { it!! }
                )
            }

            // Does the same job as responseFieldMapper but is reachable without a query instance.
            fun Mapper() = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
        }
    }

    data class MeetingCheckedInAttendee
    (
        val __typename: String = "Profile",
        val fragments: Fragments
    )
    {
        fun marshaller() = ResponseFieldMarshaller {
            writer ->

            writer.writeString(RESPONSE_FIELDS[0], __typename)

            // The fragment's fields are written into the same writer as __typename, so they sit at
            // the same level instead of being nested.
            fragments.marshaller().marshal(writer)
        }

        data class Fragments
        (
            val profileCommonFragment: ProfileCommonFragment
        )
        {
            fun marshaller() = ResponseFieldMarshaller {
                writer ->
                val _profileCommonFragment = profileCommonFragment
                writer.writeFragment(_profileCommonFragment.marshaller())
            }

            companion object
            {
                // A fragment field keyed on __typename with no type conditions, so readFragment
                // here does not filter on a type condition.
                private val RESPONSE_FIELDS =
                    arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): Fragments
                {
                    return Fragments(
                        profileCommonFragment = reader.readFragment
                        (
                        RESPONSE_FIELDS[0]
                        )
                        { reader: ResponseReader -> ProfileCommonFragment.invoke(reader) }!!
                    )
                }

                fun Mapper() = ResponseFieldMapper { responseReader -> Fragments.invoke(responseReader) }
            }
        }

        companion object
        {
            // invoke reads only the first entry.
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString
                (
                    responseName = "__typename",
                    fieldName    = "__typename",
                    arguments    = null,
                    optional     = false,
                    conditions   = null),

                ResponseField.forString
                (
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = null,
                    optional = false,
                    conditions = null))
            @Suppress("NAME_SHADOWING") operator fun invoke(reader: ResponseReader) : MeetingCheckedInAttendee
            {
                return MeetingCheckedInAttendee(
                    __typename = reader.readString(field = RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }

            fun Mapper() = ResponseFieldMapper { responseReader -> MeetingCheckedInAttendee.invoke(responseReader) }
        }
    }

    companion object
    {
        // Returned by operationId() and paired with QUERY_DOCUMENT for this operation.
        const val OPERATION_ID = "9a7890164b35b99d30c1cbeee752a2098de134b9af59622aebee7dc00c548150"

        // Every fragment the query reaches is included: ProfileCommonFragment directly, and
        // ImageFragment and VideoFragment through its cover fields. meetingId is declared as a
        // non-null ID!, while group is a nullable CocktailGroup.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            query meetingCheckedInAttendeesSparkChat(${'$'}meetingId: ID!, ${'$'}group: CocktailGroup) {
              meetingCheckedInAttendees(meetingID: ${'$'}meetingId, group:${'$'}group) {
                __typename
                ...ProfileCommonFragment
              }
            }
            fragment ProfileCommonFragment on Profile {
              __typename
              userRID
              userId
              firstName
              lastName
              headline
              bio
              isVerifiedUser
              coverImage {
                __typename
                ...ImageFragment
              }
              coverVideo {
                __typename
                ...VideoFragment
              }
              coverVideoThumbnail {
                __typename
                ...ImageFragment
              }
            }
            fragment ImageFragment on Photo {
              __typename
              url
              thumbnails {
                __typename
                size
                url
              }
            }
            fragment VideoFragment on Video {
              __typename
              url
            }
            """.trimIndent()
        )

        // Returns the same name that the query declares in QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName
        {
            override fun name() = "meetingCheckedInAttendeesSparkChat"
        }
    }
}
