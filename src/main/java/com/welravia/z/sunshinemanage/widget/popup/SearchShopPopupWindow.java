/*
 * Popup that lists shop search results with the same layout and setup as the news popup, here
 * using a ShopListAdapter over dataBeans. Tapping a row opens ShopDetailActivity with that row's
 * entry and then closes the popup. dataChange replaces the list contents and shows the content
 * state, or shows the empty state for null or empty input. The views are found by initViews, which
 * the base constructor calls before this constructor's body runs.
 */
package com.welravia.z.sunshinemanage.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;
import com.welravia.z.sunshinemanage.ui.adpater.ShopListAdapter;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchShopPopupWindow  extends BasePopupWindow {
    private Context mContext;
    private MultiStateView stateView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ShopListAdapter mAdapter;
    private List<ShopEntity.BodyBean> dataBeans;

    public SearchShopPopupWindow(Context mContex) {
        super(LayoutInflater.from(mContex).inflate(R.layout.layout_base_recyclerview, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mContext = mContex;
        dataBeans=new ArrayList<>();

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // mRecyclerView was assigned by initViews during the super call; because the field has no
        // initializer, that value survives.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new ShopListAdapter(R.layout.item_shop_view,dataBeans,false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataBeans, the same list the adapter draws from, so it matches
                // the tapped row.
                ShopEntity.BodyBean bodyBean=  dataBeans.get(position);
                Intent intent=new Intent(mContext, ShopDetailActivity.class);
                // BodyBean must be Serializable or Parcelable for this call to compile; the
                // receiving activity has to read it under the key data_entity.
                intent.putExtra("data_entity",bodyBean);
                // This uses the captured constructor parameter, which is the same object as
                // mContext.
                mContex.startActivity(intent);
                // The popup is dismissed after the activity start is requested, so it is not left
                // open behind the detail screen.
                dismiss();
            }
        });
    }


    @Override
    public void initViews() {

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        stateView=(MultiStateView) findViewById(R.id.state_view);
        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void initEvents() {


    }

    public void  dataChange(List<ShopEntity.BodyBean> list){
        if(list!=null){
            Log.e("popodata",list.size()+"");
            // An empty list only switches to the empty state; dataBeans keeps its previous items.
            if(list.size()==0){
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }else{
                stateView .setViewState(MultiStateView.VIEW_STATE_CONTENT);
                dataBeans.clear();
                dataBeans.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }else{
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }

    }

    @Override
    public void init() {

    }
}
