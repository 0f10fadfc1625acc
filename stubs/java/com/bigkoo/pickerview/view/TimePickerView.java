// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.SWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Picks a date and time within the builder's range, one wheel per field that setType shows. */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final SWheelView[] mWheelOf = new SWheelView[FIELDS.length];
    private final Calendar mStart;
    private final Calendar mEnd;
    /** The selection; fields without a wheel keep their value from setDate. */
    private final Calendar mSelected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : yearStart(1900);
        mEnd = options.endDate != null ? options.endDate : yearStart(2101);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                mWheelOf[i] = addWheel();
                mWheelOf[i].setOnItemSelectedListener(index -> onWheelStopped());
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    /** Moves the wheels to the given time, kept within the range. */
    public void setDate(Calendar date) {
        mSelected.setTimeInMillis(clamp(date.getTimeInMillis()));
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheelOf[i] != null) {
                mWheelOf[i].setAdapter(new ArrayWheelAdapter<>(labels(i)));
                mWheelOf[i].setCurrentItem(mSelected.get(FIELDS[i]) - first(i));
            }
        }
    }

    private long clamp(long millis) {
        return Math.max(mStart.getTimeInMillis(), Math.min(millis, mEnd.getTimeInMillis()));
    }

    private int first(int field) {
        return field == 0 ? mStart.get(Calendar.YEAR) : field == 2 ? 1 : 0;
    }

    private List<String> labels(int field) {
        int first = first(field);
        int last = field == 0 ? mEnd.get(Calendar.YEAR) : mSelected.getActualMaximum(FIELDS[field]);
        List<String> labels = new ArrayList<>();
        for (int value = first; value <= last; value++) {
            int shown = field == 1 ? value + 1 : value;
            labels.add((field == 0 ? String.valueOf(shown) : String.format("%02d", shown)) + UNITS[field]);
        }
        return labels;
    }

    private void onWheelStopped() {
        Calendar read = (Calendar) mSelected.clone();
        read.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheelOf[i] != null && i != 2) {
                read.set(FIELDS[i], first(i) + mWheelOf[i].getCurrentItem());
            }
        }
        int day = mWheelOf[2] != null ? 1 + mWheelOf[2].getCurrentItem() : mSelected.get(Calendar.DAY_OF_MONTH);
        read.set(Calendar.DAY_OF_MONTH, Math.min(day, read.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setDate(read);
        if (mOptions.timeSelectChangeListener != null) {
            mOptions.timeSelectChangeListener.onTimeSelectChanged(mSelected.getTime());
        }
    }

    @Override
    public void returnData() {
        if (mOptions.timeSelectListener != null) {
            // The view argument is always null in this stub, whereas the library passes the view
            // that was clicked to submit.
            mOptions.timeSelectListener.onTimeSelect(new Date(mSelected.getTimeInMillis()), null);
        }
    }
}
