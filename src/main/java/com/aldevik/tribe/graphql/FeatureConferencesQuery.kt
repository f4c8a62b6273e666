/*
 * Defines a GraphQL query with no variables that fetches featured conferences, converts the JSON
 * response into typed Kotlin objects, and can write those objects back out. Parsing starts in the
 * parse overloads and passes through SimpleOperationResponseParser into responseFieldMapper. From
 * there Data reads each FeatureConference, which reads its Image, and the Image reads its
 * Fragments to produce an ImageFragment. Each nested class keeps a private RESPONSE_FIELDS array,
 * and its reader and marshaller both look entries up by position, so the array order and both
 * index sets must change together.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ImageFragment
import com.aldevik.tribe.graphql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class FeatureConferencesQuery : Query<FeatureConferencesQuery.Data, FeatureConferencesQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The query declares no variables, so the shared empty instance is returned and no variables
     * go into the request body.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * The library calls this with a reader placed on the response's data object, and the nested
     * companion readers build everything below it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { reader ->
            Data(reader)
        }
    }

    /**
     * Data is also the wrapper type in Query's type arguments, so the parsed data is returned as
     * is.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Every other parse overload ends here, and responseFieldMapper turns the response's data into
     * a Data.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The bytes are written into a new Buffer so that the BufferedSource overload can read
        // them.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        // Callers that give no adapters get ScalarTypeAdapters.DEFAULT, which is then used to read
        // the ID custom type.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // autoPersistQueries is false and withQueryDocument is true, so the default body carries
        // the full query text.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    data class Data(val featureConferences: List<FeatureConference>) : Operation.Data {
        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("featureConferences", "featureConferences", null, false, null)
            )

            /**
             * A missing or null list fails at !!, and any null element fails at map { it!! }, both
             * with NullPointerException. An empty JSON array gives an empty list.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    featureConferences = reader.readList<FeatureConference>(RESPONSE_FIELDS[0]) { reader ->
                        reader.readObject<FeatureConference> { reader ->
                            FeatureConference.invoke(reader)
                        }
                    }!!.map { it!! }
                )
            }
        }

        /**
         * The list parameter of the lambda is nullable even though featureConferences is not. Each
         * conference is written as its own object, and an empty list writes an empty array.
         */
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], featureConferences) { list, listItemWriter ->
                if (list != null) {
                    for (item in list) {
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            }
        }
    }

    /**
     * __typename defaults to "FeatureConference" only for objects built in code, because invoke
     * always passes the value read from the response.
     */
    data class FeatureConference(
        val __typename: String = "FeatureConference",
        val conferenceID: String,
        val title: String,
        val image: Image
    ) {
        companion object {
            /**
             * Index 0 is __typename, 1 is conferenceID, 2 is title and 3 is image, and invoke and
             * marshaller both depend on this order.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("conferenceID", "conferenceID", null, false, CustomType.ID, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forObject("image", "image", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): FeatureConference {
                // Every field is non-null, so any null or missing value in the response throws at
                // its !!. conferenceID is read as the ID custom type through the scalar adapters.
                return FeatureConference(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    conferenceID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    title = reader.readString(RESPONSE_FIELDS[2])!!,
                    image = reader.readObject<Image>(RESPONSE_FIELDS[3]) { reader ->
                        Image.invoke(reader)
                    }!!
                )
            }
        }

        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The ID is written through writeCustom so the same scalar adapters convert it back.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, conferenceID)
            writer.writeString(RESPONSE_FIELDS[2], title)
            writer.writeObject(RESPONSE_FIELDS[3], image.marshaller())
        }
    }

    /**
     * __typename defaults to "Photo", which matches the type condition of ImageFragment in the
     * query document.
     */
    data class Image(
        val __typename: String = "Photo",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Image {
                // Fragments is read from the same reader as __typename, not from a nested object,
                // because the fragment's fields sit directly inside the image object.
                return Image(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
        }

        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment's fields are written into the same object after __typename rather than
            // as a child object.
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val imageFragment: ImageFragment
        ) {
            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * If readFragment returns null, the !! throws NullPointerException, so every image
                 * must produce an ImageFragment.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        imageFragment = reader.readFragment<ImageFragment>(RESPONSE_FIELDS[0]) { reader ->
                            ImageFragment.invoke(reader)
                        }!!
                    )
                }
            }

            fun marshaller() = ResponseFieldMarshaller { writer -> writer.writeFragment(imageFragment.marshaller()) }
        }
    }

    companion object {
        const val OPERATION_ID = "0fac8c6edda624f05255152eb7ae2b159d4fc751215c2575329be638dec91b5e"

        /**
         * trimMargin removes the leading "|" margins and minify compacts the text. The selection
         * sets here must match the RESPONSE_FIELDS arrays of Data, FeatureConference and Image.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            """
        |query FeatureConferences {
        |  featureConferences {
        |    __typename
        |    conferenceID
        |    title
        |    image {
        |      __typename
        |      ...ImageFragment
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
        |}""".trimMargin()
        )

        /**
         * name() returns the operation name that appears after "query" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name() = "FeatureConferences"
        }
    }
}
