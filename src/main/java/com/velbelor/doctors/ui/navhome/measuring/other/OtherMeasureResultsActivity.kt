/*
 * Shows the result of a single non-glucose measurement that start() hands over as two Intent
 * extras. initView reads both extras, sets the title and history-button text, and picks a status
 * label and colour from measuredType and measuredResult. It then fills the value, unit and advice
 * views and wires three buttons. Retest reopens a measuring screen, history posts a
 * MainActivityEvent code through the event bus, and contacting a doctor asks for permissions and
 * then opens DoctorQActivity with a text summary. Each button finishes this screen after acting,
 * and the later handlers read the two fields filled in initView.
 */
package com.velbelor.doctors.ui.navhome.measuring.other

import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.event.MainActivityEvent
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOthers
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureListItem
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.ImportBlooodLipidsActivity
import com.velbelor.doctors.ui.navhome.measuring.other.activity.CommonMeasuresActivity
import com.velbelor.doctors.ui.navhome.measuring.other.mvp.OtherMeasurePresenter
import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.widget.eventbus.EventBusUtil
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_other_measure_results.*

class OtherMeasureResultsActivity : AppMvpActivity<OtherMeasurePresenter>() {

    // Null until initView runs; every later handler dereferences it with !! or ?., so it must be
    // set before any click.
    var responseMeasureBgs: ResponseMeasureOthers? = null
    private var responseHomeOtherMeasureListItem: ResponseHomeOtherMeasureListItem? = null


