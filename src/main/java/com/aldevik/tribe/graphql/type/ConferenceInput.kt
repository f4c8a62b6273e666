/*
 * Serializes the arguments of a conference as a GraphQL input object through Apollo's input
 * marshalling. Non-wrapped fields are written on every marshal call, while each `Input`-wrapped
 * field is written only when `defined`, so an absent field is left out of the payload rather than
 * sent as null. File fields go out as the `UPLOAD` custom scalar and their ID counterparts as the
 * `ID` custom scalar.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ConferenceInput(
  val title: String,
  val description: String,
  val richTextDescription: Input<String> = Input.absent(),
  val startTime: Int,
  val endTime: Int,
  val colorTheme: String,
  val subColorTheme: Input<String> = Input.absent(),
  val timezone: Input<String> = Input.optional("\"PST\""),
  val coverPhoto: Input<FileUpload> = Input.absent(),
  val coverVideo: Input<FileUpload> = Input.absent(),
  val coverVideoThumbnail: Input<FileUpload> = Input.absent(),
  val coverPhotoID: Input<String> = Input.absent(),
  val coverVideoID: Input<String> = Input.absent(),
  val coverVideoThumbnailID: Input<String> = Input.absent(),
  val topics: List<String>,
  val audiences: Input<List<String>> = Input.absent(),
  val currency: Input<String> = Input.optional("\"USD\""),
  val visibility: Input<ConferenceVisibility> = Input.optional(ConferenceVisibility.safeValueOf("PUBLIC"))
) : InputType {
  /**
   * Returns a new marshaller on each call; it reads the data class's properties only when
   * `marshal` runs.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("title", title)
        writer.writeString("description", description)
        // `defined` separates "not sent" from "sent as null": `Input.absent()` skips the key,
        // while a defined input with a null value still writes the key with null.
        if (richTextDescription.defined) {
          writer.writeString("richTextDescription", richTextDescription.value)
        }
        writer.writeInt("startTime", startTime)
        writer.writeInt("endTime", endTime)
        writer.writeString("colorTheme", colorTheme)
        if (subColorTheme.defined) {
          writer.writeString("subColorTheme", subColorTheme.value)
        }
        if (timezone.defined) {
          writer.writeString("timezone", timezone.value)
        }
        if (coverPhoto.defined) {
          // Nothing here stops an upload and its matching ID field, such as `coverPhotoID`, from
          // both being written.
          writer.writeCustom("coverPhoto", CustomType.UPLOAD, coverPhoto.value)
        }
        if (coverVideo.defined) {
          writer.writeCustom("coverVideo", CustomType.UPLOAD, coverVideo.value)
        }
        if (coverVideoThumbnail.defined) {
          writer.writeCustom("coverVideoThumbnail", CustomType.UPLOAD, coverVideoThumbnail.value)
        }
        if (coverPhotoID.defined) {
          writer.writeCustom("coverPhotoID", CustomType.ID, coverPhotoID.value)
        }
        if (coverVideoID.defined) {
          writer.writeCustom("coverVideoID", CustomType.ID, coverVideoID.value)
        }
        if (coverVideoThumbnailID.defined) {
          writer.writeCustom("coverVideoThumbnailID", CustomType.ID, coverVideoThumbnailID.value)
        }
        // Always written, so an empty `topics` list is sent as an empty list, not omitted.
        writer.writeList("topics") { listItemWriter ->
          topics.forEach { it ->
            listItemWriter.writeString(it)
          }
        }
        if (audiences.defined) {
          // A defined but null `audiences` makes `let` yield null, so `writeList` gets a null
          // writer instead of an empty list.
          writer.writeList("audiences", audiences.value?.let { it ->
            InputFieldWriter.ListWriter { listItemWriter ->
              it.forEach { it ->
                listItemWriter.writeString(it)
              }
            }
          })
        }
        if (currency.defined) {
          writer.writeString("currency", currency.value)
        }
        if (visibility.defined) {
          // The enum is sent as its `rawValue` string, and a null value is sent as null.
          writer.writeString("visibility", visibility.value?.rawValue)
        }
      }
    }
}
