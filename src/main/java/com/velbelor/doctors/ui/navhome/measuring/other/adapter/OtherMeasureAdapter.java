/*
 * Renders the list of other measurement kinds, choosing one of two row layouts per item.
 * getItemViewType sends measuredType 3 to XueZhiViewHolder and every other type to
 * SandardViewHolder, and onCreateViewHolder builds the holder for the id it gets back. The type-3
 * holder spreads a comma-separated value across four text views that all share one unit. The
 * standard holder shows an icon picked by measuredType, the name, and the value with its unit
 * appended.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.component_base.widget.view.SmartTextView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureListItem;

import java.text.DecimalFormat;

public class OtherMeasureAdapter extends AppAdapter<ResponseHomeOtherMeasureListItem> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder, so the two
     * must stay distinct.
     */
    private static final int TYPE_XZ = 0;
    private static final int TYPE_STANDARD = 1;

    public OtherMeasureAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_XZ:
                return new XueZhiViewHolder();
            case TYPE_STANDARD:
                return new SandardViewHolder();
        }
        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 is the only type that takes the four-value layout.
        if (getItem(position).getMeasuredType() == 3) {
            return TYPE_XZ;
        }
        return TYPE_STANDARD;
    }


    /**
     * Holder for type-3 items, laid out from new_other_xuezhi_measure_item with four value/unit
     * pairs.
     */
    private final class XueZhiViewHolder extends BaseAdapter<?>.ViewHolder {
        private SettingBar sb_item_measuer_history = findViewById(R.id.sb_item_measuer_history);

        private SmartTextView tv_type_dose = findViewById(R.id.tv_type_dose);
        private SmartTextView tv_type_unit = findViewById(R.id.tv_type_unit);

        private SmartTextView tv_type_dose2 = findViewById(R.id.tv_type_dose2);
        private SmartTextView tv_type_unit2 = findViewById(R.id.tv_type_unit2);

        private SmartTextView tv_type_dose3 = findViewById(R.id.tv_type_dose3);
        private SmartTextView tv_type_unit3 = findViewById(R.id.tv_type_unit3);

        private SmartTextView tv_type_dose4 = findViewById(R.id.tv_type_dose4);
        private SmartTextView tv_type_unit4 = findViewById(R.id.tv_type_unit4);


        public XueZhiViewHolder() {
            super(R.layout.new_other_xuezhi_measure_item);
        }

        @Override
        public void onBindView(int position) {
            sb_item_measuer_history.setLeftText((getItem(position).getMeasuredName()));
            // A null or empty value clears the four value texts.
            if (getItem(position).getMeasuredValue() != null && !"".equals(getItem(position).getMeasuredValue())) {
                // comma-separated values, a missing one is sent as "null"
                String arr[] = getItem(position).getMeasuredValue().split(",");

                // The fields are not placed in order: arr[0] goes to the first view, arr[3] to the
                // second, arr[2] to the third and arr[1] to the fourth, so the string needs at
                // least four fields. For example "5.2,1.1,3.0,1.456" shows 5.2, 1.46, 3.0 and 1.1.
                tv_type_dose.setText(arr[0].equals("null")?"/":arr[0]);
                // Only the fourth field is parsed and rounded to two decimals with DecimalFormat,
                // so it must be numeric or the literal null; a "null" in any slot shows "/".
                tv_type_dose2.setText(arr[3].equals("null")?"/":new DecimalFormat("0.00").format(Double.parseDouble(arr[3])));
                tv_type_dose3.setText(arr[2].equals("null")?"/":arr[2]);
                tv_type_dose4.setText(arr[1].equals("null")?"/":arr[1]);

            } else {
                tv_type_dose.setText("");
                tv_type_dose2.setText("");
                tv_type_dose3.setText("");
                tv_type_dose4.setText("");
            }

            // A null unit clears all four unit texts, while an empty unit is set as it is.
            if (getItem(position).getMeasuredUnit() != null) {
                tv_type_unit.setText(getItem(position).getMeasuredUnit());
                tv_type_unit2.setText(getItem(position).getMeasuredUnit());
                tv_type_unit3.setText(getItem(position).getMeasuredUnit());
                tv_type_unit4.setText(getItem(position).getMeasuredUnit());

            } else {
                tv_type_unit.setText("");
                tv_type_unit2.setText("");
                tv_type_unit3.setText("");
                tv_type_unit4.setText("");

            }
        }
    }

    /**
     * Holder for every type except 3, laid out from new_other_measure_item.
     */
    private final class SandardViewHolder extends BaseAdapter<?>.ViewHolder {

        private ImageView img_health_item_recommend_ic = findViewById(R.id.img_health_item_recommend_ic);

        private TextView tv_type_name = findViewById(R.id.tv_type_name);

        private TextView tv_dose_unit = findViewById(R.id.tv_dose_unit);

        private SandardViewHolder() {
            super(R.layout.new_other_measure_item);
        }

        @Override
        public void onBindView(int position) {
            // Types 4 to 8 each get their own icon drawable; any other type leaves the image view
            // untouched.
            if (getItem(position).getMeasuredType() == 8) {
                img_health_item_recommend_ic.setImageResource(R.drawable.other_measure_weight_ic);
            } else if (getItem(position).getMeasuredType() == 7) {
                img_health_item_recommend_ic.setImageResource(R.drawable.other_measure_uric_acid_ic);
            } else if (getItem(position).getMeasuredType() == 6) {
                img_health_item_recommend_ic.setImageResource(R.drawable.other_measure_blood_creatinine_ic);
            } else if (getItem(position).getMeasuredType() == 5) {
                img_health_item_recommend_ic.setImageResource(R.drawable.other_measure_urine_protein_creatinine_ratio_ic);
            }else if (getItem(position).getMeasuredType() == 4) {
                img_health_item_recommend_ic.setImageResource(R.drawable.other_measure_glycated_hemoglobin_ic);
            }
            tv_type_name.setText(getItem(position).getMeasuredName());
            // Value and unit are joined with no separator, so value "6.5" and unit "%" give
            // "6.5%". A null unit adds nothing, and a null value blanks the view even when a unit
            // exists.
            tv_dose_unit.setText(getItem(position).getMeasuredValue() != null ? getItem(position).getMeasuredValue() + (getItem(position).getMeasuredUnit() != null ? getItem(position).getMeasuredUnit() : "") : "");
        }
    }
}
