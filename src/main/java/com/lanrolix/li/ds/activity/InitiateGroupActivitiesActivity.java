/*
 * Shows the form for starting a group-install event, for the activity ID passed in the intent. The
 * region fields are filled either from the device location, through a region lookup by district
 * name, or from the address picker. Both paths write provinceId, cityId and areaId. prepareJoin
 * checks the form and the agreement state, and then initiateGroup posts it with the coordinates
 * and closes the screen on success. A banner image is fetched separately.
 */
package com.lanrolix.li.ds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.AddressResultBean;
import com.lanrolix.li.ds.bean.AdvertBean;
import com.lanrolix.li.ds.bean.AreaBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.CityBean;
import com.lanrolix.li.ds.bean.ProvinceBean;
import com.lanrolix.li.ds.callback.DialogCallback;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.callback.PickerActionCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.PickerUtils;
import com.lanrolix.li.ds.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发起团装活动
 */
public class InitiateGroupActivitiesActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;

    @BindView(R.id.iv_banner)
    ImageView bannerIv;

    @BindView(R.id.tv_province)
    TextView provinceTv;

    @BindView(R.id.tv_city)
    TextView cityTv;

    @BindView(R.id.tv_area)
    TextView areaTv;

    @BindView(R.id.et_name)
    EditText nameEt;

    @BindView(R.id.et_address)
    EditText addressEt;

    @BindView(R.id.et_tel)
    EditText telEt;

    /**
     * Read from the activity_id intent extra. An empty value makes initDatas call finish().
     */
    String activityId;

    String name;
    String provinceId;
    String cityId;
    String areaId;
    String address;
    String tel;

    /**
     * 是否同意协议
     */
    boolean agreeDeal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate_group_activities);
        initViews();
        initDatas();
    }

    private void initViews() {
    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.bt_check_protocol, R.id.bt_join})
    public void onClickView(View view) {
        switch (view.getId()) {
            // All three region labels open the same picker, which sets all three levels at once.
            case R.id.tv_province:
            case R.id.tv_city:
            case R.id.tv_area:
                showCityPicker();
                break;
            case R.id.bt_join:
                prepareJoin();
                break;
            case R.id.bt_check_protocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("protocol_type", 4002);
                startActivity(intent);
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_agreement)
    void checkChange(CompoundButton buttonView, boolean isChecked) {
        // Only cb_agreement is bound, so the switch ignores any other ID.
        switch (buttonView.getId()) {
            case R.id.cb_agreement:
                agreeDeal = isChecked;
                break;
        }
    }

    private void initDatas() {

        navTitleTv.setText("发起团装");
        startLocation();
        activityId = getIntent().getStringExtra("activity_id");
        if (StringUtils.isEmpty(activityId)){
            finish();
        }

        if (isLogin() && getUserInfo() != null){
            telEt.setText(StringUtils.security(getUserInfo().getMobile()));
        }

        // The banner request reads the inherited location when it is called. If no location is
        // stored yet, it sends an empty city name.
        getBannerAdvert();
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        super.onLocationResult(aMapLocation);
        // Any non-null location starts the lookup, and the district is passed on without a check
        // for emptiness.
        if (aMapLocation != null) {
            getCityDatas(aMapLocation.getDistrict());
        }
    }

    private void prepareJoin() {


        name = nameEt.getText().toString().trim();
        address = addressEt.getText().toString().trim();
        tel = telEt.getText().toString().trim();

        // Checks stop at the first failure with a toast, in this order: region, name, address,
        // phone present, phone format, agreement. areaId is not required.
        if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)) {
            showToast("请选择区域");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }

        if (StringUtils.isEmpty(address)) {
            showToast("请输入小区地址");
            return;
        }

        if (StringUtils.isEmpty(tel)) {
            showToast("请输入手机号码");
            return;
        }

        // StringUtils.checkMobile judges the format, rather than a plain length test.
        if (!StringUtils.checkMobile(tel)){
            showToast("请输入正确的手机号码");
            return;
        }

        if (!agreeDeal) {
            showToast("请同意《拼团免责协议》");
            return;
        }

        initiateGroup();

    }

    private void showCityPicker() {
        PickerUtils pickerUtils = new PickerUtils(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object results) {
                AddressResultBean addressResultBean = (AddressResultBean) results;
                // Each level gets its own label. The picked IDs replace any that the location
                // lookup set.
                provinceTv.setText(addressResultBean.getpName());
                cityTv.setText(addressResultBean.getcName());
                areaTv.setText(addressResultBean.getaName());
                provinceId = addressResultBean.getpId();
                cityId = addressResultBean.getcId();
                areaId = addressResultBean.getaId();
            }
        });
        pickerUtils.showAddressPicker();
    }

    // 发起团装
    private void initiateGroup() {
        String url = ApiService.URL_INITIATE_GROUP_ACTIVITY;

        // All values come from the fields that prepareJoin and the region paths filled. areaId may
        // still be null if no area was found.
        Map<String,String> bodys = new HashMap<>();

        bodys.put("activity_id",activityId);
        bodys.put("province_id",provinceId);
        bodys.put("city_id",cityId);
        bodys.put("area_id",areaId);
        bodys.put("username",name);
        // Coordinates come from the inherited location when it is present. With no location, lng
        // and lat are both sent as "".
        bodys.put("lng",null == location ? "" :String.valueOf(location.getLongitude()));
        bodys.put("lat",null == location ? "" :String.valueOf(location.getLatitude()));
        bodys.put("address",address);
        bodys.put("mobile",tel);


        OkGoUtils.postRequest(url,this,bodys,new DialogCallback<BaseResponseBean<Void>>(this){

            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                // Success shows a toast and closes the form with finish(). Errors go to
                // handleError and leave the form open.
                showToast("提交成功");
                finish();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                handleError(response);
            }
        });

    }

    /**
     * 获取当前城市id
     */
    private void getCityDatas(String cityName) {
        String url = ApiService.URL_GET_CITY;
        Map<String,String> bodys = new HashMap<>();
        bodys.put("region_name",cityName);
        bodys.put("level","3");

        OkGoUtils.postRequest(url,this,bodys,new JsonCallback<BaseResponseBean<List<ProvinceBean>>>(){

            @Override
            public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onSuccess(response);
                // Uses only the first province, its first city and that city's first area. A level
                // with no entries stops the descent and leaves the deeper labels and IDs as they
                // were.
                List<ProvinceBean> provinceBeans = response.body().list;
                if (provinceBeans != null && provinceBeans.size() > 0) {
                    ProvinceBean provinceBean = provinceBeans.get(0);
                    provinceId = provinceBean.getId();
                    provinceTv.setText(provinceBean.getName());
                    if (provinceBean.getCity().size() > 0) {
                        CityBean cityBean = provinceBean.getCity().get(0);
                        cityId = cityBean.getId();
                        cityTv.setText(cityBean.getName());
                        if (cityBean.getArea().size() > 0) {
                            AreaBean areaBean = cityBean.getArea().get(0);
                            areaId = areaBean.getId();
                            areaTv.setText(areaBean.getName());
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

    private void getBannerAdvert(){
        // Asks for the advert group named TuanActivityBanner. Only the first advert returned is
        // shown.
        String url = ApiService.URL_GET_ADVERT_;
        Map<String,String> bodys = new HashMap<>();
        bodys.put("en_name","TuanActivityBanner");
        bodys.put("city_name",null == location ? "" :location.getCity());



        OkGoUtils.postRequest(url,this,bodys,new JsonCallback<BaseResponseBean<List<AdvertBean>>>(){
            @Override
            public void onSuccess(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onSuccess(response);
                List<AdvertBean> advertBeans = response.body().list;
                if (advertBeans != null && advertBeans.size() > 0){
                    AdvertBean advertBean = advertBeans.get(0);
                    // Loaded as a rounded image with 10 as the radius argument and
                    // R.mipmap.img_default_banner passed as the default image.
                    ImageLoaderUtils.loadRoundCircleImage(InitiateGroupActivitiesActivity.this,advertBean.getFile_path(),10,R.mipmap.img_default_banner,bannerIv);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<AdvertBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });

    }

}
