// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.SWheelView;

import java.util.List;

/** Picks one row in each of up to three independent columns. */
public class OptionsPickerView<T> extends BasePickerView {

    private final SWheelView[] mColumns = new SWheelView[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<? extends T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** One wheel per non-null list, each starting on the builder's setSelectOptions row. */
    public void setNPicker(List<? extends T> options1Items, List<? extends T> options2Items, List<? extends T> options3Items) {
        mWheels.removeAllViews();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        int[] selected = {mOptions.option1, mOptions.option2, mOptions.option3};
        for (int i = 0; i < lists.length; i++) {
            mColumns[i] = null;
            if (lists[i] != null) {
                mColumns[i] = addWheel();
                mColumns[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
                mColumns[i].setCurrentItem(selected[i]);
            }
        }
    }

    @Override
    public void returnData() {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(row(0), row(1), row(2), null);
        }
    }

    private int row(int column) {
        return mColumns[column] == null ? 0 : mColumns[column].getCurrentItem();
    }
}
