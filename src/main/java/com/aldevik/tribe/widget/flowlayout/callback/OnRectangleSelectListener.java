/*
 * Receives the start and end indices of a completed rectangle selection.
 */
package com.aldevik.tribe.widget.flowlayout.callback;

public interface OnRectangleSelectListener {
    void onRectangleSelected(int start, int end);
}
