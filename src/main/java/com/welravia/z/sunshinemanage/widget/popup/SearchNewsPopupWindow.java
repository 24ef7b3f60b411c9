/*
 * Popup that lists news search results in a RecyclerView whose refresh and load-more are turned
 * off, with a state view that starts in the empty state. The base constructor calls initViews,
 * which finds the views. This constructor's body then attaches a layout manager and a NewsAdapter
 * bound to the datasBean list. dataChange replaces the list contents and shows the content state,
 * or shows the empty state for null or empty input.
 */
package com.welravia.z.sunshinemanage.widget.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.adpater.NewsAdapter;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsPopupWindow  extends BasePopupWindow {
    private Context mContext;
    private  MultiStateView stateView;
       private  SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    List<NewsEntity.BodyBean.DatasBean> datasBean;
    private NewsAdapter newsAdapter;

    public SearchNewsPopupWindow(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.layout_base_recyclerview, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        this.mContext = mContext;
        datasBean=new ArrayList<>();

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // mRecyclerView is already set here, because initViews ran inside the super constructor
        // and the field has no initializer to reset it.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter shares datasBean, so dataChange updates rows by changing this list in place
        // and then notifying the adapter.
        newsAdapter = new NewsAdapter(R.layout.item_news,datasBean);
        mRecyclerView.setAdapter(newsAdapter);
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

    public void  dataChange(List<NewsEntity.BodyBean.DatasBean> databean){
        if(databean!=null){
            Log.e("popodata",databean.size()+"");
            // A non-empty list replaces the old items rather than appending to them. On an empty
            // or null list the old items stay in datasBean, but the empty state covers them.
            if(databean.size()==0){
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }else{
                stateView .setViewState(MultiStateView.VIEW_STATE_CONTENT);
                datasBean.clear();
                datasBean.addAll(databean);
                newsAdapter.notifyDataSetChanged();
            }
        }else{
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }

        }

    @Override
    public void init() {

    }
}
