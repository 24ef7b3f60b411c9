/*
 * Shows a city's shop list in a pull-to-refresh RecyclerView, with a search box whose results
 * appear in a drop-down popup and a type tab that filters the list. List loads go through reqData,
 * which asks HomePresent for shops in cityName of the chosen type; the IHomeView callbacks then
 * end any running refresh and set the MultiStateView to error, empty or content, or hand search
 * results to the popup. The fields type, typeSelect, page and isLastPage are shared by the type
 * popup, the refresh listener and the event handler. The type popup needs bodyBeans filled by
 * onSuccessGetShopType before a pick can be mapped to a type value.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.cityselect.CityPickerActivity;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.network.View.IHomeView;
import com.welravia.z.sunshinemanage.network.present.HomePresent;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;
import com.welravia.z.sunshinemanage.ui.adpater.PopAdapter;
import com.welravia.z.sunshinemanage.ui.adpater.ShopListAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopTypeEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.welravia.z.sunshinemanage.widget.popup.SearchShopPopupWindow;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses HomePresent as its presenter; IHomeView is the set of callbacks that presenter reports
 * into.
 */
public class ListFragment extends BaseFragment<HomePresent> implements IHomeView {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.searchContentEt)
    EditText searchContentEt;


    @Bind(R.id.cleanTv)
    ImageView cleanTv;

    @Bind(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;


    /**
     * Starts true, so until messageRefresh sets it false a load-more gesture is only ended, not
     * sent; no other method here changes it.
     */
    private boolean isLastPage = true;
    /**
     * Read in onSuccessGetBussnessList: at 1 a new body replaces the list and scrolls to the top;
     * any other value appends to it.
     */
    private int page = 1;

    /**
     * -1 means no type filter; otherwise it holds the data value of the picked ShopTypeEntity
     * entry.
     */
    private int type = -1; //类型

    /**
     * Row index into bodyBeans and selectShopType of the last pick in the type popup, or -1 for
     * none.
     */
    private int typeSelect = -1;


    @Bind(R.id.statusBarView)
    View statusBarView;

    @Bind(R.id.state_view)
    MultiStateView stateView;

    @Bind(R.id.city_name)
    TextView cityNameTv;

    /**
     * Loaded from PrefUtils in initView and replaced in cityChange; reqData and the search action
     * both send it.
     */
    private String cityName;

    /**
     * Built once in initAdapter over bussnessList, so edits to that list appear after
     * notifyDataSetChanged.
     */
    private ShopListAdapter adapter;
    /**
     * Created on the first search result and reused after that.
     */
    private SearchShopPopupWindow mPopup;
    /**
     * The same list object the adapter renders; item clicks read it by position, so it must stay
     * in step with the adapter.
     */
    private List<ShopEntity.BodyBean> bussnessList;

    @Bind(R.id.top_search_ll)
    LinearLayout topSearchLl;

    @Bind(R.id.tabDefaultView)
    LinearLayout tabDefaultView;
    @Bind(R.id.tabDefaultTv)
    TextView tabDefaultTv;

    @Bind(R.id.tabTypeView)
    LinearLayout tabTypeView;
    @Bind(R.id.tabTypeTv)
    TextView tabTypeTv;

    @Bind(R.id.tabTYpeIv)
    ImageView tabTYpeIv;


    /**
     * Labels taken from each bodyBeans entry's data key in the same order, so a popup row index is
     * also an index into bodyBeans.
     */
    private List<String> selectShopType = new ArrayList<>();

    private List<ShopTypeEntity.BodyBean> bodyBeans = new ArrayList<>();


    @Override
    protected HomePresent createPresenter() {
        return new HomePresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_list;
    }


    /**
     * Runs after binding: sizes the status bar spacer, wires the search box and city picker, and
     * starts the first load with page 1 and type -1.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        // Registers this fragment for MessageEvent posts, which messageRefresh handles.
        registerEventBus(this);

        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer takes the status bar's height so the content starts below it.
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        // Falls back to a default city when no name has been stored.
        cityName = PrefUtils.getString(mActivity, "cityName", "福州");
        cityNameTv.setText(cityName);

        initSmartRefresh();
        initAdapter();
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; returning false for other actions leaves them
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchContentEt);
                    String s = searchContentEt.getText().toString().trim();
                    // The text is trimmed first, so input of only spaces counts as empty and sends
                    // no request.
                    if (TextUtils.isEmpty(s)) {
                        Toast("请先输入搜索内容");
                    } else {
                        mPresenter.SearchShopList(cityName, s);
                    }
                    return true;
                }
                return false;
            }
        });

        cityNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CityPickerActivity.class);
                intent.putExtra("city", cityName);//表示要选中的城市
                intent.putExtra("pac", 1);
                // Started from the host activity, so the picked city comes back to that activity's
                // onActivityResult, not to this fragment.
                mActivity.startActivityForResult(intent, 1);
            }
        });

        // Load more starts off; cityChange turns it back on.
        mSmartRefresh.setEnableLoadMore(false);
        reqData();
    }

    @Override
    public void initListener() {
        super.initListener();

        // A tap on the state view, for example on the error screen, reloads the first page.
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                reqData();
            }
        });

    }


    /**
     * Shows the type list as a drop-down under the type tab. Rows of selectTypeSrc must line up
     * with bodyBeans, because the picked row index is used to read bodyBeans when the popup
     * closes.
     */
    private void showPop(final List<String> selectTypeSrc) {
        View content = View.inflate(getContext(), R.layout.widget_popwindow_lay, null);

        final ListView listView = content.findViewById(R.id.listview);
        View bgView = content.findViewById(R.id.bgView);
        final PopAdapter popAdapter = new PopAdapter(getContext(), selectTypeSrc);
        listView.setAdapter(popAdapter);

        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside taps and the back key can dismiss the popup
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The reload runs on dismiss, not on the click. With type 3 and typeSelect 2, 3 -
                // 1 != 2 is false and nothing reloads; with typeSelect 0 the check passes and the
                // list reloads.
                if (typeSelect != -1) {
                    if (type - 1 != typeSelect) {
                        // type takes the picked entry's data value, not the row index.
                        type = Integer.valueOf(bodyBeans.get(typeSelect).getDataValue());
                        tabDefaultTv.setTextColor(getContext().getResources().getColor(R.color.black));
                        tabTypeTv.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                        page = 1;
                        reqData();
                    }
                }
            }
        });
        // 让ListView显示在attachView的下方
        popupWindow.showAsDropDown(tabTypeView, 0, 10);


        // The adapter key is the row to mark: -1 for no filter, otherwise type - 1, so type 3
        // marks row 2.
        if (type == -1) {
            popAdapter.setKey(type);
        } else {
            popAdapter.setKey(type - 1);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the row that is already chosen does nothing and leaves the popup open.
                if (typeSelect != position) {
                    tabTypeTv.setText(selectTypeSrc.get(position));
                    typeSelect = position;
                    popupWindow.dismiss();
                }
            }
        });

        // A touch on the background view closes the popup; returning false leaves the touch
        // unconsumed.
        bgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(MessageEvent event) {
        // Each check is separate, so an event that matches both the refresh value and the key runs
        // both resets and two loads.
        if (event.refresh != null && event.refresh == Constant.Refresh.Comment) {
            page = 1;
            type = -1;
            typeSelect = -1;
            tabDefaultTv.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            tabTypeTv.setTextColor(getContext().getResources().getColor(R.color.black));
            tabTypeTv.setText("类型筛选");
            // Lets later load-more gestures send requests instead of just ending.
            isLastPage = false;
            reqData();
        }

        if ("LoginOrLogout".equals(event.key)) {
            page = 1;
            type = -1;
            typeSelect = -1;
            tabDefaultTv.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            tabTypeTv.setTextColor(getContext().getResources().getColor(R.color.black));
            tabTypeTv.setText("正在获取..");
            reqData();
            // Type labels are fetched again; the tab text set above stays until
            // onSuccessGetShopType or onErrorGetShopType replaces it.
            mPresenter.GetShopType();
        }

    }


    private void initSmartRefresh() {
        mSmartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        int color = getResources().getColor(R.color.colorAccent);
        mSmartRefresh.setPrimaryColors(color);

        //进行视差滚动
        mSmartRefresh.setEnableHeaderTranslationContent(true);
        // Load more fires only on a pull, not when the list is scrolled to its end.
        mSmartRefresh.setEnableAutoLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once isLastPage is true, the running load is ended and load more is switched off
                // instead of sending a request.
                if (!isLastPage) {
                    reqData();
                } else {
                    mSmartRefresh.finishLoadMore();
                    mSmartRefresh.setEnableLoadMore(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                reqData();
                // Load more is switched off on every pull refresh.
                mSmartRefresh.setEnableLoadMore(false);
            }
        });
    }

    private void initAdapter() {
        // Keeps a second call from building a new adapter and list, which would drop the loaded
        // shops.
        if (adapter == null) {
            bussnessList = new ArrayList<>();
            adapter = new ShopListAdapter(R.layout.item_shop_view, bussnessList, false);
        }

        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // The adapter's own load more stays off; paging gestures come from the SmartRefreshLayout.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from bussnessList at the clicked position and sent to the
                // detail screen under data_entity.
                ShopEntity.BodyBean bean = bussnessList.get(position);
                Intent intent = new Intent(ListFragment.this.getContext(), ShopDetailActivity.class);
                intent.putExtra("data_entity", bean);
                startActivity(intent);
            }
        });
    }

    private void reqData() {
        // The city and the chosen type are sent; without a type filter (-1) the type is 0. Page is
        // not passed to the presenter here.
        mPresenter.GetShopList(cityName, type == -1 ? 0 : type);
    }

    @OnTextChanged(value = R.id.searchContentEt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        Log.e("TAG", "afterTextChanged , s = " + s);
        if (s.toString().length() == 0) {
            dismissSearchData();
        }
    }


    /**
     * Left empty; the first load happens in initView.
     */
    @Override
    protected void loadData() {

    }


    /**
     * 重新定位
     */
    @Override
    public void cityChange(String city) {
        super.cityChange(city);
        Log.e("Home", city);
        cityName = city;
        cityNameTv.setText(cityName);
        page = 1;
        // Unlike a pull refresh, a city change turns load more back on before loading.
        mSmartRefresh.setEnableLoadMore(true);
        reqData();


    }

    @Override
    public void onErrorGetBussnessList(boolean search, String error) {

        Toast(error);
        // Runs before the state change so a failed pull or load more stops its spinner.
        finishRefresh();
        // A list error shows the error state. A search error opens the popup with null.
        if (!search) {
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            showSearchData(null);
        }
    }

    @Override
    public void onSuccessGetBussnessList(boolean search, ShopEntity shopEntity) {
        // Ends the refresh first, whichever branch follows.
        finishRefresh();
        List<ShopEntity.BodyBean> body = shopEntity.getBody();
        // A null or an empty body gives the empty state for the list, or an empty search popup.
        if (body != null) {
            // The two size checks exclude each other, so each non-null body takes exactly one
            // branch.
            if (body.size() == 0) {
                if (!search) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    showSearchData(null);
                }
            }
            if (body.size() != 0) {
                if (!search) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    if (page == 1) {
                        bussnessList.clear();
                        bussnessList.addAll(body);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        bussnessList.addAll(body);
                    }
                    // One full notify covers both the replace and the append case.
                    adapter.notifyDataSetChanged();

                } else {
                    showSearchData(body);
                }
            }
        } else {
            if (!search) {
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                showSearchData(null);
            }
        }
    }

    @Override
    public void onErrorGetShopType(String error) {
        tabTypeTv.setText("获取失败");

    }

    @Override
    public void onSuccessGetShopType(ShopTypeEntity entity) {
        // This label is overwritten below when no types come back.
        tabTypeTv.setText("筛选类型");
        bodyBeans.clear();
        // A null body leaves both lists empty and shows the no-types label.
        if (entity.getBody() != null) bodyBeans.addAll(entity.getBody());
        selectShopType.clear();
        if (bodyBeans != null && bodyBeans.size() != 0) {
            for (ShopTypeEntity.BodyBean bodyBean : bodyBeans) {
                selectShopType.add(bodyBean.getDataKey());
            }
        } else {
            tabTypeTv.setText("暂无筛选类型");
        }
    }


    /**
     * Passing null shows the popup with no results. The popup is built once, shown under the
     * search bar only when not already showing, and gets new data on every call.
     */
    public void showSearchData(List<ShopEntity.BodyBean> list) {
        if (mPopup == null) {
            mPopup = new SearchShopPopupWindow(mActivity);
            mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopup.setOutsideTouchable(false);
            // Not focusable, so the search box keeps the keyboard and typing goes on while results
            // are shown.
            mPopup.setFocusable(false);
        }
        if (!mPopup.isShowing()) {
            mPopup.showAsDropDown(topSearchLl);
        }
        mPopup.dataChange(list);
    }

    /**
     * Does nothing before the first search or when the popup is already closed.
     */
    public void dismissSearchData() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // When the fragment is hidden the search popup closes, so it does not stay over another
        // screen.
        if (!isVisible) {
            dismissSearchData();
        }
    }

    /**
     * Ends whichever gesture is running, refresh or load more; with neither running it does
     * nothing.
     */
    public void finishRefresh() {
        if (mSmartRefresh.isRefreshing()) {
            mSmartRefresh.finishRefresh();
        }
        if (mSmartRefresh.isLoading()) {
            mSmartRefresh.finishLoadMore(); //结束load more加载
        }
    }

}
