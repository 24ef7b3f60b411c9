/*
 * Runs the home screen: a status-bar spacer, the chosen city, a banner that advances by itself,
 * shortcut tiles, a list of at most ten shops, and a search box whose results open in a drop-down
 * popup. initView reads the saved city, builds the banner, list and refresh layout, and then asks
 * the presenter for the shop list. The presenter replies through the IHomeView callbacks, where
 * the isSearch flag sends the results either to the on-page list or to the popup. cityName is
 * shared state that every reload uses again: pull-to-refresh, retry taps, city changes and
 * event-bus messages. onDestroy unregisters from the event bus and stops the banner timer and its
 * pending posts.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.cityselect.CityPickerActivity;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.network.View.IHomeView;
import com.welravia.z.sunshinemanage.network.present.HomePresent;
import com.welravia.z.sunshinemanage.ui.activity.BrowserActivity;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.OperateDataActivity;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;
import com.welravia.z.sunshinemanage.ui.activity.StatisticsViolationActivity;
import com.welravia.z.sunshinemanage.ui.adpater.HomeBannerAdapter;
import com.welravia.z.sunshinemanage.ui.adpater.ShopListAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopTypeEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.welravia.z.sunshinemanage.widget.NoScrollerLinearLayoutManager;
import com.welravia.z.sunshinemanage.widget.popup.SearchShopPopupWindow;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresent> implements IHomeView {

    private static final String TAG = HomeFragment.class.getSimpleName();
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.home_city)
    TextView homeCityTv;
    @Bind(R.id.home_banner_vp)
    ViewPager homeBannerVp;
    @Bind(R.id.home_supervision_market)
    LinearLayout homeSupervisionMarket;
    @Bind(R.id.home_refresh)
    SmartRefreshLayout mSmartRefresh;
    @Bind(R.id.home_supervision_12315)
    LinearLayout homeSupervision12315;
    @Bind(R.id.home_supervision_traceability)
    LinearLayout homeSupervisionTraceability;
    @Bind(R.id.home_business_list_rv)
    RecyclerView businessListRv;
    @Bind(R.id.home_business_list_mv)
    MultiStateView businessListMv;
    @Bind(R.id.home_search_ll)
    LinearLayout homeSearchLl;
    @Bind(R.id.home_bussness_more)
    TextView homeBussnessMore;
    @Bind(R.id.home_seacrch_content)
    EditText searchContentEt;
    /**
     * Starts from the saved preference, is replaced by cityChange, and is passed to every
     * presenter request.
     */
    private String cityName;
    /**
     * Backing list shared with bussnessAdapter. It is changed in place and then
     * notifyDataSetChanged is called, so swapping in a new list object would leave the adapter
     * showing the old one.
     */
    private List<ShopEntity.BodyBean> bussnessList;
    private List<ShopEntity.BodyBean> premiumBussnessList;
    private HomeBannerAdapter mBannerAdapter;
    /**
     * Drives the banner's auto-advance. It is cancelled before a new one is made and again in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Bound to the looper of the thread that builds the fragment. Timer ticks run on the Timer's
     * own thread, so they post here to move the ViewPager.
     */
    private Handler mHandler = new Handler();
    private ShopListAdapter bussnessAdapter;
    private ShopListAdapter premiumAdapter;
    /**
     * Created on the first search result and reused afterwards, so its settings are applied only
     * once.
     */
    private SearchShopPopupWindow mPopup;

    @Override
    protected HomePresent createPresenter() {
        return new HomePresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Sizes the placeholder view to the status bar's height, so the content below starts under
        // the system bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);


        // Paired with unregisterEventBus in onDestroy, so messageEventBus receives events only
        // while the fragment exists.
        registerEventBus(this);

        // When no city has been saved yet, the built-in default city string is used.
        cityName = PrefUtils.getString(mActivity, "cityName", "福州");
        homeCityTv.setText(cityName);

        // The list and refresh layout must exist before GetShopList, because its callbacks write
        // into bussnessList and call finishRefresh on mSmartRefresh.
        initBanner();
        initBussnessList();
        initSmartRefresh();

        mPresenter.GetShopList(cityName);


        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; typing alone never sends a
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchContentEt);
                    String keyword = searchContentEt.getText().toString().trim();
                    // The keyword is trimmed first, so input of only spaces (for example "   "
                    // becomes "") shows the prompt and sends nothing.
                    if (TextUtils.isEmpty(keyword)) {
                        Toast("请先输入搜索内容");
                    } else {
                        mPresenter.SearchShopList(cityName, keyword);
                    }
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
                    return true;
                }

                return false;
            }
        });

    }

    @Override
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the given view, so the view must be
        // attached to a window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void initSmartRefresh() {
        mSmartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        int resColor = getResources().getColor(R.color.colorAccent);
        mSmartRefresh.setPrimaryColors(resColor);
        mSmartRefresh.setEnableHeaderTranslationContent(true);//Header 是否跟随内容滑动
        // Load-more is switched off here, so only onRefresh does any work and onLoadMore is left
        // empty.
        mSmartRefresh.setEnableAutoLoadMore(false);
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reloads the current city's shops; the success and error callbacks
                // stop the spinner through finishRefresh.
                mPresenter.GetShopList(cityName);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    private void initBussnessList() {
        bussnessList = new ArrayList<>();
        bussnessAdapter = new ShopListAdapter(R.layout.item_shop_view, bussnessList, false);
        bussnessAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        bussnessAdapter.setEnableLoadMore(false);
        // Vertical list with its own scrolling turned off through NoScrollerLinearLayoutManager.
        NoScrollerLinearLayoutManager manager = new NoScrollerLinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(false);
        businessListRv.setLayoutManager(manager);
        businessListRv.setItemAnimator(new DefaultItemAnimator());
        businessListRv.setAdapter(bussnessAdapter);

        premiumBussnessList = new ArrayList<>();
        premiumAdapter = new ShopListAdapter(R.layout.item_premium_bussness, premiumBussnessList, true);
        premiumAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        premiumAdapter.setEnableLoadMore(false);
        NoScrollerLinearLayoutManager premiumManager = new NoScrollerLinearLayoutManager(mActivity);
        premiumManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        premiumManager.setScrollEnabled(false);
        bussnessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes bussnessList directly, which works because that list
                // is the adapter's data. The chosen shop entity is passed to the detail screen
                // under the "data_entity" extra.
                ShopEntity.BodyBean data = bussnessList.get(position);
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                intent.putExtra("data_entity", data);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.home_city, R.id.home_supervision_12315, R.id.home_banner_vp,
            R.id.home_supervision_market, R.id.home_supervision_traceability, R.id.home_supervision_food,
            R.id.home_business_list_mv, R.id.home_bussness_more})
    public void onViewClicked(View view) {
        // Branches on the id of the tapped view, matching the ids listed in the @OnClick
        // annotation.
        switch (view.getId()) {
            case R.id.home_city:
                Intent intent = new Intent(mActivity, CityPickerActivity.class);
                intent.putExtra("city", cityName);
                intent.putExtra("pac", 1);
                // The picker is started from the host activity with request code 1, so its result
                // goes to the activity's onActivityResult and not to this fragment.
                mActivity.startActivityForResult(intent, 1);
                break;
            case R.id.home_supervision_12315:
                goWebActivity("http://www.12315.cn/", "12315");
                break;
            case R.id.home_supervision_market:
                goWebActivity("http://www.samr.gov.cn/", "市场监管");
                break;
            case R.id.home_supervision_traceability:
                gotoActivity(StatisticsViolationActivity.class);
                break;
            case R.id.home_supervision_food:
                gotoActivity(OperateDataActivity.class);
                break;
            // Does the same as the banner adapter's click callback. It casts the host to
            // MainActivity, so a different host activity would throw ClassCastException.
            case R.id.home_banner_vp:
                Toast("点击了广告栏");
                ((MainActivity) mActivity).transformFragment(3);
                break;
            case R.id.home_business_list_mv:
                // A retry tap on the list's state view, for example after the error state, loads
                // the current city again.
                mPresenter.GetShopList(cityName);
                break;
            case R.id.home_bussness_more:
                ((MainActivity) mActivity).transformFragment(2);
                break;
        }
    }

    @OnTextChanged(value = R.id.home_seacrch_content,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        Log.e("TAG", "afterTextChanged , s = " + s);
        // Clearing the box, for example by deleting the last character, closes any open results
        // popup; non-empty text does not start a search.
        if (s.toString().length() == 0) {
            dismissSearchData();
        }
    }

    @Override
    public void cityChange(String city) {
        // The label and cityName change before the request, so later refreshes and retries also
        // use the new city.
        super.cityChange(city);
        Log.e("Home", city);
        homeCityTv.setText(city);
        cityName = city;
        mPresenter.GetShopList(cityName);
    }

    private void initBanner() {
        List<Integer> bannerList = new ArrayList<>();
        bannerList.add(R.drawable.ic_banner_1);
        bannerList.add(R.drawable.ic_banner_2);
        bannerList.add(R.drawable.ic_banner_3);

        mBannerAdapter = new HomeBannerAdapter(bannerList, getActivity());
        homeBannerVp.setAdapter(mBannerAdapter);
        mBannerAdapter.setLinsternClick(new HomeBannerAdapter.addLinsternClick() {
            @Override
            public void click() {
                Toast("点击了广告栏");
                ((MainActivity) mActivity).transformFragment(3);
            }
        });
        // Cancelling first means that calling initBanner again never leaves two timers advancing
        // the pager.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // The first tick fires with no delay and then one fires every 5000 ms. Each tick asks for
        // the page after the current one.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        homeBannerVp.setCurrentItem(homeBannerVp.getCurrentItem() + 1);
                    }
                });
            }
        }, 0, 5000);
    }

    @Override
    public void onErrorGetBussnessList(boolean isSearch, String message) {
        // Any failure shows the message and stops the refresh spinner. A list failure switches the
        // state view to error, and a search failure opens the popup with no data.
        Toast(message);
        finishRefresh();
        if (!isSearch) {
            businessListMv.setViewState(MultiStateView.VIEW_STATE_ERROR); // 错误
        } else {
            showSearchData(null);
        }
    }

    @Override
    public void onSuccessGetBussnessList(boolean isSearch, ShopEntity data) {
        finishRefresh();
        List<ShopEntity.BodyBean> list = data.getBody();
        // A null body is handled like an empty list: the empty state for a list load, or an empty
        // popup for a search.
        if (list == null) {

            if (!isSearch) {
                businessListMv.setViewState(MultiStateView.VIEW_STATE_EMPTY); // 空
            } else {
                showSearchData(null);
            }
            return;
        }
        // This branch does not return, but the size check just below is then false, so nothing
        // more runs.
        if (list.size() == 0) {

            if (!isSearch) {
                businessListMv.setViewState(MultiStateView.VIEW_STATE_EMPTY); // 空
            } else {
                showSearchData(null);
            }
        }
        if (list.size() != 0) {
            if (!isSearch) {
                businessListMv.setViewState(MultiStateView.VIEW_STATE_CONTENT); // 内容
                bussnessList.clear();
                // At most ten shops are shown on the home list. For example, 25 results show the
                // first 10 and 7 results show all 7.
                if (list.size() > 10) {
                    bussnessList.addAll(list.subList(0, 10));
                } else {
                    bussnessList.addAll(list);
                }
                // The adapter is notified after the shared list has been rebuilt, and the list
                // then scrolls back to the first shop.
                bussnessAdapter.notifyDataSetChanged();
                businessListRv.scrollToPosition(0);
            } else {
                showSearchData(list);
            }
        }
    }

    @Override
    public void onErrorGetShopType(String message) {

    }

    @Override
    public void onSuccessGetShopType(ShopTypeEntity data) {

    }

    public void showSearchData(List<ShopEntity.BodyBean> list) {
        if (mPopup == null) {
            mPopup = new SearchShopPopupWindow(mActivity);
            // The popup is not focusable, so the search box keeps its focus and keyboard while
            // results show under it.
            mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopup.setOutsideTouchable(false);
            mPopup.setFocusable(false);
        }

        // The popup is shown under the search bar only when it is not already open; dataChange
        // then replaces its contents, with null meaning no results.
        if (!mPopup.isShowing()) {
            mPopup.showAsDropDown(homeSearchLl);
        }
        mPopup.dataChange(list);
    }

    public void dismissSearchData() {
        // The guard makes dismissing safe when no search has run yet or the popup is already
        // closed.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    private void goWebActivity(String url, String name) {
        // BrowserActivity receives the page address under "url" and its title under "name".
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);
        gotoActivity(BrowserActivity.class, false, bundle);
    }

    /**
     * 发布评论或登录状态变化后，刷新商家列表
     *
     * @param messageEvent MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        // Both checks can match the same event, in which case the list is requested twice.
        if (messageEvent.refresh != null && messageEvent.refresh == Constant.Refresh.Comment) {
            mPresenter.GetShopList(cityName);
        }
        if (messageEvent.key == "LoginOrLogout") {
            mPresenter.GetShopList(cityName);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Closing the popup when the fragment becomes hidden keeps the results from floating over
        // another screen.
        if (!isVisible) {
            dismissSearchData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // The banner timer outlives the unbound view otherwise, and its next tick throws on the
        // null pager.
        if (timer != null) timer.cancel();
        // A null token removes every pending post, including a banner step the timer had already
        // queued before it was cancelled.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void finishRefresh() {
        // The check keeps requests not started by a pull-down, such as a search, retry or city
        // change, from calling finishRefresh on an idle layout.
        if (mSmartRefresh.isRefreshing())
            mSmartRefresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

}
