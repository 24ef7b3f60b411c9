/*
 * Shows one of five self-service pages on one screen, chosen by the integer "Id" extra: personal
 * info, password change, supervision report list, video intercom, or about and version. initView
 * reads that Id, takes the title from the site_name string array, makes the matching section
 * visible and asks the SelfPresent presenter for data. The presenter answers through the ISelfView
 * callbacks, which fill the form or the report list, or show toasts. Every bound button arrives in
 * onViewClicked, which validates input before calling the presenter, checks for updates, or starts
 * and stops the talk session. sipRegister records whether a talk login was issued, so exit and
 * onDestroy log out only after one.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.App;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.ISelfView;
import com.welravia.z.sunshinemanage.network.present.SelfPresent;
import com.welravia.z.sunshinemanage.ui.adpater.SupervisionReportAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUserInfoEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.SearchReportDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;
import com.welravia.z.sunshinemanage.ui.model.UserInfoEntity;
import com.welravia.z.sunshinemanage.utils.AppInnerDownLoder;
import com.welravia.z.sunshinemanage.utils.MobileUtil;
import com.welravia.z.sunshinemanage.utils.PasswordUtil;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.utils.SystemUtils;
import com.welravia.z.sunshinemanage.utils.UIUtils;
import com.welravia.z.sunshinemanage.widget.CustomDialog;
import com.welravia.z.talklibrary.inter.TalkBuilder;
import com.welravia.z.talklibrary.inter.TalkCallBack;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelfDetailAcitvity extends BaseActivity<SelfPresent> implements ISelfView {
    /**
     * These values are both the "Id" extra and indexes into contentName, so PERSON_INFO (0) takes
     * contentName[0] as its title; the switches in initView and onViewClicked depend on the
     * numbers.
     */
    private static final int PERSON_INFO = 0;
    private static final int SAVE_PASSWORD = 1;
    private static final int REGULATORY_REPORT = 2;
    private static final int VIDEO_INTERCOM = 3;
    private static final int ABOUT_US = 4;

    @Bind(R.id.self_statusBarView)
    View selfStatusBarView;
    @Bind(R.id.self_detail_back)
    ImageView selfDetailBack;
    @Bind(R.id.self_detail_title)
    TextView selfDetailTitle;
    @Bind(R.id.self_saveInfo)
    Button selfSave;
    @Bind(R.id.tv_login_user_name)
    TextView tvLoginUserName;
    @Bind(R.id.tv_user_status)
    TextView tvUserStatus;
    @Bind(R.id.et_self_name)
    EditText etSelfName;
    @Bind(R.id.sp_self_sex)
    Spinner spSelfSex;
    @Bind(R.id.et_self_telPhone)
    EditText etSelfTelPhone;
    @Bind(R.id.et_self_tel)
    EditText etSelfTel;
    @Bind(R.id.et_self_emil)
    EditText etSelfEmil;
    @Bind(R.id.person_info)
    LinearLayout personInfo;

    @Bind(R.id.et_self_ogl_pwd)
    EditText etSelfOglPwd;
    @Bind(R.id.et_self_new_pwd)
    EditText etSelfNewPwd;
    @Bind(R.id.et_self_check_new_pwd)
    EditText etSelfCheckNewPwd;
    @Bind(R.id.modify_password)
    LinearLayout modifyPassword;

    @Bind(R.id.tv_about_us_version)
    TextView tvAboutUsVersion;
    @Bind(R.id.self_updataVersion)
    Button selfUpdataVersion;
    @Bind(R.id.about_us)
    LinearLayout aboutUs;

    @Bind(R.id.self_connection_video)
    Button selfConnectionVideo;
    @Bind(R.id.self_connection_exit)
    Button selfConnectionExit;
    @Bind(R.id.video_intercom_self)
    LinearLayout videoIntercomSelf;
    @Bind(R.id.self_ideo_content)
    TextView mContentTv;

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.supervision_report_self)
    LinearLayout supervisionReportSelf;
    @Bind(R.id.smart_refresh_report)
    SmartRefreshLayout smartRefreshReport;

    /**
     * Phone number read from preferences in initData; checkView compares it with the stored value
     * to detect a login change.
     */
    private String phone;
    private ArrayAdapter<String> spAdapter;
    /**
     * Page titles indexed by Id, loaded in initView before the title is set.
     */
    private String[] contentName;
    //当前需要操作的ID
    private int Id = -1;
    /**
     * Spinner positions map to this array, and only "男" is sent to the server as 1; any other
     * value, including null, is sent as 2.
     */
    private String[] sexs = {"男", "女"};  //性别数组
    /**
     * Set only by the spinner listener, so it stays null until a selection is reported.
     */
    public String sex;  //性别

    /**
     * True from the moment onSuccessGetUserInfo issues TalkBuilder.login until exit or an error
     * clears it.
     */
    private boolean sipRegister = false;  //sip号登录状态
    /**
     * Forwards detail text, online state and finish events to showlog so they appear in
     * mContentTv; showlog posts to the UI thread, so these callbacks may run on any thread.
     */
    private TalkCallBack callBack = new TalkCallBack() {
        @Override
        public void onDetail(String detail) {
            showlog("detail:" + detail);
        }

        @Override
        public void onlineState(boolean isLine) {
            String lineMsg = isLine ? "在线" : "离线";
            showlog("lineState:" + lineMsg);
        }

        @Override
        public void onFinish() {
            showlog("onFinish:");
        }

        @Override
        public void onError(String error) {

        }
    };

    /**
     * Log text shown in mContentTv; showlog appends to it, and the message "clear" replaces it
     * with an empty buffer.
     */
    private StringBuffer sb = new StringBuffer();   //内容

    private SupervisionReportAdapter adapter;
    /**
     * The same list object is given to the adapter, so onSuccess(SearchReportEntity) refills it in
     * place and the item click handler indexes into it.
     */
    private List<SearchReportEntity.BodyBean> list;

    @Override
    protected int provideContentViewId() {

        return R.layout.activity_self_detail;
    }

    @Override
    protected SelfPresent createPresenter() {
        return new SelfPresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        FullScreen(this);   //全屏显示
        contentName = UIUtils.getStringArr(R.array.site_name);
        // Sizes the spacer view to the status bar height so content starts below the bar in
        // full-screen mode.
        ViewGroup.LayoutParams layoutParams = selfStatusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        selfStatusBarView.setLayoutParams(layoutParams);
        // When the extra is missing, the method returns before any title is set or any section is
        // made visible.
        Id = getIntent().getIntExtra("Id", -1);
        if (Id == -1) {
            Toast("参数获取失败");
            return;
        }
        // Example: Id 2 shows contentName[2] as the title and the report section below.
        selfDetailTitle.setText(contentName[Id]);
        switch (Id) {
            case PERSON_INFO:
                // The reply arrives in onSuccessUserInfo, which fills the form shown below.
                mPresenter.GetLoginUserInfo();
                personInfo.setVisibility(View.VISIBLE);
                selfSave.setVisibility(View.VISIBLE);
                break;
            case SAVE_PASSWORD:
                modifyPassword.setVisibility(View.VISIBLE);
                selfSave.setVisibility(View.VISIBLE);
                break;
            case ABOUT_US:
                aboutUs.setVisibility(View.VISIBLE);
                tvAboutUsVersion.setText("Version " + AppInnerDownLoder.getVersionName(this));
                break;
            case VIDEO_INTERCOM:
                videoIntercomSelf.setVisibility(View.VISIBLE);
                //1.申请需要使用的权限
                getPersimmions();
                break;
            case REGULATORY_REPORT:
                supervisionReportSelf.setVisibility(View.VISIBLE);
                // Both setup calls must come before the first load, because the result handler
                // writes into list and adapter.
                initSmartRefresh();
                initAdapter();
                mPresenter.GetSearchReportList();
                break;

        }
    }

    @Override
    public void initData() {
        super.initData();
        phone = PrefUtils.getString(this, "phone", "");
        spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sexs);
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//下拉框布局样式
        spSelfSex.setAdapter(spAdapter);
        spSelfSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes sexs directly, so the adapter must stay built on that same
                // array.
                sex = sexs[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * A pull-down reloads the whole report list; load more does nothing, and automatic load more
     * is turned off.
     */
    private void initSmartRefresh() {
        smartRefreshReport.setRefreshHeader(new MaterialHeader(App.getContext()));
        int color = getResources().getColor(R.color.colorAccent);
        smartRefreshReport.setPrimaryColors(color);
        smartRefreshReport.setEnableHeaderTranslationContent(true);
        smartRefreshReport.setEnableAutoLoadMore(false);
        smartRefreshReport.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.GetSearchReportList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
    }

    /**
     * The adapter and list are created only once, so a repeat call keeps the existing list and
     * only reattaches the adapter and listener.
     */
    private void initAdapter() {
        if (adapter == null) {
            list = new ArrayList<>();
            adapter = new SupervisionReportAdapter(R.layout.item_supervision_report, list);
        }
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//添加动画
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("adapter", "onItemClick: " + position);

                // The position matches list because the adapter displays that same list; the
                // chosen report's id travels to ShowReportActivity as "ReportId".
                SearchReportEntity.BodyBean bodyBean = list.get(position);
                Intent intent = new Intent(App.getContext(), ShowReportActivity.class);
                intent.putExtra("ReportId", bodyBean.getReportId());
                startActivity(intent);
            }
        });
    }

    /**
     * Stops the spinner only while a pull refresh is active, so the first load from initView
     * leaves the layout untouched.
     */
    public void finishRefresh() {
        if (smartRefreshReport.isRefreshing())
            smartRefreshReport.finishRefresh();
    }

    //根据传过来的数据设定下来选择框内容
    private void setSpinnerDefaultValue(Spinner spinner, String value) {
        // Scans the spinner entries in order and selects the first whose text equals value; for
        // example "女" selects position 1. A null or unmatched value leaves the current selection
        // as it is.
        SpinnerAdapter apsAdapter = spinner.getAdapter(); //得到SpinnerAdapter对象
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (TextUtils.equals(value, apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);// 默认选中项
                break;
            }
        }

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onErrorGetUserInfo(String Error) {
        // Clearing the flag makes exit and onDestroy skip the talk logout.
        sipRegister = false;
    }

    /**
     * 登陆成功获取用户信息
     *
     * @param userInfoEntity
     */
    @Override
    public void onSuccessGetUserInfo(UserInfoEntity userInfoEntity) {
        // Login proceeds only when the body and its talk account are both present.
        if (userInfoEntity.getBody() != null && userInfoEntity.getBody().getTalkAccount() != null) {
            showlog("获取用户信息成功");
            UserInfoEntity.BodyBean.TalkAccountBean account = userInfoEntity.getBody().getTalkAccount();

            String SipUserName = account.getAccountCode();
            String SipPassword = account.getAccountPwd();
            String RemoteIp = account.getSipServerIp();
            // The port comes from a string, so a non-numeric value throws NumberFormatException
            // before login is called.
            int RemotePort = Integer.valueOf(account.getSipServerPort());
            String RemoteName = account.getSipServerId();
            String sipServerCode = account.getSipServerDomain();
            // The flag is set when login is issued, not when the callback reports online.
            sipRegister = true;
            showlog("连接成功");
            Log.e("SipDetail", "SipUserName=" + SipUserName + "\r\n" + "RemoteIp=" + RemoteIp + "\r\n" + "RemotePort=" + RemotePort + "\r\n" + "RemoteName=" + RemoteName + "\r\n" + "sipServerCode=" + sipServerCode);
            TalkBuilder.login(SipUserName, SipPassword, RemoteIp, RemotePort, sipServerCode, RemoteName);
        } else {
            sipRegister = false;
            // A missing body logs two lines; a body without a talk account clears the log and
            // shows a no-permission toast.
            if (userInfoEntity.getBody() == null) {
                showlog("无法获取用户账号信息");
                showlog("连接失败");
            } else if (userInfoEntity.getBody().getTalkAccount() == null) {
                showlog("clear");
                Toast("没有权限");
            }

        }
    }

    /**
     * 更新返回
     *
     * @param code
     * @param msg
     */
    @Override
    public void onSuccess(int code, String msg) {
        // The server message is always shown; code 1 additionally empties the stored phone, and
        // checkView then sees a different value and reruns initData. The method then broadcasts a
        // LoginOrLogout event and opens LoginActivity.
        Toast(msg);
        if (code == 1) {
            PrefUtils.setString(this, "phone", "");
            checkView();
            EventBus.getDefault().post(new MessageEvent("LoginOrLogout", "", null));
            gotoActivity(LoginActivity.class);
        }
    }

    /**
     * 获取到用户信息
     *
     * @param loginUserInfoEntity
     */
    @Override
    public void onSuccessUserInfo(LoginUserInfoEntity loginUserInfoEntity) {
        // Saves the body's string form under "userInfo"; status "0" is shown as 停用 and any other
        // value as 在用.
        PrefUtils.setString(this, "userInfo", loginUserInfoEntity.getBody().toString());
        tvLoginUserName.setText(loginUserInfoEntity.getBody().getLoginName());
        tvUserStatus.setText("0".equals(loginUserInfoEntity.getBody().getStatus()) ? "停用" : "在用");
        etSelfName.setText(loginUserInfoEntity.getBody().getUserName());
        // The server's sex text picks the matching spinner entry.
        setSpinnerDefaultValue(spSelfSex, loginUserInfoEntity.getBody().getSex());
        etSelfTelPhone.setText(loginUserInfoEntity.getBody().getCellphone());
        etSelfTel.setText(loginUserInfoEntity.getBody().getTelephone());
        etSelfEmil.setText(loginUserInfoEntity.getBody().getEmail());
    }

    @Override
    public void onErrorUpdataUserInfo(String msg) {
        Toast(msg);
    }

    @Override
    public void onErrorSavePassWord(String msg) {
        Toast(msg);
        // Only the two new-password fields are cleared; the old password stays for a retry.
        etSelfCheckNewPwd.setText("");
        etSelfNewPwd.setText("");
    }

    @Override
    public void onSuccess(AppsVersionEntity entity) {
        // A null entity or a missing update message is treated as already up to date.
        if (entity != null && entity.getUpdateMsg() != null) {
            Log.e("AppVersionEntity", "onSuccess: " + entity.getUpdateMsg().getUpdateDescription());
            // 记录更新地址
            PrefUtils.setString(this, "version", entity.getUpdateMsg().getUpdateAddress());


            // The update address is saved before the comparison. Only a result of exactly 1 opens
            // the update dialog; any other result shows the up-to-date toast.
            if (SystemUtils.versionCompare(entity.getUpdateMsg().getVersionNumber(), SystemUtils.getVerName(this)) == 1) {
                //显示更新对话框
                new CustomDialog(this).updatesDialog(entity);
            } else {
                Toast("当前已是最新版本");
            }
        } else {
            Toast("当前已是最新版本");
        }


    }

    @Override
    public void onSuccess(ComplaintEntity complaintEntity) {

    }

    @Override
    public void onSuccess(SearchReportDetailEntity entity) {

    }

    @Override
    public void onSuccess(SearchReportEntity entity) {
        // The spinner stops even when the body is null, and in that case the old list stays on
        // screen.
        finishRefresh();
        List<SearchReportEntity.BodyBean> body = entity.getBody();
        if (body != null) {
            // Refilling in place keeps the adapter and the click handler on the same list object.
            list.clear();
            list.addAll(body);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.self_detail_back, R.id.self_saveInfo, R.id.self_updataVersion, R.id.self_connection_video, R.id.self_connection_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.self_detail_back:
                finish();
                break;
            case R.id.self_saveInfo:
                // Checks run in order and the first failure shows a toast and sends nothing; for
                // example, an empty name stops the save before the phone is checked.
                if (Id == PERSON_INFO) {
                    if (TextUtils.isEmpty(etSelfName.getText().toString())) {
                        Toast("姓名不能为空");
                    } else if (!MobileUtil.checkPhone(etSelfTelPhone.getText().toString())) {
                        Toast("请填写正确的手机号");
                    } else if (!MobileUtil.isTelephone(etSelfTel.getText().toString())) {
                        Toast("请填写正确的固定电话");
                    } else if (!MobileUtil.isEmail(etSelfEmil.getText().toString())) {
                        Toast("请填写正确的邮箱号");
                    } else {
                        mPresenter.UpdateUserInfo(etSelfName.getText().toString(), "男".equals(sex) ? 1 : 2, etSelfTelPhone.getText().toString(), etSelfTel.getText().toString(), etSelfEmil.getText().toString());
                    }
                } else {
                    // The password branch requires old, new and confirm to be non-empty and new to
                    // equal confirm. checkStrongPassword then returns null to accept, or a message
                    // to show; for example, "abc" and "abd" stop at the mismatch without a
                    // strength check.
                    if (TextUtils.isEmpty(etSelfOglPwd.getText().toString())) {
                        etSelfOglPwd.setFocusable(true);
                        Toast("原密码为空,请输入密码");
                    } else if (TextUtils.isEmpty(etSelfNewPwd.getText().toString())) {
                        etSelfNewPwd.setFocusable(true);
                        Toast("新密码密码为空,请输入密码");
                    } else if (TextUtils.isEmpty(etSelfCheckNewPwd.getText().toString())) {
                        etSelfCheckNewPwd.setFocusable(true);
                        Toast("新密码密码为空,请输入密码");
                    } else if (!(etSelfNewPwd.getText().toString().equals(etSelfCheckNewPwd.getText().toString()))) {
                        Toast("前后设置新密码不相同");
                    } else {
                        String msg = PasswordUtil.checkStrongPassword(etSelfNewPwd.getText().toString());
                        if (msg != null) {
                            Toast(msg);
                        } else mPresenter.SavePasswd(etSelfOglPwd.getText().toString(), etSelfNewPwd.getText().toString());
                    }
                }

                break;

            case R.id.self_updataVersion:
                //检查更新

                mPresenter.GetAppVersion(SystemUtils.getVerName(this));

                break;

            case R.id.self_connection_video:
                //获取用户信息
                showlog("clear");
                showlog("获取用户信息中...");
                // The request runs asynchronously, and the talk client is built right after it;
                // login happens later in onSuccessGetUserInfo, once the account data arrives.
                mPresenter.GetUserInfo();

                new TalkBuilder.Builder()
                        .addBriate(1000000 * 1)
                        .addNotificationBarState(true)
                        .addCallBack(callBack)
                        .addNotifitionBarDetail("Talk", "online", R.drawable.ic_lineon, "offline", R.drawable.ic_lineoff)
                        .builde(this);
                Log.e("self_connection_video", "onViewClicked: ");
                break;

            case R.id.self_connection_exit:
                // Resetting the flag makes a second tap do nothing.
                if (sipRegister) {
                    TalkBuilder.logout();
                    sipRegister = false;
                }
                break;
        }
    }

    /**
     * 判断当前看到的是否是登陆用户操作后的界面
     */
    private void checkView() {
        // Treats a null phone as empty so the equals call below works, then reruns initData only
        // when the stored phone differs.
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        String tempPhone = PrefUtils.getString(this, "phone", "");
        if (!phone.equals(tempPhone)) {
            initData();
        }

    }

    /**
     * 显示日志
     *
     * @param msg
     */
    private void showlog(String msg) {
        // The text "clear" is a command, not a log line: it replaces the buffer and is never
        // shown. Each call then rewrites the whole TextView on the UI thread.
        if (msg.equals("clear")) {
            sb = new StringBuffer();
        } else {
            sb.append(msg).append("\r\n");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContentTv.setText(sb.toString());
            }
        });
    }

    /**
     * 动态申请权限
     */
    private void getPersimmions() {
        // Only on API 23 and above; it collects each permission not yet granted and requests them
        // in one call with request code 999.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            // 读写权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.INTERNET);
            }

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }

            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }

            if (checkSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.VIBRATE);
            }

            if (checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CHANGE_NETWORK_STATE);
            }

            if (checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CHANGE_WIFI_STATE);
            }

            if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }
            if (checkSelfPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE);
            }
            if (checkSelfPermission(Manifest.permission.USE_SIP) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.USE_SIP);
            }
            if (checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.INTERNET);
            }
            if (checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
            }
            // 有未授予的权限时统一申请
            if (permissions.size() > 0) {
                String[] permission = new String[permissions.size()];
                permissions.toArray(permission);
                requestPermissions(permission, 999);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the talk session when one was logged in, so it does not outlive the screen.
        super.onDestroy();
        if (sipRegister)
            TalkBuilder.logout();
    }
}
