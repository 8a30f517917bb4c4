/*
 * Feeds a ViewPager one caller-built GoodsFragment per page. Each page's title is the entry at the
 * same index of a parallel title list.
 */
package com.jalmetec.mycommunity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalmetec.mycommunity.ui.activity.dryclean.fragment.GoodsFragment;

import java.util.ArrayList;

/**
 * 创建订单界面二级分类的商品页面。每次切换一级分类都会在同一个ViewPager上新建本适配器，
 * 所以用FragmentStatePagerAdapter：旧的页面被移除，新分类的商品页面重新创建
 * （FragmentPagerAdapter会按位置找回旧分类的Fragment）
 */
public class CreateOrderVPAdapter extends FragmentStatePagerAdapter {

    /**
     * Both lists are kept by reference, not copied. getCount uses only this list's size, so
     * titleList needs an entry for every index here or getPageTitle throws.
     */
    private ArrayList<GoodsFragment> fragmentList;
    private ArrayList<String> titleList;

    public CreateOrderVPAdapter(FragmentManager fm, ArrayList<GoodsFragment> fragmentList, ArrayList<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment. FragmentStatePagerAdapter may call this again for a
        // position whose page it destroyed earlier.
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
