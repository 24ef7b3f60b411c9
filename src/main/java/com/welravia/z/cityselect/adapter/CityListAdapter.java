/*
 * Feeds a ListView whose row 0 shows the located city and whose later rows show the city list,
 * shifted by one. The city list arrives through setData and location progress through
 * updateLocateState; each call redraws the rows. Clicks go to one OnCityClickListener.
 * getLetterPosition maps an index letter to the row to scroll to, using the same uppercase pinyin
 * first letter that decides which rows show a letter header.
 */
package com.welravia.z.cityselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravia.z.cityselect.R;
import com.welravia.z.cityselect.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一行为定位城市，其后为按拼音排序的城市，每个字母的第一个城市上方显示该字母
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * Locate state codes; updateLocateState takes one of them, and any other value is drawn like
     * LOCATING.
     */
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;

    private Context mContext;
    /**
     * Expected sorted by pinyin so that equal first letters sit together; row n shows element n -
     * 1.
     */
    private List<City> mCities = new ArrayList<>();
    private OnCityClickListener onCityClickListener;
    private int locateState = LOCATING;
    private String locatedCity;

    public CityListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<City> cities) {
        mCities = cities;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        onCityClickListener = listener;
    }

    /**
     * Both values are stored whatever the state, but the city text is shown only when the state is
     * SUCCESS.
     */
    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * 该字母第一个城市所在的位置，没有则返回 -1
     */
    public int getLetterPosition(String letter) {
        // Returns i + 1 because row 0 is the location row: with Baoding, Changsha and letter C,
        // index 1 gives row 2. The letter must be uppercase to match.
        for (int i = 0; i < mCities.size(); i++) {
            if (getLetter(mCities.get(i)).equals(letter)) {
                return i + 1;
            }
        }
        return -1;
    }

    private static String getLetter(City city) {
        // Uppercased first pinyin character; the pinyin must be non-empty for substring to
        // succeed.
        return city.getPinyin().substring(0, 1).toUpperCase();
    }

    @Override
    public int getCount() {
        // One extra row for the location, so even an empty list shows one row.
        return mCities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 yields the located city name as a String, and other rows yield a City.
        return position == 0 ? locatedCity : mCities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycled location rows and city rows apart, so getView can reuse
        // convertView without checking its layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_view_locate_city, parent, false);
            }
            TextView locatedTv = convertView.findViewById(R.id.tv_located_city);
            if (locateState == SUCCESS) {
                locatedTv.setText(locatedCity);
            } else if (locateState == FAILED) {
                locatedTv.setText("定位失败，点击重试");
            } else {
                locatedTv.setText("正在定位...");
            }
            // The listener is set again on each bind. A click while LOCATING does nothing, and a
            // click while FAILED asks for a retry.
            locatedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCityClickListener == null) {
                        return;
                    }
                    if (locateState == SUCCESS) {
                        onCityClickListener.onCityClick(locatedCity);
                    } else if (locateState == FAILED) {
                        onCityClickListener.onLocateClick();
                    }
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_city, parent, false);
        }
        TextView letterTv = convertView.findViewById(R.id.tv_item_city_letter);
        TextView nameTv = convertView.findViewById(R.id.tv_item_city_name);
        final City city = mCities.get(position - 1);
        String letter = getLetter(city);
        letterTv.setText(letter);
        // The header shows on the first city row or where the letter changes: Baoding, Beijing,
        // Changsha show B, nothing, C. GONE is set explicitly because a recycled row may have had
        // the header visible.
        letterTv.setVisibility(position == 1 || !letter.equals(getLetter(mCities.get(position - 2))) ? View.VISIBLE : View.GONE);
        nameTv.setText(city.getName());
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city.getName());
                }
            }
        });
        return convertView;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }
}
