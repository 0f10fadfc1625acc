/*
 * Shows a list of answer parts, each drawn with one of three row layouts chosen by its numeric
 * type. A text part sets its value as a SettingBar's left text, and an image part is loaded by
 * Glide from its value. An audio part shows a length label, a bar scaled from the device width and
 * a wave animation. getItemViewType maps the item's type to a view type, onCreateViewHolder builds
 * the matching holder, and that holder's onBindView reads the same item by position.
 */
package com.velbelor.doctors.ui.navme.msg.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navmessage.AnswerContentVO;
import com.zz.audior.DeviceBaseInfo;

class MsgsAdapter extends AppAdapter<AnswerContentVO> {

    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_AUDIO = 3;

    /**
     * Read once per adapter; the audio bar width is this value times the fraction that getPecent
     * returns.
     */
    private final int deviceWidth = DeviceBaseInfo.DEVICE_WIDTH;
    public MsgsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The type always comes from getItemViewType, which returns only 1, 2 or 3, so the
        // trailing null is not reached through it.
        switch (type)
        {
            case TYPE_TEXT:
                return new ViewHolder();
            case TYPE_IMAGE:
                return new ImageViewHolder();
            case TYPE_AUDIO:
                return new AudioViewHolder();
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // Any item type other than 1, 2 or 3 falls back to the text row, so an unrecognised part
        // still shows its value as text.
        if (getItem(position).getType() == 1)//文字
        {
            return TYPE_TEXT;
        }
        else if (getItem(position).getType() == 2)//图片
        {
            return TYPE_IMAGE;
        }
        else if (getItem(position).getType() == 3)//语音
        {
            return TYPE_AUDIO;
        }
        else
        {
            return TYPE_TEXT;
        }
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        /**
         * Java runs these field initializers after the super(...) call, so each lookup happens
         * once the holder has been built with its layout id.
         */
        private SettingBar sb_left_title = findViewById(R.id.sb_left_title);

        ViewHolder() {
            super(R.layout.my_q_all_msgs_text_item);
        }

        @Override
        public void onBindView(int position) {
            sb_left_title.setLeftText(getItem(position).getValue());
        }
    }


    private final class ImageViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        private final ImageView def_img5 = findViewById(R.id.def_img5);
        private LinearLayout ll_del = findViewById(R.id.ll_del);

        ImageViewHolder() {
            super(R.layout.my_q_all_msgs_img_item);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext())
                    .load(getItem(position).getValue())
                    .into(def_img5);

            // The delete area in this image layout is hidden on every bind, since these rows only
            // display the image.
            ll_del.setVisibility(View.GONE);
        }
    }


    private final class AudioViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        private TextView tvAudioLength = findViewById(R.id.Layout_Item_AudioRecorder_tvAudioLength);
        private TextView tvBGAudioLength = findViewById(R.id.Layout_Item_AudioRecorder_tvBGAudioLength);
        private ImageView ivWave = findViewById(R.id.Layout_Item_AudioRecorder_ivWave);
        private AnimationDrawable animationDrawable;
        AudioViewHolder() {
            super(R.layout.my_q_all_msgs_audio_item);
        }

        @Override
        public void onBindView(int position) {
            // The length string must parse as an int or this throws. For example, a length of 30
            // gives 30 / 100 = 0.3, so the bar is 30% of the device width.
            tvBGAudioLength.setWidth((int) (deviceWidth * getPecent(Integer.parseInt(getItem(position).getLen()))));

            tvAudioLength.setText(getItem(position).getLen() + "''");
            animationDrawable = (AnimationDrawable) ivWave.getBackground();
            // Both branches are needed because holders are reused: without the reset to frame 0, a
            // recycled row could keep animating for an item that is not playing.
            if(getItem(position).isPlayer())
            {
                animationDrawable.start();
            }
            else
            {
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
            }
        }

        /**
         * Gives 1% of the device width per unit of length up to 60, then holds at 0.6, so the two
         * branches meet at 60. For example, 45 gives 0.45 and 90 gives 0.6.
         */
        private float getPecent(int min)
        {
            if(min <= 60)
            {
                return min / 100f;
            }
            else
            {
                return 0.6f;
            }
        }
    }
}
