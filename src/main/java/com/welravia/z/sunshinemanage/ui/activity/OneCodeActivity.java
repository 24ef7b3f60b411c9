/*
 * Lists shops page by page from HomePresent's GetOneCode for a fixed city string. Pull-to-refresh
 * restarts at page 1, and load-more asks for the page held in currentPager. Results come back
 * through the IHomeView callbacks, which fill bussnessList, refresh the adapter and switch the
 * MultiStateView between content, empty and error. currentPager and isLastPage are shared by the
 * refresh listener, the state-view retry and the success callback. The page number only advances
 * after a full page arrives. Tapping a shop opens its QR code URL in BrowserActivity.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IHomeView;
import com.welravia.z.sunshinemanage.network.present.HomePresent;
import com.welravia.z.sunshinemanage.ui.adpater.ShopListAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopTypeEntity;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OneCodeActivity extends BaseActivity<HomePresent> implements IHomeView {


    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.state_view)
    MultiStateView stateView;

    //页码
    private int currentPager = 1;
    //页容量
    private int pagerSize = 10;
    //是否是最后一页
    private boolean isLastPage = false;

    /**
     * This is the list given to the adapter. The callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<ShopEntity.BodyBean> bussnessList;
    private ShopListAdapter adapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_one_code;
    }

    @Override
    protected HomePresent createPresenter() {
        return new HomePresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        FullScreen(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        initSmartRefresh();
        initAdapter();
        reqData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping the state view retries the request from page 1.
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPager = 1;
                reqData();
            }
        });
    }

    /**
     * 刷新配置
     */
    private void initSmartRefresh() {
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        int colorAccent = getResources().getColor(R.color.colorAccent);
        smartRefresh.setPrimaryColors(colorAccent);
        smartRefresh.setEnableHeaderTranslationContent(true);
        // Auto load-more is off, so a next page is requested only when the user pulls up.
        smartRefresh.setEnableAutoLoadMore(false);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets paging and re-enables load-more, which an earlier short page
                // may have turned off. finishRefresh(1500) closes the header after 1.5 seconds,
                // whether or not the response has come back by then.
                currentPager = 1;
                isLastPage = false;
                reqData();
                smartRefresh.setEnableLoadMore(true);
                smartRefresh.finishRefresh(1500);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the last page is reached, pulling up sends no request and just turns
                // load-more off.
                if (!isLastPage) {
                    reqData();
                } else {
                    smartRefresh.setEnableLoadMore(false);
                }
                smartRefresh.finishLoadMore(1500);
            }
        });
    }

    private void reqData() {
        // Sends the page, so a load-more asks for the next page instead of the first again.
        mPresenter.GetOneCode("福州市", currentPager, pagerSize);
    }

    private void initAdapter() {
        // The list and adapter are created only once, so calling this again reuses them.
        if (adapter == null) {
            bussnessList = new ArrayList<>();
            adapter = new ShopListAdapter(R.layout.item_shop_view_2, bussnessList, false);
        }
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // The adapter's own load-more is off because paging is driven by SmartRefreshLayout.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = bussnessList.get(position).getQrCode();
                // A shop without a QR code URL shows a toast instead of opening the browser.
                if (TextUtils.isEmpty(url)) {
                    Toast("参数异常");
                    return;
                }
                goWebActivity(url, bussnessList.get(position).getMerchantName());
            }
        });
    }

    @OnClick(R.id.head_back)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.head_back)
            finish();
    }

    @Override
    public void onErrorGetBussnessList(boolean isLoadMore, String msg) {
        Toast(msg);
        // The error state shows only while no shop is listed, so it never covers loaded shops.
        if (bussnessList.size() == 0)
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onSuccessGetBussnessList(boolean isLoadMore, ShopEntity infos) {
        List<ShopEntity.BodyBean> body = infos.getBody();
        if (body == null) {
            // Likewise the empty state.
            if (bussnessList.size() == 0)
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        // The empty state shows only when nothing has been loaded yet. An empty later page keeps
        // the shops already listed.
        if (body.size() == 0 && bussnessList.size() == 0)
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        // An empty page is past the last one, so load-more turns off as after a short page.
        if (body.size() == 0) {
            isLastPage = true;
            smartRefresh.setEnableLoadMore(false);
        }
        if (body.size() != 0) {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // Page 1 replaces the list, so a refresh drops the old pages, while later pages are
            // appended.
            if (currentPager == 1) {
                bussnessList.clear();
                bussnessList.addAll(body);
            } else {
                bussnessList.addAll(body);
            }
            // With pagerSize 10, a full page of 10 moves currentPager from 1 to 2, so the next
            // load-more asks for page 2. A page of 7 marks the last page and turns load-more off.
            if (body.size() >= pagerSize) {
                currentPager++;
            } else {
                isLastPage = true;
                smartRefresh.setEnableLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorGetShopType(String msg) {

    }

    @Override
    public void onSuccessGetShopType(ShopTypeEntity entity) {

    }

    /**
     * The URL and shop name travel to BrowserActivity under the keys "url" and "name".
     */
    private void goWebActivity(String url,String name){
        Bundle bundle =new Bundle();
        bundle.putString("url",url);
        bundle.putString("name",name);
        gotoActivity(BrowserActivity.class,false,bundle);
    }
}
