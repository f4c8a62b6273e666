/*
 * Reports soft keyboard show and hide by measuring the height of the window's visible display
 * frame on every global layout pass of the activity's decor view. The first pass records a
 * baseline height. Later passes compare against that baseline, and only a drop or rise of more
 * than 200 pixels fires keyBoardShow or keyBoardHide with the difference and moves the baseline.
 * setListener creates the detector and attaches the callback in one step.
 */
package com.aldevik.tribe.login

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class SoftKeyBoardListener(activity: Activity) {
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null
    private val rootView: View = activity.window.decorView
    /**
     * Zero means no layout pass has been seen yet; because the field is public, writing 0 makes
     * the next pass take a new baseline.
     */
    var rootViewVisibleHeight: Int = 0      //纪录根视图的显示高度

    init {
        rootView.viewTreeObserver
            .addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
                //获取当前根视图在屏幕上显示的大小
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val visibleHeight = r.height()
                println(visibleHeight.toString() + "")
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight
                    return@OnGlobalLayoutListener
                }

                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return@OnGlobalLayoutListener
                }

                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener!!.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                    }
                    rootViewVisibleHeight = visibleHeight
                    return@OnGlobalLayoutListener
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener!!.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                    }
                    rootViewVisibleHeight = visibleHeight
                    return@OnGlobalLayoutListener
                }
            })
    }

    //软键盘显示隐藏监听类
    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    /**
     * Private, so setListener is the only way to attach a callback; until one is set, detected
     * changes only move the baseline.
     */
    private fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyBoardChangeListener) {
        onSoftKeyBoardChangeListener = listener
    }


    companion object {

        /**
         * 创建一个用于监听键盘显示隐藏监听者，监听
         */
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            // Each call adds another global layout listener to the decor view and none is removed
            // here, so calling it twice delivers every change twice.
            val softKeyBoardListener = SoftKeyBoardListener(activity)
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener)
        }


    }
}
