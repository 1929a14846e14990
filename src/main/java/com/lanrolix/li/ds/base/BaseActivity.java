/*
 * Base screen for activities. It registers itself with MyActivityManager on create and leaves it
 * on destroy. Setting a layout binds Butter Knife views and applies a white status bar with dark
 * font. Login state and the user come from MMKV, with an in-memory user taking precedence over the
 * stored one. The static helpers for the stored user, the error text and a one-shot AMap location
 * are reused by BaseFragment, and BaseFragmentDialog reuses errorMessage. A subclass calls
 * startLocation and overrides onLocationResult to hear the outcome.
 */
package com.lanrolix.li.ds.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.LoginActivity;
import com.lanrolix.li.ds.bean.UserInfo;
import com.lanrolix.li.ds.utils.MyActivityManager;
import com.lanrolix.li.ds.view.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseActivity extends AppCompatActivity {

    /**
     * Paging counters for subclasses; nothing in this class changes them.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;

    /** The last successful location, null until one arrives. */
    protected AMapLocation location;

    private Unbinder unbinder;
    /**
     * Set through setUserInfo; while it is null, getUserInfo falls back to the copy stored in
     * MMKV.
     */
    private UserInfo userInfo;
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroy can release the client from startLocation; it stays null if location never
     * started or if its setup threw.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation gives every subclass that calls setContentView its Butter
        // Knife views; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        configurationStatusBar();
    }

    protected void configurationStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_white).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getInstance().removeActivity(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public boolean isLogin() {
        // Reads the login flag from the default MMKV store and gives false when the key was never
        // written.
        return MMKV.defaultMMKV().decodeBool("dayu_user_login_flag", false);
    }

    public UserInfo getUserInfo() {
        // An in-memory user wins; otherwise the stored one is decoded, which can be null, so
        // callers such as isIn must check for null.
        return userInfo != null ? userInfo : storedUserInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    static UserInfo storedUserInfo() {
        return MMKV.defaultMMKV().decodeParcelable("dayu_user_info", UserInfo.class);
    }

    /** A settled merchant (level 3) or its sub-account (level 2). */
    public boolean isIn() {
        UserInfo info = getUserInfo();
        // Example: level 3 or 2 gives true, while level 1, any other level or a missing user gives
        // false.
        return info != null && (info.getLevel() == 3 || info.getLevel() == 2);
    }

    /** Opens the login screen when logged out; true means the caller stops. */
    public boolean checkNeedLogin() {
        if (!isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    /** Needs a login and a settled merchant; true means the caller stops. */
    public boolean checkNeedIn() {
        // A logged-out user is sent to login first, so the toast below only reaches a user who is
        // logged in but not settled.
        if (checkNeedLogin()) {
            return true;
        }
        if (!isIn()) {
            showToast("请先入驻平台");
            return true;
        }
        return false;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void handleError(Response<?> response) {
        showToast(errorMessage(response));
    }

    static String errorMessage(Response<?> response) {
        Throwable e = response.getException();
        // Uses a fixed text when there is no exception or the exception has no message, so the
        // toast never shows null.
        return e == null || e.getMessage() == null ? "请求失败" : e.getMessage();
    }

    public void showLoadingDialog(String title, String message, int type) {
        // The dialog is created once, lazily, and reused, so repeated calls update a single dialog
        // rather than stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(title, message, type);
    }

    public void changeLoadingDialog(String title, String message, int type) {
        changeLoadingDialog(title, message, null, type, null);
    }

    public void changeLoadingDialog(String title, String message, String buttonText, int type,
                                    View.OnClickListener listener) {
        // Showing the dialog first guarantees it exists before change is applied.
        if (loadingDialog == null) {
            showLoadingDialog(title, message, type);
        }
        loadingDialog.change(title, message, buttonText, type, listener);
    }

    /** Asks AMap for one location; onLocationResult gets it, successful or not. */
    protected void startLocation() {
        locationClient = newLocationClient(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only a result with error code 0 replaces location, so a failed fix keeps the
                // last good one; onLocationResult still gets every result, null or failed
                // included.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    location = aMapLocation;
                }
                onLocationResult(aMapLocation);
            }
        });
    }

    protected void onLocationResult(AMapLocation aMapLocation) {
    }

    static AMapLocationClient newLocationClient(Context context, AMapLocationListener listener) {
        try {
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One-shot mode: the client delivers a single result instead of repeated updates.
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(listener);
            client.startLocation();
            return client;
        } catch (Exception e) {
            // If any setup step throws, the listener still runs once, with null, and the caller
            // stores a null client, which onDestroy skips.
            listener.onLocationChanged(null);
            return null;
        }
    }
}
