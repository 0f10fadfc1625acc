package com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer

import android.content.Context
import android.content.Intent

import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BleScanner
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.DiscoverPeripheral

/**
 * 血压计 配对
 */
class BloodPressurerConnectionActivity {

    /**
     * Scan start failures and scan stops are only logged. No other scan callback acts on its
     * input.
     */
    private val mScanListener = object : BleScanner.ScanListener {

        override fun onScanStartFailure(reason: BleScanner.Reason) {
            AppLog.e("Start scan failed. reason:$reason")

        }

        override fun onScanStopped(reason: BleScanner.Reason) {
            AppLog.i("Scan stopped. reason:$reason")

        }

        override fun onScan(discoverPeripheral: DiscoverPeripheral) {
        }

        override fun onScanStarted() {}

    }

    companion object {

        fun start(context: Context, modelNo: Int, categoryId: String, uuidStr: String) {
            val intent = Intent(context, BloodPressurerConnectionActivity::class.java)

            context.startActivity(intent)
        }
    }
}
