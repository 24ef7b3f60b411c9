/*
 * Shows one shop's detail screen and plays its cameras' live streams. The shop passed in the
 * launching Intent fills the header text and cover image, and the presenter is asked for the full
 * detail. On success, three tab pages are built and a play URL is requested for each online
 * device. A device picked elsewhere arrives as an EventBus MessageEvent; its stream plays in the
 * VLCView and the static deviceNum is updated, which names the snapshot files and the device torn
 * down on the next switch. The music stream is muted while the screen is open. Baidu navigation is
 * initialised only once storage and permissions allow it, and is then used for routing to the
 * shop.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welravia.z.sunshinemanage.App;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.network.View.IShopDetailView;
import com.welravia.z.sunshinemanage.network.present.ShopDetailPresent;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.fragment.OnLineVideoFragment;
import com.welravia.z.sunshinemanage.ui.fragment.QualificationPhotosFragment;
import com.welravia.z.sunshinemanage.ui.fragment.UserCommentFragment;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailPlayUrlEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.utils.FileSizeUtil;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.utils.SdCardTool;
import com.welravia.z.sunshinemanage.utils.StringUtils;
import com.welravia.z.sunshinemanage.widget.videoview.VLCView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.videolan.libvlc.MediaPlayer;

/**
 * The presenter built in createPresenter calls back into the IShopDetailView methods below: the
 * detail result and the per-device play URL result.
 */
public class ShopDetailActivity extends BaseActivity<ShopDetailPresent> implements IShopDetailView {


    @Bind(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    private FragmentPagerItemAdapter adapter;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Read from the Intent extra "data_entity" in initView. initData and most click cases
     * dereference it without a check, so the launching Intent must carry a ShopEntity.BodyBean
     * under that key.
     */
    private ShopEntity.BodyBean bean;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.shop_address_tv)
    TextView shopAddressTv;
    @Bind(R.id.num_evaluation)
    TextView numEvaluationTv;
    @Bind(R.id.videoConverIv)
    ImageView videoConverIv;
    @Bind(R.id.video_exption)
    LinearLayout videoExption;

    @Bind(R.id.surface_view)
    VLCView videoView;
    @Bind(R.id.video_notice)
    LinearLayout mVideoNotice;
    @Bind(R.id.video_controll_ll)
    RelativeLayout videoControll;
    @Bind(R.id.play_start)
    ImageView mIvVideoPlay;
    @Bind(R.id.iv_sound)
    ImageView mSoundIV;
    @Bind(R.id.play_zoom)
    ImageView expandView;
    @Bind(R.id.shop_license_tv)
    TextView shopLicenseTv;
    @Bind(R.id.video_layout)
    RelativeLayout mVideoLayout;
    @Bind(R.id.bottomView)
    LinearLayout bottomView;
    @Bind(R.id.statusBarView)
    View statusBarView;

    private ShopDetailEntity shopDetailentity;
    /**
     * Holds the device list from the last detail success and stays null until then. video_anlayse
     * checks it for null and empty. onSuccessGetDetailPlay writes play URLs into its entries in
     * place.
     */
    List<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity> mDevice;
    /**
     * Tracks which of the two levels iv_sound last set on the music stream: true means the maximum
     * volume, false means zero.
     */
    public boolean isSound = false;
    private AudioManager mAudiomanager;
    private int mMaxVolume = -1; // 最大音量
    private int mOldVolume; // 进入前的音量

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Flipped at the end of every setFull call. The play_zoom handler reads it afterwards, so it
     * picks the icon for the state just entered.
     */
    private boolean isFullScreen = false;//是否全屏显示
    /**
     * True once buffering has reached 100 percent. It is reset to false whenever a new URL starts
     * or a new detail arrives, and tv_capture refuses to screenshot while it is false.
     */
    private boolean videoLoadComplete = false;
    private boolean isShowControll = false;

    /**
     * The last URL passed to playVideo. The handler reads it when its message runs, not when the
     * message is sent.
     */
    private String rtsp;
    private boolean isPoton = false;

