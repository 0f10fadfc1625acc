/*
 * Shows two question tabs, one for asking a doctor and one for the user's own questions, in a
 * ViewPager linked to a TabLayout. Callers launch it through the companion start functions, which
 * put the starting tab under "index", a type and, optionally, an id into the intent. initView
 * builds the pages, passes the type to the first page and opens the tab given by "index". When an
 * existing instance receives a new intent, onNewIntent reads type and ID again and switches the
 * tab.
 */
package com.velbelor.doctors.ui.navme.msg.onlinemessage

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.doctors.R
import com.velbelor.doctors.aop.DebugLog
import com.velbelor.doctors.aop.Permissions
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.ui.MainPresenter
import com.velbelor.doctors.ui.navme.msg.onlinemessage.fragment.DoctorQFragment
import com.velbelor.doctors.ui.navme.msg.onlinemessage.fragment.MeQFragment
import kotlinx.android.synthetic.main.activity_online_message.*

class OnlineMessageActivity : AppMvpActivity<MainPresenter>(){
    // Tab position read in initView; 0 is the doctor tab and 1 is the user's questions.
    private var fragmentIndex = 0
    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null
    // Only onNewIntent assigns type and ID; initView passes the type extra straight to the first
    // page instead.
    var type = 1
    var ID = 0

    override fun initView() {
        fragmentIndex = getSerializable("index") as Int
        mPagerAdapter= FragmentPagerAdapter<AppMvpFragment<*,*>>(this)
        // The order of addFragment fixes the tab positions, so start(context, 1, type) opens
        // "我的提问".
        mPagerAdapter!!.addFragment(DoctorQFragment.newInstance(getInt(TYPE),""),"向医生提问")
        mPagerAdapter!!.addFragment(MeQFragment.newInstance(),"我的提问")
        vp_online_pager.adapter=mPagerAdapter
        tl_online_tab.setupWithViewPager(vp_online_pager)
        // Set after the TabLayout is linked, so the selected tab matches the shown page.
        vp_online_pager.currentItem=fragmentIndex
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_message
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        type=getInt(TYPE)
        // the instance property ID shadows the companion key here
        ID=getInt(Companion.ID)
        vp_online_pager.currentItem=getInt("index")

    }

    companion object {

        val TYPE = "type"

        val ID = "id"

        @DebugLog
        @Permissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
        fun start(context: Context, index:Int,type: Int) {
            val intent = Intent(context, OnlineMessageActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra(TYPE, type)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @DebugLog
        @Permissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
        fun start(context: Context, index:Int,type: Int,id:Int) {
            val intent = Intent(context, OnlineMessageActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra(TYPE, type)
            intent.putExtra(ID, id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
