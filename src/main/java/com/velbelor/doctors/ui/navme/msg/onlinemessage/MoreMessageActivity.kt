/*
 * Shows a chat-style list of consultation messages, where each user action appends one typed
 * MoreBaseResult to MoreMsgSearchAdapter and scrolls to it. Items tagged 3 and 2 come from the
 * launching intent, 1 holds typed search text, 0 holds the presenter's search results, and 2 is
 * also used when an entry in a result is tapped. Every resume asks the presenter for consultHome,
 * whose reply overwrites q_count on all items. initData relies on initView having already created
 * the adapter and layout manager, since both are dereferenced with !!.
 */
package com.velbelor.doctors.ui.navme.msg.onlinemessage

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage3
import com.velbelor.doctors.http.rxhttp.response.navmessage.ConsultPageSearchFollow
import com.velbelor.doctors.http.rxhttp.response.navmessage.Messageconsult
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultPageSearch
import com.velbelor.doctors.ui.navme.msg.adapter.MoreBaseResult
import com.velbelor.doctors.ui.navme.msg.adapter.MoreMsgSearchAdapter
import com.velbelor.doctors.ui.navme.msg.mvp.MoreMessagePresenter
import com.velbelor.doctors.ui.navme.msg.mvp.MoreMessageView

import kotlinx.android.synthetic.main.activity_more_message.*

@CreatePresenter(presenter = [MoreMessagePresenter::class])
class MoreMessageActivity : AppMvpActivity<MoreMessagePresenter>(), BaseAdapter.OnItemClickListener,
    MoreMessageView,
    MoreMsgSearchAdapter.OnLeftViewOnItemListener,
    MoreMsgSearchAdapter.OnTitleViewOnItemListener {
    @PresenterVariable
    private var moreMessagePresenter: MoreMessagePresenter? = null
    private var moreMsgSearchAdapter: MoreMsgSearchAdapter? = null
    private var messageconsult: Messageconsult? = null
    private var responseConsultHomes: ResponseConsultHome? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    // Starts at 0, so items appended before the first consultHomeSuccess carry 0 until that
    // callback overwrites them.
    private var q_conut: Int = 0;

    companion object {
        val ITEM = "ResponseItem"
        val ITEMLIST = "itemlist"
        val COUNT = "q_count"

        /**
         * Packs the arguments under the companion keys; messageconsult may be null, in which case
         * initData adds no item for it.
         */
        fun start(
            context: Context,
            messageconsult: Messageconsult?,
            responseConsultHomes: ResponseConsultHome,
            q_count: Int?
        ) {
            val intent = Intent(context, MoreMessageActivity::class.java)
            intent.putExtra(ITEM, messageconsult)
            intent.putExtra(ITEMLIST, responseConsultHomes)
            intent.putExtra(COUNT, q_count)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_more_message

    override fun onResume() {
        super.onResume()
        moreMessagePresenter?.consultHome()
    }

    override fun initView() {
        moreMsgSearchAdapter = MoreMsgSearchAdapter(this)
        moreMsgSearchAdapter!!.setOnLeftViewOnItemListener(this)
        moreMsgSearchAdapter!!.setOnTitleViewOnItemListener(this)
        rcv_more_msg_list.adapter = moreMsgSearchAdapter
        linearLayoutManager = LinearLayoutManager(this)
        // Fills the list from the bottom, so a short conversation sits against the input area.
        linearLayoutManager!!.stackFromEnd = true
        rcv_more_msg_list.layoutManager = linearLayoutManager
        moreMsgSearchAdapter!!.notifyDataSetChanged()

        // The order matters here: the echo item and the request both read the field before it is
        // cleared on the last line, so both see the same typed text.
        tv_sumbit_search.setOnClickListener {
            moreMsgSearchAdapter!!.addItem(
                MoreBaseResult(
                    1,
                    et_search_str_list.text.toString(),
                    q_conut
                )
            )
            moreMessagePresenter!!.consultPageSearch(
                CommonPage3(
                    et_search_str_list.text.toString(),
                    1,
                    10
                )
            )
            et_search_str_list.setText("")
        }

    }

    // The home item is added before the consult item, so when both extras are present the consult
    // item ends up last and is the one scrolled to.
    override fun initData() {
        messageconsult = intent.getSerializableExtra(ITEM) as Messageconsult?
        responseConsultHomes = intent.getSerializableExtra(ITEMLIST) as ResponseConsultHome?
        responseConsultHomes?.let {
            moreMsgSearchAdapter!!.addItem(
                MoreBaseResult(
                    3,
                    it,
                    q_conut
                )
            )
            // itemCount - 1 is the item just added; with three items it scrolls to position 2.
            linearLayoutManager!!.scrollToPositionWithOffset(
                moreMsgSearchAdapter!!.itemCount - 1,
                LinearLayoutManager.INVALID_OFFSET
            )
        }
        messageconsult?.let {
            moreMsgSearchAdapter!!.addItem(
                MoreBaseResult(
                    2,
                    it,
                    q_conut
                )
            )
            linearLayoutManager!!.scrollToPositionWithOffset(
                moreMsgSearchAdapter!!.itemCount - 1,
                LinearLayoutManager.INVALID_OFFSET
            )
        }

    }


    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
    }

    // Appends the whole follow_list as a single type-0 item rather than one item per result.
    override fun consultPageSearchSuccsess(data: ResponseConsultPageSearch) {
        moreMsgSearchAdapter!!.addItem(
            MoreBaseResult(
                0,
                data.follow_list,
                q_conut
            )
        )
        linearLayoutManager!!.scrollToPositionWithOffset(
            moreMsgSearchAdapter!!.itemCount - 1,
            LinearLayoutManager.INVALID_OFFSET
        )

    }

    // Besides storing the count for future items, it rewrites q_count on every existing item and
    // redraws the whole list.
    override fun consultHomeSuccess(data: ResponseConsultHome) {
        q_conut = data.questionsNum
        for (index in moreMsgSearchAdapter?.data?.indices!!) {
            moreMsgSearchAdapter?.data!![index].q_count = data.questionsNum
        }

        moreMsgSearchAdapter?.notifyDataSetChanged()

    }

    // Copies answer, id and title from the tapped search result into a new Messageconsult and
    // appends it as a type-2 item, the same type used for the intent's consult item; a null
    // argument throws at the !!.
    override fun OnItemListener(
        position: Int, consultPageSearchFollow: ConsultPageSearchFollow?
    ) {
        val messageconsult = Messageconsult(
            consultPageSearchFollow!!.answer,
            consultPageSearchFollow.id,
            consultPageSearchFollow.title
        )
        moreMsgSearchAdapter!!.addItem(
            MoreBaseResult(
                2,
                messageconsult,
                q_conut
            )
        )
        linearLayoutManager!!.scrollToPositionWithOffset(
            moreMsgSearchAdapter!!.itemCount - 1,
            LinearLayoutManager.INVALID_OFFSET
        )
    }

    // Same as the other overload, but starts from a Messageconsult; it appends a fresh copy rather
    // than the passed object.
    override fun OnItemListener(position: Int, messageconsult: Messageconsult?) {
        val messageconsults = Messageconsult(
            messageconsult!!.answer,
            messageconsult.id,
            messageconsult.title
        )
        moreMsgSearchAdapter!!.addItem(
            MoreBaseResult(
                2,
                messageconsults,
                q_conut
            )
        )
        linearLayoutManager!!.scrollToPositionWithOffset(
            moreMsgSearchAdapter!!.itemCount - 1,
            LinearLayoutManager.INVALID_OFFSET
        )
    }


}
