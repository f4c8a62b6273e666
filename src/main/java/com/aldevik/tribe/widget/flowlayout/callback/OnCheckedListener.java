package com.aldevik.tribe.widget.flowlayout.callback;

import android.view.View;

/**
 * 点击事件的监听器
 *
 */
public interface OnCheckedListener {

    /**
     * 选中某个Item的回调
     *
     * @param position 在窗口的下表
     */
    void onChecked(View itemView, int position, CharSequence itemName);
}