    private String mSDCardPath = null;
    private String latitude;
    private String longitude;
    private String address;
    private static final String APP_FOLDER_NAME = "sunshinemanage";
    private BNRoutePlanNode sNode = null;
    private BNRoutePlanNode eNode = null;
    private int cacheCount = 0;
    /**
     * Request codes that tell apart the storage and location request made by initNavi from the
     * phone-call request made by call_phone_ll.
     */
    private static final int authBaseRequestCode = 1;
    private static final int callRequestCode = 2;
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Static, so it is shared by every instance of this activity and survives between them. It is
     * written by onSuccessGetDetail and messageEventBus, and read for snapshot file names,
     * tearDownDevice and the video_anlayse extras.
     */
    public static String deviceNum;
    /**
     * One-shot flag. messageEventBus sets it when the picked device has no URL yet, so the next
     * onSuccessGetDetailPlay starts playback and clears it. URL results requested from
     * onSuccessGetDetail arrive with it false and only update the list.
     */
    private boolean isUri = false;

    @Override
    protected ShopDetailPresent createPresenter() {
        return new ShopDetailPresent(this);
    }


    /**
     * Time of the last scheduled cover snapshot. It starts at 0, so the first full buffer always
     * passes the 10-second check.
     */
    private long currentTime = 0;

    /**
     * Screen metrics are captured here once. setFull and the playback handler size the video from
     * them later, so they reflect the orientation at launch.
     */
    @Override
    public void initView() {
        super.initView();
        registerEventBus(this);
        // The spacer view's height is set to the status bar height, which keeps the content below
        // the bar.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = getStatusBarHeight();
        statusBarView.setLayoutParams(lp);

        bean = (ShopEntity.BodyBean) getIntent().getSerializableExtra("data_entity");
        // A new shop starts with no device of its own, not the one of the shop shown before.
        deviceNum = null;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;

        // The music stream is muted on entry. Because this is the device-wide stream, its volume
        // before is kept and set back in onDestroy.
        initVideoPlay();
        mAudiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mOldVolume = mAudiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        // Navigation setup is attempted only when external storage is mounted and the app folder
        // could be created, because the SDK init is given that path.
        if (initDirs()) {
            initNavi();
        }


    }

    /**
     * Fills the header from bean. An empty license is shown as "无", and the grade view is
     * formatted by StringUtils.gradeSelect.
     */
    @Override
    public void initData() {
        super.initData();
        titleTv.setText(bean.getMerchantName());
        shopAddressTv.setText(bean.getDetailAddress());
        shopLicenseTv.setText(TextUtils.isEmpty(bean.getLicense()) ? "无" : bean.getLicense());
        StringUtils.gradeSelect(numEvaluationTv, bean.getCurrSaftyGrade());

        // Disk caching is off, so the cover is fetched anew on each visit. The same drawable
        // serves as placeholder and as error image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(bean.getMerchantHeadImg().getFilePath())
                .apply(requestOptions)
                .into(videoConverIv);

        // These values are stored as strings with "" as the default. The go_there handler parses
        // them with Double.parseDouble once they are there.
        latitude = PrefUtils.getString(this, "latitude", "");
        longitude = PrefUtils.getString(this, "longitude", "");
        address = PrefUtils.getString(this, "address", "");

        reqData();
    }

    /**
     * Starts the network work for the screen. The getDetail result returns through
     * onSuccessGetDetail or onErrorGetDetail, keyed by the shop's merchant id.
     */
    private void reqData() {
        mPresenter.getDetail(bean.getMerchantId());
        mPresenter.PostManager();
    }

