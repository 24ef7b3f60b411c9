/*
 * Lists customer comments for one shop in pages of ten, under a header showing the shop's overall
 * score and comment count from the shop argument. initView registers on EventBus, sets up
 * pull-to-refresh and the adapter, then requests the first page. The presenter answers through
 * onSuccessGetMerchantEvaluationList, which replaces or appends rows and moves page on. Load-more
 * requests the next page until the last one is known, and a pull refresh resets paging and posts
 * an event that messageRefresh turns into a page-1 request.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.network.View.IEvaluationView;
import com.welravia.z.sunshinemanage.network.present.EvaluationPresent;
import com.welravia.z.sunshinemanage.ui.adpater.UserCommentAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.CommentEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.QualificationEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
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

public class UserCommentFragment extends BaseFragment<EvaluationPresent> implements IEvaluationView {


    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @Bind(R.id.state_view)
    MultiStateView stateView;

    private ShopEntity.BodyBean bean;
    TextView overallScoreTv;
    TextView countEvaluationTv;
    private boolean isLastPage = false;
    /**
     * Next page to request, starting at 1; it advances only after a full page of ten arrives.
     */
    private int page = 1;
    private List<CommentEntity.BodyEntity.DatasEntity> data = new ArrayList<>();
    private UserCommentAdapter adapter;


    @Override
    protected int provideContentViewId() {
        return R.layout.frag_user_comment;
    }

    @Override
    protected EvaluationPresent createPresenter() {
        return new EvaluationPresent(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        registerEventBus(this);
        // The arguments must hold a ShopEntity.BodyBean under "shop_entity"; the header and every
        // request read it.
        bean = (ShopEntity.BodyBean) getArguments().getSerializable("shop_entity");

        // The refresh layout and adapter are set up before the first request because the success
        // callback uses both.
        initSmartRefresh();
        initAdapter();
        reqData();
    }

    private void initSmartRefresh() {
        mSmartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        int color = getResources().getColor(R.color.colorAccent);
        mSmartRefresh.setPrimaryColors(color);
        mSmartRefresh.setEnableHeaderTranslationContent(true);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                if (!isLastPage) {
                    reqData();
                } else {
                    mSmartRefresh.setEnableLoadMore(false);
                }

                // Ends the footer animation after 1.5 seconds, independent of when the response
                // arrives.
                mSmartRefresh.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging and re-enables load-more. This fragment is itself
                // subscribed, so messageRefresh receives the posted event and sends the page-1
                // request.
                page = 1;
                isLastPage = false;
                mSmartRefresh.setEnableLoadMore(true);
                mSmartRefresh.finishRefresh(1500);
                EventBus.getDefault().post(new MessageEvent("", "", Constant.Refresh.Comment));
            }
        });
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new UserCommentAdapter(R.layout.item_user_comment, data);

        }
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adding the header before setAdapter puts it ahead of the comment rows.
        addHeaderView();
        mRecyclerView.setAdapter(adapter);
    }

    private void addHeaderView() {
        View view = View.inflate(getContext(), R.layout.widget_comment_header, null);
        overallScoreTv = view.findViewById(R.id.overallScoreTv);
        countEvaluationTv = view.findViewById(R.id.countEvaluationTv);
        adapter.addHeaderView(view);
        // Appending "" passes the values as text, so setText cannot read a numeric value as a
        // resource id.
        overallScoreTv.setText(bean.getOverallScore() + "");
        countEvaluationTv.setText(bean.getCountEvaluation() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(MessageEvent event) {
        if (event.refresh != null) {

            // == compares references, which matches the Constant.Refresh.Comment value that
            // onRefresh posts.
            if (event.refresh == Constant.Refresh.Comment) {
                page = 1;
                reqData();
            }
        }

        // event.key must be non-null here, or equals throws; the refresh post uses an empty key.
        if (event.key.equals("refresh_comment_ui")) {
            QualificationEntity.BodyEntity body = (QualificationEntity.BodyEntity) event.object;
        }

    }

    private void reqData() {
        // Ten per page, the same size the success callback uses to decide whether more pages
        // remain.
        mPresenter.getMerchantEvaluation(bean.getMerchantId(), 10, page);
    }

    @Override
    public void onErrorGetMerchantEvaluationList(String message) {
        Toast(message);
    }

    /**
     * An empty result on page 1 empties the list and leaves load-more as it was. On a later page it
     * marks the last page. Page 1 replaces the list and later pages append to it.
     */
    @Override
    public void onSuccessGetMerchantEvaluationList(CommentEntity entity) {
        // The body must be non-null; only its list is checked for null or empty.
        List<CommentEntity.BodyEntity.DatasEntity> list = entity.getBody().getDatas();
        if (list == null || list.size() == 0) {
            if (page != 1) {
                isLastPage = true;
                mSmartRefresh.setEnableLoadMore(false);
            } else {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (page == 1) {
            data.clear();
            data.addAll(list);
        } else {
            data.addAll(list);
        }


        // A full page may have more after it: 10 rows on page 2 move page to 3, while 7 rows mark
        // the last page and turn off load-more.
        if (list.size() >= 10) {
            page++;
        } else {
            isLastPage = true;
            mSmartRefresh.setEnableLoadMore(false);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView so a destroyed fragment gets no more refresh
        // events.
        unregisterEventBus(this);
    }
}
