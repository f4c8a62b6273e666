/*
 * Holds a speaker's fields as a GraphQL input object and writes them out through its marshaller
 * when request variables are serialized. Fullname, headline, description and isKeynoteSpeaker are
 * always written. Each Input-wrapped field is written only when it is defined. A field left at its
 * Input.absent() default is therefore left out of the payload instead of being sent as null.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class SpeakerInput(
  val speakerId: Input<String> = Input.absent(),
  val tmpId: Input<String> = Input.absent(),
  val fullname: String,
  val email: Input<String> = Input.absent(),
  val headline: String,
  val description: String,
  val coverPhoto: Input<FileUpload> = Input.absent(),
  val coverVideo: Input<FileUpload> = Input.absent(),
  val coverVideoThumbnail: Input<FileUpload> = Input.absent(),
  val coverPhotoID: Input<String> = Input.absent(),
  val coverVideoID: Input<String> = Input.absent(),
  val coverVideoThumbnailID: Input<String> = Input.absent(),
  val isKeynoteSpeaker: Boolean
) : InputType {
  /**
   * Fields are written in declaration order. Identifier fields go through writeCustom with
   * CustomType.ID, file fields with CustomType.UPLOAD, and email as a plain string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (speakerId.defined) {
      writer.writeCustom("speakerId", CustomType.ID, speakerId.value)
    }
    if (tmpId.defined) {
      writer.writeCustom("tmpId", CustomType.ID, tmpId.value)
    }
    writer.writeString("fullname", fullname)
    if (email.defined) {
      writer.writeString("email", email.value)
    }
    writer.writeString("headline", headline)
    writer.writeString("description", description)
    if (coverPhoto.defined) {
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
    writer.writeBoolean("isKeynoteSpeaker", isKeynoteSpeaker)
  }
}