    /**
     * Hardware decoding is turned off before any stream plays. The listeners then drive three
     * overlays: mVideoNotice while loading, videoExption on error, and the play icon through
     * setIvPlayAndPause.
     */
    private void initVideoPlay() {
        videoView.setHWDecoderEnabled(false);
        videoView.setOnBufferListener(new VLCView.OnBufferListener() {
            @Override
            public void onBuffer(MediaPlayer mp, float percent) {
                mVideoNotice.setVisibility(View.VISIBLE);
                videoExption.setVisibility(View.GONE);
                Log.e("onPlay", "onBuffer" + percent);
                setIvPlayAndPause(false);
                if (percent == 100) {
                    videoLoadComplete = true;
                    cacheCount++;
                    // at most one cover snapshot every 10 seconds
                    if (System.currentTimeMillis() - currentTime > 10000) {
                        currentTime = System.currentTimeMillis();
                        isPoton = true;
                        // The snapshot is taken 2000 ms later and saved to the conver folder as
                        // deviceNum + ".jpg". Each device therefore has one cover file that later
                        // snapshots overwrite.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String dir = android.os.Environment.getExternalStorageDirectory().toString() + "/sunshinemanage/conver/";
                                String fileName = deviceNum + ".jpg";
                                Log.e("onlineAdapter", "Save: " + deviceNum);
                                if (screenShots(dir, fileName)) {
                                    // The "notify_video_list" event, carrying the device number,
                                    // is posted only when the saved file's size, as measured by
                                    // FileSizeUtil in mode 2, is above 50.
                                    if (FileSizeUtil.getFileOrFilesSize(dir + fileName, 2) > 50) {
                                        EventBus.getDefault().post(new MessageEvent("notify_video_list", deviceNum, null));
                                    }
                                }
                            }
                        }, 2000);
                    }
                }
            }
        });

        // Once frames are playing, both overlays are hidden and the icon switches to its playing
        // image.
        videoView.setOnPlayingListener(new VLCView.OnPlayingListener() {
            @Override
            public void onPlaying(MediaPlayer mp) {
                Log.e("onPlaying", "" + mp.getAudioDelay());
                mVideoNotice.setVisibility(View.GONE);
                videoExption.setVisibility(View.GONE);
                setIvPlayAndPause(true);
            }
        });

        // A playback error shows the error overlay and returns false, so the player is not told
        // the error was handled.
        videoView.setOnErrorListener(new VLCView.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("videoPlay", "play  error");
                mVideoNotice.setVisibility(View.GONE);
                videoExption.setVisibility(View.VISIBLE);
                setIvPlayAndPause(false);
                return false;
            }
        });

        videoView.setOnInfoListener(new VLCView.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.e("setOnInfoListener", "what:" + what + "extra:" + extra);
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. Only events keyed
     * "k_device_num" are handled, and event.object must be a DevPlayUrlVmsEntity or the cast
     * fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        if (event.key.equals("k_device_num")) {
            // The device playing before, if any, is torn down with the member key before deviceNum
            // is replaced. Switching from device A to B therefore tears down A once.
            if (!TextUtils.isEmpty(deviceNum)) {
                Log.e("20200618", "messageEventBus: " + App.getMemberkey());
                mPresenter.tearDownDevice(deviceNum, App.getMemberkey());
            }
            mVideoNotice.setVisibility(View.VISIBLE);
            videoConverIv.setVisibility(View.GONE);
            videoExption.setVisibility(View.GONE);

            ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity object = (ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity) event.object;
            String videoUrl = object.getDevPlayUrl();
            Log.e("videoUrl1", "messageEventBus: " + videoUrl);
            // Updated before playback starts, so a snapshot taken for the new stream is named
            // after the new device.
            deviceNum = object.getDeviceNum();
            if (!TextUtils.isEmpty(videoUrl)) {
                Log.e("videoUrl", "messageEventBus: " + videoUrl);
                mVideoNotice.setVisibility(View.VISIBLE);
                videoConverIv.setVisibility(View.GONE);
                videoExption.setVisibility(View.GONE);
                videoLoadComplete = false;
                playVideo(videoUrl);
            } else {
                // With no URL in the list entry, the URL is fetched first, and playback starts
                // when onSuccessGetDetailPlay sees isUri set.
                isUri = true;
                mPresenter.getDetailDevice(object.getDeviceNum(), object.getTenantId());
            }
        }
    }

    /**
     * Dispatches every bound click by view id. Cases that stop early return instead of breaking.
     */
    @SuppressLint("MissingPermission")
    @OnClick({R.id.play_zoom, R.id.tv_capture, R.id.video_layout, R.id.play_start, R.id.topLeftView, R.id.iv_sound, R.id.go_there_ll, R.id.complaintView, R.id.share_ll, R.id.call_phone_ll, R.id.video_anlayse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topLeftView:
                finish();
                break;
            case R.id.iv_sound:  //是否开启声音
                // Sound switches between zero and the stream maximum. It never returns to the
                // volume the user had on entry; only onDestroy sets that back.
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

            case R.id.video_layout:
                // Tapping the video area shows or hides the control bar, and isShowControll
                // mirrors the visible state afterwards.
                videoControll.setVisibility(isShowControll ? View.GONE : View.VISIBLE);
                isShowControll = !isShowControll;
                break;

            case R.id.tv_capture:
                if (!videoLoadComplete) {
                    Toast("请等待视频加载完成");
                    return;
                }
                String dir = android.os.Environment.getExternalStorageDirectory().toString() + "/sunshinemanage/capture/";
                // The timestamp in the name gives each capture its own file.
                String fileName = "temp_" + System.currentTimeMillis() + ".jpg";
                if (screenShots(dir, fileName)) {
                    Toast("截图成功");
                    // The screenshot is kept even when no phone number is saved. The user is sent
                    // to login instead of the report screen, and the capture is not passed on.
                    String phone = PrefUtils.getString(this, "phone", "");
                    if (TextUtils.isEmpty(phone)) {
                        gotoActivity(LoginActivity.class);
                        return;
                    }
                    Intent intent = new Intent(this, AddReportActivity.class);
                    intent.putExtra("data_entity", bean);
                    // data_type 1 together with data_pic sends the capture path into the report
                    // screen. complaintView opens the same screen without these two extras.
                    intent.putExtra("data_type", 1);
                    intent.putExtra("data_pic", dir + fileName);
                    startActivity(intent);
                } else {
                    Toast("截图失败");
                }
                break;

            case R.id.play_start:   //视频播放或暂停
                if (videoView.isPlaying()) {
                    videoView.pause();
                    mIvVideoPlay.setImageResource(R.drawable.ic_play_start);
                } else {
                    videoView.play();
                    mIvVideoPlay.setImageResource(R.drawable.ic_play_stop);
                }

                break;
            case R.id.play_zoom:
                // setFull flips isFullScreen before this check, so entering full screen shows the
                // shrink icon.
                setFull();
                if (isFullScreen) {
                    expandView.setImageResource(R.drawable.ic_play_shrink);
                } else {
                    expandView.setImageResource(R.drawable.ic_play_expand);
                }
                break;

            case R.id.go_there_ll:    //去这去
                if (!BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
                    Toast.makeText(this, "还未初始化!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every coordinate must be a numeric string: without a saved location or the shop's
                // own there is no route.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)
                        || TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
                    Toast("暂无位置信息");
                    return;
                }
                double slatitude = Double.parseDouble(latitude);
                double slongitude = Double.parseDouble(longitude);
                double elatitude = Double.parseDouble(bean.getLatitude());
                double elongitude = Double.parseDouble(bean.getLongitude());

                // The start node uses the saved location and address; the end node uses the shop's
                // coordinates and name.
                sNode = new BNRoutePlanNode.Builder()
                        .latitude(slatitude)
                        .longitude(slongitude)
                        .name(address)
                        .description(address)
                        .coordinateType(3)
                        .build();

                eNode = new BNRoutePlanNode.Builder()
                        .latitude(elatitude)
                        .longitude(elongitude)
                        .name(bean.getMerchantName())
                        .description(bean.getMerchantName())
                        .coordinateType(3)
                        .build();

                routePlanToNavi(sNode, eNode);
                break;

            case R.id.complaintView:
                Intent complaintIntent = new Intent(this, AddReportActivity.class);
                complaintIntent.putExtra("data_entity", bean);
                startActivity(complaintIntent);
                break;

            case R.id.share_ll:

                Toast("开发中...");

                break;

            case R.id.call_phone_ll:  //打电话
                if (TextUtils.isEmpty(bean.getPhone())) {
                    Toast("暂无商家联系电话");
                    return;
                }
                // From Android 6 the call needs the permission granted: it is asked for, and the
                // next tap calls.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, callRequestCode);
                    return;
                }
                // ACTION_CALL dials straight away without opening the dialer first. It needs
                // CALL_PHONE to be granted, which the check above ensures.
                Intent iphone = new Intent(Intent.ACTION_CALL);
                iphone.setData(Uri.parse("tel:" + bean.getPhone()));
                startActivity(iphone);
                break;

            case R.id.video_anlayse:
                // The shop needs an id other than -1 and a name, and at least one device.
                // deviceNum is passed along only when one has been picked, so the next screen can
                // start on that device.
                int shopId = bean.getMerchantId();
                String shopName = bean.getMerchantName();
                if (shopId == -1 | TextUtils.isEmpty(shopName)) {
                    Toast("参数缺失");
                    return;
                }
                if (mDevice == null || mDevice.size() == 0) {
                    Toast("尚无设备");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("shop_id", bean.getMerchantId());
                bundle.putString("shop_name", bean.getMerchantName());
                bundle.putSerializable("mDevices", (Serializable) mDevice);
                bundle.putSerializable("FragmentType", Constant.FragmentType.Brife);
                if (!TextUtils.isEmpty(deviceNum)) {
                    bundle.putString("deviceNum", deviceNum);
                }
                gotoActivity(VideoPlayActivity.class, false, bundle);
                break;

        }
    }

    /**
     * 截屏
     *
     * @return true 截屏成功
     */
    public boolean screenShots(String dir, String fileName) {
        if (!SdCardTool.isMounted()) {
            Toast("当前无SD卡");
            return false;
        }
        File dirf = new File(dir);
        if (!dirf.exists()) {
            dirf.mkdirs();
        }
        if (videoView != null) {
            Bitmap bitmap = videoView.getBitmap();
            if (bitmap == null) {
                return false;
            }
            SdCardTool.save(bitmap, dir, fileName);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The icon shows the action a tap would take: the stop image while playing, the start image
     * otherwise.
     */
    public void setIvPlayAndPause(boolean isPlay) {
        if (isPlay) {
            mIvVideoPlay.setImageResource(R.drawable.ic_play_stop);
        } else {
            mIvVideoPlay.setImageResource(R.drawable.ic_play_start);
        }
    }

    @Override
    public void onErrorGetDetail(String errorMsg) {
        if ("timeout".equals(errorMsg)) {
            Toast("数据请求超时");
        } else {
            Toast(errorMsg);
        }
    }

    @Override
    public void onSuccessGetDetail(ShopDetailEntity result) {
        videoLoadComplete = false;
        mDevice = result.getBody().getDevPlayUrlVms();
        App.setMerchantId(result.getBody().getMerchantId());

        FragmentPagerItems pages = new FragmentPagerItems(ShopDetailActivity.this);
        pages.add(FragmentPagerItem.of("在线直播", OnLineVideoFragment.class, new Bundler()
                        .putSerializable("shop_video", (Serializable) result.getBody().getDevPlayUrlVms())
                        .get()));
        pages.add(FragmentPagerItem.of("资质证明", QualificationPhotosFragment.class, new Bundler()
                .putSerializable("shop_entity", result)
                .get()));
        // The third page, 用户评价, reads the shop's BodyBean.
        pages.add(FragmentPagerItem.of("用户评价", UserCommentFragment.class, new Bundler()
                .putSerializable("shop_entity", bean)
                .get()));

        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        // setOffscreenPageLimit is called twice, and the later value, 1, stays in effect: the
        // pager keeps one page on each side of the current one.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        // Pages' child views cannot take focus, so focus stays on views outside the pager.
        mViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        viewpagertab.setViewPager(mViewPager);

        // A play URL is requested for every online device, and deviceNum is overwritten on each
        // one. With devices A (online), B (offline) and C (online), both A and C are requested and
        // deviceNum ends as C.
        if (mDevice.size() > 0) {
            for (ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity entity : mDevice) {
                if (entity.getIsOnline() == 1) {
                    deviceNum = entity.getDeviceNum();
                    mPresenter.getDetailDevice(entity.getDeviceNum(), entity.getTenantId());
                }
            }
        }
    }

    @Override
    public void onErrorGetDetailPlay(String errorMsg) {
        if ("timeout".equals(errorMsg)) {
            Toast("数据请求超时");
        } else {
            Toast(errorMsg);
        }
    }

    @Override
    public void onSuccessGetDetailPlay(ShopDetailPlayUrlEntity result, String devNum) {
        if (mDevice.size() > 0) {
            if (result.getBody() != null) {
                for (int i = 0; i < mDevice.size(); i++) {
                    if (mDevice.get(i).getDeviceNum().equals(devNum)) {
                        mDevice.get(i).setDevPlayUrl(result.getBody().getResult().getRtspuri());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (isUri) {
            isUri = false;
            if (result.getBody() != null) {
                String url = result.getBody().getResult().getRtspuri();
                Log.e("cdj", String.valueOf(url));
                Log.e("deviceNum", devNum);
                if (!TextUtils.isEmpty(url)) {
                    mVideoNotice.setVisibility(View.VISIBLE);
                    videoConverIv.setVisibility(View.GONE);
                    videoExption.setVisibility(View.GONE);
                    videoLoadComplete = false;
                    playVideo(url);
                }
            }
        }
    }

    /**
     * Created in a field initializer while the activity is constructed, so its messages run on the
     * main thread. With a 1080 px wide screen, the window becomes 1080 by 675 (1080 * 10 / 16)
     * with aspect "1080:675". In libVLC a scale of 0 fits the video to the window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("VideoPlay", rtsp);
            videoView.setVideoPath(rtsp);
            videoView.play();
            videoView.getMediaPlayer().getVLCVout().setWindowSize(mScreenWidth, mScreenWidth * 10 / 16);
            videoView.getMediaPlayer().setAspectRatio(mScreenWidth + ":" + mScreenWidth * 10 / 16);
            videoView.getMediaPlayer().setScale(0);
            isPoton = false;
        }
    };

    /**
     * An empty URL shows the error overlay at once. Otherwise a background thread waits 200 ms and
     * then messages the handler. Several quick calls each send a message, and each one plays
     * whatever rtsp holds by then.
     */
    public void playVideo(String url) {
        rtsp = url;
        if (TextUtils.isEmpty(rtsp)) {
            mVideoNotice.setVisibility(View.GONE);
            videoExption.setVisibility(View.VISIBLE);
            return;
        }
        //播放
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Full screen requests landscape, fills the parent and hides the bottom bar. The video window
     * is then sized from the launch-time metrics with the sides swapped, minus 45 px: on a 1080 by
     * 1920 screen it is 1920 by 1035, aspect "1920:1035".
     */
    private void setFull() {
        if (!isFullScreen) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mVideoLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (videoView != null && videoView.getMediaPlayer() != null) {
                videoView.getMediaPlayer().getVLCVout().setWindowSize(mScreenHeight, mScreenWidth - 45);
                videoView.getMediaPlayer().setAspectRatio(mScreenHeight + ":" + (mScreenWidth - 45));
                videoView.getMediaPlayer().setScale(0);
            }
            bottomView.setVisibility(View.GONE);
        } else {
            // Back in portrait, the layout and video get a fixed 16:10 height from the screen
            // width. Fresh RelativeLayout params centre the video in its parent.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mVideoLayout != null && videoView != null) {
                mVideoLayout.getLayoutParams().height = mScreenWidth * 10 / 16;

                videoView.getLayoutParams().height = mScreenWidth * 10 / 16;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenWidth, mScreenWidth * 10 / 16);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setLayoutParams(layoutParams);

                if (videoView != null && videoView.getMediaPlayer() != null) {
                    videoView.getMediaPlayer().getVLCVout().setWindowSize(mScreenWidth, mScreenWidth * 10 / 16);
                    videoView.getMediaPlayer().setAspectRatio(mScreenWidth + ":" + mScreenWidth * 10 / 16);
                    videoView.getMediaPlayer().setScale(0);
                }
            }
            bottomView.setVisibility(View.VISIBLE);
        }
        isFullScreen = !isFullScreen;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.act_shop_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the player and unregisters from EventBus. mAudiomanager is assumed set, since
     * initView always assigns it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView.onDestroy();
        }
        mAudiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, mOldVolume, 0);

        unregisterEventBus(this);
    }

    /**
     * On pause the cover image is shown again, both overlays are hidden, and the player is paused
     * through the view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoConverIv.setVisibility(View.VISIBLE);
        mVideoNotice.setVisibility(View.GONE);
        videoExption.setVisibility(View.GONE);
        videoView.onPause();
    }


    /**
     * Returns false when external storage is not mounted or when mkdir throws. A false return from
     * mkdir is not checked, so that case still returns true.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Every permission in authBaseArr must be granted; the first one missing returns false.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * On Android 6 and later, missing permissions are requested and init is skipped for this call.
     * An engine that is already initialised is left as is. A successful init goes on to set up
     * text-to-speech.
     */
    private void initNavi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        // A status of 0 means the key check passed; any other status is logged
                        // with the SDK's message.
                        if (0 == status) {
                            result = "key校验成功!";
                        } else {
                            result = "key校验失败, " + msg;
                        }
                        Log.i("lbc", result);
                    }

                    @Override
                    public void initStart() {
                        Toast.makeText(getApplicationContext(),
                                "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void initSuccess() {
                        Toast.makeText(getApplicationContext(),
                                "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
                        initTTS();
                    }

                    @Override
                    public void initFailed(int i) {
                        Toast.makeText(getApplicationContext(),
                                "百度导航引擎初始化失败 " + i, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the external storage root only while its state is mounted, and null otherwise.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private void initTTS() {
        BaiduNaviManagerFactory.getTTSManager().initTTS(getApplicationContext(),
                getSdcardDir(), APP_FOLDER_NAME, "YOUR_TTS_APP_ID");
    }

    /**
     * Plans a route from the start node to the end node. The handler runs on the main looper, so
     * the toasts and the launch of GoHereGuideActivity happen on the UI thread. That launch
     * happens once the SDK reports it is ready to navigate.
     */
    private void routePlanToNavi(BNRoutePlanNode sNode, BNRoutePlanNode eNode) {
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(
                list,
                1,
                null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_START: // route planning started
                                Toast.makeText(getApplicationContext(),
                                        "路线规划开始", Toast.LENGTH_SHORT).show();
                                break;
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS: // route planning succeeded
                                Toast.makeText(getApplicationContext(),
                                        "路线规划成功", Toast.LENGTH_SHORT).show();
                                // The success message may carry a Bundle; its traffic-limit text
                                // is only logged.
                                Bundle bundle = (Bundle) msg.obj;
                                if (bundle != null) {
                                    Log.d("lbc", "info = " +
                                            bundle.getString("traffic_limit_info"));
                                }
                                break;
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED: // route planning failed
                                Toast.makeText(getApplicationContext(),
                                        "路线规划失败", Toast.LENGTH_SHORT).show();
                                break;
                            case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_TO_NAVI: // ready to enter navigation
                                Toast.makeText(getApplicationContext(),
                                        "路线规划成功准备进入导航", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ShopDetailActivity.this,
                                        GoHereGuideActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
