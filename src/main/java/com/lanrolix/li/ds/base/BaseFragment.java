/*
 * Base fragment whose onCreateView inflates the layout from initLayout, binds Butter Knife and
 * calls initView. Then onViewCreated registers with EventBus when asked and calls initData with
 * the attached context. onDestroyView undoes these steps in turn: it unregisters, releases the
 * location client and unbinds. The stored-user fallback, the error text and the one-shot location
 * come from BaseActivity's static helpers, so they behave the same as in activities.
 */
package com.lanrolix.li.ds.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.lanrolix.li.ds.bean.EventMessage;
import com.lanrolix.li.ds.bean.UserInfo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and used for toasts, initData and location; it is null before the fragment
     * attaches.
     */
    protected Context context;
    protected int pageIndex = 1;
    protected int pageSize = 10;

    /** The last successful location, null until one arrives. */
    protected AMapLocation location;

    private Unbinder unbinder;
    private UserInfo userInfo;
    private AMapLocationClient locationClient;

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initData(Context context);

    /**
     * Return true to receive EventMessage posts in onReceiveEvent; keep the answer fixed, since
     * registration and unregistration each read it separately.
     */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber registers twice, so the check guards a view that is
        // created again.
        if (isRegisteredEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after binding and initView, so initData can fill views that are already bound.
        initData(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegisteredEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            // Nulled so a later view lifecycle does not destroy the same client a second time.
            locationClient = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }

    public UserInfo getUserInfo() {
        return userInfo != null ? userInfo : BaseActivity.storedUserInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void handleError(Response<?> response) {
        showToast(BaseActivity.errorMessage(response));
    }

    /** Asks AMap for one location; onLocationResult gets it, successful or not. */
    protected void startLocation() {
        locationClient = BaseActivity.newLocationClient(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    location = aMapLocation;
                }
                onLocationResult(aMapLocation);
            }
        });
    }

    protected void onLocationResult(AMapLocation aMapLocation) {
    }
}
