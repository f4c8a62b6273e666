/*
 * Defines a GraphQL query that fetches one round table by its ID. The result includes the table's
 * idle attendees, its topics, each topic's tables and each table's meeting. The outer class holds
 * the single variable and supplies the minified document, operation name and fixed operation ID.
 * It composes request bodies and parses responses through Apollo's helpers. Parsing enters at Data
 * through responseFieldMapper, and each nested class builds itself from a ResponseReader in its
 * companion invoke, reading fields by index from its own RESPONSE_FIELDS array; each marshaller
 * writes the same fields back in the same index order. Attendees and meetings carry their
 * remaining fields as shared fragments, read from the same reader position as their __typename.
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
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.RoundTableStatus
import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only roundTableRID is in the primary constructor, so two queries with the same ID are equal and
 * hash alike; Data serves as both the parsed and the wrapped result type, which is why wrapData
 * can hand back its input unchanged.
 */
data class RoundTableQuery(val roundTableRID: String): Query<RoundTableQuery.Data, RoundTableQuery.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call; for roundTableRID "rt-1" it yields {roundTableRID=rt-1},
        // the value that Data's roundTable argument refers to by variable name.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["roundTableRID"] = this@RoundTableQuery.roundTableRID
        }

        // Writes the ID as the CustomType.ID scalar, so the request body encodes it with whatever
        // adapter scalarTypeAdapters holds for that type.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("roundTableRID", CustomType.ID, this@RoundTableQuery.roundTableRID)
        }
    }

    /**
     * Returns the document minified once when the companion initialises, not on each call.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Apollo's parser hands this mapper a reader positioned at the top-level data object; Data(it)
     * then cascades down through RoundTable, IdleAttendee, Topic, Table and Meeting.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The other three parse overloads all end here; SimpleOperationResponseParser reads the JSON
     * from source and builds Data through responseFieldMapper, decoding custom scalars with
     * scalarTypeAdapters.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in a new okio Buffer so the BufferedSource overload can read them.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Both adapter-less overloads fall back to ScalarTypeAdapters.DEFAULT for custom scalars.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the no-argument one always include the full query document and never ask
     * for persisted-query mode; only the three-argument overload lets the caller change either.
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
     * When autoPersistQueries is true the composer adds OPERATION_ID as a persisted-query
     * extension, while withQueryDocument alone decides whether the query text is sent as well.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Returns the companion constant as it stands; it is not recomputed from QUERY_DOCUMENT, so
     * editing the document leaves this value unchanged.
     */
    override fun operationId(): String = OPERATION_ID

    override fun wrapData(data: Data?): Data? = data

    /**
     * Every property is non-null except endTime, matching the one field whose optional flag (the
     * fourth ResponseField argument) is true in RESPONSE_FIELDS.
     */
    data class RoundTable(
        val __typename: String = "RoundTable",
        val allowAttendeeAddTopic: kotlin.Boolean,
        val endTime: kotlin.Int?,
        val idleAttendee: List<IdleAttendee>,
        val meetingRID: String,
        val parentMeetingRID: String,
        val roundTableRID: String,
        val startTime: kotlin.Int,
        val status: RoundTableStatus,
        val tableCapacity: kotlin.Int,
        val topics: List<Topic>
    ) {
        /**
         * Fields go out in RESPONSE_FIELDS index order, and each index must stay paired with the
         * same property here and in invoke, or a value is written under the wrong field name.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], allowAttendeeAddTopic)
            writer.writeInt(RESPONSE_FIELDS[2], endTime)
            // Each attendee writes itself as a nested object through its own marshaller; an empty
            // list writes an empty array.
            writer.writeList(RESPONSE_FIELDS[3], idleAttendee) { value, listItemWriter ->
                value?.forEach { item ->
                    listItemWriter.writeObject(item.marshaller())
                }
            }
            // writeCustom takes a CustomTypeField, which is the subtype forCustomType builds, so
            // these casts hold only while entries 4 to 6 stay forCustomType.
            writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, meetingRID)
            writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, parentMeetingRID)
            writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, roundTableRID)
            writer.writeInt(RESPONSE_FIELDS[7], startTime)
            // The enum goes out as its rawValue string, the form that invoke reads back through
            // safeValueOf.
            writer.writeString(RESPONSE_FIELDS[8], status.rawValue)
            writer.writeInt(RESPONSE_FIELDS[9], tableCapacity)
            writer.writeList(RESPONSE_FIELDS[10], topics) { value, listItemWriter ->
                value?.forEach { item ->
                    listItemWriter.writeObject(item.marshaller())
                }
            }
        }

        companion object {
            /**
             * This order fixes the indexes used by marshaller and invoke; only endTime is marked
             * optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("allowAttendeeAddTopic", "allowAttendeeAddTopic", null, false, null),
                ResponseField.forInt("endTime", "endTime", null, true, null),
                ResponseField.forList("idleAttendee", "idleAttendee", null, false, null),
                ResponseField.forCustomType("meetingRID", "meetingRID", null, false, CustomType.ID, null),
                ResponseField.forCustomType("parentMeetingRID", "parentMeetingRID", null, false, CustomType.ID, null),
                ResponseField.forCustomType("roundTableRID", "roundTableRID", null, false, CustomType.ID, null),
                ResponseField.forInt("startTime", "startTime", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null),
                ResponseField.forInt("tableCapacity", "tableCapacity", null, false, null),
                ResponseField.forList("topics", "topics", null, false, null)
            )

            /**
             * Each non-null field is forced with !!, so a null from the server, a null list or a
             * null list element (through map { it!! }) throws NullPointerException and fails the
             * whole parse; endTime is the only field read without it.
             */
            operator fun invoke(reader: ResponseReader): RoundTable {
                return RoundTable(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    allowAttendeeAddTopic = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    endTime = reader.readInt(RESPONSE_FIELDS[2]),
                    idleAttendee = reader.readList<IdleAttendee>(RESPONSE_FIELDS[3]) { reader ->
                        reader.readObject<IdleAttendee> { reader ->
                            IdleAttendee(reader)
                        }
                    }!!.map { it!! },
                    meetingRID = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
                    parentMeetingRID = reader.readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
                    roundTableRID = reader.readCustomType<String>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!,
                    startTime = reader.readInt(RESPONSE_FIELDS[7])!!,
                    status = RoundTableStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[8])!!),
                    tableCapacity = reader.readInt(RESPONSE_FIELDS[9])!!,
                    topics = reader.readList<Topic>(RESPONSE_FIELDS[10]) { reader ->
                        reader.readObject<Topic> { reader ->
                            Topic(reader)
                        }
                    }!!.map { it!! }
                )
            }

            /**
             * Wraps invoke so this class can be passed wherever a ResponseFieldMapper is expected.
             */
            fun Mapper(): ResponseFieldMapper<RoundTable> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * The response's data object holds exactly one field, roundTable.
     */
    data class Data(
        val roundTable: RoundTable
    ): Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], roundTable.marshaller())
        }

        companion object {
            /**
             * The argument map names roundTableRID as a Variable, so its value comes from the
             * operation's variables rather than being fixed here; it mirrors the
             * roundTable(roundTableRID: $roundTableRID) call in the document.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("roundTable", "roundTable", mapOf<String, Any>(
                "roundTableRID" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "roundTableRID"
                )
                ), false, null)
            )

            /**
             * A null roundTable in the response throws NullPointerException here instead of
             * producing Data.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    roundTable = reader.readObject<RoundTable>(RESPONSE_FIELDS[0]) { reader ->
                        RoundTable(reader)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * A profile listed under idleAttendee; apart from __typename, its fields live in the
     * ProfileCommonFragment held by fragments.
     */
    data class IdleAttendee(
        val __typename: String = "Profile",
        val fragments: Fragments
    ) {
        /**
         * The fragment's fields sit beside __typename in the same JSON object, so they are written
         * into this same writer rather than as a nested object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val profileCommonFragment: ProfileCommonFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(profileCommonFragment.marshaller())
            }

            companion object {
                /**
                 * The single forFragment entry passes null conditions, so no type check applies
                 * and the fragment is read for every attendee.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * Reads the fragment from the same reader the attendee came from; a null result
                 * throws through the !!, so each attendee must carry the fragment's fields.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) { reader ->
                        ProfileCommonFragment(reader)
                    }!!
                    return Fragments(
                        profileCommonFragment = profileCommonFragment
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            /**
             * invoke and marshaller use only index 0.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename first, then passes the same reader to Fragments, which takes the
             * profile fields from that same object.
             */
            operator fun invoke(reader: ResponseReader): IdleAttendee {
                return IdleAttendee(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<IdleAttendee> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Built the same way as IdleAttendee, but its fields are carried by ConferenceMeetingFragment.
     */
    data class Meeting(
        val __typename: String = "ConferenceMeeting",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        data class Fragments(
            val conferenceMeetingFragment: ConferenceMeetingFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(conferenceMeetingFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * As with the attendee, a null fragment result throws NullPointerException through
                 * the !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    val conferenceMeetingFragment = reader.readFragment<ConferenceMeetingFragment>(RESPONSE_FIELDS[0]) { reader ->
                        ConferenceMeetingFragment(reader)
                    }!!
                    return Fragments(
                        conferenceMeetingFragment = conferenceMeetingFragment
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Meeting {
                return Meeting(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Meeting> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * One topic of the round table, holding the tables assigned to it.
     */
    data class Topic(
        val __typename: String = "RoundTableTopic",
        val rid: String,
        val tables: List<Table>,
        val topicName: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, rid)
            // Each table writes itself as a nested object, so a topic's output nests table objects
            // and, inside them, meeting objects.
            writer.writeList(RESPONSE_FIELDS[2], tables) { value, listItemWriter ->
                value?.forEach { item ->
                    listItemWriter.writeObject(item.marshaller())
                }
            }
            writer.writeString(RESPONSE_FIELDS[3], topicName)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("rid", "rid", null, false, CustomType.ID, null),
                ResponseField.forList("tables", "tables", null, false, null),
                ResponseField.forString("topicName", "topicName", null, false, null)
            )

            /**
             * tables must be present and contain no null entries; an empty JSON array gives an
             * empty list.
             */
            operator fun invoke(reader: ResponseReader): Topic {
                return Topic(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    rid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    tables = reader.readList<Table>(RESPONSE_FIELDS[2]) { reader ->
                        reader.readObject<Table> { reader ->
                            Table(reader)
                        }
                    }!!.map { it!! },
                    topicName = reader.readString(RESPONSE_FIELDS[3])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Topic> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * topicRID is read from the server independently of the enclosing Topic's rid, and nothing
     * here checks that the two match.
     */
    data class Table(
        val __typename: String = "Table",
        val meeting: Meeting,
        val rid: String,
        val tableIndex: kotlin.Int,
        val topicRID: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The required meeting is written as a nested object through Meeting's marshaller,
            // which places its fragment fields inside that object.
            writer.writeObject(RESPONSE_FIELDS[1], meeting.marshaller())
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, rid)
            writer.writeInt(RESPONSE_FIELDS[3], tableIndex)
            writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, topicRID)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("meeting", "meeting", null, false, null),
                ResponseField.forCustomType("rid", "rid", null, false, CustomType.ID, null),
                ResponseField.forInt("tableIndex", "tableIndex", null, false, null),
                ResponseField.forCustomType("topicRID", "topicRID", null, false, CustomType.ID, null)
            )

            /**
             * A null meeting, rid, tableIndex or topicRID throws NullPointerException through the
             * !!.
             */
            operator fun invoke(reader: ResponseReader): Table {
                return Table(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    meeting = reader.readObject<Meeting>(RESPONSE_FIELDS[1]) { reader ->
                        Meeting(reader)
                    }!!,
                    rid = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                    tableIndex = reader.readInt(RESPONSE_FIELDS[3])!!,
                    topicRID = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Table> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "1e152021e7faac6fb34e49f18f060359f5a683203810f16ef8e47ce565ec9f6a"

        /**
         * The text holds the query plus every fragment it spreads, including ImageFragment and
         * VideoFragment, which are used only inside other fragments, so each definition travels in
         * one document. Its selections must cover every field in the RESPONSE_FIELDS arrays, or
         * the !! reads in invoke fail on fields the server never sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query roundTable(\$roundTableRID: ID!) {\n  roundTable(roundTableRID: \$roundTableRID) {\n    __typename\n    allowAttendeeAddTopic\n    endTime\n    idleAttendee {\n      __typename\n      ...ProfileCommonFragment\n    }\n    meetingRID\n    parentMeetingRID\n    roundTableRID\n    startTime\n    status\n    tableCapacity\n    topics {\n      __typename\n      rid\n      tables {\n        __typename\n        meeting {\n          __typename\n          ...ConferenceMeetingFragment\n        }\n        rid\n        tableIndex\n        topicRID\n      }\n      topicName\n    }\n  }\n}\nfragment ProfileCommonFragment on Profile {\n  __typename\n  userRID\n  userId\n  firstName\n  lastName\n  headline\n  bio\n  isVerifiedUser\n  coverImage {\n    __typename\n    ...ImageFragment\n  }\n  coverVideo {\n    __typename\n    ...VideoFragment\n  }\n  coverVideoThumbnail {\n    __typename\n    ...ImageFragment\n  }\n}\nfragment ImageFragment on Photo {\n  __typename\n  url\n  thumbnails {\n    __typename\n    size\n    url\n  }\n}\nfragment VideoFragment on Video {\n  __typename\n  url\n}\nfragment ConferenceMeetingFragment on ConferenceMeeting {\n  __typename\n  id\n  rid\n  title\n  subTitle\n  description\n  startTime\n  endTime\n  ongoingRoundTableRID\n  conference {\n    __typename\n    template\n  }\n  speakers {\n    __typename\n    speakerId\n    speakerType\n    fullName\n    headline\n    coverImage {\n      __typename\n      ...ImageFragment\n    }\n    profile {\n      __typename\n      userId\n      userRID\n      isVerifiedUser\n      firstName\n      lastName\n    }\n  }\n  coverPhoto {\n    __typename\n    ...ImageFragment\n  }\n  format\n  zoomMeetingNumber\n  zoomMeetingPassword\n  emojiCount {\n    __typename\n    clapCount\n    confusedCount\n    mindBlownCount\n  }\n  viewCount\n  meetingStatus\n  totalTime\n  recordingVideos {\n    __typename\n    district\n    url\n  }\n  recordingStatus\n  maxValueForReactions\n  coverVideoThumbnail {\n    __typename\n    ...ImageFragment\n  }\n  checkInURL\n  matchingType\n  groupAName\n  groupBName\n  sponsor {\n    __typename\n    id\n    name\n    link\n    marketingMessage\n    logo {\n      __typename\n      id\n      url\n    }\n  }\n  threadChannel {\n    __typename\n    id\n    name\n    channelURL\n    meetingFormat\n    serviceProvider\n    streamChannelType\n  }\n  accessTicketTypes\n  accessType\n}"
        )

        /**
         * Returns "roundTable", the same name the query carries in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "roundTable"
        }
    }
}
