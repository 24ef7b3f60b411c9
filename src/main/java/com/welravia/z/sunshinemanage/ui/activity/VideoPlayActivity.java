/*
 * Plays a camera stream through libVLC, lets the user pick another device from a dialog, and
 * forwards pushed alarm messages to an analysis fragment. initView reads the shop and device data
 * from the intent, sets up the fragment, player callbacks and muted audio, and then opens a
 * websocket. The presenter's device-list callbacks and the dialog's item clicks choose a device,
 * and playVideo hands its stream address to a main-thread handler that starts playback.
 * controllVideoStatus maps each player state to the loading, error or empty overlay and to the
 * play icon. playVideoPostion and deviceNum track the current device and are shared by the dialog,
 * the full-screen toggle and the list handling.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.App;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.listener.AlarmEvent;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.network.View.IVideoView;
import com.welravia.z.sunshinemanage.network.present.VideoPresent;
import com.welravia.z.sunshinemanage.ui.adpater.DeviceAdapter;
import com.welravia.z.sunshinemanage.ui.adpater.FragmentAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.fragment.AnalysisVideoFragment;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.PlayEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.utils.JWebSocketClient;
import com.welravia.z.sunshinemanage.utils.WigetInit;
import com.welravia.z.sunshinemanage.widget.NoScrollViewPager;
import com.welravia.z.sunshinemanage.widget.SolveClickTouchConflictLayout;
import com.welravia.z.sunshinemanage.widget.videoview.VLCView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.framing.CloseFrame;
import org.videolan.libvlc.MediaPlayer;

public class VideoPlayActivity extends BaseActivity<VideoPresent> implements IVideoView {
    @Bind(R.id.video_head_shop_name)
    TextView headTitle;
    @Bind(R.id.play_nsvp)
    NoScrollViewPager mViewPager;
    @Bind(R.id.surface_view)
    VLCView videoView;
    @Bind(R.id.video_notice)
    LinearLayout mVideoNotice;
    @Bind(R.id.video_layout)
    SolveClickTouchConflictLayout mVideoLayout;
    @Bind(R.id.play_zoom)
    ImageView expandView;
    @Bind(R.id.layout_toolbar)
    View toolBar;
    @Bind(R.id.video_exption)
    LinearLayout videoExption;
    @Bind(R.id.video_controll_ll)
    RelativeLayout videoControll;
    @Bind(R.id.play_start)
    ImageView mIvVideoPlay;
    @Bind(R.id.iv_sound)
    ImageView mSoundIV;
    @Bind(R.id.video_head_ipc_name)
    TextView videoName;
    @Bind(R.id.play_pre_device)
    ImageView preDevice;
    @Bind(R.id.play_next_device)
    ImageView nextDevice;
    @Bind(R.id.video_exption_content)
    TextView exptionCotent;
    @Bind(R.id.video_head_back)
    ImageView videoHeadBack;
    @Bind(R.id.video_head_ipc_list)
    ImageView videoHeadIpcList;
    @Bind(R.id.small_video_layout)
    RelativeLayout smallVideoLayout;
    /**
     * Device list passed in the intent; playVideo and the device dialog index into it, while the
     * presenter's paged results go into datasBeans instead.
     */
    List<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity> mDevices;
    private AudioManager mAudiomanager;
    /**
     * Stays -1 until initAudioPlay reads the stream maximum; the sound toggle raises the volume to
     * this value rather than to mOldVolume.
     */
    private int mMaxVolume = -1;
    private int mOldVolume;
    /**
     * Display size in pixels, read once in initView; the handler and setFull derive the video
     * window size from it.
     */
    private int mScreenWidth, mScreenHeight;
    private boolean isFullScreen = false;
    private ImageView refreshIv;
    private ProgressBar refreshPb;
    private int mVideoHeight, mVideoWidth;
    public boolean isSound = false;
    public boolean isShowControll = false;
    private String rtsp;
    private List<BaseFragment> mFragments;
    private MaterialDialog mDialog;
    private String merchantNodeName;
    private int merchantNodeId;
    private DeviceAdapter mDeviceAdapter;
    /**
     * Page number sent to GetDeviceList, starting at 1; a response for page 1 replaces datasBeans,
     * while later pages append to it.
     */
    private int currentPager = 1;
    private int pagerSize = 20;
    /**
     * Index of the device now shown, or -1 before any has been chosen; onViewClicked uses -1 to
     * refuse full screen.
     */
    private int playVideoPostion = -1;
    /**
     * True once the loaded entries reach the server's total count; for example, 20 loaded out of a
     * total of 20 sets it.
     */
    private boolean isLast = false;
    private List<DevicesEntity.BodyEntity.DatasEntity> datasBeans = new ArrayList<>();
    private Constant.FragmentType fragmentType;
    private String deviceNum;
    private AnalysisVideoFragment analysisVideoFragment;

    @Override
    protected VideoPresent createPresenter() {
        return new VideoPresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The screen size is read before the player is set up, so the first playback sizes its
        // window from real values.
        measureScrren();
        Bundle extras = getIntent().getExtras();
        merchantNodeId = extras.getInt("shop_id", -1);
        merchantNodeName = extras.getString("shop_name", "");
        deviceNum = extras.getString("deviceNum", "");
        fragmentType = (Constant.FragmentType) extras.get("FragmentType");
        mDevices = (List<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity>) extras.getSerializable("mDevices");

        headTitle.setText(merchantNodeName);
        initFragment(fragmentType);

        initVideoPlay();
        initAudioPlay();
        // Shows the loading overlay until the player reports buffering, playing or an error.
        controllVideoStatus(VideoStatus.Loading, false);
        // Opens the alarm socket with the screen.
        startWebSocket(App.getWebSocketURL());

    }


    @Override
    public void initListener() {
        super.initListener();
        // Only taps on the video area have an effect; the four slide callbacks are empty.
        mVideoLayout.setmSetOnSlideListener(new SolveClickTouchConflictLayout.OnSlideListener() {
            @Override
            public void onRightToLeftSlide() {

            }

            @Override
            public void onLeftToRightSlide() {

            }

            @Override
            public void onUpToDownSlide() {

            }

            @Override
            public void onDownToUpSlide() {

            }

            @Override
            public void onClick() {
                // Visibility is set from the old flag before the flag is inverted, so a first tap,
                // with the flag false, shows the bar.
                videoControll.setVisibility(isShowControll ? View.GONE : View.VISIBLE);
                isShowControll = !isShowControll;
            }
        });
    }

    /**
     * Only the Brife type gets a page; for any other type the pager adapter holds an empty list
     * and the offscreen limit is 0. The fragment's load-complete callback starts the first device
     * in mDevices, so for this type playback begins once the fragment has loaded.
     */
    private void initFragment(Constant.FragmentType fragmentType) {
        mFragments = new ArrayList<>();
        if (fragmentType == Constant.FragmentType.Brife) {
            analysisVideoFragment = new AnalysisVideoFragment();
            analysisVideoFragment.setOnloadComplete(new AnalysisVideoFragment.onloadComplete() {
                @Override
                public void complete() {
                    playVideo(0);
                }
            });
            mFragments.add(analysisVideoFragment);
        }
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentAdapter(mFragments, getSupportFragmentManager(), null));
    }

    private void initVideoPlay() {
        // Hardware decoding is turned off. The three callbacks below feed controllVideoStatus so
        // the overlays follow the player: buffering shows the loading notice, playing hides both
        // overlays, and an error shows the exception text. None of them pauses the player.
        videoView.setHWDecoderEnabled(false);
        videoView.setOnBufferListener(new VLCView.OnBufferListener() {
            @Override
            public void onBuffer(MediaPlayer mp, float buffering) {
                controllVideoStatus(VideoStatus.Buffering, false);
            }
        });
        videoView.setOnPlayingListener(new VLCView.OnPlayingListener() {
            @Override
            public void onPlaying(MediaPlayer mediaPlayer) {
                controllVideoStatus(VideoStatus.Playing, false);
            }
        });
        videoView.setOnErrorListener(new VLCView.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("play", "onError2");
                controllVideoStatus(VideoStatus.Exception, false);
                return false;
            }
        });
    }

    private void initAudioPlay() {
        mAudiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The maximum is kept for the sound toggle, which jumps straight from 0 to this value.
        mMaxVolume = mAudiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Mutes the device-wide music stream, which other apps also hear; onDestroy sets its
        // volume before back.
        mOldVolume = mAudiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }


    @Override
    public void onErrorGetDevPlayUrl(String msg) {
        // A failure to fetch a play address shows the exception overlay and also pauses anything
        // still playing.
        controllVideoStatus(VideoStatus.Exception, true);
        Log.e("play", "onError1");
    }

    @Override
    public void onErrorGetDeviceList(String msg) {
        // isFresh marks a refresh started from the dialog; clearing it here swaps the dialog's
        // spinner back to the refresh icon, and the same happens on success.
        if (isFresh) {
            isFresh = false;
            dialogIsProgress(false);
        }

        controllVideoStatus(VideoStatus.Exception, true);
        Log.e("play", "onError" + msg);
    }

    @Override
    public void onSuccessGetDeviceList(DevicesEntity entity) {
        if (isFresh) {
            isFresh = false;
            dialogIsProgress(false);
        }
        if (entity.getBody().getDatas() != null && entity.getBody().getDatas().size() != 0) {
            if (currentPager == 1) {
                datasBeans.clear();
                datasBeans.addAll(entity.getBody().getDatas());
            } else {
                datasBeans.addAll(entity.getBody().getDatas());
            }

            // Example: with a total of 45 and pages of 20, isLast is false after pages 1 and 2 (20
            // and 40 loaded) and true after page 3 (45 loaded).
            isLast = entity.getBody().getTotalNum() <= datasBeans.size();
            if (isFresh && playVideoPostion != 0) {
                playDevice(datasBeans.get(0));
                playVideoPostion = 0;
            } else {

                if (!videoView.isPlaying()) {
                    if (!TextUtils.isEmpty(deviceNum)) {
                        findDeviceNum();
                    } else {
                        playVideoPostion = 0;
                        playDevice(datasBeans.get(0));
                    }
                } else if (playVideoPostion <= datasBeans.size() - 1) {
                    playDevice(datasBeans.get(playVideoPostion));
                }

            }
        } else {
            controllVideoStatus(VideoStatus.Empty, true);
        }
    }

    @Override
    public void onSuccessDevPlayUrl(PlayEntity entity) {
    }

    /**
     * The icon shows the action on offer: a stop image while playing and a start image otherwise.
     */
    public void setIvPlayAndPause(boolean isPlay) {
        if (isPlay) {
            mIvVideoPlay.setImageResource(R.drawable.ic_play_stop);
        } else {
            mIvVideoPlay.setImageResource(R.drawable.ic_play_start);

        }
    }

    private void measureScrren() {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the default display's metrics, so the sizes reflect the orientation in effect when
        // initView runs.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_play;
    }

    /**
     * One handler serves the five clickable views, dispatched by id; the binder attaches it to
     * each of them.
     */
    @OnClick({R.id.iv_sound, R.id.play_start, R.id.play_zoom, R.id.video_head_back, R.id.video_head_ipc_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sound:
                // The toggle moves the stream between 0 and its maximum; the volume saved in
                // mOldVolume is put back only when the screen is destroyed.
                if (isSound) {
                    isSound = false;
                    mAudiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    mSoundIV.setImageResource(R.drawable.ic_audio_slient);
                } else {
                    isSound = true;
                    mAudiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, mMaxVolume, 0);
                    mSoundIV.setImageResource(R.drawable.ic_audio_sound);

                }
                break;
            case R.id.play_start:
                // The branch follows the player's own state rather than a stored flag, so it still
                // matches after buffering or an error has changed the icon.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    mIvVideoPlay.setImageResource(R.drawable.ic_play_start);

                } else {
                    videoView.play();
                    mIvVideoPlay.setImageResource(R.drawable.ic_play_stop);

                }
                break;
            case R.id.play_zoom:
                // playVideoPostion is set once a device is played; until then full screen stays
                // unavailable.
                if (playVideoPostion == -1) {
                    Toast("尚无设备");
                    return;
                }
                setFull();
                // setFull flips isFullScreen, so the icon is chosen from the new state: shrink
                // once in full screen, expand after leaving it.
                if (isFullScreen)
                    expandView.setImageResource(R.drawable.ic_play_shrink);
                else expandView.setImageResource(R.drawable.ic_play_expand);
                break;
            case R.id.video_head_back:
                finish();
                break;
            case R.id.video_head_ipc_list:
                showDevice();
                break;
            default:
                break;
        }
    }

    /**
     * States passed to controllVideoStatus; each handled state decides which overlay shows and
     * which play icon is set.
     */
    private enum VideoStatus {
        Loading, Pause, Buffering, Playing, Exception, Empty
    }

    /**
     * Sets the overlays and icon for the state. When isStop is true, it then pauses the player if
     * the player is playing.
     */
    private void controllVideoStatus(VideoStatus statues, boolean isStop) {
        switch (statues) {
            case Loading:
            case Buffering:
                mVideoNotice.setVisibility(View.VISIBLE);
                videoExption.setVisibility(View.GONE);
                setIvPlayAndPause(false);

                break;
            case Playing:
                mVideoNotice.setVisibility(View.GONE);
                videoExption.setVisibility(View.GONE);
                setIvPlayAndPause(true);

                break;
            case Exception:
                mVideoNotice.setVisibility(View.GONE);
                videoExption.setVisibility(View.VISIBLE);
                exptionCotent.setText("播放异常");
                setIvPlayAndPause(false);

                break;
            case Empty:
                mVideoNotice.setVisibility(View.GONE);
                videoExption.setVisibility(View.VISIBLE);
                exptionCotent.setText("暂无设备");
                setIvPlayAndPause(false);
                break;
        }
        if (isStop && videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }


    /**
     * Searches datasBeans for the entry whose orgDeviceId equals deviceNum. The loop does not stop
     * at a match, so with duplicates the last index wins; with no match it falls back to index 0.
     * Its callers only reach it with a non-empty list.
     */
    private void findDeviceNum() {
        int findPosition = -1;
        for (int i = 0; i < datasBeans.size(); i++) {
            if (datasBeans.get(i).getOrgDeviceId().equals(deviceNum)) {
                findPosition = i;
            }
        }
        if (findPosition == -1) {
            playVideoPostion = 0;
            playDevice(datasBeans.get(0));
        } else {
            playVideoPostion = findPosition;
            playDevice(datasBeans.get(findPosition));
        }
    }

    /**
     * Asks the presenter for the entry's play address, whose result arrives through
     * onSuccessDevPlayUrl or onErrorGetDevPlayUrl. Meanwhile it shows the device name and marks
     * the entry as playing. playVideoPostion must already point at this entry, because the icon
     * update reads it.
     */
    private void playDevice(DevicesEntity.BodyEntity.DatasEntity datasEntity) {
        mPresenter.GetDevPlayUrl(datasEntity.getOrgDeviceId());
        videoName.setText(datasEntity.getDeviceName());
        if (fragmentType == Constant.FragmentType.Brife) {
            analysisVideoFragment.setDatasEntity(datasEntity);
        }
        UpdataDeviceIconStatues();
    }

    /**
     * Clears the play flag on every entry, then sets it on the entry at playVideoPostion, which
     * must be a valid index into datasBeans. Removing and reinserting at the same index keeps the
     * list order. Example: with the flag on index 2 and playVideoPostion 5, index 2 is cleared and
     * index 5 is set. The adapter is notified only while the dialog is on screen.
     */
    private void UpdataDeviceIconStatues() {
        for (int i = 0; i < datasBeans.size(); i++) {
            DevicesEntity.BodyEntity.DatasEntity datasEntity = datasBeans.get(i);
            if (datasEntity.isPlay()) {
                datasEntity.setPlay(false);
                datasBeans.remove(i);
                datasBeans.add(i, datasEntity);
            }
        }
        DevicesEntity.BodyEntity.DatasEntity datasEntity = datasBeans.get(playVideoPostion);
        datasEntity.setPlay(true);
        datasBeans.remove(playVideoPostion);
        datasBeans.add(playVideoPostion, datasEntity);

        if (mDialog != null && mDialog.isShowing())
            mDeviceAdapter.notifyDataSetChanged();
    }


    /**
     * Plays from mDevices, the list passed in the intent, not from datasBeans. The position must
     * lie within mDevices.
     */
    public void playVideo(int postion) {
        ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity datasEntity = mDevices.get(postion);
        String devPlayUrl = datasEntity.getDevPlayUrl();
        // The device played is the one selected, so full screen and the dialog refresh have it.
        playVideoPostion = postion;
        deviceNum = datasEntity.getDeviceNum();
        videoName.setText(datasEntity.getDeviceName());
        if (fragmentType == Constant.FragmentType.Brife) {
            analysisVideoFragment.setDeviceId(datasEntity.getDeviceId());
        }
        // Only a device whose online value is 1 is played; an offline device or an empty address
        // shows the exception overlay and pauses the current stream.
        if ( datasEntity.getIsOnline()==1) {
            if (!TextUtils.isEmpty(devPlayUrl)) {
                // The handler reads rtsp when it runs, so if two selections arrive within the
                // delay, the later address is the one started.
                rtsp = devPlayUrl;
                // start playback shortly afterwards on the main thread via the handler
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The sleep happens on a worker thread, so the main thread is never
                            // held during the wait.
                            Thread.sleep(100);
                            handler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();


            } else {
                controllVideoStatus(VideoStatus.Exception, true);
                Toast("播放地址获取异常");
            }

        } else {
            Toast("设备不在线");
            controllVideoStatus(VideoStatus.Exception, true);
        }
    }

    /**
     * Created on the main thread with the default constructor, so it runs there; it ignores the
     * message content and starts playback from rtsp. The window and aspect ratio are set from the
     * screen width with a 16:10 shape: a width of 1080 gives a 1080 by 675 window and the ratio
     * string 1080:675.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Log.e("VideoPlay",rtsp);
            videoView.setVideoPath(rtsp);
            videoView.play();
            videoView.getMediaPlayer().getVLCVout().setWindowSize(mScreenWidth, mScreenWidth * 10 / 16);
            videoView.getMediaPlayer().setAspectRatio(mScreenWidth + ":" + mScreenWidth * 10 / 16);
            videoView.getMediaPlayer().setScale(0);
        }
    };

    /**
     * True between a refresh click in the device dialog and the presenter's reply, so the reply
     * knows to restore the refresh icon.
     */
    private boolean isFresh = false;

    /**
     * Builds a new dialog and a new adapter over mDevices on each call, marking deviceNum as
     * current. The refresh icon reloads page 1 from the presenter and shows a spinner until a
     * device-list callback arrives. Picking the device already playing only shows a notice, and
     * the dialog closes either way.
     */
    private void showDevice() {
        mDialog = new MaterialDialog.Builder(this).
                customView(R.layout.dialog_device, false).
                backgroundColor(getResources().getColor(R.color.gray1)).
                canceledOnTouchOutside(true).show();

        View customView = mDialog.getCustomView();
        RecyclerView rv = customView.findViewById(R.id.device_rv);
        refreshIv = customView.findViewById(R.id.refresh_iv);
        refreshPb = customView.findViewById(R.id.refresh_pb);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mDeviceAdapter = new DeviceAdapter(R.layout.item_devices, mDevices);
        rv.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setDeviceNum(deviceNum);
        refreshIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogIsProgress(true);
                isFresh = true;
                currentPager = 1;
                mPresenter.GetDeviceList(merchantNodeId, pagerSize, currentPager);
            }
        });
        mDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!deviceNum.equals(mDevices.get(position).getDeviceNum())) {
                    mDeviceAdapter.setDeviceNum(deviceNum);
                    playVideo(position);
                } else {
                    Toast("正在播放");
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * The refresh views exist only after showDevice has run, hence the null checks; progress swaps
     * the icon for the spinner, and the reverse swaps it back.
     */
    private void dialogIsProgress(boolean progress) {
        if (progress) {
            if (refreshPb != null)
                refreshPb.setVisibility(View.VISIBLE);
            if (refreshIv != null)
                refreshIv.setVisibility(View.GONE);
        } else {
            if (refreshPb != null)
                refreshPb.setVisibility(View.GONE);
            if (refreshIv != null)
                refreshIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Resumes the view only when nothing is playing, so returning to the screen does not
        // restart a stream that is already running.
        super.onResume();
        if (!videoView.isPlaying())
            videoView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player view is released first, then the saved volume is restored and the alarm
        // socket is closed.
        super.onDestroy();
        if (videoView != null)
            videoView.onDestroy();
        mAudiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, mOldVolume, 0);
        stopWebSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
    }

    /**
     * Toggles between full screen and the embedded layout. Entering saves the current container
     * height and video width for the way back, requests landscape, hides the toolbar, fills the
     * parent and fits the video to the window. Leaving requests portrait and restores the saved
     * height below the toolbar and the saved video size. isFullScreen flips only at the end, so
     * both branches read the old state.
     */
    private void setFull() {
        if (isFullScreen == false) {
            mVideoHeight = mVideoLayout.getHeight();
            mVideoWidth = videoView.getWidth();

            if (VideoPlayActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                VideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
            toolBar.setVisibility(View.GONE);
            WigetInit.setFullScreen(VideoPlayActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mVideoLayout.setLayoutParams(params);
            WindowManager wm = this.getWindowManager();
            int windowWidth = wm.getDefaultDisplay().getWidth();
            int windowHeight = wm.getDefaultDisplay().getHeight();
            // mVideoWidth / mVideoHeight is integer division: for a 1080 by 675 view it gives 1,
            // so the first branch runs and the width becomes windowHeight * 1080 / 675, which is
            // 1728 for a window height of 1080.
            if (mVideoWidth / mVideoHeight <= 1) {
                windowWidth = windowHeight * mVideoWidth / mVideoHeight;
            } else {
                if (mVideoWidth / mVideoHeight > windowWidth / windowHeight)
                    windowHeight = windowWidth * mVideoHeight / mVideoWidth;
                else windowWidth = windowHeight * mVideoWidth / mVideoHeight;
            }
            RelativeLayout.LayoutParams video_params = new RelativeLayout.LayoutParams(
                    windowWidth, windowHeight);

            video_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(video_params);
            Log.e("leght", "w:" + windowWidth + "h:" + windowHeight);

            // The stored screen sizes are passed swapped, height first, to match the landscape
            // orientation just requested.
            videoView.setSize(mScreenHeight, mScreenWidth);
            videoView.getMediaPlayer().setAspectRatio(mScreenHeight + ":" + mScreenWidth);
            videoView.getMediaPlayer().setScale(0);

        } else {
            if (VideoPlayActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                VideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            toolBar.setVisibility(View.VISIBLE);
            WigetInit.quitFullScreen(VideoPlayActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The top margin reserves the toolbar's height now that the toolbar is shown again.
            params.topMargin = toolBar.getHeight();

            mVideoLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams video_params = new RelativeLayout.LayoutParams(
                    mVideoWidth, mVideoHeight);
            video_params.addRule(RelativeLayout.CENTER_IN_PARENT);

            videoView.setLayoutParams(video_params);
            videoView.setSize(mVideoWidth, mVideoHeight);
            videoView.getMediaPlayer().setAspectRatio(mVideoWidth + ":" + mVideoHeight);
            videoView.getMediaPlayer().setScale(0);
        }
        isFullScreen = !isFullScreen;

    }

    /**
     * The alarm socket; replaced on each startWebSocket call and set to null by stopWebSocket.
     */
    private JWebSocketClient client;


    /**
     * Closes any existing socket first, so a single client is held, then connects the new one on a
     * worker thread with a wait of up to 10 seconds. Messages go to anlayseJson, and a close with
     * any code other than normal starts a fresh connection to the same address.
     */
    private void startWebSocket(final String url) {
        stopWebSocket();
        // The address is the one given, derived from App's server address setting.
        Log.e("webSocketUrl", url);
        URI uri = URI.create(url);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                anlayseJson(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                // A normal close is only logged; any other code reconnects, provided the client
                // reports itself closed.
                if (code == CloseFrame.NORMAL) {
                    Log.e("JWebSocketClient", "onClose: ");
                } else {
                    if (client.isClosed()) startWebSocket(url);
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("Error__", e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Time of the last accepted push in milliseconds; starting at 0 lets the first message
     * through.
     */
    private long preTime = 0;

    /**
     * Handles at most one message per 100 ms window: a message arriving within 100 ms of the last
     * accepted one is dropped, not queued. For example, after a message accepted at time 0, one at
     * 60 ms is dropped and one at 150 ms is handled. For the Brife type, the text is parsed into
     * an AlarmEntity and posted on the default EventBus along with the fragment type.
     */
    private void anlayseJson(String message) {

        if (System.currentTimeMillis() - preTime > 100) {
            preTime = System.currentTimeMillis();
            Log.e("推送", "anlayseJson: " + message);
            if (fragmentType == Constant.FragmentType.Brife) {
                AlarmEntity parse = JSON.parseObject(message, new TypeReference<AlarmEntity>() {
                });
                EventBus.getDefault().post(new AlarmEvent(fragmentType, parse));
            }
        }

    }

    /**
     * The field is nulled in finally, so even a failing close leaves no stale client for the next
     * start.
     */
    private void stopWebSocket() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }
}
