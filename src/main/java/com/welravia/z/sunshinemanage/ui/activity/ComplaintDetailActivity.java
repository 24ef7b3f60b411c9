/*
 * Shows the details of one complaint passed in through the launching Intent. initView reads the
 * serialized record and writes its values into the bound text views. When the record carries
 * attachment entries, initAdapter builds a non-scrolling vertical list of them. The record and its
 * attachment list are kept in fields so that initAdapter can read the list initView stored. No
 * presenter is created, and the only interaction handled is the back button, which closes the
 * screen.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.adpater.ComplaintPciAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;
import com.welravia.z.sunshinemanage.utils.StringUtils;
import com.welravia.z.sunshinemanage.widget.NoScrollerLinearLayoutManager;

import java.util.List;

/**
 * 投诉详情页面
 */
public class ComplaintDetailActivity extends BaseActivity {

    //标题栏部分
    @Bind(R.id.head_back)
    ImageView headBack;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.head_ll)
    RelativeLayout headLl;

    @Bind(R.id.complaint_order)
    TextView complaintOrder; //投诉单号
    @Bind(R.id.complaint_time)
    TextView complaintTime; //投诉时间
    @Bind(R.id.complaint_user_name)
    TextView complaintUserName; //投诉人
    @Bind(R.id.complaint_shop_name)
    TextView complaintShopName; //商家名称
    @Bind(R.id.complaint_shop_address)
    TextView complaintShopAddress; //商家地址
    @Bind(R.id.complaint_content)
    TextView complaintContent; //投诉内容
    @Bind(R.id.complaint_status)
    TextView complaintStatus; //投诉状态
    @Bind(R.id.complaint_suggestion)
    TextView complaintSuggestion; //处理意见
    @Bind(R.id.complaint_deal_time)
    TextView complaintDealTime; //处理时间
    @Bind(R.id.complaint_result)
    LinearLayout complaintResult; //处理结果
    @Bind(R.id.complaint_rv)
    RecyclerView complaintRv; //投诉图片

    /**
     * Created only inside initAdapter, so it stays null when the complaint has no attachments.
     */
    private ComplaintPciAdapter mAdapter;
    private ComplaintEntity.BodyBean.DatasBean datasBean; //投诉原始数据
    /**
     * Assigned from datasBean in initView and read by initAdapter, so initAdapter must run after
     * this assignment.
     */
    private List<ComplaintEntity.BodyBean.DatasBean.BizAttachmentHeadPortraitBean> BizAttachmentHeadPortraitBeans;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_complaint_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: all the data shown comes from the Intent extra.
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        // Expects the extras bundle to hold the record under the key "DatasBean"; if that key is
        // missing, the value is null and is handled below.
        datasBean = (ComplaintEntity.BodyBean.DatasBean) getIntent().getExtras().getSerializable("DatasBean");

        headTitle.setText("投诉详情");

        // With no record, the screen shows a toast and closes; the return keeps the code below
        // from reading a null record.
        if (datasBean == null) {
            Toast("获取投诉信息失败");
            finish();
            return;
        }

        complaintOrder.setText(datasBean.getComplaintNo()); //投诉单号
        complaintTime.setText(datasBean.getComplaintTime()); //投诉时间
        complaintUserName.setText(datasBean.getComplainterName()); //投诉人名称
        complaintShopName.setText(datasBean.getMerchantNodeName()); //商家名称
        // The address is the region info, a slash, then the detail address, e.g. region "A
        // District" and detail "5 Road" show "A District/5 Road".
        complaintShopAddress.setText(datasBean.getRegionInfo() + "/" + datasBean.getDetailAdress()); //商家地址
        complaintContent.setText(datasBean.getComplaintContent()); //投诉内容
        // StringUtils picks the status text from the deal status code; the TextView is passed in
        // so that helper sets it.
        StringUtils.complaintStatusSelect(complaintStatus, datasBean.getDealStatus()); //投诉状态
        // A null or empty handling result becomes an empty string, so a complaint not yet handled
        // shows blank opinion and time fields.
        complaintSuggestion.setText(TextUtils.isEmpty(datasBean.getDealResultDesc()) ? "" : datasBean.getDealResultDesc()); //处理意见
        complaintDealTime.setText(TextUtils.isEmpty(datasBean.getDealCompleteTime()) ? "" : datasBean.getDealCompleteTime()); //处理时间
        BizAttachmentHeadPortraitBeans = datasBean.getBizAttachmentHeadPortrait();
        // The list is built only when there is at least one attachment; otherwise complaintRv gets
        // no adapter and mAdapter stays null.
        if (BizAttachmentHeadPortraitBeans != null && BizAttachmentHeadPortraitBeans.size() != 0) {
            Log.e("eeee", "" + BizAttachmentHeadPortraitBeans.size());
            initAdapter();
        }

    }


    //投诉图片展示
    private void initAdapter() {
        // setScrollEnabled(false) is called on this layout manager so the attachment list does not
        // scroll on its own.
        NoScrollerLinearLayoutManager layoutManager = new NoScrollerLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager.setScrollEnabled(false);
        // The adapter receives the same list reference stored in the field and renders each entry
        // with item_complaint_pic.
        mAdapter = new ComplaintPciAdapter(R.layout.item_complaint_pic, BizAttachmentHeadPortraitBeans);
        // Rows scale in when first shown, and load-more is turned off because the whole list is
        // supplied up front.
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        mAdapter.setEnableLoadMore(false);
        complaintRv.setLayoutManager(layoutManager);
        complaintRv.setItemAnimator(new DefaultItemAnimator());
        complaintRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

        complaintRv.setFocusable(false);
    }


    //标题栏返回键
    @OnClick({R.id.head_back})
    void OnClick(View view) {
        // The binder wires only head_back to this handler; any other id falls through to default
        // and is ignored.
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            default:
                break;
        }
    }
}
