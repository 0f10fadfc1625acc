/*
 * Lists the hospital data entries of a ResponseHospVisitsGetDetail passed in through the
 * arguments. newInstance stores the object under the key ResponseHospVisitsGetDetail, and initData
 * reads it back under that same key. initData then either hands hospitalDataVoList to the
 * DateDoctorCaseAdapter or, when that list is empty, shows the no-data view instead. initView must
 * create mAdapter before initData runs, because initData dereferences it with !!.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity.fragment

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter.OnItemClickListener
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.case_h.activity.adapter.DateDoctorCaseAdapter
import com.velbelor.doctors.ui.navreading.ReadingPresenter

/**
 * 医生上传数据
 */
class DataDoctorCaseFragment : AppMvpFragment<MainActivity, ReadingPresenter?>(), OnItemClickListener {

    private var mAdapter: DateDoctorCaseAdapter?=null
    private var responseHospVisitsGetDetail: ResponseHospVisitsGetDetail?=null

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_doctor_case
    }

    override fun initView() {
        mAdapter = DateDoctorCaseAdapter(activity)
        // Item clicks on the list are routed to this fragment's onItemClick, which receives the
        // RecyclerView, the clicked view and its position.
        mAdapter!!.setOnItemClickListener(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcv_data_case_doctor)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        // The cast is to a non-null type, so a missing argument throws; the fragment therefore has
        // to be built through newInstance.
        responseHospVisitsGetDetail = getSerializable("ResponseHospVisitsGetDetail") as ResponseHospVisitsGetDetail
        // Each branch sets both views, so exactly one of the list and the no-data view is visible.
        // In the empty branch the adapter is given no data.
        if (requireNotNull(responseHospVisitsGetDetail).hospitalDataVoList.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rcv_data_case_doctor).setVisibility(View.GONE)
            requireView().findViewById<NestedScrollView>(R.id.rl_no_data).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_data_case_doctor).setVisibility(View.VISIBLE)
            requireView().findViewById<NestedScrollView>(R.id.rl_no_data).setVisibility(View.GONE)
            mAdapter!!.setData(requireNotNull(responseHospVisitsGetDetail).hospitalDataVoList)
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
    }


    companion object {
        fun newInstance(data: ResponseHospVisitsGetDetail): DataDoctorCaseFragment {
            val args = Bundle()
            val fragment = DataDoctorCaseFragment()
            args.putSerializable("ResponseHospVisitsGetDetail",data)
            fragment.setArguments(args)
            return fragment
        }
    }
}
