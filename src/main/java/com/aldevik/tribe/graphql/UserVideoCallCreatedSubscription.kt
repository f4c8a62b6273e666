/*
 * Describes a GraphQL subscription to the userVideoCallCreated field for one userID, on the Apollo
 * runtime. The outer class supplies the document, name and id, writes its single variable and
 * composes request bodies. Incoming payloads go through parse into SimpleOperationResponseParser,
 * which builds Data through responseFieldMapper. Data, UserVideoCallCreated and Fragments each
 * pair a reader-based invoke, which builds the object, with a marshaller that writes the same
 * fields back. Both directions walk the same private FieldName tables, so a change to a field must
 * be made in both the reader and the marshaller.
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
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.VideoCallFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, equals, hashCode and toString use only the constructor property userID. The
 * body property variables plays no part in them, so two subscriptions for the same userID compare
 * equal.
 */
data class UserVideoCallCreatedSubscription(val userID: String) :
    Subscription<UserVideoCallCreatedSubscription.Data, UserVideoCallCreatedSubscription.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables():
        Operation.Variables = variables

    /**
     * Each call returns a new mapper that only delegates to Data's invoke, the same thing
     * Data.Mapper() does.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call. For example, userID "u1" gives {"userID": "u1"}.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["userID"] = userID
            return result
        }

        // userID is written as the custom scalar ID rather than a plain string. The scalar
        // adapters passed to composeRequestBody therefore decide how it is encoded.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            writer ->
            writer.writeCustom("userID", CustomType.ID, userID)
        }
   }

    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer and reuses the BufferedSource overload, so every
     * parse path ends in SimpleOperationResponseParser.
     */
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Automatic persisted queries are off and the full query document is always included. Only the
     * three-argument overload lets a caller change either setting.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

   override fun composeRequestBody(
       autoPersistQueries: Boolean,
       withQueryDocument: Boolean,
       scalarTypeAdapters: ScalarTypeAdapters
   ): ByteString =
       OperationRequestBodyComposer.compose(
           operation = this,
           autoPersistQueries = autoPersistQueries,
           withQueryDocument = withQueryDocument,
           scalarTypeAdapters = scalarTypeAdapters
       )

   /**
    * The operation's data and its wrapped result are the same Data type, so the value is returned
    * unchanged, including null.
    */
   override fun wrapData(data: Data?): Data? = data

   data class Data(val userVideoCallCreated: UserVideoCallCreated) : Operation.Data {
        /**
         * Writes the nested call object under FieldName[0] by handing it UserVideoCallCreated's
         * own marshaller. This mirrors invoke.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(FieldName[0], userVideoCallCreated.marshaller())
            }
        }
        companion object {
            operator fun invoke(reader: ResponseReader): Data {
                with(reader) {
                    // The !! turns a null or missing userVideoCallCreated into a
                    // NullPointerException during mapping, matching the non-optional flag (false)
                    // in FieldName[0].
                    val userVideoCallCreated = readObject<UserVideoCallCreated>(FieldName[0]) { reader -> UserVideoCallCreated(reader) }!!
                    return Data(
                        userVideoCallCreated = userVideoCallCreated
                    )
                }
            }
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader ->
                    Data(responseReader)
                }
            }
            // The userID argument is bound to the operation variable of the same name
            private val FieldName = arrayOf<ResponseField>(
                ResponseField.forObject(
                    "userVideoCallCreated",
                    "userVideoCallCreated",
                    mapOf<String, Any>(
                        "userID" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "userID"
                        )
                    ),
                    false,
                    null
                )
            )
        }
    }

    /**
     * __typename defaults to "VideoCall", the type that VideoCallFragment is declared on in
     * QUERY_DOCUMENT.
     */
    data class UserVideoCallCreated(val __typename: String = "VideoCall", val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FieldName[0], __typename)
                // Fragment fields are written into the same writer right after __typename. They
                // are flattened into this object rather than nested under another key.
                fragments.marshaller().marshal(writer)
            }
        }
        companion object {
            operator fun invoke(reader: ResponseReader): UserVideoCallCreated {
                with(reader) {
                    // Only FieldName[0] is read here, and the !! makes a missing __typename fail
                    // the whole mapping.
                    val __typename = readString(FieldName[0])!!
                    // Fragments reads from the same reader and object level as __typename. The
                    // call's own fields sit beside __typename in the payload.
                    val fragments = Fragments(reader)
                    return UserVideoCallCreated(
                        __typename = __typename,
                        fragments = fragments
                    )
                }
            }
            fun Mapper(): ResponseFieldMapper<UserVideoCallCreated> {
                return ResponseFieldMapper { responseReader ->
                    UserVideoCallCreated(responseReader)
                }
            }
            private val FieldName = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }

        data class Fragments(val videoCallFragment: VideoCallFragment) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    val __videoCallFragment = videoCallFragment.marshaller()
                    // The fragment marshaller is passed to writeFragment, which lets it write its
                    // fields at the current object level.
                    writer.writeFragment(__videoCallFragment)
                }
            }
            companion object {
                operator fun invoke(reader: ResponseReader): Fragments {
                    with(reader) {
                        // readFragment is handed the forFragment entry with no type conditions.
                        // VideoCallFragment then reads its fields from this reader, and !! fails
                        // the mapping if it yields null.
                        val videoCallFragment = readFragment<VideoCallFragment>(FieldName[0]) { reader -> VideoCallFragment(reader) }!!
                        return Fragments(
                            videoCallFragment = videoCallFragment
                        )
                    }
                }
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { responseReader ->
                        Fragments(responseReader)
                    }
                }
                private val FieldName = arrayOf<ResponseField>(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
            }
        }
    }
    companion object {
        /**
         * Returned by operationId().
         */
        const val OPERATION_ID: String = "2f1c0397e5180ab318fed35850f8d55b68b311008bfbca4bdcc58daef2e85b65"
        /**
         * Minified once, when the companion object is initialized. Every fragment reached from the
         * subscription is defined in the text: VideoCallFragment, which spreads
         * ProfileCommonFragment, which spreads ImageFragment and VideoFragment. A GraphQL document
         * must define each fragment it spreads, so removing one of these definitions makes the
         * document invalid. ${'$'} puts a literal $ into the Kotlin raw string.
         */
        val QUERY_DOCUMENT: String =
            QueryDocumentMinifier.minify(
            """
                subscription userVideoCallCreated(${'$'}userID: ID!) {
                  userVideoCallCreated(userID: ${'$'}userID) {
                    __typename
                    ...VideoCallFragment
                  }
                }
                fragment VideoCallFragment on VideoCall {
                  __typename
                  id
                  callerProfile {
                    __typename
                    ...ProfileCommonFragment
                  }
                  calleeProfile {
                    __typename
                    ...ProfileCommonFragment
                  }
                  message
                  status
                  startTime
                  durationSeconds
                  currentTime {
                    __typename
                    unix
                    timestamp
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
            """
            )

        /**
         * Returned by name(). The string matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "userVideoCallCreated"
        }
    }
}
