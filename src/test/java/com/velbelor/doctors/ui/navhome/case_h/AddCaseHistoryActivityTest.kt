/*
 * Robolectric tests of the visit-record form. One fills every field through the real widgets — the
 * hospital search popup, the reason picker and a photo pick — saves, then reads the visit back
 * through HospVisitsApi to check each stored value. The other presses save with required fields
 * missing and checks which toast appears at each step. save returns the latest toast text, so the
 * tests read validation results from toasts alone.
 */
package com.velbelor.doctors.ui.navhome.case_h

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.case_h.activity.AddCaseHistoryActivity
import com.velbelor.doctors.ui.navme.MeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddCaseHistoryActivityTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    /**
     * setText fires the field's text watchers the same way typing does.
     */
    private fun text(activity: AddCaseHistoryActivity, id: Int, value: String) =
        activity.findViewById<EditText>(id).setText(value)

    private fun save(activity: AddCaseHistoryActivity): String? {
        activity.findViewById<TextView>(R.id.btn_add_hospVisits).performClick()
        // Returns the latest toast of the whole test, so if a click shows none, the message from
        // an earlier click comes back instead.
        return ShadowToast.getTextOfLatestToast()
    }

    // C2: hospital picked from the search, reason from the dictionary, a photo uploaded, saved to the server
    @Test
    fun addsAVisit() {
        val activity = Robolectric.buildActivity(AddCaseHistoryActivity::class.java).setup().get()
        assertEquals("上传就诊记录", activity.titleBar!!.title.toString())
        text(activity, R.id.et_hospName, "市")
        // The wait that follows is for the search popup to show, not for either edit to finish.
        text(activity, R.id.et_hospName, "市第")
        ApiServer.idleUntil { shadowOf(activity.application).latestPopupWindow?.isShowing == true }
        // The popup's first child holds the results; index 1 is the second entry, whose name is
        // checked next and whose stored hospId is later asserted as "2".
        val list = (shadowOf(activity.application).latestPopupWindow.contentView as ViewGroup).getChildAt(0) as ViewGroup
        list.getChildAt(1).performClick()
        assertEquals("市第二人民医院", activity.findViewById<EditText>(R.id.et_hospName).text.toString())

        activity.findViewById<ViewGroup>(R.id.sb_visitReasonTxt).performClick()
        // The picker's submit button exists only once the reason list has loaded, hence the
        // nullable lookup inside the wait.
        ApiServer.idleUntil { activity.findViewById<TextView?>(R.id.tvSubmit) != null }
        activity.findViewById<TextView>(R.id.tvSubmit).performClick()
        assertEquals("复诊", activity.findViewById<TextView>(R.id.tv_visitReasonTxt).text.toString())

        MeTestSupport.pick(activity, R.id.img_add_pic)
        // One pick brings the image list to two items; the stored media below holds a single
        // ';'-separated entry.
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_add_image1).adapter!!.itemCount == 2 }
        text(activity, R.id.et_inspectResultTxt, "血压 150/95")
        save(activity)
        // The form finishing is the only sign the save went through before the server is queried.
        ApiServer.idleUntil { activity.isFinishing }

        val api = RxHttpUtils.createApi(HospVisitsApi::class.java)
        // single() fails if the save stored no visit or more than one.
        val row = api.hospVisitsList(CommonPage2(1, 10)).blockingFirst().data.follow_list.single()
        val detail = api.hospVisitsGet(row.id.toInt(), row.type).blockingFirst().data
        assertEquals("市第二人民医院", detail.hospName)
        assertEquals("2", detail.hospId)
        assertEquals(1, detail.visitReasonMedia.split(";").size)
        assertEquals("血压 150/95", detail.manualRecordVo.inspectResultTxt)
    }

    // the form asks for the hospital, then the reason, then the inspection result, and sends nothing before
    @Test
    fun formChecksRequiredFieldsInOrder() {
        val activity = Robolectric.buildActivity(AddCaseHistoryActivity::class.java).setup().get()
        assertEquals("请输入医院名称", save(activity))
        text(activity, R.id.et_hospName, "社区诊所")
        assertEquals("请选择就诊原因", save(activity))
        // Sets the reason text directly instead of using the picker, so this step depends only on
        // the text shown in that field.
        activity.findViewById<TextView>(R.id.tv_visitReasonTxt).text = "复诊"
        assertEquals("检查结果不能为空", save(activity))
        // No required-field failure closes the form.
        assertFalse(activity.isFinishing)
    }
}
