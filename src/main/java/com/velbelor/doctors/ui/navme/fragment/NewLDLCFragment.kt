/*
 * Works the same way as NewHDLCFragment, but requests the dictionary key "ldl_cholesterol" and
 * uses its own layout. initView creates the adapter and wires it to the list view. initData asks
 * the presenter for options, and the success callback keeps the response and feeds the adapter a
 * same-order copy. The getters map the adapter's position-keyed selection back to response values.
 * A tap on an item's detail icon opens a bottom dialog describing that item.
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
import com.growingio.android.sdk.autoburry.VdsAgent

@CreatePresenter(presenter = [NewAddUserInfoPresenter::class])
class NewLDLCFragment: TitleBarMvpFragment<MainActivity?, NewAddUserInfoPresenter?>(), BaseAdapter.OnChildClickListener, NewAddUserInfoView {

    /**
     * This class never writes this field, so it must already hold a presenter when initData is
     * called.
     */
    @PresenterVariable
    private var newAddUserInfoPresenter: NewAddUserInfoPresenter? = null

    /**
     * Created in initView. Every later member uses !! on it, so calling them before initView
     * throws.
     */
    private var userInfoCommonSelectAdapter: UserInfoCommonSelectAdapter? = null
    /**
     * Set only by the success callback. The getters read it by selection key, which is a list
     * position.
     */
    private var responseMeasureState: ResponseMeasureState? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_userinfo_ldlc
    }

    override fun initView() {
        userInfoCommonSelectAdapter = UserInfoCommonSelectAdapter(activity)
        userInfoCommonSelectAdapter!!.setOnChildClickListener(R.id.img_isicon_detail, this)
        // Throws if called before the fragment has a view.
        val rvContent = view?.findViewById<RecyclerView>(R.id.rv_select_list)!!
        rvContent.setAdapter(userInfoCommonSelectAdapter)
        userInfoCommonSelectAdapter!!.setSingleSelect()
    }

    override fun initData() {
        // The result comes back through dictionaryValueByEducationDegreeSuccess.
        newAddUserInfoPresenter!!.dictionaryValueByEducationDegree("ldl_cholesterol")
    }

    override fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        val newList: MutableList<ResponseMeasureStateItem> = ArrayList()
        // The do-while copies indexes 0 to last inclusive. With 2 items, i takes 0 and 1 and stops
        // when 1 < 1 fails. With 0 items, last is -1 and nothing is copied.
        var i = 0
        var last = data.size - 1
        if (i <= last) {
            do {
                val data = data[i]
                newList.add(data)
            } while (i++ < last)
        }
        // Keeping the order makes adapter positions usable as indexes into responseMeasureState.
        userInfoCommonSelectAdapter!!.setData(newList)
    }

    /**
     * Returns "" with no selection; otherwise it concatenates the selected entries' values in the
     * map's iteration order, with no separator.
     */
    val userinfoLdlcId: String
        get() {
            var userinfoSelectId: String = ""
            if (userInfoCommonSelectAdapter!!.selectSet != null && userInfoCommonSelectAdapter!!.selectSet.size >= 1) {
                val idString = java.lang.StringBuffer()
                if (userInfoCommonSelectAdapter!!.selectSet.size > 0) {
                    for (entry in userInfoCommonSelectAdapter!!.selectSet.entries) {
                        idString.append(responseMeasureState!![entry.key].value)
                    }
                }
                userinfoSelectId = idString.toString()
            }
            return userinfoSelectId
        }

    /**
     * Returns the adapter's own selection map, with positions as keys.
     */
    val userinfoLdlcKey: HashMap<Int, Any?>
        get() = userInfoCommonSelectAdapter!!.selectSet

    /**
     * Differs from userinfoLdlcId only in ending each value with ";", so values "a" and "b" give
     * "a;b;" in map order.
     */
    val userinfoLdlc: String
        get() {
            var userinfoSelect: String = ""
            if (userInfoCommonSelectAdapter!!.selectSet != null && userInfoCommonSelectAdapter!!.selectSet.size >= 1) {
                val displayText = java.lang.StringBuffer()
                val idString = java.lang.StringBuffer()
                if (userInfoCommonSelectAdapter!!.selectSet.size > 0) {
                    for (entry in userInfoCommonSelectAdapter!!.selectSet.entries) {
                        idString.append(responseMeasureState!![entry.key].value).append(";")
                        displayText.append(responseMeasureState!![entry.key].name).append(";")
                    }
                }
                userinfoSelect = idString.toString()
            }
            return userinfoSelect
        }

    /**
     * Only clicks on the detail icon open the dialog; clicks on other children are ignored.
     */
    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
        if (childView.id == R.id.img_isicon_detail) {
            BaseDialog.Builder<BaseDialog?>(getActivity())
                    .setBackgroundDimEnabled(true)
                    .setContentView(R.layout.custom_directions_detail_dialog)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .addOnShowListener { dialog: BaseDialog ->
                        val tvTitle = dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                        // The title and body come from the adapter item at the clicked position.
                        tvTitle.text = userInfoCommonSelectAdapter!!.getItem(position).name
                        val tvContent = dialog.findViewById<AppCompatTextView>(R.id.describe_text_et)
                        tvContent.text = userInfoCommonSelectAdapter!!.getItem(position).info
                        val dialogClose = dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                        // Both this listener and the submit button's listener report the click to
                        // VdsAgent and then only dismiss the dialog.
                        dialogClose.setOnClickListener(View.OnClickListener { view: View? ->
                            VdsAgent.lambdaOnClick(view)
                            dialog.dismiss()
                        })
                        val btnodoctor = dialog.findViewById<AppCompatButton>(R.id.btn_result_submit)
                        btnodoctor.setOnClickListener(View.OnClickListener { view: View? ->
                            VdsAgent.lambdaOnClick(view)
                            dialog.dismiss()
                        })
                    }.show()
        }
    }

}
