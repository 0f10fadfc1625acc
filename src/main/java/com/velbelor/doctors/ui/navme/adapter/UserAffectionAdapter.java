/*
 * Lists followed family members, each with a round avatar, a nickname and a switch, and passes
 * switch changes to one listener set on the adapter. onBindView loads the avatar, sets the switch
 * to the inverse of the member's notify flag, and then attaches a switch listener. That listener
 * reports the row position and the inverted switch state to mOnCheckedChangeListener.
 */
package com.velbelor.doctors.ui.navme.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.view.SwitchButton;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navuser.FamilyAttentionMember;

public class UserAffectionAdapter extends AppAdapter<FamilyAttentionMember> {

    /**
     * One receiver serves the switches of every row. It must be set through
     * setOnCheckedChangeListener before any switch is toggled, because each row's listener calls
     * it directly.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public UserAffectionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private ImageView img_user_img = findViewById(R.id.img_user_img);
        private AppCompatTextView tv_nikename = findViewById(R.id.tv_nikename);
        private SwitchButton sb_find_switch = findViewById(R.id.sb_find_switch);

        private ViewHolder() {
            super(R.layout.layout_user_affection_item);
        }

        @Override
        public void onBindView(int position) {
            // Center-crop first fills the view's box, then circle-crop cuts the round avatar; the
            // multi-transformation applies them in that order.
            GlideApp.with(getContext())
                    .load(getItem(position).getAvatar())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new CircleCrop()))
                    .into(img_user_img);
            tv_nikename.setText(getItem(position).getNickname());
            // The switch shows the opposite of getNotifyFlg: a member whose flag is false gets a
            // checked switch.
            sb_find_switch.setChecked(!getItem(position).getNotifyFlg());
            sb_find_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean checked) {
                    // The reported isOpen is inverted again, so it lines up with the notify flag:
                    // unchecking a switch reports OnCheckedChange(position, true). The position
                    // passed is the one captured at this bind.
                    mOnCheckedChangeListener.OnCheckedChange(position, !checked);
                }
            });
        }
    }

    public interface OnCheckedChangeListener {
        /**
         * isOpen always carries the inverse of the switch's checked state.
         */
        void OnCheckedChange(int position, boolean isOpen);
    }
}
