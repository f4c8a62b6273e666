/*
 * Binds the conference talk activity layout. mapBindings walks the inflated tree once and fills a
 * 42-slot array, and the private constructor casts that array into the typed fields of
 * ActivityConferenceTalkBinding. The only observed data is the included
 * ViewTalkRoomWaitingBinding, held as local field 0. A change to it sets a dirty bit, and
 * executeBindings then clears the flags and runs the include's pending bindings. onFieldChange,
 * invalidateAll, hasPendingBindings and executeBindings all share mDirtyFlags, and each of them
 * reads or writes it only under the instance lock.
 */
package com.aldevik.tribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldevik.tribe.BR;
import com.aldevik.tribe.R;

public class ActivityConferenceTalkBindingImpl extends ActivityConferenceTalkBinding  {

    /**
     * Layout includes used while mapping views; the static block fills it once per class load and
     * every instance shares it.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slot indexes in the bindings array. Slots 0 to 2 have no entry:
     * they hold the root, the container that hosts the include, and the include itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 42 is the slot count. It must equal the count passed to mapBindings and be one more than
        // the highest index the constructor reads (41). The include entry says that inside the
        // view at slot 1, view_talk_room_waiting becomes a binding stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        sIncludes.setIncludes(1, 
            new String[] {"view_talk_room_waiting"},
            new int[] {2},
            new int[] {R.layout.view_talk_room_waiting});
        // Slots 3 to 41 come from this map, and the constructor casts bindings[n] to its field
        // type, so moving an id to another slot means changing both places. For example,
        // R.id.keyboardDetector lands in slot 3, which the constructor reads as a
        // KeyboardDetector.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.keyboardDetector, 3);
        sViewsWithIds.put(R.id.messageInputLimitTipsText, 4);
        sViewsWithIds.put(R.id.activityConferenceTalkAvatarLandscapeLeft, 5);
        sViewsWithIds.put(R.id.zoomPanelVideoContainer, 6);
        sViewsWithIds.put(R.id.zoomPanelVideoViewContainer, 7);
        sViewsWithIds.put(R.id.verticalDivider, 8);
        sViewsWithIds.put(R.id.horizontalDivider, 9);
        sViewsWithIds.put(R.id.view_panel_title_bar_live_indicator, 10);
        sViewsWithIds.put(R.id.videomute, 11);
        sViewsWithIds.put(R.id.videoretation, 12);
        sViewsWithIds.put(R.id.videomore, 13);
        sViewsWithIds.put(R.id.btnChallengeAccepted, 14);
        sViewsWithIds.put(R.id.talkFullscreenPanelTitleBar, 15);
        sViewsWithIds.put(R.id.jointCocktailContainer, 16);
        sViewsWithIds.put(R.id.zoomMainVideoContainer, 17);
        sViewsWithIds.put(R.id.zoomSubVideoViewContainer, 18);
        sViewsWithIds.put(R.id.talkFullscreenTopGradientView, 19);
        sViewsWithIds.put(R.id.talkFullscreenTitleContainer, 20);
        sViewsWithIds.put(R.id.talkFullscreenTitle, 21);
        sViewsWithIds.put(R.id.talkFullscreenSubtitle, 22);
        sViewsWithIds.put(R.id.talkFullscreenLiveIndicatorContainer, 23);
        sViewsWithIds.put(R.id.talkFullscreenLiveIndicator, 24);
        sViewsWithIds.put(R.id.talkFullscreenLiveCountIndicator, 25);
        sViewsWithIds.put(R.id.talk_comment_list_view, 26);
        sViewsWithIds.put(R.id.talkCommentListViewGradientTop, 27);
        sViewsWithIds.put(R.id.talkCommentListViewGradientBottom, 28);
        sViewsWithIds.put(R.id.fakeTalkRoomBottomBar, 29);
        sViewsWithIds.put(R.id.fakeTalkRoomBottomBar2, 30);
        sViewsWithIds.put(R.id.inputContainer, 31);
        sViewsWithIds.put(R.id.talkRoomBottomBar, 32);
        sViewsWithIds.put(R.id.ivcommentarror, 33);
        sViewsWithIds.put(R.id.pollbtn, 34);
        sViewsWithIds.put(R.id.shareLinkText, 35);
        sViewsWithIds.put(R.id.talkRoomVirtualGroupPhotoButtonText, 36);
        sViewsWithIds.put(R.id.polltext, 37);
        sViewsWithIds.put(R.id.keyboardMask, 38);
        sViewsWithIds.put(R.id.bubbleContainer, 39);
        sViewsWithIds.put(R.id.activityConferenceTalkAvatarLandscapeContainer, 40);
        sViewsWithIds.put(R.id.activityConferenceTalkAvatarLandscape, 41);
    }

    /**
     * mapBindings visits the tree under root once and uses sIncludes and sViewsWithIds to place
     * each view into the 42-slot array handed to the private constructor.
     */
    public ActivityConferenceTalkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's class in the inflated layout, or a ClassCastException is
     * thrown here.
     */
    private ActivityConferenceTalkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local fields the base class observes, which matches the single
        // case in onFieldChange. The remaining arguments follow the superclass constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.aldevik.tribe.ui.talk.bubble.BubbleContainer) bindings[39]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.FrameLayout) bindings[16]
            , (com.aldevik.tribe.widget.KeyboardDetector) bindings[3]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[34]
            , (com.aldevik.tribe.widget.SuperTextView) bindings[37]
            , (com.aldevik.tribe.widget.SuperTextView) bindings[35]
            , (android.widget.ListView) bindings[26]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (com.aldevik.tribe.ui.talk.PanelTitleBar) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[19]
            , (com.aldevik.tribe.ui.talk.TalkRoomBottomBar) bindings[32]
            , (com.aldevik.tribe.widget.SuperTextView) bindings[36]
            , (com.aldevik.tribe.databinding.ViewTalkRoomWaitingBinding) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            );
        // Slots 0 and 1 have no id in sViewsWithIds, so they are located through their layout
        // tags. Clearing those tags frees the views' tags for other use, and setRootTag then
        // records this binding on the root view.
        this.activityConferenceTalkContainer.setTag(null);
        this.allContainer.setTag(null);
        setRootTag(root);
        // Schedules the first bind; without this call the included waiting view would not be bound
        // until something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4L is the bit only invalidateAll sets. Plain assignment replaces any bits set earlier,
        // including the all-ones start value.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own flags, so it has to be invalidated separately. requestRebind
        // schedules executeBindings for later instead of running it now.
        talkWaitingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock first, then the include is asked, so a pending
        // change in either one makes this return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (talkWaitingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        talkWaitingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTalkWaitingView((com.aldevik.tribe.databinding.ViewTalkRoomWaitingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, meaning the whole included binding changed, sets bit 0x1L and returns true so
     * a rebind follows. A change reported for one specific field returns false and is ignored.
     */
    private boolean onChangeTalkWaitingView(com.aldevik.tribe.databinding.ViewTalkRoomWaitingBinding TalkWaitingView, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(talkWaitingView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
