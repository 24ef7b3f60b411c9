/*
 * Hosts the app's five tab fragments in one content container and switches between them from a
 * bottom bar, while taking a one-shot location fix at start. initView shows tab 0 and starts
 * locate. A tab click turns the clicked TextView's index in mTabs into the same index in
 * mFragments. transformFragment creates each fragment on first use, keeps it added and hides every
 * other added one. mFragments is also read by onActivityResult, which passes a picked city to
 * every fragment created so far.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.ui.fragment.CapNewFragment;
import com.welravia.z.sunshinemanage.ui.fragment.HomeFragment;
import com.welravia.z.sunshinemanage.ui.fragment.ListFragment;
import com.welravia.z.sunshinemanage.ui.fragment.NewsFragment;
import com.welravia.z.sunshinemanage.ui.fragment.SelfFragment;
import com.welravia.z.sunshinemanage.utils.PrefUtils;

/**
 * The main screen: five tabs over a bottom bar, 0 home, 1 map, 2 shop list, 3 news, 4 me.
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.main_bottom_bar)
    LinearLayout mBottomBarLayout;
    /**
     * Array order is the tab index. It must match the cases in createFragment and the slots in
     * mFragments, because onTabClicked turns a clicked view into its position here.
     */
    @Bind({R.id.main_tab_home, R.id.main_tab_map, R.id.main_tab_list, R.id.main_tab_news, R.id.main_tab_self})
    TextView[] mTabs;

    /**
     * One slot per tab, each null until that tab is first shown; a created fragment is kept and
     * reused from then on.
     */
    private final BaseFragment[] mFragments = new BaseFragment[5];
    /**
     * -1 means nothing is shown yet, so the first transformFragment(0) is not stopped by the
     * same-position check.
     */
    private int mPosition = -1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; mPresenter stays null, which BaseActivity.onDestroy checks for.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after ButterKnife.bind in BaseActivity.onCreate, so mTabs is filled before
        // transformFragment marks the selected tab.
        transformFragment(0);
        locate();
    }

    /**
     * One fix on start, stored as prefs latitude, longitude and address for the navigation and
     * the map.
     */
    private void locate() {
        final LocationClient client = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for bd09ll coordinates with address lookup on, so getAddrStr can carry an address.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping in the first callback makes this a single fix; a result of any type
                // ends the request, even one that is not stored below.
                client.stop();
                // Only GPS or network fixes are written; any other type leaves the earlier pref
                // values as they were.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    PrefUtils.setString(MainActivity.this, "latitude", String.valueOf(location.getLatitude()));
                    PrefUtils.setString(MainActivity.this, "longitude", String.valueOf(location.getLongitude()));
                    // A null address is replaced by a fixed label, so this key is not written as
                    // null.
                    PrefUtils.setString(MainActivity.this, "address", location.getAddrStr() == null ? "我的位置" : location.getAddrStr());
                }
            }
        });
        // Starts an asynchronous request; the listener above runs later with the result.
        client.start();
    }

    private BaseFragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CapNewFragment();
            case 2:
                return new ListFragment();
            case 3:
                return new NewsFragment();
            case 4:
                return new SelfFragment();
            default:
                return null;
        }
    }

    /**
     * position must be 0 to 4; anything else throws at mFragments[position]. Reselecting the tab
     * already shown returns at once.
     */
    public void transformFragment(int position) {
        if (position == mPosition) {
            return;
        }
        if (mFragments[position] == null) {
            mFragments[position] = createFragment(position);
        }
        // One transaction hides every added fragment, then shows or adds the target, so one tab is
        // visible and hidden tabs keep their views and state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : mFragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        BaseFragment fragment = mFragments[position];
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // First visit adds it into main_content; later visits use show, so its
                // onCreateView is not run again.
                transaction.add(R.id.main_content, fragment);
            }
        }
        // Allowing state loss lets a switch made after the state is saved go through instead of
        // throwing, at the cost of that switch possibly not surviving a restore.
        transaction.commitAllowingStateLoss();
        // mPosition is updated last, so the early return above compares against the tab actually
        // shown.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
        }
        mPosition = position;
    }

    /**
     * The city picker (request 1) is started by the tabs on this activity: store the city and
     * hand it to every tab already created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK and an intent; a cancelled pick changes
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String city = data.getStringExtra("city");
            // Stored before the fragments are told, so a fragment that reads cityName inside
            // cityChange sees the new value.
            PrefUtils.setString(this, "cityName", city);
            // Fragments not yet created are skipped.
            for (BaseFragment fragment : mFragments) {
                if (fragment != null) {
                    fragment.cityChange(city);
                }
            }
        }
    }

    public View getmBottomBarLayout() {
        return mBottomBarLayout;
    }

    @OnClick({R.id.main_tab_home, R.id.main_tab_map, R.id.main_tab_list, R.id.main_tab_news, R.id.main_tab_self})
    public void onTabClicked(View view) {
        // Matches by identity against the bound tab views; the loop index becomes the fragment
        // position.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                transformFragment(i);
            }
        }
    }
}
