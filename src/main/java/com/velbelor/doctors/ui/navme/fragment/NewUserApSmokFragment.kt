/*
 * Shows a single-select list of smoking options for the new user form and reports which entries
 * are chosen. initView creates the adapter and binds it to the list. initData requests the
 * "smoking" dictionary through the presenter, and the success callback stores the response and
 * feeds its items to the adapter. The getters use the keys of the adapter's selection map as
 * indexes into the stored response, so the callback has to run before any getter is called while a
 * selection exists. The detail icon on a row opens a bottom dialog that shows that option's name
 * and info.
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
import com.velbelor.doctors.ui.navme.adapter.UserInfoCommonSelectAdapter
import com.velbelor.doctors.ui.navme.mvp.NewAddUserInfoPresenter
import com.velbelor.doctors.ui.navme.mvp.NewAddUserInfoView

@CreatePresenter(presenter = [NewAddUserInfoPresenter::class])
class NewUserApSmokFragment : TitleBarMvpFragment<MainActivity, NewAddUserInfoPresenter>(),
    BaseAdapter.OnChildClickListener, NewAddUserInfoView {

    /**
     * initData uses this through !!, so it has to be assigned before initData.
     */
    @PresenterVariable
    private var newAddUserInfoPresenter: NewAddUserInfoPresenter? = null

    private var userInfoCommonSelectAdapter: UserInfoCommonSelectAdapter? = null

    /**
     * Holds the latest smoking dictionary. The adapter receives its items in the same order, so
     * selection keys index it directly.
     */
    private var responseMeasureState: ResponseMeasureState? = null

    override fun getLayoutId(): Int = R.layout.add_new_user_apsmok_fragment

    /**
     * The adapter created here has to exist before the success callback, which uses it through !!.
     */
    override fun initView() {
        userInfoCommonSelectAdapter = UserInfoCommonSelectAdapter(activity)

        // Registers this fragment only for taps on the detail icon. Selection toggling stays
        // inside the adapter.
        userInfoCommonSelectAdapter?.setOnChildClickListener(R.id.img_isicon_detail, this)

        val rvSelectList = requireView().findViewById<RecyclerView>(R.id.rv_select_list)

        rvSelectList.adapter = userInfoCommonSelectAdapter
        userInfoCommonSelectAdapter!!.setSingleSelect()
    }

    override fun initData() {
        newAddUserInfoPresenter!!.dictionaryValueByEducationDegree("smoking")
    }

    /**
     * Copies the items in index order, from 0 up to size - 1. For example, a response of size 2
     * copies items 0 and 1, and a size of 0 leaves the adapter with no rows.
     */
    override fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        val list: MutableList<ResponseMeasureStateItem> = ArrayList()
        var i = 0
        val len = data.size
        while (true) {
            if (!(i <= len - 1)) break
            list.add(data.get(i))
            i++
        }
        userInfoCommonSelectAdapter!!.setData(list)
    }

    /**
     * Joins the values of the selected entries with nothing between them. For example, selecting
     * key 0 returns the value of response item 0. A null or empty selection gives "", and a
     * non-empty selection made before the dictionary arrives fails on the !!.
     */
    fun getUserApSmokId():String{
        if (userInfoCommonSelectAdapter!!.selectSet != null && userInfoCommonSelectAdapter!!.selectSet.size>=1){
            val sbId = StringBuffer()

            if (userInfoCommonSelectAdapter!!.selectSet.size > 0){
                val invokerMapEntries: Set<Map.Entry<Int, Any>> = userInfoCommonSelectAdapter!!.selectSet.entries
                for ((key, _) in invokerMapEntries) {
                    sbId.append(responseMeasureState!!.get(key).value)
                }
            }
            return sbId.toString()
        }

        return ""
    }

    /**
     * Gives back the adapter's selection map itself, whose keys are list positions.
     */
    fun getUserApSmokKey(): HashMap<Int, Any> {
        return userInfoCommonSelectAdapter!!.selectSet
    }

    /**
     * Puts ";" after every selected value, following the map's iteration order. For example,
     * values "1" and "4" produce "1;4;". Without a selection it returns "".
     */
    fun getUserApSmok():String{
        if (userInfoCommonSelectAdapter!!.selectSet != null && userInfoCommonSelectAdapter!!.selectSet.size>=1){
            val sbId = StringBuffer()
            val sbName = StringBuffer()
            if (userInfoCommonSelectAdapter!!.selectSet.size > 0){
                val invokerMapEntries: Set<Map.Entry<Int, Any>> = userInfoCommonSelectAdapter!!.selectSet.entries
                for ((key, _) in invokerMapEntries) {
                    sbId.append(responseMeasureState!!.get(key).value)
                    sbId.append(";")
                    sbName.append(responseMeasureState!!.get(key).name)
                    sbName.append(";")
                }
            }
            return sbId.toString()
        }

        return ""
    }

    /**
     * The option is read by position only when the dialog appears. The close icon and the submit
     * button both just dismiss the dialog.
     */
    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
        when(childView.id){
            R.id.img_isicon_detail ->
                BaseDialog.Builder<BaseDialog>(activity)
                    .setBackgroundDimEnabled(true)
                    .setContentView(R.layout.custom_directions_detail_dialog)
                    .setGravity(Gravity.BOTTOM) //设置 Dialog 动画
                    .setAnimStyle(BaseDialog.ANIM_SCALE) //添加 Dialog 生命周期回调
                    .addOnShowListener { dialog: BaseDialog ->
                        dialog.findViewById<AppCompatTextView>(R.id.tvTitle).text =
                            userInfoCommonSelectAdapter!!.getItem(position).name
                        dialog.findViewById<AppCompatTextView>(R.id.describe_text_et).text =
                            userInfoCommonSelectAdapter!!.getItem(position).info
                        dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                            .setOnClickListener { dialog.dismiss() }

                        dialog.findViewById<AppCompatButton>(R.id.btn_result_submit).setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                    .show()
        }
    }

}
