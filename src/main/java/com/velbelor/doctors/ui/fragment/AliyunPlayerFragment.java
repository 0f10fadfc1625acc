/*
 * Plays one video of a numbered series inside a host activity, driving an EasyAliyunVodPlayerView
 * and turning its callbacks and the overlay buttons into VideoPlayEvent posts on the event bus.
 * newInstance packs the url and the pair pos/sum_pos into the arguments and sets the shared
 * GlobalPlayerConfig play type to URL. initView reads them back and finds the views, then initData
 * registers the listeners, copies the global buffer and cache settings into the player and sets
 * the source. Most player callbacks reach the fragment through small nested listeners that hold it
 * by WeakReference and do nothing once it is gone. The pause button opens a dialog whose end
 * choice checks the host activity's timers before ending or warning, and the global play type is
 * saved on stop and restored on resume.
 */
package com.velbelor.doctors.ui.fragment;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.widget.EasyAliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.ErrorInfo;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.velbelor.component_base.base.BaseDialog;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppMvpFragment;
import com.velbelor.doctors.http.rxhttp.request.event.VideoPlayEvent;
import com.velbelor.doctors.ui.dialog.MessageDialog;
import com.velbelor.doctors.ui.navhome.sports.AliYunSportsVideoPlayActivity;
import com.velbelor.doctors.ui.navhome.sports.SportsVideoPlayActivity;
import com.velbelor.doctors.ui.navme.MePresenter;
import com.velbelor.doctors.widget.eventbus.EventBusUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Video player Fragment that wraps EasyAliyunVodPlayerView for basic playback and controls.
 */
public class AliyunPlayerFragment  extends AppMvpFragment<SportsVideoPlayActivity, MePresenter> {
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Full;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Found in initViews and set to null in onDestroy, so null-checked handlers do nothing after
     * destroy; the dialog handlers and getVideoM expect it to be non-null.
     */
    private EasyAliyunVodPlayerView mAliyunVodPlayerView = null;
    /**
     * Url taken from the arguments; when it is empty or null, initDataSource plays
     * GlobalPlayerConfig.mUrlPath instead.
     */
    private String mLocalVideoPath;
    /**
     * Cleared to an empty string for url sources and filled from the media info in onPrepared.
     */
    private String mCurrentVideoId;
    private int currentVidItemPosition;
    /**
     * Set to UnConnectInternet when the network drops and back to Normal on reconnect.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;
    private int mAlphProgress = 0;
    private int mRegionProgress = 0;
    private int mSpeedProgress = 30;
    private int mCurrentBrightValue;//Brightness
    /**
     * Set true by onError when the server reports ERROR_SERVER_POP_UNKNOWN; nothing in this class
     * sets it back to false.
     */
    private boolean mIsTimeExpired = false;//Is sts expired
    /**
     * Captured from the global play type when the fragment object is built; newInstance sets the
     * global to URL before constructing, so it starts as URL. onStop saves the global into it and
     * onResume writes it back.
     */
    private GlobalPlayerConfig.PLAYTYPE mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;
    private boolean inRequest;

    private AppCompatImageView iv_player_next_video;
    private AppCompatImageView iv_player_p_video;

    /**
     * Cleared on every onStop; while true, onResume resumes playback even when background play is
     * enabled.
     */
    private boolean mIsFromDownloadActivity;
    /**
     * Read from the arguments and handed to needOnlyFullScreenPlay; newInstance always stores
     * true.
     */
    private boolean mNeedOnlyFullScreen = false;

    /**
     * Request code matched in onRequestPermissionsResult to pick out the storage permission
     * result.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Argument keys for this video's index and for the number of videos in the series.
     */
    public static final String POS = "POS";
    public static final String SUM_POS = "SUMPOS";

    /**
     * Zero-based index of this video among sum_pos videos; pos < sum_pos - 1 means another video
     * follows, so with sum_pos 3 only pos 0 and 1 pass that test.
     */
    public int pos;
    public int sum_pos;
    /**
     * Create a fragment that plays the given url
     */

    public static AliyunPlayerFragment newInstance(String url, int pos, int sumPos) {
        // The local_video_path key and the need_only_full_screen flag are read back under the same
        // names in initView.
        Bundle bundle = new Bundle();
        bundle.putString("local_video_path", url);
        bundle.putBoolean("need_only_full_screen", true);
        bundle.putInt(POS,pos);
        bundle.putInt(SUM_POS,sumPos);
        // Sets the shared play type before construction, so both the new instance's
        // mCurrentPlayType field and initDataSource see URL.
        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
        AliyunPlayerFragment mAliyunPlayerFragment = new AliyunPlayerFragment();
        mAliyunPlayerFragment.setArguments(bundle);
        return mAliyunPlayerFragment;
    }

