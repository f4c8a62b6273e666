/*
 * Converts a GraphQL Profile fragment result into an immutable Kotlin value and writes it back out
 * through Apollo's reader and marshaller interfaces. The companion's RESPONSE_FIELDS array drives
 * both directions: invoke reads fields by index, and marshaller writes the same indices, so the
 * array, the constructor order and FRAGMENT_DEFINITION must stay aligned. Each of the three nested
 * cover types reads its own __typename and then hands the same reader to a Fragments holder, which
 * builds a shared ImageFragment or VideoFragment from it. Properties read with !! throw
 * NullPointerException when the reader yields null; only bio and the three covers may be null.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.CustomType

/**
 * Property order is positional: the companion's invoke passes values in exactly this sequence, so
 * reordering properties without reordering those reads silently swaps same-typed fields such as
 * firstName and lastName.
 */
data class ProfileCommonFragment (

    val __typename: String = "Profile",

    val userRID: String,

    val userId: Int,

    val firstName: String,

    val lastName: String,

    val headline: String,

    val bio: String?,

    val isVerifiedUser: Boolean,

    val coverImage: CoverImage?,

    val coverVideo: CoverVideo?,

    val coverVideoThumbnail: CoverVideoThumbnail?

):

    GraphqlFragment {

    /**
     * The coverImage object. Its "Photo" default applies only when built directly in code, because
     * invoke always passes the __typename it read.
     */
    data class CoverImage (

        val __typename: String = "Photo",

        val fragments: Fragments

    ) {

        /**
         * Holds the ImageFragment spread. It is read from the same reader as the enclosing
         * CoverImage, not from a child object, so the fragment's fields sit beside __typename at
         * the same level.
         */
        data class Fragments (

            val imageFragment: ImageFragment

        ) {

            fun marshaller(): ResponseFieldMarshaller {
                // writeFragment merges the fragment's fields into the current object instead of
                // nesting them under a new key.
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(imageFragment.marshaller())
                }
            }

            companion object {

                /**
                 * The single fragment entry is keyed on __typename and has no type conditions.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )

                /**
                 * The !! makes a missing ImageFragment throw rather than produce a CoverImage
                 * without image data.
                 */
                operator fun invoke(reader: ResponseReader) = Fragments(
                    reader.readFragment<ImageFragment>(RESPONSE_FIELDS[0]) { ImageFragment(it) }!!
                )

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }

        }

        /**
         * Writes __typename first, then lets the fragment add its fields to the same writer,
         * mirroring how invoke reads them.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {

            /**
             * Only entry 0, a required __typename string, is used by invoke and marshaller.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * Reads __typename, which throws if it is absent, then reads the fragment from the
             * same reader. readObject in the outer invoke supplies that reader.
             */
            operator fun invoke(reader: ResponseReader) = CoverImage(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader)
            )

            /**
             * Wraps invoke so Apollo can call it as a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { invoke(it) }
        }

    }

    /**
     * The coverVideo object. Same shape as CoverImage, but the spread is VideoFragment and the
     * default __typename is "Video".
     */
    data class CoverVideo (

        val __typename: String = "Video",

        val fragments: Fragments

    ) {

        /**
         * Holds the VideoFragment spread, read from the same reader as CoverVideo.
         */
        data class Fragments (

            val videoFragment: VideoFragment

        ) {

            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(videoFragment.marshaller())
                }
            }

            companion object {

                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )

                /**
                 * A missing VideoFragment throws here because of the !!.
                 */
                operator fun invoke(reader: ResponseReader) = Fragments(
                    reader.readFragment<VideoFragment>(RESPONSE_FIELDS[0]) { VideoFragment(it) }!!
                )

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }

        }

        /**
         * Same write order as CoverImage: __typename, then the video fragment's fields merged in.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {

            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * A null __typename throws before the fragment is read.
             */
            operator fun invoke(reader: ResponseReader) = CoverVideo(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader)
            )

            fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper { invoke(it) }
        }

    }

    /**
     * The coverVideoThumbnail object. It has the same structure as CoverImage and also spreads
     * ImageFragment, but it is a separate type so each field keeps its own class.
     */
    data class CoverVideoThumbnail (

        val __typename: String = "Photo",

        val fragments: Fragments

    ) {

        /**
         * Holds the ImageFragment spread for the thumbnail, read from the same reader.
         */
        data class Fragments (

            val imageFragment: ImageFragment

        ) {

            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(imageFragment.marshaller())
                }
            }

            companion object {

                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )

                operator fun invoke(reader: ResponseReader) = Fragments(
                    reader.readFragment<ImageFragment>(RESPONSE_FIELDS[0]) { ImageFragment(it) }!!
                )

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
            }

        }

        /**
         * Writes __typename and then the thumbnail's image fragment fields into one object.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {

            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * Builds the thumbnail from the reader that readObject passes for index 10.
             */
            operator fun invoke(reader: ResponseReader) = CoverVideoThumbnail(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments(reader)
            )

            fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> = ResponseFieldMapper { invoke(it) }
        }

    }

    /**
     * Writes every field in RESPONSE_FIELDS index order, so the output reproduces the shape that
     * invoke reads.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // writeCustom needs a CustomTypeField, so the generic ResponseField entry at index 1
            // is cast. The cast holds only while index 1 is built with forCustomType.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userRID)
            writer.writeInt(RESPONSE_FIELDS[2], userId)
            writer.writeString(RESPONSE_FIELDS[3], firstName)
            writer.writeString(RESPONSE_FIELDS[4], lastName)
            writer.writeString(RESPONSE_FIELDS[5], headline)
            // bio may be null, matching its optional entry at index 6.
            writer.writeString(RESPONSE_FIELDS[6], bio)
            writer.writeBoolean(RESPONSE_FIELDS[7], isVerifiedUser)
            // An absent cover passes a null marshaller, so the field is written as null rather
            // than skipped.
            writer.writeObject(RESPONSE_FIELDS[8], coverImage?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[9], coverVideo?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[10], coverVideoThumbnail?.marshaller())
        }
    }

    companion object {

        /**
         * GraphQL text for this fragment. Under GraphQL rules, a document that includes it must
         * also define ImageFragment and VideoFragment for the spreads to resolve.
         */
        val FRAGMENT_DEFINITION: String = "fragment ProfileCommonFragment on Profile {\n" +
                "  __typename\n" +
                "  userRID\n" +
                "  userId\n" +
                "  firstName\n" +
                "  lastName\n" +
                "  headline\n" +
                "  bio\n" +
                "  isVerifiedUser\n" +
                "  coverImage {\n" +
                "    __typename\n" +
                "    ...ImageFragment\n" +
                "  }\n" +
                "  coverVideo {\n" +
                "    __typename\n" +
                "    ...VideoFragment\n" +
                "  }\n" +
                "  coverVideoThumbnail {\n" +
                "    __typename\n" +
                "    ...ImageFragment\n" +
                "  }\n" +
                "}"

        /**
         * Index map: 0 __typename, 1 userRID, 2 userId, 3 firstName, 4 lastName, 5 headline, 6
         * bio, 7 isVerifiedUser, 8 coverImage, 9 coverVideo, 10 coverVideoThumbnail. The fourth
         * argument marks a field optional; it is true only at indices 6, 8, 9 and 10, matching the
         * nullable properties.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            ),
            ResponseField.forCustomType(
                "userRID",
                "userRID",
                null,
                false,
                CustomType.ID as ScalarType,
                null
            ),
            ResponseField.forInt(
                "userId",
                "userId",
                null,
                false,
                null
            ),
            ResponseField.forString(
                "firstName",
                "firstName",
                null,
                false,
        null),
            ResponseField.forString(
                "lastName",
                "lastName",
                null,
                false,
        null),
            ResponseField.forString(
                "headline",
                "headline",
                null,
                false,
                null
            ),
            ResponseField.forString(
                "bio",
                "bio",
                null,
                true,
        null),
            ResponseField.forBoolean(
                "isVerifiedUser",
                "isVerifiedUser",
                null,
                false,
                null
            ),
            ResponseField.forObject(
                "coverImage",
                "coverImage",
                null,
                true,
        null),
            ResponseField.forObject(
                "coverVideo",
                "coverVideo",
                null,
                true,
                null
            ),
            ResponseField.forObject(
                "coverVideoThumbnail",
                "coverVideoThumbnail",
                null,
                true,
                null
            )
        )

        /**
         * Reads all eleven fields in index order. For example, a response whose bio is null gives
         * bio = null, but a null userId makes the !! at index 2 throw. For each cover, readObject
         * returns null when the object is absent; otherwise it calls that cover's invoke with a
         * reader scoped to the nested object.
         */
        operator fun invoke(reader: ResponseReader): ProfileCommonFragment {
            return ProfileCommonFragment(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readInt(RESPONSE_FIELDS[2])!!,
                reader.readString(RESPONSE_FIELDS[3])!!,
                reader.readString(RESPONSE_FIELDS[4])!!,
                reader.readString(RESPONSE_FIELDS[5])!!,
                reader.readString(RESPONSE_FIELDS[6]),
                reader.readBoolean(RESPONSE_FIELDS[7])!!,
                reader.readObject<CoverImage>(
                    RESPONSE_FIELDS[8]
                ) { reader ->
                    CoverImage(reader)
                },
                reader.readObject<CoverVideo>(
                    RESPONSE_FIELDS[9]
                ) { reader ->
                    CoverVideo(reader)
                },
                reader.readObject<CoverVideoThumbnail>(
                    RESPONSE_FIELDS[10]
                ) { reader ->
                    CoverVideoThumbnail(reader)
                })
        }

        /**
         * Exposes invoke as a ResponseFieldMapper, so callers can parse a Profile fragment without
         * touching RESPONSE_FIELDS.
         */
        fun Mapper(): ResponseFieldMapper<ProfileCommonFragment> = ResponseFieldMapper { invoke(it) }
    }
}
