/*
 * Turns an inflated layout root view into its binding object for 17 layouts in this package, and
 * answers the reverse lookups the binding library asks for. A layout resource id is first turned
 * into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then a switch on that local id checks
 * the root view's tag string and builds the matching BindingImpl. getLayoutId goes the other way,
 * from a tag string to the resource id, using InnerLayoutIdLookup, while convertBrIdToString maps
 * BR property ids to their names through InnerBrLookup. Both lookup holders and the switch must
 * list the same layouts and tags, or a layout would be recognised by one path and rejected by
 * another.
 */
package com.aldevik.tribe;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.databinding.ActivityConferenceTalkBindingImpl;
import com.aldevik.tribe.databinding.ActivityProfileVideoRecorderBindingImpl;
import com.aldevik.tribe.databinding.AttendeeProfileFragmentBindingImpl;
import com.aldevik.tribe.databinding.ConnectToSpeakerListFragmentBindingImpl;
import com.aldevik.tribe.databinding.FragmentBrowseExploreEventsBindingImpl;
import com.aldevik.tribe.databinding.FragmentProfileV2BindingImpl;
import com.aldevik.tribe.databinding.FragmentYourEventsBindingImpl;
import com.aldevik.tribe.databinding.InlineTitleEdittextBindingImpl;
import com.aldevik.tribe.databinding.ItemUserInfoCommonBindingImpl;
import com.aldevik.tribe.databinding.ProfileVideoTopicHintsBindingImpl;
import com.aldevik.tribe.databinding.SpeakerIsCallingYouFragmentBindingImpl;
import com.aldevik.tribe.databinding.SpeakerJoninBottomFragmentBindingImpl;
import com.aldevik.tribe.databinding.VideoChatFragmentBindingImpl;
import com.aldevik.tribe.databinding.VideoChatItemViewMeBindingImpl;
import com.aldevik.tribe.databinding.VideoChatItemViewOthersBindingImpl;
import com.aldevik.tribe.databinding.ViewTalkRoomSpeakerWaitingBindingImpl;
import com.aldevik.tribe.databinding.ViewTalkRoomWaitingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 17 with no gaps, and none is 0, because 0 is what
   * INTERNAL_LAYOUT_ID_LOOKUP returns for a layout it does not hold, and getDataBinder treats 0 as
   * not handled.
   */
  private static final int LAYOUT_ACTIVITYCONFERENCETALK = 1;

  private static final int LAYOUT_ACTIVITYPROFILEVIDEORECORDER = 2;

  private static final int LAYOUT_ATTENDEEPROFILEFRAGMENT = 3;

  private static final int LAYOUT_CONNECTTOSPEAKERLISTFRAGMENT = 4;

  private static final int LAYOUT_FRAGMENTBROWSEEXPLOREEVENTS = 5;

  private static final int LAYOUT_FRAGMENTPROFILEV2 = 6;

  private static final int LAYOUT_FRAGMENTYOUREVENTS = 7;

  private static final int LAYOUT_INLINETITLEEDITTEXT = 8;

  private static final int LAYOUT_ITEMUSERINFOCOMMON = 9;

  private static final int LAYOUT_PROFILEVIDEOTOPICHINTS = 10;

  private static final int LAYOUT_SPEAKERISCALLINGYOUFRAGMENT = 11;

  private static final int LAYOUT_SPEAKERJONINBOTTOMFRAGMENT = 12;

  private static final int LAYOUT_VIDEOCHATFRAGMENT = 13;

  private static final int LAYOUT_VIDEOCHATITEMVIEWME = 14;

  private static final int LAYOUT_VIDEOCHATITEMVIEWOTHERS = 15;

  private static final int LAYOUT_VIEWTALKROOMSPEAKERWAITING = 16;

  private static final int LAYOUT_VIEWTALKROOMWAITING = 17;

  /**
   * Keyed by R.layout resource id and valued by the local ids above; the initial capacity of 17
   * equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each put links a resource id to its local id, so a lookup of R.layout.video_chat_fragment
    // yields 13 and later selects the LAYOUT_VIDEOCHATFRAGMENT case of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conference_talk, LAYOUT_ACTIVITYCONFERENCETALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_video_recorder, LAYOUT_ACTIVITYPROFILEVIDEORECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendee_profile_fragment, LAYOUT_ATTENDEEPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connect_to_speaker_list_fragment, LAYOUT_CONNECTTOSPEAKERLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browse_explore_events, LAYOUT_FRAGMENTBROWSEEXPLOREEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_v2, LAYOUT_FRAGMENTPROFILEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_your_events, LAYOUT_FRAGMENTYOUREVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inline_title_edittext, LAYOUT_INLINETITLEEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_info_common, LAYOUT_ITEMUSERINFOCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_video_topic_hints, LAYOUT_PROFILEVIDEOTOPICHINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speaker_is_calling_you_fragment, LAYOUT_SPEAKERISCALLINGYOUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speaker_jonin_bottom_fragment, LAYOUT_SPEAKERJONINBOTTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_chat_fragment, LAYOUT_VIDEOCHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_chat_item_view_me, LAYOUT_VIDEOCHATITEMVIEWME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_chat_item_view_others, LAYOUT_VIDEOCHATITEMVIEWOTHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_talk_room_speaker_waiting, LAYOUT_VIEWTALKROOMSPEAKERWAITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_talk_room_waiting, LAYOUT_VIEWTALKROOMWAITING);
  }

  /**
   * Binds a single root view: the layout id is turned into a local id, the view's tag is checked
   * against the one expected string for that layout, and only then is the binding built from the
   * given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not listed in the static block
    // gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A recognised layout whose root view has no tag cannot be matched at all, so this fails
      // before the switch rather than reaching an invalid-tag message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: the tag must equal "layout/<layout name>_0" exactly, and
      // because equals is called on the string, a tag of another type also fails; anything else
      // throws IllegalArgumentException naming the layout and the tag received, so no case falls
      // through.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONFERENCETALK: {
          if ("layout/activity_conference_talk_0".equals(tag)) {
            return new ActivityConferenceTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_conference_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEVIDEORECORDER: {
          if ("layout/activity_profile_video_recorder_0".equals(tag)) {
            return new ActivityProfileVideoRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_video_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDEEPROFILEFRAGMENT: {
          if ("layout/attendee_profile_fragment_0".equals(tag)) {
            return new AttendeeProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendee_profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTTOSPEAKERLISTFRAGMENT: {
          if ("layout/connect_to_speaker_list_fragment_0".equals(tag)) {
            return new ConnectToSpeakerListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connect_to_speaker_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROWSEEXPLOREEVENTS: {
          if ("layout/fragment_browse_explore_events_0".equals(tag)) {
            return new FragmentBrowseExploreEventsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browse_explore_events is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEV2: {
          if ("layout/fragment_profile_v2_0".equals(tag)) {
            return new FragmentProfileV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYOUREVENTS: {
          if ("layout/fragment_your_events_0".equals(tag)) {
            return new FragmentYourEventsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_your_events is invalid. Received: " + tag);
        }
        case  LAYOUT_INLINETITLEEDITTEXT: {
          if ("layout/inline_title_edittext_0".equals(tag)) {
            return new InlineTitleEdittextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inline_title_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERINFOCOMMON: {
          if ("layout/item_user_info_common_0".equals(tag)) {
            return new ItemUserInfoCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_info_common is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEVIDEOTOPICHINTS: {
          if ("layout/profile_video_topic_hints_0".equals(tag)) {
            return new ProfileVideoTopicHintsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_video_topic_hints is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEAKERISCALLINGYOUFRAGMENT: {
          if ("layout/speaker_is_calling_you_fragment_0".equals(tag)) {
            return new SpeakerIsCallingYouFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speaker_is_calling_you_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEAKERJONINBOTTOMFRAGMENT: {
          if ("layout/speaker_jonin_bottom_fragment_0".equals(tag)) {
            return new SpeakerJoninBottomFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speaker_jonin_bottom_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOCHATFRAGMENT: {
          if ("layout/video_chat_fragment_0".equals(tag)) {
            return new VideoChatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOCHATITEMVIEWME: {
          if ("layout/video_chat_item_view_me_0".equals(tag)) {
            return new VideoChatItemViewMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_item_view_me is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOCHATITEMVIEWOTHERS: {
          if ("layout/video_chat_item_view_others_0".equals(tag)) {
            return new VideoChatItemViewOthersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_item_view_others is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTALKROOMSPEAKERWAITING: {
          if ("layout/view_talk_room_speaker_waiting_0".equals(tag)) {
            return new ViewTalkRoomSpeakerWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_talk_room_speaker_waiting is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTALKROOMWAITING: {
          if ("layout/view_talk_room_waiting_0".equals(tag)) {
            return new ViewTalkRoomWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_talk_room_waiting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper does not handle that layout.
    return null;
  }

  /**
   * The multi-root variant never returns a binding: a null or empty array gives null, a known
   * layout whose first view has no tag throws, and every other case also ends in null, since none
   * of the 17 layouts is bound here from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the rest of the array is not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: "layout/video_chat_fragment_0" returns
   * R.layout.video_chat_fragment, while a null tag, or one not in InnerLayoutIdLookup such as a
   * tag without the _0 suffix, returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, since HashMap.get returns null for an absent key
    // and unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Maps a BR property id to its name: 2 gives "videoChatViewModel", while any id outside 0 to 3
    // gives null because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list holding one new mapper from the library's base adapters package on each
    // call; the capacity of 1 matches that single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in a nested class so its static block runs only on first use of
   * sKeys; the four entries must match the constants in BR, id for id.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isSpeaker");
      sKeys.put(2, "videoChatViewModel");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Tag-to-resource table read by getLayoutId; its keys are the same 17 tag strings the switch in
   * getDataBinder accepts, so any tag accepted there also resolves here.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_conference_talk_0", R.layout.activity_conference_talk);
      sKeys.put("layout/activity_profile_video_recorder_0", R.layout.activity_profile_video_recorder);
      sKeys.put("layout/attendee_profile_fragment_0", R.layout.attendee_profile_fragment);
      sKeys.put("layout/connect_to_speaker_list_fragment_0", R.layout.connect_to_speaker_list_fragment);
      sKeys.put("layout/fragment_browse_explore_events_0", R.layout.fragment_browse_explore_events);
      sKeys.put("layout/fragment_profile_v2_0", R.layout.fragment_profile_v2);
      sKeys.put("layout/fragment_your_events_0", R.layout.fragment_your_events);
      sKeys.put("layout/inline_title_edittext_0", R.layout.inline_title_edittext);
      sKeys.put("layout/item_user_info_common_0", R.layout.item_user_info_common);
      sKeys.put("layout/profile_video_topic_hints_0", R.layout.profile_video_topic_hints);
      sKeys.put("layout/speaker_is_calling_you_fragment_0", R.layout.speaker_is_calling_you_fragment);
      sKeys.put("layout/speaker_jonin_bottom_fragment_0", R.layout.speaker_jonin_bottom_fragment);
      sKeys.put("layout/video_chat_fragment_0", R.layout.video_chat_fragment);
      sKeys.put("layout/video_chat_item_view_me_0", R.layout.video_chat_item_view_me);
      sKeys.put("layout/video_chat_item_view_others_0", R.layout.video_chat_item_view_others);
      sKeys.put("layout/view_talk_room_speaker_waiting_0", R.layout.view_talk_room_speaker_waiting);
      sKeys.put("layout/view_talk_room_waiting_0", R.layout.view_talk_room_waiting);
    }
  }
}
