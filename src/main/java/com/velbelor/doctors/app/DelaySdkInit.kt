/*
 * Configures the app's libraries in two phases on one singleton. initSdk sets up storage, toasts,
 * title bars, refresh layouts, activity tracking, logging and a network-loss toast. It builds a
 * single OkHttp client and hands it to both RxHttpUtils and EasyConfig, so headers, cache,
 * timeouts and interceptors are shared by both request stacks. initThirdSdk starts Bugly crash
 * reporting, JPush collection consent and GrowingIO analytics. The `first` flag makes that second
 * phase run once per process.
 */
package com.velbelor.doctors.app

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.jiguang.api.utils.JCollectionAuth
import com.allen.library.RxHttpUtils
import com.allen.library.config.OkHttpConfig
import com.allen.library.gson.GsonAdapter
import com.allen.library.manage.RxUrlManager
import com.velbelor.doctors.R
import com.velbelor.doctors.http.interceptor.HandleErrorInterceptor
import com.velbelor.doctors.http.interceptor.TokenHeaderInterceptor
import com.velbelor.doctors.http.model.RequestHandler
import com.velbelor.doctors.http.model.RequestServer
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig
import com.velbelor.doctors.manager.ActivityManager
import com.velbelor.doctors.other.AppConfig
import com.velbelor.doctors.other.CrashHandler
import com.velbelor.doctors.other.DebugLoggerTree
import com.velbelor.doctors.other.ToastInterceptor
import com.velbelor.doctors.utils.SharedPre
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.hjq.bar.TitleBar
import com.hjq.bar.initializer.LightBarInitializer
import com.hjq.http.EasyConfig
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.ToastAliPayStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer
import com.tencent.bugly.crashreport.CrashReport
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber
import java.util.HashMap

/**
 * 使用单例加载sdk和全局变量
 */
object DelaySdkInit {
    //是否是第一次启动app
    var first = true

    @JvmStatic
    fun initSdk(application: Application) {
        Log.d("aaaaa", "本地基础sdk 初始化")
        SharedPre.init(application)
        XXPermissions.setDebugMode(AppConfig.isDebug())

        //弹窗
        ToastUtils.init(application, object : ToastAliPayStyle(application) {
            // getDimension returns pixels as a float, and toInt truncates it, so 8.75 px gives a
            // radius of 8.
            override fun getCornerRadius(): Int {
                return application.resources
                    .getDimension(R.dimen.button_round_size)
                    .toInt()
            }

        })

        // Every toast shown through ToastUtils passes through this interceptor first.
        ToastUtils.setToastInterceptor(ToastInterceptor())


        // Default for every TitleBar: a primary-colour background, a left-arrow back icon and an
        // AppCompatTextView for its text views.
        TitleBar.setDefaultInitializer(object : LightBarInitializer() {
            override fun getBackgroundDrawable(context: Context): Drawable {
                // The colour is resolved through the application context, not the bar's own
                // context.
                return ColorDrawable(
                    ContextCompat.getColor(
                        application,
                        R.color.common_primary_color
                    )
                )
            }

            override fun getBackIcon(context: Context): Drawable {
                // The !! throws NullPointerException if the drawable cannot be loaded.
                val drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.arrows_left_ic
                )!!
                return drawable
            }

            override fun createTextView(context: Context): TextView {
                return AppCompatTextView(context)
            }
        })


