/*
 * Shows a shop's video devices in a two-column grid, using the list passed in the "shop_video"
 * argument rather than fetching one. Tapping an online device marks it in the adapter and posts a
 * "k_device_num" MessageEvent that carries the device; an offline device shows a toast instead. A
 * "notify_video_list" event, delivered on the main thread, updates which device the adapter marks.
 * Pull-to-refresh and load more only reset the paging flags and end their animations after 1500
 * ms, without requesting data.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IDeviceView;
import com.welravia.z.sunshinemanage.network.present.DevicePresent;
import com.welravia.z.sunshinemanage.ui.adpater.OnLineVideoAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnLineVideoFragment extends BaseFragment<DevicePresent> implements IDeviceView {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @Bind(R.id.state_view)
    MultiStateView stateView;

    private OnLineVideoAdapter adapter;
    private boolean isLastPage = false;
    private int page = 1;
    /**
     * Replaced in initView by the argument list. The adapter and the click handler both read that
     * same list by position.
     */
    private List<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity> data = new ArrayList<>();

    @Override
    protected DevicePresent createPresenter() {
        return new DevicePresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.frag_online_video;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Replaces the initial empty list with the "shop_video" argument. A missing or empty list
        // shows the empty state instead of content.
        data = (List<ShopDetailEntity.BodyEntity.DevPlayUrlVmsEntity>) getArguments().getSerializable("shop_video");
        // Registered here and unregistered in onDestroy, so events keep arriving until the
        // fragment itself is destroyed, not just its view.
        registerEventBus(this);
        initSmartRefresh();
        initAdapter();
        // Content is shown only for a non-null, non-empty list; a null or empty list shows the
        // empty state.
        if (data!=null && data.size()!=0){
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else {
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    private void initSmartRefresh() {
        reqData();
        mSmartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        int color = getResources().getColor(R.color.colorAccent);
        mSmartRefresh.setPrimaryColors(color);
        mSmartRefresh.setEnableHeaderTranslationContent(true);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLastPage) {
                    mSmartRefresh.setEnableLoadMore(false);
                }
                // Ends the load-more animation 1500 ms after the pull, since no request is made.
                // After the last page, load more is switched off first.
                mSmartRefresh.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isLastPage = false;
                mSmartRefresh.setEnableLoadMore(true);
                // Resets paging and re-enables load more, then ends the refresh animation after
                // 1500 ms.
                mSmartRefresh.finishRefresh(1500);
            }
        });
    }

    private void initAdapter() {
        // Created once, wrapping whatever list data holds at that moment.
        if (adapter == null){
            adapter = new OnLineVideoAdapter(R.layout.item_online_video,data);
        }
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setEnableLoadMore(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Lays the devices out in two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // A value of 1 marks the device as online. Position indexes data directly because
               // the adapter was built on the same list.
               if(data.get(position).getIsOnline() == 1){
                    OnLineVideoFragment.this.adapter.setDeviceNum(data.get(position).getDeviceNum());
                   EventBus.getDefault().post(new MessageEvent("k_device_num", data.get(position), null));
                }else {
                   Toast("设备不在线");
               }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void notifyList(MessageEvent event){
        // Only this key is handled; events with other keys are ignored.
        if (event.key.equals("notify_video_list")){
            adapter.setDeviceNum(event.value);
        }
    }

    @Override
    public void onSuccessGetDeviceList(DevicesEntity devicesEntity) {

    }

    @Override
    public void onErrorGetDeviceList(String msg) {
            // Shows the error message and switches the page to the error state.
            Toast(msg);
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView.
        unregisterEventBus(this);
    }

    private void reqData() {
    }



}
