/*
 * Plays one video of an ordered series, configured by the nested Parcelable Builder that
 * newInstance stores under the "video" argument and initData reads back. initData applies the
 * title, source, gesture and autoplay settings, then wires two image buttons: one pauses and opens
 * a settings dialog, the other posts a VideoPlayEvent with code 1. Player callbacks seek to the
 * saved progress on start, record the highest whole second reached, and at the end either loop or
 * post code 1 or 0 depending on the position in the series. The dialogs cast getActivity() to
 * SportsVideoPlayActivity to read its time totals, so the fragment must be hosted by that
 * activity.
 */
package com.velbelor.doctors.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velbelor.component_base.base.BaseDialog;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppMvpFragment;
import com.velbelor.doctors.http.rxhttp.request.event.VideoPlayEvent;
import com.velbelor.doctors.ui.dialog.MessageDialog;
import com.velbelor.doctors.ui.navhome.sports.SportsVideoPlayActivity;
import com.velbelor.doctors.ui.navme.MePresenter;
import com.velbelor.doctors.widget.PlayerViewF;
import com.velbelor.doctors.widget.eventbus.EventBusUtil;

import java.io.File;

/**
 *    @desc : 播放模板
 */
public class VideoPlayFragment extends AppMvpFragment<SportsVideoPlayActivity, MePresenter> implements PlayerViewF.onPlayListener {

    private AppCompatImageView iv_player_p_video;
    private AppCompatImageView iv_player_next_video;
    private PlayerViewF mPlayerView;
    /**
     * Assigned in initData; the player callbacks and dialogs all read it, so they rely on initData
     * having run first.
     */
    private Builder mBuilder;

    /**
     * Highest playback position seen so far, in whole seconds; it only grows, so seeking backwards
     * never lowers it.
     */
    private int totalSeconds = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    protected void initView() {
        mPlayerView = (PlayerViewF) findViewById(R.id.pv_video_play_view);
        iv_player_next_video = (AppCompatImageView) findViewById(R.id.iv_player_next_video);
        iv_player_p_video = (AppCompatImageView) findViewById(R.id.iv_player_p_video);

        mPlayerView.setLifecycleOwner(this);
        mPlayerView.setOnPlayListener(this);

    }


