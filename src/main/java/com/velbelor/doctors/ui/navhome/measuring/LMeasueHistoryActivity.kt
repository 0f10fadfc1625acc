/*
 * Shows a paged history of blood lipid measurements and lets the user refresh it, load more,
 * delete a record, or attach a note and abnormal-result causes to it. initData and the
 * refresh/load-more listeners ask LMeasueHistoryPresenter for pages of 10, and its success
 * callbacks fill, replace or extend LipidsMHistoryAdapter, which also holds the paging state.
 * Tapping a row's edit icon opens a choice, delete or note, using MessageDialog. The note dialog
 * uses BloodLipidsPresenter to fetch a dictionary of causes and to submit the edit, and the edit
 * callback patches that row in place. The dictionary callback fills the fields
 * responseMeasureState and adapter, which the note dialog's submit handler later reads.
 */
package com.velbelor.doctors.ui.navhome.measuring

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsEditResults
import com.velbelor.doctors.http.rxhttp.response.MeasureBfsFollow
import com.velbelor.doctors.http.rxhttp.response.MeasureBfsPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.adapter.LipidsMHistoryAdapter
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp.BloodLipidsPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp.BloodLipidsView
import com.velbelor.doctors.ui.navhome.measuring.history.lmeasuehistorymvp.LMeasueHistoryPresenter
import com.velbelor.doctors.ui.navhome.measuring.history.lmeasuehistorymvp.LMeasueHistoryView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * @Package:        com.velbelor.doctors.ui.navhome.measuring
 * @ClassName:      LMeasueHistoryActivity
 * @Description:     血脂	测量历史
 */
