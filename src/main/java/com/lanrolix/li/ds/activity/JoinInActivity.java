/*
 * Runs the city-partner application screen. On creation it prefills the phone field for a
 * logged-in user, starts a location lookup and fetches the partner's logo and consult phone. The
 * region ids (provinceId, cityId, areaId) are shared state written by two paths: the district from
 * the location fix through getCityDatas, and the address picker. Whichever finishes last decides
 * what is sent. Submitting validates the form, then posts it under a loading dialog; the consult
 * taps dial the phone fetched by getBusiness.
 */
package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.AddressResultBean;
import com.lanrolix.li.ds.bean.AreaBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.CityBean;
import com.lanrolix.li.ds.bean.JoinInBean;
import com.lanrolix.li.ds.bean.ProvinceBean;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.callback.PickerActionCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.DeviceUtils;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.PickerUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lanrolix.li.ds.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinInActivity extends BaseActivity {

    @BindView(R.id.rl_nav_layout)
    RelativeLayout navLayout;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;
    @BindView(R.id.tv_tel)
    TextView consultTelEt;
    @BindView(R.id.tv_consult_tel)
    TextView consult1TelTv;
    @BindView(R.id.iv_bottom)
    ImageView bottomIv;

    /**
     * Region ids and the trimmed form text. prepareSubmit requires only provinceId and cityId, so
     * areaId can still be null when submitInfo puts it into the request.
     */
    String provinceId, cityId, areaId, nameText, telText;
    /**
     * Partner info from getBusiness. It stays null until that request succeeds, and the
     * consult-call branch checks for this.
     */
    JoinInBean joinInBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_in);
        initViews();
        initData();
    }

    @Override
    protected void configurationStatusBar() {
        ImmersionBar.with(this).titleBar(navLayout).transparentStatusBar().init();
    }

    private void initViews() {

    }

    private void initData() {
        // The prefill needs both a login and stored user info; the mobile number is passed through
        // StringUtils.security before it is shown.
        if (isLogin() && getUserInfo()!=null){
            telEt.setText(StringUtils.security(getUserInfo().getMobile()));
        }

        // Two independent requests start here. The location fix reaches onLocationResult, whose
        // district feeds getCityDatas, and the partner fetch runs separately, so the two replies
        // can arrive in either order.
        startLocation();

        getBusiness();
    }

    @OnClick({R.id.ib_right,R.id.tv_city,R.id.tv_tel,R.id.bt_confirm,R.id.ll_consult})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_right:
                break;
            case R.id.tv_city://选择城市
                showCityPicker();
                break;
            // The phone label and the consult row share this branch and both dial telephone2. If
            // getBusiness has not yet succeeded, or returned no number, a toast is shown instead.
            case R.id.tv_tel://电话咨询
            case R.id.ll_consult://电话咨询
                if (joinInBean == null || StringUtils.isEmpty(joinInBean.getTelephone2())){
                    showToast("无法找到联系电话");
                }else {
                    DeviceUtils.callPhone(this,joinInBean.getTelephone2());
                }
                break;
            case R.id.bt_confirm://提交申请
                prepareSubmit();
                break;

        }
    }
    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // Only a non-empty district triggers the region lookup, so a fix without one leaves the
        // city label to the picker.
        if (aMapLocation!=null){
            if (!StringUtils.isEmpty(aMapLocation.getDistrict())){
                getCityDatas(aMapLocation.getDistrict());
            }
        }
    }

    private void showCityPicker(){
        // The picker returns an Object that is cast to AddressResultBean. Confirming overwrites
        // all three ids together, replacing any ids set earlier by the location lookup.
        PickerUtils<AddressResultBean> pickerUtils = new PickerUtils<>(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object value) {
                AddressResultBean addressResultBean = (AddressResultBean) value;
                cityTv.setText(addressResultBean.getpName()+"/"+addressResultBean.getcName()+"/"+addressResultBean.getaName());
                provinceId = addressResultBean.getpId();
                cityId = addressResultBean.getcId();
                areaId = addressResultBean.getaId();
            }
        });
        pickerUtils.showAddressPicker();
    }


    private void prepareSubmit(){
        nameText = nameEt.getText().toString().trim();
        telText = telEt.getText().toString().trim();
        // The checks run in a fixed order and only the first failure is shown: region, then name,
        // then phone. The phone check is on length alone, so 11 characters pass while 10 or 12
        // give the format toast.
        if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)){//未选择城市
            showToast("请选择城市");
        } else if (StringUtils.isEmpty(nameText)){//未输入姓名
            showToast("请输入您的称呼");
        } else if (StringUtils.isEmpty(telText)){//未输入电话
            showToast("请输入联系电话");
        } else if (telText.length()!=11){//电话格式不正确
            showToast("请输入正确的手机号码");
        }else {
            submitInfo();
        }
    }

    //获取加盟商联系电话
    private void getBusiness(){
        // The request sends no parameters. The reply's list field holds a single JoinInBean rather
        // than a list.
        Map<String,String> params = new HashMap<>();
        OkGoUtils.postRequest(ApiService.URL_BUSINESS, this, params, new JsonCallback<BaseResponseBean<JoinInBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<JoinInBean>> response) {
                super.onSuccess(response);
                joinInBean =  response.body().list;
                ImageLoaderUtils.loadImage(JoinInActivity.this, joinInBean.getPartner_company_log(),bottomIv);
                consultTelEt.setText("如有问题可拨打："+joinInBean.getTelephone2());
                consult1TelTv.setText(joinInBean.getTelephone2());
            }

            @Override
            public void onError(Response<BaseResponseBean<JoinInBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    //根据区县获取城市信息
    private void getCityDatas(String area){
        Map<String,String> params = new HashMap<>();
        // The district name is sent with level fixed at "3". The reply nests province, city and
        // area lists, and only the first entry at each level is used.
        params.put("region_name",area);
        params.put("level","3");
        OkGoUtils.postRequest(ApiService.URL_GET_CITY, this, params, new JsonCallback<BaseResponseBean<List<ProvinceBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onSuccess(response);
                List<ProvinceBean> provinceBeans = response.body().list;
                if (provinceBeans!=null && provinceBeans.size()>0){
                    ProvinceBean provinceBean = provinceBeans.get(0);
                    provinceId = provinceBean.getId();
                    // The label is rewritten at each level reached, so it ends at the deepest
                    // level present; a province with no cities shows only the province name. When
                    // a level is missing its id is left as it was, so a cityId or areaId from an
                    // earlier picker choice survives.
                    cityTv.setText(provinceBean.getName());
                    if (provinceBean.getCity().size()>0){
                        CityBean cityBean = provinceBean.getCity().get(0);
                        cityId = cityBean.getId();
                        cityTv.setText(provinceBean.getName()+"/"+cityBean.getName());

                        if (cityBean.getArea().size()>0){
                            AreaBean areaBean = cityBean.getArea().get(0);
                            areaId = areaBean.getId();
                            cityTv.setText(provinceBean.getName()+"/"+cityBean.getName()+"/"+areaBean.getName());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    //提交申请
    private void submitInfo(){
        // The dialog is shown before the request so that each callback can switch that same dialog
        // to success or failure with changeLoadingDialog.
        showLoadingDialog("","提交中",LoadingDialog.TYPE_LOADING);
        Map<String,String> params = new HashMap<>();
        params.put("province_id",provinceId);
        params.put("city_id",cityId);
        params.put("area_id",areaId);
        params.put("phone",telText);
        params.put("username",nameText);
        // source is a fixed value sent with every application, beside the user's region, phone and
        // name.
        params.put("source","APP-城市加盟");
        OkGoUtils.postRequest(ApiService.URL_JOIN_IN, this, params, new JsonCallback<BaseResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                changeLoadingDialog("","提交成功",LoadingDialog.TYPE_SUCCESS);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                // On failure the dialog shows the exception's message together with a retry label.
                changeLoadingDialog("",response.getException().getMessage(),"重新提交",LoadingDialog.TYPE_FAIL,null);
            }
        });
    }


}
