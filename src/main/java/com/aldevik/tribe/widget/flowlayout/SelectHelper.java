/*
 * Tracks which indexed items are selected in one of three modes, pushes each change to a
 * Selectable that applies it to the items, then reports it to the listener for the current mode.
 * Callers pick a mode with setSelectMode and feed each tap through setSelectIndex, which
 * dispatches on that mode. Single mode keeps one index, multi mode a list of toggled indices, and
 * rectangle mode a start and end index whose inclusive range gets selected. Switching modes
 * discards the state of the other modes and deselects through the Selectable.
 */
package com.aldevik.tribe.widget.flowlayout;

import android.view.View;

import com.aldevik.tribe.widget.flowlayout.callback.OnMultiSelectListener;
import com.aldevik.tribe.widget.flowlayout.callback.OnRectangleSelectListener;
import com.aldevik.tribe.widget.flowlayout.callback.OnSingleSelectListener;
import com.aldevik.tribe.widget.flowlayout.callback.Selectable;

import java.util.ArrayList;
import java.util.List;

public class SelectHelper {

    // 定义点击的模式
    /** 单选模式 */
    public static final int SINGLE = 0;
    /** 多选模式 */
    public static final int MULTI = 1;
    /** 矩形选框模式 */
    public static final int RECTANGLE = 2;

    public @interface SelectMode {}

    // 定义View的状态
    public static final int STATE_SELECTED = 0;
    public static final int STATE1 = 1;
    public static final int STATE2 = 2;
    public static final int STATE3 = 3;
    public static final int STATE4 = 4;
    public static final int STATE5 = 5;
    public static final int STATE6 = 6;
    public static final int STATE7 = 7;
    public static final int STATE8 = 8;
    public static final int STATE9 = 9;

    private final Selectable selectable;
    /**
     * Starts at 0, so a new helper behaves as SINGLE until setSelectMode is called; any value
     * other than MULTI or RECTANGLE also takes the single-select path.
     */
    private int selectMode;

    /**
     * -1 means that corner has not been tapped yet; both set means a finished rectangle that the
     * next tap resets.
     */
    private int end = -1;
    private int start = -1;
    /**
     * Indices in the order they were toggled on; this same list object is returned by
     * getMultiSelectIndex and handed to the multi listener, so holders of it see later toggles.
     */
    private ArrayList<Integer> multiItems;
    /**
     * -1 means no item is selected.
     */
    private int singleCheckedIndex = -1;

    private OnMultiSelectListener multiSelectListener;
    private OnSingleSelectListener singleSelectListener;
    private OnRectangleSelectListener rectangleSelectListener;


    public SelectHelper(Selectable selectable) {
        this.selectable = selectable;
        this.multiItems = new ArrayList<>();
    }

    public int getSelectMode() {
        return selectMode;
    }

    /**
     * 设置选择模式
     *
     * @param selectMode 选择模式
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        switch (selectMode) {
            case MULTI:
                singleCheckedIndex = -1;
                start = -1;
                end = -1;
                break;
            case RECTANGLE:
                singleCheckedIndex = -1;
                multiItems.clear();
                break;
            case SINGLE:
            default:
                multiItems.clear();
                start = -1;
                end = -1;
                break;
        }
        // The index-free call is the same all-items deselect that rectangle mode uses on its reset
        // tap.
        selectable.setItemSelect(false);
    }

    public void setSingleSelectIndex(int singleIndex) {
        // Re-selecting the current index does nothing; otherwise the new item is selected before
        // the old one is cleared, and -1 on either side skips that step. Example: moving from 2 to
        // 5 selects 5, deselects 2 and stores 5, while passing -1 only deselects the current item.
        if (singleCheckedIndex != singleIndex) {
            if (-1 != singleIndex) {
                selectable.setItemSelect(singleIndex, true);
            }
            if (-1 != singleCheckedIndex) {
                selectable.setItemSelect(singleCheckedIndex, false);
            }
            singleCheckedIndex = singleIndex;
        }
    }

    public void setSingleSelectIndexCallback(View view, final int mGroupPos) {
        // The listener runs before the index is updated, so its third argument is the previously
        // selected index; it fires even when the same item is tapped again.
        if (null != singleSelectListener) {
            singleSelectListener.onSelected(view ,mGroupPos, singleCheckedIndex);
        }
        setSingleSelectIndex(mGroupPos);
    }

    public void setSelectIndex(View view, int position) {
        switch (selectMode) {
            case MULTI:
                if (multiItems.contains(position)) {
                    selectable.setItemSelect(position, false);
                    // The Integer cast makes remove match by value; a plain int would remove by
                    // list position instead.
                    multiItems.remove((Integer) position);
                } else {
                    selectable.setItemSelect(position, true);
                    multiItems.add(position);
                }
                if (null != multiSelectListener) {
                    multiSelectListener.onMultiSelected(view,multiItems);
                }
                break;
            case RECTANGLE:
                // Taps cycle in threes: the first sets start, the second sets end and fills the
                // range, the third clears everything without selecting the tapped item.
                if (-1 != start && -1 != end) { // 已经选择了长方形，重新从头开始
                    // 取消所有选择
                    selectable.setItemSelect(false);
                    start = -1;
                    end = -1;
                } else if (-1 == start) {
                    // 选择长方形的第一个坐标点
                    start = position;
                    selectable.setItemSelect(position, true);
                } else if (-1 == end) {
                    // 选择长方形的第二个坐标点
                    end = position;

                    // 修改长方形范围内的选择
                    for (int index = Math.min(start, end); index <= Math.max(start, end); index++) {
                        selectable.setItemSelect(index, true);
                    }
                    if (null != rectangleSelectListener) {
                        rectangleSelectListener.onRectangleSelected(start, end);
                    }
                }
                break;
            default:
                // SINGLE and any unrecognised mode land here.
                setSingleSelectIndexCallback(view, position);
                break;
        }
    }


    public void setOnSingleCheckListener(OnSingleSelectListener singleCheckListener) {
        this.singleSelectListener = singleCheckListener;
    }

    public void setOnMultiCheckListener(OnMultiSelectListener multiCheckListener) {
        this.multiSelectListener = multiCheckListener;
    }

    public void setOnRectangleCheckListener(OnRectangleSelectListener rectangleCheckListener) {
        this.rectangleSelectListener = rectangleCheckListener;
    }

    public int getSingleCheckedIndex() {
        return singleCheckedIndex;
    }

    public List<Integer> getMultiSelectIndex() {
        return multiItems;
    }

    /**
     * Returns -1 until the matching corner has been tapped.
     */
    public int getRectangleStartIndex() {
        return start;
    }

    public int getRectangleEndIndex() {
        return end;
    }
}
