/*
 * Shows the selected city's shops as markers on a Baidu map and lets the user search and inspect
 * them. Shop lists requested through CapPresent arrive in onSuccessGetBussnessList, which keeps
 * the full list in mAllShops and redraws the map. In a plain redraw, addMarkers draws every shop
 * with its normal icon. In a search redraw, addMarkersToMap draws non-matching shops normally,
 * draws matches with a selected icon and name, records their ids in mFindResult and zooms to fit
 * them. Each marker carries its ShopEntity.BodyBean under "shop_entity", which the marker click
 * listener reads to swap the old and new icons and to open a detail popup. Icons come from bundled
 * resources or, for shops with more than three image URLs, from a layout snapshot that loadIcon
 * repaints once Glide delivers the picture.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.ICapView;
import com.welravia.z.sunshinemanage.network.present.CapPresent;
import com.welravia.z.sunshinemanage.ui.activity.MainActivity;
import com.welravia.z.sunshinemanage.ui.activity.ShopDetailActivity;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.MessageEvent;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.utils.PrefUtils;
import com.welravia.z.sunshinemanage.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CapFragment extends BaseFragment<CapPresent> implements ICapView {

    private static final String TAG = "CapFragment";
    /**
     * The bound fields are not private because the binder in this package assigns them directly,
     * and its unbind sets all three back to null.
     */
    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.et_search_key)
    EditText searchEt;
    /**
     * Map controller taken from mMapView in initBaiduMap. Every overlay, zoom and center change
     * goes through it, and clear() removes all markers before each redraw.
     */
    private BaiduMap mBaiduMap;
    /**
     * Created only in startLocation. onDestroy stops it when it is present.
     */
    private LocationClient mLocationClient;
    /**
     * Most recent shop popup. It is replaced on every marker tap and dismissed when the fragment
     * becomes invisible.
     */
    private PopupWindow mPopWindow;
    /**
     * Marker treated as the current selection. A tap sets it to the tapped marker, and addMarkers
     * sets it to the first marker it draws, so the next tap first gives that marker its normal
     * icon again.
     */
    private Marker mOldMarker;
    private List<OverlayOptions> options = new ArrayList<>();
    private String cityName;
    /**
     * Last non-empty full shop list. Search results are matched against it by merchant id, and it
     * is redrawn when a search finds nothing. An empty or null full list leaves it unchanged.
     */
    private List<ShopEntity.BodyBean> mAllShops = new ArrayList<>();
    /**
     * Markers placed on the map. addMarkers empties it before drawing, and addMarkersToMap then
     * appends the highlighted search matches.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * Merchant ids of the current search matches. Markers with these ids keep their highlighted
     * icon when markers are tapped, and a non-search redraw empties it.
     */
    private List<Integer> mFindResult = new ArrayList<>();

    /**
     * Corners of the search results' bounding box, stored by selectPoint: llStart holds the
     * minimum latitude and longitude, and llEnd holds the maximum.
     */
    private LatLng llStart;
    private LatLng llEnd;
    /**
     * Handles every marker tap. The previously selected marker gets its normal icon back and the
     * tapped one gets its selected icon, each only when its merchant id is not a search match.
     * Then the popup for the tapped shop opens.
     */
    BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (mOldMarker != null) {
                // Every marker added in this class stores its shop under "shop_entity", so this
                // cast holds for markers from both addMarkers and addMarkersToMap.
                ShopEntity.BodyBean bean = (ShopEntity.BodyBean) mOldMarker.getExtraInfo().getSerializable("shop_entity");
                boolean empty = true;
                // Linear scan of the search ids. With no active search, mFindResult is empty,
                // empty stays true and the icon is restored.
                for (int m : mFindResult) {
                    if (m == bean.getMerchantId()) {
                        empty = false;
                        break;
                    }
                }
                //上一个选中的标记恢复为普通图标，搜索结果中的标记保持不变
                if (empty) {
                    // More than three URLs means the shop has its own images. As used in this
                    // class, index 0 and 1 are the normal icons without and with devices, and
                    // index 2 and 3 are the selected ones.
                    if (bean.getUrls().size() > 3) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.view_shop_name, null);
                        TextView tv_name = view.findViewById(R.id.tv_shop_name);
                        tv_name.setText(bean.getMerchantName());
                        // The name is hidden so the snapshot shows only the picture. Matches drawn
                        // by addMarkersToMap keep their name visible.
                        tv_name.setVisibility(View.GONE);
                        ImageView iv_img = view.findViewById(R.id.iv_shop_img);
                        if (bean.getDeviceTotalNum() > 0) {
                            //有设备

                            RequestOptions requestOptions = new RequestOptions()
                                    .placeholder(R.mipmap.food_m_y)
                                    .error(R.mipmap.food_m_y)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                            // The one-element array lets loadIcon repaint this marker when the
                            // picture arrives.
                            loadIcon(view, iv_img, bean.getUrls().get(1), requestOptions, new Marker[]{mOldMarker});
                        } else {
                            RequestOptions requestOptions = new RequestOptions()
                                    .placeholder(R.mipmap.food_m_n)
                                    .error(R.mipmap.food_m_n)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                            loadIcon(view, iv_img, bean.getUrls().get(0), requestOptions, new Marker[]{mOldMarker});
                        }
                        // The icon is a snapshot of the inflated view with the placeholder, taken
                        // again by loadIcon once the picture has arrived.
                        Bitmap bitmap = getViewBitmap(view);
                        mOldMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    } else {
                        // Without its own images, the icon depends on merchant type 1 to 5, with
                        // any other type falling back to the food icons, and on whether
                        // deviceTotalNum is above zero (the _y icons). For example, type 2 with 0
                        // devices gets drug_m_n.
                        if (1 == bean.getMerchantType()) {
                            if (bean.getDeviceTotalNum() > 0) {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y));
                            } else {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n));
                            }
                        } else if (2 == bean.getMerchantType()) {
                            if (bean.getDeviceTotalNum() > 0) {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_y));
                            } else {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_n));
                            }
                        } else if (3 == bean.getMerchantType()) {
                            if (bean.getDeviceTotalNum() > 0) {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_y));
                            } else {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_n));
                            }
                        } else if (4 == bean.getMerchantType()) {
                            if (bean.getDeviceTotalNum() > 0) {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.product_m_y));
                            } else {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.product_m_n));
                            }
                        } else if (5 == bean.getMerchantType()) {
                            if (bean.getDeviceTotalNum() > 0) {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_y));
                            } else {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_n));
                            }
                        } else {
                            if (bean.getDeviceTotalNum() > 0) {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y));
                            } else {
                                mOldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n));
                            }
                        }
                    }
                }
            }

            /**
             * 获取当前标记的商家信息
             */
            ShopEntity.BodyBean bean = (ShopEntity.BodyBean) marker.getExtraInfo().getSerializable("shop_entity");

            // Same search-id test for the tapped marker, so a highlighted search match keeps its
            // icon when tapped.
            boolean empty = true;
            for (int m : mFindResult) {
                if (m == bean.getMerchantId()) {
                    empty = false;
                    break;
                }
            }
            //当前标记切换为选中图标，搜索结果中的标记保持不变
            if (empty) {
                if (bean.getUrls().size() > 3) {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.view_shop_name, null);
                    TextView tv_name = view.findViewById(R.id.tv_shop_name);
                    tv_name.setText(bean.getMerchantName());
                    tv_name.setVisibility(View.GONE);
                    ImageView iv_img = view.findViewById(R.id.iv_shop_img);
                    if (bean.getDeviceTotalNum() > 0) {
                        //有设备

                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.mipmap.food_selected)
                                .error(R.mipmap.food_selected)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        // Selected icons use urls index 3 when there are devices and index 2
                        // otherwise, with the bundled selected food icon shown until the picture
                        // arrives.
                        loadIcon(view, iv_img, bean.getUrls().get(3), requestOptions, new Marker[]{marker});
                    } else {
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.mipmap.food_n_selected)
                                .error(R.mipmap.food_n_selected)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        loadIcon(view, iv_img, bean.getUrls().get(2), requestOptions, new Marker[]{marker});
                    }
                    Bitmap bitmap = getViewBitmap(view);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                } else {
                    // Same type-and-device choice as for the old marker, but with the selected
                    // resources. For example, type 5 with 3 devices gets youeryuan_selected.
                    if (1 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_selected));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected));
                        }
                    } else if (2 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.drug_selected));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.drug_n_selected));
                        }
                    } else if (3 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.transport_selected));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.transport_n_selected));
                        }
                    } else if (4 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.product_selected));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.product_n_selected));
                        }
                    } else if (5 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_selected));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_n_selected));
                        }
                    } else {
                        if (bean.getDeviceTotalNum() > 0) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_selected));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.food_n_selected));
                        }
                    }
                }
            }
            // Stored only after both icons are swapped, so the next tap restores this marker.
            mOldMarker = marker;
            // A new popup opens on every tap, including a repeated tap on the same marker.
            showPopWindow(bean);
            return false;
        }
    };
    /**
     * 根据当前坐标获取的距离,从最小的距离array[0]到最大的距离array[18],对应的地图比例尺和distanceArr一一对应
     */
    private int[] distanceArr = {20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000, 5000000, 10000000};
    /**
     * Zoom levels that run in parallel with distanceArr. Both hold 19 entries, and index i pairs a
     * span of distanceArr[i] metres with zoom levelArr[i]; for example, index 5 pairs 1000 with
     * 16.
     */
    private int[] levelArr = {21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};

    @Override
    public void initView(View mContainView) {
        super.initView(mContainView);
        // Pairs with unregisterEventBus in onDestroy, so messageEventBus gets events in between.
        registerEventBus(this);

        //状态栏占位视图的高度设为状态栏高度
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer takes the status bar height so the content below it starts under the system
        // status bar.
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        initBaiduMap();
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to "福州" when no city is saved. The same cityName is used by searches, by
        // reloads after the box is cleared and by login events until cityChange replaces it.
        cityName = PrefUtils.getString(mActivity, "cityName", "福州");
        getShopList(cityName);

        // Only the keyboard's search action is handled here. Returning false for other actions
        // leaves them to the default handling.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击键盘搜索
                    hideKeyboard(searchEt);
                    String key = searchEt.getText().toString().trim();
                    // Whitespace-only input trims to empty and is rejected with a toast. Returning
                    // true still consumes the action, so the keyboard does not act on it further.
                    if (TextUtils.isEmpty(key)) {
                        Toast("请先输入搜索内容");
                        return true;
                    }
                    // The search is scoped to the current cityName.
                    mPresenter.SearchShopList(cityName, key);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();
        // The zoom of 18 set here is replaced straight away by the zoom of 14 that
        // setCenterPosition applies through getLocationInfo below.
        setBaiduMapZoom(mBaiduMap, 18f);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //隐藏缩放按钮
        mMapView.showZoomControls(false);
        //隐藏指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mMapView.showScaleControl(false);
        //打开交通路况图
        mBaiduMap.setTrafficEnabled(true);

        // Centers the map from stored coordinates. Live positioning is handled separately by
        // startLocation.
        getLocationInfo();
    }

    public void getLocationInfo() {
        //从本地存储获取保存的位置信息，没有则使用默认坐标
        String latitute = PrefUtils.getString(getContext(), "latitude", "");
        String longtitute = PrefUtils.getString(getContext(), "longitude", "");
        // If either coordinate is missing, the map uses the fixed default point. Stored values
        // must parse as doubles, or Double.parseDouble throws NumberFormatException.
        if (TextUtils.isEmpty(latitute) || TextUtils.isEmpty(longtitute)) {
            setCenterPosition(mBaiduMap, 26.07991, 119.30692);
        } else {
            setCenterPosition(mBaiduMap, Double.parseDouble(latitute), Double.parseDouble(longtitute));
        }
    }

    /**
     * Runs after every change of the search box, including the setText("") in OnClick. Only an
     * empty box reloads the full list, so typing a key does not search until the keyboard's search
     * action is used.
     */
    @OnTextChanged(value = R.id.et_search_key, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        //TextChanged周期执行顺序：beforeTextChanged→onTextChanged→afterTextChanged
    void afterTextChanged(Editable s) {
        Log.e("map_debug", "afterTextChanged , s = " + s);
        if (s.toString().length() <= 0) {
            //输入框清空后重新加载全部商家
            getShopList(cityName);
        }
    }

    /**
     * The map is cleared first and the box emptied second. Emptying the box triggers
     * afterTextChanged, which requests the full shop list again so the markers can be redrawn.
     */
    @OnClick(R.id.refresh_cap)
    void OnClick() {
        //清除所有图层
        mBaiduMap.clear();
        //清除输入框内容
        searchEt.setText("");
    }

    /**
     * Stores the new city for later searches and reloads, then requests that city's shops.
     */
    @Override
    public void cityChange(String cityName) {
        super.cityChange(cityName);
        Log.e("CapFragment", cityName);
        this.cityName = cityName;
        getShopList(cityName);
    }

    /**
     * Positions the map once. The client scans every 1000 ms with GPS and address lookup in bd09ll
     * coordinates, but MyLocationListener stops it after the first location it accepts.
     */
    public void startLocation() {
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //创建定位客户端
        mLocationClient = new LocationClient(getContext());
        //定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        //需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        //注册位置监听器，获取定位事件
        MyLocationListener listener = new MyLocationListener();
        // A new client and listener are made on each call, and mLocationClient keeps only the
        // latest client for onDestroy.
        mLocationClient.registerLocationListener(listener);
        mLocationClient.start();

    }

    /**
     * 获取商家列表
     */
    private void getShopList(String cityName) {
        mPresenter.GetShopList(cityName);
    }

    @Override
    public void onErrorGetBussnessList(boolean isSearch, String msg) {
        Toast(msg);
    }

    /**
     * Handles four cases. A non-empty full list replaces mAllShops and redraws all shops normally.
     * A non-empty search redraws mAllShops with the matches highlighted. An empty or null full
     * list clears the map and shows a toast, keeping the old mAllShops. An empty or null search
     * redraws mAllShops normally and shows a toast.
     */
    @Override
    public void onSuccessGetBussnessList(boolean isSearch, ShopEntity shopEntity) {
        List<ShopEntity.BodyBean> list = shopEntity.getBody();

        if (list != null) {
            if (list.size() == 0) {
                if (!isSearch) {
                    //清除所有原来存在的图标
                    mBaiduMap.clear();
                    Toast("暂无商家");
                } else {
                    //搜索结果为空
                    //清除所有原来存在的图标
                    mBaiduMap.clear();
                    // Redrawing with isSearch false also empties mFindResult, so no marker is
                    // still treated as a match.
                    if (mAllShops.size() > 0) {
                        addMarkersToMap(mAllShops, null, false);
                    }
                    Toast("暂无搜索到商家");
                }
            }
            if (list.size() != 0) {
                if (!isSearch) {
                    //加载全部商家
                    mAllShops.clear();
                    // Kept so that later searches are matched against this list and can fall back
                    // to it.
                    mAllShops.addAll(list);
                    mBaiduMap.clear();
                    addMarkersToMap(list, null, isSearch);
                } else {
                    //搜索结果不为空
                    //清除所有原来存在的图标
                    mBaiduMap.clear();
                    // Passes mAllShops rather than only the results, so every known shop is drawn
                    // with the results highlighted among them. A result that is not in mAllShops
                    // is not drawn.
                    addMarkersToMap(mAllShops, list, isSearch);
                }
            }
        } else {
            if (!isSearch) {
                //清除所有原来存在的图标
                mBaiduMap.clear();
                Toast("暂无商家");
            } else {
                //搜索结果为空
                //清除所有原来存在的图标
                mBaiduMap.clear();
                if (mAllShops.size() > 0) {
                    addMarkersToMap(mAllShops, null, false);
                }
                Toast("暂无搜索到商家");
            }
        }
    }


    /**
     * An inner class, so it can reach the fragment's mBaiduMap, mMapView and mLocationClient.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is null once onDestroy has run, so a location delivered after that is
            // ignored and the client keeps scanning only until onDestroy stops it.
            if (location != null && mMapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Feeds the location layer turned on in startLocation with the accuracy radius and
                // direction.
                mBaiduMap.setMyLocationData(locData);
                Log.i("map_debug", "定位地址：" + location.getAddrStr());

                //直接定位到指定位置
                setCenterPosition(mBaiduMap, location.getLatitude(), location.getLongitude());

                // Stopping after the first accepted location makes the 1000 ms scan a one-time
                // lookup.
                mLocationClient.stop();
            }
        }
    }

    /**
     * 设置地图中心点
     *
     * @param latitutde
     * @param longitude
     */
    public void setCenterPosition(BaiduMap bd, double latitutde, double longitude) {
        // Sets the center and a fixed zoom of 14 in one status update, replacing any earlier zoom.
        // selectPoint's caller then applies its own zoom afterwards.
        LatLng point = new LatLng(latitutde, longitude);
        MapStatus status = new MapStatus.Builder().
                target(point).
                zoom(14.0f).
                build();
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.
                newMapStatus(status);
        bd.setMapStatus(statusUpdate);
    }

    /**
     * 设置地图缩放级别
     *
     * @param bd
     * @param zoom
     */
    public void setBaiduMapZoom(BaiduMap bd, float zoom) {
        MapStatus.Builder status = new MapStatus.Builder();
        status.zoom(zoom);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.
                newMapStatus(status.build());
        bd.setMapStatus(statusUpdate);
    }

    /**
     * mAllList holds every shop to draw and list holds the search matches. list is only read when
     * isSearch is true, and then it must be non-empty because selectPoint reads its first entry.
     */
    public void addMarkersToMap(List<ShopEntity.BodyBean> mAllList, List<ShopEntity.BodyBean> list, boolean isSearch) {
        // With isSearch false, list is ignored and every shop is drawn normally. With isSearch
        // true, the shops in list are highlighted among those in mAllList.
        if (!isSearch) {
            //所有图标都添加到地图上
            mFindResult.clear();
            addMarkers(mAllList);
        } else {
            //定位到搜索结果的范围
            int index = 0;
            // Fitting runs only when more than one shop is known in total. It centers on the
            // matches' bounding box and sets the zoom paired with its diagonal; for example,
            // matches 1400 m apart give index 5 and zoom 16.
            if (mAllList.size() > 1) {
                int level = selectPoint(list);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(levelArr[level]).build()));
            }
            // Filled before drawing so the click listener recognises the matches from the first
            // tap.
            mFindResult.clear();
            for (ShopEntity.BodyBean bean : list) {
                mFindResult.add(bean.getMerchantId());
            }
            List<ShopEntity.BodyBean> unmatched = new ArrayList<>();
            List<ShopEntity.BodyBean> matched = new ArrayList<>();
            // Splits all shops into unmatched and matched ones. This is a nested
            // loop, so it costs size of mAllList times size of list.
            for (int i = 0; i < mAllList.size(); i++) {
                boolean found = false;
                for (int j = 0; j < list.size(); j++) {
                    if (mAllList.get(i).getMerchantId() == list.get(j).getMerchantId()) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    matched.add(mAllList.get(i));
                } else {
                    unmatched.add(mAllList.get(i));
                }
            }
            // Must run before the matches are drawn, because addMarkers empties mMarkerList and
            // sets mOldMarker to its first unmatched marker.
            addMarkers(unmatched);
            /**
             * 遍历找到相同的Marker，添加到地图，并改变图标
             */
            while (index < matched.size()) {
                ShopEntity.BodyBean bean = matched.get(index);
                // Unlike in addMarkers, the name stays visible here, so a match shows its name
                // next to its icon.
                View view = getActivity().getLayoutInflater().inflate(R.layout.view_shop_name, null);
                TextView tv_name = view.findViewById(R.id.tv_shop_name);
                tv_name.setText(bean.getMerchantName());
                ImageView iv_img = view.findViewById(R.id.iv_shop_img);
                // Holds the marker created below. loadIcon's callback repaints it only once hit[0]
                // is set.
                Marker[] hit = {null};
                // Matches use the selected images: urls index 3 with devices, index 2 without, and
                // otherwise the bundled selected icon for the merchant type.
                if (bean.getUrls().size() > 3) {
                    if (bean.getDeviceTotalNum() > 0) {
                        //有设备

                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.mipmap.food_selected)
                                .error(R.mipmap.food_selected)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        loadIcon(view, iv_img, bean.getUrls().get(3), requestOptions, hit);
                    } else {
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.mipmap.food_n_selected)
                                .error(R.mipmap.food_n_selected)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        loadIcon(view, iv_img, bean.getUrls().get(2), requestOptions, hit);
                    }
                } else {
                    if (1 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            iv_img.setImageResource(R.mipmap.food_selected);
                        } else {
                            iv_img.setImageResource(R.mipmap.food_n_selected);
                        }
                    } else if (2 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            iv_img.setImageResource(R.mipmap.drug_selected);
                        } else {
                            iv_img.setImageResource(R.mipmap.drug_n_selected);
                        }
                    } else if (3 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            iv_img.setImageResource(R.mipmap.transport_selected);
                        } else {
                            iv_img.setImageResource(R.mipmap.transport_n_selected);
                        }
                    } else if (4 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            iv_img.setImageResource(R.mipmap.product_selected);
                        } else {
                            iv_img.setImageResource(R.mipmap.product_n_selected);
                        }
                    } else if (5 == bean.getMerchantType()) {
                        if (bean.getDeviceTotalNum() > 0) {
                            iv_img.setImageResource(R.mipmap.youeryuan_selected);
                        } else {
                            iv_img.setImageResource(R.mipmap.youeryuan_n_selected);
                        }
                    } else {
                        if (bean.getDeviceTotalNum() > 0) {
                            iv_img.setImageResource(R.mipmap.food_selected);
                        } else {
                            iv_img.setImageResource(R.mipmap.food_n_selected);
                        }
                    }
                }
                // Snapshot of the name plus the placeholder or bundled icon. If the picture
                // arrives later, loadIcon repaints the marker through hit.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
                //生成图层数据元素
                LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                Bundle bundle = new Bundle();
                // Stored under the same key as every other marker so the click listener can read
                // the shop back.
                bundle.putSerializable("shop_entity", bean);
                OverlayOptions option = new MarkerOptions().position(point).zIndex(index)
                        .title(bean.getMerchantName()).extraInfo(bundle).icon(bitmap).perspective(true);
                Marker mCurrentMarker = (Marker) mBaiduMap.addOverlay(option);
                // Set straight after addOverlay so a picture arriving later repaints this match.
                hit[0] = mCurrentMarker;
                mMarkerList.add(mCurrentMarker);
                mBaiduMap.setOnMarkerClickListener(listener);
                index++;
            }

        }
    }

    /**
     * Draws each shop with its normal icon and records the markers, giving them zIndex values 0,
     * 1, 2 in list order.
     */
    public void addMarkers(List<ShopEntity.BodyBean> list) {
        // Emptied first, so after a redraw it holds only markers drawn from here on.
        mMarkerList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Latitude and longitude arrive as strings. A value that does not parse makes
            // Double.parseDouble throw, which stops the redraw partway.
            ShopEntity.BodyBean bean = list.get(i);
            //生成图层数据元素
            LatLng point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            //封装对象并传递
            Bundle bundle = new Bundle();
            bundle.putSerializable("shop_entity", bean);
            BitmapDescriptor bitmap = null;
            // The marker exists only after addOverlay, so loadIcon gets this holder and shown[0]
            // is filled in below.
            Marker[] shown = {null};
            if (bean.getUrls().size() > 3) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.view_shop_name, null);
                TextView tv_name = view.findViewById(R.id.tv_shop_name);
                tv_name.setText(bean.getMerchantName());
                // Hidden so the marker shows only the picture, as in the click listener's restore
                // path.
                tv_name.setVisibility(View.GONE);
                ImageView iv_img = view.findViewById(R.id.iv_shop_img);
                if (bean.getDeviceTotalNum() > 0) {
                    //有设备

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.food_m_y)
                            .error(R.mipmap.food_m_y)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    loadIcon(view, iv_img, bean.getUrls().get(1), requestOptions, shown);
                } else {
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.food_m_n)
                            .error(R.mipmap.food_m_n)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    loadIcon(view, iv_img, bean.getUrls().get(0), requestOptions, shown);
                }

                bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
            } else {
                if (1 == bean.getMerchantType()) {
                    if (bean.getDeviceTotalNum() > 0) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                    }
                } else if (2 == bean.getMerchantType()) {
                    if (bean.getDeviceTotalNum() > 0) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_y);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.drug_m_n);
                    }
                } else if (3 == bean.getMerchantType()) {
                    if (bean.getDeviceTotalNum() > 0) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_y);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.transport_m_n);
                    }
                } else if (4 == bean.getMerchantType()) {
                    if (bean.getDeviceTotalNum() > 0) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_y);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.product_m_n);
                    }
                } else if (5 == bean.getMerchantType()) {
                    if (bean.getDeviceTotalNum() > 0) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_y);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.youeryuan_m_n);
                    }
                } else {
                    if (bean.getDeviceTotalNum() > 0) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_y);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.food_m_n);
                    }
                }
            }

            //生成新图标
            OverlayOptions option = new MarkerOptions().position(point).zIndex(i)
                    .title(bean.getMerchantName()).extraInfo(bundle).icon(bitmap).perspective(true);
            // The first marker drawn becomes mOldMarker. With an empty list, mOldMarker keeps its
            // previous value.
            if (i == 0) {
                mOldMarker = (Marker) mBaiduMap.addOverlay(option);
                mMarkerList.add(mOldMarker);
                shown[0] = mOldMarker;
            } else {
                Marker mCurrentMarker = (Marker) mBaiduMap.addOverlay(option);
                mMarkerList.add(mCurrentMarker);
                shown[0] = mCurrentMarker;
            }
        }

        // Set after the loop, even for an empty list, so taps are handled whenever this method has
        // run.
        mBaiduMap.setOnMarkerClickListener(listener);
    }


    /**
     * Loads url into iv_img with requestOptions' placeholder and error image, and once the picture
     * (or the error image) is in, snapshots view again into the icon of marker[0], which the caller
     * has set by then.
     */
    private void loadIcon(final View view, final ImageView iv_img, String url, RequestOptions requestOptions, final Marker[] marker) {
        // The callers' options turn off disk caching, and their placeholder doubles as the error
        // image, so a failed load still shows a bundled icon.
        Glide.with(getContext()).load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // Shows the placeholder while loading, so a snapshot taken before the load
                // finishes shows it.
                iv_img.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Sends the error image down the same path so the marker is repainted with it too.
                onResourceReady(errorDrawable, null);
            }

            @Override
            public void onResourceReady(@Nullable Drawable resource, @Nullable Transition<? super Drawable> transition) {
                iv_img.setImageDrawable(resource);
                // Null when the callback runs before the caller has stored its marker. The
                // caller's own snapshot, taken after loadIcon returns, then shows the image
                // already set.
                if (marker[0] != null) {
                    marker[0].setIcon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(view)));
                }
            }
        });
    }

    /**
     * Renders a view that was never attached to a window. measure with UNSPECIFIED lets it take
     * its natural size, layout places it at 0,0 with that size, and the drawing cache built from
     * it becomes the Bitmap. Without measure and layout, the view would have zero size.
     */
    private Bitmap getViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        return Bitmap.createBitmap(v.getDrawingCache());
    }


    /**
     * 弹出popupwindow
     */
    public void showPopWindow(final ShopEntity.BodyBean bean) {
        // A new popup is built on each call, and only the latest is kept in mPopWindow.
        View view = getActivity().getLayoutInflater().inflate(R.layout.widget_pop_store_detail, null);
        mPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.update();
        // 显示在屏幕底部，底部导航栏之上
        MainActivity mainActivity = (MainActivity) mActivity;
        // The host activity must be MainActivity, or the cast throws ClassCastException. The y
        // offset equals the bottom bar's height, so the popup sits just above the bar.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, mainActivity.getmBottomBarLayout().getHeight());

        ImageView iv_img = view.findViewById(R.id.iv_store_img);
        TextView tv_name = view.findViewById(R.id.tv_store_name);
        TextView tv_address = view.findViewById(R.id.tv_store_address);
        TextView tv_grade = view.findViewById(R.id.tv_comment);
        TextView tv_device_count = view.findViewById(R.id.tv_device_num);
        TextView tv_license = view.findViewById(R.id.tv_license);
        tv_name.setText(bean.getMerchantName());
        tv_address.setText(bean.getDetailAddress());
        StringUtils.gradeSelect(tv_grade, bean.getCurrSaftyGrade());
        tv_device_count.setText(bean.getDeviceTotalNum() + "台");
        // A null or empty license shows "无".
        if (!TextUtils.isEmpty(bean.getLicense())) {
            tv_license.setText(bean.getLicense());
        } else {
            tv_license.setText("无");
        }
        // getMerchantHeadImg() must not return null. An empty path skips loading and leaves the
        // layout's own image.
        if (!TextUtils.isEmpty(bean.getMerchantHeadImg().getFilePath())) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.icon_store_img)
                    .error(R.mipmap.icon_store_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(getContext()).load(bean.getMerchantHeadImg().getFilePath()).apply(requestOptions).into(iv_img);
        }
        // Tapping anywhere on the popup closes it and opens ShopDetailActivity with the shop as
        // the "data_entity" extra. This relies on the bean being Serializable, as the marker
        // bundles already require.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("data_entity", bean);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds one black text overlay of size 24 per shop name at the shop's coordinates, without
     * clearing the map first.
     */
    public void addTextToMap(List<ShopEntity.BodyBean> list, boolean isSearch) {
        OverlayOptions textOption = null;
        Bundle bundle = null;
        for (int i = 0; i < list.size(); i++) {
            //生成图层数据元素
            LatLng point = new LatLng(Double.parseDouble(list.get(i).getLatitude()), Double.parseDouble(list.get(i).getLongitude()));
            //封装对象并传递
            bundle = new Bundle();
            bundle.putSerializable("shop_entity", list.get(i));
            textOption = new TextOptions().text(list.get(i).getMerchantName()).fontSize(24).fontColor(Color.BLACK)
                    .position(point);
            mBaiduMap.addOverlay(textOption);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the MapView pauses together with the fragment; onResume forwards the
        // matching resume.
        mMapView.onPause();
    }

    /**
     * Delivered on the main thread, so the reload request starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        //登录或退出登录后，刷新商家列表
        if (event.key == "LoginOrLogout") {
            getShopList(cityName);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop positioning, turn off the location layer, then destroy the MapView
        // and null it so MyLocationListener ignores late locations. The EventBus registration from
        // initView is dropped last.
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stop();
        }
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (null != mMapView) {
            mMapView.onDestroy();
            mMapView = null;
        }
        unregisterEventBus(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        //当该fragment 不可见时，PopupWindow一直存在，因此需要为其设置消失
        if (!isVisible) {
            // Only a popup that is showing is dismissed, and mPopWindow stays set.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        Log.e(TAG, "onResume");
    }

    /**
     * Fits the map to the shops in list. It finds the minimum and maximum latitude and longitude,
     * centers the map on the box's midpoint, and returns the levelArr index whose distanceArr
     * entry is nearest to the box diagonal. list must hold at least one entry.
     */
    public int selectPoint(List<ShopEntity.BodyBean> list) {
        double[] latitude = new double[list.size()];
        double[] longitude = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            latitude[i] = Double.parseDouble(list.get(i).getLatitude());
            longitude[i] = Double.parseDouble(list.get(i).getLongitude());
        }
        // Both extremes start at the first value, so a single shop gives a zero-size box and
        // distance 0, which getLevel maps to index 0 (zoom 21).
        double minLatitude = latitude[0];
        double maxLatitude = latitude[0];
        for (int i = 0; i < latitude.length; i++) {
            if (maxLatitude < latitude[i]) {
                maxLatitude = latitude[i];
            }
            if (minLatitude > latitude[i]) {
                minLatitude = latitude[i];
            }
        }
        double minLongitude = longitude[0];
        double maxLongitude = longitude[0];
        for (int i = 0; i < longitude.length; i++) {
            if (maxLongitude < longitude[i]) {
                maxLongitude = longitude[i];
            }
            if (minLongitude > longitude[i]) {
                minLongitude = longitude[i];
            }
        }
        // For example, latitudes 26.00 and 26.02 at equal longitude give a center latitude of
        // 26.01.
        setCenterPosition(mBaiduMap, (minLatitude + maxLatitude) / 2.0, (minLongitude + maxLongitude) / 2.0);
        llStart = new LatLng(minLatitude, minLongitude);
        llEnd = new LatLng(maxLatitude, maxLongitude);
        // The int cast truncates the metres; for example, 1399.8 becomes 1399.
        int dis = (int) DistanceUtil.getDistance(llStart, llEnd);
        return getLevel(dis);
    }

    /**
     * 获得与传入distance最接近的地图比例尺的下标，需要注意的是下标和比例尺分别对应distanceArr和levelArr
     *
     * @param distance
     * @return
     */
    private int getLevel(int distance) {
        // Returns the index of the distanceArr entry nearest to distance. On a tie the smaller
        // entry wins, because only a strictly smaller difference replaces the best so far. For
        // example, 1400 is 400 from 1000 and 600 from 2000, giving index 5; 1500 ties between them
        // and also gives 5.
        int level = -1;
        // Starting best difference; an entry is chosen only if it is nearer than this.
        int temp = 10000000;
        int absTemp;
        for (int i = 0; i < distanceArr.length; i++) {
            // Both branches compute the absolute difference, split by whether the entry is below
            // or above distance.
            if (distanceArr[i] - distance < 0) {
                absTemp = Math.abs(distanceArr[i] - distance);
                if (temp > absTemp) {
                    temp = absTemp;
                    level = i;
                }
            } else {
                if (temp > distanceArr[i] - distance) {
                    temp = distanceArr[i] - distance;
                    level = i;
                }
            }
        }
        return level;
    }

    /**
     * Left empty. The shop list is requested from initData, cityChange, the search box and
     * messageEventBus.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_cap;
    }

    @Override
    protected CapPresent createPresenter() {
        // The presenter receives this fragment as its ICapView.
        return new CapPresent(this);
    }

}
