/*
 * Builds two real activities under Robolectric and checks that the ActivityManager singleton
 * tracks them as they start, reports the most recently started one as the top, and that
 * finishAllActivities finishes every tracked activity except those of the classes it is given. It
 * also checks that GlideApp.with returns the app's own GlideRequests type.
 */
package com.velbelor.doctors.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.glide.GlideRequests;
import com.velbelor.doctors.ui.activity.ImagePreviewActivity;
import com.velbelor.doctors.ui.activity.ImageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The activity stack that logout, exit and the session-ended interceptor rest on. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Test
    public void stackFollowsLifecycleAndFinishAllKeepsTheGivenClasses() {
        // the app registers the manager at its start (AppApplication → DelaySdkInit)
        ActivityManager manager = ActivityManager.getInstance();
        // ImagePreviewActivity gets a one-entry imageList extra, so it has an image to show when
        // it is set up.
        Intent images = new Intent().putStringArrayListExtra("imageList", new ArrayList<>(Collections.singletonList("a.jpg")));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, images).setup().get();
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // select was started last, so it is the top.
        assertSame(select, manager.getTopActivity());
        // the app's Glide module hands out the app's GlideRequests
        assertTrue(GlideApp.with(preview) instanceof GlideRequests);

        // Only select is finished. The top then falls back to preview, which shows that finishing
        // an activity removes it from the stack.
        manager.finishAllActivities(ImagePreviewActivity.class);
        assertTrue(select.isFinishing());
        assertFalse(preview.isFinishing());
        assertSame(preview, manager.getTopActivity());

        // With no classes given, every tracked activity is finished and the top becomes null once
        // the stack is empty.
        manager.finishAllActivities();
        assertTrue(preview.isFinishing());
        assertNull(manager.getTopActivity());
    }
}