    @Override
    protected void initView() {
        // These argument reads must happen before initData, which uses mLocalVideoPath and
        // mNeedOnlyFullScreen; a missing POS or SUM_POS reads as 0.
        mLocalVideoPath = getString("local_video_path");
        mNeedOnlyFullScreen = getBoolean("need_only_full_screen", false);
        pos = getInt(POS);
        sum_pos = getInt(SUM_POS);
        initViews();
    }

    @Override
    protected void initData() {
        // mAliyunVodPlayerView is looked up in initView, so this assumes initView has already run;
        // listeners are registered first, then player and cache config, and the source is set
        // last.
        initAliyunPlayerView();
        initPlayerConfig();
        initDataSource();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alivc_player;
    }

    /**
     * Permission request result callback
     *
     * @param requestCode  request code
     * @param permissions  Permissions to apply for
     * @param grantResults Grant status
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; an empty result array, as with a cancelled
        // request, shows no toast, and other request codes go to super.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "" + getResources().getString(R.string.alivc_sd_card_permission), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void initViews() {
        mAliyunVodPlayerView = findViewById(R.id.video_view);
        iv_player_next_video = findViewById(R.id.iv_player_next_video);
        iv_player_p_video = findViewById(R.id.iv_player_p_video);
        // Pauses first so the video stands still while commonConfirmDialog is open; the dialog's
        // ll_stop choice starts it again.
        iv_player_p_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAliyunVodPlayerView.isPlaying()) {
                    mAliyunVodPlayerView.pause();
                }
                commonConfirmDialog();
            }
        });
        // Posts VideoPlayEvent(1) on every click, but pauses only when pos < sum_pos - 1; on the
        // last video, for example pos 4 with sum_pos 5, playback keeps running while the event is
        // posted.
        iv_player_next_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos < sum_pos-1){
                    if (mAliyunVodPlayerView.isPlaying()) {
                        mAliyunVodPlayerView.pause();
                    }
                }
                EventBusUtil.post(new VideoPlayEvent(1));
            }
        });
    }

    /**
     * Complete Alyun player control and configuration
     */

