/*
 * Main screen hosting four pages (home, data, reading, me) in a non-swiping pager driven by a
 * bottom tab bar. A toggleable overlay offers shortcuts to measuring, case history, food and
 * sports screens. On setup it asks the presenter for an app version check and for the
 * bluetooth/consult switches. It registers for bus events, and reads an "index" extra or a push
 * payload from each delivered intent to pick a page or open messages. Pressing back twice in quick
 * succession sends the task to the background and finishes all activities.
 */
package com.velbelor.doctors.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allen.library.utils.GsonUtils;
import com.velbelor.component_base.base.FragmentPagerAdapter;
import com.velbelor.component_base.mvp.CreatePresenter;
import com.velbelor.component_base.mvp.PresenterVariable;
import com.velbelor.component_base.widget.layout.NoScrollViewPager;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppMvpActivity;
import com.velbelor.doctors.http.model.jpush.CommonPush;
import com.velbelor.doctors.http.model.jpush.PushMsg;
import com.velbelor.doctors.http.rxhttp.request.CheckApp;
import com.velbelor.doctors.http.rxhttp.request.event.MainActivityEvent;
import com.velbelor.doctors.http.rxhttp.request.home.RequestMyBluetooth;
import com.velbelor.doctors.http.rxhttp.response.ResponseCheckApp;
import com.velbelor.doctors.http.rxhttp.response.home.ResponseMyBluetooth;
import com.velbelor.doctors.manager.ActivityManager;
import com.velbelor.doctors.other.AppConfig;
import com.velbelor.doctors.other.DoubleClickHelper;
import com.velbelor.doctors.ui.dialog.UpdateDialog;
import com.velbelor.doctors.ui.navdata.MeasureDataFragment;
import com.velbelor.doctors.ui.navhome.HomeFragment;
import com.velbelor.doctors.ui.navhome.case_h.CaseHisActivity;
import com.velbelor.doctors.ui.navhome.food.FoodRecommendActivity;
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity;
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity;
import com.velbelor.doctors.ui.navhome.measuring.other.OtherMeasureActivity;
import com.velbelor.doctors.ui.navhome.sports.SportsPlanActivity;
import com.velbelor.doctors.ui.navme.MeFragment;
import com.velbelor.doctors.ui.navme.activity.UserMessageActivity;
import com.velbelor.doctors.ui.navreading.ReadingFragment;
import com.velbelor.doctors.utils.SharedPre;
import com.velbelor.doctors.widget.eventbus.EventBusUtil;
import com.velbelor.doctors.widget.miantabbar.MainBottomTab;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = MainPresenter.class)
public class MainActivity extends AppMvpActivity<MainPresenter> implements MainView{

    /**
     * Must be assigned in initData before onNewIntent runs, because onNewIntent and onEvent call
     * setCurrentItem on it.
     */
    private NoScrollViewPager main_viewpager;
    private MainBottomTab main_tabLayout;
    private FragmentPagerAdapter fragmentPagerAdapter;

    private ImageView tab_post_icon;
    private RelativeLayout rl_tab_post_layout;
    /**
     * True while the shortcut overlay is open. Every close path resets this flag, hides
     * rl_tab_post_layout and restores the plus icon together, so the three stay in step.
     */
    private boolean isShowBoottomTabbar = false;
    /**
     * Never assigned in this class; the annotation is relied on to supply it before initView uses
     * it.
     */
    @PresenterVariable
    private MainPresenter mainPresenter;

    /**
     * Opens the home page (index 0).
     */
    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * Opens the data page (index 1).
     */
    public static void startDataFragment(Context context){
        start(context,1);
    }

