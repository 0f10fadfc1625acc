/*
 * Shows one exercise action that is passed in as a serializable ExercisePreview: a rounded cover
 * image, its name, essentials and goal. When actionType is 1, the cover gets a play icon, and
 * tapping the cover opens the player activity in full-screen-only mode with actionUrl. When
 * actionType is 2, the play icon is hidden. Other values leave the icon as the layout defines it,
 * with no click handler.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExercisePreview
import com.velbelor.doctors.ui.navhome.sports.mvp.SportRecommendPresenter

class SportsNoVideoDescActivity : AppMvpActivity<SportRecommendPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_sports_no_video_desc

    override fun initView() {

        // The cast is unchecked, so the activity must be started with an ExercisePreview under
        // ITEM, which is what start() does.
        val exerciseTextSubVOS = getSerializable(ITEM) as ExercisePreview

        // Centre-crops the image first and then rounds its corners by 10dp converted to pixels for
        // the screen density, for example 30 px at density 3.
        GlideApp.with(context)
            .load(exerciseTextSubVOS.coverUrl)
            .transform(
                MultiTransformation(
                    CenterCrop(), RoundedCorners(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10F,
                            resources.displayMetrics
                        ).toInt()
                    )
                )
            )
            .into(findViewById<AppCompatImageView>(R.id.img_sports_coverUrl))
        findViewById<AppCompatTextView>(R.id.tv_sports_name).setText(exerciseTextSubVOS.actionName)
        findViewById<AppCompatTextView>(R.id.tv_essential).setText(exerciseTextSubVOS.essential)
        findViewById<AppCompatTextView>(R.id.tv_goal).setText(exerciseTextSubVOS.goal)

        if (exerciseTextSubVOS.actionType == 1) {
            findViewById<AppCompatImageView>(R.id.img_play_ic).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.img_sports_coverUrl).setOnClickListener {

                val intent = Intent(this, AliyunPlayerSkinActivity::class.java).apply {
                    this.putExtra("local_video_path", exerciseTextSubVOS.actionUrl)
                    this.putExtra("need_only_full_screen", true)
                }
                // Sets the shared player type to URL just before launching, so the player starts
                // in URL mode with actionUrl.
                GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL
                startActivity(intent)
            }
        } else if (exerciseTextSubVOS.actionType == 2) {
            findViewById<AppCompatImageView>(R.id.img_play_ic).visibility = View.GONE
        }

    }

    override fun initData() {

    }

    companion object {
        /**
         * The key, including its leading space, must be identical in start() and in the
         * getSerializable read in initView.
         */
        val ITEM = " exerciseTextSubVOS"

        fun start(context: Context, exerciseTextSubVOS: ExercisePreview) {
            val intent = Intent(context, SportsNoVideoDescActivity::class.java)
            intent.putExtra(ITEM, exerciseTextSubVOS)
            context.startActivity(intent)
        }

    }
}
