/*
 * Shows doctor search results (HomeSearchFollow) in rows built from search_doctors_item: a round
 * photo followed by name, position, department and hospital. Each holder resolves its five views
 * once when it is built. onBindView reads the item at the given position field by field, puts each
 * value into its text view, and has Glide load the photo into the image view.
 */
package com.velbelor.doctors.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velbelor.component_base.widget.view.SmartTextView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.home.HomeSearchFollow;

public class SearchDoctorsAdapter extends AppAdapter<HomeSearchFollow> {
    public SearchDoctorsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SearchDoctorsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchDoctorsAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<HomeSearchFollow>.ViewHolder {


        AppCompatImageView appCompatImageView;
        SmartTextView tv_doctor_name;
        SmartTextView tv_position;
        SmartTextView tv_department;
        SmartTextView tv_hospital;

        private ViewHolder() {
            super(R.layout.search_doctors_item);

            appCompatImageView = findViewById(R.id.appCompatImageView);
            tv_doctor_name = findViewById(R.id.tv_doctor_name);
            tv_position = findViewById(R.id.tv_position);
            tv_department = findViewById(R.id.tv_department);
            tv_hospital = findViewById(R.id.tv_hospital);
        }

        @Override
        public void onBindView(int position) {
            // The photo is center-cropped to the view's size and then clipped to a circle, and
            // MultiTransformation applies the two steps in that order.
            GlideApp.with(getContext())
                    .load(getItem(position).getPhoto())
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(appCompatImageView);
            // Each getItem call uses the same position, so all four text values come from one
            // HomeSearchFollow.
            tv_doctor_name.setText(getItem(position).getName());
            tv_position.setText(getItem(position).getPosition());
            tv_department.setText(getItem(position).getDepartment());
            tv_hospital.setText(getItem(position).getHospital());
        }
    }

}
