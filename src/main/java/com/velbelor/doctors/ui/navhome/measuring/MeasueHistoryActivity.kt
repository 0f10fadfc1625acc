/*
 * Shows a paged history of blood-sugar records and lets the user delete a record or attach a note
 * and inducement causes to it. Two presenters split the work: MeasueHistoryPresenter loads pages
 * and deletes, and BloodSugarPresenter saves edits and fetches the inducement dictionary. Their
 * results return through the view callbacks, which update mAdapter and end the SmartRefreshLayout
 * indicators. Tapping a row's edit icon opens a delete dialog, a choice dialog, or leads on to the
 * edit sheet built by showDialogs. The sheet's submit reads state shared with
 * dictionaryValueByCodeSuccess: the `adapter` created for the sheet and the stored
 * responseMeasureState.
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
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.MeasureBgsPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.BloodSugarPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.BloodSugarView
import com.velbelor.doctors.ui.navhome.measuring.history.measuehistorymvp.MeasueHistoryPresenter
import com.velbelor.doctors.ui.navhome.measuring.history.measuehistorymvp.MeasueHistoryView
import com.velbelor.doctors.ui.navhome.measuring.other.adapter.MeasureHistoryDetailAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [MeasueHistoryPresenter::class, BloodSugarPresenter::class])
class MeasueHistoryActivity : AppMvpActivity<MeasueHistoryPresenter>(), BaseAdapter.OnItemClickListener,
    BaseAdapter.OnChildClickListener, OnRefreshLoadMoreListener, MeasueHistoryView, BloodSugarView {
    /**
     * Created in initView, and every callback and click dereferences it with !!, so initView must
     * run before any presenter result or click arrives.
     */
    private var mAdapter: MeasureHistoryDetailAdapter? = null
    /**
     * Set only by dictionaryValueByCodeSuccess; submit indexes into it by selected position, so it
     * must have arrived before a submit that has a selection.
     */
    private var responseMeasureState: ResponseMeasureState? = null
    /**
     * Replaced with a new instance each time the edit sheet is shown; the dictionary callback
     * fills whichever instance is current.
     */
    private var adapter: CommonSelectAdapter? = null

    @PresenterVariable
    private var measueHistoryPresenter: MeasueHistoryPresenter? = null

    @PresenterVariable
    private var bloodSugarPresenter: BloodSugarPresenter? = null

    /**
     * A refresh replaces all rows and resets the page number to 1, so the next load-more requests
     * page 2.
     */
    override fun onRefreshMeasureBgsPageSuccess(data: MeasureBgsPage) {
        mAdapter!!.clearData()
        mAdapter!!.setData(data.follow_list)
        mAdapter!!.setPageNumber(1)
        findViewById<SmartRefreshLayout>(R.id.rl_measue_history_refresh).finishRefresh()
    }

    override fun onLoadMoreMeasureBgsPageSuccess(data: MeasureBgsPage) {
        mAdapter!!.addData(data.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_measue_history_refresh).finishLoadMore()
        // The loaded page counts as the last once the adapter's page number reaches
        // paginate_info.last. This flag also switches off further load-more, so the comparison
        // must run after the page number is advanced here.
        mAdapter!!.setPageNumber(mAdapter!!.pageNumber + 1)
        mAdapter!!.setLastPage(mAdapter!!.pageNumber >= data.paginate_info.last)
        findViewById<SmartRefreshLayout>(R.id.rl_measue_history_refresh).setNoMoreData(mAdapter!!.isLastPage)
    }

    /**
     * One callback serves both refresh and load-more failures, so both indicators are ended with
     * false.
     */
    override fun onRefreshOrLoadMoreMeasureBgsPageFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_measue_history_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_measue_history_refresh).finishLoadMore(false)
    }

    /**
     * Result of the first load from initData; rows are set without clearing them, and the page
     * number is left unchanged.
     */
    override fun measureBgsPageSuccess(data: MeasureBgsPage) {
        mAdapter!!.setData(data.follow_list)
    }

    override fun measureBgsDeleteSuccess(position: Int) {
        // position is the key markForRemoval gave when the delete was confirmed, so the row
        // removed is the one marked then, wherever an earlier removal has moved it.
        mAdapter!!.removeMarked(position)
    }

    override fun getLayoutId(): Int {
      return  R.layout.activity_urine_protein_history
    }

    /**
     * Child clicks are registered only for the edit icon, which is why onChildClick checks for
     * that id alone.
     */
    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.rl_measue_history_refresh).setOnRefreshLoadMoreListener(this)
        mAdapter = MeasureHistoryDetailAdapter(this)
        mAdapter!!.setOnItemClickListener(this)
        mAdapter!!.setOnChildClickListener(R.id.img_sumbit_edit_data, this)
        findViewById<WrapRecyclerView>(R.id.rv_other_measure_htstory).setAdapter(mAdapter)
    }

    override fun initData() {
        // The first page is loaded with 10 rows; the same page size is used by refresh and
        // load-more.
        measueHistoryPresenter!!.measureBgsPage(CommonPage(true, 1, 10, ""))
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }

    /**
     * The flow depends on the row's result. measuredResult 1 goes straight to a delete
     * confirmation, and any other value first offers a choice between adding a note and deleting.
     */
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        if (childView!!.id == R.id.img_sumbit_edit_data) {
            if (mAdapter!!.getItem(position).measureBgResultsVO!!.measuredResult == 1) {
                delDialog(position, mAdapter!!.getItem(position).id)
                return
            }
            // The confirm button leads to the edit sheet and the cancel button leads to the delete
            // confirmation, so both actions share one dialog.
            MessageDialog.Builder(getActivity())
                    .setMessage("请选择您对" + mAdapter!!.getItem(position).measuredAt + "血糖记录")
                    .setConfirm("补充备注")
                    .setCancel("删除记录")
                    //设置确定按钮文本颜色
                    .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
                    //设置取消按钮文本颜色
                    .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            showDialogs(position)
                        }

                        override fun onCancel(dialog: BaseDialog) {
                            // The item is read again when the button is tapped, so the id sent for
                            // deletion comes from the row at that position at that moment.
                            delDialog(position, mAdapter!!.getItem(position).id)
                        }
                    })
                    .show()
        }

    }

    /**
     * id is the record id sent to the server. position is only used to mark the row, and that mark
     * is what gets removed later on success.
     */
    fun delDialog(position: Int, id: Int) {
        MessageDialog.Builder(getActivity())
                .setMessage("删除后无法查看")
                .setConfirm("确定")
                .setCancel(getString(R.string.common_cancel))
                //设置确定按钮文本颜色
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
                //设置取消按钮文本颜色
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // The row is marked only on confirm, so a cancelled dialog leaves nothing
                        // marked for removal.
                        measueHistoryPresenter!!.measureBgsDelete(mAdapter!!.markForRemoval(position), id)
                    }

                    override fun onCancel(dialog: BaseDialog) { }
                }).show()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        measueHistoryPresenter!!.onRefreshMeasureBgsPage(CommonPage(true, 1, 10, ""))
    }

    /**
     * Existing comment below explains the paging order.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page after the stored one is requested; the stored number moves only once that page
        // has loaded. A refresh resets it to 1, so the next load-more asks for page 2 with 10 rows.
        measueHistoryPresenter!!.onLoadMoreMeasureBgsPage(CommonPage(true, mAdapter!!.pageNumber + 1, 10, ""))
    }
    /**
     * Builds a bottom sheet whose views are all set up in the show listener, so each showing gets
     * a fresh CommonSelectAdapter and fresh click handlers.
     */
    fun showDialogs(position: Int) {
      BaseDialog.Builder<BaseDialog>(getActivity())
                .setBackgroundDimEnabled(true)
                .setContentView(R.layout.measure_result_custom_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .addOnShowListener { dialog ->
                    val mMeasureResultRecyclerView = dialog.findViewById<RecyclerView>(R.id.rcv_measure_result_other)
                    // Flexbox in a wrapping row lays the cause options out left to right and wraps
                    // them onto new lines when a line fills.
                    val flexboxLayoutManager =  FlexboxLayoutManager(this)
                    //主轴方向
                    flexboxLayoutManager.flexDirection = FlexDirection.ROW
                    //是否换行
                    flexboxLayoutManager.flexWrap = FlexWrap.WRAP
                    //内容在主轴的对齐方式
                    flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
                    //设置布局管理器
                    mMeasureResultRecyclerView.layoutManager = flexboxLayoutManager
                    // Starts empty and is filled later by dictionaryValueByCodeSuccess once the
                    // dictionary request made at the end of this listener returns.
                    adapter = CommonSelectAdapter(this)
                    //设置适配器
                    mMeasureResultRecyclerView.adapter = adapter
                    // Only results other than 1 show the cause list. For result 1 the list is
                    // hidden and only the note field is offered.
                    if (mAdapter!!.getItem(position).measureBgResultsVO!!.measuredResult != 1) {
                        val tv_measure_title = dialog.findViewById<AppCompatTextView>(R.id.tv_measure_title)
                        tv_measure_title.text = "选择血糖异常诱因"
                    } else {
                        val string = mAdapter!!.getItem(position).measuredAt
                        // Only the part before the first space is kept, so a measuredAt of "a b"
                        // gives the title "a 血糖记录", and a value with no space is kept whole.
                        val split = string.split(" ".toRegex()).toTypedArray()
                        val tv_measure_title = dialog.findViewById<AppCompatTextView>(R.id.tv_measure_title)
                        tv_measure_title.text = split[0] + " 血糖记录"
                        mMeasureResultRecyclerView.visibility= View.GONE
                        val describe_text_et = dialog.findViewById<AppCompatEditText>(R.id.describe_text_et)
                        describe_text_et.hint = "您可以在此添加备注"
                    }
                    val iv_dialog_close = dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                    iv_dialog_close.setOnClickListener {
                        dialog.dismiss()
                    }
                    val btn_result_submit = dialog.findViewById<AppCompatButton>(R.id.btn_result_submit)
                    // Collects two parallel strings from the selection, dictionary values and
                    // their names, each joined with a full-width comma. Selected keys 0 and 2 give
                    // "v0，v2" and "n0，n2".
                    btn_result_submit.setOnClickListener {
                        val stringBuffer = StringBuffer()
                        val abnormal = StringBuffer()
                        if (adapter!!.selectSet.size > 0) {
                            // Each selected key is cast to Int and used as an index into
                            // responseMeasureState. That works because
                            // dictionaryValueByCodeSuccess filled the adapter in the same order as
                            // the response.
                            for ((key) in adapter!!.selectSet) {
                                stringBuffer.append(responseMeasureState!![key as Int].value)
                                stringBuffer.append("，")
                                abnormal.append(responseMeasureState!![key].name)
                                abnormal.append("，")
                            }
                        } else {
                            stringBuffer.append("")
                            abnormal.append("")
                        }
                        val s = abnormal.toString()
                        val string = stringBuffer.toString()

                        // The request carries the result record's id, the note text, the joined
                        // values and the joined names. position travels along so the success
                        // callback can update the same row.
                        bloodSugarPresenter!!.measureBgsEditResults(position, RequestMeasureBgsEditResults(
                                mAdapter!!.getItem(position).measureBgResultsVO!!.id,
                                dialog.findViewById<AppCompatEditText>(R.id.describe_text_et).text.toString(),
                                if (string.isEmpty()) "" else string.substring(0, string.length - 1),
                                if (s.isEmpty()) "" else s.substring(0, s.length - 1)
                        ))
                        // The sheet closes as soon as the request is sent and does not wait for
                        // the result.
                        dialog.dismiss()
                    }
                    // The cause dictionary is requested only when the list is shown, that is, for
                    // results other than 1.
                    if (mAdapter!!.getItem(position).measureBgResultsVO!!.measuredResult != 1) {
                        bloodSugarPresenter!!.dictionaryValueByCode("bgs_result_inducement")
                    }
                }
                .show()
    }

    /**
     * Rows are updated through the overload that carries position; this one does nothing.
     */
    override fun measureBgsEditResultsSuccess(data: ResponseMeasureBgsEditResults) {

    }

    /**
     * Copies the saved inducement fields into the row at the position captured when the sheet
     * opened, then writes the row back so the list redraws it.
     */
    override fun measureBgsEditResultsSuccess(position: Int, data: ResponseMeasureBgsEditResults){
        val item = mAdapter!!.getItem(position)
        item.measureBgResultsVO!!.otherResultInducement=data.otherResultInducement
        item.measureBgResultsVO!!.resultInducementName=data.resultInducementName
        mAdapter!!.setItem(position,item)
    }

    /**
     * Stores the whole response for submit to look up values by index. It then feeds the adapter
     * only the names, so adapter index i matches data[i].
     */
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {

        responseMeasureState= data

        val tempMeasuringInfoList= arrayListOf<Any?>()
        // Walks indices 0 through size-1; an empty response adds nothing.
        for (i in 0.. data.size-1) {
            tempMeasuringInfoList.add(data[i].name)
        }
        adapter!!.data=tempMeasuringInfoList
        // Preselects the first option, so a submit without any change still sends the first cause.
        adapter!!.setSelect(0)
    }



}
