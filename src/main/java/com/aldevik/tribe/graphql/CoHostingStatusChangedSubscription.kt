/*
 * Describes a GraphQL subscription for co-hosting status changes in one meeting and turns each
 * response into typed Kotlin objects. The meetingID passed to the constructor is exposed two ways:
 * as a plain value map, and through a marshaller that writes it as an ID custom scalar. Parsing
 * goes from parse into SimpleOperationResponseParser, which uses the Data mapper. Data reads the
 * coHostingStatusChanged object, which reads its __typename and then the MeetingCoHosting
 * fragment. The marshallers walk the same tree in the other direction, and composeRequestBody
 * builds the outgoing request from the operation, its query text and its variables.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.graphql.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CoHostingStatusChangedSubscription (
    val meetingID: String
) : Subscription<CoHostingStatusChangedSubscription.Data, CoHostingStatusChangedSubscription.Data, Operation.Variables> {
    /**
     * Transient keeps this object out of Java serialization, and it is not a constructor
     * parameter, so data class equality ignores it. It captures the outer instance, so valueMap
     * and marshaller read meetingID each time they run.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Each call builds a new map with one entry, keyed by the same name as the $meetingID
        // variable in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> =
            mutableMapOf<String, Any>().apply {
                this["meetingID"] = this@CoHostingStatusChangedSubscription.meetingID
            }

        // Writing through CustomType.ID lets the scalar adapters in use decide how the ID is
        // encoded, instead of always writing a plain string.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("meetingID", CustomType.ID, this@CoHostingStatusChangedSubscription.meetingID)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * Data and wrapped data are the same type, so the parsed value is passed through unchanged,
     * null included.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * The default __typename is only used when the object is built by hand; invoke passes in the
     * value read from the response.
     */
    data class CoHostingStatusChanged(
        val __typename: String = "MeetingCoHosting",
        val fragments: Fragments
    ) {
        // __typename is written first, and then the fragment writes its fields into the same
        // object, so the output stays flat instead of nested.
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val meetingCoHosting: MeetingCoHosting
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(meetingCoHosting.marshaller())
            }

            companion object {
                /**
                 * The one fragment entry is keyed on __typename and lets readFragment read the
                 * MeetingCoHosting fields from the same response object as the parent.
                 */
                private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
                    com.apollographql.apollo.api.ResponseField.forFragment(
                        "__typename", "__typename", null
                    )
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The !! throws NullPointerException if no fragment is returned, so a payload
                    // without these fields fails parsing instead of giving a partial object.
                    val meetingCoHosting = reader.readFragment<MeetingCoHosting>(RESPONSE_FIELDS[0]) {
                        reader ->
                            MeetingCoHosting(reader)
                    }!!

                    return Fragments(
                        meetingCoHosting = meetingCoHosting
                    )
                }

                /**
                 * Wraps invoke as a ResponseFieldMapper for callers that need that interface.
                 */
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader -> invoke(reader) }
            }
        }

        companion object {
            /**
             * invoke and marshaller both use only index 0 of this array.
             */
            private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
                com.apollographql.apollo.api.ResponseField.forString(
                    "__typename", "__typename", null, false, null
                ),
                com.apollographql.apollo.api.ResponseField.forString(
                    "__typename", "__typename", null, false, null
                )
            )

            operator fun invoke(reader: ResponseReader): CoHostingStatusChanged {
                // The field is declared non-optional (the false flag), and a missing value throws
                // NullPointerException here.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The fragment is read from the same reader, not a nested one, because its fields
                // sit beside __typename in one JSON object.
                val fragments = Fragments(reader)

                return CoHostingStatusChanged(
                    __typename = __typename,
                    fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<CoHostingStatusChanged> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    data class Data(
        val coHostingStatusChanged: CoHostingStatusChanged
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], coHostingStatusChanged.marshaller())
        }

        companion object {
            /**
             * The argument map binds the meetingID argument to the variable of that name, not to a
             * literal value. The false flag marks the field as non-optional.
             */
            private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
                com.apollographql.apollo.api.ResponseField.forObject(
                    "coHostingStatusChanged", "coHostingStatusChanged", mapOf("meetingID" to mapOf(
                      "kind" to "Variable", 
                      "variableName" to "meetingID"
                    )), false, null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // A payload without coHostingStatusChanged throws NullPointerException here
                // instead of returning Data.
                val coHostingStatusChanged = reader.readObject<CoHostingStatusChanged>(RESPONSE_FIELDS[0]) {
                    reader ->
                        CoHostingStatusChanged(reader)
                }!!

                return Data(
                    coHostingStatusChanged = coHostingStatusChanged
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * Passes this operation to SimpleOperationResponseParser, which maps the response through
     * responseFieldMapper and so through Data.Mapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
        Response<CoHostingStatusChangedSubscription.Data> = SimpleOperationResponseParser.parse(source, this,
        scalarTypeAdapters)

    /**
     * Wrapping the ByteString in an okio Buffer sends both input kinds through the one
     * BufferedSource parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
        Response<CoHostingStatusChangedSubscription.Data> = parse(Buffer().write(byteString),
        scalarTypeAdapters)

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, so a custom ID
     * adapter is used only when it is passed in explicitly.
     */
    override fun parse(source: BufferedSource): Response<CoHostingStatusChangedSubscription.Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<CoHostingStatusChangedSubscription.Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text with automatic persisted queries off, so the server gets the
     * document together with the variables.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Leaves both flags to the caller; the other two overloads fix them to false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    companion object {
        // Returned by operationId and used as the operation's identifier in requests that rely on
        // it.
        const val OPERATION_ID: String = "45e9ebac96bd1fd21fbc61e32ac79317b493f67f8e17b4ac5a47ccd9a6ff685f"

        // The document is minified once, when the companion object is initialised. Each ${'$'}
        // produces a literal dollar sign so Kotlin does not read $meetingID as a template, and
        // trimMargin removes the leading | margins before minifying.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |subscription coHostingStatusChanged(${'$'}meetingID: ID!) {
            |  coHostingStatusChanged(meetingID: ${'$'}meetingID) {
            |    __typename
            |    ...MeetingCoHosting
            |  }
            |}
            |fragment MeetingCoHosting on MeetingCoHosting {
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
            |}
            |fragment ProfileCommonFragment on Profile {
            |  __typename
            |  userRID
            |  userId
            |  firstName
            |  lastName
            |  headline
            |  bio
            |  isVerifiedUser
            |  coverImage {
            |    __typename
            |    ...ImageFragment
            |  }
            |  coverVideo {
            |    __typename
            |    ...VideoFragment
            |  }
            |  coverVideoThumbnail {
            |    __typename
            |    ...ImageFragment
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
            |}
            |fragment VideoFragment on Video {
            |  __typename
            |  url
            |}
            """.trimMargin()
        )

        // Returned by name(), and matches the subscription name declared in QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "coHostingStatusChanged"
        }
    }
}
