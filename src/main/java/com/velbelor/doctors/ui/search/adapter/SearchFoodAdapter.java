/*
 * Lists food search results (KnowledgePagFollow) in search_food_item rows, each pairing a round
 * image with a name and a unit. A holder looks up its three views once in its constructor.
 * onBindView fills them from the item at the requested position, with Glide loading the image URL
 * in the background.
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
import com.velbelor.doctors.http.rxhttp.response.reading.KnowledgePagFollow;

public class SearchFoodAdapter extends AppAdapter<KnowledgePagFollow> {

    public SearchFoodAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SearchFoodAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchFoodAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<KnowledgePagFollow>.ViewHolder {


        AppCompatImageView appCompatImageView;
        private SmartTextView tv_name;
        private SmartTextView tv_unit;

        private ViewHolder() {
            super(R.layout.search_food_item);

            appCompatImageView = findViewById(R.id.appCompatImageView);
            tv_name = findViewById(R.id.tv_name);
            tv_unit = findViewById(R.id.tv_unit);

        }

        @Override
        public void onBindView(int position) {
            // This uses the same transformation pair as the doctor list: crop to fill the view
            // first, then mask the result to a circle.
            GlideApp.with(getContext())
                    .load(getItem(position).getImageUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(appCompatImageView);
            // The name and unit go into separate views, each set straight from the item.
            tv_name.setText(getItem(position).getName());
            tv_unit.setText(getItem(position).getUnit());
        }

    }

}
