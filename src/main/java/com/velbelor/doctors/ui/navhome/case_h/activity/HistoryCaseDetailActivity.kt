/*
 * Shows the details of one past hospital visit, passed in as a ResponseHospVisitsFollow extra.
 * initData reads that extra and hides the edit button when its type is 2, and onResume asks the
 * presenter for the full detail on every resume. hospVisitsGetSuccess stores the detail and fills
 * the header fields, an image grid and a two-tab pager. The stored detail is what the delete and
 * edit buttons act on, and a successful delete closes the screen.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.NestedViewPager
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsFollow
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail
import com.velbelor.doctors.ui.activity.ImagePreviewActivity
import com.velbelor.doctors.ui.navhome.case_h.activity.fragment.DataUserCaseFragment
import com.velbelor.doctors.ui.navhome.case_h.activity.fragment.DataDoctorCaseFragment
import com.velbelor.doctors.ui.navhome.case_h.mvp.HistoryCaseDetailPresenter
import com.velbelor.doctors.ui.navhome.case_h.mvp.HistoryCaseDetailView
import com.velbelor.doctors.widget.img.CommonImgShowAdapter
import com.velbelor.doctors.widget.img.FullyGridLayoutManager
import com.google.android.material.tabs.TabLayout

/**
 * 历史就诊 患者详情
 */
@CreatePresenter(presenter = [HistoryCaseDetailPresenter::class])
class HistoryCaseDetailActivity : AppMvpActivity<HistoryCaseDetailPresenter>(),
    HistoryCaseDetailView {

    companion object {
        /**
         * Used as the Intent extra key: as a value, the name means this string, while in type
         * positions it still means the response class.
         */
        private const val ResponseHospVisitsFollow = "ResponseHospVisitsFollow"
        /**
         * initData reads the object back with getSerializableExtra under the same key.
         */
        fun start(context: Context, responseHospVisitsFollow: ResponseHospVisitsFollow) {
            val starter = Intent(context, HistoryCaseDetailActivity::class.java)
                .putExtra(ResponseHospVisitsFollow, responseHospVisitsFollow)
            context.startActivity(starter)
        }
    }

    @PresenterVariable
    private var historyCaseDetailPresenter: HistoryCaseDetailPresenter? = null
    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null
    /**
     * Set in initData from the Intent; onResume and hospVisitsGetSuccess dereference it with !!,
     * so the activity has to be opened through start.
     */
    private var responseHospVisitsFollow: ResponseHospVisitsFollow? = null
    /**
     * Latest reply from hospVisitsGet; it is replaced on each resume and stays null until the
     * first reply.
     */
    private var responseHospVisitsGetDetail: ResponseHospVisitsGetDetail? = null
    override fun initView() {
        findViewById<AppCompatButton>(R.id.tv_del_case_info).setOnClickListener {
            // Delete and edit use the detail set in hospVisitsGetSuccess, so they do nothing until
            // that response has arrived.
            responseHospVisitsGetDetail?.id?.let { historyCaseDetailPresenter?.hospVisitsDelete(it) }
        }
        findViewById<AppCompatButton>(R.id.tv_update_case_info).setOnClickListener {
            responseHospVisitsGetDetail?.let { AddCaseHistoryActivity.start(this, it) }
        }
    }

    override fun initData() {
        responseHospVisitsFollow =
            intent.getSerializableExtra(ResponseHospVisitsFollow) as ResponseHospVisitsFollow?
        if (responseHospVisitsFollow!!.type == 2) {
            findViewById<AppCompatButton>(R.id.tv_update_case_info).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after initData and again on every return to the front, for example after the edit
        // screen opened from tv_update_case_info closes, so the shown detail is refetched.
        historyCaseDetailPresenter!!.hospVisitsGet(
            responseHospVisitsFollow!!.id.toInt(),
            responseHospVisitsFollow!!.type
        )
    }

    override fun hospVisitsGetSuccess(data: ResponseHospVisitsGetDetail) {
        responseHospVisitsGetDetail = data
        findViewById<AppCompatTextView>(R.id.sb_hospName).text = data.hospName
        // The card number goes into sb_visitNo, and its label says which kind of card it is:
        // patientIdCardType 1 gives 就诊卡号, 2 gives 医保卡号, and any other value keeps the layout's own
        // text.
        findViewById<TextView>(R.id.sb_visitNo).text = data.patientIdCard
        findViewById<TextView>(R.id.sb_visitedAt).text = data.visitedAt
        findViewById<TextView>(R.id.sb_visitReasonTxt).text = data.visitReasonTxt
        if (data.patientIdCardType == 1) {
            findViewById<TextView>(R.id.tv_patientIdCardType).text = "就诊卡号"
        } else if (data.patientIdCardType == 2) {
            findViewById<TextView>(R.id.tv_patientIdCardType).text = "医保卡号"
        }
        // visitReasonMedia holds image references joined by ';'; a null or empty value skips the
        // grid. For example, "a;b" gives two cells in a three-column grid, and tapping either cell
        // previews both images.
        data.visitReasonMedia?.takeIf { it != "" }?.let {
            val images = it.split(";".toRegex()).toTypedArray()
            findViewById<RecyclerView>(R.id.rcv_images).layoutManager =
                FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false)
            val mAdapter = CommonImgShowAdapter(getContext())
            mAdapter.setOnItemClickListener { _, _, _ ->
                // 查看大图
                ImagePreviewActivity.start(getContext(), listOf(*images))
            }
            findViewById<RecyclerView>(R.id.rcv_images).adapter = mAdapter
            mAdapter.setData(listOf(*images))
        }
        // A new pager adapter is built on each reply, so every resume replaces both tabs with
        // fragments made from the latest detail.
        mPagerAdapter = FragmentPagerAdapter(this)
        mPagerAdapter!!.addFragment(DataDoctorCaseFragment.newInstance(data), "医院数据")
        mPagerAdapter!!.addFragment(DataUserCaseFragment.newInstance(data, responseHospVisitsFollow!!.type), "人工记录数据")
        findViewById<NestedViewPager>(R.id.vp_home_pager).adapter = mPagerAdapter
        findViewById<TabLayout>(R.id.tl_home_tab).setupWithViewPager(findViewById<NestedViewPager>(R.id.vp_home_pager))
        // A type of 1 opens on the second tab, 人工记录数据; any other type shows the first tab, 医院数据.
        if (responseHospVisitsFollow!!.type == 1) {
            findViewById<NestedViewPager>(R.id.vp_home_pager).currentItem = 1
        }

    }

    override fun hospVisitsDeleteSuccess() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_case_detail
    }
}
