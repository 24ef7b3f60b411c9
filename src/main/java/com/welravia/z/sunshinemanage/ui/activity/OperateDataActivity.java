/*
 * Shows the operations-analysis screen: a row of summary figures plus five line charts. `initView`
 * asks the presenter for the summary and for five chart series identified by the type codes "3" to
 * "7". The presenter answers through the `IOperateDataView` callbacks. `onSuccessHead` fills the
 * summary text views, and `onSuccessChart` turns each series into label and value lists for
 * `ChartHelper`. The summary callbacks and the chart success callback share one response counter
 * that hides the header progress bar at the sixth response.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IOperateDataView;
import com.welravia.z.sunshinemanage.network.present.OperateDataPresent;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.OperateChartEntity;
import com.welravia.z.sunshinemanage.ui.model.OperateHeadEntity;
import com.welravia.z.sunshinemanage.utils.StringUtils;
import com.welravia.z.sunshinemanage.widget.chart.ChartHelper;
import com.welravia.z.sunshinemanage.widget.chart.ComplaintChartView;
import com.welravia.z.sunshinemanage.widget.chart.DeviceChartView;
import com.welravia.z.sunshinemanage.widget.chart.MerchantChartView;
import com.welravia.z.sunshinemanage.widget.chart.RegulatoryReportChartView;
import com.welravia.z.sunshinemanage.widget.chart.ThePublicChartView;

import java.util.LinkedList;
import java.util.List;

/**
 * `mPresenter`, created through `createPresenter`, issues the requests, and this activity receives
 * their results as the view.
 */
public class OperateDataActivity extends BaseActivity<OperateDataPresent> implements IOperateDataView {