    private void initAliyunPlayerView() {
        // Keeps the display on while the player view is shown; auto play is turned off in onStop
        // and back on in onResume.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(Theme.Blue);

        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);
        //Prepared listening
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        //Listen for track loading completion
        mAliyunVodPlayerView.setOnTrackReadyListener(new MyOnTrackReadyListener(this));
        //Network changes
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        //Play complete
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        //First frame display
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
        //Switching between bit rate and definition succeeded
        mAliyunVodPlayerView.setOnTrackChangedListener(new MyOnTrackChangedListener(this));
        //Play stopped
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        //Play the set listener
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        //Fast forward and fast forward finish listening
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        //Fast forward and slow playback start listening
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        //Return key Click on listen
        mAliyunVodPlayerView.setOnFinishListener(new MyOnFinishListener(this));
        //Adjust screen brightness monitoring
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        //Error callback
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        // Starts the player's brightness from the activity's current value, and the same value is
        // applied again after native logging is enabled.
        mCurrentBrightValue = BrightnessDialog.getActivityBrightness(getActivity());
        mAliyunVodPlayerView.setScreenBrightness(mCurrentBrightValue);
        //Some prompt messages
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));
        //Some sei information
        mAliyunVodPlayerView.setOutOnSeiDataListener(new MyOnSeiDataListener(this));
        //Callback TipsView's button control
        mAliyunVodPlayerView.setOnTipClickListener(new MyOnTipClickListener(this));
        //Callback TipsView's return button
        mAliyunVodPlayerView.setOnTipsViewBackClickListener(new MyOnTipsViewBackClickListener(this));
        //Callback to check if sts is expired
        mAliyunVodPlayerView.setOutOnVerifyTimeExpireCallback(new MyOnVerifyStsCallback(this));
        mAliyunVodPlayerView.enableNativeLog();
        mAliyunVodPlayerView.setScreenBrightness(mCurrentBrightValue);
        // Network watching starts after the net listener is registered, so connection changes
        // reach onNetUnConnected and onReNetConnected.
        mAliyunVodPlayerView.startNetWatch();
    }


    /**
     * Set up the data source
     */
    private void initDataSource() {
        // Reads the static play type, which newInstance set to URL; for any other type no source
        // is set here and only the vid item index is reset to 0.
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.URL) {
            UrlSource urlSource = new UrlSource();
            // A url source has no video id until onPrepared fills it from the media info.
            mCurrentVideoId = "";
            if (TextUtils.isEmpty(mLocalVideoPath)) {
                urlSource.setUri(GlobalPlayerConfig.mUrlPath);
            } else {
                urlSource.setUri(mLocalVideoPath);
            }

            // The source is handed to the view after listeners and config are in place; with auto
            // play on, it starts once prepared.
            mAliyunVodPlayerView.setLocalSource(urlSource);
        } else {
            currentVidItemPosition = 0;
        }
    }

    /**
     * Set relevant configuration
     */
    private void initPlayerConfig() {
        // Copies the global buffer, delay, probe, timeout, retry, referrer, proxy, SEI and
        // clear-on-stop settings into the view's PlayerConfig and writes it back; the object from
        // getPlayerConfig is changed in place before setPlayerConfig.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
            mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
            mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);
            mAliyunVodPlayerView.setDefaultBandWidth(GlobalPlayerConfig.mCurrentMutiRate.getValue());
            PlayerConfig config = mAliyunVodPlayerView.getPlayerConfig();
            config.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            config.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            config.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            config.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            config.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            config.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            config.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
            config.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            config.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            config.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            config.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            mAliyunVodPlayerView.setPlayerConfig(config);
            // Cache config is built before the log line, so the logged cache dir is the path just
            // resolved.
            initCacheConfig();
            Log.e("", "cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir
                    + " startBufferDuration = " + GlobalPlayerConfig.PlayConfig.mStartBufferDuration
                    + " highBufferDuration = " + GlobalPlayerConfig.PlayConfig.mHighBufferDuration
                    + " maxBufferDuration = " + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration
                    + " maxDelayTime = " + GlobalPlayerConfig.PlayConfig.mMaxDelayTime
                    + " enableCache = " + GlobalPlayerConfig.PlayCacheConfig.mEnableCache
                    + " --- mMaxDurationS = " + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS
                    + " --- mMaxSizeMB = " + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);

        }
    }

    private void initCacheConfig() {
        CacheConfig cacheConfig = new CacheConfig();
        // Writes the resolved cache directory back into the global config as well, so every reader
        // of GlobalPlayerConfig.PlayCacheConfig.mDir sees the app directory path.
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(getActivity()) + GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }


    /**
     * SDK internal Prepared
     */
    private void onPrepared() {

        // Guards against a callback arriving after onDestroy nulled the view; a null media info
        // leaves the previous id in place.
        if (mAliyunVodPlayerView != null) {
            MediaInfo mediaInfo = mAliyunVodPlayerView.getMediaInfo();
            if (mediaInfo != null) {
                mCurrentVideoId = mediaInfo.getVideoId();
            }
        }


    }

    private void onTrackReady(MediaInfo mediaInfo) {
        if (mediaInfo != null && mediaInfo.getTotalBitrate() == 0) {
            List<TrackInfo> bitrates = mediaInfo.getTrackInfos();
            if (bitrates.size() > 0) {
                int totalRate = bitrates.get(0).videoBitrate;
            }
        }
    }

    /**
     * Chooses the event by position: with sum_pos 5, pos 0 to 3 post VideoPlayEvent(1) and pos 4
     * posts VideoPlayEvent(0); with pos 0, a sum_pos of 0 or 1 also posts 0.
     */
    private void onCompletion() {
        if (pos < sum_pos-1){
            EventBusUtil.post(new VideoPlayEvent(1));
        }else{
            EventBusUtil.post(new VideoPlayEvent(0));
        }

    }

    /**
     * Switching between bit rate and definition succeeded
     *
     * @param trackInfo
     */
    private void changeTrackSuccess(TrackInfo trackInfo) {
        // A null track is ignored; video tracks report their bitrate, VOD tracks their definition
        // and any other type its description.
        if (trackInfo == null) {
            return;
        }
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
            // Appending an empty string turns the int bitrate into the String format argument.
            Toast.makeText(getContext(), getString(R.string.alivc_player_track_bitrate_change_success, trackInfo.getVideoBitrate() + ""), Toast.LENGTH_SHORT).show();
        } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            Toast.makeText(getContext(), getString(R.string.alivc_player_track_definition_change_success, trackInfo.getVodDefinition()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getString(R.string.alivc_player_track_change_success, trackInfo.getDescription()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Play stopped
     */
    private void onStopped() {
        // Called through MyStoppedListener each time the view reports a stop.
        Toast.makeText(getContext(), R.string.log_play_stopped, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when background play is off, since only then did onStop stop the view, or
        // when the download flag is set.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground || mIsFromDownloadActivity) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.onResume();
            }
            // Restores the saved play type into the shared global, undoing any change made to it
            // while this fragment was stopped.
            GlobalPlayerConfig.mCurrentPlayType = mCurrentPlayType;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The download flag lasts for one stop only.
        mIsFromDownloadActivity = false;
        // With background play on, the view keeps running and the saved play type is left
        // unchanged.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
            }
            // Saves the global play type so onResume can put it back.
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Releases the player once and nulls the field, so later null-checked callbacks, such as
        // the auth and sts error handlers, skip it.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false whenever the player view reports it did not handle the key; when it
        // handled the key, or the view is gone, the result comes from super.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网络中断
     */
    private void onNetUnConnected() {
        // Records the dropped connection in currentError.
        currentError = ErrorInfo.UnConnectInternet;
    }

    /**
     * 网络重新链接
     */
    private void onReNetConnected(boolean isReconnect) {
        // Any reconnect, whatever isReconnect says, resets currentError to Normal.
        currentError = ErrorInfo.Normal;
    }


    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
        // Only ERROR_SERVER_POP_UNKNOWN is acted on, by marking the credentials as expired; every
        // other error code is ignored here.
        int errorCode = errorInfo.getCode().getValue();
        if (errorCode == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
            mIsTimeExpired = true;
        }
    }


    private void onInfo(InfoBean infoBean) {
        // Three info codes raise a toast, the cache error showing the player's own extra message;
        // all other codes are ignored.
        if (infoBean.getCode() == InfoCode.CacheSuccess) {
            Toast.makeText(getActivity(), R.string.alivc_player_cache_success, Toast.LENGTH_SHORT).show();
        } else if (infoBean.getCode() == InfoCode.CacheError) {
            Toast.makeText(getActivity(), infoBean.getExtraMsg(), Toast.LENGTH_SHORT).show();
        } else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
            Toast.makeText(getActivity(), R.string.alivc_player_switch_to_software_video_decoder, Toast.LENGTH_SHORT).show();
        }
    }


    private void onSeiData(int type, byte[] data) {
        // Decodes the SEI bytes with the platform default charset only for the log line.
        Log.e("", "onSeiData: type = " + type + " data = " + new String(data));
    }


    /**
     * Retries the current source; does nothing once the view has been released.
     */
    private void refresh(final boolean isOutsideCall) {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.reTry();
        }
    }

    /**
     * TipView click to return to the callback
     */
    private void onTipsViewClick() {
        // Ends through finish(), the same path the player's back button and the tips exit use.
        finish();
    }

    /**
     * Check if the playAuth callback is valid
     */
    private AliPlayer.Status onVerifyAuth(final VidAuth vidAuth) {
        Log.e("", "onVerifyAuth: ");
        // The cached credentials count as valid only when an expiration string exists and the
        // skew-corrected time in seconds is at least 300 seconds before it: for an expiration of
        // 10000 s, 9700 returns Valid and 9701 starts a refresh.
        String liveExpiration = GlobalPlayerConfig.mLiveExpiration;
        long expirationInGMTFormat = TimeFormater.getExpirationInGMTFormat(liveExpiration);
        if (!TextUtils.isEmpty(liveExpiration) && DateUtil.getFixedSkewedTimeMillis() / 1000 <= expirationInGMTFormat - 5 * 60) {
            Log.e("", "IPlayer.AuthStatus.Valid: ");
            return AliPlayer.Status.Valid;
        }
        // The new play auth arrives asynchronously; Pending is returned at once and the player
        // gets the updated VidAuth through updateAuthInfo when the request succeeds.
        GetAuthInformation getAuthInformation = new GetAuthInformation();
        getAuthInformation.getVideoPlayAuthInfo(new GetAuthInformation.OnGetPlayAuthInfoListener() {
            @Override
            public void onGetPlayAuthError(String errorInfo) {
                // On failure playback is stopped rather than left waiting, and the error text is
                // shown in a toast.
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.onStop();
                }
                ToastUtils.show(getActivity(), "Get Auth Info error : " + errorInfo);
            }

            @Override
            public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean dataBean) {
                if (dataBean != null) {
                    // The new play auth is also stored globally so later sources can reuse it.
                    GlobalPlayerConfig.mLivePlayAuth = dataBean.getPlayAuth();
                    if (mAliyunVodPlayerView != null) {
                        vidAuth.setPlayAuth(GlobalPlayerConfig.mLivePlayAuth);
                        mAliyunVodPlayerView.updateAuthInfo(vidAuth);
                    }
                }
            }
        });


        Log.e("", "refreshAuth: ");
        return AliPlayer.Status.Pending;
    }

    /**
     * Check if sts callback is valid
     */

    private AliPlayer.Status onVerifySts(final StsInfo stsInfo) {
        Log.e("", "onVerifySts: ");
        String liveExpiration = GlobalPlayerConfig.mLiveExpiration;
        long expirationInGMTFormat = TimeFormater.getExpirationInGMTFormat(liveExpiration);
        // Refreshes only for the LIVE_STS play type and only when the expiration is missing or
        // less than five minutes away; any other play type returns Valid without a request. For an
        // expiration of 10000 s, a time of 9701 s triggers a refresh and 9700 s does not.
        if ((TextUtils.isEmpty(liveExpiration) || DateUtil.getFixedSkewedTimeMillis() / 1000 > expirationInGMTFormat - 5 * 60) && GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.LIVE_STS) {
            GetAuthInformation getAuthInformation = new GetAuthInformation();
            getAuthInformation.getVideoPlayLiveStsInfo(new GetAuthInformation.OnGetStsInfoListener() {
                @Override
                public void onGetStsError(String errorInfo) {
                    // A failed request stops playback and shows the error text, leaving the
                    // player's StsInfo unchanged.
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.onStop();
                    }
                    ToastUtils.show(getActivity(), "Get Sts Info error : " + errorInfo);
                }

                @Override
                public void onGetStsSuccess(AliyunSts.StsBean dataBean) {
                    if (dataBean != null) {
                        // All four fields, expiration included, are stored globally before being
                        // copied into the player's StsInfo, so the next onVerifySts check sees the
                        // fresh expiration.
                        GlobalPlayerConfig.mLiveStsAccessKeyId = dataBean.getAccessKeyId();
                        GlobalPlayerConfig.mLiveStsSecurityToken = dataBean.getSecurityToken();
                        GlobalPlayerConfig.mLiveStsAccessKeySecret = dataBean.getAccessKeySecret();
                        GlobalPlayerConfig.mLiveExpiration = dataBean.getExpiration();
                        if (mAliyunVodPlayerView != null) {
                            stsInfo.setAccessKeyId(GlobalPlayerConfig.mLiveStsAccessKeyId);
                            stsInfo.setAccessKeySecret(GlobalPlayerConfig.mLiveStsAccessKeySecret);
                            stsInfo.setSecurityToken(GlobalPlayerConfig.mLiveStsSecurityToken);
                            mAliyunVodPlayerView.updateStsInfo(stsInfo);
                        }
                    }
                }
            });
            Log.e("", "refreshSts: ");
            // Pending tells the player to wait for the updateStsInfo call from the success
            // callback.
            return AliPlayer.Status.Pending;
        }
        Log.e("", "IPlayer.StsStatus.Valid: ");
        return AliPlayer.Status.Valid;

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = 0;
        if (event != null) {
            keyCode = event.getKeyCode();
        }

        // Every event, null included, is passed on to super unchanged.
        return super.dispatchKeyEvent(event);
    }


    private void setWindowBrightness(int brightness) {
        // Requires the fragment to be attached, since getActivity() is dereferenced.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps a 0..100 brightness to the window's 0..1 scale: 40 becomes 0.4 and 100 becomes 1.0;
        // this sets only this window's brightness, not the system setting.
        float percentage = (float) brightness / 100;
        lp.screenBrightness = percentage;//Float between 0 and 1
        window.setAttributes(lp);
    }

    /**
     * Get the current screen brightness value 0~255
     */
    private int getCurrentBrightValue() {
        // Reads the system brightness setting, 0xFF when the setting is absent, and 0 if the read
        // throws.
        ContentResolver localContentResolver = getActivity().getContentResolver();
        int brightVal = 0;
        try {
            brightVal = Settings.System.getInt(localContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS, 0xFF);

        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return brightVal;
    }


    public void setManualBright() {
        try {
            // Writes 0, the manual value of SCREEN_BRIGHTNESS_MODE, to the system settings; a
            // failed write, such as a SecurityException without the write-settings permission, is
            // only printed.
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty target of MyPlayStateBtnClickListener; code added here runs on each play button tap
     * with the player state.
     */
    private void onPlayStateSwitch(int playerState) {

    }

    /**
     * Empty target of MyFrameInfoListener, called when the first frame renders.
     */
    private void onFirstFrameStart() {

    }

    /**
     * Empty seek hooks fed by MySeekStartListener and MySeekCompleteListener.
     */
    private void onSeekStart(int position) {
    }

    private void onSeekComplete() {

    }


    /**
     * Opens the dialog from the pause button with three choices: ll_stop resumes playback,
     * ll_stretch_time posts VideoPlayEvent(2), and ll_end_motion decides whether the session can
     * end.
     */
    private void commonConfirmDialog() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.common_video_play_p_setting_dialog)
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        dialog.findViewById(R.id.ll_stop).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts only when paused, so no second start is issued while
                                // already playing.
                                if (!mAliyunVodPlayerView.isPlaying()) {
                                    mAliyunVodPlayerView.start();
                                }
                                // Each choice dismisses this dialog itself.
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.ll_stretch_time).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBusUtil.post(new VideoPlayEvent(2));
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.ll_end_motion).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The host activity must be an AliYunSportsVideoPlayActivity, or
                                // this cast throws ClassCastException. A getVideoOneTime() below
                                // 300 gives the warning with isSTime true, whose cancel finishes
                                // the activity.
                                if (((AliYunSportsVideoPlayActivity)getActivity()).getVideoOneTime() < 300){
                                    commonTimeDialog("运动时间过短，无法保存记录 再坚持一下吧",true);
                                   dialog.dismiss();

                                }else if(((AliYunSportsVideoPlayActivity)getActivity()).getVideoTime() < ((AliYunSportsVideoPlayActivity)getActivity()).getVideoSumTime()){
                                    // Reached when getVideoOneTime() is at least 300 but
                                    // getVideoTime() is below getVideoSumTime(); isSTime false
                                    // makes the warning's cancel post VideoPlayEvent(0) instead of
                                    // finishing.
                                    commonTimeDialog("您当前还未完成今日运动目标结束运动后，再次开始您将重新开始",false);
                                   dialog.dismiss();
                                }else{
                                    // Only when both checks pass does the session end directly:
                                    // playback pauses and VideoPlayEvent(0) is posted, the same
                                    // event onCompletion sends after the last video.
                                    if (mAliyunVodPlayerView.isPlaying()){
                                        mAliyunVodPlayerView.pause();
                                    }
                                    EventBusUtil.post(new VideoPlayEvent(0));
                                    dialog.dismiss();
                                }



                            }
                        });
                    }
                })
                .show();
    }

    private void commonTimeDialog(String str, Boolean isSTime) {
        // Shows a non-cancelable warning, so one of its two buttons must be chosen.
        new MessageDialog.Builder(getActivity())
                .setMessage(str)
                .setCancelable(false)
                .setConfirm("继续运动")
                .setCancel("结束运动")
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(getContext(), R.color.tv_sumbit_color))
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(getContext(), R.color.tv_cancel_color))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Confirm resumes playback if it is paused and leaves it alone if already
                        // playing.
                        if (!mAliyunVodPlayerView.isPlaying()) {
                            mAliyunVodPlayerView.start();
                        }                            }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // isSTime false ends through the event bus and dismisses the dialog;
                        // isSTime true pauses and finishes the host activity directly, posting no
                        // event.
                        if (!isSTime){
                            if (mAliyunVodPlayerView.isPlaying()){
                                mAliyunVodPlayerView.pause();
                            }
                            EventBusUtil.post(new VideoPlayEvent(0));
                            dialog.dismiss();
                        }else{
                            if (mAliyunVodPlayerView.isPlaying()){
                                mAliyunVodPlayerView.pause();
                            }
                            getActivity().finish();
                        }

                    }
                }).show();

    }
    public long getVideoM(){
        // Integer division truncates the value from getmCurrentPosition, so 125400 gives 125; the
        // view must not have been released by onDestroy.
        return  mAliyunVodPlayerView.getmCurrentPosition()/ 1000;


    }

    /**
     * Answers the player's credential checks; if the fragment has been collected it reports Valid,
     * so no refresh request is made.
     */
    private static class MyOnVerifyStsCallback implements AliPlayer.OnVerifyTimeExpireCallback {
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnVerifyStsCallback(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public AliPlayer.Status onVerifySts(StsInfo info) {
            AliyunPlayerFragment instance = weakReference.get();
            if (instance != null) {
                return instance.onVerifySts(info);
            }
            return AliPlayer.Status.Valid;
        }

        @Override
        public AliPlayer.Status onVerifyAuth(VidAuth info) {
            AliyunPlayerFragment instance = weakReference.get();
            if (instance != null) {
                return instance.onVerifyAuth(info);
            }
            return AliPlayer.Status.Valid;
        }
    }

    /**
     * Routes the tips view's back button to onTipsViewClick, which finishes.
     */
    private static class MyOnTipsViewBackClickListener implements OnTipsViewBackClickListener {
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnTipsViewBackClickListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onBackClick() {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onTipsViewClick();
            }
        }
    }


    /**
     * Forwards SEI payloads to onSeiData for logging.
     */
    private static class MyOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnSeiDataListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onSeiData(type, data);
            }
        }
    }

    /**
     * Forwards player info events to onInfo for the toasts.
     */
    private static class MyOnInfoListener implements IPlayer.OnInfoListener {
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnInfoListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onInfo(infoBean);
            }
        }
    }

    /**
     * Only retry and exit are handled; the other tip buttons do nothing here.
     */
    private static class MyOnTipClickListener implements TipsView.OnTipClickListener {
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnTipClickListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onContinuePlay() {
        }

        @Override
        public void onRefreshSts() {
        }

        @Override
        public void onStopPlay() {
        }

        @Override
        public void onReplay() {
        }
        @Override
        public void onWait() {
        }

        @Override
        public void onRetryPlay(int errorCode) {
            AliyunPlayerFragment instance = weakReference.get();
            if (instance != null) {
                // A loading timeout calls reTry directly; any other code goes through refresh,
                // which checks the view for null before its reTry, so both paths retry the same
                // source.
                if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    instance.mAliyunVodPlayerView.reTry();
                } else {
                    instance.refresh(false);
                }
            }
        }

        @Override
        public void onExit() {
            AliyunPlayerFragment instance = weakReference.get();
            if (instance != null) {
                // Exit finishes the same way as the back buttons.
                instance.finish();
            }
        }
    }


    /**
     * An inner class, so besides its weak reference it reads the enclosing fragment's
     * mAliyunVodPlayerView; each brightness change sets both the window and the player view's own
     * value.
     */
    private class MyOnScreenBrightnessListener implements EasyAliyunVodPlayerView.OnScreenBrightnessListener {
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnScreenBrightnessListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            AliyunPlayerFragment instace = weakReference.get();
            if (instace != null) {
                instace.setWindowBrightness(brightness);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }

    /**
     * Forwards errors to onError, which acts only on the server expiry code.
     */
    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnErrorListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            AliyunPlayerFragment instace = weakReference.get();
            if (instace != null) {
                instace.onError(errorInfo);
            }
        }


    }

    /**
     * Return key button callback
     */
    private static class MyOnFinishListener implements EasyAliyunVodPlayerView.OnFinishListener {
        /**
         * Weak reference, so a back click after the fragment is collected is ignored.
         */
        WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnFinishListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinishClick() {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.finish();
            }
        }
    }

    /**
     * Passes seek start positions to the empty onSeekStart hook.
     */
    private static class MySeekStartListener implements EasyAliyunVodPlayerView.OnSeekStartListener {
        WeakReference<AliyunPlayerFragment> weakReference;

        MySeekStartListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekStart(int position) {
            AliyunPlayerFragment instance = weakReference.get();
            if (instance != null) {
                instance.onSeekStart(position);
            }
        }
    }

    /**
     * 快进完成监听
     */
    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        /**
         * Feeds seek completion to the empty onSeekComplete hook.
         */
        WeakReference<AliyunPlayerFragment> weakReference;

        MySeekCompleteListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onSeekComplete();
            }
        }
    }

    /**
     * 开始暂停
     */

    private static class MyPlayStateBtnClickListener implements EasyAliyunVodPlayerView.OnPlayStateBtnClickListener {
        /**
         * Feeds the play button state to the empty onPlayStateSwitch hook.
         */
        WeakReference<AliyunPlayerFragment> weakReference;

        MyPlayStateBtnClickListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayBtnClick(final int playerState) {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onPlayStateSwitch(playerState);
            }

        }
    }

    /**
     * 网络链接
     */
    private class MyNetConnectedListener implements EasyAliyunVodPlayerView.NetConnectedListener {
        /**
         * An inner class, like the brightness listener; it passes network drops and reconnects to
         * the handlers that set currentError.
         */
        WeakReference<AliyunPlayerFragment> weakReference;

        public MyNetConnectedListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<AliyunPlayerFragment>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onNetUnConnected();
            }
        }
    }

    /**
     * Shows the stop toast through onStopped.
     */
    private static class MyStoppedListener implements OnStoppedListener {
        private WeakReference<AliyunPlayerFragment> activityWeakReference;

        public MyStoppedListener(AliyunPlayerFragment aliyuplayerSkinActivity) {
            activityWeakReference = new WeakReference<AliyunPlayerFragment>(aliyuplayerSkinActivity);
        }

        @Override
        public void onStop() {
            AliyunPlayerFragment aliyuplayerSkinActivity = activityWeakReference.get();
            if (aliyuplayerSkinActivity != null) {
                aliyuplayerSkinActivity.onStopped();
            }

        }

    }

    /**
     * Switching between bit rate and definition succeeded
     */
    private static class MyOnTrackChangedListener implements IPlayer.OnTrackChangedListener {
        /**
         * Only success is handled; onChangedFail looks up the fragment but takes no action.
         */
        private WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnTrackChangedListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.changeTrackSuccess(trackInfo);
            }

        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
            AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
        }
    }

    /**
     * First frame display
     */
    private static class MyFrameInfoListener implements IPlayer.OnRenderingStartListener {
        /**
         * Feeds the first rendered frame to the empty onFirstFrameStart hook.
         */
        private WeakReference<AliyunPlayerFragment> activityWeakReference;

        public MyFrameInfoListener(AliyunPlayerFragment aliyuplayerSkinActivity) {
            activityWeakReference = new WeakReference<AliyunPlayerFragment>(aliyuplayerSkinActivity);
        }

        @Override
        public void onRenderingStart() {
            AliyunPlayerFragment aliyuplayerSkinActivity = activityWeakReference.get();
            if (aliyuplayerSkinActivity != null) {
                aliyuplayerSkinActivity.onFirstFrameStart();
            }
        }

    }

    /**
     * Play complete
     */

    private static class MyCompletionListener implements IPlayer.OnCompletionListener {
        /**
         * Completion drives onCompletion's choice between VideoPlayEvent(1) and VideoPlayEvent(0).
         */
        private WeakReference<AliyunPlayerFragment> activityWeakReference;

        public MyCompletionListener(AliyunPlayerFragment aliyuplayerSkinActivity) {
            activityWeakReference = new WeakReference<AliyunPlayerFragment>(aliyuplayerSkinActivity);
        }

        @Override
        public void onCompletion() {
            AliyunPlayerFragment aliyuplayerSkinActivity = activityWeakReference.get();
            if (aliyuplayerSkinActivity != null) {
                aliyuplayerSkinActivity.onCompletion();
            }
        }
    }

    /**
     * Track ready
     */
    private static class MyOnTrackReadyListener implements IPlayer.OnTrackReadyListener {
        /**
         * Feeds track info to onTrackReady.
         */
        public WeakReference<AliyunPlayerFragment> weakReference;

        public MyOnTrackReadyListener(AliyunPlayerFragment activity) {
            this.weakReference = new WeakReference<AliyunPlayerFragment>(activity);
        }

        @Override
        public void onTrackReady(MediaInfo mediaInfo) {
            final AliyunPlayerFragment alivcPlayerSkinActivity = weakReference.get();
            if (alivcPlayerSkinActivity != null) {
                alivcPlayerSkinActivity.onTrackReady(mediaInfo);
            }
        }

    }


    /**
     * Prepared events let onPrepared record the video id from the media info.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<AliyunPlayerFragment> activityWeakReference;

        public MyPrepareListener(AliyunPlayerFragment aliyuplayerSkinActivity) {
            activityWeakReference = new WeakReference<AliyunPlayerFragment>(aliyuplayerSkinActivity);
        }

        @Override
        public void onPrepared() {
            AliyunPlayerFragment aliyuplayerSkinActivity = activityWeakReference.get();
            if (aliyuplayerSkinActivity != null) {
                aliyuplayerSkinActivity.onPrepared();
            }
        }
    }


}
