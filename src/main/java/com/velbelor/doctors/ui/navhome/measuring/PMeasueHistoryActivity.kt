/*
 * Shows a paged history of blood-pressure records with pull-to-refresh and load-more, and lets the
 * user delete a record or attach a note and causes to it. PMeasueHistoryPresenter handles the
 * first fetch, refresh, load-more and delete, and its callbacks fill mAdapter, move its page
 * counter and close the refresh indicator. Tapping a row's edit icon opens either a delete
 * confirmation or a menu that leads to the note dialog. That dialog uses BloodPressurePresenter to
 * load a cause dictionary into a selectable grid and to submit the edit, after which the row is
 * patched in place. responseMeasureState and the grid adapter are shared between the dialog and
 * those callbacks.
 */
package com.velbelor.doctors.ui.navhome.measuring

import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.MeasureBpsPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.adapter.PressureMHistoryAdapter
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp.BloodPressurePresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp.BloodPressureView
import com.velbelor.doctors.ui.navhome.measuring.history.pmeasuehistorymvp.PMeasueHistoryPresenter
import com.velbelor.doctors.ui.navhome.measuring.history.pmeasuehistorymvp.PMeasueHistoryView
import com.google.android.flexbox.FlexboxLayoutManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 *  @Description : 血压计； 历史血压界面
 */
