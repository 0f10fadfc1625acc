/*
 * Lists a consultation's question and answer entries, choosing a question row or an answer row
 * from each item's type. Question rows show text, time, a nested list of voice clips and a
 * three-column image grid. Answer rows show text, time and a nested list of answer contents. Each
 * row holder owns one MediaPlayer, created in its constructor and added to the adapter-wide list
 * so onDetachedFromRecyclerView can release them together. A tap on a clip resets that player,
 * marks the clip as playing and prepares it asynchronously; onPrepared starts it and onCompletion
 * clears the marks.
 */
package com.velbelor.doctors.ui.navme.msg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navmessage.AnswerContentVO;
import com.velbelor.doctors.http.rxhttp.response.navmessage.MeQConsultPageConsultsDetailVo;
import com.velbelor.doctors.ui.activity.ImagePreviewActivity;
import com.velbelor.doctors.ui.navme.msg.onlinemessage.adapter.AudioAdapter;
import com.velbelor.doctors.widget.img.CommonImgShowAdapter;
import com.velbelor.doctors.widget.img.FullyGridLayoutManager;
import com.zz.audior.Tb_AudioRecorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllAMsgsAdapter extends AppAdapter<MeQConsultPageConsultsDetailVo> {
    /**
     * View-type codes returned by getItemViewType; they run opposite to the data's type values,
     * where data type 1 is a question and 2 an answer.
     */
    private static final int TYPE_A = 1;
    private static final int TYPE_Q = 2;
    /** The players of all rows made by this adapter. */
    private final List<MediaPlayer> mMediaPlayers = new ArrayList<>();

    public AllAMsgsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_A or TYPE_Q yields null, but getItemViewType only returns
        // these two codes.
        switch (viewType) {
            case TYPE_A:
                return new ViewHolder();
            case TYPE_Q:
                return new QViewHolder();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Data type 1 gives TYPE_Q (code 2) and data type 2 gives TYPE_A (code 1); any other type,
        // for example 0, also falls back to an answer row.
        if (getItem(position).getType() == 1) {
            return TYPE_Q;
        }
        if (getItem(position).getType() == 2) {
            return TYPE_A;
        }
        return TYPE_A;

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The list lets this adapter go (its screen closes, or the row is bound to a new one):
        // every row's player is released.
        for (MediaPlayer player : mMediaPlayers) {
            player.release();
        }
        // Cleared after releasing so the list no longer holds players that have been released.
        mMediaPlayers.clear();
    }


    /**
     * Answer row: binds the answer fields and a nested list of answer contents whose type 3
     * entries play through this holder's player.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        /**
         * Field initializers run after the super constructor call, so these lookups happen only
         * after the layout id has been handed to the base holder.
         */
        private AppCompatTextView tv_content_a = (AppCompatTextView) findViewById(R.id.tv_content_a);
        private final RecyclerView rcv_doctor_all = (RecyclerView) findViewById(R.id.rcv_doctor_all);
        private AppCompatTextView tv_questionTime_a = (AppCompatTextView) findViewById(R.id.tv_questionTime_a);
        private MsgsAdapter msgsAdapter;
        /**
         * mediaplayer相关
         */
        private MediaPlayer mMediaPlayer;

        private ViewHolder() {
            super(R.layout.message_all_a_msgs_item);
            // One player per holder, reused across binds and registered in mMediaPlayers so the
            // adapter can release it on detach.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayers.add(mMediaPlayer);


        }

        @Override
        public void onBindView(int position) {
            tv_content_a.setText(getItem(position).getAnswerModelId());
            tv_questionTime_a.setText(getItem(position).getAnsweredAt());

            // A fresh nested adapter is made on every bind, and onCompletion reads this field, so
            // a clip still playing from an earlier bind clears the marks on the newest adapter's
            // entries.
            msgsAdapter = new MsgsAdapter(getContext());
            msgsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // Only type 3 entries are played; taps on other entries change nothing.
                    if (msgsAdapter.getItem(position).getType() == 3) {
                        // Marks the tapped entry as playing after clearing the flags of all other
                        // entries.
                        for (int i = 0; i < msgsAdapter.getData().size(); i++) {
                            msgsAdapter.getData().get(i).setPlayer(false);
                        }
                        msgsAdapter.getItem(position).setPlayer(true);
                        msgsAdapter.notifyDataSetChanged();

                        // reset returns the player to the idle state from any state, which
                        // setDataSource requires, and stops a clip already playing in this row.
                        mMediaPlayer.reset();
                        try {
                            // The entry's value is used as the path or URL of the clip.
                            mMediaPlayer.setDataSource(msgsAdapter.getItem(position).getValue());
                            // prepareAsync returns at once without blocking the main thread;
                            // playback begins later in onPrepared.
                            mMediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            // An IOException is logged and the playing mark is cleared again.
                            e.printStackTrace();
                            onCompletion(mMediaPlayer);
                        }

                    }

                }

            });
            // The nested adapter is attached first, then given the item's answer content list.
            rcv_doctor_all.setAdapter(msgsAdapter);
            msgsAdapter.setData(getItem(position).getAnswerContentVOList());


        }

        /**
         * 音频播放完成
         *
         * @param mediaPlayer mediaPlayer
         */
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Clears the playing flag on every entry of the row's current nested adapter and
            // redraws it, whether playback ended normally or setDataSource failed.
            for (int i = 0; i < msgsAdapter.getData().size(); i++) {
                msgsAdapter.getData().get(i).setPlayer(false);
            }
            msgsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Called once prepareAsync finishes, which keeps start from running before the clip is
            // prepared.
            mediaPlayer.start();
        }
    }

    /**
     * Question row: binds question text and time, rebuilds the voice-clip list from
     * semicolon-separated paths and durations, and shows the images in a grid.
     */
    private final class QViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        private AppCompatTextView tv_content = (AppCompatTextView) findViewById(R.id.tv_content);
        private RecyclerView rcv_images = (RecyclerView) findViewById(R.id.rcv_images);
        private AppCompatTextView tv_questionTime = (AppCompatTextView) findViewById(R.id.tv_questionTime);

        private AudioAdapter audioAdapter;
        private RecyclerView rcv_audio_recorder = (RecyclerView) findViewById(R.id.rcv_audio_recorder);
        /**
         * mediaplayer相关
         */
        private MediaPlayer mMediaPlayer;

        private QViewHolder() {
            super(R.layout.message_all_a_msgs_q_item);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayers.add(mMediaPlayer);

        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindView(int position) {
            tv_content.setText(getItem(position).getContent());
            tv_questionTime.setText(getItem(position).getQuestionTime());

            // A missing audio string takes the else branch, which detaches the list's adapter so a
            // reused row shows no clips from an earlier item.
            if (!TextUtils.isEmpty(getItem(position).getAudio())) {
                // Paths and durations pair by index: audio "a.mp3;b.mp3" with length "12;30" gives
                // clips (a.mp3, 12) and (b.mp3, 30); an empty length string gives 0 for each clip.
                String[] audios = getItem(position).getAudio().split(";");

                String[] playerTime = null;
                if (!TextUtils.isEmpty(getItem(position).getAudioLength())) {
                    playerTime = getItem(position).getAudioLength().split(";");
                }
                List<Tb_AudioRecorder> stringList = new ArrayList<>();
                for (int i = 0; i < audios.length; i++) {

                    // Each duration part must be numeric for Integer.parseInt, and the length
                    // string needs at least as many parts as the audio string.
                    stringList.add(new Tb_AudioRecorder(audios[i], playerTime != null ? Integer.parseInt(playerTime[i]) : 0));
                }
                // Replaced on each bind that has audio. A bind without audio detaches the list's
                // adapter.
                audioAdapter = new AudioAdapter(getContext());

                // Unlike the answer row, every clip here is playable; the tapped clip's file path
                // goes to the row's shared player.
                audioAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        for (int i = 0; i < audioAdapter.getData().size(); i++) {
                            audioAdapter.getData().get(i).setPlayer(false);

                        }
                        audioAdapter.getData().get(position).setPlayer(true);
                        audioAdapter.notifyDataSetChanged();

                        // Resetting first lets one player switch between clips, since
                        // setDataSource is only allowed in the idle state.
                        mMediaPlayer.reset();
                        try {
                            mMediaPlayer.setDataSource(audioAdapter.getItem(position).getAudioFilePath());
                            mMediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            onCompletion(mMediaPlayer);
                        }

                    }

                });
                rcv_audio_recorder.setAdapter(audioAdapter);
                audioAdapter.setData(stringList);

            } else {
                rcv_audio_recorder.setAdapter(null);
            }
            // Images come as a semicolon-separated string shown three per row; an empty string
            // detaches the adapter so stale images do not stay visible.
            if (!TextUtils.isEmpty(getItem(position).getImages())) {
                String[] imgs = getItem(position).getImages().split(";");
                rcv_images.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                CommonImgShowAdapter commonImgShowAdapter = new CommonImgShowAdapter(getContext());
                commonImgShowAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        // Any tap opens the preview with the full image list, whichever image was
                        // tapped.
                        ImagePreviewActivity.start(getContext(), Arrays.asList(imgs));
                    }

                });
                rcv_images.setAdapter(commonImgShowAdapter);
                commonImgShowAdapter.setData(Arrays.asList(imgs));
            } else {
                rcv_images.setAdapter(null);
            }


        }

        /**
         * 音频播放完成
         *
         * @param mediaPlayer mediaPlayer
         */
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Reads the audio adapter from the most recent bind that had audio, not necessarily
            // the adapter that started the clip.
            for (int i = 0; i < audioAdapter.getData().size(); i++) {
                audioAdapter.getData().get(i).setPlayer(false);

            }
            audioAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    }


}
