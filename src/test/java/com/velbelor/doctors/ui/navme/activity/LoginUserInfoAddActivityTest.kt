/*
 * Drives LoginUserInfoAddActivity, the seven-page health-profile wizard, through one full run.
 * PAGES holds the fragment classes in page order, so pick() can find a page's fragment by its
 * class. shown() searches the whole window instead of the content view, because the pickers opened
 * along the way add their own views to the screen. It accepts only views that are shown. The test
 * checks the validation toasts on the first two pages, fills page 0 through its pickers and ticks
 * the first row on pages 1 to 6. It then expects the report screen, the stored userInfoId and the
 * wizard finishing.
 */
package com.velbelor.doctors.ui.navme.activity

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navme.fragment.*
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginUserInfoAddActivityTest {

    /**
     * Assigned at the start of the test. Calling shown() or pick() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wizard: LoginUserInfoAddActivity
    /**
     * The order must follow the wizard's pages. Index 0 is filled by hand, and pick() is only used
     * for indexes 1 to 6.
     */
    private val PAGES = listOf(NewAddUserInfoFragment::class.java, NewUserMedicalHistoryFragment::class.java,
        NewUserFamilyMedicalHistoryFragment::class.java, NewUserApLabourIntensityFragment::class.java,
        NewUserApSmokFragment::class.java, NewHDLCFragment::class.java, NewLDLCFragment::class.java)

    /** The shown view with this id (the pickers add theirs to the screen while open). */
    private fun shown(id: Int): View {
        // Depth-first search in child order: a matching view is returned before its children are
        // searched, and the first match wins. A view with the id that is not shown is passed over,
        // so a hidden copy on another page is ignored.
        fun find(view: View): View? = when {
            view.id == id && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // The !! throws when no shown view has the id. The wait for the education picker relies on
        // that failure to keep polling.
        return find(wizard.window.decorView)!!
    }

    private fun tap(id: Int) = shown(id).performClick()

    /** Ticks a row of the list on the given page. */
    private fun pick(page: Int, position: Int) {
        // first() throws NoSuchElementException if that page's fragment has not been added yet.
        val fragment = wizard.supportFragmentManager.fragments.first { it.javaClass == PAGES[page] }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_select_list)
        ApiServer.idleUntil { (list.adapter?.itemCount ?: 0) > position }
        // A fixed 720x1280 layout makes the RecyclerView bind its visible rows. Without it,
        // findViewHolderForAdapterPosition finds no holder and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    // S8: the seven pages, each checked before the next, then the profile is saved and the report opens
    @Test
    fun fillsInTheHealthProfile() {
        ApiServer.loginNewUser(true, false)
        wizard = Robolectric.buildActivity(LoginUserInfoAddActivity::class.java).setup().get()
        ApiServer.idleUntil { true }
        // Tapping next with the name still empty must produce the name toast, showing that page 0
        // blocks progress.
        tap(R.id.btn_sumbit_next)
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        (shown(R.id.et_user_name) as EditText).setText("李四")
        // Each field opens a picker whose confirm button is then tapped: btnSumbit for the
        // birthday, tvSubmit for height and weight.
        tap(R.id.nav_case_user_info_sb_birthday)
        tap(R.id.btnSumbit)
        tap(R.id.nav_case_user_info_sb_height)
        tap(R.id.tvSubmit)
        tap(R.id.nav_case_user_info_sb_weight)
        tap(R.id.tvSubmit)
        tap(R.id.nav_case_user_info_education_degree)
        // The education picker's confirm button may appear later. runCatching turns shown()'s
        // failure into false until it is on screen.
        ApiServer.idleUntil { runCatching { shown(R.id.tvSubmit) }.isSuccess }
        tap(R.id.tvSubmit)
        // The first tap leaves page 0. The second, on page 1 with nothing ticked, must raise the
        // history toast.
        tap(R.id.btn_sumbit_next)
        tap(R.id.btn_sumbit_next)
        assertEquals("请选择既往病史！", ShadowToast.getTextOfLatestToast())
        for (page in 1..6) {
            pick(page, 0)
            // Pages 1 to 5 move on with the next button, while page 6 finishes with
            // btn_sumbt_go_main.
            tap(if (page < 6) R.id.btn_sumbit_next else R.id.btn_sumbt_go_main)
        }
        var next: String? = null
        ApiServer.idleUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className; next != null }
        assertEquals(PatientEvaluationReportActivity::class.java.name, next)
        // The saved profile id is expected to be stored as "1".
        assertEquals("1", SharedPre.getString("userInfoId", ""))
        assertTrue(wizard.isFinishing)
    }
}