    /**
     * @param context 上下文
     * @param pos 页面下标 0：首页 1：数据   2：阅读   3：我的
     */
    public static void start(Context context, int pos) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", pos);
        // A context that is not an Activity, such as an Application or Service, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void initView() {
        // The reply arrives later in checkAppSuccess.
        mainPresenter.checkApp(new CheckApp(1));
        //请求是否打开蓝牙
        mainPresenter.bluetooth(new RequestMyBluetooth(1,1,"1.1.2",String.valueOf(1)));
        // Paired with the unregister call in onDestroy; onEvent only fires while this registration
        // holds.
        EventBusUtil.register(this);
    }

    @Override
    protected void initData() {
        main_viewpager = findViewById(R.id.main_viewpager);
        main_tabLayout = findViewById(R.id.main_tabLayout);
        tab_post_icon = findViewById(R.id.tab_post_icon);
        rl_tab_post_layout = findViewById(R.id.rl_tab_post_layout);

        // Pages are added in pager order, so positions 0 to 3 match the index values documented on
        // start.
        fragmentPagerAdapter = new FragmentPagerAdapter<>(this);
        fragmentPagerAdapter.addFragment(new HomeFragment());
        fragmentPagerAdapter.addFragment(new MeasureDataFragment());
        fragmentPagerAdapter.addFragment(new ReadingFragment());
        fragmentPagerAdapter.addFragment(new MeFragment());
        mainPresenter.eventLoginAdd();
        main_viewpager.setAdapter(fragmentPagerAdapter);
        main_tabLayout.setupWithViewPager(main_viewpager);

        // A tab tap closes the overlay before switching pages, with no scroll animation.
        main_tabLayout.setOnTabClickListener(new MainBottomTab.OnTabClickListener() {
            @Override
            public void onTabClick(View tabView, int currentPosition) {
                isShowBoottomTabbar = false;
                rl_tab_post_layout.setVisibility(View.GONE);
                tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
                main_viewpager.setCurrentItem(currentPosition,false);
            }
        });

        // Each shortcut opens its screen and then closes the overlay.
        findViewById(R.id.ll_new_other).setOnClickListener(v -> {
            startActivity(OtherMeasureActivity.class);
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        });
        findViewById(R.id.ll_measure_blood_sugar).setOnClickListener(v -> {
            startActivity(StepOneBloodSugarActivity.class);
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        });
        findViewById(R.id.ll_measure_blood_pressure).setOnClickListener(v -> {
            ImportBloodPressureActivity.Companion.start(getContext(),false);
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        });
        // Food and sports go through the presenter with codes 2 and 1 instead of opening a screen
        // here; homeRecordSuccess maps the same codes to screens.
        findViewById(R.id.ll_food_recommend).setOnClickListener(v -> {
            mainPresenter.homeFilter(2);
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        });
        findViewById(R.id.ll_sports_plan).setOnClickListener(v -> {
            mainPresenter.homeFilter(1);
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        });
        findViewById(R.id.ll_upload_case_his).setOnClickListener(v -> {
            startActivity(CaseHisActivity.class);
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        });

        // A tap on the overlay backdrop closes it without any navigation.
        rl_tab_post_layout.setOnClickListener(v -> {
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        });

        // Processes the launch intent once the pager and adapter exist. This is the same path
        // later intents take when they are delivered to onNewIntent.
        onNewIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when "index" is absent, so an intent without it shows the home
                // page.
                int pos = bundle.getInt("index");
                String pushJson = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
                // With no push payload, the index selects the page. With a payload the index is
                // ignored and the current page stays.
                if (TextUtils.isEmpty(pushJson)) {
                    main_viewpager.setCurrentItem(pos, false);
                } else {
                    // The payload is decoded in two steps: the outer push JSON, then its custom
                    // field as a PushMsg.
                    CommonPush commonPush = GsonUtils.getObject(pushJson, CommonPush.class);
                    PushMsg pushMsg = GsonUtils.getObject(commonPush.getCustom(), PushMsg.class);
                    // Only page code 2 opens the message screen; any other code leaves the screen
                    // unchanged.
                    if (pushMsg.getPageCode() == 2) {
                        startActivity(UserMessageActivity.class);
                    }
                }
            }
        }
    }

    public void onClickPublish(View view) {
        // Each call flips the overlay. For example, the first tap opens it with the "show" icon,
        // and a second tap closes it and restores the plus icon.
        if(isShowBoottomTabbar){
            isShowBoottomTabbar = false;
            rl_tab_post_layout.setVisibility(View.GONE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_ic);
        }else {
            isShowBoottomTabbar = true;
            rl_tab_post_layout.setVisibility(View.VISIBLE);
            tab_post_icon.setImageResource(R.drawable.mian_tab_add_show_ic);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint. A second press that DoubleClickHelper counts
        // as a double click exits.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
        } else {
            moveTaskToBack(false);
            // After moving the task to the back, all activities are finished 300 ms later.
            postDelayed(() -> ActivityManager.getInstance().finishAllActivities(), 300);
        }
    }

    /**
     * Any MainActivityEvent received on the main thread switches to page 1, the data page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainActivityEvent eventCenter){
        main_viewpager.setCurrentItem(1);
    }


    @Override
    public void homeRecordSuccess(int type) {
        // type 1 opens the sports plan and 2 opens food recommendations; other values do nothing.
        if(type == 1){
            startActivity(SportsPlanActivity.class);
        }else if(type == 2){
            startActivity(FoodRecommendActivity.class);
        }
    }

    @Override
    public void detectionRemindAddRecordSuccess() {

    }

    @Override
    public void drugRemindAddRemindSuccess() {

    }

    @Override
    public void checkAppSuccess(ResponseCheckApp data) {
        //当前版本小于最新的版本 则需要更新
        if(AppConfig.getVersionCode() < data.getVersionCode()){
            new UpdateDialog.Builder(this)
                    .setVersionName(data.getVersion())
                    .setForceUpdate(data.isForce())
                    .setUpdateLog(data.getMessage())
                    .setDownloadUrl(data.getUrl())
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void isOpenBluetooth(ResponseMyBluetooth responseMyBluetooth) {
        // Both flags are written to SharedPre under fixed keys so they outlive this activity.
        SharedPre.set("isOpenBluetooth", responseMyBluetooth.isOpenBluetooth());
        SharedPre.set("isOpenConsult", responseMyBluetooth.isOpenConsult());

    }
}