@CreatePresenter(presenter = [PMeasueHistoryPresenter::class, BloodPressurePresenter::class])
class PMeasueHistoryActivity : AppMvpActivity<PMeasueHistoryPresenter>(),
    BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener,
    OnRefreshLoadMoreListener, PMeasueHistoryView, BloodPressureView {

    @PresenterVariable
    private var pMeasueHistoryPresenter: PMeasueHistoryPresenter? = null

    @PresenterVariable
    private var bloodPressurePresenter: BloodPressurePresenter? = null

    private var mAdapter: PressureMHistoryAdapter? = null
    /**
     * Indexed in the same order as the grid rows built in dictionaryValueByCodeSuccess, so a
     * selected grid index can be mapped back to its dictionary entry on submit.
     */
    private var responseMeasureState: ResponseMeasureState? = null  // 症状实体类
    /**
     * Replaced each time the note dialog opens; the dictionary callback fills whichever instance
     * is current.
     */
    private var adapter: CommonSelectAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pmeasue_history
    }

    override fun initView() {

        // The activity is the listener for both gestures, so onRefresh and onLoadMore below
        // receive them.
        findViewById<SmartRefreshLayout>(R.id.rl_p_measue_history_refresh).setOnRefreshLoadMoreListener(this)

        // 初始化适配器，给RecyclerView 设置适配器，
        mAdapter = PressureMHistoryAdapter(this)
        mAdapter!!.setOnItemClickListener(this)
        // Only the edit icon inside each row reaches onChildClick; plain row taps go to the empty
        // onItemClick.
        mAdapter!!.setOnChildClickListener(R.id.img_sumbit_edit_data, this)
        findViewById<WrapRecyclerView>(R.id.rv_measure_htstory).setAdapter(mAdapter)

    }

    /**
     * The first load asks for page 1 with 10 rows, the same size that refresh and load-more use.
     */
    override fun initData() {

        // 请求网络数据
        pMeasueHistoryPresenter!!.measureBpsPage(CommonPage(true, 1, 10, ""))

    }

    /**
     * 具体点击事件
     *
     * @param recyclerView RecyclerView 对象
     * @param childView        被点击的条目 View
     * @param position         被点击的条目位置
     */
    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
        when (childView.id) {
            R.id.img_sumbit_edit_data -> {
                // Records whose measuredResult is 1 can only be deleted; any other value gets a
                // two-choice menu of adding a note or deleting.
                if (mAdapter!!.getItem(position).measureBpResultsVO.measuredResult == 1) {
                    delDialog(position, mAdapter!!.getItem(position).id)
                } else {
                    // The message names the record by its measuredAt text; confirm opens the note
                    // dialog and cancel opens the delete confirmation.
                    MessageDialog.Builder(getActivity()).setMessage("请选择您对" + mAdapter!!.getItem(position).measuredAt + "血压记录").setConfirm("补充备注").setCancel("删除记录")
                        .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
                        .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {

                                // 补充备注弹窗
                                showDialogs(position)

                            }

                            override fun onCancel(dialog: BaseDialog) {

                                // 删除记录弹窗
                                delDialog(
                                    position,
                                    mAdapter!!.getItem(position).id
                                )

                            }
                        }).show()
                }
            }
        }
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
    }

    /**
     * 删除弹窗
     */
    fun delDialog(
        position: Int,    // 删除的位置
        id: Int         // 记录ID
    ) {


        // Deletion is two-step: nothing is sent until the user confirms this second dialog.
        MessageDialog.Builder(getActivity()).setMessage("删除后无法查看").setConfirm("确定").setCancel(getString(R.string.common_cancel))
            .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {

                    // 请求删除记录
                    pMeasueHistoryPresenter!!.measureBpsDelete(mAdapter!!.markForRemoval(position), mAdapter!!.getItem(position).id)

                }

                override fun onCancel(dialog: BaseDialog) {

                }
            }).show()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh always restarts at page 1; the counter is reset only when the response arrives.
        pMeasueHistoryPresenter!!.onRefreshmeasureBpsPage(CommonPage(true, 1, 10, ""))

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page after the stored one is requested; the counter moves only once that page has
        // loaded. Each page has 10 rows.
        pMeasueHistoryPresenter!!.onLoadMoremeasureBpsPage(CommonPage(true, mAdapter!!.pageNumber + 1, 10, ""))
    }


    override fun measureBpsPageSuccess(data: MeasureBpsPage) {
        // Replaces the list contents with the first page; the page counter and no-more-data state
        // are left unchanged.
        mAdapter!!.setData(data.follow_list)

    }

    override fun onRefreshmeasureBpsPageSuccess(data: MeasureBpsPage) {

        // Old rows are cleared before the new first page is set, so a refresh never appends to
        // stale rows.
        mAdapter!!.clearData()

        mAdapter!!.setData(data.follow_list)

        // Resetting to 1 makes the next load-more request page 2.
        mAdapter!!.pageNumber = 1
        findViewById<SmartRefreshLayout>(R.id.rl_p_measue_history_refresh).finishRefresh()
    }

    override fun onLoadMoremeasureBpsPageSuccess(data: MeasureBpsPage) {
        mAdapter!!.addData(data.follow_list)

        findViewById<SmartRefreshLayout>(R.id.rl_p_measue_history_refresh).finishLoadMore()
        // For example, with last equal to 3 and the counter at 2, loading page 3 raises the
        // counter to 3, isLastPage becomes true and setNoMoreData stops further load-more.
        mAdapter!!.pageNumber++
        mAdapter!!.isLastPage = mAdapter!!.pageNumber >= data.paginate_info.last
        findViewById<SmartRefreshLayout>(R.id.rl_p_measue_history_refresh).setNoMoreData(mAdapter!!.isLastPage)
    }

    /**
     * One callback serves both gestures, so both indicators are finished as failed, whichever one
     * was running.
     */
    override fun onRefreshOrLoadMoremeasureBpsPageFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_p_measue_history_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_p_measue_history_refresh).finishLoadMore(false)
    }

    override fun measureBpsDeleteSuccess(position: Int) {
        // Removes the row marked when the delete was requested, wherever it now is.
        mAdapter!!.removeMarked(position)
    }


    // 编辑备注弹框
    fun showDialogs(position: Int) {
        // The dialog is built on every call, and its views are wired in the show listener because
        // they can only be looked up once the content view exists.
        BaseDialog.Builder<BaseDialog.Builder<*>>(getActivity()).setBackgroundDimEnabled(true) // 设置对话框的 style
            .setContentView(R.layout.measure_result_custom_dialog).setGravity(Gravity.BOTTOM).setAnimStyle(BaseDialog.ANIM_SCALE).addOnShowListener { dialog ->
                val inflater = (dialog.findViewById<View>(R.id.rcv_measure_result_other) as RecyclerView)
                val manager = FlexboxLayoutManager(this)
                // The grid shows four cause options per row.
                inflater.layoutManager = GridLayoutManager(this, 4)
                adapter = CommonSelectAdapter(this)
                inflater.adapter = adapter
                // A measuredResult other than 1 gets the cause-selection title and keeps the grid
                // visible; 1 hides the grid and titles the dialog by date.
                if (mAdapter!!.getItem(position).measureBpResultsVO.measuredResult != 1) {
                    dialog.findViewById<AppCompatTextView>(R.id.tv_measure_title).text = "选择血压异常诱因"
                } else {
                    val rl_measuredAt =
                        mAdapter!!.getItem(position).measuredAt.split(" ".toRegex()).toTypedArray()
                    dialog.findViewById<AppCompatTextView>(R.id.tv_measure_title).text = rl_measuredAt[0] + "血压记录"

                    val otherView = dialog.findViewById<RecyclerView>(R.id.rcv_measure_result_other)
                    otherView.visibility = View.GONE
                    // The visibility change is also reported through VdsAgent, the same agent used
                    // for the click callbacks below.
                    VdsAgent.onSetViewVisibility(otherView, View.GONE)
                    dialog.findViewById<AppCompatEditText>(R.id.describe_text_et).hint = "您可以在此添加备注"
                }
                dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close).setOnClickListener { view ->
                    VdsAgent.lambdaOnClick(view)
                    dialog.dismiss()
                }
                dialog.findViewById<AppCompatButton>(R.id.btn_result_submit).setOnClickListener { view ->
                    VdsAgent.lambdaOnClick(view)
                    val stringBuffer = StringBuffer()
                    val stringBuffer1 = StringBuffer()
                    // Each selected key is an index into responseMeasureState; its value and name
                    // are collected into two parallel strings, each item followed by a full-width
                    // comma.
                    if (adapter!!.selectSet.size > 0) {
                        val selectSet = adapter!!.selectSet
                        for ((key) in selectSet) {
                            stringBuffer.append(responseMeasureState!!.get(key).value).append("，")
                            stringBuffer1.append(responseMeasureState!!.get(key).name).append("，")
                        }
                    } else {
                        stringBuffer.append("")
                        stringBuffer1.append("")
                    }
                    val str_name = stringBuffer1.toString()
                    val str = stringBuffer.toString()
                    // The row position is passed along so measureBpsEditResultsSuccess can patch
                    // the same row.
                    bloodPressurePresenter!!.measureBpsEditResults(
                        position, RequestMeasureBpsEditResults(
                            mAdapter!!.getItem(position).measureBpResultsVO.id,
                            (dialog.findViewById<View>(R.id.describe_text_et) as AppCompatEditText).text.toString(),
                            if (str.isEmpty()) "" else str.substring(0, str.length - 1),
                            if (str_name.isEmpty()) "" else str_name.substring(0, str_name.length - 1)
                        )
                    )
                    // The dialog closes right after the request is sent; the outcome appears only
                    // through the success callback.
                    dialog.dismiss()
                }

                if (mAdapter!!.getItem(position).measureBpResultsVO.measuredResult != 1)     // 如果为true表示 为异常数据
                {
                    // The dictionary is fetched only for records that show the grid; for the other
                    // case the grid stays hidden and empty.
                    bloodPressurePresenter!!.dictionaryValueByCode("bps_result_inducement")
                }
            }.show()
    }

    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        // Stored before the grid is filled, so any index the user can select already has an entry
        // here.
        responseMeasureState = data
        val measureStatesList: MutableList<Any> = ArrayList()
        for (i in 0 until data.size) {
            measureStatesList.add(data[i].name)
        }
        adapter!!.setData(measureStatesList)
        // Passes 0 to setSelect once the grid has its dictionary rows.
        adapter!!.setSelect(0)

    }

    override fun measureBpsEditResultsSuccess(position: Int, data: ResponseMeasureBpsEditResults) {
        val item = mAdapter!!.getItem(position)
        // Only the cause value and name fields are copied from the response; the rest of the row
        // is kept as it was.
        item.measureBpResultsVO.otherResultInducement = data.otherResultInducement
        item.measureBpResultsVO.resultInducementName = data.resultInducementName
        // Writing the item back through setItem updates that row without reloading the page.
        mAdapter!!.setItem(position, item)
    }

    override fun measureBpsEditSuccess() {
    }

    override fun measureBpsEditResultsSuccess(data: ResponseMeasureBpsEditResults) {
    }
}
