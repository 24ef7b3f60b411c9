/*
 * Shows a list of MinTianEntity rows fetched by MinTianPresent. BaseActivity.onCreate binds the
 * views and creates the presenter, then calls initView, which wires the adapter to list. It then
 * calls initData, which asks the presenter for data. The presenter answers through
 * onSuccessGetMinTian or onErrorGetMinTian.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IMinTianView;
import com.welravia.z.sunshinemanage.network.present.MinTianPresent;
import com.welravia.z.sunshinemanage.ui.adpater.MinTianAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.MinTianEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 民天 sample checks.
 */
public class MinTianActivity extends BaseActivity<MinTianPresent> implements IMinTianView {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter holds this same list object, so results are copied into it in place rather than
     * by replacing the reference.
     */
    private List<MinTianEntity.BodyBean.DatasBean> list = new ArrayList<>();
    private MinTianAdapter adapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mintian;
    }

    @Override
    protected MinTianPresent createPresenter() {
        return new MinTianPresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new MinTianAdapter(R.layout.item_mintian, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.GetMinTianList();
    }

    @OnClick(R.id.head_back)
    void onBack() {
        finish();
    }

    @Override
    public void onSuccessGetMinTian(MinTianEntity entity) {
        list.clear();
        // A missing body or datas leaves the list empty after the clear above.
        if (entity.getBody() != null && entity.getBody().getDatas() != null) {
            list.addAll(entity.getBody().getDatas());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorGetMinTian(String msg) {
        Toast(msg);
    }
}
