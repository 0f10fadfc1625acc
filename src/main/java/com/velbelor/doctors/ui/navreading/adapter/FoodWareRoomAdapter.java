/*
 * Binds a list of ResponseKnowledgeListItem entries to rows built from food_ware_room_item, each
 * showing a round picture and a name. The adapter only hands out new holders. Each holder finds
 * its two views once when it is built. onBindView then fills those views from the item that
 * getItem returns for the requested position.
 */
package com.velbelor.doctors.ui.navreading.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeListItem;

public class FoodWareRoomAdapter extends AppAdapter<ResponseKnowledgeListItem> {

    public FoodWareRoomAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FoodWareRoomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FoodWareRoomAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ResponseKnowledgeListItem>.ViewHolder {

        private ImageView img_imgUrl;//：图片
        private TextView tv_name;//：名称


        private ViewHolder() {
            super(R.layout.food_ware_room_item);
            img_imgUrl = findViewById(R.id.img_imgUrl);
            tv_name = findViewById(R.id.tv_name);

        }

        @Override
        public void onBindView(int position) {
            // MultiTransformation runs its steps in the order given: CenterCrop first scales and
            // crops the picture to fill the view's bounds, then CircleCrop masks that result into
            // a circle.
            GlideApp.with(getContext())
                    .load(getItem(position).getImgUrl())
                    .transform(new MultiTransformation(new CenterCrop(),new CircleCrop()))
                    .into(img_imgUrl);
            tv_name.setText(getItem(position).getName());
        }

    }
}
