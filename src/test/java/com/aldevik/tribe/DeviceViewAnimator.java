package com.aldevik.tribe;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * ViewAnimator as a device runs it. Robolectric's own shadow keeps the displayed child in a field of its own, apart
 * from the view's, so ViewSwitcher.getNextView (real code reading the view's field) names the second child whichever
 * child shows. Named in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class DeviceViewAnimator extends ShadowViewGroup {
    @RealObject private ViewAnimator realAnimator;

    @Implementation
    protected int getDisplayedChild() {
        return reflector(Real.class, realAnimator).getDisplayedChild();
    }

    @Implementation
    protected void setDisplayedChild(int whichChild) {
        reflector(Real.class, realAnimator).setDisplayedChild(whichChild);
    }

    @ForType(ViewAnimator.class)
    interface Real {
        @Direct int getDisplayedChild();
        @Direct void setDisplayedChild(int whichChild);
    }
}
