package com.aldevik.tribe.widget.Utiltools

/**
 * N个连续点击事件
 * 连续多个点击事件 如快速双击 ，三次点击
 */
abstract class NClick<T> {
    private val clickCount: LongArray
    private val interval: Long

    constructor(n: Int, interval: Long) {
        clickCount = LongArray(n)
        this.interval = interval
    }

    /**
     * When not given, the interval defaults to 300 ms, and the window defaults to two slots,
     * meaning a double click.
     */
    constructor(n: Int) {
        clickCount = LongArray(n)
        interval = 300
    }

    constructor() {
        clickCount = LongArray(2)
        interval = 300
    }

    protected abstract fun toDo(vararg ts: T)
    open fun noToDo() {}
    fun nClick(vararg ts: T) {
        System.arraycopy(clickCount, 1, clickCount, 0, clickCount.size - 1)
        clickCount[clickCount.size - 1] = System.currentTimeMillis()
        if (clickCount[clickCount.size - 1] - clickCount[0] < interval) {
            for (i in clickCount.indices) {
                clickCount[i] = 0
            }
            toDo(*ts)
        } else {
            noToDo()
        }
    }
}
