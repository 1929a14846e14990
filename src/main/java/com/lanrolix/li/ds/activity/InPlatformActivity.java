/*
 * Shows a join-the-platform form. On start it prefills the phone, asks for a location and fetches
 * the partner logos, a count and the consult phone from the server. The district from the location
 * result goes through a region lookup to get province, city and area IDs, and the user can replace
 * them with the address picker. Both paths write the same provinceId, cityId and areaId fields and
 * the cityTv label. prepareSubmit checks these before submitInfo posts them with the typed name,
 * company and phone. The consult click dials the number held in joinInBean, which the business
 * request fills.
 */
package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.AddressResultBean;
import com.lanrolix.li.ds.bean.AreaBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.BusinessBean;
import com.lanrolix.li.ds.bean.CityBean;
import com.lanrolix.li.ds.bean.JoinInBean;
import com.lanrolix.li.ds.bean.ProvinceBean;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.callback.PickerActionCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.DensityUtils;
import com.lanrolix.li.ds.utils.DeviceUtils;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.PickerUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lanrolix.li.ds.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入驻平台页面
 */
public class InPlatformActivity extends BaseActivity{

    @BindView(R.id.rl_nav_layout)
    RelativeLayout navLayout;

    @BindView(R.id.tv_city)
    TextView cityTv;

    @BindView(R.id.tv_number)
    TextView numberTv;

    @BindView(R.id.et_company_name)
    EditText companyNameEt;

    @BindView(R.id.et_name)
    EditText nameEt;

    @BindView(R.id.et_tel)
    EditText telEt;

    @BindView(R.id.rv_business)
    RecyclerView businessView;

    @BindView(R.id.tv_consult_tel)
    TextView consultTv;

    /**
     * The adapter is given this same list. getBusiness appends to it and then notifies the
     * adapter, so new entries are added to the existing ones rather than replacing them.
     */
    List<BusinessBean> listDatas = new ArrayList<>();


    BaseQuickAdapter adapter;

    String provinceId;

    String cityId;

    String areaId;

    String nameText;

    String companyNameText;

    String telText;