@CreatePresenter(presenter = [LMeasueHistoryPresenter::class, BloodLipidsPresenter::class])
class LMeasueHistoryActivity : AppMvpActivity<LMeasueHistoryPresenter>(), BaseAdapter.OnItemClickListener,
    BaseAdapter.OnChildClickListener, OnRefreshLoadMoreListener, LMeasueHistoryView, BloodLipidsView {
    /**
     * Row adapter for the history list; besides the rows it carries pageNumber and isLastPage,
     * which the load-more logic reads and updates.
     */
    private lateinit var mAdapter: LipidsMHistoryAdapter
    override fun getLayoutId(): Int = R.layout.activity_lmeasue_history

    /**
     * Selection adapter of the most recently shown note dialog; it is recreated on every show, and
     * dictionaryValueByCodeSuccess fills whichever instance is current.
     */
    private var adapter: CommonSelectAdapter? = null
    /**
     * Last dictionary result; the submit handler treats each selected key as an index into it, so
     * a selection must come after this arrives.
     */
    private var responseMeasureState: ResponseMeasureState? = null

    //对网络请求接口中的方法进行管理
    @PresenterVariable
    var  lMeasueHistoryPresenter: LMeasueHistoryPresenter? = null
    @PresenterVariable
    var  bloodLipidsPresenter: BloodLipidsPresenter? = null
    /**
     * Only the edit icon inside each row is registered for child clicks; whole-row clicks reach an
     * empty handler.
     */
    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.rl_lm_measue_history_refresh).setOnRefreshLoadMoreListener(this)
        mAdapter = LipidsMHistoryAdapter(this)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnChildClickListener(R.id.img_sumbit_edit_data,this)
        findViewById<WrapRecyclerView>(R.id.rv_measure_htstory).adapter = mAdapter
    }

    override fun initData() {
        // Loads page 1 with 10 rows; the result arrives in measureBfsPageSuccess.
        lMeasueHistoryPresenter!!.measureBfsPage(CommonPage(true, 1, 10, ""))
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {


    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        when (childView!!.id) {
            // Records with measuredResult 1 go straight to the delete confirmation; any other
            // value first offers a choice between adding a note and deleting.
            R.id.img_sumbit_edit_data -> if (mAdapter.getItem(position).measureBfResultsVO.measuredResult == 1) {
                delDialog(position, mAdapter.getItem(position).id)

            } else {
                // 1:标准范围
                MessageDialog.Builder(activity).setMessage("请选择您对${mAdapter.getItem(position).measuredAt}血脂记录")
                    .setConfirm("补充备注")
                    .setCancel("删除记录")
                    .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
                    .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            // The note dialog is opened for the same adapter position that was
                            // tapped.
                            addInfoDialog(position)

                        }

                        override fun onCancel(dialog: BaseDialog) {
                            delDialog(position, mAdapter.getItem(position).id)
                        }
                    })
                    .show()
            }
        }
    }

    /**
     * 删除弹框
     */
    fun delDialog(position: Int, id: Int) {
        // Second-step confirmation; only the confirm button sends the delete request, and cancel
        // does nothing.
        MessageDialog.Builder(activity).setMessage("删除后无法查看")
            .setConfirm("确定")
            .setCancel(getString(R.string.common_cancel))
            .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // The row's item is marked and its key passed through, so the success
                    // callback can remove that same row.
                    lMeasueHistoryPresenter!!.measureBfsDelete(mAdapter.markForRemoval(position), id)
                }

                override fun onCancel(dialog: BaseDialog) {

                }
            })
            .show()
    }

    /**
     * 补充备注 弹框
     */
    fun addInfoDialog(position: Int) {

        val mActivity = this
        // The content views exist only once the dialog is shown, so all lookups and wiring happen
        // inside the show listener.
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
            .setBackgroundDimEnabled(true)
            .setContentView(R.layout.measure_result_custom_dialog)
            .setGravity(Gravity.BOTTOM)
            // 设置 Dialog 动画
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .addOnShowListener { dialog ->
                val rcvOtherView = dialog.findViewById<RecyclerView>(R.id.rcv_measure_result_other)

                // Abnormal records get a cause-selection title; the other branch hides the cause
                // list and changes the title and the note hint.
                if (mAdapter.getItem(position).measureBfResultsVO.measuredResult != 1) {
                    //选择异常原因
                    dialog.findViewById<AppCompatTextView>(R.id.tv_measure_title).text = "选择血脂异常诱因"
                } else {
                    // 取测量时间中的日期部分
                    var mMeasuredT= mAdapter.getItem(position).measuredAt.split(" ")
                    // Takes the text before the first space of measuredAt, e.g. "day time" gives
                    // "day"; with no space the whole string is used.
                    dialog.findViewById<AppCompatTextView>(R.id.tv_measure_title).text = "${mMeasuredT[0]}血脂记录"
                    rcvOtherView.visibility = View.GONE
                    dialog.findViewById<AppCompatEditText>(R.id.describe_text_et).hint = "您可以在此添加备注"
                }

                // A wrapping row layout, so the cause options flow left to right and break onto
                // new lines.
                rcvOtherView.layoutManager = FlexboxLayoutManager(mActivity).apply {
                    //主轴方向
                    flexDirection = FlexDirection.ROW
                    //是否换行
                    flexWrap = FlexWrap.WRAP
                    //交叉轴对齐方式
                    justifyContent = JustifyContent.FLEX_START
                }
                // Replaces the field, so the dictionary callback and the submit handler both work
                // on this dialog's adapter.
                adapter = CommonSelectAdapter(this@LMeasueHistoryActivity)
                rcvOtherView.adapter = adapter

                dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<AppCompatButton>(R.id.btn_result_submit).setOnClickListener {
                    // select1 collects dictionary values and select2 collects names, each followed
                    // by a full-width comma.
                    val select1 = StringBuffer()
                    val select2 = StringBuffer()
                    // With nothing selected both buffers stay empty, and the request below sends
                    // empty strings.
                    if (adapter!!.selectSet.size > 0) {
                        for (id in adapter!!.selectSet) {
                            select1.append(responseMeasureState!![id.key].value).append("，")
                            select2.append(responseMeasureState!![id.key].name).append("，")
                        }

                    } else {
                        select1.append("")
                        select2.append("")
                    }
                    val otherResultInducement = select2.toString()
                    val resultInducement = select1.toString()
                    // Each joined string has its trailing comma cut off: values a and b build
                    // "a，b，", which is sent as "a，b". The adapter position is passed along so the
                    // success callback can update that row.
                    bloodLipidsPresenter!!.measureBfsEditResults(
                        position, RequestMeasureBfsEditResults(
                            mAdapter.getItem(position).measureBfResultsVO.id,
                            dialog.findViewById<AppCompatEditText>(R.id.describe_text_et).text.toString(),
                            if (resultInducement.isEmpty()) "" else resultInducement.substring(
                                0,
                                resultInducement.length - 1
                            ),
                            if (otherResultInducement.isEmpty()) "" else otherResultInducement.substring(
                                0,
                                otherResultInducement.length - 1
                            )
                        )
                    )
                    dialog.dismiss()
                }

                // The cause dictionary is requested only for abnormal records, matching the branch
                // that shows the cause list.
                if (mAdapter.getItem(position).measureBfResultsVO.measuredResult != 1) {
                    //查字典
                    bloodLipidsPresenter!!.dictionaryValueByCode("bfs_result_inducement")

                }


            }

            .show()
    }

    /**
     * Keeps the raw entries for the submit handler, shows only their names, and preselects the
     * first option.
     */
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        this.responseMeasureState = data
        val inducementList:MutableList<Any> = mutableListOf()
        for (i in data.indices) {
            inducementList.add(data[i].name)
        }
        adapter!!.setData(inducementList)
        adapter!!.setSelect(0)
    }


    /**
     * [LMeasueHistoryPresenter.measureBfsDelete] 回调
     */
    override fun measureBfsDeleteSuccess(position: Int) {
        // Removes the row that delDialog marked, located by the key the presenter passed back.
        mAdapter.removeMarked(position)

    }

    override fun measureBfsEditSuccess() {

    }

    override fun measureBfsEditResultsSuccess() {
    }

    /**
     * Copies the two cause fields from the sent request into the row and redraws it, so no page
     * reload is needed.
     */
    override fun measureBfsEditResultsSuccess(
        position: Int,
        requestMeasureBfsEditResults: RequestMeasureBfsEditResults
    ) {
        val item: MeasureBfsFollow = mAdapter.getItem(position)

        item.measureBfResultsVO.otherResultInducement = requestMeasureBfsEditResults.otherResultInducement
        item.measureBfResultsVO.resultInducementName = requestMeasureBfsEditResults.resultInducementName
        mAdapter.setItem(position, item)
    }

    override fun measureBfsPageSuccess(data: MeasureBfsPage) {

        // Initial load: rows are set without touching pageNumber, which starts the paging.
        mAdapter.setData(data.follow_list)
    }

    override fun onRefreshmeasureBfsPageSuccess(data: MeasureBfsPage) {
        // Clears the old rows before setting the new first page so that pages are not duplicated,
        // then stops the refresh indicator.
        mAdapter.clearData()
        mAdapter.setData(data.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_lm_measue_history_refresh).finishRefresh()
    }

    override fun onLoadMoremeasureBfsPageSuccess(data: MeasureBfsPage) {

        // pageNumber only advances after a successful append, so a failed load-more asks for the
        // same page again. With paginate_info.last 3, loading page 3 makes pageNumber 3 and no
        // more data is offered.
        mAdapter.addData(data.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_lm_measue_history_refresh).finishLoadMore()
        mAdapter.pageNumber++
        mAdapter.isLastPage = mAdapter.pageNumber >= data.paginate_info.last
        findViewById<SmartRefreshLayout>(R.id.rl_lm_measue_history_refresh).setNoMoreData(mAdapter.isLastPage)
    }

    /**
     * One shared failure path ends both indicators as failed, whichever gesture started the
     * request, and leaves the paging state unchanged.
     */
    override fun onRefreshOrLoadMoremeasureBfsPageFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_lm_measue_history_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_lm_measue_history_refresh).finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the page counter before asking for page 1, so later load-more requests continue
        // from page 2.
        mAdapter.pageNumber = 1
        lMeasueHistoryPresenter!!.onRefreshmeasureBfsPage(CommonPage(true, 1, 10, ""))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the page after the last loaded one; pageNumber itself is updated only in
        // onLoadMoremeasureBfsPageSuccess.
        lMeasueHistoryPresenter!!.onLoadMoremeasureBfsPage(
            CommonPage(
                true,
                mAdapter.pageNumber + 1,
                10,
                ""
            )
        )
    }

}