    // start() and initView must use the same keys, so changing one string without the other leaves
    // initView with null extras.
    companion object {
        val ITEM = "ResponseMeasureOthers"
        val MEASUREITEM = "ResponseHomeOtherMeasureListItem"
        /**
         * Both objects are read back with getSerializableExtra, so they travel as Serializable
         * extras and arrive as copies.
         */
        fun start(
            context: Context, data: ResponseMeasureOthers, responseHomeOtherMeasureListItem: ResponseHomeOtherMeasureListItem
        ) {
            val intent = Intent(context, OtherMeasureResultsActivity::class.java)
            intent.putExtra(ITEM, data)
            intent.putExtra(MEASUREITEM, responseHomeOtherMeasureListItem)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_other_measure_results
    }


    override fun initView() {
        // A missing extra makes this cast give null, and the !! on the next lines then throws, so
        // only start() should open this screen.
        responseMeasureBgs = intent.getSerializableExtra(ITEM) as ResponseMeasureOthers?
        responseHomeOtherMeasureListItem = intent.getSerializableExtra(MEASUREITEM) as ResponseHomeOtherMeasureListItem?
        setTitle(responseHomeOtherMeasureListItem!!.measuredName + "测量结果")
        btn_more_measure_history.setText("更多" + responseHomeOtherMeasureListItem!!.measuredName + "记录")

        // Type 8 has four result codes, each with its own label, while type 5 and every other type
        // use codes 1 to 3. A code outside these values leaves the status text and colours at
        // their layout defaults.
        if (responseMeasureBgs!!.measuredType==8) {
            if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==1) {
                tv_measure_status.setText("正常")
                // Colours follow one scheme across all branches: black for normal, amber for mild
                // deviations and red for the most severe code.
                tv_measure_status.setTextColor(Color.parseColor("#000000"))
                tv_measuredValue.setTextColor(Color.parseColor("#000000"))
            } else if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==2) {
                tv_measure_status.setText("偏瘦")
                tv_measure_status.setTextColor(Color.parseColor("#F4A500"))
                tv_measuredValue.setTextColor(Color.parseColor("#F4A500"))
            }else if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==3) {
                tv_measure_status.setText("超重")
                tv_measure_status.setTextColor(Color.parseColor("#F4A500"))
                tv_measuredValue.setTextColor(Color.parseColor("#F4A500"))
            }else if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==4) {
                tv_measure_status.setText("肥胖")
                tv_measure_status.setTextColor(Color.parseColor("#FF5454"))
                tv_measuredValue.setTextColor(Color.parseColor("#FF5454"))
            }
            // This runs after the title set above, so for type 8 the fixed title replaces the one
            // built from measuredName.
            setTitle("体质指数BMI")
        }else if (responseMeasureBgs!!.measuredType==5){
            if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==1) {
                tv_measure_status.setText("正常")
                tv_measure_status.setTextColor(Color.parseColor("#000000"))
                tv_measuredValue.setTextColor(Color.parseColor("#000000"))
            } else if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==2) {
                tv_measure_status.setText("异常")
                tv_measure_status.setTextColor(Color.parseColor("#F4A500"))
                tv_measuredValue.setTextColor(Color.parseColor("#F4A500"))
            }else if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==3) {
                tv_measure_status.setText("严重告警")
                tv_measure_status.setTextColor(Color.parseColor("#FF5454"))
                tv_measuredValue.setTextColor(Color.parseColor("#FF5454"))
            }
        }else {
            if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==1) {
                tv_measure_status.setText("正常")
                tv_measure_status.setTextColor(Color.parseColor("#000000"))
                tv_measuredValue.setTextColor(Color.parseColor("#000000"))
            } else if (responseMeasureBgs!!.measureOtherResultsVO.measuredResult==2) {
                tv_measure_status.setText("异常")
                tv_measure_status.setTextColor(Color.parseColor("#F4A500"))
                tv_measuredValue.setTextColor(Color.parseColor("#F4A500"))
            }else if(responseMeasureBgs!!.measureOtherResultsVO.measuredResult==3){
                tv_measure_status.setText("告警")
                tv_measure_status.setTextColor(Color.parseColor("#FF5454"))
                tv_measuredValue.setTextColor(Color.parseColor("#FF5454"))
            }
        }
        // Shows the raw numeric type code, for example 6 becomes "6".
        tv_measuredType.setText(responseMeasureBgs!!.measuredType.toString())
        tv_measuredValue.setText(responseMeasureBgs!!.measuredValue)
        tv_measuredUnit.setText(responseMeasureBgs!!.measuredUnit)
        // notification1 is written to both tv_description_ok and tv_notification1.
        tv_description_ok.setText(responseMeasureBgs!!.measureOtherResultsVO.notification1)
        tv_scope.setText(responseMeasureBgs!!.measureOtherResultsVO.goal)
        // The concatenation turns the value into a String before setText.
        tv_description2.setText("" + responseMeasureBgs!!.measureOtherResultsVO.notification2)
        tv_notification1.setText(responseMeasureBgs!!.measureOtherResultsVO.notification1)
        // Type 3 opens the import screen with no extras, and every other type reopens
        // CommonMeasuresActivity with the same list item. finish() follows, so the back button
        // does not return to this old result.
        btn_retest_measure.setOnClickListener {
            if (responseMeasureBgs!!.measuredType==3) {  //血脂
                startActivity(ImportBlooodLipidsActivity::class.java)
            } else {
                CommonMeasuresActivity.start(this, responseHomeOtherMeasureListItem!!)
            }
            finish()
        }

        btn_more_measure_history.setOnClickListener {

            // Codes do not follow a fixed offset: 3, 4 and 5 post 2, 3 and 4, but 6 posts 6, 7
            // posts 5 and 8 posts 7. Any other type posts nothing, yet the screen still finishes.
            when (responseMeasureBgs!!.measuredType) {
                3 -> {
                    EventBusUtil.post(MainActivityEvent(2))
                }
                4 -> {
                    EventBusUtil.post(MainActivityEvent(3))
                }
                5 -> {
                    EventBusUtil.post(MainActivityEvent(4))
                }
                6 -> {
                    EventBusUtil.post(MainActivityEvent(6))
                }
                7 -> {
                    EventBusUtil.post(MainActivityEvent(5))
                }
                8 -> {
                    EventBusUtil.post(MainActivityEvent(7))
                }
                else -> {

                }
            }
            finish()
        }

        btn_connect_doctor.setOnClickListener {
            // Both permissions are requested together. The body only acts when `all` is true, so a
            // partial grant does nothing here.
            XXPermissions.with(context).permission(Permission.MANAGE_EXTERNAL_STORAGE).permission(Permission.RECORD_AUDIO).request(object : PermissionCallback() {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        var data : String =""
                        // The summary text changes with the type. Type 8 leaves out the unit. Type
                        // 3 and any unlisted type keep data as an empty string, which is still
                        // passed on.
                        when (responseMeasureBgs?.measuredType) {
                            4 -> {
                                data="测量类型：糖化血红蛋白，测量时间:${responseMeasureBgs?.measuredAt}，测量结果:${responseMeasureBgs?.measuredValue}${responseMeasureBgs?.measuredUnit}"
                            }
                            5 -> {
                                data="测量类型：尿蛋白肌酐比值，测量时间:${responseMeasureBgs?.measuredAt}，测量结果:${responseMeasureBgs?.measuredValue}${responseMeasureBgs?.measuredUnit}"
                            }
                            6 -> {
                                data="测量类型：估算肾小球滤过率，测量时间:${responseMeasureBgs?.measuredAt}，测量结果:${responseMeasureBgs?.measuredValue}${responseMeasureBgs?.measuredUnit}"
                            }
                            7 -> {
                                data="测量类型：尿酸，测量时间:${responseMeasureBgs?.measuredAt}，测量结果:${responseMeasureBgs?.measuredValue}${responseMeasureBgs?.measuredUnit}"
                            }
                            8 -> {
                                data="测量类型：体重，测量时间:${responseMeasureBgs?.measuredAt}，测量结果:${responseMeasureBgs?.measuredValue}"
                            }
                            else -> {
                            }
                        }
                            // Runs inside the all-granted branch, so the doctor screen opens and
                            // this one closes only after both permissions are given.
                            DoctorQActivity.start(context, data)
                            finish()
                    }
                }
            })
        }

    }


    // Left empty because all setup happens in initView from the Intent, with no presenter call.
    override fun initData() {

    }

}
