package com.velbelor.doctors.support

import android.os.Looper
import com.allen.library.RxHttpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.velbelor.doctors.http.rxhttp.api.LoginApi
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.request.RequestCodeLogin
import com.velbelor.doctors.http.rxhttp.request.RequestLogin
import com.velbelor.doctors.http.rxhttp.request.login.RequestUserResetPwd
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.http.rxhttp.response.LoginBean
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig
import com.velbelor.doctors.utils.Md5Util
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.PatientApiServer
import java.net.ServerSocket
import java.time.Duration

/**
 * The stand-in patient API server for Robolectric tests (stubs/server, seed in stubs/seed/standin/seed.json).
 *
 *     ApiServer.start()                 // in @Before: starts the server once, sets the app's setting
 *                                       // "patient.api.url" (AppUrlConfig) to it and points RxHttpUtils there
 *     val phone = ApiServer.loginNewUser()   // a new user: SMS-code sign-up, password "123456", doctor bound
 *                                       // (QR "doctor:1"), profile filled, logged in; the token and ids are in
 *                                       // SharedPre as LoginActivity keeps them. Pass false to stop earlier.
 *     ApiServer.register(phone, pwd); ApiServer.login(phone, pwd)   // the same in steps
 *     ApiServer.server.verifyCode(phone)     // the SMS code the server "sent"
 *     ApiServer.offline { pull() }           // the block's requests fail as with no network, until one is toasted
 *     ApiServer.failedPullsEnd(layout)       // a pull-up, then a pull-down, with no network: each must end
 *     ApiServer.idleUntil { condition }      // runs the main looper until the condition holds: requests run on
 *                                       // io threads and deliver on the main thread (Transformer.switchSchedulers)
 *
 * The helpers call the app's own Api interfaces through RxHttpUtils, so the app's interceptors run too.
 */
object ApiServer {
    private var instance: PatientApiServer? = null
    private var phones = 0

    @JvmStatic
    val server: PatientApiServer
        get() = start()

    @JvmStatic
    @Synchronized
    fun start(): PatientApiServer {
        val running = instance ?: PatientApiServer.start().also { instance = it }
        System.setProperty(AppUrlConfig.SERVER_SETTING, running.baseUrl())
        RxHttpUtils.getInstance().setBaseUrl(AppUrlConfig.getBaseUrl())
        return running
    }

    /** Signs a phone up with an SMS code and sets its password, as ChangePasswordActivity does. */
    @JvmStatic
    fun register(phone: String, password: String) {
        val api = RxHttpUtils.createApi(LoginApi::class.java)
        api.sendVerifyCode(phone).blockingFirst()
        api.userVcLogin(RequestCodeLogin(phone, server.verifyCode(phone), "")).blockingFirst()
        api.sendVerifyCode(phone).blockingFirst()
        api.userResetPwd(RequestUserResetPwd(phone, Md5Util.getMd5(password), server.verifyCode(phone))).blockingFirst()
    }

    /** Logs in with the password and keeps the session in SharedPre as LoginActivity does. */
    @JvmStatic
    fun login(phone: String, password: String): LoginBean {
        val bean = RxHttpUtils.createApi(LoginApi::class.java)
            .login(RequestLogin(Md5Util.getMd5(password), phone, "")).blockingFirst().data
        SharedPre.set("token", bean.token)
        SharedPre.set("userId", bean.user.id.toString() + "")
        SharedPre.set("cell", bean.user.cell)
        SharedPre.set("doctorId", bean.user.doctorId)
        SharedPre.set("userInfoId", bean.user.userInfoId)
        return bean
    }

    /** A new, logged-in user with the password "123456"; returns the phone number. */
    @JvmStatic
    @JvmOverloads
    fun loginNewUser(bindDoctor: Boolean = true, fillProfile: Boolean = true): String {
        val phone = "139" + String.format("%08d", ++phones)
        start()
        register(phone, "123456")
        login(phone, "123456")
        val api = RxHttpUtils.createApi(UserApi::class.java)
        if (bindDoctor) {
            api.bindingDoctor("doctor:1").blockingFirst()
        }
        if (fillProfile) {
            api.userInfoAdd(RequestUserInfoAdd("1", 0, "1960-05-01", "4", "4", 170, 0, "", "", "1", "", "张三", "", 1, 0,
                "85", "70", "", "")).blockingFirst()
        }
        login(phone, "123456")
        return phone
    }

    /** Runs the block with the app pointed at a closed port, as with no network, until a request fails and is toasted. */
    @JvmStatic
    fun offline(block: () -> Unit) {
        val closedPort = ServerSocket(0).use { it.localPort }
        RxHttpUtils.getInstance().setBaseUrl("http://localhost:$closedPort/patient/")
        try {
            ShadowToast.reset()
            block()
            idleUntil { ShadowToast.getTextOfLatestToast()?.contains("localhost") == true }
        } finally {
            RxHttpUtils.getInstance().setBaseUrl(AppUrlConfig.getBaseUrl())
        }
    }

    /** Pulls up (when asked) and then down with no network: each failed pull must end, not spin on. */
    @JvmStatic
    @JvmOverloads
    fun failedPullsEnd(layout: SmartRefreshLayout, loadMore: Boolean = true) {
        val pulls = if (loadMore) listOf({ layout.autoLoadMore() }, { layout.autoRefresh() }) else listOf({ layout.autoRefresh() })
        for (pull in pulls) {
            offline { pull() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(RefreshState.None, layout.state)
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    @JvmStatic
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within 10 s" }
            Thread.sleep(10)
        }
    }
}
