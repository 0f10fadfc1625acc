/*
 * Edits the drug rows of a medication reminder. Each row has an autocomplete field for the drug
 * name and a text for dosage and unit. Input is written straight back into the DrugRemindSublistVO
 * at the holder's layout position, so the adapter's data list, not the views, holds what the user
 * entered. Picking a suggestion stores both the drug's name and its id. Typing free text stores
 * the name with an empty id.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.DrugParticularsVOS;
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.DrugRemindSublistVO;
import com.velbelor.doctors.ui.navhome.adapter.MyAutoCompleteTvAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * 多时间提醒用药药物选择适配器
 **/
public class AddDrugTypeNameAdapter extends AppAdapter<DrugRemindSublistVO> {

    /**
     * Rebuilt by onBindView from the bound row's candidate list. Names and ids share index order,
     * so entry i of each list describes the same drug.
     */
    private List<String> durgName;//药物名称
    private List<Integer> durgNameId;//药物名称id

    public AddDrugTypeNameAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * The holder is its own TextWatcher, so edits land in the item at its current layout position.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder implements TextWatcher {

        private AutoCompleteTextView et_drug_name;/*** 输入框 ***/

        private AppCompatTextView tv_measure_time;

        /**
         * Set in beforeTextChanged to the text as it was before the latest change.
         */
        private CharSequence temp;

        private ViewHolder() {
            super(R.layout.add_more_drug_type_name_item);
            et_drug_name = findViewById(R.id.et_drug_name);
            tv_measure_time = findViewById(R.id.tv_measure_time);
        }

        @Override
        public void onBindView(int position) {

            // The watcher is detached while the stored name is set. Otherwise afterTextChanged
            // would fire for this setText and clear the item's drug id.
            et_drug_name.removeTextChangedListener(this);
            et_drug_name.setText(getItem(position).getDrugParticularsName());
            et_drug_name.addTextChangedListener(this);
            // A dosage of 0 counts as unset and shows blank. Dosage 2 with unit "tablet" shows "2
            // tablet".
            tv_measure_time.setText(getItem(position).getDosage()==0?"":getItem(position).getDosage() + " " + getItem(position).getDosageUnit());

            if (getItem(position).getDrugParticularsVOS() != null) {
                // Both lists are filled in the same loop, so suggestion index i always matches id
                // index i, which the click listener relies on.
                durgName = new ArrayList<>();
                durgNameId = new ArrayList<>();
                for (int i = 0; i < getItem(position).getDrugParticularsVOS().size(); i++) {
                    DrugParticularsVOS drugParticulars = getItem(position).getDrugParticularsVOS().get(i);
                    durgName.add(drugParticulars.getGeneralName());
                    durgNameId.add(drugParticulars.getId());
                }
                // These local finals pin this row's lists for the listener, because the durgName
                // and durgNameId fields are replaced whenever another row binds.
                final List<String> rowDrugName = durgName;
                final List<Integer> rowDrugNameId = durgNameId;
                MyAutoCompleteTvAdapter drugNameAdapter = new MyAutoCompleteTvAdapter(getContext(), durgName);
                et_drug_name.setAdapter(drugNameAdapter);
                et_drug_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                        VdsAgent.onItemClick(this, adapterView, view, i, id);
                        // AutoCompleteTextView replaces the field text before calling this
                        // listener, so afterTextChanged has already stored an empty id. These two
                        // lines then overwrite it with the picked name and the matching id as a
                        // string.
                        getData().get(getLayoutPosition()).setDrugParticularsName(rowDrugName.get(i));
                        getData().get(getLayoutPosition()).setDrugParticularsId(String.valueOf(rowDrugNameId.get(i)));
                    }
                });
            } else {
                // With no candidate list, the field's suggestion adapter and click listener are cleared.
                et_drug_name.setAdapter(null);
                et_drug_name.setOnItemClickListener(null);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text is ignored, so clearing the field keeps the last stored name and id.
            if (!editable.toString().isEmpty()) {
                getData().get(getLayoutPosition()).setDrugParticularsName(editable.toString());
                // Free typing drops any id picked earlier, so an edited name is stored with an
                // empty id.
                getData().get(getLayoutPosition()).setDrugParticularsId("");
            }
        }
    }

    private OnEditorActionListener mItemClickListener;

    public void setOnEditorActionListener(OnEditorActionListener listener) {
        mItemClickListener = listener;
    }


    /**
     * Callback shape carrying a row position and a text value.
     */
    public interface OnEditorActionListener {
        void OnEditor(int pos, String content);
    }
}
