/*
 * Pages a list of fragments through a FragmentStatePagerAdapter and supplies tab titles from a
 * matching string array. The page count comes only from the fragment list, and titles are looked
 * up by the same position. notifyChange swaps in a new title array and asks the pager to refresh.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welravia.z.sunshinemanage.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * A null fragment list leaves this empty list in place, so the pager shows no pages.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private String[] title;

    public FragmentAdapter(List<BaseFragment> fragments, FragmentManager fm, String[] title) {
        super(fm);
        if (fragments != null) {
            mFragments = fragments;
        }
        this.title = title;
    }

    /**
     * 返回页面标题，未设置标题时返回空串
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return title != null ? title[position] : "";
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Replaces the title array and calls notifyDataSetChanged so views that read page titles can
     * update.
     */
    public void notifyChange(String[] mTitleDataList) {
        this.title = mTitleDataList;
        notifyDataSetChanged();
    }
}
