/*
 * Pages a fixed list of DryCleanFragment instances in a ViewPager. Each page's title is the string
 * at the same index of a parallel list.
 */
package com.jalmetec.mycommunity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmetec.mycommunity.ui.activity.dryclean.fragment.DryCleanFragment;

import java.util.List;

/**
 * 干洗订单列表的三个页面；getPageTitle供TabLayout.setupWithViewPager生成标签
 */
public class DryCleanVPAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference. The page count follows this list alone, so titleList must be at least as
     * long.
     */
    private List<DryCleanFragment> fragmentList;
    private List<String> titleList;

    public DryCleanVPAdapter(FragmentManager fm, List<DryCleanFragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none is attached for the position
        // yet, so each list instance is reused after that.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
