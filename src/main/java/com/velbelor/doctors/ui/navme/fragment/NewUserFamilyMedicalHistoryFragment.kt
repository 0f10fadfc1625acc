/*
 * Shows the "family_history" dictionary as a selectable list and turns the user's picks into a
 * string. initView builds the adapter, initData asks the presenter for the dictionary, and
 * dictionaryValueByCodeSuccess fills the adapter. Taps add or remove entries in the adapter's
 * selectSet, which is keyed by list position. The position rules for 0, 1 and 2 are applied in
 * onItemClick. getUserFamilyMedicalHistory reads the stored response to turn the selected
 * positions into values.
 */
package com.velbelor.doctors.ui.navme.fragment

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
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureStateItem
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepOneBloodSugarPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepOneBloodSugarView
import com.velbelor.doctors.ui.navme.adapter.UserInfoCommonSelectAdapter
import com.growingio.android.sdk.autoburry.VdsAgent

@CreatePresenter(presenter = [StepOneBloodSugarPresenter::class])
class NewUserFamilyMedicalHistoryFragment :
    TitleBarMvpFragment<MainActivity, StepOneBloodSugarPresenter>(),
    BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener, StepOneBloodSugarView {

    /**
     * Created in initView and dereferenced with !! everywhere else, so initView must run before
     * any other method here.
     */
    private var userInfoCommonSelectAdapter: UserInfoCommonSelectAdapter? = null
    /**
     * Kept so that positions in selectSet can be mapped back to items, because adapter row i holds
     * data[i].
     */
    private var responseMeasureState: ResponseMeasureState? = null

    @PresenterVariable
    private var stepOneBloodSugarPresenter: StepOneBloodSugarPresenter? = null
    override fun getLayoutId(): Int {
        return R.layout.add_new_user_family_medical_history_fragment
    }

    override fun initView() {

        userInfoCommonSelectAdapter = UserInfoCommonSelectAdapter(activity)
        userInfoCommonSelectAdapter!!.setOnItemClickListener(this)
        userInfoCommonSelectAdapter!!.setOnChildClickListener(R.id.img_isicon_detail, this)
        val rv_select_list = view?.findViewById<RecyclerView>(R.id.rv_select_list)!!
        rv_select_list.adapter = userInfoCommonSelectAdapter
    }

    override fun initData() {

        // The result comes back through dictionaryValueByCodeSuccess.
        stepOneBloodSugarPresenter!!.dictionaryValueByCode("family_history")
    }

    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {

        responseMeasureState = data
        // The loop copies the items in order, which keeps each adapter position equal to its index
        // in the response.
        val measureInfoListTemp: MutableList<ResponseMeasureStateItem> = ArrayList()
        for (i in 0 until data.size) {
            measureInfoListTemp.add(data[i])
        }

        userInfoCommonSelectAdapter!!.setData(measureInfoListTemp)
    }

    fun getUserFamilyMedicalHistoryKey(): HashMap<Int, Any>? {

        // Keys are list positions and values are the items put in by onItemClick; this is null if
        // the adapter's selectSet is null.
        return userInfoCommonSelectAdapter!!.selectSet
    }

    fun getUserFamilyMedicalHistory(): String {

        if (userInfoCommonSelectAdapter!!.selectSet != null) {
            if (userInfoCommonSelectAdapter!!.selectSet!!.size >= 1) {

                val stringBuffer = StringBuffer()
                val stringBuffer2 = StringBuffer()
                if(userInfoCommonSelectAdapter!!.selectSet!!.isNotEmpty()) {
                    val iterator: Iterator<*> = userInfoCommonSelectAdapter!!.selectSet!!.entries.iterator()
                    while (iterator.hasNext()) {
                        // Each key is a position, converted through Number to an Int index into
                        // responseMeasureState.
                        val (key) = iterator.next() as Map.Entry<*, *>
                        stringBuffer.append(responseMeasureState!![
                            (key as Number).toInt()
                        ].value).append(";")
                        stringBuffer2.append(responseMeasureState!![
                            key.toInt()
                        ].name).append(";")
                    }
                }
                // Each selected value is followed by ";", so picks with values a and d give "a;d;"
                // in the map's iteration order.
                return stringBuffer.toString()
            }
        }
        // A null or empty selection gives an empty string.
        return ""
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

        // Tapping a selected row unselects it only in multi-select mode; in single-select mode the
        // row stays selected.
        if(userInfoCommonSelectAdapter!!.selectSet!!.containsKey(position)) {
            if(!userInfoCommonSelectAdapter!!.isSingleSelect)
            {
                userInfoCommonSelectAdapter!!.selectSet!!.remove(position)
                userInfoCommonSelectAdapter!!.notifyItemChanged(position)
            }
        }else{
            // Picking item 0 or 1 first drops item 2 if it is selected, because item 2 is
            // exclusive.
            if((position == 0||position == 1)&&userInfoCommonSelectAdapter!!.selectSet!!.containsKey(2))
            {
                userInfoCommonSelectAdapter!!.selectSet!!.remove(2)
                userInfoCommonSelectAdapter!!.notifyItemChanged(2)
            }else if(position == 2) {
                // Item 2 cannot be combined with the other items
                userInfoCommonSelectAdapter!!.selectSet!!.clear()
                // After this, control falls through to the checks below: the set now has one
                // entry, so the size check re-puts item 2 whenever the maximum is above 1.
                userInfoCommonSelectAdapter!!.selectSet!![position] = userInfoCommonSelectAdapter!!.getItem(position)
                userInfoCommonSelectAdapter!!.notifyDataSetChanged()
            }
            // With a maximum of 1, a new tap replaces the old pick: the set is cleared, so the
            // size check below passes (0 < 1).
            if(userInfoCommonSelectAdapter!!.getMaxSelect()==1)
            {
                userInfoCommonSelectAdapter!!.selectSet!!.clear()
                userInfoCommonSelectAdapter!!.notifyDataSetChanged()
            }
            // Otherwise a row is added only while the set is under the maximum. For example, with
            // a maximum of 3 and three rows picked, a fourth tap only shows the toast with 3.
            if (userInfoCommonSelectAdapter!!.selectSet!!.size < userInfoCommonSelectAdapter!!.getMaxSelect()) {
                userInfoCommonSelectAdapter!!.selectSet!![position] = userInfoCommonSelectAdapter!!.getItem(position)
                userInfoCommonSelectAdapter!!.notifyItemChanged(position)
            } else {
                toast(String.format(
                    getString(R.string.select_max_hint),
                    userInfoCommonSelectAdapter!!.getMaxSelect()
                ))
            }
        }
    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {

        // Only the detail icon registered in initView opens the dialog; other child views are
        // ignored.
        if(R.id.img_isicon_detail == childView!!.id)
        {
            BaseDialog.Builder<BaseDialog>(activity)
                .setBackgroundDimEnabled(true)
                .setContentView(R.layout.custom_directions_detail_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .addOnShowListener { dialog: BaseDialog ->
                    val tvTitle = dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                    // The dialog's views are filled in when it is shown, using the name and info
                    // of the tapped row.
                    tvTitle.text = userInfoCommonSelectAdapter!!.getItem(position).name
                    val describe_text_et =
                        dialog.findViewById<AppCompatTextView>(R.id.describe_text_et)
                    describe_text_et.text = userInfoCommonSelectAdapter!!.getItem(position).info
                    dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                        .setOnClickListener {
                            // The click is passed to VdsAgent before the dialog closes; the close
                            // icon and the submit button behave the same way.
                            VdsAgent.lambdaOnClick(it)
                            dialog.dismiss()
                        }
                    dialog.findViewById<AppCompatButton>(R.id.btn_result_submit)
                        .setOnClickListener {
                            VdsAgent.lambdaOnClick(it)
                            dialog.dismiss()
                        }
                }
                .show()
        }
    }
}
