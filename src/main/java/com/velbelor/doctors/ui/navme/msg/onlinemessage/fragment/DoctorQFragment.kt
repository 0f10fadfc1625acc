/*
 * Builds a screen where the user writes a question of up to 1000 characters, attaches up to four
 * images and up to five voice recordings, and submits them. Each recording and each picked image
 * goes to DoctorQPresenter for upload, and the adapters keep only the paths handed back in the
 * success callbacks. Deletes also go to the presenter first, and a row leaves its adapter only in
 * the matching success callback, using the value markForRemoval gave. On submit the audio paths,
 * audio lengths and image paths are joined with semicolons into one RequestConsultAdd. One
 * MediaPlayer, made in initView and released in onDestroyView, plays a tapped recording while the
 * adapter's player flags mark the playing row.
 */
package com.velbelor.doctors.ui.navme.msg.onlinemessage.fragment

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.base.BaseMvpActivity
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.navmessage.RequestConsultAdd
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultAdd
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.other.AppConfig
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.activity.ImageSelectActivity
import com.velbelor.doctors.ui.navme.msg.MessagePresenter
import com.velbelor.doctors.ui.navme.msg.MessageView
import com.velbelor.doctors.ui.navme.msg.adapter.QAAudioListAdapter
import com.velbelor.doctors.ui.navme.msg.mvp.DoctorQPresenter
import com.velbelor.doctors.ui.navme.msg.mvp.DoctorQView
import com.velbelor.doctors.utils.IMGCompressUtils
import com.velbelor.doctors.widget.img.FullyGridLayoutManager
import com.velbelor.doctors.widget.img.GridImageAdapters
import com.growingio.android.sdk.autoburry.VdsAgent
import com.zz.audior.AudioManage
import com.zz.audior.AudioRecorderButton
import com.zz.audior.DeviceBaseInfo
import com.zz.audior.Tb_AudioRecorder
import java.io.IOException

@CreatePresenter(presenter = [(DoctorQPresenter::class), (MessagePresenter::class)])
class DoctorQFragment : AppMvpFragment<MainActivity, DoctorQPresenter>(), DoctorQView, MessageView, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnItemLongClickListener {

    var time = 0
    lateinit var audioManage: AudioManage
    /**
     * Replaced by the TYPE argument in initView, so 1 only holds before that runs.
     */
    private var type = 1
    /**
     * Holds the recording most recently added in uploadVoicesSuccess.
     */
    private var tb_audioRecorder: Tb_AudioRecorder? = null
    private var qaAudioListAdapter: QAAudioListAdapter? = null
    /**
     * One player is shared by every row; it is null after onDestroyView, so playback callbacks
     * must not run after that.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var adapter: GridImageAdapters? = null
    /**
     * Upper bound on the description length; the "/1000" in the counter text and the empty-text
     * toast repeat it as a literal.
     */
    private val wordLimitNum = 1000
    /**
     * Presenter
     */
    @PresenterVariable
    internal var doctorQPresenter: DoctorQPresenter? = null

    @PresenterVariable
    private var casePresenter: MessagePresenter? = null
    companion object {
        val TYPE = "type"
        val TIPSTEXT = "tipsText"

        /**
         * Both values go into the fragment arguments and initView reads them back; a non-empty
         * tipsText pre-fills the description field.
         */
        fun newInstance(type: Int,tipsText:String): DoctorQFragment {
            val bundle = Bundle()
            bundle.putInt(TYPE, type) //传递数据
            bundle.putString(TIPSTEXT,tipsText) //传递数据
            val fragment = DoctorQFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_doctor_q
    }

    override fun initView() {
        type = getInt(TYPE)
        if(!TextUtils.isEmpty(getString(TIPSTEXT))){
            view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).setText(getString(TIPSTEXT))
        }

        //解决EditText和软键盘交互问题
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
        //6.0以上需要手动申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 the manifest permissions are granted at install, so no runtime request
            // is made.
            showConfirmAppPermissions()
        }

        DeviceBaseInfo.getActivityWidthAndHeight(requireActivity().windowManager)
        // This button replaces the record button once five recordings exist (see
        // checkVoicesCount), and tapping it only shows a warning.
        view!!.findViewById<AppCompatButton>(R.id.btn_five_not_click).setOnClickListener {
            customWarnToast("最多只能录制5条录音")
        }

