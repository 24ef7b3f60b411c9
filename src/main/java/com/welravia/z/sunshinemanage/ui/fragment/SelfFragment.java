/*
 * Shows the profile screen: a spacer sized to the status bar, a fixed list built from parallel
 * name and icon resource arrays, and either a login prompt or the stored phone number. The phone
 * saved in preferences stands for the login state, and initData reads it into phone. onResume
 * calls checkView, which redraws when the stored value differs from the cached one. The settings
 * button clears the stored phone, opens LoginActivity in a cleared task, posts a LoginOrLogout
 * event and finishes the host activity.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welravia.z.sunshinemanage.App;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.ISelfView;
import com.welravia.z.sunshinemanage.network.present.SelfPresent;
import com.welravia.z.sunshinemanage.ui.activity.LoginActivity;
import com.welravia.z.sunshinemanage.ui.adpater.UsInfoAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.AppsVersionEntity;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.ui.model.LoginUserInfoEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.SearchReportDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.SearchReportEntity;
import com.welravia.z.sunshinemanage.ui.model.UserInfoEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfFragment extends BaseFragment<SelfPresent> implements
        ISelfView {

    @Bind(R.id.login_go)
    TextView loginGo;
    @Bind(R.id.login_ll_not)
    LinearLayout loginLlNot;
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.self_phone)
    TextView selfPhone;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.self_set)
    Button mSelf_set;

    private static final String TAG = "SelfFragment";

    private String[] contentName;
    /**
     * Icons read from a resource array alongside contentName; loadData passes both to the adapter
     * together.
     */
    private TypedArray contentIcon;

    private int currentPager = 1;
    private int pagerSize = 10;
    private boolean isLastPage = false;
    private List<ComplaintEntity.BodyBean.DatasBean> mList;
    private UsInfoAdapter adapter;


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_self;
    }

    @Override
    protected SelfPresent createPresenter() {
        return new SelfPresent(this);
    }

    @Override
    protected void loadData() {
        contentName = UIUtils.getStringArr(R.array.site_name);
        contentIcon = getResources().obtainTypedArray(R.array.site_mipmap);
        // Logging both lengths makes a size mismatch between the name and icon arrays visible.
        Log.e(TAG, "contentIcon: " + contentIcon.length());
        Log.e(TAG, "contentName: " + contentName.length);
        adapter = new UsInfoAdapter(getContext(), contentName, contentIcon);

        // Returning false stops the list from scrolling by itself, so only an enclosing layout can
        // scroll it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View mView) {
        super.initView(mView);

        // Binding here makes statusBarView usable on the next line.
        ButterKnife.bind(this, mView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer takes the status bar's height so the content below starts under it.
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);

    }

    /**
     * The phone last drawn on screen; checkView compares it with preferences to spot a login or
     * logout since then.
     */
    private String phone;

    @Override
    public void initData() {
        super.initData();
        phone = PrefUtils.getString(mActivity, "phone", "");
        // An empty stored phone means logged out: the prompt shows and selfPhone keeps its
        // previous text; otherwise the prompt is gone and the phone is shown.
        loginLlNot.setVisibility(TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(phone)) {
            selfPhone.setText(phone);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        checkView();

    }


    private void checkView() {
        if (TextUtils.isEmpty(phone)) {
            // A null cached phone becomes empty so equals below cannot throw; an empty cached
            // phone and an empty stored one then match and nothing redraws, while an empty cached
            // phone and a newly stored one trigger initData.
            phone = "";
        }
        String storedPhone = PrefUtils.getString(mActivity, "phone", "");
        if (!phone.equals(storedPhone)) {
            initData();
        }
    }

    @OnClick({R.id.login_go, R.id.self_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_go:
                gotoActivity(LoginActivity.class);
                break;
            case R.id.self_set:
                // Clearing the stored phone is the logout step: any later initData or checkView
                // sees it empty.
                PrefUtils.setString(mActivity, "phone", "");
                Intent intent = new Intent(App.getContext(), LoginActivity.class);
                intent.putExtra("tokenTime", "");
                // NEW_TASK is required because the start comes from the application context rather
                // than an activity, and CLEAR_TOP removes activities above an existing
                // LoginActivity in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                App.getContext().startActivity(intent);
                // Lets other subscribers react to the login change before this host activity
                // finishes.
                EventBus.getDefault().post(new MessageEvent("LoginOrLogout", "", null));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(MessageEvent event) {


    }


    private void reqData(){

    }

    @Override
    public void onSuccess(ComplaintEntity entity) {

    }

    @Override
    public void onSuccess(SearchReportEntity entity) {

    }

    @Override
    public void onSuccess(SearchReportDetailEntity entity) {

    }

    @Override
    public void onSuccess(AppsVersionEntity entity) {

    }

    @Override
    public void onErrorSavePassWord(String message) {

    }

    @Override
    public void onErrorUpdataUserInfo(String message) {

    }

    @Override
    public void onSuccessUserInfo(LoginUserInfoEntity entity) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onErrorGetUserInfo(String message) {

    }


    @Override
    public void onSuccessGetUserInfo(UserInfoEntity entity) {

    }

    @Override
    public void onSuccess(int TYPE, String json) {

    }


}
