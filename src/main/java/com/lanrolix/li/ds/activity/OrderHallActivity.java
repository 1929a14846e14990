/*
 * Shows two order lists in a swipeable pager with linked tabs: activity orders on the first page
 * and group orders on the second.
 */
package com.lanrolix.li.ds.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.adapter.LazyPageAdapter;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.fragment.hallOrder.OrderHallActivityFragment;
import com.lanrolix.li.ds.fragment.hallOrder.OrderHallGroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The order hall: activity orders and group-buy orders as two tabs.
 */
public class OrderHallActivity extends BaseActivity {
    /**
     * Tab texts by page index; they must stay in the same order as the fragments added in
     * onCreate.
     */
    private static final String[] TITLES = {"活动订单", "团装订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_hall);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderHallActivityFragment());
        fragments.add(new OrderHallGroupFragment());
        ViewPager pager = findViewById(R.id.vp_pager);
        pager.setAdapter(new LazyPageAdapter(getSupportFragmentManager(), this, fragments));
        TabLayout tabs = findViewById(R.id.tl_tabs);
        // The adapter must already be set, because this call builds the tabs from the adapter's
        // pages.
        tabs.setupWithViewPager(pager);
        // setupWithViewPager labels the tabs from the adapter, so the texts are overwritten here.
        // If TITLES had more entries than pages, getTabAt would return null and setText would
        // throw.
        for (int i = 0; i < TITLES.length; i++) {
            tabs.getTabAt(i).setText(TITLES[i]);
        }
    }
}
