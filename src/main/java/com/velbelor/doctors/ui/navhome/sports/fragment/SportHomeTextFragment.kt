/*
 * Shows a list of text-and-image exercise items. initData fills the layout's RecyclerView with a
 * SportHomeTextAdapter built from the fragment's context, and initView does nothing. newInstance
 * attaches an empty argument Bundle, so the fragment takes no input from its caller.
 */
package com.velbelor.doctors.ui.navhome.sports.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.sports.adapter.SportHomeTextAdapter
import com.velbelor.doctors.ui.navreading.ReadingPresenter

/**
 * description： 图文详情
 */
class SportHomeTextFragment : AppMvpFragment<MainActivity, ReadingPresenter>() {

    private var mAdapter: SportHomeTextAdapter? = null

    companion object {
        val ITEM = "ExerciseTextVOSs"
        fun newInstance(): SportHomeTextFragment {
            val args = Bundle()
            val fragment = SportHomeTextFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId() = R.layout.fragment_sport_home_text_layout

    override fun initView() {

    }

    override fun initData() {
        // The adapter is kept in mAdapter and attached through requireView, which throws if the
        // layout has not been inflated yet, so initData must run after the view exists.
        mAdapter = SportHomeTextAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rcv_sports_text).adapter = mAdapter
    }


}
