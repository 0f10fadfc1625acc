/*
 * Shows the user's bound doctor in a header card, with a paged list of the user's questions below
 * it that supports pull-to-refresh and load-more. onResume, onRefresh and bindingDoctorSuccess
 * each ask the presenter for page 1 with a size of 10. getDoctorInfoSuccess then replaces the
 * list, resets the adapter's page counter to 1 and caches the response for the header click and
 * consultHomeSuccess. onLoadMore asks for the page after the counter, and its success callback
 * moves the counter forward, appends the rows and turns off load-more once the last page is
 * reached.
 */
package com.velbelor.doctors.ui.navme.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.view.SmartTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseBindingDoctor
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMyDoctorPageData
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.ui.navme.msg.PatientQADetailActivity
import com.velbelor.doctors.ui.navme.msg.adapter.PatientQAAdapter
import com.velbelor.doctors.ui.navme.msg.onlinemessage.MoreMessageActivity
import com.velbelor.doctors.ui.navme.mvp.UserDoctorsPresenter
import com.velbelor.doctors.ui.navme.mvp.UserDoctorsView
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [UserDoctorsPresenter::class])
class UserDoctorsActivity : AppMvpActivity<UserDoctorsPresenter>() ,
        BaseAdapter.OnItemClickListener,
        UserDoctorsView,
        OnRefreshLoadMoreListener {

    /**
     * Holds the latest page-1 response and stays null until the first one arrives, so header taps
     * before then do nothing.
     */
    private var responseGetMyDoctorPageData: ResponseGetMyDoctorPageData?= null

    @PresenterVariable
    private var userDoctorsPresenter: UserDoctorsPresenter? = null

    private var mAdapter: PatientQAAdapter? = null

    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).setOnRefreshLoadMoreListener(this)
        findViewById<LinearLayout>(R.id.ll_doctor_item).setOnClickListener {
            if(responseGetMyDoctorPageData == null){
                return@setOnClickListener
            }
            UserDoctorDetailActivity.start(
                    context = getContext(),
                    doctorInfosVO = responseGetMyDoctorPageData?.doctorInfosVO!!
            )
        }
        mAdapter = PatientQAAdapter(this)
        mAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rcv_q_a_list).adapter = mAdapter
        findViewById<AppCompatButton>(R.id.btn_go_question).setOnClickListener {
            // Both permissions are requested together, and the question screen opens only when all
            // of them are granted. A partial grant or a refusal leaves the user on this screen.
            XXPermissions.with(getContext())
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .permission("android.permission.RECORD_AUDIO")
                    .request { list, isAllGranted ->
                        if (isAllGranted) {
                            DoctorQActivity.start(getContext(),"")
                        }
                    }
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the screen returns to the foreground, for example after a
        // screen opened from here closes.
        userDoctorsPresenter!!.getDoctorInfo(CommonPage2(1,10))
    }

    override fun getLayoutId(): Int = R.layout.activity_user_doctors

    override fun bindingDoctorSuccess() {
        // After a successful binding, page 1 is fetched again so the header shows the newly bound
        // doctor.
        userDoctorsPresenter!!.getDoctorInfo(CommonPage2(1,10))
    }

    override fun bindingDoctorEorror(errorMsg: String) {

    }

    override fun getDoctorInfoSuccess(data: ResponseGetMyDoctorPageData) {
        // The title carries the total question count, so a total of 7 renders as 我的提问（7).
        findViewById<AppCompatTextView>(R.id.tv_my_q_count).text = "我的提问" +
                "（${data.consultVOPageInfo.paginate_info.total}" +
                ")"
        responseGetMyDoctorPageData = data
        GlideApp.with(getContext())
                .load(data.doctorInfosVO.photo)
                .transform(MultiTransformation<Bitmap>(CenterCrop(), CircleCrop()))
                .into(findViewById<AppCompatImageView>(R.id.iv_doctors_circle))
        findViewById<SmartTextView>(R.id.tv_doctor_name).text = data.doctorInfosVO.name
        findViewById<SmartTextView>(R.id.tv_doctor_position).text = data.doctorInfosVO.position
        findViewById<SmartTextView>(R.id.tv_doctor_hospital).text = data.doctorInfosVO.hospital
        findViewById<SmartTextView>(R.id.tv_doctor_department).text = data.doctorInfosVO.department
        // The list is cleared before the new rows are set and the counter goes back to 1, so the
        // next load-more asks for page 2.
        mAdapter?.clearData()
        mAdapter?.setData(data.consultVOPageInfo.follow_list)
        mAdapter?.pageNumber = 1
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()
    }

    override fun onLoadMoregetDoctorInfoSuccess(data: ResponseGetMyDoctorPageData) {
        // Worked example with last = 3: the first load-more requests page 2 and success sets the
        // counter to 2, which is below 3, so loading continues. The next load-more requests page 3
        // and sets the counter to 3, which meets last, so setNoMoreData(true) stops further loads.
        mAdapter!!.pageNumber = mAdapter!!.pageNumber + 1
        mAdapter?.addData(data.consultVOPageInfo.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
        if(mAdapter!!.pageNumber >= data.consultVOPageInfo.paginate_info.last){
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
            mAdapter?.isLastPage =
                    mAdapter!!.pageNumber >= data.consultVOPageInfo.paginate_info.last
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).setNoMoreData(mAdapter!!.isLastPage)
        }
    }

    override fun onRefreshOrLoadMoregetDoctorInfoFail() {
        // One failure callback serves both kinds of request, so it ends both animations and marks
        // them as failed.
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore(false)
    }

    override fun consultHomeSuccess(data: ResponseConsultHome) {
        // The question count comes from the cached page-1 response, so it is null if that response
        // has not arrived yet.
        MoreMessageActivity.start(
                getContext(),
                null,
                data,
                responseGetMyDoctorPageData?.questionsNum
        )
    }


    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The tapped position indexes straight into the adapter's data. The !! throws if the
        // adapter or the item there is null.
        PatientQADetailActivity.start(this,mAdapter?.getItem(position)!!)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-to-refresh reloads only page 1. The counter is reset by getDoctorInfoSuccess, not
        // here.
        userDoctorsPresenter!!.getDoctorInfo(CommonPage2(1,10))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is incremented only when the load succeeds. After a refresh (page 1), the
        // first load-more requests page 2 with a size of 10.
        userDoctorsPresenter!!.onLoadMoregetDoctorInfo(
                CommonPage2(
                        mAdapter!!.pageNumber + 1, 10
                )
        )
    }


    override fun loginBindingDoctorSuccess(doctorId: ResponseBindingDoctor) {
    }

}
