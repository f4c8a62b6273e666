/*
 * Holds the input object for a GraphQL request that updates a conference meeting, and writes it
 * into the request variables through its marshaller. Format, start and end times, title and
 * description are always written. Each Input-wrapped field is written only when its `defined` flag
 * is set, so an absent field is left out of the request while a defined null is written as null.
 * Speakers and sponsor are written by their own marshallers, and enums are written as their raw
 * string values.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Every optional field defaults to Input.absent(), so a caller sets only the fields it wants to
 * send.
 */
data class ConferenceUpdateMeetingInput(
    val meetingID: Input<String> = Input.absent(),
    val tmpID: Input<String> = Input.absent(),
    val format: MeetingFormat,
    val startTime: Int,
    val endTime: Int,
    val title: String,
    val topics: Input<List<String>> = Input.absent(),
    val description: String,
    val speakers: Input<List<ConferenceMeetingSpeakerInput>> = Input.absent(),
    val coverPhoto: Input<FileUpload> = Input.absent(),
    val coverVideo: Input<FileUpload> = Input.absent(),
    val coverVideoThumbnail: Input<FileUpload> = Input.absent(),
    val coverPhotoID: Input<String> = Input.absent(),
    val coverVideoID: Input<String> = Input.absent(),
    val coverVideoThumbnailID: Input<String> = Input.absent(),
    val sponsor: Input<MeetingSponsorInput> = Input.absent(),
    val accessTicketTypes: Input<List<TicketType>> = Input.absent(),
    val passcode: Input<String> = Input.absent(),
    val matchingType: Input<CocktailMatchingType> = Input.absent(),
    val groupAName: Input<String> = Input.absent(),
    val groupBName: Input<String> = Input.absent(),
    val parentMeetingID: Input<String> = Input.absent(),
    val meetingRoundDuration: Input<Int> = Input.absent(),
    val numberOfRounds: Input<Int> = Input.absent()
) : InputType {
  /**
   * Fields are written in declaration order, and each optional block checks `defined` rather than
   * checking for null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (meetingID.defined) {
      // A meetingID, a tmpID, both or neither may be sent; nothing here makes them exclusive.
      writer.writeCustom("meetingID", CustomType.ID, meetingID.value)
    }
    if (tmpID.defined) {
      writer.writeCustom("tmpID", CustomType.ID, tmpID.value)
    }
    // The enum goes out as its rawValue string, not its Kotlin name.
    writer.writeString("format", format.rawValue)
    writer.writeInt("startTime", startTime)
    writer.writeInt("endTime", endTime)
    writer.writeString("title", title)
    if (topics.defined) {
      // If topics is defined but null, `let` yields null, so the list field is written as null
      // instead of being skipped.
      writer.writeList("topics", topics.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value)
          }
        }
      })
    }
    writer.writeString("description", description)
    if (speakers.defined) {
      // Each speaker is written as a nested object by that speaker's own marshaller.
      writer.writeList("speakers", speakers.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    if (coverPhoto.defined) {
      // Uploads are written with the UPLOAD custom type, so they go through the client's upload
      // scalar handling.
      writer.writeCustom("coverPhoto", CustomType.UPLOAD, coverPhoto.value)
    }
    if (coverVideo.defined) {
      writer.writeCustom("coverVideo", CustomType.UPLOAD, coverVideo.value)
    }
    if (coverVideoThumbnail.defined) {
      writer.writeCustom("coverVideoThumbnail", CustomType.UPLOAD, coverVideoThumbnail.value)
    }
    if (coverPhotoID.defined) {
      // The ID form is checked separately from the upload, so a photo upload and a photo ID can
      // both be sent.
      writer.writeCustom("coverPhotoID", CustomType.ID, coverPhotoID.value)
    }
    if (coverVideoID.defined) {
      writer.writeCustom("coverVideoID", CustomType.ID, coverVideoID.value)
    }
    if (coverVideoThumbnailID.defined) {
      writer.writeCustom("coverVideoThumbnailID", CustomType.ID, coverVideoThumbnailID.value)
    }
    if (sponsor.defined) {
      // A defined null sponsor makes the marshaller reference null, which writes the field as
      // null.
      writer.writeObject("sponsor", sponsor.value?.marshaller())
    }
    if (accessTicketTypes.defined) {
      writer.writeList("accessTicketTypes", accessTicketTypes.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value.rawValue)
          }
        }
      })
    }
    if (passcode.defined) {
      writer.writeString("passcode", passcode.value)
    }
    if (matchingType.defined) {
      // Like the other enums, the matching type is sent by rawValue, and a defined null becomes
      // null.
      writer.writeString("matchingType", matchingType.value?.rawValue)
    }
    if (groupAName.defined) {
      writer.writeString("groupAName", groupAName.value)
    }
    if (groupBName.defined) {
      writer.writeString("groupBName", groupBName.value)
    }
    if (parentMeetingID.defined) {
      writer.writeCustom("parentMeetingID", CustomType.ID, parentMeetingID.value)
    }
    if (meetingRoundDuration.defined) {
      // Round duration and round count are written as plain ints; nothing here checks their range.
      writer.writeInt("meetingRoundDuration", meetingRoundDuration.value)
    }
    if (numberOfRounds.defined) {
      writer.writeInt("numberOfRounds", numberOfRounds.value)
    }
  }
}
