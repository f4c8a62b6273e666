package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.CustomType

/**
 * Holds the meeting whose signals are subscribed to; the same meetingID is sent as the only input
 * variable.
 */
class MeetingSignalSubscription(
    val meetingID: String
) {
    /** Writes the subscription's input variables */
    val variables: Operation.Variables = object : Operation.Variables() {
        // The name "meetingID" must match the variable declared by the subscription. It is written
        // through CustomType.ID, so the registered adapter for that type decides its wire form.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("meetingID", CustomType.ID, this@MeetingSignalSubscription.meetingID)
        }
    }

    /**
     * Builds Data by calling the companion invoke, so the result holds the same nullable
     * meetingSignal as the reader delivers.
     */
    fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
    }

    /** Data returned by the subscription */
    data class Data(
        val meetingSignal: MeetingSignal? = null
    ) {
        companion object {
            /** Field holding the signal object */
            val meetingSignalField = ResponseField.forObject(
                "meetingSignal",
                "meetingSignal",
                null,
                true,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // The lambda parameter shadows the outer reader on purpose: it reads the nested
                // meetingSignal object, not the top-level data.
                val meetingSignal = readObject<MeetingSignal>(meetingSignalField) { reader ->
                    MeetingSignal(reader)
                }
                Data(
                    meetingSignal = meetingSignal
                )
            }

            /**
             * Same result as calling Data(reader) directly; it offers the factory as a
             * ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    data class MeetingSignal(
        val __typename: String,
        val creator: Creator
    ) {
        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            /**
             * Fourth argument false marks creator as required, matching the non-null creator
             * property and the forced read in invoke.
             */
            val creatorField = ResponseField.forObject(
                "creator",
                "creator",
                null,
                false,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): MeetingSignal = reader.run {
                // Declared non-optional, so a missing or null __typename throws
                // NullPointerException here instead of producing a partial MeetingSignal.
                val __typename = readString(__typenameField)!!
                // Unlike meetingSignal on Data, creator is non-optional. A null creator throws
                // rather than yielding a MeetingSignal without one.
                val creator = readObject<Creator>(creatorField) { reader ->
                    Creator(reader)
                }!!
                MeetingSignal(
                    __typename = __typename,
                    creator = creator
                )
            }

            fun Mapper(): ResponseFieldMapper<MeetingSignal> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Carries only __typename; reading one requires that field and throws if it is null.
     */
    data class CoverVideo(
        val __typename: String
    ) {
        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): CoverVideo = reader.run {
                val __typename = readString(__typenameField)!!
                CoverVideo(
                    __typename = __typename
                )
            }

            fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Each nested object is a separate type holding only __typename, so reading them checks
     * presence rather than content.
     */
    data class Creator(
        val __typename: String,
        val coverImage: CoverImage?,
        val coverVideo: CoverVideo?,
        val coverVideoThumbnail: CoverVideoThumbnail?,
        val location: Location?
    ) {
        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            /**
             * Optional objects: each maps to a nullable property on Creator, and readObject
             * returns null without calling the nested factory when the value is absent.
             */
            val coverImageField = ResponseField.forObject(
                "coverImage",
                "coverImage",
                null,
                true,
                null
            )

            val coverVideoField = ResponseField.forObject(
                "coverVideo",
                "coverVideo",
                null,
                true,
                null
            )

            val coverVideoThumbnailField = ResponseField.forObject(
                "coverVideoThumbnail",
                "coverVideoThumbnail",
                null,
                true,
                null
            )

            val locationField = ResponseField.forObject(
                "location",
                "location",
                null,
                true,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): Creator = reader.run {
                // Only __typename is required on Creator. The four nested objects below are
                // optional and come back as null when the response omits them.
                val __typename = readString(__typenameField)!!
                val coverImage = readObject<CoverImage>(coverImageField) { reader ->
                    CoverImage(reader)
                }
                val coverVideo = readObject<CoverVideo>(coverVideoField) { reader ->
                    CoverVideo(reader)
                }
                val coverVideoThumbnail = readObject<CoverVideoThumbnail>(coverVideoThumbnailField) { reader ->
                    CoverVideoThumbnail(reader)
                }
                val location = readObject<Location>(locationField) { reader ->
                    Location(reader)
                }
                Creator(
                    __typename = __typename,
                    coverImage = coverImage,
                    coverVideo = coverVideo,
                    coverVideoThumbnail = coverVideoThumbnail,
                    location = location
                )
            }

            fun Mapper(): ResponseFieldMapper<Creator> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    data class Thumbnail1(
        val __typename: String
    ) {
        /**
         * Writes only __typename, the single field this type reads, so a value written here reads
         * back equal through invoke.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(__typenameField, this@Thumbnail1.__typename)
        }

        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): Thumbnail1 = reader.run {
                val __typename = readString(__typenameField)!!
                Thumbnail1(
                    __typename = __typename
                )
            }

            fun Mapper(): ResponseFieldMapper<Thumbnail1> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    data class CoverImage(
        val __typename: String,
        val thumbnails: List<Thumbnail>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(__typenameField, this@CoverImage.__typename)
            // A null thumbnails list is passed to writeList as null, and the callback writes no
            // items for it. Each present item writes itself through its own marshaller.
            writer.writeList(thumbnailsField, this@CoverImage.thumbnails) { list, listItemWriter ->
                list?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            /**
             * Optional list field: reading it may give null, distinct from an empty list.
             */
            val thumbnailsField = ResponseField.forList(
                "thumbnails",
                "thumbnails",
                null,
                true,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): CoverImage = reader.run {
                val __typename = readString(__typenameField)!!
                // The list itself may be absent and then stays null, but every element is forced
                // non-null. A single null entry throws NullPointerException and aborts the whole
                // mapping, while an empty list stays an empty list.
                val thumbnails = readList<Thumbnail>(thumbnailsField) { reader ->
                    reader.readObject<Thumbnail> { reader ->
                        Thumbnail(reader)
                    }
                }?.map { it!! }
                CoverImage(
                    __typename = __typename,
                    thumbnails = thumbnails
                )
            }

            fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    data class CoverVideoThumbnail(
        val __typename: String,
        val thumbnails: List<Thumbnail1>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(__typenameField, this@CoverVideoThumbnail.__typename)
            // Writes thumbnails as they stand: a null list writes no elements, and an empty list
            // writes an empty array.
            writer.writeList(thumbnailsField, this@CoverVideoThumbnail.thumbnails) { list, listItemWriter ->
                list?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            val thumbnailsField = ResponseField.forList(
                "thumbnails",
                "thumbnails",
                null,
                true,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): CoverVideoThumbnail = reader.run {
                val __typename = readString(__typenameField)!!
                // The list may be null, but a null entry inside it throws NullPointerException
                // through the forced map, so the whole CoverVideoThumbnail fails to build.
                val thumbnails = readList<Thumbnail1>(thumbnailsField) { reader ->
                    reader.readObject<Thumbnail1> { reader ->
                        Thumbnail1(reader)
                    }
                }?.map { it!! }
                CoverVideoThumbnail(
                    __typename = __typename,
                    thumbnails = thumbnails
                )
            }

            fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    data class Thumbnail(
        val __typename: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(__typenameField, this@Thumbnail.__typename)
        }

        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): Thumbnail = reader.run {
                val __typename = readString(__typenameField)!!
                Thumbnail(
                    __typename = __typename
                )
            }

            fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Reading a Location requires __typename; its absence throws rather than returning null.
     */
    data class Location(
        val __typename: String
    ) {
        companion object {
            /** The type name field of this object type */
            val __typenameField = ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            )

            /** Maps the backend output into Kotlin data class types. Used by the Apollo Client */
            operator fun invoke(reader: ResponseReader): Location = reader.run {
                val __typename = readString(__typenameField)!!
                Location(
                    __typename = __typename
                )
            }

            fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }
}