        // 本地异常捕捉
        if (AppConfig.isDebug()) {
            // The local crash handler is registered only in debug builds.
            CrashHandler.register(application)
        }
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context?, layout: RefreshLayout? ->
            MaterialHeader(
                context!!
            ).setColorSchemeColors(
                ContextCompat.getColor(
                    context,
                    R.color.common_accent_color
                )
            )
        }
        // 设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
            // Every default footer is a ClassicsFooter with its drawables sized to 20.
            override fun createRefreshFooter(
                context: Context,
                layout: RefreshLayout
            ): RefreshFooter {
                //指定为经典Footer
                return ClassicsFooter(context).setDrawableSize(20f)
            }
        })

        // 全局设置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshInitializer(object : DefaultRefreshInitializer {
            // Lowest-priority defaults for each SmartRefreshLayout, which settings on a layout
            // itself override: header and footer move the content, the footer stays visible when
            // there is no more data, load-more is off while content doesn't fill the view, and
            // over-scroll drag is off.
            override fun initialize(context: Context, layout: RefreshLayout) {
                layout.setEnableHeaderTranslationContent(true)
                    .setEnableFooterTranslationContent(true)
                    .setEnableFooterFollowWhenNoMoreData(true)
                    .setEnableLoadMoreWhenContentNotFull(false)
                    .setEnableOverScrollDrag(false)
            }
        })
        // 注册 Activity 生命周期监听
        ActivityManager.getInstance().init(application)


        // One client serves both HTTP stacks. The cache is on, with a cache time of 0 while online
        // and 60*60 = 3600 while offline. Read, write and connect timeouts are 10 each. The
        // token-header interceptor is added before the error interceptor.
        var client = OkHttpConfig.Builder(application)
            .setHeaders {
                // The lambda builds a new map each time the library calls it.
                val headers: MutableMap<String, String> = HashMap()
                // A fixed JSON app-identity header is sent with each request from this client.
                headers["X-ZZ-APP-INFO"] =
                    "{\"zz_app_id\":\"130001\", \"zz_app_name\":\"android_co_management_patient\", \"zz_app_version\":\"1.1.2\"}"
                headers
            }
            .setCache(true)
            .setHasNetCacheTime(0)
            .setNoNetCacheTime((60 * 60).toLong())
            .setAddInterceptor(TokenHeaderInterceptor(), HandleErrorInterceptor())
            .setReadTimeout(10)
            .setWriteTimeout(10)
            .setConnectTimeout(10)
            .setDebug(AppConfig.isLogEnable())
            .build()


        // Registers every named URL from AppUrlConfig so RxUrlManager can pick among them; the
        // base URL set below is the default.
        RxUrlManager.getInstance().setMultipleUrl(AppUrlConfig.getAllUrl())
        // Retrofit tries converters in the order they were added, so String responses are handled
        // by the scalars converter and other types fall through to Gson.
        RxHttpUtils.getInstance()
            .init(application)
            .config()
            .setConverterFactory(
                ScalarsConverterFactory.create(),
                GsonConverterFactory.create(GsonAdapter.buildGson())
            ) //设置请求返回结果数据的格式转换器
            .setBaseUrl(AppUrlConfig.getBaseUrl()) //设置全局baseUrl
            .setOkClient(client)


        // EasyConfig reuses the same client, with RequestServer for server settings,
        // RequestHandler for results, and one retry.
        EasyConfig.with(client) // 是否打印日志
            .setLogEnabled(AppConfig.isLogEnable())
            .setServer(RequestServer())
            .setHandler(RequestHandler(application))
            // 设置请求重试次数
            .setRetryCount(1)
            .into()

        // With no tree planted, Timber calls log nothing, so logging disabled means silent Timber.
        if (AppConfig.isLogEnable()) {
            Timber.plant(DebugLoggerTree())
        }
        // If the service is unavailable, getSystemService returns null and no callback is
        // registered.
        ContextCompat.getSystemService(application, ConnectivityManager::class.java)
            ?.apply {
                // registerDefaultNetworkCallback needs API 24 (N). Because apply is inline, this
                // return leaves initSdk itself, which is harmless only because this is the last
                // step.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return
                }
                registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {

                    // The toast appears only when the top activity is a LifecycleOwner in the
                    // RESUMED state. A paused activity, a background app or a missing top activity
                    // shows nothing.
                    override fun onLost(network: Network) {
                        var topActivity = ActivityManager.getInstance().topActivity
                        if (topActivity is LifecycleOwner) {
                            if ((topActivity as LifecycleOwner).lifecycle.currentState === Lifecycle.State.RESUMED) {
                                ToastUtils.show(R.string.common_network_error)
                            }
                        }
                    }
                })
            }
    }


    /**
     * The first call performs the initialisation; later calls return without doing anything.
     */
    fun initThirdSdk(application: Application) {
        if (first) {
            // The flag is cleared before the SDK calls, so if one of them throws, later calls will
            // not retry.
            first=false
            Log.d("aaaaa", "第三方sdk初始化了")
            // Starts Bugly with the app id from AppConfig; the third argument is passed as true.
            CrashReport.initCrashReport(
                application,
                AppConfig.getBuglyId(),
                true
            )

            // Grants JPush collection consent before analytics start.
            JCollectionAuth.setAuth(application, true);
            //growingIO初始化
            GrowingIO.startWithConfiguration(
                application, Configuration()
                    .trackAllFragments()
                    .setChannel("患者端 App")
            )
        }
    }


}
