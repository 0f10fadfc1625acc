/*
 * Binds each medicine-statistic item to a row showing the drug name, a "complete/total" count with
 * a trailing suffix character, and a progress bar whose value comes from Arith.proportionInts.
 */
package com.velbelor.doctors.ui.navdata.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navdata.MedicineStatisticItem;
import com.velbelor.doctors.utils.Arith;

public class MReportDurgAdapter extends AppAdapter<MedicineStatisticItem> {
    public MReportDurgAdapter(Context context) {
        super(context);
    }

    @Override
    public MReportDurgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MReportDurgAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView tv_durg_name = findViewById(R.id.tv_durg_name);
        private AppCompatTextView tv_durg_count = findViewById(R.id.tv_durg_count);
        private BGAProgressBar bga_pgb_bar = findViewById(R.id.bga_pgb_bar);

        private ViewHolder() {
            super(R.layout.item_report_drug_item_layout);
        }

        @Override
        public void onBindView(int position) {
            tv_durg_name.setText(getItem(position).getDrugName());
            // For complete 3 and total 4 the count reads "3/4" followed by the suffix character.
            tv_durg_count.setText(getItem(position).getComplete() + "/" + getItem(position).getTotal() + "\u6b21");
            // Integer.parseInt throws NumberFormatException unless proportionInts returns a plain
            // integer string, so that return format is a precondition of this bind.
            bga_pgb_bar.setProgress(Integer.parseInt(Arith.proportionInts(getItem(position).getComplete(), getItem(position).getTotal())));

        }
    }
}
