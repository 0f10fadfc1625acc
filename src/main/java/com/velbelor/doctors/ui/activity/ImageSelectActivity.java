/*
 * Lets the user pick a limited number of device images from a three-column grid and returns their
 * file paths. Basestart launches the picker through BaseMvpActivity's callback form of
 * startActivityForResult and turns the result into OnPhotoSelectListener calls. initView builds
 * the grid and its tap handler, initData fills it from the media store, and onRightClick packs the
 * selection into the result. The tap handler, each cell's check box and the result all share
 * mSelectImages.
 */
package com.velbelor.doctors.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.base.BaseMvpActivity;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppActivity;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 从相册选图：列出设备上的图片（新的在前），点选最多 maxSelect 张，标题栏右边“完成”交回选中的路径
 */
public final class ImageSelectActivity extends AppActivity {

    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    /**
     * 打开选图界面，结果交给 listener：选了图片为 onSelected，否则为 onCancel
     */
    public static void Basestart(BaseMvpActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // With a null listener the picker still opens, but its result is dropped.
            if (listener == null) {
                return;
            }
            ArrayList<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            // An OK result with a missing or empty list counts as a cancel, as does any other
            // result code.
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Selected paths in tap order. The same list is what the result returns.
     */
    private final ArrayList<String> mSelectImages = new ArrayList<>();

    private int mMaxSelect;
    private SelectAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        // A value below 1 becomes 1, e.g. 0 gives a limit of 1 and 9 stays 9.
        mMaxSelect = Math.max(getInt(INTENT_KEY_IN_MAX_SELECT), 1);
        RecyclerView recyclerView = findViewById(R.id.rv_image_select_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectAdapter(this);
        mAdapter.setOnItemClickListener((rv, itemView, position) -> {
            String path = mAdapter.getItem(position);
            // Tapping a selected image always deselects it. An unselected image is added only
            // while the selection is below the limit. With a limit of 3 and three images chosen, a
            // fourth tap shows the hint and changes nothing.
            if (mSelectImages.contains(path)) {
                mSelectImages.remove(path);
            } else if (mSelectImages.size() < mMaxSelect) {
                mSelectImages.add(path);
            } else {
                toast(String.format(getString(R.string.image_select_max_hint), mMaxSelect));
                return;
            }
            // Only the tapped cell is rebound, and it redraws its check box from mSelectImages.
            mAdapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mAdapter.setData(queryImages());
    }

    /**
     * 设备媒体库里存在的图片路径，新的在前
     */
    private List<String> queryImages() {
        List<String> images = new ArrayList<>();
        // Reads only the file path column, newest modification first. Try-with-resources closes
        // the cursor even if reading fails.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // ContentResolver.query can return null, in which case the list stays empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Entries whose path is null or no longer names a regular file are skipped.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        }
        return images;
    }

    /**
     * 标题栏右边：完成
     */
    @Override
    public void onRightClick(View view) {
        // With nothing selected, the result is CANCELED with no data, which Basestart reports as
        // onCancel.
        if (mSelectImages.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, mSelectImages));
        }
        finish();
    }

    public interface OnPhotoSelectListener {

        /** 选好了图片 */
        void onSelected(List<String> data);

        /** 没有选图片就返回了 */
        void onCancel();
    }

    private final class SelectAdapter extends AppAdapter<String> {

        SelectAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final ImageView mImageView = findViewById(R.id.iv_image_select_image);
            private final CheckBox mCheckBox = findViewById(R.id.cb_image_select_check);

            ViewHolder() {
                super(R.layout.image_select_item);
            }

            @Override
            public void onBindView(int position) {
                GlideApp.with(getContext()).load(getItem(position)).into(mImageView);
                // The check state comes from the shared selection, so the rebind after a tap shows
                // the new state.
                mCheckBox.setChecked(mSelectImages.contains(getItem(position)));
            }
        }
    }
}
