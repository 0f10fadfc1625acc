/*
 * Drives the food recommendation screen under Robolectric: the day's meal menus, switching meals
 * and days, checking in, swapping a food, and opening the dish detail and weight reference
 * screens. Before every test, setUp calls ApiServer.loginNewUser. Each test opens the screen
 * through open(), clicks views, and waits with ApiServer.idleUntil until the expected text or
 * visibility appears. Where screen state must match the server, the test reads the same menu
 * straight from HomeApi with a blocking call. Robolectric only records started activities, so
 * their intents are taken from the shadow and the next screen is built by hand.
 */
package com.velbelor.doctors.ui.navhome.food

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.home.RequestGetFoodsHome
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.utils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FoodPlanTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    private fun open(): FoodRecommendActivity {
        // setup() runs create, start, resume and visible, and the wait then holds until tv_calorie
        // has text, which the tests take to mean the first menu is shown.
        val activity = Robolectric.buildActivity(FoodRecommendActivity::class.java).setup().get()
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.tv_calorie).text.isNotEmpty() }
        return activity
    }

    private fun RecyclerView.row(position: Int): View {
        // Idling the main looper first lets posted adapter updates land before the rows are laid
        // out.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Without a measure and layout pass Robolectric binds no view holders; the fixed 1080 by
        // 1920 bounds give the list room for its rows, and a position that is not laid out makes
        // the !! below throw.
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Used for reads straight from the server that the tests compare the screen with;
     * blockingFirst makes each such read synchronous.
     */
    private fun api() = RxHttpUtils.createApi(HomeApi::class.java)

    private fun text(activity: FoodRecommendActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    // F1: today's breakfast menu is shown with its calories; lunch shows lunch's foods
    @Test
    fun showsTheMenuOfAMeal() {
        val activity = open()
        val foods = activity.findViewById<RecyclerView>(R.id.rcv_type_all_food)
        // The menu is fetched for TimeUtils.getNowTimes(), the day the screen opens on, so
        // breakfast counts and calories can be compared one to one.
        val menu = api().getFoodsHome(RequestGetFoodsHome(TimeUtils.getNowTimes(), 1)).blockingFirst().data
        assertEquals(menu.breakfastList.size, foods.adapter!!.itemCount)
        assertEquals("${menu.breakFastCalorie}卡", text(activity, R.id.tv_type_calorie))
        // Row 1 of the meal-type list is expected to switch to lunch, confirmed by waiting for the
        // "午餐需摄入" heading before reading calories.
        activity.findViewById<RecyclerView>(R.id.rcv_food_type).row(1).performClick()
        ApiServer.idleUntil { text(activity, R.id.tv_meeltype_desc) == "午餐需摄入" }
        assertEquals("${menu.lunchFastCalorie}卡", text(activity, R.id.tv_type_calorie))
        // The cast to FoodItemAdapter exposes getItem; the first lunch dish on screen must match
        // the server's first lunch entry.
        assertEquals(menu.lunchList[0].name, (foods.adapter as com.velbelor.doctors.ui.navhome.food.adapter.FoodItemAdapter).getItem(0).name)
    }

    // one day on, waiting for that day's menu, so that no older reply lands after a later one
    private fun step(activity: FoodRecommendActivity, arrow: Int) {
        // The wait below looks for tv_calorie to gain text, so emptying it first keeps the wait
        // from passing on the previous day's text.
        activity.findViewById<TextView>(R.id.tv_calorie).text = ""
        activity.findViewById<View>(arrow).performClick()
        ApiServer.idleUntil { text(activity, R.id.tv_calorie).isNotEmpty() }
    }

    // day switching: two days back and forth only, past days hide clock-in and replace
    @Test
    fun stepsThroughTheDays() {
        val activity = open()
        val today = text(activity, R.id.tv_today)
        step(activity, R.id.tv_previous_day)
        step(activity, R.id.tv_previous_day)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_bottom_replace_clock_in).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_replace_food).visibility)
        // A third step back is clicked directly rather than through step(), because only a toast
        // is expected here; with no new menu, step's wait on a cleared tv_calorie would not end.
        activity.findViewById<View>(R.id.tv_previous_day).performClick()
        assertEquals("仅支持查看两天前和两天后的记录", ShadowToast.getTextOfLatestToast())
        // Two steps forward from two days back return to today, which the tv_today check confirms
        // against the text read at the start.
        step(activity, R.id.tv_next_day)
        step(activity, R.id.tv_next_day)
        assertEquals(today, text(activity, R.id.tv_today))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_replace_food).visibility)
        // F1: a coming day's meal says from when it can be checked in
        step(activity, R.id.tv_next_day)
        // LocalDate.toString() gives the ISO yyyy-MM-dd form the button text is expected to carry.
        val tomorrow = java.time.LocalDate.now().plusDays(1).toString()
        assertEquals("${tomorrow}才能操作", text(activity, R.id.btn_clock_in))
    }

    // F2: breakfast is checked in after the confirm dialog and shows as done
    @Test
    fun checksInAMeal() {
        val activity = open()
        activity.findViewById<View>(R.id.btn_clock_in).performClick()
        // getLatestDialog is the confirm dialog opened by the clock-in click, and its submit
        // button sends the check-in.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_result_submit).performClick()
        ApiServer.idleUntil { activity.findViewById<View>(R.id.rl_clock_on_over).visibility == View.VISIBLE }
        assertEquals("早餐目标已完成", ShadowToast.getTextOfLatestToast())
        // The server's breakfast flag for today must now be true, so the check-in is proven on the
        // backend and not only on screen.
        assertTrue(api().getFoodsHome(RequestGetFoodsHome(TimeUtils.getNowTimes(), 1)).blockingFirst().data.breakfast)
    }

    // F2: today's snack shows its clock-in button and is checked in like a meal
    @Test
    fun checksInASnack() {
        val activity = open()
        // Row 3 of the meal-type list is expected to be the snack, confirmed by the "加餐需摄入"
        // heading.
        activity.findViewById<RecyclerView>(R.id.rcv_food_type).row(3).performClick()
        ApiServer.idleUntil { text(activity, R.id.tv_meeltype_desc) == "加餐需摄入" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_clock_in).visibility)
        activity.findViewById<View>(R.id.btn_clock_in).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_result_submit).performClick()
        ApiServer.idleUntil { activity.findViewById<View>(R.id.rl_clock_on_over).visibility == View.VISIBLE }
    }


    // F3: a food is swapped for another of its group in the replace dialog
    @Test
    fun swapsAFood() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_replace_food).performClick()
        // The safe call covers the moment before any dialog is shown, when getLatestDialog returns
        // null.
        ApiServer.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rcv_meal_type_data) != null }
        val dialog = ShadowDialog.getLatestDialog()
        val groups = dialog.findViewById<RecyclerView>(R.id.rcv_meal_type_data)
        // Each group row holds its own nested list of replacement foods, and row 1 of the first
        // group's list is the one picked.
        val options = groups.row(0).findViewById<RecyclerView>(R.id.rcv_replace_foods)
        // The first breakfast name is read after the dialog opens but before OK, so it is the name
        // the swap must change.
        val before = api().getFoodsHome(RequestGetFoodsHome(TimeUtils.getNowTimes(), 1)).blockingFirst().data.breakfastList[0].name
        options.row(1).performClick()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        ApiServer.idleUntil { ShadowToast.getTextOfLatestToast() == "早餐替换成功" }
        val after = api().getFoodsHome(RequestGetFoodsHome(TimeUtils.getNowTimes(), 1)).blockingFirst().data.breakfastList[0].name
        assertTrue(before != after)
    }

    // F4: a breakfast dish opens its nutrition detail
    @Test
    fun showsADishDetail() {
        val activity = open()
        activity.findViewById<RecyclerView>(R.id.rcv_type_all_food).row(0).performClick()
        // nextStartedActivity takes the intent the click queued; Robolectric does not start it, so
        // the detail screen is built from that intent next.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MeatFoodDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(MeatFoodDetailActivity::class.java, intent).setup().get()
        ApiServer.idleUntil { detail.findViewById<TextView>(R.id.tv_food_reliang).text.isNotEmpty() }
        // The energy text of the first breakfast dish is expected to contain "150千卡".
        assertTrue(detail.findViewById<TextView>(R.id.tv_food_reliang).text.contains("150千卡"))
        assertTrue(detail.findViewById<RecyclerView>(R.id.rcv_food_trace_element).adapter!!.itemCount > 0)
    }

    // F5: the title bar's right title opens the weight reference, which lists food types and shows the portions of the chosen one
    @Test
    fun showsTheWeightReference() {
        val food = open()
        // titleBar is nullable, and the !! fails the test at once if the screen has none.
        food.titleBar!!.rightView.performClick()
        val intent = shadowOf(food).nextStartedActivity
        assertEquals(WeightReferenceActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(WeightReferenceActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.rcv_type_left_menu)
        // More than one menu item is awaited, then the looper is idled so the portions list is
        // filled before its count of two is checked.
        ApiServer.idleUntil { (menu.adapter?.itemCount ?: 0) > 1 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rcv_weight_info).adapter!!.itemCount)
        // Choosing menu row 1 switches the portions list, which for that type is expected to hold
        // one row.
        menu.row(1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rcv_weight_info).adapter!!.itemCount)
    }
}
