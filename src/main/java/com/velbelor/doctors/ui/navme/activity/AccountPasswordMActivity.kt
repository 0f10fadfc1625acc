/*
 * Account settings screen that shows the user's avatar and phone number, lets the user pick a new
 * avatar and opens the change-password and account-logout screens. initData asks the presenter for
 * the profile, and the userInfoGet callback caches it in requestUserInfoAdd and fills the avatar
 * and phone row. A picked image is compressed, uploaded through uploadImgs, and
 * uploadImagesSuccess then shows the returned URL and sends the cached profile with the new photo
 * through userInfoEdit. The profile edit only happens if userInfoGet has already delivered the
 * profile.
 */
package com.velbelor.doctors.ui.navme.activity

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd
import com.velbelor.doctors.other.AppConfig
import com.velbelor.doctors.ui.activity.ImageSelectActivity
import com.velbelor.doctors.ui.navme.mvp.AccountPasswordMPresenter
import com.velbelor.doctors.ui.navme.mvp.AccountPasswordMView
import com.velbelor.doctors.utils.IMGCompressUtils

@CreatePresenter(presenter = [AccountPasswordMPresenter::class])
class AccountPasswordMActivity : AppMvpActivity<AccountPasswordMPresenter>(),
    AccountPasswordMView {

    /**
     * Declared nullable but dereferenced with !! in every use, so it must be set before initData
     * runs or any listener fires, or a NullPointerException is thrown.
     */
    @PresenterVariable
    var accountPasswordMPresenter: AccountPasswordMPresenter? = null
    /**
     * Last profile received in userInfoGet; while it is still null, uploadImagesSuccess shows the
     * new avatar but sends no profile edit.
     */
    private var requestUserInfoAdd: ResponseUserInfoAdd? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_account_password_mactivity
    }


    override fun initView() {
        findViewById<SettingBar>(R.id.sb_person_data_avatar).setOnClickListener {
            ImageSelectActivity.Basestart(
                this,
                1,
                object : ImageSelectActivity.OnPhotoSelectListener {
                    override fun onSelected(data: List<String>) {
                        // Both branches compress and upload the same way; when this check is
                        // false, every selected path is first tested with isUpComputeSize and a
                        // single hit rejects the whole selection.
                        if (AppConfig.isImgCompress()) {
                            IMGCompressUtils.compressorImage(
                                data.size,
                                context,
                                data
                            ) { fileList ->
                                val imgs: MutableList<String> = ArrayList()
                                fileList.forEach {
                                    imgs.add(it.absolutePath)
                                }
                                // Paths are collected in fileList order from the compressed files,
                                // not from the original selection.
                                accountPasswordMPresenter!!.uploadImgs(imgs)
                            }
                        } else {
                            data.forEach {
                                if (IMGCompressUtils.isUpComputeSize(it)) {
                                    customWarnToast(getString(R.string.img_check_size_tips))
                                    // forEach is inline, so this return leaves onSelected itself:
                                    // the warning toast is shown and nothing is compressed or
                                    // uploaded.
                                    return
                                }
                            }

                            IMGCompressUtils.compressorImage(
                                data.size,
                                context,
                                data
                            ) { fileList ->
                                val imgs: MutableList<String> = ArrayList()
                                fileList.forEach {
                                    imgs.add(it.absolutePath)
                                }
                                accountPasswordMPresenter!!.uploadImgs(imgs)
                            }
                        }
                    }


                    // Cancelling the picker leaves the current avatar and profile unchanged.
                    override fun onCancel() {}
                })
        }
        findViewById<SettingBar>(R.id.sb_change_password).setOnClickListener {
            startActivity(ChangePasswordActivity::class.java)
        }
        findViewById<SettingBar>(R.id.sb_account_logout).setOnClickListener {
            startActivity(AccountlogoutActivity::class.java)
        }


    }

    override fun initData() {
        // The result arrives asynchronously in userInfoGet, which fills the cache used by
        // uploadImagesSuccess.
        accountPasswordMPresenter!!.userInfoGet()
    }

    /**
     * 头像上传成功
     */
    override fun uploadImagesSuccess(data: MutableList<String>) {
        // Only data[0] is used, so the list must hold at least one URL; an empty list throws
        // IndexOutOfBoundsException here.
        GlideApp.with(this@AccountPasswordMActivity)
            .load(data[0])
            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
            .into(findViewById<AppCompatImageView>(R.id.img_user_img))

        // The avatar is already updated on screen at this point, even when no profile is cached
        // and the edit is skipped.
        if (requestUserInfoAdd == null) return
        // Copies every cached field and replaces only the photo with data[0]. id and userId are
        // converted with toInt(), and a null becomes -1; for example id 42 is sent as 42.
        // waistLong and weight go through string templates, so a null value becomes the text
        // "null".
        val mRequestUserInfoAdd = RequestUserInfoAdd(
            requestUserInfoAdd!!.apLabourIntensity,
            requestUserInfoAdd!!.apSmoke,
            requestUserInfoAdd!!.birthday,
            requestUserInfoAdd!!.educationDegree,
            requestUserInfoAdd!!.familyHistory,
            requestUserInfoAdd!!.height,
            if (requestUserInfoAdd!!.id != null) requestUserInfoAdd!!.id!!.toInt() else -1,
            requestUserInfoAdd!!.idCard,
            requestUserInfoAdd!!.medicalCard,
            requestUserInfoAdd!!.medicalHistory,
            requestUserInfoAdd!!.medicalHistoryOther,
            requestUserInfoAdd!!.name,
            data[0],
            requestUserInfoAdd!!.sex,
            if (requestUserInfoAdd!!.userId != null) requestUserInfoAdd!!.userId!!.toInt() else -1,
            "${requestUserInfoAdd!!.waistLong}",
            "${requestUserInfoAdd!!.weight}",
            requestUserInfoAdd!!.dictionaryHdlCholesterolId,
            requestUserInfoAdd!!.dictionaryLdlCholesterolId
        )

        // The server's reply comes back in userInfoEdit, which ignores it.
        accountPasswordMPresenter!!.userInfoEdit(mRequestUserInfoAdd)

    }

    /**
     * 获取用户信息
     */
    override fun userInfoGet(data: ResponseUserInfoAdd) {
        // Caching comes first so that a later upload can rebuild the full profile.
        requestUserInfoAdd = data
        GlideApp.with(this@AccountPasswordMActivity)
            .load(data.photo)
            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
            .into(findViewById<AppCompatImageView>(R.id.img_user_img))

        // The account row's right-hand text shows the profile's phone.
        findViewById<SettingBar>(R.id.sb_user_account).setRightText(data.phone)
    }

    /**
     * The edit result is ignored; the screen was already updated by uploadImagesSuccess.
     */
    override fun userInfoEdit(data: String) {}
}
