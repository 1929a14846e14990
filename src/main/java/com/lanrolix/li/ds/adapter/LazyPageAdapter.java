/*
 * Serves a caller-supplied list of fragments to the lazy-loading pager adapter, one page per list
 * entry, in list order.
 */
package com.lanrolix.li.ds.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanrolix.li.ds.view.LazyViewPager.LazyFragmentPagerAdapter;

import java.util.List;

/**
 * 继承懒加载Adapter
 */
public class LazyPageAdapter extends LazyFragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragmentList;

    public LazyPageAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        // Returns the prebuilt fragment at position and creates no new instance, so the list must
        // hold one fragment per page.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

}
