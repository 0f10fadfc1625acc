package com.velbelor.doctors.aop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import timber.log.Timber;

/** The annotations act on code built without the weaver: permissions first, debug log, single click. */
@RunWith(RobolectricTestRunner.class)
public class AspectsTest {

    static int sStarts;

    /** Like OnlineMessageActivity.start: asks for the permissions, then logs, then runs. */
    @DebugLog
    @Permissions(Manifest.permission.RECORD_AUDIO)
    public static void start(Activity activity) {
        JoinPoints.proceed(AspectsTest.class, "start", null, new Object[]{activity}, () -> sStarts++);
    }

    public static class ClickScreen extends AppActivity {
        int clicks;
        View button;

        @Override
        protected int getLayoutId() {
            return R.layout.common_select_item;
        }

        @Override
        protected void initView() {
            button = findViewById(R.id.tv_select_checkbox);
            setOnClickListener(button);
        }

        @Override
        protected void initData() {}

        @SingleClick
        @Override
        public void onClick(View view) {
            clicks++;
        }
    }

    @Test
    public void permissionsAreGrantedBeforeTheMethodRunsAndItIsLogged() {
        Timber.plant(new Timber.DebugTree());
        ClickScreen activity = Robolectric.buildActivity(ClickScreen.class).setup().get();
        sStarts = 0;
        start(activity);
        assertEquals(0, sStarts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start(activity);
        assertEquals(1, sStarts);
        assertEquals(2, ShadowLog.getLogsForTag("DebugLog").size());
        Timber.uprootAll();
    }

    @Test
    public void aSecondClickWithinTheIntervalIsDropped() {
        ClickScreen activity = Robolectric.buildActivity(ClickScreen.class).setup().get();
        activity.button.performClick();
        activity.button.performClick();
        assertEquals(1, activity.clicks);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.button.performClick();
        assertEquals(2, activity.clicks);
    }
}
