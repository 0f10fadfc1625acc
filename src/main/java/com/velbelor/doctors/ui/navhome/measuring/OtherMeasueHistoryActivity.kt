/*
 * Shows the paged history of one kind of "other" measurement, picked by the item passed to start,
 * and lets the user delete a record or add a remark to it. The activity is the view side of
 * OtherPresenter: it sends page, refresh, load-more, edit and delete requests to the presenter and
 * gets the results back through the OtherView callbacks, which write into
 * MeasureOtherHistoryDetailAdapter. Every page request asks for 10 rows. Between onLoadMore and
 * its success callback, the paging state is kept in the adapter's pageNumber and isLastPage
 * fields.
 */
package com.velbelor.doctors.ui.navhome.measuring

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.component_base.widget.view.SmartTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOtherEditResults
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersPage
import com.velbelor.doctors.http.rxhttp.response.MeasureOthersPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOtherEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureListItem
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navhome.measuring.history.othermvp.OtherPresenter
import com.velbelor.doctors.ui.navhome.measuring.history.othermvp.OtherView
import com.velbelor.doctors.ui.navhome.measuring.other.adapter.MeasureOtherHistoryDetailAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [OtherPresenter::class])
class OtherMeasueHistoryActivity : AppMvpActivity<OtherPresenter>(), BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener, OnRefreshLoadMoreListener, OtherView {
    /**
     * The methods below use this presenter with !! from initData on, so it must be set by the time
     * the activity loads data.
     */
    @PresenterVariable
    private var measueHistoryPresenter: OtherPresenter? = null
    /**
     * Holds the history rows and the paging counters that the refresh and load-more callbacks read
     * and reset.
     */
    private var mAdapter: MeasureOtherHistoryDetailAdapter? = null
    /**
     * Its measuredType, turned into a string, selects the record type in every page request.
     */
    private var responseHomeOtherMeasureListItem: ResponseHomeOtherMeasureListItem? = null
    /**
     * A new adapter is made each time the remark dialog is shown. dictionaryValueByCodeSuccess
     * uses it with !!, so that callback needs the dialog to have been shown first.
     */
    private var adapter: CommonSelectAdapter? = null
    private var responseMeasureState: ResponseMeasureState? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_other_measue_history
    }

    /**
     * Only taps on the img_sumbit_edit_data child reach onChildClick, and refresh and load-more
     * gestures go to this activity's listener methods.
     */
    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.rl_other_measue_history_refresh).setOnRefreshLoadMoreListener(this)
        mAdapter = MeasureOtherHistoryDetailAdapter(this)
        mAdapter!!.setOnItemClickListener(this)
        mAdapter!!.setOnChildClickListener(R.id.img_sumbit_edit_data, this)
        findViewById<WrapRecyclerView>(R.id.rv_other_measure_htstory).adapter = mAdapter
    }

    override fun initData() {
        // The cast is to a non-null type, so a missing extra throws here instead of producing
        // null. The item is read under ITEM, the key start writes.
        responseHomeOtherMeasureListItem = intent.getSerializableExtra(ITEM) as ResponseHomeOtherMeasureListItem
        title = responseHomeOtherMeasureListItem!!.measuredName + "测量记录"
        // The first load asks for page 1. Its result goes to measureOthersPageSuccess, which sets
        // the rows but leaves pageNumber and isLastPage as they are.
        measueHistoryPresenter!!.measureOthersPage(RequestMeasureOthersPage(responseHomeOtherMeasureListItem!!.measuredType.toString(), 1, 10, 0))
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {}

    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
        // A record whose measuredResult is 1 goes straight to the delete confirmation. Any other
        // value first offers a choice: the confirm button adds a remark and the cancel button
        // deletes.
        if (childView.id == R.id.img_sumbit_edit_data) {
            if (mAdapter!!.getItem(position)!!.measureOtherResultsVO.measuredResult == 1) {
                delDialog(position, mAdapter!!.getItem(position)!!.id)
            } else {
                MessageDialog.Builder(getActivity())
                    .setMessage("请选择您对" + mAdapter!!.getItem(position)!!.measuredAt + "其他记录")
                    .setConfirm("补充备注")
                    .setCancel("删除记录")
                    .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
                    .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            addInfoDialog(position)
                        }

                        override fun onCancel(dialog: BaseDialog) {
                            delDialog(position, mAdapter!!.getItem(position)!!.id)
                        }
                    })
                    .show()
            }
        }
    }

    /**
     * Builds a bottom sheet and looks up its views inside the show listener. Submitting sends the
     * record's measureOtherResultsVO id with the typed text and empty strings for the other two
     * fields. The answer comes back to measureOthersEditResultsSuccess with the same position.
     */
    fun addInfoDialog(position: Int) {
        BaseDialog.Builder<BaseDialog.Builder<*>>(getActivity())
            .setBackgroundDimEnabled(true)
            .setContentView(R.layout.measure_result_custom_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .addOnShowListener { dialog ->

                val tv_measure_title = dialog.findViewById<SmartTextView>(R.id.tv_measure_title)
                tv_measure_title.text = "补充备注"

                val rcv_measure_result_other = dialog.findViewById<RecyclerView>(R.id.rcv_measure_result_other)
                // The option list is hidden, so only the text field feeds the request. It still
                // gets a wrapping flexbox layout and a fresh CommonSelectAdapter.
                rcv_measure_result_other.visibility = View.GONE
                val manager = FlexboxLayoutManager(this)
                manager.flexDirection = FlexDirection.ROW

                manager.flexWrap = FlexWrap.WRAP
                manager.justifyContent = JustifyContent.FLEX_START
                rcv_measure_result_other.layoutManager = manager
                adapter = CommonSelectAdapter(this).apply {
                    rcv_measure_result_other.adapter = this
                }

                val iv_dialog_close = dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                iv_dialog_close.setOnClickListener { dialog.dismiss() }

                val btn_result_submit = dialog.findViewById<AppCompatButton>(R.id.btn_result_submit)
                btn_result_submit.setOnClickListener {
                    measueHistoryPresenter!!.measureOthersEditResults(
                            position,
                            RequestMeasureOtherEditResults(
                                mAdapter!!.getItem(position)!!.measureOtherResultsVO.id,
                                dialog.findViewById<AppCompatEditText>(R.id.describe_text_et).text.toString(),
                                "",
                                ""
                            )
                        )
                    // The dialog closes as soon as the request is sent and does not wait for the
                    // result.
                    dialog.dismiss()
                }
            }
            .show()
    }


    /**
     * Deletes only after the user confirms. The row is marked before the request, and the value
     * markForRemoval returns is the position handed to the presenter. The record id is read again
     * from the adapter at confirm time.
     */
    fun delDialog(position: Int, id: Int) {
        MessageDialog.Builder(getActivity())
            .setMessage("删除后无法查看")
            .setConfirm("确定")
            .setCancel(getString(R.string.common_cancel))
            .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    measueHistoryPresenter!!.measureOthersDelete(mAdapter!!.markForRemoval(position), mAdapter!!.getItem(position)!!.id)
                }

                override fun onCancel(dialog: BaseDialog) {}
            })
            .show()
    }

    /**
     * A refresh always asks for page 1. onRefreshmeasureOthersPageSuccess then replaces the rows
     * and resets the counters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        measueHistoryPresenter!!.onRefreshmeasureOthersPage(RequestMeasureOthersPage(responseHomeOtherMeasureListItem!!.measuredType.toString(), 1, 10, 0))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the page after the adapter's stored page; the counter moves only once that
        // page has loaded.
        measueHistoryPresenter!!.onLoadMoremeasureOthersPage(RequestMeasureOthersPage(responseHomeOtherMeasureListItem!!.measuredType.toString(),
                mAdapter!!.pageNumber + 1, 10, 0))
    }

    override fun measureOthersPageSuccess(data: MeasureOthersPage) {
        mAdapter!!.setData(data.follow_list)
    }

    /**
     * Clearing first makes the refresh replace the list instead of adding to it. The page counter
     * goes back to 1 and load-more is turned back on, so paging starts over.
     */
    override fun onRefreshmeasureOthersPageSuccess(data: MeasureOthersPage) {
        mAdapter!!.clearData()
        mAdapter!!.setData(data.follow_list)
        mAdapter!!.pageNumber = 1
        mAdapter!!.isLastPage = false
        findViewById<SmartRefreshLayout>(R.id.rl_other_measue_history_refresh).setNoMoreData(false)
        findViewById<SmartRefreshLayout>(R.id.rl_other_measue_history_refresh).finishRefresh()
    }

    /**
     * Rows are appended, not replaced, so earlier pages stay on screen.
     */
    override fun onLoadMoremeasureOthersPageSuccess(data: MeasureOthersPage) {
        mAdapter!!.addData(data.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_other_measue_history_refresh).finishLoadMore()
        // The page counter is advanced here, so this compares the page just
        // loaded with the server's last page, e.g. with last = 3, loading page 3 ends paging.
        mAdapter!!.pageNumber++
        mAdapter!!.isLastPage = mAdapter!!.pageNumber >= data.paginate_info.last
        findViewById<SmartRefreshLayout>(R.id.rl_other_measue_history_refresh).setNoMoreData(mAdapter!!.isLastPage)
    }

    /**
     * Refresh and load-more share this failure callback, so both are finished with false.
     * Whichever indicator is running stops and is marked as failed.
     */
    override fun onRefreshOrLoadMoremeasureOthersPageFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_other_measue_history_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_other_measue_history_refresh).finishLoadMore(false)
    }

    override fun measureOthersDeleteSuccess(position: Int) {
        // Removes the row marked when the delete was requested, wherever it now is.
        mAdapter!!.removeMarked(position)
    }

    /**
     * Fills the remark dialog's options with the entry names in response order and selects the
     * first one. With an empty response the range 0..-1 is empty, so the option list becomes empty
     * too.
     */
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        adapter!!.data = (0..responseMeasureState!!.size-1).map { responseMeasureState!![it].name }
        adapter!!.setSelect(0)
    }

    override fun measureOthersEditSuccess() {
    }

    /**
     * Copies the two returned fields into the row object the adapter already holds. setItem is
     * then called with that same object so the row is redrawn.
     */
    override fun measureOthersEditResultsSuccess(position: Int, data: ResponseMeasureOtherEditResults) {
        mAdapter!!.getItem(position)!!.measureOtherResultsVO.otherResultInducement = data.otherResultInducement
        mAdapter!!.getItem(position)!!.measureOtherResultsVO.resultInducementName = data.resultInducementName
        mAdapter!!.setItem(position, mAdapter!!.getItem(position)!!)
    }
    companion object {
        /**
         * The key shared by start, which writes the extra, and initData, which reads it back as a
         * Serializable.
         */
        val ITEM: String = "ResponseHomeOtherMeasureListItem"
        /**
         * Opens the history screen for one list item. The item travels in the intent under ITEM.
         */
        fun start(context: Context, responseHomeOtherMeasureListItem: ResponseHomeOtherMeasureListItem) {
            val intent = Intent(context, OtherMeasueHistoryActivity::class.java)
            intent.putExtra(ITEM, responseHomeOtherMeasureListItem)
            context.startActivity(intent)
        }
    }
}
