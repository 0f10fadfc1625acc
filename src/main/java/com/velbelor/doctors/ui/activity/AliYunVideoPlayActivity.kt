/*
 * Plays a video from a URL. start puts the URL into the launching intent, and initData reads it
 * back to add an AliyunPlayerFragment into frame_layout_video. initView does nothing.
 */
package com.velbelor.doctors.ui.activity

import android.content.Context
import android.content.Intent

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.ui.fragment.AliyunPlayerFragment
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsPlanWayDetailPresenter

@CreatePresenter(presenter = [SportsPlanWayDetailPresenter::class])
class AliYunVideoPlayActivity : AppMvpActivity<SportsPlanWayDetailPresenter>() {

    companion object {
        /**
         * Intent extra key shared by start and initData. Both must use the same key for the URL to
         * arrive.
         */
        val VIDEOURL = "videoUrl"

        fun start(context: Context, videoUrl: String) {
            val starter = Intent(context, AliYunVideoPlayActivity::class.java).putExtra(VIDEOURL, videoUrl)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ali_yun_video_play

    /**
     * If the activity was launched without start, getStringExtra returns null, and that null is
     * passed to newInstance.
     */
    override fun initData() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.frame_layout_video,
                AliyunPlayerFragment.newInstance(
                    intent.getStringExtra(VIDEOURL),
                    0,
                    1
                )
            )
            .commit()
    }

    override fun initView() {
    }
}
