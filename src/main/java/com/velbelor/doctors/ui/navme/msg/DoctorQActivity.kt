/*
 * Hosts one DoctorQFragment in the activity's frame container, created with the argument 1 and a
 * tips string. Other screens open it through start, which puts the tips text into the intent
 * extras under the TIPSTEXT key.
 */
package com.velbelor.doctors.ui.navme.msg

import android.content.Context
import android.content.Intent

import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.ui.MainPresenter
import com.velbelor.doctors.ui.navme.msg.onlinemessage.fragment.DoctorQFragment

class DoctorQActivity : AppMvpActivity<MainPresenter>() {


    override fun initView() {

        val tipsText = getString(TIPSTEXT)

        // getString is called with the same TIPSTEXT key that start uses for the extra, and its
        // result is passed to the fragment.
        supportFragmentManager.beginTransaction().add(R.id.frame_container_layout, DoctorQFragment.newInstance(1, tipsText)).commit()


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_qactivity
    }

    override fun initData() {

    }

    companion object {

        val TIPSTEXT = "tipsText"

        fun start(context: Context, tipsText: String) {
            val intent = Intent(context, DoctorQActivity::class.java)
            intent.putExtra(TIPSTEXT, tipsText)
            context.startActivity(intent)
        }
    }
}
