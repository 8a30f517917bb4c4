/*
 * Hosts three dispatch lists in a ViewPager with tabs, each page being a SendOrdersFragment
 * created with its index; the titles array fixes which index belongs to which tab, 0 for waiting,
 * 1 for dispatched and 2 for finished.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.fragment.SendOrdersFragment;

/**
 * 派单：待派单、已派单、已完成三个列表
 */
public class SendOrdersActivity extends BaseActivity {

    private final String[] titles = {"待派单", "已派单", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_orders);
        setTitle(R.string.send_orders_title);

        TabLayout tabTitle = (TabLayout) findViewById(R.id.tab_sendorders_title);
        ViewPager vpPager = (ViewPager) findViewById(R.id.vp_sendorders_pager);
        // With three pages the limit is 2, so all pages stay loaded and switching tabs does not
        // rebuild them.
        vpPager.setOffscreenPageLimit(titles.length - 1);
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when it holds no fragment for that position yet.
                return SendOrdersFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Fixed mode splits the tab bar into equal widths for the three tabs.
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        // 标签跟随ViewPager的页面
        tabTitle.setupWithViewPager(vpPager);
    }
}
