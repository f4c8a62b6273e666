package com.aldevik.tribe.widget.flowlayout.callback;

import android.view.View;

/**
 * 单选的监听器
 *
 */
public interface OnSingleSelectListener {
    /**
     * 选中某个Item的回调
     *
     * @param selectedIndex 选中的索引
     * @param previousSelectedIndex 之前选中的
     */
    void onSelected(View itemView, int selectedIndex, int previousSelectedIndex);
}
