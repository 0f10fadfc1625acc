/*
 * Runs a feedback screen where the user types up to 1000 characters and attaches up to 4 images,
 * then submits both through QuestionBackPresenter. Picked images are compressed and uploaded
 * first. The grid adapter only receives their returned paths in uploadImagesSuccess, and the
 * presenter builds the feedback request from those paths. Deleting an image goes to the presenter
 * with a key from the adapter, and the row is removed only when deleteOssFileSuccess comes back.
 * The customer-service phone is fetched in initData and shown once getPhoneSuccess delivers it.
 */
package com.velbelor.doctors.ui.navme.activity

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestAddFeedback
import com.velbelor.doctors.other.AppConfig
import com.velbelor.doctors.ui.activity.ImageSelectActivity
import com.velbelor.doctors.ui.navme.mvp.QuestionBackPresenter
import com.velbelor.doctors.ui.navme.mvp.QuestionBackView
import com.velbelor.doctors.utils.IMGCompressUtils
import com.velbelor.doctors.widget.img.FullyGridLayoutManager
import com.velbelor.doctors.widget.img.GridImageAdapters
import kotlinx.android.synthetic.main.activity_question_back.*

@CreatePresenter(presenter = [QuestionBackPresenter::class])
class QuestionBackActivity : AppMvpActivity<QuestionBackPresenter>(), QuestionBackView {
    @PresenterVariable
    var questionBackPresenter: QuestionBackPresenter? = null
    // The grid's data list holds the paths returned by the upload, and these are what the submit
    // button joins and the delete handler sends.
    private lateinit var adapter: GridImageAdapters
    // The character cap enforced by the TextWatcher and shown as "count/1000".
    private val wordLimitNum = 1000
    // Overwritten by getPhoneSuccess with the number the presenter returns.
    private var phone = "400-000-0000"

    override fun getLayoutId(): Int {
        return R.layout.activity_question_back
    }

    override fun initView() {
        // Three images per row, scrolling vertically.
        rcv_add_image.layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter = GridImageAdapters(context)
        adapter.setOnChildClickListener(R.id.img_add_pic, object : BaseAdapter.OnChildClickListener{
            override fun onChildClick(
                recyclerView: RecyclerView?,
                childView: View?,
                position: Int
            ) {
                // The selector allows only the free slots, 4 minus the images already shown, so
                // with 1 image present the user can pick 3 more.
                ImageSelectActivity.Basestart(this@QuestionBackActivity,
                    4 - adapter.count,
                    object : ImageSelectActivity.OnPhotoSelectListener {
                        override fun onSelected(data: List<String>) {
                            // Both branches compress and upload. Without the compression setting,
                            // each file's size is checked first.
                            if(AppConfig.isImgCompress()) {
                                //图片需要压缩
                                IMGCompressUtils.compressorImage(
                                    data.size,
                                    context,
                                    data
                                ) { files ->
                                    val strs: MutableList<String> = ArrayList()
                                    for (fs in files) {
                                        strs.add(fs.absolutePath)
                                    }
                                    // Only the absolute paths of the compressed files reach the
                                    // presenter. The grid changes when uploadImagesSuccess is
                                    // called, not here.
                                    questionBackPresenter!!.uploadImgs(strs)
                                }
                            }else{
                                // 检测图片尺寸大小是否超限
                                for (f in data) {
                                    // One oversized file rejects the whole selection, because
                                    // return leaves onSelected before anything is compressed or
                                    // uploaded.
                                    if (IMGCompressUtils.isUpComputeSize(f)) {
                                        customWarnToast(getString(R.string.img_check_size_tips))
                                        return
                                    }
                                }
                                IMGCompressUtils.compressorImage(
                                    data.size,
                                    context,
                                    data
                                ) { files ->
                                    val strs: MutableList<String> = ArrayList()
                                    for (fs in files) {
                                        strs.add(fs.absolutePath)
                                    }
                                    questionBackPresenter!!.uploadImgs(strs)
                                }
                            }
                        }

                        override fun onCancel() {}
                    })
            }

        })
        adapter.setOnChildClickListener(R.id.ll_del, object : BaseAdapter.OnChildClickListener{
            override fun onChildClick(
                recyclerView: RecyclerView?,
                childView: View?,
                position: Int
            ) {
                // The tapped path goes alone in a list. A key is passed along so
                // deleteOssFileSuccess finds and removes the same row once the server confirms.
                val strs = ArrayList<String>()
                strs.add(adapter.getData()!![position])
                questionBackPresenter!!.deleteOssFile(strs, adapter.markForRemoval(position))
            }

        })

        //限制图片最多4张
        adapter.setSelectMax(4)
        rcv_add_image.adapter = adapter
        btn_add_q_back.setOnClickListener {
            // 获取图片，以分号拼接图片路径
            val videorul = StringBuffer()
            // Each path is followed by ";" so they can be sent as one string.
            if (adapter.getData()?.size?:0 > 0) {
                adapter.getData()?.let {
                    for (url in it) {
                        videorul.append(url).append(";")
                    }
                }
            }
            // The trailing separator is cut off, so ["a","b"] becomes "a;b;" and then "a;b". With
            // no images an empty string is sent.
            questionBackPresenter!!.addFeedback(
                RequestAddFeedback(
                    1,
                    AppConfig.getVersionName(),
                    et_content.getText().toString(),
                    if (videorul.toString().isNotEmpty()) videorul.toString().substring(0, videorul.toString().length - 1) else "",
                    0,
                    ""
                )
            )
        }
    }

    override fun initData() {
        // 获取客服电话
        questionBackPresenter?.getPhone()

        // Keeps the live counter and cuts input back when it goes over wordLimitNum.
        et_content.addTextChangedListener(object : TextWatcher {
            // The text seen in onTextChanged, read again in afterTextChanged to test the limit.
            private var enterWords: CharSequence? = null
            private var enteredWords = 0
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                enteredWords = wordLimitNum - s.length
                // The shown number works out to s.length, since 1000 minus (1000 minus length) is
                // the length, so 12 characters show "12/1000".
                sb_title_count_text.setRightText((wordLimitNum - enteredWords).toString() + "/"+wordLimitNum)
                selectionStart = et_content.selectionStart
                selectionEnd = et_content.selectionEnd
                // Over the limit, the range from one character before the cursor to the selection
                // end is deleted, which removes the character just typed at that spot. The edited
                // text is then written back into the field.
                if (enterWords!!.length > wordLimitNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    et_content.setText(s)
                    et_content.setSelection(tempSelection)
                }
            }
        })
    }

    // Clears the text and the image grid after the server accepts the feedback, then toasts the
    // string it returned.
    override fun addFeedbackSuccess(data: String) {
        et_content.setText("")
        adapter.clearData()
        this@QuestionBackActivity.toast(data)
    }

    override fun getPhoneSuccess(data: String) {
        phone = data
        tv_customer_service_tel.setText(data)
    }

    // The count label is refreshed right after the grid grows, so it always matches the adapter.
    override fun uploadImagesSuccess(data: List<String>) {
        adapter.addData(data)
        sb_imgs_count.setRightText("${adapter.getCount()}/4")
    }

    // Runs only after the server confirms the delete, so the row stays visible if the request
    // fails.
    override fun deleteOssFileSuccess(data: String, pos: Int) {
        adapter.removeMarked(pos)
        sb_imgs_count.setRightText("${adapter.getCount()}/4")
    }

    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }
}
