/*
 * Static helpers around the system InputMethodManager that hide or toggle the soft keyboard and
 * test whether a touch fell outside an EditText. hide calls isActive before asking the manager to
 * hide. isShouldHideSoftInput only measures geometry and leaves it to the caller to hide.
 */
package com.aldevik.tribe.common;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hide(Activity activity) {
        // A focused view is needed because its window token tells the manager which window's
        // keyboard to hide; any null case returns without doing anything.
        if (activity != null && activity.getCurrentFocus() != null && isActive(activity)) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void show(View view) {
        // toggleSoftInput flips the current keyboard state rather than forcing it open; the view
        // is used only for its Context.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static boolean isActive(Activity activity) {
        boolean state = false;
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            state = inputMethodManager.isActive();
        }
        return state;
    }

    /**
     * Returns true only for an EditText when the event lies outside its rectangle. The comparisons
     * are strict, so a touch on an edge counts as outside. Example: a view at (100, 200) sized 300
     * by 50 spans 100–400 by 200–250, so a touch at (250, 225) gives false and one at (100, 225)
     * gives true.
     */
    public static boolean isShouldHideSoftInput(View view, MotionEvent event) {
        boolean isShouldHideSoftInput = false;
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            // Fills l with the window coordinates of the view's top-left corner, which are then
            // compared directly with the event's X and Y.
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int right = left + view.getWidth() ;
            int bottom = top + view.getHeight();
            if (event.getX() > left && event.getY() > top && event.getX() < right && event.getY() < bottom) {
                isShouldHideSoftInput = false;
            } else {
                isShouldHideSoftInput = true;
            }
        }
        return isShouldHideSoftInput;
    }
}
