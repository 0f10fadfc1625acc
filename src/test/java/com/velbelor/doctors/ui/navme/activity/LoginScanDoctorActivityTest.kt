/*
 * Robolectric tests of LoginScanDoctorActivity, the screen that binds a doctor after login. setUp
 * logs a user in with ApiServer.loginNewUser(false, false) and grants the camera permission before
 * each screen is built. One test answers the picker with a PNG of a QR code drawn with ZXing and
 * expects three results: the doctor id stored, a toast, and the profile wizard opened. The other
 * marks the first binding as done and expects the exit button to log out, leaving the token and
 * doctor id empty. nextScreen() waits for, and consumes, the next activity the application starts.
 */
package com.velbelor.doctors.ui.navme.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * NATIVE graphics gives bitmaps real pixel data, so the QR image drawn and compressed below holds
 * actual pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginScanDoctorActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApiServer.loginNewUser(false, false)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * The lambda assigns the captured var, so the class name seen by the last check is what gets
     * returned. nextStartedActivity removes each intent it returns, so successive calls see later
     * starts. next!! throws if idleUntil returns without any start.
     */
    private fun nextScreen(): String {
        var next: String? = null
        ApiServer.idleUntil { next = shadowOf(app).nextStartedActivity?.component?.className; next != null }
        return next!!
    }

    // S6: a picked image of the doctor's QR code binds the doctor, then the profile wizard opens
    @Test
    fun bindsTheDoctorFromAQrImage() {
        val scan = Robolectric.buildActivity(LoginScanDoctorActivity::class.java).setup().get()
        // onRightClick is called directly with the exit view. The activity it starts is then
        // treated as the image picker.
        scan.onRightClick(scan.findViewById(R.id.tv_exit_app))
        val picker = shadowOf(app).nextStartedActivity
        val matrix = QRCodeWriter().encode("doctor:1", BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // ZXing matrix cells that are set become black pixels, and the rest become white, over the
        // full 300x300 image.
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = File(app.cacheDir, "doctor.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker intent is passed back so Robolectric can match it to the pending request. The
        // path goes in the imageList extra, the same key MeTestSupport.pick uses.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("imageList", arrayListOf(file.path)))
        assertEquals(LoginUserInfoAddActivity::class.java.name, nextScreen())
        // The stored id "1" is the number carried in the encoded text "doctor:1".
        assertEquals("1", SharedPre.getString("doctorId", ""))
        assertEquals("绑定王医生医生成功", ShadowToast.getTextOfLatestToast())
    }

    // S7: on a later visit the screen offers to log out, which clears the session and opens the login
    @Test
    fun logsOut() {
        // With the first binding marked done, the screen is expected to show its exit button.
        SharedPre.set("isFirstBindDoctor", false)
        val scan = Robolectric.buildActivity(LoginScanDoctorActivity::class.java).setup().get()
        val exit = scan.findViewById<View>(R.id.tv_exit_app)
        assertEquals(View.VISIBLE, exit.visibility)
        exit.performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen())
        // The default "x" differs from the expected value, so a key reported as missing fails the
        // check. Logout must leave both values as empty strings.
        assertEquals("", SharedPre.getString("token", "x"))
        assertEquals("", SharedPre.getString("doctorId", "x"))
    }
}
