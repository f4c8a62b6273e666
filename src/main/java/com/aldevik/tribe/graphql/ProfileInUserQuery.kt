/*
 * Defines a GraphQL query that fetches one profile by a required user id and an optional second
 * id, and maps the JSON reply into typed Kotlin objects. A caller builds ProfileInUserQuery with
 * the ids, and the Apollo runtime takes its variables, document and name to compose the request
 * body. The reply goes through parse or responseFieldMapper into Data, then into ProfileInUser and
 * its Fragments, which hands the spread fields to ProfileCommonFragment. Each level's marshaller
 * writes back the same fields it reads, using its own companion's RESPONSE_FIELDS.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come only from userId and userRId, because the variables object is declared
 * in the body.
 */
data class ProfileInUserQuery(
    val userId: String,
    val userRId: Input<String> = Input.absent()
) : Query<ProfileInUserQuery.Data, ProfileInUserQuery.Data, Operation.Variables> {
    // userRId is only sent when it has been explicitly set
    @Transient
    private val variables = object : Operation.Variables() {
        // Keys here must equal the variableName entries in Data's argument map. A defined Input
        // holding null is still put, so the server gets an explicit null rather than no key.
        override fun valueMap() = mutableMapOf<String, Any?>().apply {
            put("userId", userId)
            if (userRId.defined) {
                put("userRId", userRId.value)
            }
        }

        // Mirrors valueMap and must list the same variables. Each id is written as the ID custom
        // scalar, so it passes through the ScalarTypeAdapters given when the body is composed.
        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeCustom("userId", CustomType.ID, userId)
            if (userRId.defined) {
                writer.writeCustom("userRId", CustomType.ID, userRId.value)
            }
        }
    }

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun name() = OPERATION_NAME

    override fun responseFieldMapper() = ResponseFieldMapper<Data> { Data(it) }

    /**
     * Every parse overload ends here: ByteString input is copied into a Buffer, and overloads
     * without adapters pass ScalarTypeAdapters.DEFAULT. The parser builds Data through
     * responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
            parse(
                    Buffer().write(byteString),
                    scalarTypeAdapters
            )

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    /**
     * Like the overload above, this always embeds the full query document and never uses automatic
     * persisted queries. Only the three-argument overload lets a caller change either choice.
     */
    override fun composeRequestBody() =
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
    ) =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = autoPersistQueries,
                    withQueryDocument = withQueryDocument,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    /**
     * Repeats the literal in OPERATION_ID instead of referring to it, so a change must touch both.
     */
    override fun operationId() = "33d7f57dda0bf27c11f3ba889d17d599e20792bfc503e9b2d91cb9f35d153a8c"

    /**
     * Data is both the parsed and the returned type, so wrapping returns the parsed value
     * unchanged.
     */
    override fun wrapData(data: Data?) = data

    data class Data(val profileInUser: ProfileInUser?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller {
            // A null profileInUser passes a null marshaller, so the field is written as null.
            it.writeObject(
                    RESPONSE_FIELDS[0],
                    profileInUser?.marshaller()
            )
        }

        companion object {
            /**
             * The argument map binds the server arguments userID and userRID to the variables
             * userId and userRId. The true flag marks the field optional, which matches the
             * nullable profileInUser.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject(
                            "profileInUser", "profileInUser", mapOf(
                                "userID" to mapOf(
                                        "kind" to "Variable",
                                        "variableName" to "userId"
                                ),
                                "userRID" to mapOf(
                                        "kind" to "Variable",
                                        "variableName" to "userRId"
                                )
                        ), true, null
                    )
            )

            operator fun invoke(reader: ResponseReader) = Data(
                    reader.readObject(RESPONSE_FIELDS[0]) {
                        ProfileInUser.invoke(it)
                    }
            )

            fun Mapper() = ResponseFieldMapper<Data> { Data.invoke(it) }
        }
    }

    /**
     * __typename defaults to "Profile", the type the common fragment is declared on.
     */
    data class ProfileInUser(
            val __typename: String = "Profile",
            val fragments: Fragments
    ) {
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                RESPONSE_FIELDS[0], __typename
            )
            // The fragment fields are written into the same writer after __typename, flattening
            // them into the profileInUser object as the spread does in the query.
            fragments.marshaller().marshal(it)
        }

        data class Fragments(val profileCommonFragment: ProfileCommonFragment) {
            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(
                        profileCommonFragment.marshaller()
                )
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! throws if the reader yields no fragment. With no type conditions on the
                 * fragment field, the fragment is read whatever the __typename is.
                 */
                operator fun invoke(reader: ResponseReader) = Fragments(
                        reader.readFragment(RESPONSE_FIELDS[0]) {
                            ProfileCommonFragment.invoke(it)
                        }!!
                )

                fun Mapper() = ResponseFieldMapper<Fragments> { Fragments.invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Both the non-null __typename and the fragment are read from the same reader, which
             * holds the profileInUser object's own fields.
             */
            operator fun invoke(reader: ResponseReader) = ProfileInUser(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    Fragments.invoke(reader)
            )

            fun Mapper() = ResponseFieldMapper<ProfileInUser> { ProfileInUser.invoke(it) }
        }
    }

    companion object {
        const val OPERATION_ID = "33d7f57dda0bf27c11f3ba889d17d599e20792bfc503e9b2d91cb9f35d153a8c"
        /**
         * ${'$'} puts a literal dollar sign into the raw string. trimMargin strips everything up
         * to each "|", and minify then shortens the whitespace. The referenced fragment
         * definitions are included so that the document is complete on its own. $userId is ID! and
         * $userRId is nullable, matching the String and Input types of the constructor.
         */
        val QUERY_DOCUMENT =
                QueryDocumentMinifier.minify("""query ProfileInUser(${'$'}userId: ID!, ${'$'}userRId: ID) {
          |  profileInUser(userID: ${'$'}userId, userRID:${'$'}userRId) {
          |    __typename
          |    ...ProfileCommonFragment
          |  }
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
        """.trimMargin())
        /**
         * Must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name() = "ProfileInUser"
        }
    }
}
