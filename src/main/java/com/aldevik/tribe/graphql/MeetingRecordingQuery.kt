/*
 * Fetches one meeting recording by its ID and turns the server's JSON reply into typed Kotlin
 * objects: the recording type, the URL and three optional signed-cookie holders. The
 * composeRequestBody overloads send the query text and the meetingID variable. The parse overloads
 * hand the reply to SimpleOperationResponseParser, which reads through Data.Mapper, then
 * MeetingRecording, then each cookie holder and its Fragments reader, in nesting order. Each
 * nested class keeps a RESPONSE_FIELDS array whose positions are shared by its reader and its
 * marshaller, so any reordering has to change both. The marshallers walk the same tree back out to
 * a ResponseWriter.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.SignedCookieFragment
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.RecordingType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingID is the only variable, and as a data class two queries with the same meetingID compare
 * equal. Data serves as both the raw and the wrapped data type, which is why wrapData can hand its
 * argument straight back.
 */
data class MeetingRecordingQuery(val meetingID: String) : Query<MeetingRecordingQuery.Data, MeetingRecordingQuery.Data, Operation.Variables> {  
    /**
     * The anonymous variables object is kept out of JVM serialization; it is built again from
     * meetingID whenever an instance is constructed.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The map keys must match the variable names in QUERY_DOCUMENT, so "meetingID" here pairs
        // with $meetingID in the query text.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["meetingID"] = meetingID
            return result
        }
        // The value is written as the custom ID scalar rather than a plain string, so its encoding
        // goes through whichever ScalarTypeAdapters are in use when the body is composed.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller{ writer -> 
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
            }
        }
    }

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper() = Data.Mapper()

    /**
     * This overload does the real parsing; the other three parse overloads all end up here, either
     * filling in ScalarTypeAdapters.DEFAULT or first copying a ByteString into an okio Buffer.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Buffer().write returns the same buffer, so the bytes are parsed straight from memory.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the no-argument one both send the full query text and turn off automatic
     * persisted queries; only the three-argument overload lets the caller change either choice.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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
     * With autoPersistQueries set, the request can identify the query through operationId(), and
     * withQueryDocument false leaves the query text out of the body.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    override fun wrapData(data: Data?) = data

    /**
     * Holds the typename and the SignedCookieFragment fields for the cloudFrontkeyPairID object;
     * CloudFrontPolicy and CloudFrontSignature below have the same shape and differ only in which
     * field of MeetingRecording they are read from.
     */
    data class CloudFrontkeyPairID(
      val __typename: String = "SignedCookie",
      val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller{ writer -> 
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The fragment's fields go into the same writer as __typename, not into a nested
                // object, mirroring how invoke reads them from the same reader.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            /**
             * Only index 0 is used by this class's reader and marshaller.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): CloudFrontkeyPairID {

               // The `!!` throws NullPointerException if the reply has a null __typename, which
               // matches the field being declared non-optional.
               return CloudFrontkeyPairID(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                fragments = Fragments.invoke(reader)
               )
            }

            /**
             * Wraps invoke so the class can be passed wherever a ResponseFieldMapper is expected.
             */
            fun Mapper(): ResponseFieldMapper<CloudFrontkeyPairID> = ResponseFieldMapper { CloudFrontkeyPairID.invoke(it) }
        }

