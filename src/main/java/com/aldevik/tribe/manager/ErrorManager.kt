/*
 * Turns GraphQL errors into integer codes and acts on them. getErrorCode reads a numeric code from
 * an error's extensions map. dealWithError then runs the caller's action on code 0 or logs the
 * user out on code 16. The Context overload can log out only when given an Activity.
 */
package com.aldevik.tribe.manager

import android.app.Activity
import android.content.Context
import android.util.Log

import com.apollographql.apollo.api.Error
import com.aldevik.tribe.graphql.GraphqlUserLogin

import java.math.BigDecimal
import java.util.HashMap

object ErrorManager {
    fun dealWithError(errorCode: Int, activity: Activity, action: (()->Unit)? = null){
        when(errorCode){
            0-> action?.invoke()
            16-> GraphqlUserLogin().logoutUser(activity)
        }
    }
    fun  dealWithError(errorCode: Int, context: Context, action: (()->Unit)? = null){
        when(errorCode){
            0-> action?.invoke()
            // A Context that isn't an Activity can't be passed to logoutUser, so code 16 has no
            // effect here.
            16-> if(context is Activity) GraphqlUserLogin().logoutUser(context)
        }
    }
    /**
     * Returns -1000 when extensions is missing or not a HashMap, or when its code isn't a
     * BigDecimal. intValueExact throws ArithmeticException for a fractional or out-of-range code,
     * such as 16.5.
     */
    fun getErrorCode(error: Error): Int{
        (error.customAttributes["extensions"] as? HashMap<*,*>)?.let {
            (it["code"] as? BigDecimal)?.let {
                val errorCode = it.intValueExact()
                Log.d("getErrorCode", "errorCode:$errorCode")
                return errorCode
            }
        }
        return -1000
    }
}
