/*
 * Turns a Throwable into a message string and hands it to an optional callback. The Fragment,
 * Activity and Dialog extensions each reach a Context and forward to the Context extension, which
 * does the work on the main thread through ThreadUtil. The message comes from
 * getErrorStringByThrowable.
 */
package com.aldevik.tribe.common

import android.app.Activity
import android.app.Dialog
import android.content.Context

import androidx.fragment.app.Fragment

private const val BASE_ERROR_CODE = 1000

fun Fragment.dealWithException(
        throwable: Throwable?,
        needToShowToast: Boolean = true,
        dealCallBack: ((String) -> Unit)? = null
) {
    // requireContext throws if the fragment is not attached, so this must not be called after the
    // fragment is detached.
    requireContext().dealWithException(throwable, needToShowToast, dealCallBack)
}

fun Activity.dealWithException(
        throwable: Throwable?,
        needToShowToast: Boolean = true,
        dealCallBack: ((String) -> Unit)? = null
) {
    (this as Context).dealWithException(
            throwable,
            needToShowToast,
            dealCallBack
    )
}

fun Dialog.dealWithException(
        throwable: Throwable?,
        needToShowToast: Boolean = true,
        dealCallBack: ((String) -> Unit)? = null
) {
    context.dealWithException(throwable, needToShowToast, dealCallBack)
}

fun Context.dealWithException(
        throwable: Throwable?,
        needToShowToast: Boolean = true,
        dealCallBack: ((String) -> Unit)? = null
) {
    // When called off the main thread, the callback runs later on the main looper rather than
    // before this function returns.
    ThreadUtil.runOnUiThread {
        val errorMessageToShow = getErrorStringByThrowable(throwable)
        dealCallBack?.invoke(errorMessageToShow)
        if (needToShowToast) {
        }
    }
}

fun getErrorStringByThrowable(throwable: Throwable?): String {
    if (throwable is BaseException) {
        return getBaseExceptionErrorMessage(throwable)
    }
    // Gives an empty string when the throwable is null or has no message.
    return throwable?.message.orEmpty()
}

fun getBaseExceptionErrorMessage(baseException: BaseException): String {
    baseException.errorCode
    return ""
}

/**
 * The Context extension above compiles to a static dealWithException(Context, ...) with the same
 * JVM signature, so this overload needs a different JVM name to avoid a clash.
 */
@JvmName("dealWithExceptionOf")
fun dealWithException(
        context: Context,
        throwable: Throwable?,
        needToShowToast: Boolean = true,
        dealCallBack: ((String) -> Unit)? = null
) {
    context.dealWithException(throwable, needToShowToast, dealCallBack)
}
