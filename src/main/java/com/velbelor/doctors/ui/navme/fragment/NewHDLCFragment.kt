/*
 * Shows a single-choice list of options that the presenter loads for the dictionary key
 * "hdl_cholesterol", and reports the chosen option's value to the caller. initView must run first,
 * because it creates the adapter that every other member dereferences. initData then asks the
 * presenter for the list. The success callback keeps the response and hands its items to the
 * adapter in the same order, so adapter positions match response indexes. The getters rely on that
 * match to turn the adapter's selection keys back into response values, and tapping an item's
 * detail icon opens a bottom dialog with that item's name and info.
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
class NewHDLCFragment: TitleBarMvpFragment<MainActivity?, NewAddUserInfoPresenter?>(), BaseAdapter.OnChildClickListener, NewAddUserInfoView {

    /**
     * Nothing in this class assigns this field, so initData only works if it has been filled
     * before initData runs.
     */
    @PresenterVariable
    private var newAddUserInfoPresenter: NewAddUserInfoPresenter? = null

    private var userInfoCommonSelectAdapter: UserInfoCommonSelectAdapter? = null
    /**
     * Holds the last list from the presenter. The getters index it with the adapter's selection
     * keys, so it must be set before anything is selected.
     */
    private var responseMeasureState: ResponseMeasureState? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_userinfo_hdlc
    }

    override fun initView() {
        userInfoCommonSelectAdapter = UserInfoCommonSelectAdapter(activity)
        userInfoCommonSelectAdapter!!.setOnChildClickListener(R.id.img_isicon_detail, this)
        // The non-null assertion throws if the fragment's view does not exist yet.
        val rvContent = view?.findViewById<RecyclerView>(R.id.rv_select_list)!!
        rvContent.setAdapter(userInfoCommonSelectAdapter)
        userInfoCommonSelectAdapter!!.setSingleSelect()
    }

    override fun initData() {
        // The reply arrives in dictionaryValueByEducationDegreeSuccess below.
        newAddUserInfoPresenter!!.dictionaryValueByEducationDegree("hdl_cholesterol")
    }

    override fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        val newList: MutableList<ResponseMeasureStateItem> = ArrayList()
        // Copies every item in order. For size 3, last is 2 and i runs 0, 1, 2; the check 2 < 2
        // ends the loop after index 2. For size 0, last is -1, the body is skipped and the adapter
        // gets an empty list.
        var i = 0
        var last = data.size - 1
        if (i <= last) {
            do {
                val data = data[i]
                newList.add(data)
            } while (i++ < last)
        }
        // Because order is kept, adapter position n refers to response index n.
        userInfoCommonSelectAdapter!!.setData(newList)
    }

    /**
     * Joins the value of each selected entry with no separator, for example key 2 gives
     * responseMeasureState[2].value. It returns "" when nothing is selected.
     */
    val userinfoHdlcId: String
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
     * Exposes the adapter's selection map exactly as the adapter returns it, keyed by list
     * position.
     */
    val userinfoHdlcKey: HashMap<Int, Any?>
        get() = userInfoCommonSelectAdapter!!.selectSet

    /**
     * Like userinfoHdlcId, but each value is followed by ";", so value "a" gives "a;". Only the
     * values are returned, not the names.
     */
    val userinfoHdlc: String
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
     * Handles only the detail icon. The position is read again when the dialog shows, to fill in
     * that item's name and info.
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
                        tvTitle.text = userInfoCommonSelectAdapter!!.getItem(position).name
                        val tvContent = dialog.findViewById<AppCompatTextView>(R.id.describe_text_et)
                        tvContent.text = userInfoCommonSelectAdapter!!.getItem(position).info
                        val dialogClose = dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                        // The close icon and the submit button below both only dismiss the dialog,
                        // after passing the click to VdsAgent.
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
