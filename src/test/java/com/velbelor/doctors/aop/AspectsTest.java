/*
 * Robolectric tests that call annotated methods and check their effects. A static start method
 * guarded by the record-audio permission counts its runs, so calls before and after the grant can
 * be compared; ClickScreen's click handler carries @SingleClick and counts clicks;
 * BrowserActivity.start is called with the network off and then on. Entries under the DebugLog tag
 * count the logged calls.
 */
package com.velbelor.doctors.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.content.Context;
import android.app.Application;
import android.app.Activity;
import android.view.View;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppActivity;
import com.velbelor.doctors.ui.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import timber.log.Timber;

/** The annotations act on code built without the weaver (permissions first, debug log, single click) and in the pre-woven BrowserActivity (network check). */
@RunWith(RobolectricTestRunner.class)
public class AspectsTest {

    /**
     * Runs of start's body; static, so the permission test resets it first.
     */
    static int sStarts;

    /** Like OnlineMessageActivity.start: asks for the permissions, then logs, then runs. */
    @DebugLog
    @Permissions(Manifest.permission.RECORD_AUDIO)
    public static void start(Activity activity) {
        // The last argument is the body; the test reads sStarts to see whether it ran.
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
            // The click test depends on this routing the button's clicks to onClick.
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
        // A debug tree is planted so Timber output reaches the log ShadowLog reads; it is uprooted
        // at the end so it does not carry into other tests.
        Timber.plant(new Timber.DebugTree());
        ClickScreen activity = Robolectric.buildActivity(ClickScreen.class).setup().get();
        sStarts = 0;
        start(activity);
        // Without the permission the body has not run.
        assertEquals(0, sStarts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start(activity);
        assertEquals(1, sStarts);
        // Exactly two DebugLog entries are expected after the two calls.
        assertEquals(2, ShadowLog.getLogsForTag("DebugLog").size());
        Timber.uprootAll();
    }

    @Test
    public void browserStartShowsAToastInsteadOfOpeningWithoutNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        Timber.plant(new Timber.DebugTree());
        ClickScreen activity = Robolectric.buildActivity(ClickScreen.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved before being cleared, so it can be restored for the
        // second call.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        BrowserActivity.start(activity, "https://patient-api.example/", "协议", false);
        // With no network, no activity is started and the common network hint shows as a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.common_network_hint), ShadowToast.getTextOfLatestToast());

        network.setActiveNetworkInfo(online);
        BrowserActivity.start(activity, "https://patient-api.example/", "协议", false);
        // With the network back, the same call starts BrowserActivity.
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ShadowLog.getLogsForTag("DebugLog").size());
        Timber.uprootAll();
    }

    @Test
    public void aSecondClickWithinTheIntervalIsDropped() {
        ClickScreen activity = Robolectric.buildActivity(ClickScreen.class).setup().get();
        activity.button.performClick();
        activity.button.performClick();
        assertEquals(1, activity.clicks);
        // Moving the clock one second on is expected to end the interval, so the third click
        // counts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.button.performClick();
        assertEquals(2, activity.clicks);
    }
}
