/*
 * Wraps the create-event detail form, a ScrollView holding text pickers, edit fields, group and
 * matching rows and character counters. inflate builds the tree without attaching it, adds it to
 * the parent only on request, then hands the root to bind. bind resolves sixteen views by id in a
 * fixed order. It either returns a binding whose final fields hold them or throws naming the first
 * absent view.
 */
package com.aldevik.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevik.tribe.R;

public final class CreateEventDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView advancedTrigger;

  @NonNull
  public final TextView durationPicker;

  @NonNull
  public final EditText groupAEditText;

  @NonNull
  public final LinearLayout groupAItem;

  @NonNull
  public final EditText groupBEditText;

  @NonNull
  public final LinearLayout groupBItem;

  @NonNull
  public final LinearLayout layoutDuration;

  @NonNull
  public final LinearLayout layoutTimezone;

  @NonNull
  public final LinearLayout matchingItem;

  @NonNull
  public final TextView matchingItemContent;

  @NonNull
  public final EditText messageSendContent;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView timePicker;

  @NonNull
  public final TextView timeZonePicker;

  @NonNull
  public final EditText topicSendContent;

  @NonNull
  public final TextView topicTextCount;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private CreateEventDetailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView advancedTrigger, @NonNull TextView durationPicker,
      @NonNull EditText groupAEditText, @NonNull LinearLayout groupAItem,
      @NonNull EditText groupBEditText, @NonNull LinearLayout groupBItem,
      @NonNull LinearLayout layoutDuration, @NonNull LinearLayout layoutTimezone,
      @NonNull LinearLayout matchingItem, @NonNull TextView matchingItemContent,
      @NonNull EditText messageSendContent, @NonNull TextView textCount,
      @NonNull TextView timePicker, @NonNull TextView timeZonePicker,
      @NonNull EditText topicSendContent, @NonNull TextView topicTextCount) {
    this.rootView = rootView;
    this.advancedTrigger = advancedTrigger;
    this.durationPicker = durationPicker;
    this.groupAEditText = groupAEditText;
    this.groupAItem = groupAItem;
    this.groupBEditText = groupBEditText;
    this.groupBItem = groupBItem;
    this.layoutDuration = layoutDuration;
    this.layoutTimezone = layoutTimezone;
    this.matchingItem = matchingItem;
    this.matchingItemContent = matchingItemContent;
    this.messageSendContent = messageSendContent;
    this.textCount = textCount;
    this.timePicker = timePicker;
    this.timeZonePicker = timeZonePicker;
    this.topicSendContent = topicSendContent;
    this.topicTextCount = topicTextCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true; the parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.create_event_detail_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventDetailFragmentBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block gives any missing view a single exit. A break skips the constructor and
    // lands on the throw, with missingId naming that view.
    missingId: {
      // For example, if groupAItem is absent, advancedTrigger through groupAEditText resolve,
      // missingId holds "groupAItem" at the break, and the message ends with that name.
      missingId = "advancedTrigger";
      TextView advancedTrigger = rootView.findViewById(R.id.advancedTrigger);
      if (advancedTrigger == null) {
        break missingId;
      }

      missingId = "durationPicker";
      TextView durationPicker = rootView.findViewById(R.id.durationPicker);
      if (durationPicker == null) {
        break missingId;
      }

      missingId = "groupAEditText";
      EditText groupAEditText = rootView.findViewById(R.id.groupAEditText);
      if (groupAEditText == null) {
        break missingId;
      }

      missingId = "groupAItem";
      LinearLayout groupAItem = rootView.findViewById(R.id.groupAItem);
      if (groupAItem == null) {
        break missingId;
      }

      missingId = "groupBEditText";
      EditText groupBEditText = rootView.findViewById(R.id.groupBEditText);
      if (groupBEditText == null) {
        break missingId;
      }

      missingId = "groupBItem";
      LinearLayout groupBItem = rootView.findViewById(R.id.groupBItem);
      if (groupBItem == null) {
        break missingId;
      }

      missingId = "layoutDuration";
      LinearLayout layoutDuration = rootView.findViewById(R.id.layoutDuration);
      if (layoutDuration == null) {
        break missingId;
      }

      missingId = "layoutTimezone";
      // The layout's view must carry exactly this id, or bind stops here naming layoutTimezone.
      LinearLayout layoutTimezone = rootView.findViewById(R.id.layoutTimezone);
      if (layoutTimezone == null) {
        break missingId;
      }

      missingId = "matchingItem";
      LinearLayout matchingItem = rootView.findViewById(R.id.matchingItem);
      if (matchingItem == null) {
        break missingId;
      }

      missingId = "matchingItemContent";
      TextView matchingItemContent = rootView.findViewById(R.id.matchingItemContent);
      if (matchingItemContent == null) {
        break missingId;
      }

      missingId = "messageSendContent";
      EditText messageSendContent = rootView.findViewById(R.id.messageSendContent);
      if (messageSendContent == null) {
        break missingId;
      }

      missingId = "textCount";
      TextView textCount = rootView.findViewById(R.id.textCount);
      if (textCount == null) {
        break missingId;
      }

      missingId = "timePicker";
      TextView timePicker = rootView.findViewById(R.id.timePicker);
      if (timePicker == null) {
        break missingId;
      }

      missingId = "timeZonePicker";
      TextView timeZonePicker = rootView.findViewById(R.id.timeZonePicker);
      if (timeZonePicker == null) {
        break missingId;
      }

      missingId = "topicSendContent";
      EditText topicSendContent = rootView.findViewById(R.id.topicSendContent);
      if (topicSendContent == null) {
        break missingId;
      }

      missingId = "topicTextCount";
      TextView topicTextCount = rootView.findViewById(R.id.topicTextCount);
      if (topicTextCount == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Adjacent parameters share types,
      // so a swap would still compile but bind the wrong view.
      return new CreateEventDetailFragmentBinding((ScrollView) rootView, advancedTrigger,
          durationPicker, groupAEditText, groupAItem, groupBEditText, groupBItem, layoutDuration,
          layoutTimezone, matchingItem, matchingItemContent, messageSendContent, textCount,
          timePicker, timeZonePicker, topicSendContent, topicTextCount);
    }
    // Reached only through a break, so the message always names a view; when every lookup
    // succeeds, the return above exits first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
