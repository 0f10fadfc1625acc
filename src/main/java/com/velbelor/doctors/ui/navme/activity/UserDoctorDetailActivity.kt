/*
 * Shows one doctor's profile from a DoctorInfosVO that the caller passes to start. start stores it
 * as a serializable extra under ITEM, and initData reads it back and fills the photo, name,
 * position, hospital and department, synopsis and goodCondition views.
 */
package com.velbelor.doctors.ui.navme.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.widget.view.SmartTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.navuser.DoctorInfosVO
import com.velbelor.doctors.ui.navme.mvp.UserDoctorsPresenter

@CreatePresenter(presenter = [UserDoctorsPresenter::class])
class UserDoctorDetailActivity : AppMvpActivity<UserDoctorsPresenter>() {

    private var doctorInfosVO: DoctorInfosVO? = null

    override fun initView() {

    }

    override fun initData() {
        // The cast is to a nullable type, so a missing extra gives null instead of throwing, and
        // every later read goes through ?. to allow for that.
        doctorInfosVO = intent.getSerializableExtra(ITEM) as DoctorInfosVO?
        GlideApp.with(getContext())
                .load(doctorInfosVO?.photo)
                .transform(MultiTransformation<Bitmap>(CenterCrop(), CircleCrop()))
                .into(findViewById<AppCompatImageView>(R.id.img_doctor_photo))
        findViewById<SmartTextView>(R.id.tv_doctor_name).text = doctorInfosVO?.name
        findViewById<SmartTextView>(R.id.tv_position).text = doctorInfosVO?.position
        // The two values are joined with " | ", so hospital "A" and department "B" show as "A |
        // B".
        findViewById<SmartTextView>(R.id.tv_hospital).text = "${doctorInfosVO?.hospital} | ${doctorInfosVO?.department}"
        findViewById<AppCompatTextView>(R.id.tv_synopsis).text = doctorInfosVO?.synopsis
        findViewById<AppCompatTextView>(R.id.tv_goodCondition).text = doctorInfosVO?.goodCondition
    }

    override fun getLayoutId(): Int = R.layout.activity_user_doctor_detail

    companion object {
        /**
         * start writes the extra under this key and initData reads it back under the same key, so
         * both must keep using this constant.
         */
        val ITEM: String = "DoctorInfosVO"

        fun start(context: Context, doctorInfosVO: DoctorInfosVO) {
            val intent = Intent(context, UserDoctorDetailActivity::class.java)
            intent.putExtra(ITEM, doctorInfosVO)
            context.startActivity(intent)
        }
    }

}