    @Override
    protected void initData() {
        // Reads the Builder that newInstance put in the arguments; a fragment created without
        // newInstance has no such entry and fails here with an exception.
        mBuilder = getParcelable("video");
        if (mBuilder == null) {
            throw new IllegalArgumentException("are you ok?");
        }
        mPlayerView.setVideoTitle(mBuilder.getVideoTitle());
        mPlayerView.setVideoSource(mBuilder.getVideoSource());
        mPlayerView.setGestureEnabled(mBuilder.isGestureEnabled());
        // mAutoPlay defaults to true, so playback starts at once unless setAutoPlay(false) was
        // called.
        if (mBuilder.isAutoPlay()) {
            mPlayerView.start();
        }
        iv_player_p_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before the dialog opens stops the video running behind it; the dialog's
                // arrow button resumes it.
                if (mPlayerView.isPlaying()) {
                    mPlayerView.pause();
                }
                commonConfirmDialog();
            }
        });
        iv_player_next_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new VideoPlayEvent(1));
            }
        });

    }

    @Override
    public void onClickBack(PlayerViewF view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onPlayStart(PlayerViewF view) {
        // A progress of 0 (the default) means no seek, so playback begins wherever the player
        // starts.
        int playProgress = mBuilder.getPlayProgress();
        if (playProgress > 0) {
            mPlayerView.setProgress(playProgress);
        }
    }

    @Override
    public void onPlayProgress(PlayerViewF view) {
        // Integer division by 1000 truncates, e.g. a progress of 65400 gives 65; the value is
        // stored only if it exceeds the current maximum.
        if ((view.getProgress() / 1000) > totalSeconds) {
            totalSeconds = (view.getProgress() / 1000);
        }
    }

    @Override
    public void onPlayEnd(PlayerViewF view) {
        // Looping takes precedence over mAutoOver; if both are false, the end of the video posts
        // no event.
        if (mBuilder.isLoopPlay()) {
            // 重新播放
            mPlayerView.setProgress(0);
            mPlayerView.start();
        } else if (mBuilder.isAutoOver()) {
            // pos is compared with sumPos - 1, so it is treated as zero-based: with sumPos 5, pos
            // 0 to 3 post code 1 and pos 4 posts code 0. If sumPos was never set it is 0, the
            // bound is -1, and code 0 is posted.
            if (mBuilder.getPos() < mBuilder.getSumPos() - 1) {
                EventBusUtil.post(new VideoPlayEvent(1));
            } else {
                EventBusUtil.post(new VideoPlayEvent(0));
            }
        }
    }

    // 设置
    private void commonConfirmDialog() {
        // A new dialog is built on each press; its listeners are attached in onShow, where the
        // views of the inflated content layout are available.
        new BaseDialog.Builder<>(getActivity())
                // 设置 Dialog 布局
                .setContentView(R.layout.common_video_play_p_setting_dialog)
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        dialog.findViewById(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Resumes only when the player is not already playing, then closes
                                // the dialog either way.
                                if (mPlayerView.isPlaying()) {
                                } else {
                                    mPlayerView.start();
                                }
                                dialog.dismiss();
                            }
                        });

                        dialog.findViewById(R.id.ll_stretch_time).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBusUtil.post(new VideoPlayEvent(2));
                                dialog.dismiss();
                            }
                        });

                        dialog.findViewById(R.id.tv_end_sports).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // First check: below 300 on the activity's getVideoOneTime, the
                                // message dialog is opened with isSTime true, so its cancel button
                                // finishes the activity.
                                if (((SportsVideoPlayActivity) getActivity()).getVideoOneTime() < 300) {
                                    commonTimeDialog("运动时间过短，无法保存记录 再坚持一下吧", true);
                                    dialog.dismiss();
                                } else {
                                    // Second check: if getVideoTime is still below
                                    // getVideoSumTime, the dialog is opened with isSTime false, so
                                    // its cancel button posts code 0 instead.
                                    if (((SportsVideoPlayActivity) getActivity()).getVideoTime() < ((SportsVideoPlayActivity) getActivity()).getVideoSumTime()) {
                                        commonTimeDialog("您当前还未完成今日运动目标结束运动后，再次开始您将重新开始", false);
                                        dialog.dismiss();
                                    } else {
                                        // Both thresholds are met, so code 0 is posted without
                                        // asking for confirmation.
                                        EventBusUtil.post(new VideoPlayEvent(0));
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });


                    }
                })
                .show();
    }


    /**
     * isSTime selects what the cancel button does. It is a boxed Boolean and is unboxed in
     * onCancel, so null would throw there; the callers here pass only literals.
     */
    private void commonTimeDialog(String message, Boolean isSTime) {
        new MessageDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(false)
                // 确定按钮文本
                .setConfirm("继续运动")
                .setCancel("结束运动")
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(getContext(), R.color.tv_sumbit_color))
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(getContext(), R.color.tv_cancel_color))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Confirm resumes playback if it is not already running.
                        if (mPlayerView.isPlaying()) {
                        } else {
                            mPlayerView.start();
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Both branches pause first; they differ only in whether they post code 0
                        // and dismiss, or finish the hosting activity.
                        if (!isSTime) {
                            if (mPlayerView.isPlaying()) {
                                mPlayerView.pause();
                            }
                            EventBusUtil.post(new VideoPlayEvent(0));
                            dialog.dismiss();
                        } else {
                            if (mPlayerView.isPlaying()) {
                                mPlayerView.pause();
                            }
                            getActivity().finish();
                        }
                    }
                })
                .show();
    }


    /**
     * 获取播放秒数
     */
    public int getVideoM() {
        // Returns the maximum second reached, not the current position, so rewinding does not
        // reduce the reported count.
        return totalSeconds;
    }


    /**
     * Holds both the configuration and the Parcelable payload passed through the fragment
     * arguments. Its private getters are still reachable from the enclosing fragment because it is
     * a nested class.
     */
    public final static class Builder implements Parcelable {

        // 视频地址
        private String mVideoSource;
        // 视频标题
        private String mVideoTitle;
        // 播放进度
        private int mPlayProgress;
        // 是否启用触屏模式
        private boolean mGestureEnabled = true;
        // 是否重复播放
        private boolean mLoopPlay = false;
        // 是否自动开始播放
        private boolean mAutoPlay = true;
        // 是否自动下个视频
        private boolean mAutoOver = true;

        // 当前条数与总条数
        private int pos;
        private int sumPos;

        public Builder() {
        }


        /**
         * Reads fields in exactly the order writeToParcel writes them: two strings, one int, four
         * bytes decoded as booleans (non-zero means true), then pos and sumPos.
         */
        public Builder(Parcel in) {
            mVideoSource = in.readString();
            mVideoTitle = in.readString();
            mPlayProgress = in.readInt();
            mGestureEnabled = in.readByte() != 0;
            mLoopPlay = in.readByte() != 0;
            mAutoPlay = in.readByte() != 0;
            mAutoOver = in.readByte() != 0;
            pos = in.readInt();
            sumPos = in.readInt();
        }

        /**
         * 设置视频地址
         */
        public Builder setVideoSource(File file) {
            // The file name becomes the title only if no title is set yet, so setVideoTitle called
            // earlier wins, and called later overrides it.
            mVideoSource = file.getPath();
            if (mVideoTitle == null) {
                mVideoTitle = file.getName();
            }
            return this;
        }

        public Builder setVideoSource(String source) {
            mVideoSource = source;
            return this;
        }

        private String getVideoSource() {
            return mVideoSource;
        }

        /**
         * 总条数
         */
        public Builder sumPos(int pos) {
            // The parameter is named pos but sets the total count, sumPos, which onPlayEnd uses as
            // the series length.
            sumPos = pos;
            return this;
        }

        /**
         * 当前条数
         */
        public Builder setPos(int pos) {
            // Zero-based index of this video within the series; see the comparison in onPlayEnd.
            this.pos = pos;
            return this;
        }

        public int getSumPos() {
            return sumPos;
        }


        public int getPos() {
            return pos;
        }

        /**
         * 设置视频标题
         */
        public Builder setVideoTitle(String title) {
            mVideoTitle = title;
            return this;
        }

        private String getVideoTitle() {
            return mVideoTitle;
        }

        /**
         * 设置播放进度
         */
        public Builder setPlayProgress(int progress) {
            mPlayProgress = progress;
            return this;
        }

        private int getPlayProgress() {
            return mPlayProgress;
        }

        /**
         * 设置是否启动触摸调节进度
         */
        public Builder setGestureEnabled(boolean enabled) {
            mGestureEnabled = enabled;
            return this;
        }

        private boolean isGestureEnabled() {
            return mGestureEnabled;
        }

        /**
         * 设置是否循环播放
         */
        public Builder setLoopPlay(boolean enabled) {
            mLoopPlay = enabled;
            return this;
        }

        private boolean isLoopPlay() {
            return mLoopPlay;
        }

        /**
         * 设置是否自动开始播放
         */
        public Builder setAutoPlay(boolean enabled) {
            mAutoPlay = enabled;
            return this;
        }

        public boolean isAutoPlay() {
            return mAutoPlay;
        }

        /**
         * 设置是否自动下个视频
         */
        public Builder setAutoOver(boolean mAutoOver) {
            this.mAutoOver = mAutoOver;
            return this;
        }

        /**
         * Stores this Builder as a Parcelable under "video", the key initData reads.
         */
        public VideoPlayFragment newInstance() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("video", this);
            VideoPlayFragment fragment = new VideoPlayFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private boolean isAutoOver() {
            return this.mAutoOver;
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds only strings and primitives, no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // 写入顺序须与 Builder(Parcel) 的读取顺序一致
            dest.writeString(this.mVideoSource);
            dest.writeString(this.mVideoTitle);
            dest.writeInt(this.mPlayProgress);
            // Booleans are written as bytes 1 or 0, matching the non-zero test in Builder(Parcel).
            dest.writeByte(this.mGestureEnabled ? (byte) 1 : (byte) 0);
            dest.writeByte(this.mLoopPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.mAutoPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.mAutoOver ? (byte) 1 : (byte) 0);
            dest.writeInt(this.pos);
            dest.writeInt(this.sumPos);
        }

        /**
         * Android uses this to rebuild the Builder from a Parcel through Builder(Parcel), and to
         * allocate arrays of it.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }


}
