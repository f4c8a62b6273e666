/*
 * Installs a LayoutTransition on a ViewGroup so that added children fade in, removed children fade
 * out, and the remaining children slide to their new bounds with a 30 ms stagger between them.
 * Every duration is read from the transition's own defaults.
 */
package com.aldevik.tribe.widget.flowlayout;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.ViewGroup;

public class ViewCompat {

    public static void setDefaultViewTranslation(ViewGroup vg) {
        LayoutTransition layoutTransition = new LayoutTransition();
        // No target is given here; LayoutTransition sets each appearing or disappearing child as
        // the target when it runs.
        ObjectAnimator appearingAnim = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f)
                .setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        ObjectAnimator disAppearingAnim = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f)
                .setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        // Delays each shifting child by 30 ms after the previous one, so the moves ripple instead
        // of starting together.
        layoutTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 30);
        layoutTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, appearingAnim);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disAppearingAnim);

        // The 0 and 1 values only name the bounds properties to animate; LayoutTransition replaces
        // them with each child's real old and new bounds.
        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 1);
        PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 1);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt("right", 0, 1);
        PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom", 0, 1);

        // vg is only the initial target; the transition runs a copy of this animator on each child
        // whose bounds change.
        ObjectAnimator changeIn = ObjectAnimator.ofPropertyValuesHolder(vg, pvhLeft, pvhTop, pvhRight, pvhBottom)
                .setDuration(layoutTransition.getDuration(LayoutTransition.CHANGE_APPEARING));
        layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeIn);

        ObjectAnimator changeOut = ObjectAnimator.ofPropertyValuesHolder(vg, pvhLeft, pvhTop, pvhRight, pvhBottom)
                .setDuration(layoutTransition.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changeOut);
        vg.setLayoutTransition(layoutTransition);
    }
}
