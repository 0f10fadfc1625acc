/*
 * Shows the result of an exercise session. initData makes one of two presenter requests, chosen by
 * whether a sports time was passed in, and both success callbacks end in
 * initResponseExerciseRecordList. That method styles the summary by whether the time done reached
 * the target, fills the progress bar, and builds a horizontal tab list and a pager from the same
 * record list, one fragment per record. Tapping a tab moves the check flag to that position and
 * pages to the same index, so list order and page order must stay the same.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.progressbar.BGAProgressBar
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.NoScrollViewPager
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordList
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.sports.adapter.SportsCountTimeAdapter
import com.velbelor.doctors.ui.navhome.sports.fragment.SportsExerciseRecordFragment
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsExerciseRecordListPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsExerciseRecordListView
import com.velbelor.doctors.utils.Arith
import com.velbelor.doctors.utils.TimeUtils

@CreatePresenter(presenter = [SportsExerciseRecordListPresenter::class])
class SportsExerciseRecordListActivity : AppMvpActivity<SportsExerciseRecordListPresenter>(), BaseAdapter.OnItemClickListener ,SportsExerciseRecordListView{

    /**
     * Nullable, so each presenter call in initData uses ?. and is skipped when this is not set.
     */
    @PresenterVariable
    private var sportsExerciseRecordListPresenter: SportsExerciseRecordListPresenter? =null

    override fun initView() {
        findViewById<AppCompatButton>(R.id.btn_back_home).setOnClickListener {
            startActivity(MainActivity::class.java)
        }

        findViewById<AppCompatButton>(R.id.tv_restart_sports).setOnClickListener {
            startActivity(SportsPlanActivity::class.java)
        }

    }
    /**
     * An empty SPORTSTIME means the general record list is requested and the title uses the passed
     * sports name. A non-empty value fetches records for that time and hides the bottom layout,
     * and exerciseDateRecordListSuccess sets the title later.
     */
    override fun initData() {

        if (TextUtils.isEmpty(getString(SPORTSTIME))){
            setTitle("运动结果（" + getString(SPORTSNAME)+"）")
            sportsExerciseRecordListPresenter?.exerciseRecordList()
        }else{
            sportsExerciseRecordListPresenter?.exerciseDateRecordList(getString(SPORTSTIME))
            findViewById<LinearLayout>(R.id.ll_bottom_add_case).visibility = View.GONE
        }
    }

    /**
     * Both are replaced with new instances on every call of initResponseExerciseRecordList.
     */
    private var mAdapter: SportsCountTimeAdapter? = null
    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null

    override fun exerciseRecordListSuccess(data: ResponseExerciseRecordList) {
        initResponseExerciseRecordList(data)
    }

    /**
     * The title comes from the first record's name, so this path expects the response to hold at
     * least one record.
     */
    override fun exerciseDateRecordListSuccess(data: ResponseExerciseRecordList) {
        setTitle("运动结果（" + data.exerciseRecordsResultVOS[0].exerciseVideoAndTextName+"）")
        initResponseExerciseRecordList(data)

    }

    /**
     * Fills the whole result screen from one response and may be called by either success
     * callback.
     */
    fun initResponseExerciseRecordList(data: ResponseExerciseRecordList){
        // A time done below the target takes the first branch: the completion text is hidden, the
        // success background is cleared and the first colour set is used. For example, 600 done
        // against 900 takes this branch. An equal or larger time shows the completed message, the
        // success background and the second colour set.
        if (data.alreadyExerciseTime < data.exerciseVideoAndTextTime) {
            findViewById<AppCompatTextView>(R.id.tv_desc_over).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_exerciseTime).setTextColor(Color.parseColor("#FFAABB29"))
            findViewById<AppCompatImageView>(R.id.img_sports_success_bg).background = null
            findViewById<BGAProgressBar>(R.id.bga_progress).setmReachedColor(Color.parseColor("#AAB83D"))
            findViewById<BGAProgressBar>(R.id.bga_progress).setmUnReachedColor(Color.parseColor("#33AAB83D"))

        } else {
            findViewById<AppCompatTextView>(R.id.tv_exerciseTime).setTextColor(Color.parseColor("#fff4a500"))
            findViewById<AppCompatImageView>(R.id.img_sports_success_bg).setBackgroundResource(R.drawable.sports_result_success_bg_ic);
            findViewById<AppCompatTextView>(R.id.tv_desc_over).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_desc_over).text = "恭喜您\n今日目标已完成"
            findViewById<BGAProgressBar>(R.id.bga_progress).setmReachedColor(Color.parseColor("#F4A500"));
            findViewById<BGAProgressBar>(R.id.bga_progress).setmUnReachedColor(Color.parseColor("#33F4A500"));
        }

        findViewById<AppCompatTextView>(R.id.tv_exerciseLength).text= "目标:" + TimeUtils.msToTime(data.exerciseVideoAndTextTime)+"分钟"

        //运动时间
        if (getInt(SUMTIME) == data.alreadyExerciseTime) {
            //与传入时长相同时按毫秒格式显示
            findViewById<AppCompatTextView>(R.id.tv_exerciseTime).text=TimeUtils.msToTimeText(data.alreadyExerciseTime)
        } else {
            //否则按秒格式显示
            findViewById<AppCompatTextView>(R.id.tv_exerciseTime).text=TimeUtils.secondsToTime(data.alreadyExerciseTime)
        }

        // Arith.proportionInts gives a String that is parsed into the Int progress, and
        // Integer.parseInt throws if that string is not a plain integer.
        findViewById<BGAProgressBar>(R.id.bga_progress).progress =  Integer.parseInt(Arith.proportionInts(data.alreadyExerciseTime,data.exerciseVideoAndTextTime))


        // Tabs scroll sideways, one per record.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        //初始化RecyclerView
        findViewById<RecyclerView>(R.id.rcv_time_title_nums).layoutManager = layoutManager
        // The activity is the click listener, so tab taps arrive in onItemClick.
        mAdapter = SportsCountTimeAdapter(context)
        mAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rcv_time_title_nums).adapter = mAdapter
        mAdapter?.setData(data.exerciseRecordsResultVOS)

        // Marks the first tab as selected, matching the pager, which shows page 0 first. An empty
        // list leaves nothing checked.
        if (data.exerciseRecordsResultVOS.size>0){
            data.exerciseRecordsResultVOS[0].ischeck = true
        }

        // Pages are added in list order, so page i shows record i, which is the same index
        // onItemClick receives.
        mPagerAdapter = FragmentPagerAdapter(this)
        findViewById<NoScrollViewPager>(R.id.viewpager_sports_count).adapter = mPagerAdapter

        // Runs i from 0 to size - 1 and gives each fragment an empty title. With an empty list j
        // is -1, so the guard skips the loop and the pager stays empty.
        var i = 0
        val j = data.exerciseRecordsResultVOS.size - 1
        if (i <= j) {
            do {
                mPagerAdapter?.addFragment(
                    SportsExerciseRecordFragment.newInstance(data.exerciseRecordsResultVOS[i]), "")
                i++
            } while (i <= j)
        }
        mPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears ischeck on every record and sets it only at position. Tapping position 2 of 4 leaves
     * only index 2 checked. It then pages to that index and redraws the tabs. The !! requires that
     * initResponseExerciseRecordList has already created mAdapter and given it data.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        var i = 0
        val j = mAdapter?.data?.size!! - 1
        if (i <= j) {
            do {
                mAdapter?.data?.get(i)?.ischeck = i == position
                i++
            } while (i <= j)
        }
        findViewById<NoScrollViewPager>(R.id.viewpager_sports_count).currentItem = position
        mAdapter?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.activity_sports_exercise_record_list

    /**
     * Keys for the extras that start() writes.
     */
    companion object {
        val SPORTSNAME = "sportsName"
        /**
         * Holds the Int length passed to start(). initResponseExerciseRecordList compares it with
         * alreadyExerciseTime to choose between the two time formats.
         */
        val SUMTIME = "exerciseLengt"
        val SPORTSTIME = "sportsTime"

        /**
         * An empty sportsTime makes initData take the general-list path, and any other value loads
         * the records for that time.
         */
        fun start(context: Context, sportsName: String, exerciseLength: Int, sportsTime: String) {
            val intent = Intent(context, SportsExerciseRecordListActivity::class.java)
            intent.putExtra(SPORTSNAME, sportsName)
            intent.putExtra(SUMTIME, exerciseLength)
            intent.putExtra(SPORTSTIME, sportsTime)
            context.startActivity(intent)
        }
    }
}
