/*
 * A BaseFragment that forwards its lifecycle and visibility callbacks to an ImmersionProxy. From
 * them the proxy works out when the fragment is first created, visible or hidden, and calls back
 * the ImmersionOwner hooks. The hooks are empty, so a subclass overrides only what it needs.
 * Because immersionBarEnabled returns true, the proxy applies the status bar.
 */
package com.lanrolix.li.ds.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;

/**
 * A BaseFragment that sets the status bar through ImmersionBar and hears onVisible when shown.
 */
public abstract class BaseImmersionFragment extends BaseFragment implements ImmersionOwner {

    /**
     * Built with this fragment as owner, so the proxy reports back through the hooks below; each
     * forwarding call runs after the super call.
     */
    private final ImmersionProxy immersionProxy = new ImmersionProxy(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints from paging and show/hide changes in onHiddenChanged both reach the
        // proxy, which derives onVisible and onInvisible from them.
        immersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionProxy.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        immersionProxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        immersionProxy.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLazyBeforeView() {
    }

    @Override
    public void onLazyAfterView() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