    /**
     * The fields below are filled by the generated binder, keyed by the same ids, and are null
     * before binding and after unbinding.
     */
    @Bind(R.id.op_thepublic)
    ThePublicChartView thePublicChart;
    @Bind(R.id.op_merchant)
    MerchantChartView merchantChart;
    @Bind(R.id.op_rrport)
    RegulatoryReportChartView regulatoryReportChart;
    @Bind(R.id.op_cp)
    ComplaintChartView complaintChart;
    @Bind(R.id.op_device)
    DeviceChartView deviceChart;
    @Bind(R.id.statusBarView)
    View statusBarView;

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.head_progress)
    ProgressBar headProgress;

    @Bind(R.id.operate_merchant)
    TextView operateMerchant;
    @Bind(R.id.operate_device)
    TextView operateDevice;
    @Bind(R.id.operate_public)
    TextView operatePublic;
    @Bind(R.id.operate_complaint)
    TextView operateComplaint;
    @Bind(R.id.operate_regulatory)
    TextView operateRegulatory;
    @Bind(R.id.operate_alarm)
    TextView operateAlarm;


    @Override
    protected OperateDataPresent createPresenter() {
        // Passing `this` makes the activity the target of the presenter's success and error
        // callbacks.
        return new OperateDataPresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_operate_data;
    }

    @Override
    public void initView() {
        super.initView();
        headTitle.setText("运营分析");
        // Six requests go out here, one summary and five charts; `checkProgressLast` waits for
        // exactly six responses, so adding or removing a request means changing that count too.
        mPresenter.GetOperateHeadData();//概览
        mPresenter.GetOperateChartData("3");//公众互动.
        mPresenter.GetOperateChartData("4");//投诉举报
        mPresenter.GetOperateChartData("5");//商家评级
        mPresenter.GetOperateChartData("6");//设备完好率
        mPresenter.GetOperateChartData("7");//监管报告合格率

    }

    @OnClick(R.id.head_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * A failed summary still counts as a response, so the progress bar can hide even when the
     * summary row stays empty.
     */
    @Override
    public void onErrorHead(String code, String message) {
        checkProgressLast();
    }

    @Override
    public void onSuccessHead(OperateHeadEntity entity) {
        // Only the first body element is read; an empty body list makes `get(0)` throw an
        // `IndexOutOfBoundsException`.
        checkProgressLast();
        OperateHeadEntity.BodyBean bean = entity.getBody().get(0);
        // Concatenating with a string yields a `String`, so `setText` takes its text overload
        // whatever type the getter returns.
        operateMerchant.setText("" + bean.getValueContent01());//商家信用评级,载体的数量比例
        // Two figures are shown as a pair separated by a slash, for example 3 and 5 become "3/5".
        operateDevice.setText(bean.getValueContent02() + "/" + bean.getValueContent03());//食品合格率--设备完好率 分为有设备数和完好设备数
        operatePublic.setText("" + bean.getValueContent04());//投诉评价数
        operateComplaint.setText(bean.getValueContent05() + "/" + bean.getValueContent06());// 总的举报和总的合格数
        operateRegulatory.setText(bean.getValueContent07());//监管报告合格率
        operateAlarm.setText("" + bean.getValueContent08());

    }

    @Override
    public void onSuccessChart(OperateChartEntity entity, String type) {
        checkProgressLast();
        List<OperateChartEntity.BodyBean.DatasBean> list = entity.getBody().getDatas();
        // Labels and values are filled in the same loop, so index i of each list belongs to the
        // same data point and both lists have equal length.
        List<String> x_lable = new LinkedList<>();
        List<Double> values = new LinkedList<>();
        for (int i = 0; i < list.size(); i++) {
            OperateChartEntity.BodyBean.DatasBean datasBean = list.get(i);
            x_lable.add(StringUtils.transTime(datasBean.getProduceTime()));//时间
            // `Double.parseDouble` turns text like "98.5" into 98.5, and it throws on text that is
            // not a number or on null, which aborts the whole chart update.
            values.add(Double.parseDouble(datasBean.getValueContent01()));//数字
        }
        // The codes are distinct, so at most one of these separate checks matches.
        if (type.equals("4")) {//投诉举报
            ChartHelper.setComplaintChart(complaintChart, x_lable, values);
        }
        if (type.equals("6")) {//设备完好率
            ChartHelper.setDeviceChart(deviceChart, x_lable, values);
        }
        if (type.equals("5")) {//商家评定
            ChartHelper.setMerchantChart(merchantChart, x_lable, values);
        }
        if (type.equals("3")) {//公众舆情
            ChartHelper.setThePublicChart(thePublicChart, x_lable, values);
        }
        if (type.equals("7")) {//监管报告合格率。
            ChartHelper.setRegulatoryReportChart(regulatoryReportChart, x_lable, values);
        }

    }


    /**
     * Fills the public chart with a fixed five-point series, using labels 2010 to 2014 and one
     * value per label.
     */
    private void initThePublic() {
        List<String> x_lable = new LinkedList<>();
        x_lable.add("2010");
        x_lable.add("2011");
        x_lable.add("2012");
        x_lable.add("2013");
        x_lable.add("2014");

        List<Double> values = new LinkedList<>();

        values.add(40.0);
        values.add(22.0);
        values.add(30.0);
        values.add(35.0);
        values.add(15.0);


        ChartHelper.setThePublicChart(thePublicChart, x_lable, values);
    }

    /**
     * Fixed four-day sample series for the merchant chart, with labels and values of equal length.
     */
    private void initMerchant() {
        List<String> x_lable = new LinkedList<>();//商家评定
        x_lable.add("8月11");
        x_lable.add("8月12");
        x_lable.add("8月13");
        x_lable.add("8月14");

        List<Double> values = new LinkedList<>();

        values.add(98.0);
        values.add(100.0);
        values.add(95.0);
        values.add(100.0);

        ChartHelper.setMerchantChart(merchantChart, x_lable, values);
    }

    /**
     * Fixed sample for the regulatory chart: ten repeated labels paired with ten values.
     */
    private void regulatoryReport() {
        List<String> x_lable = new LinkedList<>();//监管报告合格率
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        x_lable.add("12月1");
        List<Double> values = new LinkedList<>();

        values.add(0.0);
        values.add(60.0);
        values.add(71.0);
        values.add(40.0);
        values.add(35.0);
        values.add(45.0);
        values.add(60.0);
        values.add(71.0);
        values.add(40.0);
        values.add(35.0);

        ChartHelper.setRegulatoryReportChart(regulatoryReportChart, x_lable, values);
    }

    /**
     * Fixed sample for the complaint chart, with the same labels and values as the public chart
     * sample.
     */
    private void initComplaint() {
        List<String> x_lable = new LinkedList<>();//投诉质量
        x_lable.add("2010");
        x_lable.add("2011");
        x_lable.add("2012");
        x_lable.add("2013");
        x_lable.add("2014");

        List<Double> values = new LinkedList<>();

        values.add(40.0);
        values.add(22.0);
        values.add(30.0);
        values.add(35.0);
        values.add(15.0);

        ChartHelper.setComplaintChart(complaintChart, x_lable, values);
    }


    /**
     * Values are built before labels here, which is harmless because `ChartHelper` receives both
     * lists only once they are complete.
     */
    private void initDevice() {
        List<Double> values = new LinkedList<>();
        values.add(98.0);
        values.add(100.0);
        values.add(95.0);
        values.add(100.0);

        List<String> x_lable = new LinkedList<>();
        x_lable.add("8月11");
        x_lable.add("8月12");
        x_lable.add("8月13");
        x_lable.add("8月14");

        ChartHelper.setDeviceChart(deviceChart, x_lable, values);
    }

    /**
     * Counts the responses handled so far; it is never reset, so it passes 6 only once per
     * activity instance.
     */
    int count = 0;

    // Hides the progress bar once the head request and all five chart requests have returned
    private void checkProgressLast() {
        count++;
        // The test is for equality, so the bar hides exactly on the sixth response and later
        // responses leave it hidden.
        if (count == 6) {
            headProgress.setVisibility(View.GONE);
        }

    }
}
