/*
 * Runs a news screen with a city label, a keyboard search box and a pull-to-refresh list paged 10
 * items at a time, backed by NewsPresent. initView sets up the views, reads the saved city and
 * requests page 1. The presenter answers through onSuccessGetNewsList and onErrorGetNewsList,
 * whose isSearch flag separates the two kinds of request. List results fill newsList, the list the
 * adapter shows, and advance page; search results go to a drop-down popup under the search bar.
 * page and isLastPage hold the paging state, and each reload path sets page to 1 and clears
 * isLastPage before calling reqData.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.cityselect.CityPickerActivity;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.INewsView;
import com.welravia.z.sunshinemanage.network.present.NewsPresent;
import com.welravia.z.sunshinemanage.ui.activity.BrowserActivity;
import com.welravia.z.sunshinemanage.ui.adpater.NewsAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.NewsDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.welravia.z.sunshinemanage.widget.popup.SearchNewsPopupWindow;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment<NewsPresent> implements INewsView {


    @Bind(R.id.city_name_ns)
    TextView cityNameNs;
    @Bind(R.id.newsSearchContentEt)
    EditText newsSearchContentEt;
    @Bind(R.id.cleanTv_ns)
    ImageView cleanTvNs;
    @Bind(R.id.top_search_ns)
    LinearLayout topSearchNs;
    @Bind(R.id.mRecyclerViewNews)
    RecyclerView mRecyclerViewNews;
    @Bind(R.id.newStatusBarView)
    View newStatusBarView;
    @Bind(R.id.smart_refresh_news)
    SmartRefreshLayout smartRefreshNews;
    @Bind(R.id.state_view_news)
    MultiStateView stateViewNews;
    /**
     * Filled in initView from the saved "cityName" preference, with a fixed default city when none
     * is saved; updated by cityChange.
     */
    private String cityName = null;
    /**
     * Becomes true when a list page returns fewer than 10 items, or when a later page comes back
     * empty. While it is true, onLoadMore disables load more instead of requesting.
     */
    private boolean isLastPage = false;
    /**
     * The next list page to request, starting at 1. It is advanced only after a page arrives with
     * at least 10 items, so a failed or short page is not skipped.
     */
    private int page = 1;

    /**
     * Built once and reused when the view is rebuilt, because initAdapter creates it only while it
     * is null.
     */
    private NewsAdapter adapter;
    /**
     * The same list object the adapter displays. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<NewsEntity.BodyBean.DatasBean> newsList;
    /**
     * Created lazily on the first showSearchData call and reused for every later search.
     */
    private  SearchNewsPopupWindow mPopup;
    @Override
    public void initListener() {
        super.initListener();
        // Tapping the state view, which shows the empty or error state, reloads the list from page
        // 1.
        stateViewNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                isLastPage = false;
                reqData();
            }
        });
    }

    @Override
    protected NewsPresent createPresenter() {
        return new NewsPresent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Assigns the @Bind fields through the generated NewsFragment$$ViewBinder, which also
        // hooks afterTextChanged to the search box.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        registerEventBus(this);
        // Makes the spacer view exactly as tall as the status bar, so the content below it starts
        // under the bar.
        ViewGroup.LayoutParams layoutParams = newStatusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        newStatusBarView.setLayoutParams(layoutParams);
        cityName = PrefUtils.getString(mActivity, "cityName", "福州");
        cityNameNs.setText(cityName);
        initSmartRefresh();
        initAdapter();
        cityNameNs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city picker with the current city. It is started from the host
                // activity, so the result with request code 1 goes to the activity rather than to
                // this fragment.
                Intent intent = new Intent(mActivity, CityPickerActivity.class);
                intent.putExtra("city", cityName);
                intent.putExtra("pac", 1);
                mActivity.startActivityForResult(intent, 1);
            }
        });
        newsSearchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Any other action
                // returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard(newsSearchContentEt);
                    String keyword = newsSearchContentEt.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)){
                        Toast("请先输入搜索内容");
                    }else {
                        // A search always asks for 10 items of page 1 with isSearch true. The
                        // list's page and isLastPage are left untouched, so paging continues
                        // afterwards as before.
                        mPresenter.GetNewsList(10, 1, true, keyword);
                    }
                    return  true;
                }
                return false;
            }
        });
        // A rebuilt view keeps newsList, so it starts again from page 1, which replaces it.
        page = 1;
        isLastPage = false;
        reqData();
    }

    /**
     * Requests 10 list items at the current page with isSearch false; the result arrives in
     * onSuccessGetNewsList or onErrorGetNewsList.
     */
    private void reqData() {
        mPresenter.GetNewsList(10, page,false,null);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void cityChange(String cityName) {
        // Resets paging and turns load more back on, because the previous city may have reached
        // its last page. It then requests page 1 for the new city.
        super.cityChange(cityName);
        Log.e("Home", cityName);
        this.cityName = cityName;
        cityNameNs.setText(cityName);
        page = 1;
        isLastPage = false;
        smartRefreshNews.setEnableLoadMore(true);
        reqData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The matching EventBus unregistration pairs with
        // registerEventBus in initView.
        ButterKnife.unbind(this);
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefreshNews(String str) {

    }

    private void initSmartRefresh() {
        smartRefreshNews.setRefreshHeader(new MaterialHeader(getContext()));
        int color = getResources().getColor(R.color.colorAccent);
        smartRefreshNews.setPrimaryColors(color);
        smartRefreshNews.setEnableHeaderTranslationContent(true);
        // With auto load more off, onLoadMore fires only when the user pulls up at the bottom of
        // the list.
        smartRefreshNews.setEnableAutoLoadMore(false);
        smartRefreshNews.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.e("isLastPage", "onLoadMore: " + isLastPage);
                // Requests the current page while more may exist; after the last page it disables
                // load more. The request's own animation is stopped by finishRefresh when the
                // response arrives.
                if (!isLastPage) {
                    reqData();
                } else {
                    smartRefreshNews.setEnableLoadMore(false);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from page 1. Load more is re-enabled because the last page
                // may have disabled it.
                page = 1;
                isLastPage = false;
                reqData();
                smartRefreshNews.setEnableLoadMore(true);
            }
        });
    }


    private void initAdapter() {
        // The adapter is kept across views, but it is attached again to each newly created
        // RecyclerView below.
        if (adapter == null) {
            newsList = new ArrayList<>();
            adapter = new NewsAdapter(R.layout.item_news, newsList);
        }
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // The adapter's own load more is switched off because paging is driven by
        // SmartRefreshLayout's pull-up.
        adapter.setEnableLoadMore(false);
        mRecyclerViewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewNews.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewNews.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void goWebActivity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", title);
        gotoActivity(BrowserActivity.class, false, bundle);

    }

    //显示搜索结果
    public void showSearchData(List<NewsEntity.BodyBean.DatasBean> list) {
        // The popup is configured once. It neither takes focus nor closes on outside touches, so
        // the search box keeps focus and the keyboard while results are shown.
        if (mPopup == null){
            mPopup = new SearchNewsPopupWindow(mActivity);
            mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopup.setOutsideTouchable(false);
            mPopup.setFocusable(false);
        }
        // The popup is anchored under the search bar on first display; later calls only replace
        // its data. Empty and failed searches pass null.
        if (!mPopup.isShowing()) {
            mPopup.showAsDropDown(topSearchNs);
        }
        mPopup.dataChange(list);
    }


    //取消显示搜索结果
    public void dismissSearchData() {
        if (mPopup != null) {
            if (mPopup.isShowing()){
                mPopup.dismiss();
            }
        }

    }

    @OnTextChanged(value = R.id.newsSearchContentEt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        Log.e("TAG", "afterTextChanged , s = " + s);
        // Clearing the search box hides the search results popup.
        if (s.toString().length() == 0) {
            dismissSearchData();
        }
    }

    @Override
    public void onSuccessGetNewsList(NewsEntity newsEntity, boolean isSearch) {
        //移除刷新动作
        finishRefresh();
        // A null list and an empty first page are handled alike: empty state for the list, an empty
        // popup for a search. An empty later page ends the list and keeps the items shown.
        List<NewsEntity.BodyBean.DatasBean> datasBeans = newsEntity.getBody().getDatas();
        Log.e("datasBeans", "onSuccessGetNewsList: "+(datasBeans == null ? 0 : datasBeans.size()) );
        if (datasBeans != null){
            //如果返回数据是空
            if (datasBeans.size() == 0) {
                //显示空状态与重新加载的view
                if (!isSearch && page > 1){
                    isLastPage = true;
                    smartRefreshNews.setEnableLoadMore(false);
                }else if (!isSearch){
                    stateViewNews.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }else {
                    showSearchData(null);
                }
            }
            if (datasBeans.size() != 0) {
                if (!isSearch) {
                    //显示有数据状态
                    stateViewNews.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // Page 1 replaces the list and scrolls to the top; later pages append. For
                    // example, page 1 returns 10 items, so page becomes 2.
                    if (page == 1) {
                        newsList.clear();
                        newsList.addAll(datasBeans);
                        mRecyclerViewNews.scrollToPosition(0);
                    } else {
                        newsList.addAll(datasBeans);
                    }
                    // If the next page then returns 4 items, they are appended, isLastPage becomes
                    // true, load more is disabled, and page stays at 2.
                    if (datasBeans.size() >= 10) {
                        //代表后面还有数据
                        page++;
                    } else {
                        //代表后面已经没有数据
                        isLastPage = true;
                        smartRefreshNews.setEnableLoadMore(false);
                    }

                    // Notifying is needed because newsList was changed in place behind the
                    // adapter.
                    adapter.notifyDataSetChanged();
                } else {
                    showSearchData(datasBeans);
                }
            }
        }else {
            //如果返回数据是空
            if ( !isSearch){
                stateViewNews.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }else {
                showSearchData(null);
            }
        }
    }

    @Override
    public void onErrorGetNewsList(String msg, boolean isSearch) {
        // page is not advanced on failure, so the next load more requests the same page again. A
        // failed later page keeps the items already shown.
        Toast(msg);
        //移除刷新动作
        finishRefresh();
        // Only a failed first list page switches to the error state. A failed search shows the
        // popup with no results.
        if (!isSearch && page == 1) {
            stateViewNews.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }else if (isSearch) {
            showSearchData(null);
        }
    }

    @Override
    public void onSuccessGetNewsDetail(NewsDetailEntity newsDetailEntity) {

    }

    @Override
    public void onErrorGetNewsDetail(String msg) {
    }

    /**
     * Called at the start of both response callbacks, so whichever indicator the request started,
     * refresh or load more, is stopped on success and on failure alike.
     */
    public void finishRefresh() {
        //移除刷新动作
        if (smartRefreshNews.isRefreshing()) {
            smartRefreshNews.finishRefresh();
        }

        //移除加载动作
        if (smartRefreshNews.isLoading()) {
            smartRefreshNews.finishLoadMore();
        }
    }

}
