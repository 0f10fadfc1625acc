/*
 * Lets a logged-in user bind to a doctor by scanning the doctor's QR code with the camera or by
 * decoding a QR code from a picked image. Either way, the decoded text goes to
 * UserDoctorsPresenter.loginBindingDoctor, and the view callbacks below handle the reply. On
 * success the doctor id is stored and the app moves on to user-info entry. On failure, scanning
 * restarts one second later through rescanRunnable. The camera starts only after permission is
 * granted and is stopped in onStop; onDestroy cancels any pending rescan before tearing down the
 * view.
 */
package com.velbelor.doctors.ui.navme.activity

import android.app.Activity
import android.content.Intent
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.View

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseBindingDoctor
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMyDoctorPageData
import com.velbelor.doctors.manager.ActivityManager
import com.velbelor.doctors.ui.activity.ImageSelectActivity
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.ui.navme.mvp.UserDoctorsPresenter
import com.velbelor.doctors.ui.navme.mvp.UserDoctorsView
import com.velbelor.doctors.utils.SharedPre
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_login_scan_doctor.*

@CreatePresenter(presenter = [UserDoctorsPresenter::class])
class LoginScanDoctorActivity : AppMvpActivity<UserDoctorsPresenter>(), QRCodeView.Delegate, UserDoctorsView {
    private val TAG = ScanDoctorsActivity::class.java.simpleName

    // Kept as a field so the same instance posted in bindingDoctorEorror can be removed in
    // onDestroy.
    private val rescanRunnable = Runnable { zbarview.startSpot() }

