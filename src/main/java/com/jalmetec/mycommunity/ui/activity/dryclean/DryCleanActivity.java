/*
 * Shows dry-cleaning orders as three swipeable pages under a fixed tab strip. onCreate inflates
 * the layout and binds the views, then initView builds two parallel lists of three fragments and
 * three labels, and initData hands both lists to the pager's adapter and links the strip to the
 * pager.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.DryCleanVPAdapter;
import com.jalmetec.mycommunity.ui.activity.TitleBarBaseActivity;
import com.jalmetec.mycommunity.ui.activity.dryclean.fragment.DryCleanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 干洗界面
 */
public class DryCleanActivity extends TitleBarBaseActivity {


    @Bind(R.id.tab_dryclean_title)
    TabLayout tab_title;
    @Bind(R.id.vp_dryclean_pager)
    ViewPager vp_pager;

    private List<DryCleanFragment> fragmentList;
    private List<String> titleList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dry_clean);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated, and initData uses them right after.
        ButterKnife.bind(this);
        setTitle(getString(R.string.dryclean_shop));

        initView();
    }

    private void initView() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // Index in fragmentList matches index in titleList, so page 0 pairs with the first label;
        // a new page needs an entry in both lists.
        fragmentList.add(DryCleanFragment.newInstance(0));
        fragmentList.add(DryCleanFragment.newInstance(1));
        fragmentList.add(DryCleanFragment.newInstance(2));

        titleList.add("未接单");
        titleList.add("未完成");
        titleList.add("已完成");

        initData();
    }

    private void initData() {
        tab_title.setTabMode(TabLayout.MODE_FIXED);
        tab_title.addTab(tab_title.newTab().setText(titleList.get(0)));
        tab_title.addTab(tab_title.newTab().setText(titleList.get(1)));
        tab_title.addTab(tab_title.newTab().setText(titleList.get(2)));

        DryCleanVPAdapter adapter = new DryCleanVPAdapter(getSupportFragmentManager(),fragmentList, titleList);
        vp_pager.setAdapter(adapter);
        // setupWithViewPager rebuilds the strip from the adapter's pages, replacing the three tabs
        // added above, and keeps tab taps and swipes in step.
        tab_title.setupWithViewPager(vp_pager);
        vp_pager.setCurrentItem(0);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
