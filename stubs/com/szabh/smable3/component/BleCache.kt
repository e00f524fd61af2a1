// Stand-in for the watch BLE SDK's cache (com.szabh.smable3, not served by any registry): keeps
// each key's value as JSON in its own preferences file, so values survive a restart.
package com.szabh.smable3.component

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.szabh.smable3.BleKey
import com.szabh.smable3.entity.BleDeviceInfo

/** Values per [BleKey]; the m* fields come from the identity the watch reported. */
object BleCache {
    private val sp: SPUtils get() = SPUtils.getInstance("ble_cache")
    private val gson = Gson()

    val mBleName: String get() = identity().mBleName
    val mPlatform: String get() = identity().mPlatform
    val mPrototype: String get() = identity().mPrototype
    val mFirmwareFlag: String get() = identity().mFirmwareFlag
    val mWatchFaceType: Int get() = identity().mWatchFaceType
    val mDataKeys: List<Int> get() = identity().mDataKeys

    private fun identity() = getObjectNotNull(BleKey.IDENTITY, BleDeviceInfo::class.java)

    fun <T> getObject(key: BleKey, clazz: Class<T>): T? = sp.getString(key.name, null)?.let { gson.fromJson(it, clazz) }

    fun <T> getObjectNotNull(key: BleKey, clazz: Class<T>): T = getObject(key, clazz) ?: clazz.newInstance()

    fun getString(key: BleKey, default: String = ""): String = getObject(key, String::class.java) ?: default

    fun getInt(key: BleKey, default: Int): Int = getObject(key, Int::class.java) ?: default

    fun <T> getList(key: BleKey, clazz: Class<T>): List<T> {
        val json = sp.getString(key.name, null) ?: return emptyList()
        return gson.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
    }

    fun putObject(key: BleKey, value: Any) = sp.put(key.name, gson.toJson(value))

    fun putInt(key: BleKey, value: Int) = putObject(key, value)

    fun <T> putList(key: BleKey, list: List<T>) = sp.put(key.name, gson.toJson(list))

    fun remove(key: BleKey) = sp.remove(key.name)
}
