/*
 * Loads the "medical_history" dictionary through the presenter and shows it as a wrapping list of
 * selectable tags. The user picks tags, and other code reads the picks back as a semicolon-joined
 * string. The adapter's selectSet holds the picks and is shared by the click handlers and the
 * getters. Its keys are list positions, and getUserMedicalHistory looks those positions up in
 * responseMeasureState. This only works once dictionaryValueByCodeSuccess has stored the response
 * and filled the adapter from it in the same order.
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
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.android.synthetic.main.add_new_user_medical_history_fragment.*

/**
 * 新增用户 既往史选择
 */
@CreatePresenter(presenter = [StepOneBloodSugarPresenter::class])
class NewUserMedicalHistoryFragment : TitleBarMvpFragment<MainActivity,StepOneBloodSugarPresenter>(),BaseAdapter.OnItemClickListener,
BaseAdapter.OnChildClickListener,
StepOneBloodSugarView {

    @PresenterVariable
    private var stepOneBloodSugarPresenter: StepOneBloodSugarPresenter? = null
    private var userInfoCommonSelectAdapter: UserInfoCommonSelectAdapter? = null
    // Last dictionary response, kept so getUserMedicalHistory can turn selected positions back
    // into item values; it stays null until the presenter succeeds.
    private var responseMeasureState: ResponseMeasureState? =null
    private var other_user_medical_history =""


    override fun getLayoutId(): Int {
           return R.layout.add_new_user_medical_history_fragment
    }

    override fun initView() {
        // 1.声明一个 流式布局管理器
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        // 设置主轴排列方式
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        // 设置是否换行
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        // 设置对齐方式（水平方向）
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

        // FLEX_START with WRAP packs tags left to right and moves whatever does not fit onto the
        // next row.
        rv_select_list!!.layoutManager = flexboxLayoutManager
        userInfoCommonSelectAdapter = UserInfoCommonSelectAdapter(activity)
        userInfoCommonSelectAdapter!!.setOnItemClickListener(this)
        // Only taps on the detail icon inside an item reach onChildClick; taps elsewhere on the
        // item go to onItemClick and change the selection.
        userInfoCommonSelectAdapter!!.setOnChildClickListener(R.id.img_isicon_detail, this)
        // 绑定适配器
        rv_select_list!!.adapter = userInfoCommonSelectAdapter
    }

    override fun initData() {
          // The reply arrives in dictionaryValueByCodeSuccess, which writes into the adapter, so
          // initView must already have created it.
          stepOneBloodSugarPresenter!!.dictionaryValueByCode("medical_history")
    }



    // Copies the response into a list in the same order, so adapter position n is response index
    // n; a 3-item response gives positions 0, 1 and 2.
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
                responseMeasureState=data
                  val list=ArrayList<ResponseMeasureStateItem>()
                   for (index in 0 until(data.size)){
                       list.add(data.get(index))
                   }

             userInfoCommonSelectAdapter!!.data=list
    }

    // 已选既往史（位置 -> 条目）
     fun getUserMedicalHistoryKey():HashMap<Int, Any?>?
                 = userInfoCommonSelectAdapter!!.selectSet


    /**
     * 获取终点既往史
    */
    fun getUserMedicalHistory():String{
                // With no adapter selection map, or an empty one, the result is the empty string.
                if (userInfoCommonSelectAdapter!!.selectSet==null
                    ||userInfoCommonSelectAdapter!!.selectSet.size<1)return  ""

                //从字符串 数组里取出文字
                val stringBuffer = StringBuffer()
                val stringBuffer2 = StringBuffer()
                if(userInfoCommonSelectAdapter!!.selectSet.size>0) {
                       val selectSet = userInfoCommonSelectAdapter!!.selectSet
                       // Entries come out in the HashMap's iteration order, not the order the user
                       // tapped them.
                       for (item in selectSet){
                              // Each selected position is looked up in the stored response;
                              // picking positions 0 and 2 with values A and C gives "A;C;".
                              stringBuffer.append(responseMeasureState!!.get(item.key!!).value)
                              stringBuffer.append(";")
                              stringBuffer2.append(responseMeasureState!!.get(item.key!!).name)
                              stringBuffer2.append(";")
                       }
                }
                // The trailing semicolon after the last value is kept in the returned text.
                val string = stringBuffer.toString()
                val substring = string
                return  substring


    }
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
           // The dialog shows the name and info of the item whose icon was tapped.
           if(childView!!.id==R.id.img_isicon_detail){
               BaseDialog.Builder<BaseDialog>(activity).setBackgroundDimEnabled(true)
                   .setContentView(R.layout.custom_directions_detail_dialog)
                   .setGravity(Gravity.BOTTOM)
                   .setAnimStyle(BaseDialog.ANIM_SCALE)
                   .addOnShowListener {baseDialog->
                       val view = baseDialog!!.findViewById<AppCompatTextView>(R.id.tvTitle)!!
                       view.text= userInfoCommonSelectAdapter!!.getItem(position).name

                       val textView = baseDialog.findViewById<AppCompatTextView>(R.id.describe_text_et)!!
                       textView.text=userInfoCommonSelectAdapter!!.getItem(position).info

                        //关闭
                       baseDialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)!!.setOnClickListener {
                           baseDialog.dismiss()
                       }//提交按钮
                       // The submit button only closes the dialog, the same as the close icon; the
                       // selection is not changed.
                       baseDialog.findViewById<AppCompatButton>(R.id.btn_result_submit)!!.setOnClickListener {
                           baseDialog.dismiss()
                       }

                   }.show()
           }
    }

    // Toggles the tapped position in selectSet and redraws only the rows that changed. When
    // maxSelect is 1, picking a new item first clears the old one, so the size check below always
    // passes.
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

            // Tapping a selected item in multi-select mode removes it. In single-select mode the
            // tap is ignored, so one item always stays selected.
            if (userInfoCommonSelectAdapter!!.selectSet.containsKey(position)) {
                     if(!userInfoCommonSelectAdapter!!.isSingleSelect) {
                         // 清除选择成员
                              userInfoCommonSelectAdapter!!.selectSet.remove(position)
                         // 刷新指定的条目
                              userInfoCommonSelectAdapter!!.notifyItemChanged(position)
                     }
            } else {
                   // 单选模式
                   if(userInfoCommonSelectAdapter!!.maxSelect == 1) {
                        // 清除全部选择成员
                          userInfoCommonSelectAdapter!!.selectSet.clear()
                        // 刷新全部的条目
                          userInfoCommonSelectAdapter!!.notifyDataSetChanged()
                   }
                   //当前选择成员小于最大数
                   if(userInfoCommonSelectAdapter!!.selectSet.size < userInfoCommonSelectAdapter!!.maxSelect) {
                        //自定义代码：字典获取设置 userInfoCommonSelectAdapter!!.getItem(position)
                         userInfoCommonSelectAdapter!!.selectSet.put(position, userInfoCommonSelectAdapter!!.getItem(position))
                         // 刷新指定的条目
                         userInfoCommonSelectAdapter!!.notifyItemChanged(position)
                   } else {
                         // The limit was reached without clearing: with maxSelect 3 and three
                         // picks, a fourth tap adds nothing and only shows the hint with 3 filled
                         // in.
                         toast(String.format(getString(R.string.select_max_hint), userInfoCommonSelectAdapter!!.maxSelect))
                   }
            }
    }
}