         /**
          * Reads the SignedCookieFragment from the same ResponseReader as the enclosing object, so
          * the fragment sees the fields of that object directly.
          */
         data class Fragments(
          val signedCookieFragment: SignedCookieFragment
        ) {
               fun marshaller(): ResponseFieldMarshaller {
                 return ResponseFieldMarshaller{ writer -> 
                  writer.writeFragment(this.signedCookieFragment.marshaller())
                 }
               }
              companion object {
                val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forFragment("__typename",
                      "__typename",
                      null)
                  )

                operator fun invoke(reader: ResponseReader): Fragments {

                  return Fragments(
                      signedCookieFragment = reader.readFragment(RESPONSE_FIELDS[0]) { SignedCookieFragment.invoke(it) }!!
                    )
                }

               fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments.invoke(it) }
              }
         }
    }

    /**
     * Same layout and reading order as CloudFrontkeyPairID, filled from the cloudFrontPolicy
     * field.
     */
    data class CloudFrontPolicy(
      val __typename: String = "SignedCookie",
      val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller{ writer -> 
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): CloudFrontPolicy {

               return CloudFrontPolicy(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                fragments = Fragments.invoke(reader)
               )
            }

            fun Mapper(): ResponseFieldMapper<CloudFrontPolicy> = ResponseFieldMapper { CloudFrontPolicy.invoke(it) }
        }

         data class Fragments(
          val signedCookieFragment: SignedCookieFragment
        ) {
               fun marshaller(): ResponseFieldMarshaller {
                 return ResponseFieldMarshaller{ writer -> 
                  writer.writeFragment(this.signedCookieFragment.marshaller())
                 }
               }
              companion object {
                val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forFragment("__typename",
                      "__typename",
                      null)
                  )

                operator fun invoke(reader: ResponseReader): Fragments {

                  return Fragments(
                      signedCookieFragment = reader.readFragment(RESPONSE_FIELDS[0]) { SignedCookieFragment.invoke(it) }!!
                    )
                }

               fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments.invoke(it) }
              }
         }
    }

    /**
     * Same layout and reading order as CloudFrontkeyPairID, filled from the cloudFrontSignature
     * field.
     */
    data class CloudFrontSignature(
      val __typename: String = "SignedCookie",
      val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller{ writer -> 
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): CloudFrontSignature {

               return CloudFrontSignature(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                fragments = Fragments.invoke(reader)
               )
            }

            fun Mapper(): ResponseFieldMapper<CloudFrontSignature> = ResponseFieldMapper { CloudFrontSignature.invoke(it) }
        }

         data class Fragments(
          val signedCookieFragment: SignedCookieFragment
        ) {
               fun marshaller(): ResponseFieldMarshaller {
                 return ResponseFieldMarshaller{ writer -> 
                  writer.writeFragment(this.signedCookieFragment.marshaller())
                 }
               }
              companion object {
                val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forFragment("__typename",
                      "__typename",
                      null)
                  )

                operator fun invoke(reader: ResponseReader): Fragments {

                  return Fragments(
                      signedCookieFragment = reader.readFragment(RESPONSE_FIELDS[0]) { SignedCookieFragment.invoke(it) }!!
                    )
                }

               fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments.invoke(it) }
              }
         }
    }

    /**
     * The recording returned for the meeting. The type, URL and typename are required, while each
     * of the three cookie holders may be null.
     */
    data class MeetingRecording(
      val __typename: String = "MeetingRecording",
      val recordingType: RecordingType,
      val url: String,
      val cloudFrontkeyPairID: CloudFrontkeyPairID?,
      val cloudFrontPolicy: CloudFrontPolicy?,
      val cloudFrontSignature: CloudFrontSignature?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller{ writer -> 
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The enum goes out as its rawValue string, the same form invoke reads it back
                // from.
                writer.writeString(RESPONSE_FIELDS[1], recordingType.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], url)
                // When a cookie holder is null, the let block is skipped and a null marshaller is
                // passed, so the field is written as null.
                writer.writeObject(RESPONSE_FIELDS[3], cloudFrontkeyPairID?.let{ cloudFrontkeyPairID.marshaller() })
                writer.writeObject(RESPONSE_FIELDS[4], cloudFrontPolicy?.let{ cloudFrontPolicy.marshaller() })
                writer.writeObject(RESPONSE_FIELDS[5], cloudFrontSignature?.let{ cloudFrontSignature.marshaller() })
            }
        }

        companion object {
            /**
             * The first three fields are marked non-optional (false) and the three cookie objects
             * optional (true). Indices 0 to 5 are shared by invoke and marshaller, so inserting a
             * field means updating both.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forEnum("recordingType", "recordingType", null, false, null),
              ResponseField.forString("url", "url", null, false, null),
              ResponseField.forObject("cloudFrontkeyPairID", "cloudFrontkeyPairID", null, true, null),
              ResponseField.forObject("cloudFrontPolicy", "cloudFrontPolicy", null, true, null),
              ResponseField.forObject("cloudFrontSignature", "cloudFrontSignature", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): MeetingRecording {

               return MeetingRecording(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                recordingType = RecordingType.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                url = reader.readString(RESPONSE_FIELDS[2])!!,
                cloudFrontkeyPairID = reader.readObject(RESPONSE_FIELDS[3]) { CloudFrontkeyPairID.invoke(it) },
                cloudFrontPolicy = reader.readObject(RESPONSE_FIELDS[4]) { CloudFrontPolicy.invoke(it) },
                cloudFrontSignature = reader.readObject(RESPONSE_FIELDS[5]) { CloudFrontSignature.invoke(it) }
               )
            }

            fun Mapper(): ResponseFieldMapper<MeetingRecording> = ResponseFieldMapper { MeetingRecording.invoke(it) }
        }
    }

    /**
     * Root of the reply. meetingRecording is nullable, so a query for an unknown meeting can still
     * parse as long as the server returns null there.
     */
    data class Data(
      val meetingRecording: MeetingRecording?
    ) : Operation.Data {
      override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller{ writer -> 
            writer.writeObject(RESPONSE_FIELDS[0], meetingRecording?.let{ meetingRecording.marshaller() })
        }
      }

      companion object {
        /**
         * The arguments map binds the field's meetingID argument to the query variable of that
         * name rather than to a literal, so the value comes from variables() at run time.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("meetingRecording", 
          "meetingRecording", 
          mapOf<String, Any>(
            "meetingID" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "meetingID"
              )
            ), 
          true, null)
          )

        /**
         * The single field is optional, so a null meetingRecording gives Data(null) rather than an
         * error.
         */
        operator fun invoke(reader: ResponseReader): Data {
          return Data(
            meetingRecording = reader.readObject<MeetingRecording>(RESPONSE_FIELDS[0]) { MeetingRecording.invoke(it) }
          )
        }

       fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }
      }
    }

    companion object {
        /**
         * Returned by operationId() and used to identify the query when the request body leaves
         * out the document text.
         */
        const val OPERATION_ID: String = "a4452334e27b75f8b1c38e87398a84b92bdc3fbf3567fc47b9eac549f1b80e86"

        /**
         * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string
         * template. trimMargin strips the leading | margins, and minify then compacts whitespace.
         * The SignedCookieFragment definition has to sit in the same document because all three
         * cookie selections spread it.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query MeetingRecording(${'$'}meetingID: ID!) {
          |  meetingRecording(meetingID: ${'$'}meetingID) {
          |    __typename
          |    recordingType
          |    url
          |    cloudFrontkeyPairID {
          |      __typename
          |      ...SignedCookieFragment
          |    }
          |    cloudFrontPolicy {
          |      __typename
          |      ...SignedCookieFragment
          |    }
          |    cloudFrontSignature {
          |      __typename
          |      ...SignedCookieFragment
          |    }
          |  }
          |}
          |fragment SignedCookieFragment on SignedCookie {
          |  __typename
          |  domain
          |  expires
          |  maxAge
          |  name
          |  path
          |  value
          |}
          """.trimMargin()
        )

        /**
         * The name returned here matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "MeetingRecording"
        }
    }
}
