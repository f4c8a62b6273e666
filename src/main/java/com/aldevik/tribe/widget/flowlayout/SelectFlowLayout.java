/*
 * The layout sends FlowLayout's item taps into a SelectHelper, which is built with this layout and
 * keeps the selection mode, the selected indices and the listeners. Getters and listener setters
 * pass straight through to that helper. The Selectable setItemSelect methods show a selection by
 * setting each child's selected state.
 */
package com.aldevik.tribe.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aldevik.tribe.widget.flowlayout.callback.OnMultiSelectListener;
import com.aldevik.tribe.widget.flowlayout.callback.OnRectangleSelectListener;
import com.aldevik.tribe.widget.flowlayout.callback.OnSingleSelectListener;
import com.aldevik.tribe.widget.flowlayout.callback.Selectable;

import java.util.List;

/**
 * A FlowLayout whose children can be selected by tapping, in SelectHelper's single, multi or
 * rectangle mode. A selected child is in the selected view state. With selecting disabled, taps
 * change nothing.
 */
public class SelectFlowLayout extends FlowLayout implements Selectable {

    /**
     * Created in the three-argument constructor, which both shorter constructors reach.
     */
    private final SelectHelper selectHelper;
    /**
     * Starts true, so taps select items until setSelectEnable(false) is called.
     */
    private boolean selectEnable = true;

    public SelectFlowLayout(Context context) {
        this(context, null);
    }

    public SelectFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectHelper = new SelectHelper(this);
        // Taps reach the helper only through this listener, which the constructor installs.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While selecting is disabled, a tap is dropped, and neither the helper nor any
                // child changes.
                if (selectEnable) selectHelper.setSelectIndex(view, position);
            }
        });
    }

    public boolean isSelectEnable() {
        return selectEnable;
    }

    public void setSelectEnable(boolean selectEnable) {
        // Turning selecting off does not clear children that are already selected.
        this.selectEnable = selectEnable;
    }

    public void setSelectMode(@SelectHelper.SelectMode int selectMode) {
        selectHelper.setSelectMode(selectMode);
    }

    public int getSelectMode() {
        return selectHelper.getSelectMode();
    }

    @Override
    public void setItemSelect(boolean isSelect) {
        // Covers every child, whatever its visibility, and marks them all selected or all
        // unselected.
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setSelected(isSelect);
        }
    }

    @Override
    public void setItemSelect(int index, boolean isSelect) {
        final View child = getChildAt(index);
        // ViewGroup.getChildAt returns null for an index below 0 or at or past the child count, so
        // such an index changes nothing.
        if (null != child) child.setSelected(isSelect);
    }

    @Override
    public int getSingleSelectedIndex() {
        // Returns whatever the helper has recorded.
        return selectHelper.getSingleCheckedIndex();
    }

    @Override
    public List<Integer> getMultiSelectedIndex() {
        return selectHelper.getMultiSelectIndex();
    }

    @Override
    public int getRectangleStartIndex() {
        return selectHelper.getRectangleStartIndex();
    }

    @Override
    public int getRectangleEndIndex() {
        return selectHelper.getRectangleEndIndex();
    }

    @Override
    public void setOnSingleSelectListener(OnSingleSelectListener singleCheckListener) {
        // Each listener setter passes its listener to the helper unchanged.
        selectHelper.setOnSingleCheckListener(singleCheckListener);
    }

    @Override
    public void setOnMultiSelectListener(OnMultiSelectListener multiCheckListener) {
        selectHelper.setOnMultiCheckListener(multiCheckListener);
    }

    @Override
    public void setOnRectangleSelectListener(OnRectangleSelectListener rectangleCheckListener) {
        selectHelper.setOnRectangleCheckListener(rectangleCheckListener);
    }
}
