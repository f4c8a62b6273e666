/*
 * Chooses which string identifies a user: the RID when transformation is requested and the RID is
 * non-empty, otherwise the numeric id as text. The self-related methods read the current user's
 * ids from LoginStatus, and the getters turn missing profile data into empty strings rather than
 * null.
 */
package com.aldevik.tribe.data

import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.UserData

object DataTransformer {

    /**
     * Both overloads return newUserRId only when needTransform is true and it is non-empty; for
     * example (42, "", true) gives "42".
     */
    fun transformUserId(oldUserId: String, newUserRId: String?, needTransform: Boolean = true): String{
        if (needTransform && !newUserRId.isNullOrEmpty()) {
           return newUserRId
        }
        return oldUserId
    }
    fun transformUserId(oldUserId: Int, newUserRId: String?, needTransform: Boolean = true): String{
        if (needTransform && !newUserRId.isNullOrEmpty()) {
            return newUserRId
        }
        return oldUserId.toString()
    }


    /**
     * Applies the same rule as transformUserId to the logged-in user, reading both ids from
     * LoginStatus at each call, so the result follows its current values.
     */
    fun transformSelfId(needTransform: Boolean = true): String{
        if (needTransform) {
            return if (LoginStatus.userRID.isEmpty()) {
                LoginStatus.userId.toString()
            } else {
                LoginStatus.userRID
            }

        }
        return LoginStatus.userId.toString()

    }

    fun isSelfAfterTransform(userId: String): Boolean {
        return userId == LoginStatus.userRID || userId == LoginStatus.userId.toString()
    }

    /**
     * The numeric id wins unless it is empty or "0"; for example ("0", "abc") compares "abc" with
     * LoginStatus.userRID, and two empty inputs return false.
     */
    fun isSelfAfterTransform(userId: String, userRid: String): Boolean {
        if (userId.isNotEmpty() && userId != "0") {
            return userId == LoginStatus.userId.toString()
        } else if (userRid.isNotEmpty()) {
            return userRid == LoginStatus.userRID
        }
        return false
    }


    fun getUserId(commonProfileData: CommonProfileData?): String{
       // Ids 0 and 1 map to an empty string, the same as a missing profile, so 1 yields "" while 5
       // yields "5".
       return commonProfileData?.userId?.takeUnless { it == 0 || it == 1 }?.toString() ?: ""
    }

    fun getUserRId(commonProfileData: CommonProfileData?): String{
        return commonProfileData?.userData?.userRID ?: ""
    }

    fun getUserId(userData: UserData?): String{
        return userData?.userId?.takeUnless { it == 0 || it == 1 }?.toString() ?: ""
    }

    fun getUserRId(userData: UserData?): String{
        return userData?.userRID ?: ""
    }

    fun transformUserId(commonProfileData: CommonProfileData?, needTransform: Boolean = true): String{
        if (needTransform) {
            return commonProfileData?.userData?.userRID.let {
                if (it.isNullOrEmpty()) commonProfileData?.userData?.userId.toString()
                else it
            }
        }
        return commonProfileData?.userData?.userId.toString()
    }

    fun transformUserId(userData: UserData?, needTransform: Boolean = true): String{
        if (needTransform) {
            return userData?.userRID.let {
                if (it.isNullOrEmpty()) userData?.userId.toString()
                else it
            }
        }
        return userData?.userId.toString()
    }



}