    /**
     * Null until the business request succeeds. The consult click checks for null and for an empty
     * telephone before dialing, and shows a toast otherwise.
     */
    JoinInBean joinInBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_platform);
        initViews();
        initData();
    }

    @Override
    protected void configurationStatusBar() {
        ImmersionBar.with(this).titleBar(navLayout).transparentStatusBar().init();
    }


    private void initViews() {

        // Each grid cell only loads the item's logo into iv_logo as a rounded image, with 10
        // passed as the radius argument.
        adapter = new BaseQuickAdapter<BusinessBean, BaseViewHolder>(R.layout.business_item,listDatas) {

            @Override
            protected void convert(BaseViewHolder helper, BusinessBean item) {
                ImageLoaderUtils.loadRoundCircleImage(InPlatformActivity.this,item.getLogo(),10,helper.getView(R.id.iv_logo));
            }
        };
        // The 4 given to the spacing decoration must match the 4-column GridLayoutManager, or the
        // 15dp gaps are worked out for the wrong column count.
        int space = DensityUtils.dp2px(this,15);
        businessView.addItemDecoration(new GridSpacingItemDecoration(4, space,false));
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        businessView.setLayoutManager(layoutManager);
        businessView.setAdapter(adapter);
    }


    private void initData(){

        // The phone field is prefilled with the stored mobile (StringUtils.security turns null into
        // ""), only when logged in with user info present. Otherwise it stays empty.
        if (isLogin() && getUserInfo() != null){
            telEt.setText(StringUtils.security(getUserInfo().getMobile()));
        }

        // Both requests start together. The location result arrives through onLocationResult, and
        // the business data arrives through its own callback.
        startLocation();
        getBusiness();
    }

    @OnClick({R.id.ib_right,R.id.bt_confirm,R.id.tv_city,R.id.ll_consult})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.ll_consult:
                if (joinInBean == null || StringUtils.isEmpty(joinInBean.getTelephone())){
                    showToast("无法找到联系电话");
                    return;
                }
                DeviceUtils.callPhone(this,joinInBean.getTelephone());
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.bt_confirm:
                prepareSubmit();
                break;
            case R.id.ib_right:
                break;
        }
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // Only a non-null location with a non-empty district starts the region lookup. Otherwise
        // the region stays unset until the user picks one.
        if (aMapLocation != null){
            if (!StringUtils.isEmpty(aMapLocation.getDistrict())){
                getCityDatas(aMapLocation.getDistrict());
            }
        }
    }

    private void showCityPicker(){
        new PickerUtils(this, new PickerActionCallback() {
            @Override
            public void onClickConfirm(Object results) {
                // The picker result is cast to AddressResultBean. The label joins the three names
                // with slashes, so province P, city C and area A give "P/C/A". All three IDs
                // replace any that the location lookup set.
                AddressResultBean addressResultBean = (AddressResultBean) results;
                cityTv.setText(addressResultBean.getpName() + "/" + addressResultBean.getcName() + "/" + addressResultBean.getaName());
                provinceId = addressResultBean.getpId();
                cityId = addressResultBean.getcId();
                areaId = addressResultBean.getaId();
            }
        }).showAddressPicker();
    }

    private void prepareSubmit(){
        companyNameText = companyNameEt.getText().toString().trim();
        nameText = nameEt.getText().toString().trim();
        telText = telEt.getText().toString().trim();

        // Checks run in this order and stop at the first failure with a toast: region, name, phone
        // present, phone length. Only the province and city IDs must be set; the area and the
        // company name are not checked.
        if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)){
            showToast("请选择城市");
            return;
        }

        if (StringUtils.isEmpty(nameText)){
            showToast("请输入您的称呼");
            return;
        }
        if (StringUtils.isEmpty(telText)){
            showToast("请输入联系电话");
            return;
        }
        // Only the ends are trimmed before the length is measured. A 10-digit entry fails, while
        // any 11-character string passes, whether or not it is all digits.
        if (telText.length() != 11){
            showToast("请输入正确的手机号码");
            return;
        }

        submitInfo();
    }

    /**
     * 获取当前城市id
     */
    private void getCityDatas(String cityName){
        // Asks for region data by district name at level 3. The reply is read as a province list
        // that nests cities and then areas.
        String url = ApiService.URL_GET_CITY;
        Map<String,String> bodys = new HashMap<>();
        bodys.put("region_name",cityName);
        bodys.put("level","3");

        OkGoUtils.postRequest(url,this,bodys,new JsonCallback<BaseResponseBean<List<ProvinceBean>>>(){

            @Override
            public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                super.onSuccess(response);
                List<ProvinceBean> provinceBeans = response.body().list;
                // Takes only the first match at each level and extends the label step by step. A
                // province whose first city has no areas leaves the label as "P/C" and areaId at
                // its previous value.
                if (provinceBeans != null && provinceBeans.size() > 0){
                    ProvinceBean provinceBean = provinceBeans.get(0);
                    provinceId = provinceBean.getId();
                    cityTv.setText(provinceBean.getName());
                    if (provinceBean.getCity().size() > 0){
                        CityBean cityBean = provinceBean.getCity().get(0);
                        cityId = cityBean.getId();
                        cityTv.setText(provinceBean.getName() + "/" + cityBean.getName());
                        if (cityBean.getArea().size() > 0){
                            AreaBean areaBean = cityBean.getArea().get(0);
                            areaId = areaBean.getId();
                            cityTv.setText(provinceBean.getName() + "/" + cityBean.getName() + "/" + areaBean.getName());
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

    private void getBusiness(){
        String url = ApiService.URL_BUSINESS;
        // Sent with an empty body. The reply's list field holds a single JoinInBean, not a list.
        Map<String,String> bodys = new HashMap<>();

        OkGoUtils.postRequest(url,this,bodys,new JsonCallback<BaseResponseBean<JoinInBean>>(){
            @Override
            public void onSuccess(Response<BaseResponseBean<JoinInBean>> response) {
                super.onSuccess(response);
                joinInBean = response.body().list;
                List<BusinessBean> datas = joinInBean.getLogo();
                if (datas != null){
                    listDatas.addAll(datas);
                    adapter.notifyDataSetChanged();
                }
                numberTv.setText(joinInBean.getFacnumber());
                consultTv.setText(joinInBean.getTelephone());
            }

            @Override
            public void onError(Response<BaseResponseBean<JoinInBean>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void submitInfo(){
        String url = ApiService.URL_JOIN_IN;
        // Values are sent as they stood at validation time. areaId and companyNameText were not
        // checked, so they may be null or empty. source is a fixed label.
        Map<String,String> requestBodys = new HashMap<>();
        requestBodys.put("province_id",provinceId);
        requestBodys.put("city_id",cityId);
        requestBodys.put("area_id",areaId);
        requestBodys.put("phone",telText);
        requestBodys.put("company_name",companyNameText);
        requestBodys.put("username",nameText);
        requestBodys.put("source","APP-咨询入驻");
        // The loading dialog opens before the request. Each callback then switches it in place to
        // a success or failure state; it is not dismissed here.
        showLoadingDialog("","提交中",LoadingDialog.TYPE_LOADING);
        OkGoUtils.postRequest(url, this, requestBodys, new JsonCallback<BaseResponseBean<Void>>() {

            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                super.onSuccess(response);
                changeLoadingDialog("","提交成功",LoadingDialog.TYPE_SUCCESS);
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                super.onError(response);
                // On failure the dialog shows the exception's message with a resubmit label, and
                // the last argument is passed as null.
                changeLoadingDialog("",response.getException().getMessage(),"重新提交",LoadingDialog.TYPE_FAIL,null);
            }
        });

    }
}
