/*
 * Runs a seven-page questionnaire in a ViewPager and, from its last page, sends all the answers to
 * the presenter as one RequestUserInfoAdd. Each page is a fragment that the activity keeps a field
 * for. The Next button checks only the page on screen and will not advance until that page's
 * required answer is present, while Previous steps back with no checks. The field position mirrors
 * the pager's page and is written by both button handlers and by onPageSelected, which also
 * recolours five step indicators and changes which buttons are shown. The submit button, wired in
 * initData, checks every page again before building the request, and a successful add ends in
 * userInfoAddSuccess, which leaves for the report screen.
 */
package com.velbelor.doctors.ui.navme.activity

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.ui.navme.fragment.NewAddUserInfoFragment
import com.velbelor.doctors.ui.navme.fragment.NewHDLCFragment
import com.velbelor.doctors.ui.navme.fragment.NewLDLCFragment
import com.velbelor.doctors.ui.navme.fragment.NewUserApLabourIntensityFragment
import com.velbelor.doctors.ui.navme.fragment.NewUserApSmokFragment
import com.velbelor.doctors.ui.navme.fragment.NewUserFamilyMedicalHistoryFragment
import com.velbelor.doctors.ui.navme.fragment.NewUserMedicalHistoryFragment
import com.velbelor.doctors.ui.navme.mvp.LoginUserInfoAddPresenter
import com.velbelor.doctors.ui.navme.mvp.LoginUserInfoAddView
import com.velbelor.doctors.utils.SharedPre
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_login_user_info_add.*

@CreatePresenter(presenter = [LoginUserInfoAddPresenter::class])
class LoginUserInfoAddActivity : AppMvpActivity<LoginUserInfoAddPresenter>(), LoginUserInfoAddView {


    // Presenter that receives the finished form. It is never assigned in this class, and its only
    // use is the userInfoAdd call in the submit handler, so it must be set before that button is
    // pressed.
    @PresenterVariable
    private lateinit var loginUserInfoAddPresenter: LoginUserInfoAddPresenter

    // Holds the seven page fragments in the order initView adds them. That order fixes the page
    // index that each branch of the Next handler and of onPageSelected refers to.
    private lateinit var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>

    // Page 0. Supplies name, birth time, height, weight, education degree and sex, and all of
    // these are read again when the request is built.
    private lateinit var addUserInfoFragment: NewAddUserInfoFragment

    // Page 2, family history. The field order here differs from page order; the addFragment calls
    // in initView are what decide the pages.
    private lateinit var userFamilyMedicalHistoryFragment: NewUserFamilyMedicalHistoryFragment

    // Page 1, medical history. It is read as a keyed result by the Next handler and as a string at
    // submit time.
    private lateinit var userMedicalHistoryFragment: NewUserMedicalHistoryFragment

    // Page 3, which yields a labour intensity id as a string.
    private lateinit var newUserApLabourIntensityFragment: NewUserApLabourIntensityFragment

    // Page 4, which yields a smoking id string that is later converted with toInt.
    private lateinit var newUserApSmokFragment: NewUserApSmokFragment

    // Page 5, HDLC. Its id is read through the userinfoHdlcId property.
    private lateinit var newHDLCFragment: NewHDLCFragment

    // Page 6, the last page. Its LDLC id is checked only by the submit handler.
    private lateinit var newLDLCFragment: NewLDLCFragment

    // Index of the page on screen, from 0 to 6. The Previous and Next handlers change it with
    // --/++ before assigning currentItem, and onPageSelected overwrites it with the pager's own
    // index, so it agrees with the pager however the page changed.
    private var position = 0

