/*
 * Shows the merchants of a city as markers on a Baidu map, lets the user search them and opens
 * their details. The presenter returns either the full list or a search result through
 * onSuccessGetBussnessList, with a flag telling which. Shops are grouped by identical coordinates
 * into MarkerEntity objects, and one marker is drawn per group; search hits get a highlighted icon
 * set and their ids go into mFindResult. Shop pictures are loaded with Glide into one shared
 * hidden template view, which is turned into each icon as it arrives. Tapping a marker restores
 * the previously tapped marker's icon, highlights the new one, and shows a popup for a single shop
 * or a bottom-sheet list for a group.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.listener.ResultListener;
import com.welravia.z.sunshinemanage.network.View.ICapView;
import com.welravia.z.sunshinemanage.network.present.CapPresent;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;
import com.welravia.z.sunshinemanage.ui.adpater.ShopDetailListAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.MarkerEntity;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的地图界面  数据详情展示使用BottomSheetBehavior  数据搜索使用上部地图搜索框
 */

public class CapNewFragment extends BaseFragment<CapPresent> implements ICapView {
    private static final String TAG = CapNewFragment.class.getSimpleName();

    /**
     * The view fields are set by the generated binder in bind and nulled in unbind; onDestroy also
     * nulls mMapView, and the location listener checks it before touching the map.
     */
    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.et_search_key)
    EditText searchEt;
    @Bind(R.id.bottom_sheet)
    View bottomSheet;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Kept from onCreateView, which inflates the marker template into this container before the
     * base class builds the fragment view.
     */
    public ViewGroup container;
    public LayoutInflater inflater;
    /**
     * Created only by startLocation; onDestroy stops it when it is non-null.
     */
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    private List<OverlayOptions> options = new ArrayList<>();
    /**
     * Taken from bottomSheet in initView. showBottomSheetView collapses it to reveal a group's
     * list, and showPopWindow hides it before showing a single shop.
     */
    private BottomSheetBehavior<View> behavior;
    /**
     * City used by every full-list and search request: read from preferences in initData and
     * replaced by cityChange.
     */
    private String cityName;
    /**
     * Kept so that an empty search can redraw every shop, and a non-empty search can be split into
     * hits and non-hits.
     */
    private List<ShopEntity.BodyBean> mAllShops = new ArrayList<>();//全部商户数据
    /**
     * Marker whose icon the next tap restores; it is set on every tap, for single shops and groups
     * alike.
     */
    private Marker mOldMarker;//记录当前点击的marker

    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * Merchant ids of the shops highlighted by the latest non-empty search. The click listener
     * leaves the icons of these shops alone so they stay highlighted. It is cleared whenever a
     * non-empty full list is drawn.
     */
    private List<Integer>  mFindResult =new ArrayList<>();
    /**
     * Replaced by a new adapter on every group tap.
     */
    private ShopDetailListAdapter adapter;
    /**
     * A new window is made on each single-shop tap; onFragmentVisibleChange dismisses the current
     * one when the fragment is hidden.
     */
    private PopupWindow mPopWindow;
    /**
     * Groups for the plain markers, cleared and refilled each time markers are drawn, because
     * dataToMarkerEList appends rather than replaces.
     */
    private List<MarkerEntity> mMarkerEntityList = new ArrayList<>();//marker集合实体类list
    /**
     * Groups for the search hits, drawn with the highlighted icons by addSearchMarker.
     */
    private List<MarkerEntity> mSearchMarkerEntityList =new ArrayList<>();//搜索的marker集合实体类


    /**
     * The presenter is given this fragment as its ICapView, and its results come back through the
     * onSuccess and onError callbacks below.
     */
    @Override
    protected CapPresent createPresenter() {
        return new CapPresent(this);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_cap_new;
    }

    /**
     * Builds the marker template only while markerView is null, then lets the base class create
     * the fragment's own view. The template is inflated into container with attachToRoot true and
     * hidden with GONE. Its ViewHolder is stored as its tag so returnPicView can reach the image
     * and name views. Because the check is on the field, a second call reuses the template made by
     * the first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        if(markerView == null) {
            viewHolder = new ViewHolder();
            markerView = (FrameLayout) inflater.inflate(R.layout.fragment_shop_name, container, true).findViewById(R.id.bitmapFl);
            viewHolder.mShopImgIV = markerView.findViewById(R.id.iv_shop_img);
            viewHolder.mShopNameTV = markerView.findViewById(R.id.tv_shop_name);
            markerView.setTag(viewHolder);
            markerView.setVisibility(View.GONE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Left empty; the first request is made in initData instead.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Reads statusBarView and bottomSheet, so the views must already be bound. It registers for
     * EventBus messages, which onDestroy undoes, and sizes the spacer to the status bar height so
     * content starts below it. It then sets up the map. BottomSheetBehavior.from only succeeds
     * when bottomSheet's layout params carry that behavior.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        registerEventBus(this);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = getStatusBarHeight();
        statusBarView.setLayoutParams(lp);
        initBaiduMap();
        behavior = BottomSheetBehavior.from(bottomSheet);
    }
    /**
     * Reads the stored city, with a built-in default when none is stored, then requests that
     * city's full list and wires the keyboard search action.
     */
    @Override
    public void initData() {
        super.initData();
        cityName = PrefUtils.getString(mActivity, "cityName", "福州");
        getShopList(cityName);
        // Only the keyboard's search action is handled, and it is consumed by returning true
        // whether or not a request is sent; any other action returns false and is left to the
        // default handling.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchEt);
                    // The text is trimmed, so a key made only of spaces counts as empty and shows
                    // a hint toast instead of searching.
                    String searchKey = searchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        Toast("请先输入搜索内容");
                    } else {
                        // Searches within the current city; the response is drawn by
                        // onSuccessGetBussnessList, which tells a search from a full load by its
                        // isRefreshSearch flag.
                        mPresenter.SearchShopList(cityName, searchKey);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void hideKeyboard(View v) {
        // Uses v's window token, so v must be attached to a window for the keyboard to close.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //=================================== 地图相关代码 start =====================================
    private void initBaiduMap() {
        // Configures the map once and then centers it. The zoom of 18 set here is replaced by the
        // zoom of 14 that setCenterPosition applies inside getLocationInfo, so the map opens at
        // 14.
        mBaiduMap = mMapView.getMap();
        setBaiduMapZoom(mBaiduMap, 18);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//使用普通地图
        mMapView.showZoomControls(false);//放大缩小按钮
        mBaiduMap.getUiSettings().setCompassEnabled(false);//指南针小图标
        mMapView.showScaleControl(false);//缩放比例尺
        mBaiduMap.setTrafficEnabled(true);//显示交通图
        getLocationInfo();
    }
    //设置当前位置到地图
    public void getLocationInfo() {
        // Centers on the last coordinates saved in preferences as strings. If either one is
        // missing, the fixed fallback point below is used. The stored strings must parse as
        // doubles, or parseDouble throws NumberFormatException.
        String latitude = PrefUtils.getString(getContext(), "latitude", "");
        String longitude = PrefUtils.getString(getContext(), "longitude", "");
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            setCenterPosition(mBaiduMap, 26.07991, 119.30692);
        } else {
            setCenterPosition(mBaiduMap, Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
    }
    /**
     * Called through the text watcher that the generated binder attaches. Only the change to an
     * empty box does anything: it reloads the full list, so clearing a search, by hand or through
     * OnClick, restores every shop. Non-empty text waits for the keyboard search action.
     */
    @OnTextChanged(value = R.id.et_search_key,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s){
        Log.e("lbc", "afterTextChanged , s = " + s);
        if(s.toString().length() <= 0){
            getShopList(cityName);
        }
    }

    /**
     * Removes every overlay, then empties the search box. setText fires the text watcher, and its
     * empty-text branch requests the full list again, which redraws the markers.
     */
    @OnClick(R.id.refresh_cap)
    void OnClick(){
        mBaiduMap.clear();
        searchEt.setText("");
    }
    /**
     * 城市选择广播
     * @param city
     */
    @Override
    public void cityChange(String city) {
        // Stores the new city for later searches and requests its full list; the old markers stay
        // on the map until the response redraws it.
        super.cityChange(city);
        Log.e("CapFragment",city);
        cityName = city;
        getShopList(city);
    }
    public void startLocation() {
        // Turns on the my-location layer and starts a client that asks for GPS fixes with
        // addresses, in bd09ll coordinates, every 1000 ms. MyLocationListener stops the client
        // after its first usable fix, so in effect one position is taken per start.
        mBaiduMap.setMyLocationEnabled(true);
        //初始化LocationClient
        mLocationClient = new LocationClient(getContext());

        //设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//是否打开GPS
        option.setCoorType("bd09ll");//设置返回值的坐标类型。 bd09ll 表示百度经纬度坐标系
        option.setScanSpan(1000);//设置发起定位请求的时间间隔,单位毫秒
        option.setIsNeedAddress(true);//返回的定位结果是否包含地址信息
        mLocationClient.setLocOption(option);

        //注册位置监听器
        MyLocationListener listener = new MyLocationListener();
        mLocationClient.registerLocationListener(listener);

        mLocationClient.start();//开始定位请求
    }

    /**
     * Pushes each fix to the location layer and recenters the map on it. It returns early when the
     * fix is null or when onDestroy has already nulled mMapView.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);//设置定位数据到地图
            Log.i("lbc", "定位地址：" + location.getAddrStr());
            setCenterPosition(mBaiduMap, location.getLatitude(), location.getLongitude());

            // Stopping after one fix turns the periodic scan set in startLocation into a single
            // update.
            mLocationClient.stop();//关闭定位请求
        }

    }

    //==================================== 地图相关代码 end ======================================

    private void getShopList(String cityName) {
        // Every full reload goes through here: startup in initData, an emptied search box, a city
        // change and the login or logout event.
        mPresenter.GetShopList(cityName);
    }

    /**
     * Shows the message only; the markers already on the map are left unchanged for both kinds of
     * request.
     */
    @Override
    public void onErrorGetBussnessList(boolean isRefreshSearch,String message) {
        Toast(message);
    }

    /**
     * Handles four cases. A null or empty body clears the map; a full load then just shows a
     * toast, while a search redraws the last full list so the map is not left empty. A non-empty
     * full load replaces mAllShops and draws every shop plain. A non-empty search redraws
     * mAllShops split in two: shops whose id appears in the response get highlighted markers and
     * their ids go to mFindResult, and all others get plain ones.
     */
    @Override
    public void onSuccessGetBussnessList(boolean isRefreshSearch,ShopEntity shopEntity) {
        List<ShopEntity.BodyBean> shops = shopEntity.getBody();
        if (null != shops) {
            if(shops.size() == 0){
                /**
                 * 判断当前是搜索请求后返回的数据为空还是所有商户为空地图不添加点
                 */
                if(!isRefreshSearch){
                    mBaiduMap.clear();
                    Toast("暂无商家");
                }else{
                    mBaiduMap.clear();
                    // With no full list loaded yet there is nothing to restore, and the map stays
                    // empty.
                    if(mAllShops.size() > 0){
                        mMarkerEntityList.clear();
                        dataToMarkerEList(mMarkerEntityList,mAllShops);
                        setMarkerToBaiduMap(mAllShops, mMarkerEntityList);
                    }
                    Toast("暂无搜索到商家");
                }
            }
            // Kept as a separate test; an empty body has already been handled above and does not
            // enter this block.
            if(shops.size() != 0) {
                //全部商户请求
                if (!isRefreshSearch) {
                    // mAllShops keeps its own list of the beans, so later searches compare against
                    // this load even if the response list changes.
                    mAllShops.clear();
                    mAllShops.addAll(shops);
                    // Every shop is drawn unselected, so no search hit remains.
                    mFindResult.clear();
                    mBaiduMap.clear();
                    // Cleared first because dataToMarkerEList appends to the list it is given.
                    mMarkerEntityList.clear();
                    dataToMarkerEList(mMarkerEntityList,shops);
                    //设置所有商户到地图
                    setMarkerToBaiduMap(shops, mMarkerEntityList);
                    Log.i("lbc" , "marker该设置多少个？===" +mMarkerEntityList.size());
                } else {
                    mBaiduMap.clear();
                    List<ShopEntity.BodyBean>   searchNotContain = new ArrayList<>();
                    List<ShopEntity.BodyBean>   searchResult = new ArrayList<>();
                    // Walks mAllShops, not the response, so only shops from the last full load can
                    // be drawn. For example, with mAllShops holding ids 1, 2 and 3 and a response
                    // of ids 2 and 9: shops 1 and 3 go to searchNotContain, shop 2 goes to
                    // searchResult, and id 9 is not drawn.
                    for(ShopEntity.BodyBean all : mAllShops){
                        if(!isInSearchDatas(shops,all)){
                            searchNotContain.add(all);
                        }else{
                            searchResult.add(all);
                        }
                    }

                    //记录搜索到的商户id
                    mFindResult.clear();
                    // Recorded so that marker taps leave these shops' highlighted icons in place.
                    for (ShopEntity.BodyBean findResult : searchResult){
                        mFindResult.add(findResult.getMerchantId());
                    }
                    //搜索没有到的商户所在位置坐标集合
                    mMarkerEntityList.clear();
                    // Non-hits are drawn first because setMarkerToBaiduMap clears the map; the
                    // hits are then added on top without another clear.
                    dataToMarkerEList(mMarkerEntityList,searchNotContain);

                    //设置非搜索结果的商户到地图上
                    setMarkerToBaiduMap(searchNotContain, mMarkerEntityList);

                    //搜索商户所在位置坐标集合
                    mSearchMarkerEntityList.clear();
                    // Hits are grouped the same way; setSearchMarkerToBaiduMap then fits the zoom
                    // to them when there are two or more.
                    dataToMarkerEList(mSearchMarkerEntityList,searchResult);
                    //设置搜索到的商户位置到地图
                    setSearchMarkerToBaiduMap(searchResult,mSearchMarkerEntityList);
                }
            }
        }
        else{
            // A null body is handled exactly like an empty one above.
            if(!isRefreshSearch){
                mBaiduMap.clear();
                Toast("暂无商家");
            }else{
                mBaiduMap.clear();
                if(mAllShops.size() > 0){
                    mMarkerEntityList.clear();
                    dataToMarkerEList(mMarkerEntityList,mAllShops);
                    setMarkerToBaiduMap(mAllShops, mMarkerEntityList);
                }

                Toast("暂无搜索到商家");
            }
        }
    }

    /**
     * 判断搜索返回的数据在所有数据中是否有
     * @param searchDatas
     * @param target
     * @return
     */
    public boolean isInSearchDatas(List<ShopEntity.BodyBean> searchDatas,ShopEntity.BodyBean target){
        // Linear scan comparing merchant ids only; other fields of the two beans may differ. An
        // empty list matches nothing.
        if(searchDatas.size() <= 0){
            return false;
        }
        for(int i=0;i<searchDatas.size();i++){
            if(searchDatas.get(i).getMerchantId() == target.getMerchantId()){
                return true;
            }
        }
        return false;
    }

    /**
     * 配置自定义Marker点的数据实体类
     * @param markerEntityList
     * @param data
     * @return
     */
    private List<MarkerEntity> dataToMarkerEList(List<MarkerEntity> markerEntityList,List<ShopEntity.BodyBean> data) {
        // Groups shops by exact latitude and longitude strings, appending to markerEntityList and
        // returning that same list. A shop whose coordinates already have an entry joins it and
        // raises its count; otherwise a new entry is made. For example, shops A and B at
        // "1.5","2.5" and C elsewhere give two entries: one holding A and B, drawn as a count
        // badge, and one holding C, drawn as a single-shop marker.
        for (int i = 0; i < data.size(); i++) {
            ShopEntity.BodyBean bodyBean = data.get(i);
            // The first shop always starts a new entry, since there is nothing yet to match
            // against.
            if (markerEntityList.size() == 0) {
                MarkerEntity entity = new MarkerEntity();
                entity.index = 0;
                entity.latitude = bodyBean.getLatitude();
                entity.longitude = bodyBean.getLongitude();
                entity.addDataBean(bodyBean);
                entity.count++;
                markerEntityList.add(entity);
            } else {
                // -1 means no entry yet has these coordinates.
                int temp = getIndex(markerEntityList,bodyBean);
                if (-1 == temp) {
                    MarkerEntity markerEntity = new MarkerEntity();
                    markerEntity.index++;
                    markerEntity.latitude = bodyBean.getLatitude();
                    markerEntity.longitude = bodyBean.getLongitude();
                    markerEntity.addDataBean(bodyBean);
                    markerEntity.count++;
                    markerEntityList.add(markerEntity);
                } else {
                    markerEntityList.get(temp).count++;
                    markerEntityList.get(temp).addDataBean(bodyBean);
                }
            }
        }
        return markerEntityList;
    }
    /**
     * 判断list中是否存在目标对象
     *
     * @param target
     * @return 如果存在返回下标，否则返回 -1
     */
    public int getIndex(List<MarkerEntity> infos, ShopEntity.BodyBean target) {
        // Compares coordinates as strings with equals, so "1.50" and "1.5" count as different
        // places; returns the first matching index.
        for (int i = 0; i < infos.size(); i++) {
            MarkerEntity info = infos.get(i);
            if (target.getLatitude().equals(info.latitude) && target.getLongitude().equals(info.longitude)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Applies zoom 14 along with the new center, replacing any zoom set before.
     * setSearchMarkerToBaiduMap sets its own zoom after calling through here for that reason.
     */
    public void setCenterPosition(BaiduMap mBaiduMap, double lat, double lng) {
        LatLng center = new LatLng(lat, lng);
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(center).zoom(14).build());
        mBaiduMap.setMapStatus(status);
    }

    /**
     * The builder is given only a zoom value.
     */
    public void setBaiduMapZoom(BaiduMap baiduMap, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(zoom);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 添加marker到地图上
     * @param data
     * @param markerEntityList
     */
    public void setMarkerToBaiduMap(List<ShopEntity.BodyBean> data, List<MarkerEntity> markerEntityList) {
        // Clears every overlay first, including search markers and the location marker. Only the
        // grouped entries are drawn; data is not read.
        mBaiduMap.clear();
        // 自定义覆盖物的点击监听
        addMarker(markerEntityList);
    }

    /**
     * 添加搜索到的商户所在位置mark
     * @param data
     * @param searchMarkerEntityList
     */
    public void  setSearchMarkerToBaiduMap(List<ShopEntity.BodyBean> data,List<MarkerEntity> searchMarkerEntityList){
        //根据搜索结果的范围调整缩放级别
        if(data.size()>1){
           // Fits the zoom to the spread of the hits. selectPoint runs first as the argument,
           // recentering the map at zoom 14, and this update then replaces the zoom. A single hit
           // leaves the previous center and zoom as they were.
           mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(levelArr[selectPoint(data)]).build()));
        }
        // Adds markers without clearing, so the plain markers drawn just before stay on the map.
        addSearchMarker(searchMarkerEntityList);
    }

    //监听点击事件
    BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {
        // Handles every marker tap in two halves. First, the marker tapped before gets its plain
        // icon back. Then the tapped marker gets the highlighted icon and its details are shown.
        // Markers of search hits are skipped in both halves, since they already carry highlighted
        // icons. The extra-info bundle written by putDataToMarkerOptions tells a single shop
        // ("entity") from a group ("list").
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (null != mOldMarker) {
                Bundle oldBundle = mOldMarker.getExtraInfo();
                if(oldBundle.getString("is_entity").equals("entity")){
                    MarkerEntity markerEntity = (MarkerEntity) oldBundle.getSerializable("marker_entity");
                    ShopEntity.BodyBean bean = markerEntity.getmList().get(0);
                    // Search-hit check: whether this shop's id is among the current hits.
                    boolean isSearch = false;
                    for(int temp : mFindResult){
                        if(temp == bean.getMerchantId()){
                            isSearch = true;
                            break;
                        }
                    }
                    if(!isSearch) {
                        //恢复未选中的图标
                        final BitmapDescriptor[] oldIcon = {null};
                        // With four or more picture urls, the plain icon is rebuilt from the shop
                        // picture: index 1 when the shop has devices, index 0 otherwise. With
                        // fewer urls, a bundled icon is chosen by merchant type 1 to 5, with any
                        // other type using the type-1 pair. Within each pair, _y is used for a
                        // shop with devices and _n for one without.
                        if(bean.getUrls().size() >= 4){//商家image的list
                            // returnPicView fills the shared template once the picture has
                            // arrived, unselected and without the name; the template is
                            // snapshotted into the icon of the marker clicked before.
                            final Marker oldMarker = mOldMarker;
                            ResultListener restore = new ResultListener() {
                                @Override
                                public void onReturnResult(Object res) {
                                    Bitmap bitmap = getViewBitmap((View) res);// 生成图片
                                    oldMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                }
                            };
                            if(bean.getDeviceTotalNum() > 0){
                                returnPicView(bean.getUrls().get(1), bean.getMerchantName(), false, false, restore);
                            }else{
                                returnPicView(bean.getUrls().get(0), bean.getMerchantName(), false, false, restore);
                            }
                        }else{
                            //按商户类型使用默认图层样式
                            if(1 == bean.getMerchantType()) {
                                if(bean.getDeviceTotalNum() > 0) {
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);
                                }else{
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                                }
                            }
                            else if(2 == bean.getMerchantType()) {
                                if(bean.getDeviceTotalNum() > 0) {
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_y);
                                }else{
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_n);
                                }
                            }
                            else if(3 == bean.getMerchantType()) {
                                if(bean.getDeviceTotalNum() > 0) {
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_y);
                                }else{
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_n);
                                }
                            }
                            else if(4 == bean.getMerchantType()) {
                                if(bean.getDeviceTotalNum() > 0) {
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_y);
                                }else{
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_n);
                                }
                            }
                            else if(5 == bean.getMerchantType()) {
                                if(bean.getDeviceTotalNum() > 0) {
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_y);
                                }else{
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_n);
                                }
                            }
                            else {
                                if(bean.getDeviceTotalNum() > 0) {
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);
                                }else{
                                    oldIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                                }
                            }
                            // The bundled icon is set at once, unlike the picture path, whose icon
                            // arrives later.
                            mOldMarker.setIcon(oldIcon[0]);
                        }
                    }
                }else{
                    // A group is judged by its first shop's id; when it is not a hit, its count
                    // badge is rebuilt on the default background.
                    List<ShopEntity.BodyBean> datas = ((MarkerEntity) oldBundle.getSerializable("marker_entity")).getmList();

                    boolean isSearch = false;
                    for(int temp : mFindResult){
                        if(temp == datas.get(0).getMerchantId()){
                            isSearch = true;
                            break;
                        }
                    }
                    if(!isSearch) {

                        // A fresh view per tap, unlike the shared template used for pictures.
                        View oldMarkerView = getActivity().getLayoutInflater().inflate(R.layout.view_shop_number, null);

                        ((LinearLayout) oldMarkerView.findViewById(R.id.lay_num)).setBackgroundResource(R.mipmap.icon_map_default);
                        ((TextView) oldMarkerView.findViewById(R.id.tv_shop_name)).setText(datas.size() + "");// 设置商户数量
                        Bitmap bitmap = getViewBitmap(oldMarkerView);// 生成图片
                        mOldMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    }
                }
            }
            // Second half: highlight the tapped marker and show its details.
            Bundle bundle = marker.getExtraInfo();
            final BitmapDescriptor[] newIcon = {null};

            if(bundle.getString("is_entity").equals("entity")){
                MarkerEntity markerEntity = (MarkerEntity) bundle.getSerializable("marker_entity");
                List<ShopEntity.BodyBean> list = markerEntity.getmList();
                ShopEntity.BodyBean bean = list.get(0);
                boolean isSearch = false;
                for(int temp : mFindResult){
                    if(temp == bean.getMerchantId()){
                        isSearch = true;
                        break;
                    }
                }
                if(!isSearch) {
                    // The highlighted picture uses url index 3 when the shop has devices and 2
                    // otherwise, the same choice addSearchMarker makes.
                    if(bean.getUrls().size() >= 4){//商家image的list
                        // isClick gives the selected size; the icon is set once the picture has
                        // arrived.
                        ResultListener select = new ResultListener() {
                            @Override
                            public void onReturnResult(Object res) {
                                Bitmap bitmap = getViewBitmap((View) res);// 生成图片
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            }
                        };
                        if(bean.getDeviceTotalNum() > 0){
                            returnPicView(bean.getUrls().get(3), bean.getMerchantName(), false, true, select);
                        }else{
                            returnPicView(bean.getUrls().get(2), bean.getMerchantName(), false, true, select);
                        }
                    }else {
                        // Same type mapping as the restore half, with *_selected for shops with
                        // devices and *_n_selected for shops without.
                        if(1 == bean.getMerchantType()) {
                            if(bean.getDeviceTotalNum() > 0) {
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_selected);
                            }
                            else{
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected);
                            }
                        }
                        else if(2 == bean.getMerchantType()) {
                            if(bean.getDeviceTotalNum() > 0) {
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_selected);
                            }
                            else{
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_n_selected);
                            }
                        }
                        else if(3 == bean.getMerchantType()) {
                            if(bean.getDeviceTotalNum() > 0) {
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_selected);
                            }
                            else{
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_n_selected);
                            }
                        }
                        else if(4 == bean.getMerchantType()) {
                            if(bean.getDeviceTotalNum() > 0) {
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_selected);
                            }
                            else{
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_n_selected);
                            }
                        }
                        else if(5 == bean.getMerchantType()) {
                            if(bean.getDeviceTotalNum() > 0) {
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_selected);
                            }
                            else{
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_n_selected);
                            }
                        }
                        else {
                            if(bean.getDeviceTotalNum() > 0) {
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_selected);
                            }
                            else{
                                newIcon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected);
                            }
                        }

                        marker.setIcon(newIcon[0]);
                    }
                }
                // Recorded even for a search hit; the next tap then finds it in mFindResult and
                // leaves its icon alone.
                mOldMarker = marker;
                // A single shop opens the popup, which also hides the bottom sheet.
                showPopWindow(bean);
            }else{
                List<ShopEntity.BodyBean> list = ((MarkerEntity) bundle.getSerializable("marker_entity")).getmList();
                boolean isSearch = false;
                for(int temp : mFindResult){
                    if(temp == list.get(0).getMerchantId()){
                        isSearch = true;
                        break;
                    }
                }
                if(!isSearch) {
                    // The group badge is redrawn on the selected background with the group's shop
                    // count.
                    View markerView = getActivity().getLayoutInflater().inflate(R.layout.view_shop_number, null);
                    ((LinearLayout) markerView.findViewById(R.id.lay_num)).setBackgroundResource(R.mipmap.icon_map_default_selected);
                    ((TextView) markerView.findViewById(R.id.tv_shop_name)).setText(list.size() + "");// 设置商户数量
                    Bitmap bitmap = getViewBitmap(markerView);// 生成图片
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
                // The group's list opens in the bottom sheet instead of a popup.
                mOldMarker = marker;
                //底部显示商家具体信息
                showBottomSheetView(list);
            }
            return false;
        }
    };
    /**
     * Holds the two views inside markerView; returnPicView reloads it from the template's tag on
     * every call.
     */
    public ViewHolder viewHolder;
    public class ViewHolder {
        ImageView mShopImgIV;
        TextView mShopNameTV;
    }

    /**
     * Paired by index with levelArr, 19 entries each. getLevel picks the entry closest to the span
     * between the hits, as DistanceUtil reports it, and levelArr gives the zoom for that index.
     * For example, a span of 1200 is nearest 1000 at index 5, giving zoom 16.
     */
    private int[]    distanceArr = {20,50,100,200,500,1000,2000,5000,10000,20000,25000,50000,100000,200000,500000,1000000,2000000,5000000,10000000};
    private int[]      levelArr = {21,20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3};
    /**
     * llStart holds the minimum latitude and longitude of the last box built by selectPoint, and
     * llEnd the maximums.
     */
    private LatLng llStart;//起点
    private LatLng llEnd;//终点
    /**
     * Takes the bounding box of the shops' coordinates, centers the map on its middle at zoom 14,
     * and returns the levelArr index for the diagonal between its corners. It reads index 0, so at
     * least one point is needed; its only caller passes two or more. For example, hits at
     * latitudes 1.0 and 1.2 and longitudes 2.0 and 2.4 center the map at 1.1, 2.2.
     */
    public int selectPoint(List<ShopEntity.BodyBean> point){
        double[] lats = new double[point.size()];
        double[] lons = new double[point.size()];
        for(int i=0;i<point.size();i++){
            lats[i] = Double.parseDouble(point.get(i).getLatitude());lons[i] = Double.parseDouble(point.get(i).getLongitude());
        }
        // Minimum and maximum start from the first point, so any set of coordinates works without
        // sentinel values.
        double minLat = lats[0];
        double maxLat = lats[0];
        for (int i = 0; i < lats.length; i++) {
            if ( maxLat < lats[i]) {
                maxLat = lats[i];
            }
            if ( minLat > lats[i]) {
                minLat = lats[i];
            }
        }
        double minLon = lons[0];
        double maxLon = lons[0];
        for (int i = 0; i < lons.length; i++) {
            if ( maxLon < lons[i]) {
                maxLon = lons[i];
            }
            if ( minLon > lons[i]) {
                minLon = lons[i];
            }
        }

        setCenterPosition(mBaiduMap, (minLat+maxLat)/2.0,(minLon+maxLon)/2.0);
        llStart = new LatLng(minLat, minLon);
        llEnd = new LatLng(maxLat, maxLon);
        // The cast truncates the distance to a whole number before it is matched.
        return getLevel((int)DistanceUtil.getDistance(llStart, llEnd));
    }

    /**
     * Returns the index of the distanceArr entry with the smallest absolute difference from
     * distance. The comparison is strict, so on a tie the earlier, smaller entry wins: 35 is 15
     * from both 20 and 50, and index 0 is kept. tag starts at -1 and changes only when a
     * difference is below 10000000.
     */
    private int getLevel(int distance) {
        int minNum = 10000000;
        int tag = -1;
        for (int i = 0; i < distanceArr.length; i++) {
            int temp = distanceArr[i] - distance;
            // Both branches compare the absolute difference, whichever side of the entry distance
            // lies on.
            if(temp < 0 ){
                if (minNum > -temp) {
                    minNum = -temp;
                    tag = i;
                }
            }else{
                if (minNum > temp) {
                    minNum = temp;
                    tag = i;
                }
            }

        }
        return tag;
    }

    /**
     * addMarker添加商户标记
     *
     * @param markerEntityList
     */
    private void addMarker(final List<MarkerEntity> markerEntityList) {
        // Draws one plain marker per group. A single shop shows its picture when it has four or
        // more urls and the url for its device state (index 1 with devices, 0 without) is
        // non-empty; otherwise it gets a bundled icon for its type and device state. Picture
        // markers are added later, from the Glide callback, so they can appear after this method
        // returns and in load order. A group shows its count on a freshly inflated badge.
        for (int i = 0; i < markerEntityList.size(); i++) {
            if (null != markerEntityList.get(i)) {
                final MarkerEntity mMarkerTemp = markerEntityList.get(i);
                // A one-element array, because the anonymous ResultListener assigns the icon and
                // captured locals must be effectively final.
                final BitmapDescriptor[] pic = {null};
                if (1 == mMarkerTemp.count) {
                    final ShopEntity.BodyBean bodyBean = mMarkerTemp.getmList().get(0);//商家数据

                    if(bodyBean.getUrls().size() >= 4){//商家image的list
                        if (bodyBean.getDeviceTotalNum() > 0){
                            //没有图片
                            if (bodyBean.getUrls().get(1) == null ||
                                    TextUtils.isEmpty(bodyBean.getUrls().get(1))){
                                // A null or empty picture url falls back to the bundled
                                // with-devices icon for the shop's type, with unknown types using
                                // the type-1 icon.
                                if(1 == bodyBean.getMerchantType()) {
                                        pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);

                                }
                                else if(2 == bodyBean.getMerchantType()) {
                                        pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_y);

                                }
                                else if(3 == bodyBean.getMerchantType()) {
                                        pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_y);

                                }
                                else if(4 == bodyBean.getMerchantType()) {
                                        pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_y);

                                }
                                else if(5 == bodyBean.getMerchantType()) {
                                        pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_y);

                                }
                                else {
                                        pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);
                                }
                                putDataToMarkerOptions(pic[0], mMarkerTemp);
                            }else{
                                // With isBlue and isClick both false, the picture takes the plain
                                // size and the name stays hidden.
                                returnPicView(bodyBean.getUrls().get(1), bodyBean.getMerchantName(), false,false,new ResultListener() {
                                    @Override
                                    public void onReturnResult(Object res) {
                                        // The template becomes a descriptor inside the callback,
                                        // while it still shows this shop's picture.
                                        pic[0] = BitmapDescriptorFactory.fromView((View)res);
                                        putDataToMarkerOptions(pic[0], mMarkerTemp);
                                    }
                                });
                            }

                        }else{
                            // Without devices, the same logic applies with url index 0 and the _n
                            // icons.
                            if (bodyBean.getUrls().get(0) == null ||
                                    TextUtils.isEmpty(bodyBean.getUrls().get(0))){

                                if(1 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                                }
                                else if(2 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_n);
                                }
                                else if(3 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_n);
                                }
                                else if(4 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_n);
                                }
                                else if(5 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_n);
                                }
                                else {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                                }
                                putDataToMarkerOptions(pic[0], mMarkerTemp);
                            }else{
                                returnPicView(bodyBean.getUrls().get(0), bodyBean.getMerchantName(), false,false,new ResultListener() {
                                    @Override
                                    public void onReturnResult(Object res) {
                                        pic[0] = BitmapDescriptorFactory.fromView((View)res);
                                        putDataToMarkerOptions(pic[0], mMarkerTemp);
                                    }
                                });
                            }
                        }

                    }else{
                        //按商户类型使用默认图层样式
                        if(1 == bodyBean.getMerchantType()) {
                            // Under four urls, a bundled icon is chosen by type and device state,
                            // with no network load.
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                            }
                        }
                        else if(2 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_y);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_n);
                            }
                        }
                        else if(3 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_y);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_n);
                            }
                        }
                        else if(4 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_y);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_n);
                            }
                        }
                        else if(5 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_y);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_n);
                            }
                        }
                        else {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                            }
                        }
                        putDataToMarkerOptions(pic[0], mMarkerTemp);
                    }

                }
                else {
                    // 同一位置有多个商户时显示商户数量
                    View markerView = getActivity().getLayoutInflater().inflate(R.layout.view_shop_number, null);
                    ((TextView) markerView.findViewById(R.id.tv_shop_name)).setText(mMarkerTemp.count + "");// 设置商户数量
                    // The badge is turned into a bitmap at once, so group markers are added before
                    // this method returns.
                    pic[0] = BitmapDescriptorFactory.fromBitmap(getViewBitmap(markerView));// 生成图片
                    putDataToMarkerOptions(pic[0], mMarkerTemp);
                }


            }
        }
        // Registers the same listener object again on every draw.
        mBaiduMap.setOnMarkerClickListener(listener);
    }



    /**
     * addMarker添加搜索到的商户标记
     *
     * @param markerEntityList
     */
    private void addSearchMarker(final List<MarkerEntity> markerEntityList) {
        // Mirrors addMarker for search hits. It uses picture urls 3 (with devices) and 2
        // (without), with isBlue true so the picture takes the larger size and shows the shop
        // name. It uses the *_selected and *_n_selected bundled icons, and group badges on the
        // selected background. It does not clear the map.
        for (int i = 0; i < markerEntityList.size(); i++) {
            if (null != markerEntityList.get(i)) {
                final MarkerEntity mMarkerTemp = markerEntityList.get(i);
                final BitmapDescriptor[] pic = {null};
                if (1 == mMarkerTemp.count) {
                    final ShopEntity.BodyBean bodyBean = mMarkerTemp.getmList().get(0);//商家数据

                    if(bodyBean.getUrls().size() >= 4){//商家image的list
                        if (bodyBean.getDeviceTotalNum() > 0){
                            //没有图片
                            if (bodyBean.getUrls().get(3)== null ||
                                    TextUtils.isEmpty(bodyBean.getUrls().get(3))){

                                // A null or empty url falls back to the with-devices highlighted
                                // icon for the shop's type.
                                if(1 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_selected);
                                }
                                else if(2 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_selected);
                                }
                                else if(3 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_selected);
                                }
                                else if(4 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_selected);
                                }
                                else if(5 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_selected);
                                }
                                else {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_selected);
                                }
                                putDataToMarkerOptions(pic[0], mMarkerTemp);
                            }else{
                                // isBlue makes the template show the shop name along with the
                                // picture.
                                returnPicView(bodyBean.getUrls().get(3), bodyBean.getMerchantName(), true,false,new ResultListener() {
                                    @Override
                                    public void onReturnResult(Object res) {
                                        pic[0] = BitmapDescriptorFactory.fromView((View)res);
                                        putDataToMarkerOptions(pic[0], mMarkerTemp);
                                    }
                                });
                            }
                        }else{
                            // Shops without devices use url index 2 and the _n_selected icons.
                            if (bodyBean.getUrls().get(2)== null ||
                                    TextUtils.isEmpty(bodyBean.getUrls().get(2))){
                                if(1 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected);
                                }
                                else if(2 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_n_selected);
                                }
                                else if(3 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_n_selected);
                                }
                                else if(4 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_n_selected);
                                }
                                else if(5 == bodyBean.getMerchantType()) {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_n_selected);
                                }
                                else {
                                    pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected);
                                }
                                putDataToMarkerOptions(pic[0], mMarkerTemp);
                            }else{
                                returnPicView(bodyBean.getUrls().get(2), bodyBean.getMerchantName(), true,false,new ResultListener() {
                                    @Override
                                    public void onReturnResult(Object res) {
                                        pic[0] = BitmapDescriptorFactory.fromView((View)res);
                                        putDataToMarkerOptions(pic[0], mMarkerTemp);

                                    }
                                });
                            }
                        }

                    }else{
                        // Under four urls, the highlighted bundled icon is chosen by type and
                        // device state.
                        if(1 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_selected);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected);
                            }
                        }
                        else if(2 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_selected);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.drug_n_selected);
                            }
                        }
                        else if(3 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_selected);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.transport_n_selected);
                            }
                        }
                        else if(4 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_selected);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.product_n_selected);
                            }
                        }
                        else if(5 == bodyBean.getMerchantType()) {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_selected);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_n_selected);
                            }
                        }
                        else {
                            if(bodyBean.getDeviceTotalNum() > 0) {
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_selected);
                            }else{
                                pic[0] = BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected);
                            }
                        }
                        putDataToMarkerOptions(pic[0], mMarkerTemp);
                    }

                } else {
                    // 同一位置有多个商户时显示商户数量
                    View markerView = getActivity().getLayoutInflater().inflate(R.layout.view_shop_number, null);
                    ((LinearLayout)markerView.findViewById(R.id.lay_num)).setBackgroundResource(R.mipmap.icon_map_default_selected);
                    ((TextView) markerView.findViewById(R.id.tv_shop_name)).setText(mMarkerTemp.count + "");// 设置商户数量
                    // A highlighted group badge, built synchronously like the plain one.
                    pic[0] = BitmapDescriptorFactory.fromBitmap(getViewBitmap(markerView));// 生成图片
                    putDataToMarkerOptions(pic[0], mMarkerTemp);
                }


            }
        }
        // Same shared click listener as for plain markers.
        mBaiduMap.setOnMarkerClickListener(listener);
    }

    /**
     * 将marker地图数据数目实体类提交到给定的地图覆盖物
     * @param markerBitmap
     * @param markerEntity
     */
    private void putDataToMarkerOptions(BitmapDescriptor markerBitmap,MarkerEntity markerEntity){
        //定义Maker坐标点
        LatLng point = new LatLng(Double.parseDouble(markerEntity.latitude), Double.parseDouble(markerEntity.longitude));
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions overlayOptions  = new MarkerOptions()
                .position(point)
                .icon(markerBitmap).animateType(MarkerOptions.MarkerAnimateType.grow);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        // The bundle is how the click listener learns what a marker stands for: is_entity holds
        // "entity" for a single shop and "list" for a group, and marker_entity carries the group
        // with its shop list. The marker position is parsed from the entity's coordinate strings,
        // which must be valid doubles.
        Bundle bundle = new Bundle();
        if (1 == markerEntity.count) {
            bundle.putString("is_entity", "entity");
        } else {
            bundle.putString("is_entity", "list");
        }
        bundle.putSerializable("marker_entity", markerEntity);
        marker.setExtraInfo(bundle);
        // Raises the new marker above the markers it overlaps.
        marker.setToTop();
    }

    /**
     * A single hidden template, inflated in onCreateView and shared by every picture load. Each
     * load rewrites its image and name before handing it to the callback, so each callback must
     * turn it into an icon before the next load completes.
     */
    public View markerView = null;
    /**
     * 将商家信息（名字  头图 url）构建成一个view
     */
    private void returnPicView(String url, final String shopName, final boolean isBlue, final boolean isClick, final ResultListener resultListener){
        // Loads url as a bitmap with Glide; when it is ready, fills the shared template and passes
        // it to resultListener. The disk cache is off, so each call fetches again. The callback
        // runs only from onResourceReady, so a load that never delivers a bitmap produces no icon.
        viewHolder = (ViewHolder) markerView.getTag();

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.food_m_y)
                .error(R.mipmap.food_m_y)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The picture is sized to the pixel size of a bundled icon, so picture
                        // markers match the built-in ones: the highlighted size for isBlue or
                        // isClick, the plain size otherwise.
                        if(isBlue || isClick){
                            setImageViewLayoutParams(viewHolder.mShopImgIV, getImageWidthorHeight(R.mipmap.food_selected, 0),
                                    getImageWidthorHeight(R.mipmap.food_selected, 1));
                        }else {
                            setImageViewLayoutParams(viewHolder.mShopImgIV, getImageWidthorHeight(R.mipmap.food_m_y, 0),
                                    getImageWidthorHeight(R.mipmap.food_m_y, 1));
                        }
                        viewHolder.mShopImgIV.setImageBitmap(resource);
                        // The name is hidden when isBlue is false, so text left over from an
                        // earlier highlighted load does not carry over.
                        if(isBlue){
                            viewHolder.mShopNameTV.setVisibility(View.VISIBLE);
                            viewHolder.mShopNameTV.setText(shopName);
                        }else {
                            viewHolder.mShopNameTV.setVisibility(View.GONE);
                        }

                        // Passes the shared template itself, which later loads overwrite.
                        resultListener.onReturnResult(markerView);
                    }
                });
    }
    /**
     * 设置图片大小
     * @param imageView
     * @param width
     * @param height
     */
    public void setImageViewLayoutParams(ImageView imageView, int width, int height) {
        // Casts to LinearLayout.LayoutParams, so the image view must sit directly in a
        // LinearLayout; the width and height are in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Decodes the resource and returns its width when wh is 0 and its height for any other value,
     * at the size decodeResource gives for the screen density.
     */
    public int getImageWidthorHeight(int darwableID, int wh) {// w0,h1
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(this.getResources(), darwableID, options);
        if (wh == 0) {
            return options.outWidth;
        } else {
            return options.outHeight;

        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /** * 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static int px2dip(Context context, float pxValue) {
        // Same rounding in reverse: 45 px at density 2.0 is 22.5, plus 0.5 gives 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }
    /**
     * View转换为Bitmap
     * @param view
     * @return
     */
    private Bitmap getViewBitmap(View view) {

        // A view that was never attached has no size, so it is measured with UNSPECIFIED specs, at
        // its own wrapped size, and laid out at that size before its drawing cache is read.
        // Without these steps the cache would be empty.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }
    /**
     * Shows a group's shops in the bottom sheet, collapsed. A new adapter, layout manager and item
     * animator are set on each call.
     */
    private void showBottomSheetView(List<ShopEntity.BodyBean> list) {
        bottomSheet.setVisibility(View.VISIBLE);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The divider and the row listener are added at the first tap only, so that a row tap
        // opens the shop once however many group markers have been tapped.
        boolean first = recyclerView.getItemDecorationCount() == 0;
        if (first) recyclerView.addItemDecoration(divider);
        adapter = new ShopDetailListAdapter(R.layout.widget_pop_store_detail, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (first) recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the adapter the listener is given, so a tap opens a shop
                // from the list currently shown even though the listener was added at the first
                // tap.
                ShopEntity.BodyBean bean = (ShopEntity.BodyBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("data_entity", bean);
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the bottom sheet and shows a new popup with one shop's details, at the bottom of the
     * screen just above the host's bottom bar. The host activity must be MainActivity, since the
     * bar height is read from it.
     */
    public void showPopWindow(final ShopEntity.BodyBean bean){
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        View shopDetailView = getActivity().getLayoutInflater().inflate(R.layout.widget_pop_store_detail, null);
        mPopWindow = new PopupWindow(shopDetailView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部关闭弹框
        mPopWindow.setFocusable(true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //刷新状态
        mPopWindow.update();
        MainActivity activity = (MainActivity)this.mActivity;
        //弹框显示的位置
        mPopWindow.showAtLocation(shopDetailView, Gravity.BOTTOM,0,activity.getmBottomBarLayout().getHeight());
        ImageView iv_store_img = shopDetailView.findViewById(R.id.iv_store_img);
        TextView tv_store_name = shopDetailView.findViewById(R.id.tv_store_name);
        TextView tv_store_address = shopDetailView.findViewById(R.id.tv_store_address);
        TextView tv_comment = shopDetailView.findViewById(R.id.tv_comment);
        TextView tv_device_num = shopDetailView.findViewById(R.id.tv_device_num);
        TextView tv_license = shopDetailView.findViewById(R.id.tv_license);


        tv_store_name.setText(bean.getMerchantName());
        tv_store_address.setText(bean.getDetailAddress());
        StringUtils.gradeSelect(tv_comment,bean.getCurrSaftyGrade());
        tv_device_num.setText(bean.getDeviceTotalNum()+"台");
        // An empty license shows a fixed placeholder text instead.
        if(!TextUtils.isEmpty(bean.getLicense())){
            tv_license.setText(bean.getLicense());
        }else {
            tv_license.setText("无");
        }
        // The header image is loaded only when a file path is present; otherwise the layout's own
        // image stays.
        if(!TextUtils.isEmpty(bean.getMerchantHeadImg().getFilePath())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_store_img)
                    .error(R.mipmap.icon_store_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(getContext())
                    .load(bean.getMerchantHeadImg().getFilePath())
                    .apply(options)
                    .into(iv_store_img);
        }
        // Tapping anywhere on the popup closes it and opens the detail screen with the same bean
        // under "data_entity".
        shopDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("data_entity", bean);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // MapView needs the fragment's pause and resume forwarded to it.
        mMapView.onPause();
    }
    /**
     * Runs on the main thread, so the reload may touch the map. Only the login or logout key
     * triggers a reload of the current city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent.key == "LoginOrLogout") {
            getShopList(cityName);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: the location client, then the location layer, then the map view.
        // The map view is nulled so the location listener ignores late fixes. Finally, the
        // subscriber registered in initView is unregistered.
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stop();//关闭定位请求
        }
        //退出时销毁定位
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);//关闭定位图层
        }
        if (null != mMapView) {
            mMapView.onDestroy();
            mMapView = null;
        }
        unregisterEventBus(this);
    }

    /**
     * Dismisses an open shop popup when the fragment stops being visible, so it does not stay over
     * another screen.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(!isVisible){
            if(mPopWindow != null && mPopWindow.isShowing()){
                mPopWindow.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the map view paused in onPause.
        mMapView.onResume();
        Log.e(TAG, "onResume");
    }

}
