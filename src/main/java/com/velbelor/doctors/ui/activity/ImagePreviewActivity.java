/*
 * Full-screen image viewer. start copies the URL list into the intent, and initData reads it back
 * into a horizontal RecyclerView whose PagerSnapHelper makes it page one image at a time. A text
 * view shows the current page as "n/total", refreshed from the first fully visible position
 * whenever scrolling comes to rest. Tapping any image finishes the activity.
 */
package com.velbelor.doctors.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppActivity;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 查看大图：左右滑动翻页，上方显示“第几张/共几张”，点图片关闭
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";

    public static void start(Context context, List<String> urls) {
        // start opens nothing for a null or empty list.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra needs that type.
        // Later changes to the caller's list don't reach the viewer.
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView mIndicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        mIndicatorView = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    protected void initData() {
        List<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        RecyclerView recyclerView = findViewById(R.id.rv_image_preview_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        PreviewAdapter adapter = new PreviewAdapter(this);
        adapter.setData(images);
        adapter.setOnItemClickListener((rv, itemView, position) -> finish());
        recyclerView.setAdapter(adapter);
        // Shows "1/count" before any scroll, e.g. "1/3" for three images.
        showIndicator(0, adapter.getCount());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Waiting for the idle state means the snap has finished, so the first completely
                // visible item is the page on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showIndicator(layoutManager.findFirstCompletelyVisibleItemPosition(), adapter.getCount());
                }
            }
        });
    }

    private void showIndicator(int position, int count) {
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible. In that
        // case the indicator keeps its last text.
        if (position >= 0) {
            mIndicatorView.setText((position + 1) + "/" + count);
        }
    }

    private static final class PreviewAdapter extends AppAdapter<String> {

        PreviewAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final ImageView mImageView = findViewById(R.id.iv_image_preview);

            ViewHolder() {
                super(R.layout.image_preview_item);
            }

            @Override
            public void onBindView(int position) {
                // Each page loads its URL through the app's Glide entry point into the item's
                // ImageView.
                GlideApp.with(getContext()).load(getItem(position)).into(mImageView);
            }
        }
    }
}