    // Dereferenced with !! on both scan paths, so it must be non-null before any decoded result
    // arrives.
    @PresenterVariable
    var userDoctorsPresenter: UserDoctorsPresenter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_login_scan_doctor
    }

    override fun initView() {
        // The delegate, camera and spotting are set up only inside the grant callback, so without
        // permission the scan view never starts.
        XXPermissions.with(this)
                .permission(Permission.CAMERA).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            zbarview.setDelegate(this@LoginScanDoctorActivity)
                            zbarview.startCamera()
                            zbarview.startSpotAndShowRect()
                        }
                    }


                    // In both branches the camera stays off; the never flag only picks which toast
                    // is shown.
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相机权限")
                        } else {
                            toast("获取相机权限失败")
                        }
                    }
                })
        tv_exit_app.setOnClickListener {
            commonExitLogin()

        }
        if (SharedPre.getBoolean("isFirstBindDoctor", true)) {
            tv_directions_text.visibility = View.GONE
            tv_user_phone.visibility = View.GONE
            tv_exit_app.visibility = View.GONE
        } else {
            titleBar?.setLeftIcon(null)
            tv_user_phone.visibility = View.VISIBLE
            tv_directions_text.visibility = View.VISIBLE
            tv_directions_text.text = "恭喜您！您已经成为${getString(R.string.app_name)}的一员"
            tv_exit_app.visibility = View.VISIBLE
            tv_user_phone.text = SharedPre.getString("cell", "")
        }
        SharedPre.set("isFirstBindDoctor", false)
    }

    // The left title action logs the user out rather than just closing this screen.
    override fun onLeftClick(view: View) {
        super.onLeftClick(view)
        commonExitLogin()
    }

    // Blanks the five session keys to empty strings and starts LoginActivity. It then calls
    // ActivityManager.finishAllActivities with LoginActivity's class.
    fun commonExitLogin() {
        SharedPre.set("token", "")
        SharedPre.set("userInfoId", "")
        SharedPre.set("userId", "")
        SharedPre.set("cell", "")
        SharedPre.set("doctorId", "")
        startActivity(LoginActivity::class.java)
        ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
    }


    override fun initData() {
    }

    // A null result restarts spotting at once. A non-null result does not resume spotting here;
    // that happens only through the delayed rescan on a binding error, or the screen is left on
    // success.
    override fun onScanQRCodeSuccess(result: String?) {
        if (result == null) {
            toast("无效二维码，请扫医生二维码！")
            zbarview.startSpot()
            return
        }
        vibrate()
        userDoctorsPresenter!!.loginBindingDoctor(result)

    }

    // Adds the dark hint at most once and removes it by cutting the tip at the hint's index. For
    // example, "Scan" becomes "Scan\n…hint" when dark and goes back to "Scan" when bright. The
    // contains check stops repeated dark callbacks from stacking the hint.
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        var tipText: String = zbarview.getScanBoxView().getTipText()
        var ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zbarview.getScanBoxView().setTipText(tipText + ambientBrightnessTip)
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                zbarview.getScanBoxView().setTipText(tipText)
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错")
    }

    override fun onStop() {
        zbarview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // Removed first, so a pending rescan cannot call startSpot after the view is destroyed.
        zbarview.removeCallbacks(rescanRunnable)
        zbarview.onDestroy()
        super.onDestroy()
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // A 200 ms pulse as feedback that a code was read.
        vibrator.vibrate(200)
    }


    fun initResult(result: String?) {
        val intent = Intent()
        intent.putExtra("result", result)
        (getContext() as Activity).let {
            it.setResult(1, intent)
            it.finish()
        }
    }

    companion object {
        /**
         * Uses request code 1.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, LoginScanDoctorActivity::class.java), 1)

        }
    }

    override fun bindingDoctorEorror(errorMsg: String) {
        // Resume scanning one second after a failed binding
        zbarview.postDelayed(rescanRunnable, 1000)
    }

    // Stores doctorInfoId under "doctorId", the key commonExitLogin clears. finish() keeps back
    // navigation from returning to the scanner.
    override fun loginBindingDoctorSuccess(doctorId: ResponseBindingDoctor) {
        SharedPre.set("doctorId", doctorId.doctorInfoId)
        toast("绑定" + doctorId.name + "医生成功")
        startActivity(LoginUserInfoAddActivity::class.java)
        finish()
    }

    override fun bindingDoctorSuccess() {

    }

    override fun onRightClick(view: View) {
        super.onRightClick(view)
        // Only data[0] is read from the picked list.
        ImageSelectActivity.Basestart(this, 1, object : ImageSelectActivity.OnPhotoSelectListener {
            override fun onSelected(data: MutableList<String>) {
                // Decode the QR code from the selected image off the main thread
                Observable.create(ObservableOnSubscribe<String> { emitter ->
                    var result: String? = QRCodeDecoder.syncDecodeQRCode(data[0])
                    // Null and empty both map to "", so exactly one onNext fires before
                    // onComplete; the observer treats "" as an invalid code.
                    if (result != null && !TextUtils.isEmpty(result)) {
                        emitter.onNext(result)
                    } else {
                        emitter.onNext("")
                    }
                    emitter.onComplete()
                }).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(object : Observer<String> {
                            override fun onNext(result: String) {
                                if (TextUtils.isEmpty(result)) {
                                    toast("无效二维码，请扫医生二维码！")
                                } else {
                                    // Shares the camera path's presenter call, so a failed binding
                                    // from a picked image still posts rescanRunnable and restarts
                                    // camera spotting.
                                    userDoctorsPresenter!!.loginBindingDoctor(result)
                                }
                            }

                            override fun onError(e: Throwable) {
                            }

                            override fun onComplete() {

                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                        })
            }

            override fun onCancel() {
            }

        })
    }

    override fun getDoctorInfoSuccess(data: ResponseGetMyDoctorPageData) {
    }

    override fun consultHomeSuccess(data: ResponseConsultHome) {
    }

    override fun onLoadMoregetDoctorInfoSuccess(data: ResponseGetMyDoctorPageData) {
    }

    override fun onRefreshOrLoadMoregetDoctorInfoFail() {
    }

}
