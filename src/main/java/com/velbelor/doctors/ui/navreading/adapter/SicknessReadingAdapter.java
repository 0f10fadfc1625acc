/*
 * Binds KnowledgeillnessFollow entries to article rows from sickness_reading_article_item, each
 * with a cover image with rounded corners and four text fields: title, publication time, tag and
 * synopsis. onCreateViewHolder builds a fresh holder on each call. The holder looks up its five
 * views once in its constructor. onBindView copies the item at the given position into those
 * views, and Glide loads the cover in the background.
 */
package com.velbelor.doctors.ui.navreading.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.reading.KnowledgeillnessFollow;

public class SicknessReadingAdapter extends AppAdapter<KnowledgeillnessFollow> {

    public SicknessReadingAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SicknessReadingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SicknessReadingAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<KnowledgeillnessFollow>.ViewHolder {
        private ImageView img_coverUrl;
        private TextView tv_title;
        private TextView tv_publishedAt;
        private TextView tv_tagName;
        private TextView tv_synopsis;

        private ViewHolder() {
            super(R.layout.sickness_reading_article_item);
            img_coverUrl = findViewById(R.id.img_coverUrl);
            tv_title = findViewById(R.id.tv_title);
            tv_publishedAt = findViewById(R.id.tv_publishedAt);
            tv_tagName = findViewById(R.id.tv_tagName);
            tv_synopsis = findViewById(R.id.tv_synopsis);

        }

        @Override
        public void onBindView(int position) {
            // The corner radius is 10 dp converted to pixels for the current screen and truncated
            // to an int, so a density of 2.75 gives 27.5, which becomes 27 px. CenterCrop runs
            // before RoundedCorners, so the corners are rounded on the image already cropped to
            // the view's size.
            GlideApp.with(getContext())
                    .load(getItem(position).getCoverUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(img_coverUrl);
            tv_title.setText(getItem(position).getTitle());
            tv_publishedAt.setText(getItem(position).getPublishedAt());
            tv_tagName.setText(getItem(position).getTagName());
            tv_synopsis.setText(getItem(position).getSynopsis());
        }
    }
}
