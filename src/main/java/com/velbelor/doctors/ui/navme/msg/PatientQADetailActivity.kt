/*
 * Shows the detail of one patient consultation: the patient's question text, time, audio clips and
 * images, plus the doctor's answer with its own text, time, clips and images when an answer
 * exists. The consultation item arrives as an intent extra, which the companion start method puts
 * in under the ITEM key and initData reads back. initData fills every section from that item and
 * hides each section whose data is empty. The patient and doctor audio lists share one
 * MediaPlayer, so starting a clip in either list resets whatever was loaded before. The player is
 * released in onDestroy.
 */
package com.velbelor.doctors.ui.navme.msg

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navuser.ConsultVOSItem
import com.velbelor.doctors.ui.activity.ImagePreviewActivity
import com.velbelor.doctors.ui.navme.msg.onlinemessage.adapter.AudioAdapter
import com.velbelor.doctors.ui.navme.mvp.PatientQADetailPresenter
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.widget.img.CommonImgShowAdapter
import com.velbelor.doctors.widget.img.FullyGridLayoutManager
import com.zz.audior.Tb_AudioRecorder
import kotlinx.android.synthetic.main.activity_patient_qadetail.*

import java.io.IOException
import java.util.Arrays

@CreatePresenter(presenter = [PatientQADetailPresenter::class])
class PatientQADetailActivity : AppMvpActivity<PatientQADetailPresenter>(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener {
    private var commonImgShowAdapter: CommonImgShowAdapter? = null
    private var doctorCommonImgShowAdapter: CommonImgShowAdapter? = null
    private var doctorAudioAdapter: AudioAdapter? = null
    private var audioAdapter: AudioAdapter? = null
    /**
     * Set only in initData. It stays null when the extra is missing, and then every section below
     * falls into its hidden branch.
     */
    private var consultVOS: ConsultVOSItem? = null

    @PresenterVariable
    private var patientQADetailPresenter: PatientQADetailPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_qadetail
    }

    override fun initView() {
    }

    /**
     * Created in initData and released in onDestroy. Item clicks in both audio adapters drive it,
     * and onPrepared starts it.
     */
    private var mMediaPlayer: MediaPlayer? = null
    override fun initData() {
        // The nullable cast turns a missing extra into null rather than a crash.
        consultVOS = intent.getSerializableExtra(ITEM) as ConsultVOSItem?
        mMediaPlayer = MediaPlayer()


        mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)

        // The listeners are registered before any clip can be clicked, so every prepareAsync call
        // later ends in onPrepared and starts playback.
        mMediaPlayer!!.setOnPreparedListener(this)
        mMediaPlayer!!.setOnCompletionListener(this)

        // The presenter call is made only when both the item and its id are non-null.
        consultVOS?.let {
            consultVOS?.id?.let { it1 -> patientQADetailPresenter?.eventHealthAdd(it1) }
        }
        tv_content.text = consultVOS?.content
        tv_questionTime.text = consultVOS?.consultTime
        if (!TextUtils.isEmpty(consultVOS?.audio)) {
            rcv_audio_recorder.visibility = View.VISIBLE

            // The paths and the lengths are split into parallel arrays that are paired by index.
            // For example, two paths with an empty audioLength leave spi2 null, so both recorders
            // get length 0.
            val split = CommonUtils.getSpiltStr(consultVOS?.audio)
            val spi2 = if (TextUtils.isEmpty(consultVOS?.audioLength)) null else CommonUtils.getSpiltStr(consultVOS?.audioLength)
            val mTb_AudioRecorders = arrayListOf<Tb_AudioRecorder>()
            for (i in split.indices) {
                mTb_AudioRecorders.add(Tb_AudioRecorder(split[i], spi2?.get(i)?.toInt() ?: 0))
            }
            audioAdapter = AudioAdapter(context);
            // Every item's isPlayer flag is cleared, only the clicked one is set, and the whole
            // list is redrawn. The player is then reset, since setDataSource is only valid on an
            // idle MediaPlayer.
            audioAdapter?.setOnItemClickListener { adapter, view, position ->
                for (index in audioAdapter?.getData()?.indices!!) {
                    audioAdapter?.getData()?.get(index)?.isPlayer = false;
                }
                audioAdapter?.getData()?.get(position)?.isPlayer = true;
                //假设切换item，需要刷新
                audioAdapter?.notifyDataSetChanged();

                mMediaPlayer?.reset() //重置为初始状态
                try {
                    mMediaPlayer?.setDataSource(audioAdapter?.getItem(position)?.audioFilePath)
                    mMediaPlayer?.prepareAsync() //开始异步网络缓存装载
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
            rcv_audio_recorder.adapter = audioAdapter
            audioAdapter?.setData(mTb_AudioRecorders)
        } else {
            rcv_audio_recorder.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(consultVOS?.images)) {
            rcv_images.visibility = View.VISIBLE

            val imgs = CommonUtils.getSpiltStr(consultVOS?.images)
            // Images are laid out as a three-column vertical grid.
            rcv_images.layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            commonImgShowAdapter = CommonImgShowAdapter(context)
            // A click on any image opens the preview with the full list of images; the clicked
            // position is not passed on.
            commonImgShowAdapter?.setOnItemClickListener { adapter, view, position ->
                ImagePreviewActivity.start(
                    context, listOf(*imgs)
                )
            }
            rcv_images.adapter = commonImgShowAdapter
            commonImgShowAdapter?.setData(Arrays.asList(*imgs))
        } else {
            rcv_images.visibility = View.GONE

        }

        // The answer block is shown only when an answer object is present. It mirrors the question
        // block, using its own adapters but the same MediaPlayer.
        if (consultVOS?.consultAnswerVOS != null) {
            ll_a_all.visibility = View.VISIBLE

            tv_content_a.text = consultVOS?.consultAnswerVOS?.answerContent
            tv_questionTime_a.text = consultVOS?.consultAnswerVOS?.consultAnswerTime
            if (!TextUtils.isEmpty(consultVOS?.consultAnswerVOS?.answerAudio)) {
                rcv_doctor_a_audio.visibility = View.VISIBLE
                val spiltStr = CommonUtils.getSpiltStr(consultVOS?.consultAnswerVOS?.answerAudio)
                val spi2 = if (TextUtils.isEmpty(consultVOS?.consultAnswerVOS?.answerAudioLength))
                    null else CommonUtils.getSpiltStr(consultVOS?.consultAnswerVOS?.answerAudioLength)
                val mTb_AudioRecorders = arrayListOf<Tb_AudioRecorder>()
                for (i in spiltStr.indices) {
                    Log.d("123", "123" + spiltStr[i])
                    mTb_AudioRecorders.add(Tb_AudioRecorder(spiltStr[i], spi2?.get(i)?.toInt() ?: 0))
                }
                doctorAudioAdapter = AudioAdapter(context);
                // Behaves like the patient list's handler. Because the player is shared, starting
                // a doctor clip stops any patient clip that is playing.
                doctorAudioAdapter?.setOnItemClickListener { adapter, view, position ->
                    for (index in doctorAudioAdapter?.getData()?.indices!!) {
                        doctorAudioAdapter?.getData()?.get(index)?.isPlayer = false;
                    }
                    doctorAudioAdapter?.getData()?.get(position)?.isPlayer = true;
                    //假设切换item，需要刷新
                    doctorAudioAdapter?.notifyDataSetChanged();

                    mMediaPlayer?.reset() //重置为初始状态
                    try {
                        mMediaPlayer?.setDataSource(doctorAudioAdapter?.getItem(position)?.audioFilePath)
                        mMediaPlayer?.prepareAsync() //开始异步网络缓存装载
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
                }
                rcv_doctor_a_audio.adapter = doctorAudioAdapter
                doctorAudioAdapter?.setData(mTb_AudioRecorders)
            } else {
                rcv_doctor_a_audio.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(consultVOS?.consultAnswerVOS?.answerImages)) {
                rcv_doctor_a_imgs.visibility = View.VISIBLE
                val answerImages: String? = consultVOS?.consultAnswerVOS?.answerImages
                val imgs = CommonUtils.getSpiltStr(answerImages)
                rcv_doctor_a_imgs.layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                doctorCommonImgShowAdapter = CommonImgShowAdapter(context)
                doctorCommonImgShowAdapter?.setOnItemClickListener { adapter, view, position ->
                    ImagePreviewActivity.start(
                        context, listOf(*imgs)
                    )
                }
                rcv_doctor_a_imgs.adapter = doctorCommonImgShowAdapter

                doctorCommonImgShowAdapter?.setData(listOf(*imgs))
            } else {
                rcv_doctor_a_imgs.visibility = View.GONE

            }
        } else {
            ll_a_all.visibility = View.GONE
        }


    }

    /**
     * Called once prepareAsync has finished loading the chosen clip, and starts playback at once.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        Log.e("准备完成", "成功")
        mMediaPlayer!!.start()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        //表示音乐已经播放完成
    }

    /**
     * The player is stopped and released, and the field is then cleared so the activity no longer
     * holds the released instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeMedia(mMediaPlayer)

        mMediaPlayer = null
    }

    /**
     * Stops the player only if it is currently playing, then always releases it. A null argument
     * does nothing.
     */
    fun closeMedia(mediaplayer: MediaPlayer?) {
        if (mediaplayer != null) {
            if (mediaplayer.isPlaying) {
                mediaplayer.stop()
            }
            mediaplayer.release()
        }
    }

    companion object {
        /**
         * The extra key that start writes and initData reads, so the two must use the same
         * constant.
         */
        val ITEM = "ConsultVOSItem"
        /**
         * The item is put into the intent through putExtra, and initData reads it back with
         * getSerializableExtra.
         */
        fun start(
            context: Context, consultVOS: ConsultVOSItem
        ) {
            val intent = Intent(context, PatientQADetailActivity::class.java)
            intent.putExtra(ITEM, consultVOS)
            context.startActivity(intent)
        }
    }
}
