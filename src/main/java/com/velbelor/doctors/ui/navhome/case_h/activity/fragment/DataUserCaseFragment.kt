/*
 * Shows two user-recorded entries from a ResponseHospVisitsGetDetail passed through the arguments:
 * the inspection result and the prescribing information, each made of a text and a media field.
 * newInstance stores the object and an int type. initData reads both back under the same keys,
 * builds the two-entry list with analogData and passes it to the DateUserCaseAdapter that initView
 * created.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseDateUserCase
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.case_h.activity.adapter.DateUserCaseAdapter
import com.velbelor.doctors.ui.navreading.ReadingPresenter

/**
 * 用户上传数据
 */
class DataUserCaseFragment : AppMvpFragment<MainActivity, ReadingPresenter?>() {

    private var mAdapter: DateUserCaseAdapter?=null
    private var responseHospVisitsGetDetail: ResponseHospVisitsGetDetail? = null
    /**
     * Starts at 0 and is overwritten from the TYPE argument in initData.
     */
    private var type =0

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_me_case
    }

    override fun initView() {
        mAdapter = DateUserCaseAdapter(activity)
        requireView().findViewById<RecyclerView>(R.id.rcv_data_case_user).setAdapter(mAdapter)
    }

    override fun initData() {
        // The cast targets a non-null type, so this throws if the arguments carry no
        // ResponseHospVisitsGetDetail.
        responseHospVisitsGetDetail = getSerializable("ResponseHospVisitsGetDetail") as ResponseHospVisitsGetDetail
        type = getInt("TYPE")

        // mAdapter is dereferenced with !!, so initView must have created it before initData runs.
        mAdapter!!.setData(analogData())
    }

    /**
     * Always returns exactly two entries, inspection result first and prescribing information
     * second. A null text or media field becomes an empty string.
     */
    private fun analogData(): List<ResponseDateUserCase> {
        val listOf = ArrayList<ResponseDateUserCase>()
        listOf.add(
            ResponseDateUserCase(
                requireNotNull(responseHospVisitsGetDetail).manualRecordVo.inspectResultTxt ?: ""
      ,requireNotNull(responseHospVisitsGetDetail).manualRecordVo.inspectResultMedia ?: ""))
        listOf.add(
            ResponseDateUserCase(
                requireNotNull(responseHospVisitsGetDetail).manualRecordVo.prescribingInfoTxt ?: ""
                ,requireNotNull(responseHospVisitsGetDetail).manualRecordVo.prescribingInfoMedia ?: ""))
        return listOf;
    }


    companion object {
        /**
         * The keys used here must match the ones initData reads: ResponseHospVisitsGetDetail and
         * TYPE.
         */
        fun newInstance(data: ResponseHospVisitsGetDetail,type:Int): DataUserCaseFragment {
            val args = Bundle()
            val fragment = DataUserCaseFragment()
            args.putSerializable("ResponseHospVisitsGetDetail",data)
            args.putInt("TYPE",type)
            fragment.setArguments(args)
            return fragment
        }
    }
}
