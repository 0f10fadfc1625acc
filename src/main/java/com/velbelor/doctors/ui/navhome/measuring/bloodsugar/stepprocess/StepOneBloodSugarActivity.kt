/*
 * Presents the pre-measurement states for a blood sugar reading and hands the chosen one on to the
 * time-entry step. On start, the presenter is asked for the "measure_state" dictionary. Its
 * success callback keeps the returned list and feeds the same list to the adapter, so adapter
 * positions index straight into responseMeasureState. Tapping a row's time control forwards that
 * item and the sports flag to StepTwoBloodSugarActivity.start and closes this screen. Tapping the
 * detail icon opens a bottom sheet with the item's info text.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepOneBloodSugarPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepOneBloodSugarView
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.adapter.StepOneBloodSugarAdapter
import kotlinx.android.synthetic.main.activity_step_one_blood_sugar.*

/**
 * @describe 血糖测量─────前处理步骤页面
 */

@CreatePresenter(StepOneBloodSugarPresenter::class)
class StepOneBloodSugarActivity : AppMvpActivity<StepOneBloodSugarPresenter>(),
    BaseAdapter.OnChildClickListener,
    StepOneBloodSugarView{
    // Built lazily, so it exists by the time initView registers the child-click listeners and
    // attaches it to the list.
    private val mAdapter: StepOneBloodSugarAdapter by lazy {
        StepOneBloodSugarAdapter(this)
    }

    // Null until dictionaryValueByCodeSuccess runs. Both click branches dereference it with !!,
    // and rows only exist once the adapter has received this same data.
    private var responseMeasureState : ResponseMeasureState? = null
   // Passed on unchanged to the next step, where true means the value is returned to the caller
   // instead of uploaded.
   private var isSports: Boolean = false

    @PresenterVariable
    private var stepOneBloodSugarPresenter: StepOneBloodSugarPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_step_one_blood_sugar
    }

    override fun initView() {

        // Read with StepTwoBloodSugarActivity's ISSPORTS key, "isSports".
        isSports = getBoolean(StepTwoBloodSugarActivity.ISSPORTS)

        mAdapter.setOnChildClickListener(R.id.img_isicon_detail, this)
        mAdapter.setOnChildClickListener(R.id.sb_text_time, this)


        rv_select_list.adapter = mAdapter

    }

    override fun initData() {
        // The reply arrives in dictionaryValueByCodeSuccess, and the list stays empty until then.
        stepOneBloodSugarPresenter!!.dictionaryValueByCode("measure_state")

    }

    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        mAdapter.setData(data)
    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        if (childView!!.id == R.id.sb_text_time) {
            // StepTwoBloodSugarActivity.start sets FLAG_ACTIVITY_FORWARD_RESULT, so when this
            // screen finishes, a result set by the next screen can go to whoever launched this one
            // for a result.
            StepTwoBloodSugarActivity.start(context, responseMeasureState!![position],isSports)
            finish()
        }
        else if(childView.id == R.id.img_isicon_detail){
            BaseDialog.Builder<BaseDialog>(activity)
                .setBackgroundDimEnabled(true)
                .setContentView(R.layout.custom_directions_detail_dialog)
                .setGravity(Gravity.BOTTOM)
                .addOnShowListener { dialog: BaseDialog ->
                    dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                        .setText("")
                    // Shows the info of the tapped item. The close icon and the confirm button
                    // both just dismiss the dialog.
                    dialog.findViewById<AppCompatTextView>(R.id.describe_text_et)
                        .setText(responseMeasureState!![position].info)

                    //点击关闭
                    dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                        .setOnClickListener {
                            dialog.dismiss()
                        }
                    //点击确定
                    dialog.findViewById<AppCompatButton>(R.id.btn_result_submit)
                        .setOnClickListener {
                            dialog.dismiss()
                        }

                }

                .show()
        }

    }
}
