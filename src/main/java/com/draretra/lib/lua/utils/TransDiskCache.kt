/*
 * Stores string values in a key-value cache named "lua_disk_cache". Every key passes through
 * exchangeDateKey first, so write, read, exists and remove all address the same stored key.
 */
package com.draretra.lib.lua.utils

import java.util.Calendar

object TransDiskCache {

    var kvCacheModel: KVCacheModel = KVCacheModel("lua_disk_cache")

    /**
     * 部分key拼接日期
     */
    private fun exchangeDateKey(key: String) : String {
        var dateKey: String = key
        // Keys containing "weapon" get a year-month-day prefix, so such a value is found again
        // only on the same day; the next day the same key maps to a new entry. A key stored in
        // January gets month field 0.
        if (key.contains("weapon")) {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based and none of the fields are padded, so they are kept apart
            // by "-". The date comes from the default time zone.
            dateKey = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}-${calendar.get(Calendar.DATE)}-${key}"
            Logger.i("TransDiskCache", "exchangeDateKey key:$dateKey")
        }
        return dateKey
    }

    fun existsKey(key: String): Boolean {
        Logger.d("LuaBridge-", "existsKey() key:$key ")
        return kvCacheModel.containKey(exchangeDateKey(key))
    }

    fun writeToDisk(key: String, value: String): Boolean {
        Logger.d("LuaBridge-", "writeToDisk() key:$key value:$value")
        return kvCacheModel.encode(exchangeDateKey(key), value)
    }

    fun readFromDisk(key: String): String {
        Logger.d("LuaBridge-", "readFromDisk() key:$key ")
        // Passes "" as the value to return when the key is not present.
        return kvCacheModel.decodeString(exchangeDateKey(key),"")
    }

    fun removeCache(key: String) {
        Logger.d("LuaBridge-", "removeCache() key:$key ")
        kvCacheModel.removeKey(exchangeDateKey(key))
    }
}
