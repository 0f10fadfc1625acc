package com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer

import android.util.Log

/**
 * Logger of the blood-pressure meter connection: every line goes to logcat under one tag, and
 * dMethodIn names the calling method.
 */
object AppLog {
    private const val TAG = "BloodPressurer"

    fun d(msg: String) = Log.d(TAG, msg)

    fun i(msg: String) = Log.i(TAG, msg)

    fun w(msg: String) = Log.w(TAG, msg)

    fun e(msg: String) = Log.e(TAG, msg)

    fun bleInfo(msg: String) = Log.i("$TAG-BLE", msg)

    fun dMethodIn() = Log.d(TAG, caller())

    fun dMethodIn(msg: String) = Log.d(TAG, caller() + " " + msg)

    private fun caller() = Thread.currentThread().stackTrace[3].methodName
}
