/*
 * Shows a list of MeQ consult entries. initView builds a MeQAdapter and attaches it to the
 * RecyclerView, and onResume asks MeQPresenter for a page. The presenter's success callback then
 * hands follow_list to that adapter. Both the adapter and the presenter field are read with !!, so
 * they must be set before onResume and the callback run.
 */
package com.velbelor.doctors.ui.navme.msg.onlinemessage.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseMeQConsultPage
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navme.msg.mvp.MeQPresenter
import com.velbelor.doctors.ui.navme.msg.mvp.MeQView
import com.velbelor.doctors.ui.navme.msg.onlinemessage.adapter.MeQAdapter

@CreatePresenter(presenter = arrayOf(MeQPresenter::class))
class MeQFragment : AppMvpFragment<MainActivity,MeQPresenter>(), BaseAdapter.OnItemClickListener, MeQView {

    /**
     * Null until initView runs. After onDestroyView the field still holds the old adapter, and the
     * next initView replaces it.
     */
    private var mAdapter: MeQAdapter? = null
    companion object {
        /**
         * Attaches an empty Bundle, so the fragment carries no arguments.
         */
        fun newInstance(): MeQFragment {
            val fragment = MeQFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_me_q
    }

    @PresenterVariable
    private var meQPresenter: MeQPresenter? = null


    /**
     * A new adapter is built on each call, and the fragment registers itself as its item click
     * listener.
     */
    override fun initView() {
        mAdapter = MeQAdapter(activity as Context)
        mAdapter?.setOnItemClickListener(this)
        view?.findViewById<RecyclerView>(R.id.rcv_msg_me_q)!!.adapter = mAdapter
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        // Letting the list's adapter go releases the rows' players.
        view?.findViewById<RecyclerView>(R.id.rcv_msg_me_q)?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this fragment reloads the list with the same fixed
        // arguments.
        meQPresenter!!.consultPage(CommonPage2(1, 10))
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }


    /**
     * Only follow_list reaches the adapter; the response's other fields are not used here.
     */
    override fun consultPageSearchSuccsess(data: ResponseMeQConsultPage) {
        mAdapter!!.setData(data.follow_list)
    }
}
