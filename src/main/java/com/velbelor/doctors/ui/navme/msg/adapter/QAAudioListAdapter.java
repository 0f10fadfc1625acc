/*
 * Lists recorded audio clips, each row showing the clip length as text, a bar whose width grows
 * with the length, and a wave animation that runs while the clip's player flag is set. Every bind
 * also attaches a prompt popup to the row. Choosing an entry in that popup reports the row's
 * current position to the listener given through setOnItemPromptViewListener.
 */
package com.velbelor.doctors.ui.navme.msg.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.widget.promptview.ChatPromptViewManager;
import com.velbelor.doctors.widget.promptview.PromptViewHelper;
import com.zz.audior.DeviceBaseInfo;
import com.zz.audior.Tb_AudioRecorder;

public class QAAudioListAdapter extends AppAdapter<Tb_AudioRecorder> {

    private int deviceWidth = DeviceBaseInfo.DEVICE_WIDTH;
    /**
     * Must be set before any prompt entry is chosen, because the click handler calls it without a
     * null check.
     */
    private OnItemPromptViewListener mItemClickListener;
    public void setOnItemPromptViewListener(OnItemPromptViewListener mItemClickListener)
    {
        this.mItemClickListener = mItemClickListener;
    }

    public QAAudioListAdapter(Context context) {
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
            super(R.layout.layout_item_audiorecorder);
        }

        @Override
        public void onBindView(int position) {
            // The context is cast to Activity, so this adapter must be constructed with an
            // Activity context. A fresh helper is created on every bind and attached to the row's
            // item view.
            PromptViewHelper promptViewHelper = new PromptViewHelper((Activity) getContext());
            promptViewHelper.setPromptViewManager(new ChatPromptViewManager((Activity) getContext()));
            promptViewHelper.addPrompt(getItemView());
            promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    mItemClickListener.OnItem(getLayoutPosition());
                }
            });

            // For example, an audio length of 20 gives 0.2, so the bar is a fifth of the device
            // width; any length above 60 is held at 0.6.
            tvBGAudioLength.setWidth((int) (deviceWidth * getPecent(getItem(position).getAudioLength())));

            tvAudioLength.setText(getItem(position).getAudioLength() + "''");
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

    public interface OnItemPromptViewListener
    {
        void OnItem(int position);
    }
}
