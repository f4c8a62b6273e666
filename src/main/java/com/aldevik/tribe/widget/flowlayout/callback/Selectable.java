/*
 * Contract for a container of indexed items: select or deselect one item or all, report the
 * single, multi and rectangle selections, and accept one listener per mode.
 */
package com.aldevik.tribe.widget.flowlayout.callback;

import java.util.List;

public interface Selectable {

    void setItemSelect(boolean isSelect);

    void setItemSelect(int index, boolean isSelect);

    int getSingleSelectedIndex();

    List<Integer> getMultiSelectedIndex();

    int getRectangleStartIndex();

    int getRectangleEndIndex();

    void setOnSingleSelectListener(OnSingleSelectListener singleCheckListener);

    void setOnMultiSelectListener(OnMultiSelectListener multiCheckListener);

    void setOnRectangleSelectListener(OnRectangleSelectListener rectangleCheckListener);
}
