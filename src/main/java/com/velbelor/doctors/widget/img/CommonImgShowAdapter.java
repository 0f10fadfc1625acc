/*
 * Shows a list of image sources as display-only thumbnails, loading each string item into the
 * cell's image with Glide. It reuses the add_imgs_item cell layout but always hides the cell's
 * delete control.
 */
package com.velbelor.doctors.widget.img;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;

public class CommonImgShowAdapter extends AppAdapter<String> {

    public CommonImgShowAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView def_img5;
        private LinearLayout ll_del;

        private ViewHolder() {
            super(R.layout.add_imgs_item);
            def_img5=findViewById(R.id.def_img5);
            ll_del=findViewById(R.id.ll_del);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .into(def_img5);


            // Hidden on every bind because this adapter offers no way to remove images.
            ll_del.setVisibility(View.GONE);
        }
    }
}
