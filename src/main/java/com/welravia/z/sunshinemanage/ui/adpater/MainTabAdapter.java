/*
 * Pages the main tab fragments from a list through a FragmentStatePagerAdapter, taking titles from
 * an optional matching array; the page count is the size of the fragment list.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welravia.z.sunshinemanage.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments=new ArrayList<>();
    private String[] title;
    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm, String[] title) {
        super(fm);
        // A null fragment list leaves the empty list in place, giving zero pages.
        if (fragments!=null){
            mFragments=fragments;
        }
        this.title=title;
    }

    /**
     * 返回页面标题，未设置标题时返回空串
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return title!=null?title[position] :"";
    }
    @Override
    public Fragment getItem(int i) {
        // Hands back the stored instance for this position rather than creating a fragment.
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
