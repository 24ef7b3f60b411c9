/*
 * Shows a full-screen, alphabetically indexed list of cities or provinces loaded from a bundled
 * JSON asset, and returns the user's choice to the calling activity. onCreate runs initView to
 * read the launch extras and wire the list and side letter bar, then initData to load and sort the
 * entries and install click handlers. The pac extra picks both the asset file read in getCityData
 * and the result extras written on a click. The parentIds map is filled while loading and read
 * when a province is clicked.
 */
package com.welravia.z.cityselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.welravia.z.cityselect.adapter.CityListAdapter;
import com.welravia.z.cityselect.bean.AreasBean;
import com.welravia.z.cityselect.bean.City;
import com.welravia.z.cityselect.bean.CityPickerBean;
import com.welravia.z.cityselect.util.GsonUtil;
import com.welravia.z.cityselect.util.PinyinUtils;
import com.welravia.z.cityselect.util.ReadAssetsFileUtil;
import com.welravia.z.cityselect.widget.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CityPickerActivity extends FragmentActivity {

    private ListView mListView;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;
    /**
     * 定位的城市
     */
    private String city;
    /**
     * province == 1 时列出城市，否则列出省
     */
    private int province;
    /**
     * Maps each loaded name to its parent_id. It is filled in getCityData and read in onCityClick,
     * so data must load before any click. A later equal name overwrites an earlier one.
     */
    private Map<String, Integer> parentIds = new HashMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         /*隐藏状态栏*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cp_activity_city_list);
        initView();
        initData();
    }

    protected void initView() {
        // The launch intent must carry extras. city may be absent or empty; pac defaults to 0,
        // which selects province mode.
        Bundle bundle = getIntent().getExtras();
        city = bundle.getString("city");
        province = bundle.getInt("pac");
        if (!TextUtils.isEmpty(city)) {
            if (city.contains("市")) {
                // Drops the last character whenever 市 appears anywhere in the name, so 广州市 becomes
                // 广州.
                city = city.substring(0, city.length() - 1);
            }
        }
        mListView = findViewById(R.id.listview_all_city);
        TextView overlayTv = findViewById(R.id.tv_letter_overlay);

        mLetterBar = findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlayTv);
        // Jumps the list to the adapter's position for the touched letter. This relies on the
        // sorted data set in getCityData.
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        mCityAdapter = new CityListAdapter(this);

        mListView.setAdapter(mCityAdapter);
    }

    public void getCityData() {
        // pac 1 reads city.json; any other value reads province.json. Both are parsed into the
        // same bean shape.
        String jsonStr = province == 1 ? ReadAssetsFileUtil.getJson(this, "city.json") : ReadAssetsFileUtil.getJson(this, "province.json");
        CityPickerBean cityPickerBean = GsonUtil.getBean(jsonStr, CityPickerBean.class);
        HashSet<City> hashSet = new HashSet<>();
        for (AreasBean area : cityPickerBean.data.areas) {
            // Removes ideographic (full-width) spaces from top-level names only. Child names are
            // stored as-is.
            String name = area.name.replace("　", "");
            parentIds.put(name, area.parent_id);
            hashSet.add(new City(area.id, name, PinyinUtils.getPinYin(name), area.is_hot == 1));
            for (AreasBean.ChildrenBeanX child : area.children) {
                parentIds.put(child.name, child.parent_id);
                if (child.name.contains("重庆")){
                    hashSet.add(new City(child.id, child.name,"chongqingshi", child.is_hot == 1));
                }else {
                    hashSet.add(new City(child.id, child.name, PinyinUtils.getPinYin(child.name), child.is_hot == 1));
                }
                hashSet.add(new City(child.id, child.name, PinyinUtils.getPinYin(child.name), child.is_hot == 1));
            }
        }
        List<City> cityList = new ArrayList<>(hashSet);

        // Sorts by the pinyin string, so entries group under their initial letter for the side
        // bar.
        Collections.sort(cityList, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });
        mCityAdapter.setData(cityList);
    }

    /**
     * 设置点击监听和定位的城市
     */
    protected void initData() {
        getCityData();

        // 设置监听器 取出返回
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                Intent intent = new Intent();
                if (province == 1) {
                    // City mode returns only the clicked name.
                    intent.putExtra("city", name);
                } else {
                    // Same as parentIds.get(name). With no match, the intent carries no province
                    // extras but RESULT_OK is still returned.
                    for (Map.Entry<String, Integer> entry : parentIds.entrySet()) {
                        if (name.equals(entry.getKey())) {
                            intent.putExtra("province", name);
                            // The value returned as province_id is the clicked entry's parent_id,
                            // not its own id.
                            intent.putExtra("province_id", entry.getValue());
                            break;
                        }
                    }
                }
                // The intent is returned with RESULT_OK and the screen closes in the same step.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLocateClick() {
              // Only switches the header to the locating state. Nothing in this class starts a
              // location lookup or leaves that state.
              mCityAdapter.updateLocateState(CityListAdapter.LOCATING, null);
            }
        });

        findViewById(R.id.city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPickerActivity.this.finish();
            }
        });

        // An empty or missing city extra shows the failed locate state; otherwise the trimmed name
        // from initView is shown as located.
        if (TextUtils.isEmpty(city)) {
            mCityAdapter.updateLocateState(CityListAdapter.FAILED, null);
        } else {
            mCityAdapter.updateLocateState(CityListAdapter.SUCCESS, city);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
