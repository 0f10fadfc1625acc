/*
 * Shows a user's questions, each row with text, time, optional audio clips and images parsed from
 * semicolon-separated strings, a nested list of answers, and a status area that can open a
 * follow-up question screen. Each row holder owns one MediaPlayer and registers it in the
 * adapter-wide list, so detaching the adapter from its RecyclerView releases them all. Tapping a
 * clip marks only that clip as playing in the row's AudioAdapter, resets the row's player onto the
 * clip's path and prepares it asynchronously. onPrepared starts playback, and onCompletion clears
 * every playing flag.
 */
package com.velbelor.doctors.ui.navme.msg.onlinemessage.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.R;
import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navmessage.MeQConsultPageFollow;
import com.velbelor.doctors.ui.activity.ImagePreviewActivity;
import com.velbelor.doctors.ui.navme.msg.adapter.AllAMsgsAdapter;
import com.velbelor.doctors.ui.navme.msg.onlinemessage.OnlineMessageActivity;
import com.velbelor.doctors.widget.img.CommonImgShowAdapter;
import com.velbelor.doctors.widget.img.FullyGridLayoutManager;
import com.zz.audior.Tb_AudioRecorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeQAdapter extends AppAdapter<MeQConsultPageFollow> {
    /** The players of all rows made by this adapter. */
    private final List<MediaPlayer> mMediaPlayers = new ArrayList<>();

    public MeQAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    @Override
    public void onViewRecycled(@NonNull BaseAdapter<?>.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The row's answers adapter is let go, which releases its players; a new bind sets a new one.
        ((ViewHolder) holder).rcv_doctor_a.setAdapter(null);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The list lets this adapter go (its screen closes, or the row is bound to a new one):
        // every row's player is released.
        for (MediaPlayer player : mMediaPlayers) {
            player.release();
        }
        mMediaPlayers.clear();
    }

    /**
     * The holder is its own prepared and completion listener, so playback callbacks reach the row
     * that owns the player.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder> .ViewHolder implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener{

        private AppCompatTextView tv_content = findViewById(R.id.tv_content);
        private RecyclerView rcv_images = findViewById(com.velbelor.doctors.R.id.rcv_images);
        private AppCompatTextView tv_questionTime= findViewById(com.velbelor.doctors.R.id.tv_q_time);
        private RecyclerView rcv_audio_recorder = findViewById(com.velbelor.doctors.R.id.rcv_audio_recorder);
        private RecyclerView rcv_doctor_a;
        /**
         * There is one player per holder, not per clip: starting another clip in the same row
         * resets it and cuts off the clip that was playing.
         */
        private MediaPlayer mMediaPlayer = new MediaPlayer();
        private LinearLayout ll_get_loading_add_q;
        private TextView tv_loading_a;
        private TextView tv_loading_hava_a;
        private AudioAdapter audioAdapter;
        private CommonImgShowAdapter commonImgShowAdapter;
        private TextView tv_next_add_q, tv_next_add_q_s;
        private AllAMsgsAdapter allAMsgsAdapter;


        ViewHolder() {
            super(com.velbelor.doctors.R.layout.message_me_q_item);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            // Registering the player here is what lets onDetachedFromRecyclerView release it
            // together with every other row's player.
            mMediaPlayers.add(mMediaPlayer);
            rcv_doctor_a = findViewById(com.velbelor.doctors.R.id.rcv_doctor_a);
            ll_get_loading_add_q = findViewById(com.velbelor.doctors.R.id.ll_get_loading_add_q);
            tv_loading_a = findViewById(com.velbelor.doctors.R.id.tv_loading_a);
            tv_loading_hava_a = findViewById(com.velbelor.doctors.R.id.tv_loading_hava_a);
            tv_next_add_q = findViewById(com.velbelor.doctors.R.id.tv_next_add_q);
            tv_next_add_q_s = findViewById(com.velbelor.doctors.R.id.tv_next_add_q_s);
            // The listener is set once per holder and looks up the item with getLayoutPosition()
            // at click time, so it follows whichever item the holder is bound to. The item's id
            // string must parse as an int.
            tv_next_add_q.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineMessageActivity.Companion.start(getContext(), 0, 2, Integer.parseInt(getItem(getLayoutPosition()).getId()));
                }
            });
        }

        @Override
        public void onBindView(int position) {

            tv_content.setText(getItem(position).getContent());
            tv_questionTime.setText(getItem(position).getQuestionTime());
            if(!TextUtils.isEmpty(getItem(position).getAudio()))
            {
                rcv_audio_recorder.setVisibility(View.VISIBLE);
                // Clips and lengths are parallel lists: the i-th length belongs to the i-th path,
                // so the lengths string needs at least as many numeric entries as there are paths.
                // For example, audio "a;b" with lengths "12;40" gives two clips of 12 and 40; with
                // an empty lengths string both clips get 0.
                String[] audios = getItem(position).getAudio().split(";");
                String[] lens = null;
                if(!TextUtils.isEmpty(getItem(position).getAudioLength())) {
                    lens = getItem(position).getAudioLength().split(";");
                }
                List<Tb_AudioRecorder> audioRecorders = new ArrayList<>();
                for(int i = 0; i < audios.length; i++)
                {
                    audioRecorders.add(new Tb_AudioRecorder(audios[i], lens != null ? Integer.parseInt(lens[i]) : 0));
                }
                // A new AudioAdapter replaces the previous one on every bind. onCompletion reads
                // this field, so it clears the flags of the most recently bound clip list.
                audioAdapter = new AudioAdapter(getContext());
                audioAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        // Clearing every flag before setting the tapped one keeps at most one wave
                        // animating in the row.
                        for (int i = 0; i < audioAdapter.getData().size(); i++) {
                            audioAdapter.getData().get(i).setPlayer(false);
                        }
                        audioAdapter.getData().get(position).setPlayer(true);
                        audioAdapter.notifyDataSetChanged();
                        // 开始音频资源的播放
                        mMediaPlayer.reset();
                        try {
                            mMediaPlayer.setDataSource(audioAdapter.getItem(position).getAudioFilePath());
                            // Preparation is asynchronous and playback begins in onPrepared, so
                            // the click does not wait for the source to load.
                            mMediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // When the source cannot be set, the flags are cleared as if playback
                            // had ended, so no wave is left animating.
                            onCompletion(mMediaPlayer);
                        }

                    }
                });
                rcv_audio_recorder.setAdapter(audioAdapter);
                audioAdapter.setData(audioRecorders);
            }
            else
            {
                rcv_audio_recorder.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(getItem(position).getImages())) {
                rcv_images.setVisibility(View.VISIBLE);
                String[] imgs = getItem(position).getImages().split(";");
                // Images are laid out in a three-column grid. Tapping any one of them opens the
                // preview with the whole list, not only the tapped image.
                rcv_images.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
                commonImgShowAdapter = new CommonImgShowAdapter(getContext());
                commonImgShowAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        ImagePreviewActivity.start(getContext(), Arrays.asList(imgs));
                    }
                });
                rcv_images.setAdapter(commonImgShowAdapter);
                commonImgShowAdapter.setData(Arrays.asList(imgs));
            }else
            {
                rcv_images.setVisibility(View.GONE);
            }
            // The answers list gets a fresh adapter on every bind, and onViewRecycled clears it
            // again when the row is recycled.
            allAMsgsAdapter = new AllAMsgsAdapter(getContext());
            rcv_doctor_a.setAdapter(allAMsgsAdapter);
            allAMsgsAdapter.setData(getItem(position).getConsultsDetailVos());

            // Status 2 hides the whole follow-up area. Otherwise, currentStatus 1 shows
            // tv_loading_a and tv_next_add_q_s, and currentStatus 2 shows tv_loading_hava_a and
            // tv_next_add_q. Any other value leaves those four views as the previous bind set
            // them.
            if (getItem(position).getStatus() == 2) {
                ll_get_loading_add_q.setVisibility(View.GONE);
            } else {
                ll_get_loading_add_q.setVisibility(View.VISIBLE);
                if (getItem(position).getCurrentStatus() == 1) {
                    tv_loading_a.setVisibility(View.VISIBLE);
                    tv_loading_hava_a.setVisibility(View.GONE);
                    tv_next_add_q.setVisibility(View.GONE);
                    tv_next_add_q_s.setVisibility(View.VISIBLE);
                } else if (getItem(position).getCurrentStatus() == 2) {
                    tv_loading_a.setVisibility(View.GONE);
                    tv_loading_hava_a.setVisibility(View.VISIBLE);
                    tv_next_add_q.setVisibility(View.VISIBLE);
                    tv_next_add_q_s.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Uses the holder's current audioAdapter, which exists only after a bind with audio;
            // playback can only start from that adapter's clicks.
            for (int i = 0; i < audioAdapter.getData().size(); i++) {
                audioAdapter.getData().get(i).setPlayer(false);
            }
            audioAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mMediaPlayer.start();
        }
    }
}
