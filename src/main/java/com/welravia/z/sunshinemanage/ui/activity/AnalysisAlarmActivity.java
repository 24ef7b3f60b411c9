/*
 * Shows a paged list of alarm records for one device, whose id comes from the launching intent.
 * initView checks that id, sets up pull-to-refresh and the list adapter, then asks the presenter
 * for the first page with four fixed type codes. The presenter answers through onSuccess or
 * onError. Refresh and retry reset currentPager to 1 and load-more advances it, while the
 * callbacks replace or append rows in alarmEntities, the list that backs the adapter. A
 * multi-state view switches between loading, content, empty and error.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IAnalysisView;
import com.welravia.z.sunshinemanage.network.present.AnalysisPresent;
import com.welravia.z.sunshinemanage.ui.adpater.AlarmAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.widget.CustomDialog;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AnalysisAlarmActivity extends BaseActivity<AnalysisPresent> implements IAnalysisView {


    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @Bind(R.id.state_view)
    MultiStateView stateView;

    /**
     * Type codes 0 to 3, filled in initView and sent with every request.
     */
    private List<Integer>mlistType;
    private AlarmAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter notified, so this
     * same instance must be kept.
     */
    private List<AlarmEntity.BodyBean.DatasBean> alarmEntities;
    /**
     * Device whose alarms are listed; -1 marks a missing extra.
     */
    private int deviceId;
    /**
     * One-based number of the page being requested; each request asks for pagerSize rows.
     */
    private int currentPager=1;
    private int pagerSize=10;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_analysis_alarm;
    }

    @Override
    protected AnalysisPresent createPresenter() {
        return new AnalysisPresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Without a deviceId extra, the default -1 ends the activity before any view setup or
        // request.
        deviceId=getIntent().getExtras().getInt("deviceId",-1);
        if (deviceId==-1){
            Toast("参数异常");
            finish();
            return;
        }
        headTitle.setText("告警记录");
        mlistType=new ArrayList<>();
        mlistType.add(0);
        mlistType.add(1);
        mlistType.add(2);
        mlistType.add(3);
        initRefresh();
        // initAdapter must run before requetData, because onSuccess and onError read
        // alarmEntities.
        initAdapter();
        requetData();
    }

    private void initAdapter() {
        // The adapter and its list are created only once; later calls just reconfigure the
        // RecyclerView.
        if (mAdapter==null){
            alarmEntities=new ArrayList<>();
            mAdapter=new AlarmAdapter(R.layout.item_alram,alarmEntities);

        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // The adapter's own load-more is turned off, because paging is driven by the
        // SmartRefreshLayout's load-more instead.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's scene and description are wrapped in one-element lists and
                // previewed in the dialog from index 0.
                AlarmEntity.BodyBean.DatasBean data=alarmEntities.get(position);
                ArrayList<String> list=new ArrayList<>();
                ArrayList<String>strings=new ArrayList<>();
                list.add(data.getScene());
                strings.add(data.getDescription());
                new CustomDialog(AnalysisAlarmActivity.this).showPicPreView(list,strings,0);
            }
        });
    }

    private void initRefresh() {
        mSmartRefresh.setRefreshHeader(new MaterialHeader(this));
        int color = getResources().getColor(R.color.colorAccent);
        mSmartRefresh.setPrimaryColors(color);//设置主题颜色
        mSmartRefresh.setEnableHeaderTranslationContent(true);
        // With auto load-more off, the next page is fetched only when the user pulls up.
        mSmartRefresh.setEnableAutoLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with page 2 shown, pulling up asks for page 3; if that fails, onError
                // steps back to 2.
                currentPager++;
                requetData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 1, so onSuccess replaces the rows rather than
                // appending.
                currentPager=1;
                requetData();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while already loading, so repeated taps do not send
                // repeated requests.
                if (stateView.getViewState()!=MultiStateView.VIEW_STATE_LOADING){
                    stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    currentPager=1;
                    requetData();
                }

            }
        });
    }

    /**
     * Requests whatever page currentPager holds, so callers set currentPager before calling.
     */
    public void requetData(){
        mPresenter.GetAlarm(currentPager,pagerSize,deviceId,mlistType);
    }

    @Override
    public void onError(String msg) {
        // Stops whichever refresh or load-more indicator is running.
        finishRefresh();
        // A failed later page is asked for again by the next load-more.
        if (currentPager>1){
            currentPager--;
        }
        // When rows are already shown, an error leaves them visible and does not switch to the
        // error state.
        if (alarmEntities.size()==0){
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onSuccess(AlarmEntity alramEntity) {
        finishRefresh();
        if (alramEntity.getBody()==null){
            if (alarmEntities.size()==0)
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        List<AlarmEntity.BodyBean.DatasBean>data=alramEntity.getBody().getDatas();

        // A null body, or a null or empty page, keeps the current rows and shows the empty state
        // only when the list is empty.
        if (data==null){
            if (alarmEntities.size()==0)
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        if (data.size()==0){
            if (alarmEntities.size()==0)
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return;
        }
        // The content state is set only when the page has at least one row.
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Page 1, from the first load, a refresh or a retry, replaces the rows; later pages are
        // appended.
        if (currentPager==1){
            alarmEntities.clear();
            alarmEntities.addAll(data);

        }else {
            alarmEntities.addAll(data);

        }
        mAdapter.notifyDataSetChanged();
       // Example: with totalNum 25 and pagerSize 10, the list grows to 10, 20, then 25 rows. Only
       // after the third page does size reach 25, which tells the layout there is no more to load.
       boolean isAll= alarmEntities.size()>=alramEntity.getBody().getTotalNum()?true:false;
       mSmartRefresh.setNoMoreData(isAll);
    }
    @OnClick({R.id.head_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.head_back) {
            finish();
        }
    }

    public void finishRefresh() {
        // Each indicator is finished only when it is active, so either callback can call this
        // however the request started.
        if (mSmartRefresh.isRefreshing()) {
            mSmartRefresh.finishRefresh();
        }
        if (mSmartRefresh.isLoading()) {
            mSmartRefresh.finishLoadMore();
        }
    }
}
