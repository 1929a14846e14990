/*
 * Drives the account tab of the main screen: it shows the user's name, avatar, plan label, clue
 * count and badges, and routes taps to other activities after login, role and join checks. Each
 * time the fragment becomes visible, or the user pulls to refresh, getData fires four independent
 * POST requests (permissions, profile, message count, order dots). Their callbacks update views as
 * they arrive, in no fixed order. The profile callback caches the user, hands it to the activity
 * and this fragment, then calls loadData to redraw the header. Contact details come from initData
 * and are kept in contactBean for the phone and chat taps.
 */
package com.lanrolix.li.ds.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.Singleton.Singleton;
import com.lanrolix.li.ds.activity.EditPersonInfoActivity;
import com.lanrolix.li.ds.activity.InPlatformActivity;
import com.lanrolix.li.ds.activity.JoinInActivity;
import com.lanrolix.li.ds.activity.MarketingToolActivity;
import com.lanrolix.li.ds.activity.MessageActivity;
import com.lanrolix.li.ds.activity.OrderHallActivity;
import com.lanrolix.li.ds.activity.OwnOrderActivity;
import com.lanrolix.li.ds.activity.RecruitmentActivity;
import com.lanrolix.li.ds.activity.RecruitmentEditActivity;
import com.lanrolix.li.ds.activity.ServiceHomeActivity;
import com.lanrolix.li.ds.activity.SettingActivity;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.base.BaseImmersionFragment;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.ContactBean;
import com.lanrolix.li.ds.bean.EventMessage;
import com.lanrolix.li.ds.bean.MessageNumBean;
import com.lanrolix.li.ds.bean.OrderRedDotBean;
import com.lanrolix.li.ds.bean.ShareParams;
import com.lanrolix.li.ds.bean.UserInfo;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.utils.DeviceUtils;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.MyUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lanrolix.li.ds.view.ShareDialog;
import com.lanrolix.li.ds.view.WeChatCustomerDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPersonFragment extends BaseImmersionFragment {

    @BindView(R.id.iv_header)
    ImageView headerImgIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    //version type
    @BindView(R.id.tv_version_type)
    TextView versionTypeTv;
    /**
     * Unread-message badge; getMessageNum switches it between VISIBLE and INVISIBLE, so it keeps
     * its layout space when hidden.
     */
    @BindView(R.id.tv_dot)
    TextView newsDotTv;
    /**
     * Shown when the sum of the four order counts from getRedDot is above zero, otherwise GONE.
     */
    @BindView(R.id.iv_my_order_red_dot)
    ImageView myOrderRedDot;
    /**
     * Driven only by the separate store-in count from getRedDot.
     */
    @BindView(R.id.iv_store_in_red_dot)
    ImageView storeInRedDot;
    /**
     * Clue count label; only loadData's level 2/3 branch makes it visible, and the level 1 branch
     * leaves it as it was.
     */
    @BindView(R.id.tv_order_num)
    TextView orderNumTv;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Contact settings from getCollocation; stays null until that request succeeds, and the phone
     * and chat taps check it before use.
     */
    ContactBean contactBean;

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_indicator_3)
                .init();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_main_person;
    }

    @Override
    protected void initView(View view) {
        // Keeps the page content still while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // finishRefresh(1000) closes the header after a fixed 1000 ms delay, not when
                // getData's requests return; when logged out nothing is requested and the header
                // still closes.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Menu entries open their pages with no login, role or join check, unlike onClickView.
     */
    @OnClick({R.id.iv_order_hall, R.id.iv_in, R.id.iv_join})
    public void onClickMenuView(View v) {
        switch (v.getId()) {
            case R.id.iv_order_hall:
                startActivity(new Intent(context, OrderHallActivity.class));
                break;
            case R.id.iv_in:
                startActivity(new Intent(context, InPlatformActivity.class));
                break;
            case R.id.iv_join:
                startActivity(new Intent(context, JoinInActivity.class));
                break;
        }
    }

    @OnClick({R.id.bt_in_home, R.id.ib_news, R.id.ib_setting, R.id.tv_reservation_clues, R.id.tv_activity_clues, R.id.tv_tuan_clues,
            R.id.tv_red_clues, R.id.ll_store_in, R.id.ll_tool, R.id.iv_header, R.id.tv_name,
            R.id.tv_consult, R.id.tv_phone, R.id.tv_share})
    public void onClickView(View v) {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException. Every
        // id here passes the login check first; checkNeedLogin returning true ends the tap.
        BaseActivity activity = (BaseActivity) context;
        if (activity.checkNeedLogin()) return;
        // tv_consult, tv_phone and tv_share are bound here but have no case, so for them this
        // method only applies the login check; onClickOtherView does their actual work.
        switch (v.getId()) {
            case R.id.bt_in_home:
                //check in
                if (activity.checkNeedIn()) return;
                Intent intent = new Intent(context, ServiceHomeActivity.class);
                intent.putExtra("user_id", getUserInfo().getId());
                startActivity(intent);
                break;
            case R.id.ib_news:
                //message
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.ib_setting:
                //setting
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.iv_header:
            case R.id.tv_name:
                // Level 2 accounts are refused with a toast here, as in the store-in and tool
                // cases below.
                if (getUserInfo().getLevel() == 2) {
                    showToast("子账号无权限");
                    return;
                }
                //is in used to recruitment edit page or edit person info
                if (activity.isIn()) {
                    Intent it = new Intent(context, RecruitmentEditActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(context, EditPersonInfoActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.ll_store_in:
                if (getUserInfo().getLevel() == 2) {
                    showToast("子账号无权限");
                    return;
                }
                startActivity(new Intent(context, RecruitmentActivity.class));
                break;
            case R.id.ll_tool:
                if (getUserInfo().getLevel() == 2) {
                    showToast("子账号无权限");
                    return;
                }
                // The tool page needs both a non-level-2 account and a passed checkNeedIn, checked
                // in that order.
                if (activity.checkNeedIn()) return;
                startActivity(new Intent(context, MarketingToolActivity.class));
                break;
            case R.id.tv_activity_clues:
            case R.id.tv_reservation_clues:
            case R.id.tv_tuan_clues:
            case R.id.tv_red_clues:
                // All four clue entries open the same OwnOrderActivity with no extras.
                if (activity.checkNeedIn()) return;
                startActivity(new Intent(context, OwnOrderActivity.class));
                break;
        }
    }

    @OnClick({R.id.tv_phone, R.id.tv_consult, R.id.tv_share})
    public void onClickOtherView(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                // Without contact data the tap restarts getCollocation and shows a retry toast;
                // the user must tap again once that request has filled contactBean.
                if (contactBean == null) {
                    getCollocation();
                    showToast("系统繁忙,请稍候重试");
                } else {
                    String phone = contactBean.getDecoration_Consultation();
                    DeviceUtils.callPhone(context, phone);
                }
                break;
            case R.id.tv_consult:
                if (contactBean == null) {
                    getCollocation();
                    showToast("系统繁忙,请稍候重试");
                } else {
                    showWeChatCustomerDialog();
                }
                break;
            // Sharing needs no contact data, so it has no null check.
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }

    @Override
    protected void initData(Context context) {
        // Contact settings are requested on each initData call, whether or not the user is logged
        // in.
        getCollocation();
        // Logged-out users see the login/register prompt in the name slot; logged-in users get
        // their name later from loadData.
        if (!((BaseActivity)getActivity()).isLogin()) {
            nameTv.setText("登录/注册");
        }
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Only an event with code 1000 triggers a profile reload here; every event is still passed
        // to the base class first.
        if (event.getCode() == 1000) {
            getPersonInfo();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every return to visibility, so the header and badges are refreshed each time the
        // tab is shown.
        getData();
    }

    private void getData() {
        // Logged-out users trigger no request, so the badges and header keep their current state.
        if (((BaseActivity) context).isLogin()) {
            getPermission();
            getPersonInfo();
            getMessageNum();
            getRedDot();
        }
    }

    private void loadData() {
        UserInfo userInfo = getUserInfo();

        //user auth
        MyUtils.setCertificationStatus(context, Integer.valueOf(userInfo.getAuth_status()), nameTv);

        // Levels 3 and 2 share one header (factory name, logo, clue count, plan label); level 1
        // shows nickname and portrait; any other level leaves the header untouched.
        if (userInfo.getLevel() == 3 || userInfo.getLevel() == 2) {
            nameTv.setText(userInfo.getFac_name());
            ImageLoaderUtils.loadCircleImage(context, userInfo.getLogo(),
                    R.mipmap.img_person_avatar, headerImgIv);

            orderNumTv.setVisibility(View.VISIBLE);
            // An empty clue count shows as 0, so a null value yields a label ending in "0".
            String orderNum = StringUtils.isEmpty(userInfo.getClues_num()) ? "0" : userInfo.getClues_num();
            orderNumTv.setText("线索量：" + orderNum);

            // An empty package type hides the plan label; otherwise the value must parse as an
            // integer.
            if (StringUtils.isEmpty(userInfo.getPackage_type())) {
                versionTypeTv.setVisibility(View.GONE);
            } else {
                int v = Integer.valueOf(userInfo.getPackage_type());

                // 0 hides the label and 1 to 3 show cost_name; any other number leaves the label's
                // visibility and text unchanged.
                switch (v) {
                    case 0:
                        versionTypeTv.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        versionTypeTv.setVisibility(View.VISIBLE);
                        versionTypeTv.setText(userInfo.getCost_name());
                        break;
                }
            }
        } else if (userInfo.getLevel() == 1) {
            versionTypeTv.setVisibility(View.GONE);
            nameTv.setText(userInfo.getNickname());
            ImageLoaderUtils.loadCircleImage(context, userInfo.getPortrait_img(),
                    R.mipmap.img_default_ivator, headerImgIv);
        }
    }

    private void showWeChatCustomerDialog() {
        WeChatCustomerDialog dialog = new WeChatCustomerDialog();
        // Reached only after onClickOtherView has checked that contactBean is not null.
        dialog.setWxNumber(contactBean.getWx_Customer_Service());
        dialog.show(getChildFragmentManager());
    }


    private void showShareDialog() {
        ShareParams params = new ShareParams();
        // The share content is fixed and does not depend on the current user.
        params.setDataType(3);
        params.setTitle("乐居家园");
        params.setContent("更多精彩尽在乐居家园");
        params.setUrl("http://m.app.example/app/");
        params.setImageUrl("https://cdn.app.example/Uploads/Images/2022-05-26/628f2ed18c4f7.png");
        ShareDialog dialog = ShareDialog.newInstance(params);
        dialog.show(getChildFragmentManager());
    }

    //person info
    private void getPersonInfo() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.app.example/index.php?s=/ApiV2/Index/getUserInfo", this, params, new JsonCallback<BaseResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                // The profile is saved in MMKV under "dayu_user_info" and set on the activity and
                // this fragment; loadData reads it back through getUserInfo(), so it runs last.
                UserInfo userInfo = response.body().list;
                MMKV.defaultMMKV().encode("dayu_user_info", userInfo);
                ((BaseActivity) context).setUserInfo(userInfo);
                setUserInfo(userInfo);
                loadData();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                // Failures go to handleError; the header keeps its previous content.
                handleError(response);
            }
        });
    }


    private void getPermission() {
        Map<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.app.example/index.php?s=/ApiV2/Power/getUserPower", this, params, new JsonCallback<BaseResponseBean<List<String>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<String>>> response) {
                super.onSuccess(response);
                List<String> data = response.body().list;
                // Hands the permission list to the Singleton instance; this fragment never reads
                // it itself.
                Singleton.getInstance().setPermissions(data);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<String>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }


    private void getMessageNum() {
        HashMap<String, String> params = new HashMap<>();
        OkGoUtils.postRequest("https://api.app.example/index.php?s=/ApiV2/Default/getMassageNum", this, params, new JsonCallback<BaseResponseBean<MessageNumBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<MessageNumBean>> response) {
                super.onSuccess(response);
                MessageNumBean data = response.body().list;
                // The count must parse as an integer: any positive value shows the dot, zero, a
                // negative or an empty string hides it, e.g. "3" shows it and "0" hides it.
                String messageNum = data.getMassage_num();
                if (!StringUtils.isEmpty(messageNum)) {
                    if (Integer.parseInt(messageNum) > 0) {
                        newsDotTv.setVisibility(View.VISIBLE);
                    } else {
                        newsDotTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    newsDotTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<MessageNumBean>> response) {
                // Errors are not passed to handleError here, so a failed count leaves the dot as
                // it was.
                super.onError(response);
            }
        });
    }

    /**
     * 获取联系方式
     */
    private void getCollocation() {
        HashMap<String, String> params = new HashMap<>();
        // Requests the settings stored under the key "Customer_Service_Set".
        params.put("key", "Customer_Service_Set");
        OkGoUtils.postRequest("https://api.app.example/index.php?s=/ApiV2/Default/getCollocation", this, params, new JsonCallback<BaseResponseBean<ContactBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ContactBean>> response) {
                super.onSuccess(response);
                // Overwrites contactBean on each success; a failure keeps the previous value,
                // which may still be null.
                contactBean = response.body().list;
            }

            @Override
            public void onError(Response<BaseResponseBean<ContactBean>> response) {
                super.onError(response);
            }
        });
    }

    //get red dot
    private void getRedDot() {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the other requests, this one passes context rather than the fragment as the
        // second argument to OkGoUtils.
        OkGoUtils.postRequest("https://api.app.example/index.php?s=/ApiV2/Index/getOrderNewInfo", context, params, new JsonCallback<BaseResponseBean<OrderRedDotBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<OrderRedDotBean>> response) {
                super.onSuccess(response);
                OrderRedDotBean bean = response.body().list;
                // Sums the four per-type order counts for the order badge, e.g. 0 + 2 + 0 + 1 = 3
                // shows it, while all zeros hide it with GONE.
                int totalOrder = bean.getYyorder() + bean.getHborder() + bean.getHdorder() + bean.getTzorder();
                if (totalOrder > 0) {
                    myOrderRedDot.setVisibility(View.VISIBLE);
                } else {
                    myOrderRedDot.setVisibility(View.GONE);
                }

                // The store-in badge follows its own count and is not part of the total above.
                if (bean.getDzforder() > 0) {
                    storeInRedDot.setVisibility(View.VISIBLE);
                } else {
                    storeInRedDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<OrderRedDotBean>> response) {
                super.onError(response);
            }
        });
    }
}
