/*
 * Describes one GraphQL query with no variables that asks the server whether a profile is
 * complete, and turns the JSON reply into typed Kotlin objects with the Apollo runtime. Parsing
 * starts at responseFieldMapper and goes down the nesting: Data.invoke, then
 * IsProfileAllSet.invoke, then Profile.invoke, then Fragments.invoke, which hands the same reader
 * to ProfileCommonFragment. Each marshaller walks the same tree in the other direction to write
 * the objects back out. In every class the RESPONSE_FIELDS array is the shared contract, so reads
 * and writes must use the same indices. Every field is non-optional and is read with !!, so a null
 * or missing value fails the parse instead of producing partial data.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class IsProfileAllSetQuery : Query<IsProfileAllSetQuery.Data, IsProfileAllSetQuery.Data, Operation.Variables> {
    companion object {
        /**
         * Fixed identifier returned by operationId(); the request composers can send it in place
         * of the full query text when persisted queries are used.
         */
        const val OPERATION_ID: String = "094796776a427aa1dd0568b2eac2520022b9852f780e39db4797c866c20c06ca"
        /**
         * The text holds the definitions of ProfileCommonFragment, ImageFragment and VideoFragment
         * because the query spreads the first and it spreads the other two; a document with a
         * spread but no definition is invalid. Minify runs once, when the companion is first
         * loaded.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query IsProfileAllSet {\n  isProfileAllSet {\n    __typename\n    isAllSet\n    profile {\n      __typename\n      ...ProfileCommonFragment\n    }\n    isProfilePictureSet\n    isFirstNameSet\n    isLastNameSet\n    isHeadlineSet\n  }\n}\nfragment ProfileCommonFragment on Profile {\n  __typename\n  userRID\n  userId\n  firstName\n  lastName\n  headline\n  bio\n  isVerifiedUser\n  coverImage {\n    __typename\n    ...ImageFragment\n  }\n  coverVideo {\n    __typename\n    ...VideoFragment\n  }\n  coverVideoThumbnail {\n    __typename\n    ...ImageFragment\n  }\n}\nfragment ImageFragment on Photo {\n  __typename\n  url\n  thumbnails {\n    __typename\n    size\n    url\n  }\n}\nfragment VideoFragment on Video {\n  __typename\n  url\n}")
        /**
         * The returned name must equal the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "IsProfileAllSet"
            }
        }
    }

    /**
     * Operation's data transfer object class
     *
     * @property isProfileAllSet Result of checking whether the profile is all set
     */
    data class Data(val isProfileAllSet: IsProfileAllSet) : Operation.Data {
        /**
         * Writes the one top-level object under RESPONSE_FIELDS[0] and hands its body to the
         * IsProfileAllSet marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], isProfileAllSet.marshaller()) }

        companion object {
            /**
             * The arguments are the response key, the field name, no arguments, not optional, and
             * no conditions.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("isProfileAllSet", "isProfileAllSet", null, false, null)
            )

            /**
             * If the server returns null for isProfileAllSet, the !! throws a NullPointerException
             * and no Data is built.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(isProfileAllSet = reader.readObject(RESPONSE_FIELDS[0]) { reader -> IsProfileAllSet.invoke(reader) }!!)
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke<Data> { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * Object is returned after checking if profile is set
     *
     * @property __typename Object type
     * @property isAllSet Whether all the profile fields are set
     */
    data class IsProfileAllSet(
            val __typename: String = "IsProfileAllSetResponse",
            val isAllSet: Boolean,
            val profile: Profile,
            val isProfilePictureSet: Boolean,
            val isFirstNameSet: Boolean,
            val isLastNameSet: Boolean,
            val isHeadlineSet: Boolean
    ) {
        /**
         * Writes indices 0 to 6 in the same order as RESPONSE_FIELDS; pairing a value with the
         * wrong index would write it under another key.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], isAllSet)
            writer.writeObject(RESPONSE_FIELDS[2], profile.marshaller())
            writer.writeBoolean(RESPONSE_FIELDS[3], isProfilePictureSet)
            writer.writeBoolean(RESPONSE_FIELDS[4], isFirstNameSet)
            writer.writeBoolean(RESPONSE_FIELDS[5], isLastNameSet)
            writer.writeBoolean(RESPONSE_FIELDS[6], isHeadlineSet)
        }

        companion object {
            /**
             * Array positions are what invoke and the marshaller index into, so a new field must
             * be added here and in both places at the same index.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("isAllSet", "isAllSet", null, false, null),
                    ResponseField.forObject("profile", "profile", null, false, null),
                    ResponseField.forBoolean("isProfilePictureSet", "isProfilePictureSet", null, false, null),
                    ResponseField.forBoolean("isFirstNameSet", "isFirstNameSet", null, false, null),
                    ResponseField.forBoolean("isLastNameSet", "isLastNameSet", null, false, null),
                    ResponseField.forBoolean("isHeadlineSet", "isHeadlineSet", null, false, null)
            )

            /**
             * Each Boolean is read with !!. For example, a reply with "isHeadlineSet": null throws
             * here, even when the other six fields are present.
             */
            operator fun invoke(reader: ResponseReader): IsProfileAllSet = IsProfileAllSet(__typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    isAllSet = reader.readBoolean(RESPONSE_FIELDS[1])!!, profile = reader.readObject(RESPONSE_FIELDS[2]) { reader -> Profile.invoke(reader) }!!, isProfilePictureSet = reader.readBoolean(RESPONSE_FIELDS[3])!!,
                    isFirstNameSet = reader.readBoolean(RESPONSE_FIELDS[4])!!, isLastNameSet = reader.readBoolean(RESPONSE_FIELDS[5])!!, isHeadlineSet = reader.readBoolean(RESPONSE_FIELDS[6])!!)

            fun Mapper(): ResponseFieldMapper<IsProfileAllSet> = ResponseFieldMapper.invoke<IsProfileAllSet> { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * Profile
     *
     * @property __typename Object type
     */
    data class Profile(
            val __typename: String = "Profile",

            /**
             * Fragments selected on the profile
             */
            val fragments: Fragments
    ) {
        /**
         * The fragment writes into the same writer as __typename, so its fields go flat into the
         * profile object rather than into a nested one.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Fragments.invoke gets the same reader, so the fragment's fields are read from the
             * same JSON object as __typename.
             */
            operator fun invoke(reader: ResponseReader): Profile = Profile(__typename = reader.readString(RESPONSE_FIELDS[0])!!, fragments = Fragments.invoke(reader))
            fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper.invoke<Profile> { responseReader -> invoke(responseReader) }
        }

        /**
         * Fragments
         *
         * @property profileCommonFragment Common profile fields
         */
        data class Fragments(val profileCommonFragment: ProfileCommonFragment) {
            /**
             * writeFragment merges the fragment's fields into the object being written and adds no
             * key of its own.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeFragment(profileCommonFragment.marshaller()) }

            companion object {
                /**
                 * The fragment entry is keyed on __typename and has no conditions.
                 */
                private val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The reader passes through to ProfileCommonFragment.invoke. A null result throws
                 * at the !!, so Profile always holds a fragment.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(profileCommonFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader -> ProfileCommonFragment.invoke(reader) }!!)
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke<Fragments> { responseReader -> invoke(responseReader) }
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query takes no parameters, so the empty variables object is sent.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * SimpleOperationResponseParser calls this mapper on the "data" object, and Data.invoke starts
     * the chain of nested readers.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader -> Data.invoke(responseReader) }

    /**
     * Both the raw and wrapped data types are Data, so the value is passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
     * parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

    /**
     * Uses the library's default scalar adapters.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always sends the full query text with persisted queries off.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller choose the persisted-query flag and whether the query text goes into the
     * body.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

    /**
     * Returns the shared OPERATION_NAME object.
     */
    override fun name(): OperationName = OPERATION_NAME
}
