/*
 * Tests ScanDoctorsActivity without a real camera. A plain host activity launches it through
 * start(), and the test checks request code 1 before building the scanner from that same intent.
 * It reaches the QRCodeView's private mCamera by reflection and hands the Robolectric shadow
 * camera a synthetic preview frame. That frame, built by frame(), draws a QR code of the text into
 * the luminance plane of an NV21 buffer. The scanner is expected to finish with result code 1 and
 * the decoded text in the result extra.
 */
package com.velbelor.doctors.ui.navme

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import org.robolectric.RuntimeEnvironment
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.velbelor.doctors.R
import com.velbelor.doctors.ui.navme.activity.ScanDoctorsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanDoctorsActivityTest {

    // E19: the camera sees a QR code; the screen hands its text back with result code 1
    @Test
    fun scansAQrCodeAndReturnsItsText() {
        // Permissions are granted before the scanner is built, so the camera can be opened during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScanDoctorsActivity.start(host)
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(1, request.requestCode)

        val scan = Robolectric.buildActivity(ScanDoctorsActivity::class.java, request.intent).setup().get()
        val view = scan.findViewById<QRCodeView>(R.id.zbarview)
        // The field is private, so it is read by reflection. getDeclaredField throws
        // NoSuchFieldException if QRCodeView has no field of that name.
        val field = QRCodeView::class.java.getDeclaredField("mCamera")
        field.isAccessible = true
        val camera = field.get(view) as Camera
        // The preview size is read from the camera, so the buffer matches the frame dimensions the
        // decoder expects.
        val size = camera.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(frame("doctor:1", size.width, size.height))

        assertTrue(scan.isFinishing)
        assertEquals(1, shadowOf(scan).resultCode)
        assertEquals("doctor:1", shadowOf(scan).resultIntent.getStringExtra("result"))
    }

    /** A camera preview frame (NV21) showing the QR code of the text. */
    private fun frame(text: String, width: Int, height: Int): ByteArray {
        // The code is drawn as a square of the shorter side in the top-left corner. For example, a
        // 640x480 preview gives a 480x480 code.
        val side = minOf(width, height)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // NV21 is width*height luminance bytes followed by width*height/2 interleaved chroma
        // bytes. For 640x480 that is 460800 bytes. The 128 fill leaves the chroma neutral, and the
        // loop below overwrites only the luminance part.
        val data = ByteArray(width * height * 3 / 2) { 128.toByte() }
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixels outside the square, or light in the matrix, become white (255, stored as
                // the signed byte -1).
                val dark = x < side && y < side && matrix.get(x, y)
                data[y * width + x] = if (dark) 0 else 255.toByte()
            }
        }
        return data
    }
}
