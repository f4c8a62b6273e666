/*
 * Defines an Apollo GraphQL query that fetches the organizer profile of one conference, given its
 * ID. The query object supplies the minified document, operation ID, name and a variables object
 * built from conferenceID. Every parse overload ends in SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data. Data reads the conferenceOrganizer object;
 * ConferenceOrganizer reads __typename and then passes the same reader to Fragments, which builds
 * ProfileCommonFragment. The marshallers walk the same tree in the same order to write a response
 * back out.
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
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ConferenceOrganizerQuery(val conferenceID: String) : Query<ConferenceOrganizerQuery.Data, ConferenceOrganizerQuery.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Derived entirely from conferenceID, so it is marked transient and kept out of Java
   * serialization of the query.
   */
  @Transient
  private val variables: Operation.Variables = object :  Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      // The value is written through the ID custom scalar, so the scalar adapters passed to the
      // request composer decide how it is encoded.
      return InputFieldMarshaller {
        inputFieldWriter ->
          inputFieldWriter.writeCustom("conferenceID", CustomType.ID, conferenceID)
      }
    }

    // Mirrors the marshaller with the raw String, building a fresh one-entry map on each call.
    override fun valueMap(): Map<String, Any> {
      var valueMap = mutableMapOf<String, Any>()
      valueMap["conferenceID"] = conferenceID
      return valueMap
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper<ConferenceOrganizerQuery.Data>{ responseReader ->
      Data(responseReader)
    }
  }

  /**
   * Identity, because Data is used both as the operation data type and as the wrapped result type.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return this.parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return this.parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into an okio Buffer so this overload can reuse the BufferedSource path
    // below.
    val buffer: Buffer = Buffer();
    buffer.write(byteString);
    return this.parse(buffer, scalarTypeAdapters);
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // The false and true arguments map to autoPersistQueries and withQueryDocument in the overload
    // at the end, so the full query document is always included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * [Data] holds the response data of the ConferenceOrganizer query.
   */
  data class Data(val conferenceOrganizer: ConferenceOrganizer) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        writer ->
          writer.writeObject(RESPONSE_FIELDS[0], conferenceOrganizer.marshaller())
      }
    }

    companion object {
      /**
       * The argument map binds the server argument conferenceID to the operation variable of the
       * same name; false marks the field as non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forObject(
        "conferenceOrganizer",
        "conferenceOrganizer",
        mapOf<String, Any>(
          "conferenceID" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "conferenceID"
          )
        ),
        false,
        null
      ))

      /**
       * The !! throws a NullPointerException if the reader yields null for conferenceOrganizer,
       * which matches the non-nullable declaration.
       */
      operator fun invoke(reader: ResponseReader) = Data(
        reader.readObject<ConferenceOrganizer>(RESPONSE_FIELDS[0]) {
          ConferenceOrganizer(it)
        }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper<Data> {
          ConferenceOrganizerQuery.Data(it)
        }
      }

    }

  }

  /**
   * Organizer profile of the conference.
   */
  data class ConferenceOrganizer(val __typename: String = "Profile", val fragments: Fragments) {
    /**
     * Writes __typename first and then lets the fragment write its fields into the same writer, so
     * fragment fields sit at the same level as the typename.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(val profileCommonFragment: ProfileCommonFragment) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller {
          writer ->
            writer.writeFragment(profileCommonFragment.marshaller())
        }
      }

      companion object {
        /**
         * The fragment is read through the __typename field descriptor with null as the third
         * argument.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads ProfileCommonFragment from the reader it is given; the !! throws if the reader
         * yields no fragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
              ProfileCommonFragment(it)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper<Fragments> {
            Fragments(it)
          }
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename and then hands the same reader to Fragments, so fragment fields come from
       * the same response object. The "Profile" default applies only when this class is built
       * directly, because this path always passes the value it reads.
       */
      operator fun invoke(reader: ResponseReader) = ConferenceOrganizer(
        reader.readString(RESPONSE_FIELDS[0])!!,
        // fragments
        Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<ConferenceOrganizer> {
        return ResponseFieldMapper<ConferenceOrganizer> {
          ConferenceOrganizer(it)
        }
      }
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ConferenceOrganizer"
    }

    /**
     * Returned by operationId() as the fixed identifier of this operation.
     */
    const val OPERATION_ID: String = "c2a42474051d14ca2a918e82fc766c9dcb50b70680d895649f7313edad72536e"

    /**
     * The three fragments are appended after the query so the document is self-contained. ${'$'}
     * emits a literal dollar sign inside the Kotlin raw string. trimIndent runs before minify,
     * which compacts the text that queryDocument() returns.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
    """
    query ConferenceOrganizer(${'$'}conferenceID: ID!) {
      conferenceOrganizer(conferenceID: ${'$'}conferenceID) {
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
    """
    .trimIndent()
    )

  }
}
