package com.aldevik.tribe.widget.flowlayout.callback;

import android.view.View;

import java.util.ArrayList;

/**
 * 多选的监听器
 *
 */
public interface OnMultiSelectListener {
    /**
     * 选中某个Item的回调
     *
     * @param selects 选中的下标
     */
    void onMultiSelected(View itemView, ArrayList<Integer> selects);
}
