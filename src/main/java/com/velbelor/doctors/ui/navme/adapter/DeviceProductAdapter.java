/*
 * Fills a device-product list: onCreateViewHolder makes a holder whose views are looked up once,
 * and onBindView writes each item's product name and picks one of two looks for the bind button
 * from isBind().
 */
package com.velbelor.doctors.ui.navme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceProductItem;

public class DeviceProductAdapter extends AppAdapter<ResponseDeviceProductItem> {

    public DeviceProductAdapter(Context context){
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder{
        private ImageView user_device_img = findViewById(R.id.tv_user_device_img);
        private AppCompatTextView user_device_name = findViewById(R.id.tv_user_device_name);
        private AppCompatTextView tv_bind_check = findViewById(R.id.tv_bind_check);

        private ViewHolder() {
            // Java runs the field initializers above only after this super call returns, so their
            // findViewById lookups happen once the base holder has been given this layout.
            super(R.layout.user_device_product_item);
        }

        @Override
        public void onBindView(int position) {
            user_device_name.setText(getItem(position).getProductName());
            // Both branches set text, background and color, so a recycled row never keeps the
            // previous item's button look; a bound item gets the "解除绑定" label and any other item
            // gets "去绑定".
            if(getItem(position).isBind()){
                tv_bind_check.setText("解除绑定");
                tv_bind_check.setBackgroundResource(R.drawable.common_new_y_text_bg) ;
                // parseColor reads the eight hex digits as alpha, then red, green and blue, so
                // this color is fully opaque.
                tv_bind_check.setTextColor(Color.parseColor("#fff1a413"));
            }else {
                tv_bind_check.setText("去绑定");
                tv_bind_check.setBackgroundResource(R.drawable.common_btn_bg) ;
                tv_bind_check.setTextColor(Color.parseColor("#ffaab83d"));
            }
        }
    }
}
