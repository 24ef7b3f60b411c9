/*
 * Shows violation statistics for all merchants or for one chosen merchant: a pie of today's
 * violation types, a daily trend chart, a top-five merchant list and today's and yesterday's
 * counts. initView asks the presenter for the statistics of merchant -1 and for the merchant list,
 * and the presenter answers through the IStatisticViolationView callbacks. onSuccess redraws every
 * part from one StatisticViolationEntity. Picking a merchant in the spinner sends a new request,
 * and its answer arrives in onSuccess again. headProgress is hidden by each answer and shown again
 * on each spinner pick.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IStatisticViolationView;
import com.welravia.z.sunshinemanage.network.present.StatisticViolationPresent;
import com.welravia.z.sunshinemanage.ui.adpater.SpinnerAdapter;
import com.welravia.z.sunshinemanage.ui.adpater.StatisticViolateAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.SpinnerEntity;
import com.welravia.z.sunshinemanage.ui.model.StatisticViolationEntity;
import com.welravia.z.sunshinemanage.utils.StringUtils;
import com.welravia.z.sunshinemanage.widget.chart.AlarmChartView;
import com.welravia.z.sunshinemanage.widget.chart.AnyalseTypeChartView;
import com.welravia.z.sunshinemanage.widget.chart.ChartHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.xclcharts.chart.PointD;

public class StatisticsViolationActivity extends BaseActivity<StatisticViolationPresent> implements IStatisticViolationView {

    @Bind(R.id.statis_alram)
    AlarmChartView alarmChart;
    @Bind(R.id.statis_anyalse)
    AnyalseTypeChartView anyalseTypeChart;
    @Bind(R.id.statis_top)
    RecyclerView mRecyclerView;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.head_progress)
    ProgressBar headProgress;
    @Bind(R.id.statis_cap_count)
    TextView statisCapCount;
    @Bind(R.id.statis_cloth_count)
    TextView statisClothCount;
    @Bind(R.id.statis_forbind_count)
    TextView statisForbindCount;
    @Bind(R.id.statis_good_count)
    TextView statisGoodCount;
    @Bind(R.id.statis_marchint_spinner)
    Spinner marchintSpinner;
    @Bind(R.id.spinner_progressbar)
    ProgressBar spinnerBar;

    @Bind(R.id.statis_cap_count_yes)
    TextView capCountYes;
    @Bind(R.id.statis_cloth_count_yes)
    TextView clothCountYes;
    @Bind(R.id.statis_forbind_count_yes)
    TextView forbindCountYes;
    @Bind(R.id.statis_good_count_yes)
    TextView goodCountYes;

    private StatisticViolateAdapter mAdapter;
    /**
     * Spinner position i maps to spinnerList.get(i); once the shop list arrives, index 0 is the 全部
     * entry with id -1.
     */
    private List<SpinnerEntity.BodyBean> spinnerList = new ArrayList<>();

    @Override
    protected StatisticViolationPresent createPresenter() {
        return new StatisticViolationPresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_statistics_violation;
    }

    @Override
    public void initView() {
        super.initView();

        headTitle.setText("违规统计");
        // -1 asks for all merchants, the same id the 全部 spinner entry sends.
        mPresenter.GetStatisticViolate(-1);
        mPresenter.GetShopList();
    }

    //违规类别占比章
    private void initAlarmChat(int possession, int forbidden, int chefHat, int dress) {
        int sum = possession + forbidden + chefHat + dress;

        // All four ratios divide by the same sum, so they are NaN together only when the sum is 0
        // (0/0 in float); then each slice gets count 0 and an equal 25 share so the pie can still
        // be drawn.
        if (Double.isNaN(getChartAlarmP(possession, sum)) && Double.isNaN(getChartAlarmP(forbidden, sum))
                && Double.isNaN(getChartAlarmP(chefHat, sum)) && Double.isNaN(getChartAlarmP(dress, sum))) {
            String possessionSlice = "0,25";
            String forbiddenSlice = "0,25";
            String chefHatSlice = "0,25";
            String dressSlice = "0,25";
            ChartHelper.setAlarmChart(alarmChart, possessionSlice, forbiddenSlice, chefHatSlice, dressSlice);
        } else {
            // Each slice is "count,percent"; for counts 1, 1, 2 and 0 the sum is 4, giving
            // "1,25.0", "1,25.0", "2,50.0" and "0,0.0".
            String possessionSlice = possession + "," + getChartAlarmP(possession, sum);
            String forbiddenSlice = forbidden + "," + getChartAlarmP(forbidden, sum);
            String chefHatSlice = chefHat + "," + getChartAlarmP(chefHat, sum);
            String dressSlice = dress + "," + getChartAlarmP(dress, sum);
            ChartHelper.setAlarmChart(alarmChart, possessionSlice, forbiddenSlice, chefHatSlice, dressSlice);
        }
    }

    //设置榜单
    private void initTop(List<StatisticViolationEntity.BodyBeanXXX.AlarmMerchantTopVmsBean.BodyBean> data) {

        // A new adapter for every answer, so another merchant's top five replaces the last one.
        mAdapter = new StatisticViolateAdapter(R.layout.item_top_5, data);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError(String msg) {
        // Only the header progress is hidden; the charts and list keep whatever the last answer
        // drew.
        headProgress.setVisibility(View.GONE);
        Toast(msg);
    }

    @Override
    public void onSuccess(StatisticViolationEntity entity) {
        headProgress.setVisibility(View.GONE);
        // The trend chart may return early when it has no dates, but the top list, pie and counts
        // below are still updated.
        initChartAnlyse(entity);
        initTop(entity.getBody().getAlarmMerchantTopVms().getBody());
        StatisticViolationEntity.BodyBeanXXX.AlarmTypeCompareBean.BodyBeanX body = entity.getBody().getAlarmTypeCompare().getBody();
        // The pie uses today's counts in the order possession, forbidden area, chef hat, dress.
        initAlarmChat(body.getIllegalPossessionToday(), body.getEnterForbiddenAreaToday(), body.getWithoutChefHatToday(), body.getImproperDressToday());

        // The totals and yesterday's counts pass through StringUtils.transNumAbb before display;
        // the "good" fields show the illegal-possession figures.
        statisCapCount.setText(StringUtils.transNumAbb(body.getWithoutChefHat()));
        statisClothCount.setText(StringUtils.transNumAbb(body.getImproperDress()));
        statisForbindCount.setText(StringUtils.transNumAbb(body.getEnterForbiddenArea()));
        statisGoodCount.setText(StringUtils.transNumAbb(body.getIllegalPossession()));
        capCountYes.setText(StringUtils.transNumAbb(body.getWithoutChefHatYesterday()));
        clothCountYes.setText(StringUtils.transNumAbb(body.getImproperDressYesterday()));
        forbindCountYes.setText(StringUtils.transNumAbb(body.getEnterForbiddenAreaYesterday()));
        goodCountYes.setText(StringUtils.transNumAbb(body.getIllegalPossessionYesterday()));
    }

    @Override
    public void onSuccessShopList(List<SpinnerEntity.BodyBean> data) {
        spinnerBar.setVisibility(View.GONE);
        // Clearing first and inserting 全部 at index 0 before initSpinner appends the merchants
        // keeps positions aligned with spinnerList on every answer.
        spinnerList.clear();
        SpinnerEntity.BodyBean allShop = new SpinnerEntity.BodyBean();
        allShop.setMerchantName("全部");
        allShop.setMerchantId(-1);
        spinnerList.add(0, allShop);
        initSpinner(data);
    }

    @Override
    public void onErrorShopList(String msg) {
        spinnerBar.setVisibility(View.GONE);
        if (msg != null) Log.e("onErrorShopList", msg);
    }

    private void initSpinner(List<SpinnerEntity.BodyBean> data) {
        spinnerList.addAll(data);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, spinnerList);
        marchintSpinner.setAdapter(spinnerAdapter);
        marchintSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                headProgress.setVisibility(View.VISIBLE);
                // The position indexes spinnerList directly, so the adapter must show the list in
                // the same order.
                mPresenter.GetStatisticViolate(spinnerList.get(position).getMerchantId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //画分析图
    public void initChartAnlyse(StatisticViolationEntity entity) {
        List<String> date = entity.getBody().getAlarmTypeStatistic().getBody().getDateArray();

        LinkedList<String> categories = new LinkedList<>();
        // With no dates the method returns before touching the chart, so the previous trend chart
        // stays on screen.
        if (date == null || date.size() == 0) {
            return;
        }
        for (int i = 0; i < date.size(); i++) {
            categories.add(date.get(i));
        }

        List<PointD> capData = new ArrayList<>();
        List<PointD> maskData = new ArrayList<>();
        List<PointD> forbiddenData = new ArrayList<>();
        List<PointD> goodData = new ArrayList<>();
        List<StatisticViolationEntity.BodyBeanXXX.AlarmTypeStatisticBean.BodyBeanXX.DataListBean> dataList
                = entity.getBody().getAlarmTypeStatistic().getBody().getDataList();
        // Each series is matched by its exact Chinese type string; an unmatched type adds nothing
        // and leaves its series empty, and a type that appears twice appends its points twice.
        for (int i = 0; i < dataList.size(); i++) {

            StatisticViolationEntity.BodyBeanXXX.AlarmTypeStatisticBean.BodyBeanXX.DataListBean item = dataList.get(i);

            if ((item.getType()).equals("无佩戴厨师帽")) {

                List<Integer> typeNums = item.getTypeNumList();
                for (int j = 0; j < typeNums.size(); j++) {
                    // x is a 1-based day index: typeNumList [3, 0, 5] gives points (1,3), (2,0),
                    // (3,5), lining up in order with categories.
                    capData.add(new PointD(j + 1, Double.parseDouble(typeNums.get(j).toString())));
                }
            }
            if ((item.getType()).equals("着装不规范")) {

                List<Integer> typeNums = item.getTypeNumList();
                for (int j = 0; j < typeNums.size(); j++) {
                    // The dress series is maskData, which the chart draws as 着装不规范; goodData is 违规置物.
                    maskData.add(new PointD(j + 1, Double.parseDouble(typeNums.get(j).toString())));
                }
            }
            if ((item.getType()).equals("进入禁止区")) {

                List<Integer> typeNums = item.getTypeNumList();
                for (int j = 0; j < typeNums.size(); j++) {
                    forbiddenData.add(new PointD(j + 1, Double.parseDouble(typeNums.get(j).toString())));
                }
            }
            if ((item.getType()).equals("违规置物")) {

                List<Integer> typeNums = item.getTypeNumList();
                for (int j = 0; j < typeNums.size(); j++) {
                    goodData.add(new PointD(j + 1, Double.parseDouble(typeNums.get(j).toString())));
                }
            }

        }

        // The series are passed in the order chef hat, dress, forbidden area, possession.
        ChartHelper.setAnlayseType(anyalseTypeChart, categories, capData, maskData, forbiddenData, goodData);
    }

    @OnClick(R.id.head_back)
    public void onViewClicked() {
        // The back button in the header closes the screen.
        finish();
    }

    //报警点占比
    private double getChartAlarmP(int data, int sum) {
        // Locale.US keeps the decimal separator a dot, so parseDouble can read the text back; with
        // at most two fraction digits, 1 of 3 gives 33.333… which formats as "33.33" and returns
        // 33.33.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);
        return Double.parseDouble(numberFormat.format((float) data / (float) sum * 100));
    }
}
