/*
 * Checks how the app's network layer handles three kinds of failed reply, using real requests sent
 * through RxHttpUtils to the API server that setUp starts before each test. Each test builds an
 * Outcome. The Outcome subscribes a BaseDataObservers with the same scheduler switch the
 * presenters use, then runs the main looper until onSuccess or onError has fired, so the
 * assertions only run after delivery. The first test stores a token the server does not know, the
 * second sends a wrong password hash, and the third points the base URL at a port with no listener
 * and restores the URL afterwards.
 */
package com.velbelor.doctors.http

import android.app.Activity
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.doctors.http.rxhttp.api.LoginApi
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestLogin
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.utils.SharedPre
import io.reactivex.Observable
import com.allen.library.bean.BaseData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    /** Sends the request as the presenters do and keeps what BaseDataObservers hands on. */
    private class Outcome<T>(request: Observable<BaseData<T>>) {
        /**
         * Written from the observer callbacks on the main thread; setting either field ends the
         * wait in init, and data stays null when onError fires.
         */
        var error: String? = null
        var data: T? = null

        init {
            // switchSchedulers runs the request on an io thread and delivers on the main looper,
            // which is why the looper has to be run before any callback can fire.
            request.compose(Transformer.switchSchedulers()).subscribe(object : BaseDataObservers<T>() {
                override fun onSuccess(data: T) {
                    this@Outcome.data = data
                }

                override fun onError(errorMsg: String) {
                    error = errorMsg
                }
            })
            // Runs the main looper until a callback has fired; idleUntil throws after 10 s, so a
            // request that never completes fails the test instead of hanging it.
            ApiServer.idleUntil { error != null || data != null }
        }
    }

    @Before
    fun setUp() {
        ApiServer.start()
    }

    // S12: a token the server no longer knows ends the session and opens the login screen
    @Test
    fun unknownTokenEndsTheSessionAndOpensLogin() {
        // A real session is created first, so that overwriting only the token shows that the other
        // session keys get cleared as well.
        ApiServer.loginNewUser()
        // An ordinary started activity that the session-ended handling is expected to finish.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        SharedPre.set("token", "ended")

        val outcome = Outcome(RxHttpUtils.createApi(UserApi::class.java).getMyPageData())

        assertEquals("登录已失效，请重新登录", outcome.error)
        // The default "x" tells a key that was set to empty apart from a key that is absent, so
        // these checks pass only if the key was written as "".
        assertEquals("", SharedPre.getString("token", "x"))
        assertEquals("", SharedPre.getString("userId", "x"))
        assertEquals("", SharedPre.getString("userInfoId", "x"))
        // nextStartedActivity returns the first intent started since the last read.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun nonZeroCodeIsToastedAndPassedToOnError() {
        val phone = ApiServer.loginNewUser()

        // ApiServer.login passes the MD5 hash as RequestLogin's first argument, so "wrong" is not
        // the hash of the user's password and the server answers with a non-zero code.
        val outcome = Outcome(RxHttpUtils.createApi(LoginApi::class.java).login(RequestLogin("wrong", phone, "")))

        assertEquals("账号或密码错误", outcome.error)
        assertNull(outcome.data)
        // The same message has to reach both the toast and onError.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun transportErrorIsToastedAndPassedToOnError() {
        // ServerSocket(0) binds a free port and use closes it at once, so the port is free but has
        // no listener and the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        RxHttpUtils.getInstance().setBaseUrl("http://localhost:$closedPort/patient/")
        try {
            val outcome = Outcome(RxHttpUtils.createApi(UserApi::class.java).getMyPageData())

            // Only requires the host name to appear in the transport error's message.
            assertTrue(outcome.error!!.contains("localhost"))
            assertEquals(outcome.error, ShadowToast.getTextOfLatestToast())
        } finally {
            // Restores the server URL so that later tests in the same process reach the server
            // again.
            RxHttpUtils.getInstance().setBaseUrl(AppUrlConfig.getBaseUrl())
        }
    }
}