    // Builds the pages, then wires Previous, Next and the page listener. initData later wires the
    // submit button, and both rely on the fragment fields assigned here.
    override fun initView() {

        ImmersionBar.setFitsSystemWindows(this)
        mPagerAdapter = FragmentPagerAdapter(this)
        addUserInfoFragment = NewAddUserInfoFragment()
        userMedicalHistoryFragment = NewUserMedicalHistoryFragment()
        userFamilyMedicalHistoryFragment = NewUserFamilyMedicalHistoryFragment()
        newUserApLabourIntensityFragment = NewUserApLabourIntensityFragment()
        newUserApSmokFragment = NewUserApSmokFragment()
        newHDLCFragment = NewHDLCFragment()
        newLDLCFragment = NewLDLCFragment()
        // Pages are added with empty titles. Their add order, 0 to 6, is the index used by the
        // Next checks and by the when branches in onPageSelected, so inserting or reordering a
        // page means updating both.
        mPagerAdapter.addFragment(addUserInfoFragment,"")
        mPagerAdapter.addFragment(userMedicalHistoryFragment,"")
        mPagerAdapter.addFragment(userFamilyMedicalHistoryFragment,"")
        mPagerAdapter.addFragment(newUserApLabourIntensityFragment,"")
        mPagerAdapter.addFragment(newUserApSmokFragment,"")
        mPagerAdapter.addFragment(newHDLCFragment,"")
        mPagerAdapter.addFragment(newLDLCFragment,"")

        vp_reading_pager.adapter = mPagerAdapter
        // With seven pages, a limit of 6 keeps every page within reach of any other page. From
        // page 6, pages 0 to 5 are at distance 1 to 6. Every fragment therefore stays created, and
        // the submit handler can read all their getters from the last page.
        vp_reading_pager.offscreenPageLimit = 6
        // Steps back one page without any validation. On page 0 it returns at once, so position
        // never goes below 0. onPageSelected also hides this button on page 0.
        btn_sumbit_Previous.setOnClickListener {
            if (position == 0) {
                return@setOnClickListener
            } else {
                // Pre-decrement makes position the new index before it is assigned. From page 3,
                // position becomes 2 and page 2 is shown.
                vp_reading_pager.currentItem = --position
            }
        }

        // Validates only the page chosen by position and advances one page if it passes. A failed
        // check shows a toast and returns without moving. Page 6 has no branch here:
        // onPageSelected hides this button on that page, and the LDLC answer is checked by the
        // submit handler instead.
        btn_sumbit_next.setOnClickListener {
            // The upper bound is the number of child views the pager currently holds. When
            // position already equals the last of those indexes, the click does nothing, which
            // keeps ++position from stepping further.
            if (position == vp_reading_pager.childCount - 1) {
                return@setOnClickListener
            }
            // Page 0 checks five fields in a fixed order and reports only the first one that is
            // missing: name, birth time, height, weight, then education degree. Sex is read at
            // submit time but is not checked here or in the submit handler.
            if (position == 0) {
                val userName = addUserInfoFragment.getUserName()
                when {
                    TextUtils.isEmpty(userName) -> {
                        toast("请输入姓名")
                        return@setOnClickListener
                    }
                }
                val userBirTime = addUserInfoFragment.getBirTime()
                if (TextUtils.isEmpty(userBirTime)) {
                    toast("请选择您的出生年月")
                    return@setOnClickListener
                }
                val height = addUserInfoFragment.getUserHeight()
                if (TextUtils.isEmpty(height)) {
                    toast("请选择您的身高")
                    return@setOnClickListener
                }
                val userWeight = addUserInfoFragment.getUserWeight()
                if (TextUtils.isEmpty(userWeight)) {
                    toast("请选择您的体重")
                    return@setOnClickListener
                }
                val userEducationDegree = addUserInfoFragment.userEducationDegree()
                if (TextUtils.isEmpty(userEducationDegree)) {
                    toast("请选择您的教育程度")
                    return@setOnClickListener
                }
            }
            if (position == 1){
                // The result must be non-null and non-empty before the key rule below is applied.
                // A null result and an empty one get the same toast.
                val userMedicalHistoryList = userMedicalHistoryFragment.getUserMedicalHistoryKey()
                if (userMedicalHistoryList == null || userMedicalHistoryList.size < 1) {
                    toast("请选择既往病史！")
                    return@setOnClickListener
                } else {
                    // at least one of the first three options has to be chosen
                    when {
                        // Keys 0, 1 and 2 are tested directly. A result with keys 1 and 4 passes
                        // through the empty branch, while one with only keys 3 and 4 reaches else
                        // and is rejected.
                        userMedicalHistoryList.containsKey(0) || userMedicalHistoryList.containsKey(1) ||
                                userMedicalHistoryList.containsKey(2) -> {
                        }
                        else -> {
                            toast("请至少选择 1-3 选项中一项病史")
                            return@setOnClickListener
                        }
                    }
                }
            }
            // Family history only needs at least one entry. Unlike page 1, there is no rule about
            // which keys are chosen.
            if (position == 2) {
                val userFamilyMedicalHistoryList =
                    userFamilyMedicalHistoryFragment.getUserFamilyMedicalHistoryKey()
                if (userFamilyMedicalHistoryList == null || userFamilyMedicalHistoryList.size < 1) {
                    toast("请选择家庭病史！")
                    return@setOnClickListener
                }

            }

            // Pages 3, 4 and 5 each hold one selected id as a string, and the empty string counts
            // as no answer.
            if (position == 3) {
                if (newUserApLabourIntensityFragment.getUserApLabourIntensityId() == "") {
                    toast("请选择目前劳动力强度!")
                    return@setOnClickListener
                }
            }
            if (position == 4) {
                if (newUserApSmokFragment.getUserApSmokId() == "") {
                    toast("请选择是否吸烟!")
                    return@setOnClickListener
                }
            }
            // The HDLC check on page 5 is the last check in this handler. Page 6's LDLC value has
            // no check on this path.
            if (position == 5) {
                if (newHDLCFragment.userinfoHdlcId == "") {
                    toast("请选择高密度脂蛋白胆固醇!")
                    return@setOnClickListener
                }
            }

            // Reached only when the current page passed its check. The pre-increment sets the new
            // index first, so position 2 becomes 3 and page 3 is shown; onPageSelected then writes
            // the same value again.
            vp_reading_pager.currentItem = ++position
        }

        // Keeps position, the step indicator and the button visibility in line with the page the
        // pager lands on. Only onPageSelected does any work; the two scroll callbacks are empty.
        vp_reading_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // There are seven branches but only five step views. Page k colours steps 1 through
            // k+1 with login_user_step_bg1 and leaves the rest as bg2, so page 2 lights steps 1 to
            // 3. From page 4 on, all five are lit, so pages 4, 5 and 6 look the same in the
            // indicator and differ only in their buttons.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // The parameter shadows the field, so the field is written through the
                        // qualified this. Every branch repeats this assignment.
                        this@LoginUserInfoAddActivity.position = position
                        view_step1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        view_step3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        view_step4.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        view_step5.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        // On the first page Previous is hidden. The submit button stays hidden on
                        // every page until page 6.
                        btn_sumbit_Previous.visibility = View.GONE
                        btn_sumbit_next.visibility = View.VISIBLE
                        btn_sumbt_go_main.visibility = View.GONE
                    }
                    // Page 1 is the first page that shows Previous.
                    1 -> {
                        this@LoginUserInfoAddActivity.position = position
                        view_step1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        view_step4.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        view_step5.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        btn_sumbit_Previous.visibility = View.VISIBLE
                        btn_sumbit_next.visibility = View.VISIBLE
                        btn_sumbt_go_main.visibility = View.GONE
                    }
                    2 -> {
                        this@LoginUserInfoAddActivity.position = position
                        view_step1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step4.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        view_step5.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        btn_sumbit_Previous.visibility = View.VISIBLE
                        btn_sumbit_next.visibility = View.VISIBLE
                        btn_sumbt_go_main.visibility = View.GONE
                    }
                    3 -> {
                        this@LoginUserInfoAddActivity.position = position
                        view_step1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step4.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step5.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg2
                            )
                        )
                        btn_sumbit_Previous.visibility = View.VISIBLE
                        btn_sumbit_next.visibility = View.VISIBLE
                        btn_sumbt_go_main.visibility = View.GONE
                    }
                    // From page 4 on, all five steps use bg1.
                    4 -> {
                        this@LoginUserInfoAddActivity.position = position
                        view_step1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step4.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step5.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        btn_sumbit_Previous.visibility = View.VISIBLE
                        btn_sumbit_next.visibility = View.VISIBLE
                        btn_sumbt_go_main.visibility = View.GONE
                    }
                    // Page 5 uses the same colours and buttons as page 4.
                    5 -> {
                        this@LoginUserInfoAddActivity.position = position
                        view_step1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step4.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step5.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        btn_sumbit_Previous.visibility = View.VISIBLE
                        btn_sumbit_next.visibility = View.VISIBLE
                        btn_sumbt_go_main.visibility = View.GONE
                    }
                    // Page 6 is the last page.
                    6 -> {
                        this@LoginUserInfoAddActivity.position = position
                        view_step1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step4.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        view_step5.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.login_user_step_bg1
                            )
                        )
                        btn_sumbit_Previous.visibility = View.VISIBLE
                        // Only the last page hides Next and shows the submit button, so the
                        // request can be sent only from here.
                        btn_sumbit_next.visibility = View.GONE
                        btn_sumbt_go_main.visibility  = View.VISIBLE
                    }
                }
            }

        })
    }

    // Wires the submit button. Its handler reads every fragment, so it depends on initView having
    // created them and on offscreenPageLimit keeping them alive.
    override fun initData() {

        // Runs the checks for all seven pages in page order and stops at the first failure with a
        // toast. The request is built and sent only when all of them pass. The page 1 rule about
        // options 1 to 3 is not repeated here, and pages 1 and 2 are checked through their history
        // strings rather than the keyed results the Next handler uses.
        btn_sumbt_go_main.setOnClickListener {
            val loginUserNamebtn = addUserInfoFragment.getUserName()
            when {
                TextUtils.isEmpty(loginUserNamebtn) -> {
                    toast("请输入姓名!")
                    return@setOnClickListener
                }
            }
            val userBirTime = addUserInfoFragment.getBirTime()
            if (TextUtils.isEmpty(userBirTime)) {
                toast("请选择您的出生年月")
                return@setOnClickListener
            }

            val userHeight = addUserInfoFragment.getUserHeight()
            if (TextUtils.isEmpty(userHeight)) {
                toast("请选择您的身高")
                return@setOnClickListener
            }
            val loginWeightbtn = addUserInfoFragment.getUserWeight()
            if (TextUtils.isEmpty(loginWeightbtn)) {
                toast("请选择您的体重")
                return@setOnClickListener
            }
            if (addUserInfoFragment.userEducationDegree() == "") {
                toast("请选择教育程度！")
                return@setOnClickListener
            }
            // The history strings are what the request sends, and an empty string means nothing
            // was chosen.
            if (userMedicalHistoryFragment.getUserMedicalHistory() == "") {
                toast("请选择患病历史!")
                return@setOnClickListener
            }
            if (userFamilyMedicalHistoryFragment.getUserFamilyMedicalHistory() == "") {
                toast("请选择家族病史！")
                return@setOnClickListener
            }

            if (newUserApLabourIntensityFragment.getUserApLabourIntensityId() == "") {
                toast("请选择目前劳动力强度!")
                return@setOnClickListener
            }
            if (newUserApSmokFragment.getUserApSmokId() == "") {
                toast("请选择是否吸烟!")
                return@setOnClickListener
            }
            if (newHDLCFragment.userinfoHdlcId=="")
            {
                toast("请选择高密度脂蛋白胆固醇!")
                return@setOnClickListener
            }
            // The LDLC id from page 6 is checked only here, because page 6 has no Next check.
            if (newLDLCFragment.userinfoLdlcId=="")
            {
                toast("请选择低密度脂蛋白胆固醇!")
                return@setOnClickListener
            }

            // the history strings end with a trailing separator, which is cut off
            loginUserInfoAddPresenter.userInfoAdd(
                RequestUserInfoAdd(
                    newUserApLabourIntensityFragment.getUserApLabourIntensityId(),
                    newUserApSmokFragment.getUserApSmokId().toInt(),
                    addUserInfoFragment.getBirTime(),
                    addUserInfoFragment.userEducationDegree(),
                    if (userFamilyMedicalHistoryFragment.getUserFamilyMedicalHistory() == "") {
                        ""
                    } else {
                        // Drops the last character, so a 4-character history string is sent as its
                        // first 3 characters. The empty-string branch above keeps substring from
                        // receiving an end index of -1.
                        userFamilyMedicalHistoryFragment.getUserFamilyMedicalHistory().substring(
                            0,
                            userFamilyMedicalHistoryFragment.getUserFamilyMedicalHistory().length - 1
                        )
                    },
                    addUserInfoFragment.getUserHeight().toDouble().toInt(),
                    0,
                    "",
                    "",
                    if (userMedicalHistoryFragment.getUserMedicalHistory() == "") {
                        ""
                    } else {
                        userMedicalHistoryFragment.getUserMedicalHistory().substring(
                            0,
                            userMedicalHistoryFragment.getUserMedicalHistory().length - 1
                        )
                    },
                    "",
                    addUserInfoFragment.getUserName(),
                    "",
                    addUserInfoFragment.getUserSex(),
                    0,
                    "",
                    addUserInfoFragment.getUserWeight(),
                    newHDLCFragment.userinfoHdlcId,
                    newLDLCFragment.userinfoLdlcId
                )
            )
        }
    }


    // Called by the presenter when the add succeeds. It records userInfoId as "1" in SharedPre,
    // opens PatientEvaluationReportActivity with true, and finishes so that Back does not return
    // to the filled-in form.
    override fun userInfoAddSuccess(data: String) {
        SharedPre.set("userInfoId", "1")
        PatientEvaluationReportActivity.start(this,true)
        finish()
    }

    // Layout that supplies vp_reading_pager, the five view_step views and the three buttons
    // referenced through the synthetic import.
    override fun getLayoutId(): Int {
        return R.layout.activity_login_user_info_add
    }


}
