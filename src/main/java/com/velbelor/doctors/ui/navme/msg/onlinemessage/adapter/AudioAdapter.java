/*
 * Lists audio clips, each with a length label, a bar whose width is a fraction of the device
 * width, and a wave animation driven by the item's player flag. MeQAdapter's rows use this adapter
 * and flip those flags to mark which clip is playing.
 */
package com.velbelor.doctors.ui.navme.msg.onlinemessage.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.zz.audior.DeviceBaseInfo;
import com.zz.audior.Tb_AudioRecorder;

public class AudioAdapter extends AppAdapter<Tb_AudioRecorder> {

    private int deviceWidth = DeviceBaseInfo.DEVICE_WIDTH;

    public AudioAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder> .ViewHolder{

        private TextView tvAudioLength = findViewById(R.id.Layout_Item_AudioRecorder_tvAudioLength);
        private TextView tvBGAudioLength = findViewById(R.id.Layout_Item_AudioRecorder_tvBGAudioLength);
        private ImageView ivWave = findViewById(R.id.Layout_Item_AudioRecorder_ivWave);
        private AnimationDrawable animationDrawable;
        ViewHolder() {
            super(R.layout.audio_list_item);
        }

        @Override
        public void onBindView(int position) {
            tvBGAudioLength.setWidth((int) (deviceWidth * getPecent(getItem(position).getAudioLength())));

            tvAudioLength.setText(getItem(position).getAudioLength() + "''");
            // The wave is either started or reset to its first frame and stopped, so a reused row
            // never keeps animating for an item that stopped playing.
            animationDrawable = (AnimationDrawable) ivWave.getBackground();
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
    }

    /**
     * Returns length / 100 up to 60 and 0.6 beyond, so the bar never exceeds 60% of the device
     * width. For example, 75 gives 0.6.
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