        qaAudioListAdapter = QAAudioListAdapter(activity)
        qaAudioListAdapter!!.setOnItemClickListener(this)
        qaAudioListAdapter!!.setOnItemLongClickListener(this)
        view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).addTextChangedListener(object : TextWatcher {
            private var enterWords: CharSequence? = null
            private var selectionEnd: Int = 0
            private var selectionStart: Int = 0
            private var enteredWords: Int = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                // enteredWords is the count still left, so the counter shows the current length:
                // with 37 characters, enteredWords is 963 and the label reads "37/1000".
                enteredWords = wordLimitNum - s.length
                //显示已输入字数
                view!!.findViewById<AppCompatTextView>(R.id.tv_q_text_num).text = "${wordLimitNum - enteredWords}/1000"
                selectionStart = view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).selectionStart
                selectionEnd = view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).selectionEnd
                // enterWords is the full text seen in onTextChanged; when it exceeds the limit,
                // the range from one before the selection start to the selection end is removed,
                // and setText then runs this watcher again on the shorter text.
                if (enterWords!!.length > wordLimitNum) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).setText(s)
                    view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).setSelection(tempSelection)//恢复光标位置
                    return
                }
            }
        })
        // 添加删除语音监听
        qaAudioListAdapter!!.setOnItemPromptViewListener {
            // Only the remote file delete is requested here. The row leaves the list in
            // deleteOssFileSuccess, found again through the key passed through the presenter.
            val arrayListOf = arrayListOf<String>(qaAudioListAdapter!!.getItem(it).audioFilePath)
            doctorQPresenter!!.deleteOssFile(arrayListOf, qaAudioListAdapter!!.markForRemoval(it))
        }
        view!!.findViewById<RecyclerView>(R.id.rcv_audio_recorder).adapter = qaAudioListAdapter
        // The player is made once here and reset before each use in onItemClick, not recreated for
        // each row.
        mMediaPlayer = MediaPlayer()
        mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // A finished recording is not added to the list here; its path and seconds go to
        // uploadVoices, and the row appears only in uploadVoicesSuccess with the length passed
        // back.
        view!!.findViewById<AudioRecorderButton>(R.id.Main_btnRecord).setAudioFinishRecorderListener { seconds, filePath ->
            val arrayListOf = arrayListOf<String>(filePath)
            doctorQPresenter!!.uploadVoices(arrayListOf, seconds)
        }

        mMediaPlayer!!.setOnPreparedListener(this)
        mMediaPlayer!!.setOnCompletionListener(this)

        // Three images per row; with the select max of 4, the grid never needs more than two rows.
        view!!.findViewById<RecyclerView>(R.id.rcv_add_image).layoutManager = FullyGridLayoutManager(activity, 3, OrientationHelper.VERTICAL, false)
        adapter = GridImageAdapters(activity)
        adapter!!.setOnChildClickListener(R.id.img_add_pic) { _, _, _ ->
            ImageSelectActivity.Basestart(activity as BaseMvpActivity?, 4 - adapter!!.getCount(), object : ImageSelectActivity.OnPhotoSelectListener {
                override fun onSelected(data: List<String>) {
                    // Both branches compress before uploading; the other branch first rejects the
                    // whole selection if any image fails isUpComputeSize.
                    if (AppConfig.isImgCompress()) {
                        IMGCompressUtils.compressorImage(data.size, context, data) {
                            val push: MutableList<String> = arrayListOf()
                            it.forEach {
                                push.add(it.absolutePath)
                            }
                            doctorQPresenter!!.uploadImgs(push)
                        }
                    } else {
                        //匹配是否有不合适的图片尺寸
                        for (i in data.indices) {
                            // Returning here leaves onSelected, so none of the picked images are
                            // uploaded, not even those that passed.
                            if (IMGCompressUtils.isUpComputeSize(data[i])) {
                                customWarnToast(getString(R.string.img_check_size_tips))
                                return
                            }
                        }
                        IMGCompressUtils.compressorImage(data.size, context, data) {
                            val push: MutableList<String> = arrayListOf()
                            it.forEach {
                                push.add(it.absolutePath)
                            }
                            doctorQPresenter!!.uploadImgs(push)
                        }
                    }
                }

                override fun onCancel() {}
            })
        }
        // Image deletion works like voice deletion: the row is only marked now and is removed in
        // deleteOssFileIMGSuccess.
        adapter!!.setOnChildClickListener(R.id.ll_del) { _, _, position ->
            val arrayListOf = arrayListOf<String>(adapter!!.data[position])
            doctorQPresenter!!.deleteOssFileIMG(arrayListOf, adapter!!.markForRemoval(position))
        }
        // Kept equal to the 4 used for the picker allowance and the "/4" counter text.
        adapter!!.setSelectMax(4)
        view!!.findViewById<RecyclerView>(R.id.rcv_add_image).adapter = adapter
        view!!.findViewById<AppCompatButton>(R.id.tv_btn_sumbit_q).setOnClickListener {
            // Only the text is required; a question with no recordings or images can still be
            // sent.
            if (TextUtils.isEmpty(view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).text)) {
                customWarnToast("内容输入文字为1至1000字")
                return@setOnClickListener
            }
            // Each path is followed by ";" and the last separator is cut off below, so recordings
            // "a" and "b" with lengths 3 and 7 give "a;b" and "3;7" in the same order.
            val stringBuffer: StringBuffer = StringBuffer()
            qaAudioListAdapter!!.data?.let {
                if (it.size > 0) {
                    for (i in it) {
                        stringBuffer.append(i.audioFilePath)
                        stringBuffer.append(";")
                    }
                }
            }
            val stringBufferLength: StringBuffer = StringBuffer()
            qaAudioListAdapter!!.data?.let {
                if (it.size > 0) {
                    for (i in it) {
                        stringBufferLength.append(i.audioLength)
                        stringBufferLength.append(";")
                    }
                }
            }
            val stringBufferImg: StringBuffer = StringBuffer()
            adapter!!.data?.let {
                if (it.size > 0) {
                    for (i in it) {
                        stringBufferImg.append(i)
                        stringBufferImg.append(";")
                    }
                }
            }
            val voicesUrl = stringBuffer.toString()
            // With no recordings the buffer is empty, and an empty string is sent instead of
            // calling substring on it.
            val voiceUrls = if (voicesUrl.isNotEmpty()) voicesUrl.substring(0, stringBuffer.toString().length - 1) else ""
            val voicesLength = stringBufferLength.toString()
            val voiceLengths = if (voicesLength.isNotEmpty()) voicesLength.substring(0, stringBufferLength.toString().length - 1) else ""
            val content = view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).text.toString()
            val imgUrls = stringBufferImg.toString()
            val imageUrls = if (imgUrls.isNotEmpty()) imgUrls.substring(0, stringBufferImg.toString().length - 1) else ""
            // The form stays filled until onsultAddSuccsess, so a failed request keeps everything
            // the user entered.
            doctorQPresenter!!.consultAdd(RequestConsultAdd(voiceUrls, voiceLengths, content, imageUrls))

        }


    }

    /**
     * Both requests start together; the remaining count goes to consultHomeSuccess and the
     * guideline text to getAppConfigSuccsess.
     */
    override fun initData() {
        //首页
        casePresenter!!.consultHome()
        //的诊区协议
        doctorQPresenter!!.getAppConfig("consult_guidelines")
    }

    // 获取协议返回
    override fun getAppConfigSuccsess(data: String) {
        // Every successful guideline fetch opens the dialog, which must be accepted or declined
        // before the screen is usable.
        commonConfirmDialog(data)
    }
    //提问返回显示
    override fun onsultAddSuccsess(data: ResponseConsultAdd) {
        // Both adapters and the text are cleared before finish(), so nothing is left over if the
        // view outlives the call.
        qaAudioListAdapter!!.clearData()
        adapter!!.clearData()
        view!!.findViewById<AppCompatEditText>(R.id.et_describe_text).setText("")
        toast("提问成功！")
        finish()
    }

    //检查数量
    fun checkVoicesCount()
    {
        // Called after each voice is added or removed; at five or more recordings the record
        // button is hidden and the warning button takes its place.
        if (qaAudioListAdapter!!.count >= 5) {
            view!!.findViewById<AudioRecorderButton>(R.id.Main_btnRecord).visibility = View.GONE
            view!!.findViewById<AppCompatButton>(R.id.btn_five_not_click).visibility = View.VISIBLE
        } else {
            view!!.findViewById<AudioRecorderButton>(R.id.Main_btnRecord).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.btn_five_not_click).visibility = View.GONE
        }
    }
    //上传图片成功
    override fun uploadImagesSuccess(data: List<String>) {
        adapter!!.addData(data)
        // The label shows the image count against the fixed maximum, such as "2/4".
        view!!.findViewById<SettingBar>(R.id.sb_imgs_count).setRightText("${adapter!!.count}/4")
    }

    override fun uploadVoicesSuccess(data: List<String>, audioLength: Int) {
        // Only the first returned path is used, matching the single file passed to uploadVoices by
        // the recorder listener.
        tb_audioRecorder = Tb_AudioRecorder(data[0], audioLength)
        qaAudioListAdapter!!.addItem(tb_audioRecorder!!)
        checkVoicesCount()
    }

    override fun deleteOssFileSuccess(data: String, pos: Int) {
        // pos is the value markForRemoval returned when the delete was requested, not a position
        // read now.
        qaAudioListAdapter!!.removeMarked(pos)
        checkVoicesCount()
    }

    override fun deleteOssFileIMGSuccess(data: String, pos: Int) {
        adapter!!.removeMarked(pos)
        view!!.findViewById<SettingBar>(R.id.sb_imgs_count).setRightText("${adapter!!.count}/4")
    }

    fun showConfirmAppPermissions() {
        // Only the write permission is checked; when it is missing and no rationale is due,
        // storage read and audio recording are requested with it under request code 1, and when a
        // rationale is due nothing is requested.
        val permissionWriteStorage: Int = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //进入到这里代表没有权限.
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), 1)
            }
        }
    }

    /**
     * Runs after prepareAsync in onItemClick, so playback starts only once the data source is
     * ready.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        Log.e("准备完成", "成功")
        //播放
        mMediaPlayer!!.start()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        Log.e("播放完成", "成功")
        // When playback ends, every row is marked not playing so no row stays shown as active.
        for (j in qaAudioListAdapter!!.data.indices) {
            qaAudioListAdapter!!.data[j].setPlayer(false)
        }
        qaAudioListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Only the tapped row is flagged as playing before the player loads it; if loading throws
     * IOException, all flags are cleared again and a toast is shown.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        for (i in qaAudioListAdapter!!.data.indices) {
            qaAudioListAdapter!!.data[i].setPlayer(false)
        }
        qaAudioListAdapter!!.data[position].setPlayer(true)
        qaAudioListAdapter!!.notifyDataSetChanged()
        // MediaPlayer accepts setDataSource only in its idle state, so the player is reset before
        // each new recording even while another is playing.
        mMediaPlayer!!.reset()
        try {
            mMediaPlayer!!.setDataSource(qaAudioListAdapter!!.getItem(position).audioFilePath)
            mMediaPlayer!!.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
            for (i in qaAudioListAdapter!!.data.indices) {
                qaAudioListAdapter!!.data[i].setPlayer(false)
            }
            qaAudioListAdapter!!.notifyDataSetChanged()
            toast("语音播放失败")
        }
    }

    override fun consultHomeSuccess(data: ResponseConsultHome) {
        // questionsNum comes from the consultHome response requested in initData.
        view!!.findViewById<AppCompatTextView>(R.id.tv_q_num).setText("剩余提问 " + data.questionsNum + " 次")
    }

    override fun onItemLongClick(recyclerView: RecyclerView?, itemView: View?, position: Int): Boolean {
        // Returning false leaves the long press unconsumed, so no row acts on it.
        return false
    }
    /**
     * stop is called only while playing, and release always follows, so the player must not be
     * used after this.
     */
    fun closeMedia(mediaPlayer: MediaPlayer?) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the field after release keeps later code from calling into a released player.
        closeMedia(mMediaPlayer)
        mMediaPlayer = null

    }
    private var commonConfirmDialog: BaseDialog? = null
    /**
     * The dialog cannot be cancelled, so the user must choose: agreeing only dismisses it, while
     * declining dismisses it and also finishes the host activity.
     */
    private fun commonConfirmDialog(data: String) {
        commonConfirmDialog = BaseDialog.Builder<BaseDialog>(activity as Activity)
                .setContentView(R.layout.s_common_custom_confirm_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(com.aliyun.vodplayer.R.id.tv_title, "使用须知")
                .setText(R.id.btn_result_cancel, "不同意")
                .setText(R.id.btn_result_submit, "我已阅读并知晓同意")
                .setText(R.id.tv_describe_text, data)
                .setOnClickListener(R.id.btn_result_submit) { dialog, _ ->
                    dialog.dismiss()
                }
                .setOnClickListener(R.id.btn_result_cancel) { dialog, _ ->
                    dialog.dismiss()
                    activity?.finish()
                }
                .addOnShowListener {
                }
                .setCancelable(false)
                .create()
        commonConfirmDialog?.show()
    }


}
