/*
 * Shows ResponseDateUserCase items as cards with a title, result text and an optional image grid.
 * The title depends only on the row's position, not on the item. The item's media string is split
 * on ";" into image entries for a three-column grid, and tapping any image opens
 * ImagePreviewActivity with the whole list.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseDateUserCase;
import com.velbelor.doctors.ui.activity.ImagePreviewActivity;
import com.velbelor.doctors.widget.img.CommonImgShowAdapter;
import com.velbelor.doctors.widget.img.FullyGridLayoutManager;

import java.util.Arrays;

public class DateUserCaseAdapter extends AppAdapter<ResponseDateUserCase> {
    public DateUserCaseAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DateUserCaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateUserCaseAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView tv_update_case_data_title;
        private AppCompatTextView tv_resulttxt;
        private RecyclerView rcv_data_user_case;

        private ViewHolder() {
            super(R.layout.data_user_case_item);
            tv_update_case_data_title = findViewById(R.id.tv_update_case_data_title);
            tv_resulttxt = findViewById(R.id.tv_resulttxt);
            rcv_data_user_case = findViewById(R.id.rcv_data_user_case);
        }

        @Override
        public void onBindView(int position) {
            // Only positions 0 ("检查结果") and 1 ("处方信息") set a title; for any later position the
            // text is left as it was.
            if (position == 0) {
                tv_update_case_data_title.setText("检查结果");
            } else if (position == 1) {
                tv_update_case_data_title.setText("处方信息");
            }
            tv_resulttxt.setText(getItem(position).getResultTxt());
            // The image grid is set up only when the media string is non-empty. Otherwise the grid
            // is emptied.
            if (!TextUtils.isEmpty(getItem(position).getResultMedia())) {
                // For example, "a.jpg;b.jpg;" splits into two entries, because String.split drops
                // trailing empty strings.
                String[] imgs = getItem(position).getResultMedia().split(";");
                // Three columns stacked vertically, so five images fill two rows.
                GridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 3,   GridLayoutManager.VERTICAL, false);
                rcv_data_user_case.setLayoutManager(layoutManager);
                CommonImgShowAdapter commonImgShowAdapter = new CommonImgShowAdapter(getContext());
                // The listener ignores the tapped index and always hands the full image list to
                // the preview.
                commonImgShowAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        // imgs is captured from this bind, so a tap shows the images of the item
                        // bound when the listener was made.
                        ImagePreviewActivity.start(getContext(), Arrays.asList(imgs));
                    }
                });
                rcv_data_user_case.setAdapter(commonImgShowAdapter);
                commonImgShowAdapter.setData(Arrays.asList(imgs));
            } else {
                // A recycled holder may still hold an earlier item's images; a null adapter
                // removes them.
                rcv_data_user_case.setAdapter(null);
            }
        }
    }

}
