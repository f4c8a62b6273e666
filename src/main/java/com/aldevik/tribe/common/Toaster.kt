/*
 * Shows styled Toasty toasts (normal, warning, info, success, error) in short, long and
 * top-of-screen forms, and drops any message whose identical text was shown within the last
 * REPEAT_WAIT_TIME milliseconds. Every string overload runs the same sequence: wasSentRecently
 * checks the shared shownStrings history, sentNow records the text with the current time, and only
 * then is the toast built and shown. Resource-id overloads resolve the string and delegate, so
 * suppression compares final text rather than ids. The history is held by this singleton object
 * and shared by all callers.
 */
package com.aldevik.tribe.common

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import es.dmoral.toasty.Toasty
import java.util.Date

/**
 * Suppression window in milliseconds: a record stays active while its time plus 5000 is not below
 * now, so text shown at t=1000 is still blocked at t=6000 and allowed again from t=6001.
 */
private const val REPEAT_WAIT_TIME=5000L
object Toaster{

    /**
     * Message text paired with the epoch-millisecond time it was shown, in insertion order; only
     * sentNow adds entries and only wasSentRecently removes expired ones, so a scan that returns
     * early on a match leaves later expired entries for a later call.
     */
    private val shownStrings= mutableListOf<Pair<String,Long>>()
    /**
     * Reads the wall clock on each access, so the expiry test samples a fresh time for every entry
     * checked.
     */
    private val now:Long get()= Date().time

    /**
     * Resolving here and delegating lets a resource message and the same literal text share one
     * suppression record.
     */
    fun normal(context: Context, @StringRes messageRes:Int){
        normal(context,context.resources.getString(messageRes))
    }
    fun normal(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.normal(context,message).show()
    }
    /**
     * Same as normal but pinned to the top edge with zero offsets; it shares the history, so
     * identical text already shown by normal blocks it.
     */
    fun normalTop(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        val toast=Toasty.normal(context,message)
        toast.setGravity(Gravity.TOP,0,0)
        toast.show()
    }
    fun normalLong(context: Context, @StringRes messageRes:Int){
        normalLong(context,context.resources.getString(messageRes))
    }
    fun normalLong(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.normal(context,message, Toast.LENGTH_LONG).show()
    }


    fun warning(context: Context, @StringRes messageRes:Int){
        warning(context,context.resources.getString(messageRes))
    }
    fun warning(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.warning(context,message).show()
    }
    fun warningLong(context: Context, @StringRes messageRes:Int){
        warningLong(context,context.resources.getString(messageRes))
    }
    fun warningLong(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.warning(context,message, Toast.LENGTH_LONG).show()
    }


    fun info(context: Context, @StringRes messageRes:Int){
        info(context,context.resources.getString(messageRes))
    }
    fun info(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.info(context,message).show()
    }
    fun infoTop(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        val toast=Toasty.info(context,message)
        toast.setGravity(Gravity.TOP,0,0)
        toast.show()
    }
    fun infoLong(context: Context, @StringRes messageRes:Int){
        infoLong(context,context.resources.getString(messageRes))
    }
    fun infoLong(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.info(context,message, Toast.LENGTH_LONG).show()
    }


    fun success(context: Context, @StringRes messageRes:Int){
        success(context,context.resources.getString(messageRes))
    }
    fun success(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.success(context,message).show()
    }
    fun successLong(context: Context, @StringRes messageRes:Int){
        successLong(context,context.resources.getString(messageRes))
    }
    fun successLong(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.success(context,message, Toast.LENGTH_LONG).show()
    }


    fun error(context: Context, @StringRes messageRes:Int){
        error(context,context.resources.getString(messageRes))
    }
    fun error(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.error(context,message).show()
    }
    /**
     * Passes an explicit short duration plus false for Toasty's icon flag, then moves the toast to
     * the top edge.
     */
    fun errorTopWithoutIcon(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        val toast=Toasty.error(context,message,Toast.LENGTH_SHORT,false)
        toast.setGravity(Gravity.TOP,0,0)
        toast.show()
    }
    fun errorTop(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        val toast=Toasty.error(context,message)
        toast.setGravity(Gravity.TOP,0,0)
        toast.show()
    }
    fun errorLong(context: Context, @StringRes messageRes:Int){
        errorLong(context,context.resources.getString(messageRes))
    }
    fun errorLong(context: Context, message:String){
        if(wasSentRecently(message))
            return
        sentNow(message)
        Toasty.error(context,message, Toast.LENGTH_LONG).show()
    }

    //region Block same messages for a time
    private fun wasSentRecently(message:String):Boolean{
        // An empty history cannot match, so the scan is skipped.
        if(shownStrings.isEmpty()){
            return false
        }
        var i=0
        while (i<shownStrings.size) {
            val pair=shownStrings[i]
            // expired entries are dropped; the index stays on the next entry
            if(pair.second+REPEAT_WAIT_TIME<now){
                // Removal shifts the next entry into index i, which is why the loop continues
                // without incrementing.
                try{shownStrings.removeAt(i)}catch (e:Exception){}
                continue
            }
            // Compared by content, so different resource ids resolving to the same string count as
            // a repeat.
            if(pair.first==message)
                return true
            i++
        }
        return false
    }
    /**
     * Must run after wasSentRecently; recording first would make every message match its own fresh
     * entry and never show.
     */
    private fun sentNow(message:String){
        shownStrings.add(Pair(message,now))
    }
    //endregion
}
