// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.SWheelView;
import com.velbelor.doctors.R;

/**
 * A picker shown at the bottom of the activity's content, over a dimmed backdrop. Its top is either the
 * builder's custom layout (setLayoutRes) or a bar with cancel, title and submit; the wheels go into the
 * custom layout's view with id stubs_picker_wheels if it has one, else below it.
 */
public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    protected final LinearLayout mWheels;
    private final FrameLayout mRoot;
    private final ViewGroup mDecorView;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        Context context = options.context;
        mDecorView = options.decorView != null ? options.decorView
                : (ViewGroup) findActivity(context).findViewById(android.R.id.content);

        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x60000000);
        mRoot.setClickable(true);
        mRoot.setOnClickListener(v -> {
            if (mOptions.outSideCancelable) {
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        mRoot.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mWheels = new LinearLayout(context);
        mWheels.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup wheelsParent = content;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            View slot = custom.findViewById(R.id.stubs_picker_wheels);
            if (slot instanceof ViewGroup) {
                wheelsParent = (ViewGroup) slot;
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            content.addView(createTopBar(context));
        }
        wheelsParent.addView(mWheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View createTopBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 14);
        TextView cancel = new TextView(context);
        // The bar uses the platform's cancel and OK strings, whereas the library's own top bar
        // shows its own cancel and submit texts.
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(mOptions.cancelColor);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(mOptions.titleText);
        title.setTextColor(mOptions.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText(android.R.string.ok);
        submit.setTextColor(mOptions.submitColor);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    /** A new wheel, not cyclic, in the wheel row. */
    protected SWheelView addWheel() {
        SWheelView wheel = new SWheelView(mOptions.context);
        wheel.setCyclic(false);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the selection to the builder's select listener. */
    public abstract void returnData();

    /**
     * The picker appears at once with no animation, while Android-PickerView slides the content in
     * from the bottom.
     */
    public void show() {
        if (!isShowing()) {
            mDecorView.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The picker is removed at once; the library first plays a slide-out animation and removes the
     * view when that ends.
     */
    public void dismiss() {
        mDecorView.removeView(mRoot);
    }

    public boolean isShowing() {
        return mRoot.getParent() != null;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
