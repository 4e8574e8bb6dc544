/*
 * Holds one private SharedPreferences file named "wear" for integer values. getInstance must run
 * before saveInt or getInt, or their !! throws.
 */
package com.zenrotor.utils

import android.content.Context
import android.content.SharedPreferences

object SbsSharedPreferences {

    private var sbsSharedPreferences: SbsSharedPreferences? = null
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Only the first call's context opens the file. Later calls ignore their context.
     */
    fun getInstance(context: Context): SbsSharedPreferences? {
        if (sbsSharedPreferences == null) {
            sbsSharedPreferences = SbsSharedPreferences
            sharedPreferences = context.getSharedPreferences("wear", Context.MODE_PRIVATE)
        }
        return sbsSharedPreferences
    }

    fun saveInt(value: Int, key: String) {
        sharedPreferences!!.edit().putInt(key, value).apply()
    }

    /**
     * A missing key reads as -1, which looks the same as a stored -1.
     */
    fun getInt(key: String): Int {
        return sharedPreferences!!.getInt(key, -1)
    }
}
