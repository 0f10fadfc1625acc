package com.velbelor.doctors.ui.navdata

import android.app.Dialog
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersAdd
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.utils.CommonUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

/**
 * The data tab's tests: readings stored for the logged-in user through the app's own HomeApi, the tab's pages
 * shown in MainActivity, and the chart option a page hands to its chart.
 */
object DataTab {

    private val api get() = RxHttpUtils.createApi(HomeApi::class.java)

    private fun at(daysAgo: Int) = CommonUtils.getTime4(Date(System.currentTimeMillis() - daysAgo * 86_400_000L))

    /** The same day and time one year ago: another month the month picker can switch to. */
    fun aYearAgo(): String = CommonUtils.getTime4(Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time)

    fun addBps(sbp: Int, dbp: Int, daysAgo: Int = 0, measuredAt: String = at(daysAgo)) =
        api.measureBpsAdd(RequestmeasureBps(dbp, "", "", 0, 0, 0, measuredAt, 72, sbp, 0)).blockingFirst().data

    /** measuredId 1 is a fasting reading, 2 one after a meal. */
    fun addBgs(value: String, measuredId: Int, daysAgo: Int = 0) =
        api.measureBgsAdd(RequestMeasureBgsAdd("", "", 0, 0, 0, at(daysAgo), measuredId,
            if (measuredId == 1) "空腹" else "餐后2小时", "mmol/L", value, "")).blockingFirst().data

    fun addBfs(chol: String, tg: String, hdlC: String, ldlC: String) = api.measureBfsAdd(
        RequestMeasureBfsAdd(chol, "", "", 0, 0, hdlC, 0, ldlC, at(0), "mmol/L", tg, 0, 1)).blockingFirst().data

    fun addOther(type: Int, value: String, unit: String) = api.measureOthersAdd(
        RequestMeasureOthersAdd("", "", 0, 0, 0, at(0), type, unit, value, 0, 1)).blockingFirst().data

    fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Waits for the chart to be handed an option and returns that option. */
    fun chartOption(chart: WebView): JsonObject {
        val prefix = "javascript:loadEcharts('"
        ApiServer.idleUntil { shadowOf(chart).lastLoadedUrl?.startsWith(prefix) == true }
        val url = shadowOf(chart).lastLoadedUrl
        return JsonParser().parse(url.substring(prefix.length, url.length - 2)).asJsonObject
    }

    fun series(option: JsonObject, index: Int): String =
        option.getAsJsonArray("series")[index].asJsonObject["data"].toString()

    /** The row at a position of a list, laid out so that its views can be tapped. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.getChildAt(position)
    }

    fun rowCount(list: RecyclerView) = list.adapter!!.itemCount

    /** The showing dialog that holds the view (a request's loading dialog may be shown over it). */
    fun dialogWith(id: Int): Dialog {
        ApiServer.idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null } }
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
    }

    /** Opens a row's action sheet (its "more" button). */
    fun actions(list: RecyclerView, position: Int): Dialog {
        row(list, position).findViewById<View>(com.velbelor.doctors.R.id.ll_more_task).performClick()
        return dialogWith(com.velbelor.doctors.R.id.cd_index_action_03)
    }
}
