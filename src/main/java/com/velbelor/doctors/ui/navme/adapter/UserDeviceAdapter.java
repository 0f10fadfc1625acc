/*
 * Binds a list of device types: each row's holder is built once from user_device_item, and
 * onBindView writes the item's name into the name text.
 */
package com.velbelor.doctors.ui.navme.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceTypeItem;

public class UserDeviceAdapter extends AppAdapter<ResponseDeviceTypeItem> {

    public UserDeviceAdapter(Context context){
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private ImageView user_device_img = findViewById(R.id.user_device_img);
        private AppCompatTextView user_device_name = findViewById(R.id.user_device_name);

        private ViewHolder() {
            // Field initializers run after this super call, so the findViewById lookups above
            // happen once the base holder has this layout.
            super(R.layout.user_device_item);
        }

        @Override
        public void onBindView(int position) {
            // Only the name comes from the item; nothing else in the row is set per position.
            user_device_name.setText(getItem(position).getName());
        }
    }
}
