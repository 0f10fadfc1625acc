/*
 * Robolectric tests of the base component classes, each hosted in a Screen activity. They check
 * that annotated presenter fields are created, given the view and context, and detached on
 * destroy; that adapter rows route item, child and long clicks with their position; that dialog
 * builders wire clicks by view id and report show and dismiss in order; and that the countdown
 * button counts down sixty seconds before restoring its label.
 */
package com.velbelor.component_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.base.BaseDialog;
import com.velbelor.component_base.base.BaseMvpActivity;
import com.velbelor.component_base.mvp.BaseMvpView;
import com.velbelor.component_base.mvp.BasePresenter;
import com.velbelor.component_base.mvp.CreatePresenter;
import com.velbelor.component_base.mvp.PresenterVariable;
import com.velbelor.component_base.widget.view.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The rules the screens rest on: presenter injection, adapter click routing, dialog clicks, the countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentBaseTest {

    /**
     * Marker view type the presenters are bound to.
     */
    public interface ScreenView extends BaseMvpView {}

    public static class FirstPresenter extends BasePresenter<ScreenView> {
        /**
         * These expose the presenter's protected view and context fields, so the test can check
         * attach and detach.
         */
        Object view() { return mView; }
        Object context() { return mContext; }
    }

    public static class SecondPresenter extends FirstPresenter {}

    /**
     * Both presenter classes are listed, and the test expects the annotated fields to receive
     * them.
     */
    @CreatePresenter(presenter = {FirstPresenter.class, SecondPresenter.class})
    public static class Screen extends BaseMvpActivity implements ScreenView {
        @PresenterVariable FirstPresenter first;
        // Injection is expected to reach this field even though it is private.
        @PresenterVariable private SecondPresenter second;
        // Not annotated, so it must stay null after creation.
        SecondPresenter notInjected;
    }

    @Test
    public void screenCreatesAttachesInjectsAndDetachesItsPresenters() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // Kept in a local so its view can still be checked after the activity is destroyed.
        SecondPresenter second = screen.second;
        assertSame(screen, screen.first.view());
        assertSame(screen, screen.first.context());
        assertSame(screen, second.view());
        assertNull(screen.notInjected);
        controller.destroy();
        // Destroying the activity must detach every presenter, leaving its view null.
        assertNull(screen.first.view());
        assertNull(second.view());
    }

    @Test
    public void adapterRoutesItemChildAndLongClicksWithThePosition() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> calls = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(screen);
        BaseAdapter<BaseAdapter<?>.ViewHolder> adapter = new BaseAdapter<BaseAdapter<?>.ViewHolder>(screen) {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row uses the two-line platform layout, whose first text view is the child
                // watched for clicks.
                return new ViewHolder(android.R.layout.simple_list_item_2) {
                    @Override
                    public void onBindView(int position) {
                        ((TextView) findViewById(android.R.id.text1)).setText("row " + position);
                    }
                };
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        // Each listener records a label and the position; the item and child labels append true
        // when the recycler view or the child id matches.
        adapter.setOnItemClickListener((rv, view, position) -> calls.add("item " + position + (rv == recyclerView)));
        adapter.setOnChildClickListener(android.R.id.text1, (rv, view, position) -> calls.add("child " + position + (view.getId() == android.R.id.text1)));
        adapter.setOnItemLongClickListener((rv, view, position) -> calls.add("long " + position));
        recyclerView.setLayoutManager(new LinearLayoutManager(screen));
        recyclerView.setAdapter(adapter);
        screen.setContentView(recyclerView);
        // Idling the main looper lets the recycler view lay out its three rows before they are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // The third row, so each recorded position should be 2.
        View row = recyclerView.getChildAt(2);
        row.performClick();
        row.findViewById(android.R.id.text1).performClick();
        assertTrue(row.performLongClick());
        assertEquals(Arrays.asList("item 2true", "child 2true", "long 2"), calls);
    }

    @Test
    public void dialogWiresClicksByIdAndTellsShowAndDismiss() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> calls = new ArrayList<>();
        BaseDialog dialog = new BaseDialog.Builder<BaseDialog>(screen)
                .setContentView(android.R.layout.simple_list_item_2)
                .setText(android.R.id.text1, "title")
                .setOnClickListener(android.R.id.text2, (BaseDialog.OnClickListener<TextView>) (d, view) -> {
                    // Dismissing inside the click handler should put the dismiss entry right after
                    // the click entry.
                    calls.add("click " + view.getId());
                    d.dismiss();
                })
                .addOnShowListener(d -> calls.add("show"))
                .addOnDismissListener(d -> calls.add("dismiss"))
                .show();
        // Runs queued main-thread work so the show callback fires before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("title", ((TextView) dialog.findViewById(android.R.id.text1)).getText().toString());
        dialog.findViewById(android.R.id.text2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("show", "click " + android.R.id.text2, "dismiss"), calls);
    }

    @Test
    public void countdownDisablesTheButtonForSixtySecondsThenRestoresIt() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        CountdownView button = new CountdownView(screen);
        button.setText("send code");
        screen.setContentView(button);
        button.start();
        assertFalse(button.isEnabled());
        // Starting disables the button and shows the full sixty seconds.
        assertEquals("60 秒", button.getText().toString());
        // After 59 one-second ticks the label shows one second left and the button is still
        // disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1 秒", button.getText().toString());
        assertFalse(button.isEnabled());
        // The last second ends the countdown, re-enabling the button and restoring the text set
        // before start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals("send code", button.getText().toString());
    }
}
